/*
 * Gathers the fields sent when a diary book is created: name, pictures and their ids, tags, an
 * event, the child it belongs to and a start time. The no-argument constructor fills defaults from
 * the current user in UserManager. The seven-argument constructor takes every value exactly as
 * given. getTagIds derives the id list from the tag beans, so tags is the source of the ids.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CreateDiaryBookBean extends BaseBean {

    private List<String> pics;
    private List<String> picIds;
    private String name;
    private List<TagBean> tags;
    private EventBean event;
    private String child;
    private String startAt;

    /**
     * Expects UserManager to hold a user, because its nickname is read for the default name.
     */
    public CreateDiaryBookBean() {
        UserBean user = UserManager.getInstance().getUser();
        // 默认选第一个孩子
        List<ChildBean> children = UserManager.getInstance().getChildren();
        // With no children the child id is the empty string; otherwise it is the first child's id,
        // e.g. children [A, B] give A's id.
        String childId = ArrayAndListUtils.isListEmpty(children) ? "" : (children.get(0).getId());

        this.child = childId;
        // The start time defaults to the moment of construction, in the string form that
        // TimerUtils.getUTCString returns.
        this.startAt = TimerUtils.getUTCString();
        // The default name is the user's nickname followed by a fixed suffix that calls this the
        // first diary book.
        this.name = user.getNickname() + "的第1个日记本";
        // The three lists start empty rather than null, so they can be iterated at once. The event
        // is left null.
        this.tags = new ArrayList<>();
        this.picIds = new ArrayList<>();
        this.pics = new ArrayList<>();
    }

    public String getChild() {
        return child;
    }

    public EventBean getEvent() {
        return event;
    }

    public String getName() {
        return name;
    }

    public List<String> getPicIds() {
        return picIds;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getStartAt() {
        return startAt;
    }

    /**
     * Builds a new list of ids in tag order; an empty tags list gives an empty result, and editing
     * the result does not touch tags.
     */
    public List<String> getTagIds() {
        List<String> tagIds = new ArrayList<>();
        if (!ArrayAndListUtils.isListEmpty(tags)) {
            for (TagBean tagBean : tags) {
                tagIds.add(tagBean.getId());
            }
        }
        return tagIds;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public void setEvent(EventBean event) {
        this.event = event;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicIds(List<String> picIds) {
        this.picIds = picIds;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    /**
     * Assigns all seven values unchanged; unlike the other constructor it reads nothing from
     * UserManager and sets no defaults. Note that startAt comes before child in the parameter
     * order.
     */
    public CreateDiaryBookBean(List<String> pics, List<String> picIds, String name, List<TagBean> tags, EventBean event, String startAt, String child) {
        this.pics = pics;
        this.picIds = picIds;
        this.name = name;
        this.tags = tags;
        this.event = event;
        this.startAt = startAt;
        this.child = child;
    }
}
