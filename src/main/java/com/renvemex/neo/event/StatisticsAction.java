/*
 * Event wrapping a StatisticsBean; update dispatches it, and receivers read the same object back
 * through getStatistics.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.module.Mine.model.StatisticsBean;

public class StatisticsAction extends BaseEvent {

    private StatisticsBean statistics;

    public StatisticsAction(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    public static void update(StatisticsBean statistics) {
        new StatisticsAction(statistics).dispatch();
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }
}
