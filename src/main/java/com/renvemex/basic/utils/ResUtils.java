/*
 * Static accessors for assets, resource values and drawables, all reached through the application
 * context from Utils. Utils.init must run before any call, or getAppContext throws. getResources
 * is the shared lookup that the typed value getters go through.
 */
package com.renvemex.basic.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResUtils {

    /**
     * Lines are appended without their line breaks, so a multi-line asset comes back as one joined
     * string. If opening or reading fails, the stack trace is printed and whatever was read so far
     * is returned, which may be empty.
     */
    public static String getAssets(String fileName) {
        StringBuilder res = new StringBuilder();
        try {
            AssetManager assetManager = Utils.getAppContext().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                res.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return res.toString();
    }

    public static boolean getBoolean(int id) {
        return getResources().getBoolean(id);
    }

    public static int getColor(int id) {
        // ContextCompat handles the API-level differences in color lookup.
        return ContextCompat.getColor(Utils.getAppContext(), id);
    }

    public static float getDimens(int id) {
        return getResources().getDimension(id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(Utils.getAppContext(), id);
    }

    public static int getInteger(int id) {
        return getResources().getInteger(id);
    }

    public static Resources getResources(){
        return Utils.getAppContext().getResources();
    }

    public static String getString(int id){
        return getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }
}
