/*
 * Lists the six search categories, with no behavior of their own.
 */
package com.renvemex.neo.module.Search.model;

public enum SearchType
{
    Diary, Article, Book, Movie, Shop, User
}
