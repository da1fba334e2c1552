/*
 * Produces MD5 digests as 32-character lowercase hex strings, for text and for file contents.
 * Every string variant funnels into encode(String): the salted form concatenates before hashing,
 * and the repeated form hashes the previous hex output again, so two rounds equal the MD5 of the
 * first hex string. Empty or null input and digest failure yield an empty string rather than an
 * exception.
 */
package com.renvemex.basic.utils.coder;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Coder {

    public static String encode(String pwd, String moder) {
        return encode(pwd + moder);
    }

    public static String encode2(String pwd) {
        return encode(pwd,2);
    }

    public static String encode(String pwd) {
        if(TextUtils.isEmpty(pwd)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            byte[] array = md5.digest(pwd.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte anArray : array) {
                String str = Integer.toHexString(anArray & 0xFF);

                // toHexString drops leading zeros, so 0x05 becomes "5" and is padded to "05" to
                // keep two characters per byte.
                if (str.length() == 1) {
                    str = "0" + str;
                }

                sb.append(str);
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            /** ignore */
        }
        return "";
    }

    public static String encode(String string, int n) {
        if(TextUtils.isEmpty(string)) {
            return "";
        }
        // An n of 0, negative or 1 means one round; n = 3 hashes once here and twice more in the
        // loop.
        if(n<=1){
            return encode(string);
        }
        String result = encode(string);
        for(int i=0;i<n-1;i++){
            result = encode(result);
        }
        return result;
    }


    public static String encode(File file) {
        if(file==null || !file.isFile() || !file.exists()){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        FileInputStream in = null;
        byte[] buffer = new byte[8192];
        int len;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reading in 8 KB chunks digests large files without holding them in memory.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] array =digest.digest();
            for (byte anArray : array) {
                String str = Integer.toHexString(anArray & 0xFF);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                sb.append(str);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If reading or digesting fails nothing has been appended, so the result is an empty
        // string; the stream is closed in either case.
        return sb.toString();
    }





}
