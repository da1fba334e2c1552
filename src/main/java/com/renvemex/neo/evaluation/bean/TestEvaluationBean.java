/*
 * Data holder for one test evaluation result, built on BaseBean. It holds a name, a score, a test
 * report id and a type name, exposed through plain getters and setters that do no checking.
 */
package com.renvemex.neo.evaluation.bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class TestEvaluationBean extends BaseBean {
    // 测试评估名称
    private String evaluationName;
    // 测试评估得分
    private float score;
    // 测试报告ID
    private String testReportId;
    // 评估类型名称
    private String typeName;

    public String getEvaluationName() {
        return evaluationName;
    }

    /**
     * score is a primitive float, so it reads 0 when never set and a real score of 0 looks the
     * same as a missing one.
     */
    public float getScore() {
        return score;
    }

    public String getTestReportId() {
        return testReportId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setEvaluationName(String evaluationName) {
        this.evaluationName = evaluationName;
    }

    /**
     * Any float is accepted as is, including negatives and NaN; no range is enforced.
     */
    public void setScore(float score) {
        this.score = score;
    }

    public void setTestReportId(String testReportId) {
        this.testReportId = testReportId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
