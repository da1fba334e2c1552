/*
 * Carries one authorisation result as an event: post builds the object from five strings and
 * dispatches it in one step, and receivers read the values back through getters. The fields are
 * set only by the constructor, so a received event never changes.
 */
package com.renvemex.neo.event;

/**
 * The WeChat account of a finished WeChat authorisation: the open id, union id and the profile
 * (nickname, avatar url, country) that the login screen sends to the server.
 */
public class UserAccount extends BaseEvent {

    private String weChatId;
    private String unionid;
    private String nickname;
    private String headImgUrl;
    private String country;

    public UserAccount(String weChatId, String unionid, String nickname, String headImgUrl, String country) {
        this.weChatId = weChatId;
        this.unionid = unionid;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
        this.country = country;
    }

    public static void post(String weChatId, String unionid, String nickname, String headImgUrl, String country) {
        UserAccount userAccount = new UserAccount(weChatId, unionid, nickname, headImgUrl, country);
        // The new object is held only locally, so receivers reach it solely through this dispatch.
        userAccount.dispatch();
    }

    public String getCountry() {
        return country;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getWeChatId() {
        return weChatId;
    }
}
