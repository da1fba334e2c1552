/*
 * Names message kinds; UserMessageBean.getMessageType maps action codes onto six of these eleven
 * constants.
 */
package com.renvemex.neo.module.Message.model;

public enum MessageType {
    commentLike,
    rewardLike,
    rewardReply,
    rewardReplyComment,
    commentReply,
    replyAdopt,
    rewardExpire,
    diaryLike,
    diaryBookLike,
    diaryReply,
    follow
}
