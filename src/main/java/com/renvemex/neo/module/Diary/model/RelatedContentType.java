/*
 * Lists three kinds of related content: articles, content items and products.
 */
package com.renvemex.neo.module.Diary.model;

public enum RelatedContentType {
    Article,

    ContentItem,

    Product
}
