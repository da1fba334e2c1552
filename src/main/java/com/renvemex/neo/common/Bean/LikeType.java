package com.renvemex.neo.common.Bean;

/**
 * 点赞类型
 */
public enum LikeType {
    /**
     * Reordering these constants changes their ordinal values.
     */
    Comment, //评论
    CheckInRecord, // 回顾
    Feed, //Feed
    Article, // 文章
    Reward, // 悬赏
    RewardReply, // 悬赏回复
    Diary, // 日记
    DiaryBook, // 日记本
    ContentItem, // 内容单元
    ContentItemList // 内容单元单
}
