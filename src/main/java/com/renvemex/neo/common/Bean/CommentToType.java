/*
 * Five constants, from Comment to VoteActivity, naming what a comment can be addressed to.
 */
package com.renvemex.neo.common.Bean;

public enum CommentToType {
    Comment, ContentItem, Article, Diary, VoteActivity
}
