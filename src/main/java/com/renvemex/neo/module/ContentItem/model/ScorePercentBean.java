/*
 * Pairs an integer score with an integer percent, both 0 until set. This class enforces no range
 * and no relation between the two.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class ScorePercentBean extends BaseBean {
    private int percent;
    private int score;

    public int getPercent() {
        return percent;
    }

    public int getScore() {
        return score;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
