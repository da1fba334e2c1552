/*
 * Mirrors ChildBean's profile fields, but the avatar is a plain String and the text descriptions,
 * report and counters are left out. Sex uses the same encoding of 1 and 2, here through an
 * instance getSex(boolean) rather than a static one.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class ChildUploadBean extends BaseBean {
    private String id;
    private String avatar; // 头像
    private String nickname; // 名字
    /**
     * Defaults to 1, the code that setSex(true) stores.
     */
    private int sex = 1; // 性别
    private String birthday; // 生日
    private String age; // 年龄描述
    private int ageNo; // 年龄数值
    private int childType;
    private String user; // 账号

    public String getAge() {
        return age;
    }

    public int getAgeNo() {
        return ageNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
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

    public int getSex() {
        return sex;
    }

    public String getUser() {
        return user;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeNo(int ageNo) {
        this.ageNo = ageNo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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


    public void setUser(String user) {
        this.user = user;
    }

    // region 性别：1 男，2 女
    public void setSex(boolean isMan) {
        // true stores 1 and false stores 2, through getSex(boolean).
        setSex(getSex(isMan));
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex(boolean isMan) {
        return isMan ? 1 : 2;
    }
    // endregion
}
