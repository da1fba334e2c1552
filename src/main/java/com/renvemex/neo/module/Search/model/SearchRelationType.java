/*
 * Relation filters; ChooseContentItemFragment passes them by ordinal, so changing their order
 * changes what a saved index means.
 */
package com.renvemex.neo.module.Search.model;

public enum SearchRelationType
{
    ALL, Book, Movie, Shop
}
