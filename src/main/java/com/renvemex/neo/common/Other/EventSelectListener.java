/*
 * Single callback that hands back the EventBean the user selected.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Diary.model.EventBean;

public interface EventSelectListener {
    void onEventSelected(EventBean selectedEvent);
}
