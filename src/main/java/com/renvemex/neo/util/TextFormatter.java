/*
 * Trims user text and maps null to empty; replies also fold each line break, with the spaces
 * around it, into one space.
 */
package com.renvemex.neo.util;

/**
 * Prepares user text (diaries, comments, replies) for a text view: surrounding blank space is
 * dropped; a null text shows as empty.
 */
public class TextFormatter {

    public static String format(String text) {
        return text == null ? "" : text.trim();
    }

    public static String formatComment(String text) {
        return format(text);
    }

    /**
     * A reply shows on one line after "name : ", so its line breaks become spaces.
     */
    public static String formatReply(String text) {
        // For example, "one", two newlines and " two" give "one two".
        return format(text).replaceAll("\\s*\\n\\s*", " ");
    }
}
