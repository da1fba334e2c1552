/*
 * Static helpers that convert between arrays and lists and that treat a null list the same as an
 * empty one.
 */
package com.renvemex.basic.utils;

import java.util.Arrays;
import java.util.List;

public class ArrayAndListUtils {

    /**
     * Arrays.asList returns a fixed-size view backed by the array, so writes to either show in
     * both, and add or remove throw.
     */
    public static <T> List<T> arrayToList(T[] array) {
        return Arrays.asList(array);
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    public static String[] listToStringArray(List<String> list) {
        return list.toArray(new String[list.size()]);
    }
}
