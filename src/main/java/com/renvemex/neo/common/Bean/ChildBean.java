/*
 * Holds a child's profile: avatar, nickname, sex, birthday and age texts, an attached
 * TestEvaluationBean and counters. Static helpers turn a relationship name into a 1-based code and
 * a boolean into the sex code. The has- checks guard the avatar and the test report before use.
 */
package com.renvemex.neo.common.Bean;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.evaluation.bean.TestEvaluationBean;

import java.util.Arrays;
import java.util.List;

public class ChildBean extends BaseBean {
    private String id;
    private ResourceBean avatar; // 头像
    private String nickname; // 名字
    /**
     * Defaults to 1, so isMan is true until setSex is called.
     */
    private int sex = 1; // 性别
    private String birthday; // 生日
    private String birthdayText; // 生日文字描述
    private String age; // 年龄描述
    private int ageNo; // 年龄数值
    private int childType;
    private String user; // 账号

    private String registryAtText;// 创建时间文字描述

    private TestEvaluationBean testReport;
    private int totalFetchReportUserCount;

    /**
     * The list order fixes the codes that getRelationShip returns: the first name gives 1, and the
     * fifteenth and last gives 15. Arrays.asList gives a fixed-size list, so add or remove throws.
     */
    public static List<String> ALL_RELATIONSHIPS = Arrays.asList(
            "爸爸",
            "妈妈",
            "爷爷",
            "奶奶",
            "外公",
            "外婆",
            "姥姥",
            "姥爷",
            "姑姑",
            "干妈",
            "小姨",
            "阿姨",
            "舅舅",
            "叔叔",
            "其他");

    /**
     * Returns the list index plus 1, and a name that is not in the list also gets 15, the code of
     * the last entry. For example, the second name gives 2, and an unknown name gives 15.
     */
    public static int getRelationShip(String relationName) {
        if (ALL_RELATIONSHIPS.contains(relationName)) {
            return ALL_RELATIONSHIPS.indexOf(relationName) + 1;
        } else {
            return 15;
        }
    }

    public String getAge() {
        return age;
    }

    public int getAgeNo() {
        return ageNo;
    }

    public ResourceBean getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBirthdayText() {
        return birthdayText;
    }

    public int getChildType() {
        return childType;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegistryAtText() {
        return registryAtText;
    }

    public int getSex() {
        return sex;
    }

    public TestEvaluationBean getTestReport() {
        return testReport;
    }

    public int getTotalFetchReportUserCount() {
        return totalFetchReportUserCount;
    }

    public String getUser() {
        return user;
    }

    public boolean hasAvatar() {
        // When avatar is set its id must be non-null, because length() is called on it; an empty
        // id counts as no avatar.
        return avatar != null && avatar.getId().length() > 0;
    }

    public boolean hasTestReport() {
        // TextUtils.isEmpty treats both a null and an empty report id as no report.
        return testReport != null && !TextUtils.isEmpty(testReport.getTestReportId());
    }

    public boolean isMan() {
        return sex == 1;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeNo(int ageNo) {
        this.ageNo = ageNo;
    }

    public void setAvatar(ResourceBean avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBirthdayText(String birthdayText) {
        this.birthdayText = birthdayText;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegistryAtText(String registryAtText) {
        this.registryAtText = registryAtText;
    }

    public void setTestReport(TestEvaluationBean testReport) {
        this.testReport = testReport;
    }

    public void setTotalFetchReportUserCount(int totalFetchReportUserCount) {
        this.totalFetchReportUserCount = totalFetchReportUserCount;
    }

    public void setUser(String user) {
        this.user = user;
    }

    // region 性别：1 男，2 女
    public void setSex(boolean isMan) {
        // Routes through the static getSex, so both setters store 1 or 2.
        setSex(getSex(isMan));
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Static, so callers can build the code without an instance: true gives 1 and false gives 2.
     */
    public static int getSex(boolean isMan) {
        return isMan ? 1 : 2;
    }
    // endregion
}
