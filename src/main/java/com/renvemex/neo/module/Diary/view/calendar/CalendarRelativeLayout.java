/*
 * Answers CalendarLayout's isScrollToTop with whether the list under the calendar is scrolled to
 * its top. The check uses whichever of two RecyclerViews the isShownDiary flag selects. The owning
 * fragment must flip that flag whenever it swaps lists.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.neo.R;
import com.haibin.calendarview.CalendarLayout;

public class CalendarRelativeLayout extends RelativeLayout implements CalendarLayout.CalendarScrollView {

    private RecyclerView diaryRecycler;
    private RecyclerView picRecycler;
    private boolean isShownDiary = true;

    public CalendarRelativeLayout(Context context) {
        super(context);
    }

    public CalendarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isScrollToTop() {
        // The children are looked up by id on the first query, not in a constructor. A missing id
        // leaves the field null, and the next query tries again.
        if (diaryRecycler == null) {
            diaryRecycler = findViewById(R.id.recycler_diary);
        }

        if (picRecycler == null) {
            picRecycler = findViewById(R.id.pic_recycler);
        }

        return isListAtTop();
    }

    boolean isListAtTop() {
        if (isShownDiary) {
            // A list that was never found counts as at the top. An offset of 0 means no rows have
            // scrolled off.
            return diaryRecycler == null || diaryRecycler.computeVerticalScrollOffset() == 0;
        } else {
            return picRecycler == null || picRecycler.computeVerticalScrollOffset() == 0;
        }
    }

    public boolean isShownDiary() {
        return isShownDiary;
    }

    public void setIsShownDiary(boolean shownDiary) {
        isShownDiary = shownDiary;
    }
}
