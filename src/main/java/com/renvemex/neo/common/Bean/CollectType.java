/*
 * Eight constants, from Article to Topic, naming the kinds of item that can be collected, with no
 * fields or methods.
 */
package com.renvemex.neo.common.Bean;

public enum CollectType {
    Article, YouzanItem, Reward, Comment, Diary, ContentItem, ContentItemList, Topic
}
