/*
 * Constant names are matched by name() against FeedItemBean's referenceType strings.
 */
package com.renvemex.neo.feed;

public enum ReferenceType {
    DiaryBook,
    Talent,
    User,
    YouZan,
    Book,
    Movie,
    Shop,

    ;
}
