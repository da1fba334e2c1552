/*
 * Twenty-one constants, from Page to VoteActivity, naming the kinds of content that can carry
 * comments.
 */
package com.renvemex.neo.common.Bean;

public enum CommentableType {
    Page, Article, Topic, Feed, ForumReply, RewardReply, Diary, ContentItem, ContentItemList, Movie, Tv, Book, Post, BookRecommendation, BookRead, MovieList, Shop, ShopList, Organization, OrganizationList, VoteActivity
}
