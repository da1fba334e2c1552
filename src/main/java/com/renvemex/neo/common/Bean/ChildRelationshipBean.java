/*
 * Holds one link between a user and a child profile. It keeps the relationship code and its
 * description, a nickname, the source channel, a permission level, a deletion stamp and a creation
 * flag. The String fields start empty and the int codes start at 1, so getters return those values
 * until the setters run.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class ChildRelationshipBean extends BaseBean {

    private String id;
    private UserBean user;
    /**
     * An int code; ChildBean.getRelationShip produces codes from 1 to 15 from relationship names.
     */
    private int relationship = 1;
    private String relationshipDesc = "";
    private String nickname = "";
    private String fromChannel = "";
    private int permissionLevel = 1;
    private ChildBean childParent;

    /**
     * Starts as an empty string, not null.
     */
    private String deletedAt = "";
    private boolean isCreate = false;

    public ChildBean getChildParent() {
        return childParent;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public int getRelationship() {
        return relationship;
    }

    public String getRelationshipDesc() {
        return relationshipDesc;
    }

    public UserBean getUser() {
        return user;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public void setChildParent(ChildBean childParent) {
        this.childParent = childParent;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public void setRelationshipDesc(String relationshipDesc) {
        this.relationshipDesc = relationshipDesc;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
