/*
 * Returns the index page address, choosing the test or the production host through isTest, and
 * keeps a fixed pair of tab indexes.
 */
package com.renvemex.neo.base;

public final class AppUrls {

    public static boolean isTest() {
        // Fixed at false, so getIndexUrl always yields the https production address.
        return false;
    }

    public static String getIndexUrl(){
        return isTest() ?
                "http://test.appsite.example/apps/matrix-9/pages/test/index/index" :
                "https://www.appsite.example/apps/matrix-9/pages/test/index/index";
    }


    public static class TabIndex {
        public final static int[] indexes = {
                0, 1
        };
    }
}
