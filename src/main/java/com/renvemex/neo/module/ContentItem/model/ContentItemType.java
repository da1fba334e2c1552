/*
 * Lists the content item kinds and converts each one to the CommentableType constant of the same
 * name.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.neo.common.Bean.CommentableType;

public enum ContentItemType {

    Book,
    Movie,
    Tv,
    Shop,
    Organization,
    Diary;


    /**
     * Each of the six constants has a matching case, so the ContentItem fallback is reached only
     * by a constant added here without a case.
     */
    public CommentableType toCommentableType(){
        switch (this) {
            case Book:
                return CommentableType.Book;
            case Movie:
                return CommentableType.Movie;
            case Tv:
                return CommentableType.Tv;
            case Shop:
                return CommentableType.Shop;
            case Organization:
                return CommentableType.Organization;
            case Diary:
                return CommentableType.Diary;
            default:
                return CommentableType.ContentItem;
        }
    }
}
