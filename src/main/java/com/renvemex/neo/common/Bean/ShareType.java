/*
 * Lists the kinds of content a share can refer to.
 */
package com.renvemex.neo.common.Bean;

public enum ShareType {

    Article,
    ContentItem,
    ContentItemList,
    DiaryBook,
    Diary,
    VoteActivity,
    Topic,
    Reward,
    UserItem,
    UserItemTopic,

}
