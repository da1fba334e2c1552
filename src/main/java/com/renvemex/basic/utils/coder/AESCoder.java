/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS7 padding, carrying ciphertext as
 * lowercase hex strings. Encryption UTF-8 encodes text, key and IV, then hex-encodes the cipher
 * output; decryption parses the hex back to bytes and decodes the result as UTF-8. The initialized
 * flag makes Bouncy Castle registration happen once; decrypt triggers it itself, while
 * encryptWithMobile does not call initialize.
 */
package com.renvemex.basic.utils.coder;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCoder {

    private static final String CHAR_SET = "utf-8";
    public static boolean initialized;
    private final static String KEY_ALGORITHM = "AES";
    private final static String DEFAULT_CIPHER_ALGORITHM = "AES/CBC/PKCS7Padding";//默认的加密算法

    // 字符转换成二进制 低位
    private static byte charToByte(char c) {
        // Maps only lowercase hex digits to 0 through 15; any other character, including
        // uppercase, gives -1.
        return (byte) "0123456789abcdef".indexOf(c);
    }

    // byte数组转换成字符串
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives 0 to 255, so a byte of -1 prints "ff", and values below 16 get a
            // leading zero, e.g. 10 becomes "0a".
            int v = b & 255;
            if (v < 16) {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString(v));
        }
        return stringBuilder.toString();
    }

    // 字符转换为二进制
    public static byte[] hexStringToByte(String str) {
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        char[] chars = str.toCharArray();
        for (int i = 0; i < length; i++) {
            int posFirst = i * 2;
            int posSecond = posFirst + 1;
            // High nibble from the even character, low nibble from the odd one: "1f" gives 1 << 4
            // | 15 = 31. An odd-length string drops its last character.
            bytes[i] = (byte) (charToByte(chars[posFirst]) << 4 | charToByte(chars[posSecond]));
        }
        return bytes;
    }

    public static void initialize() {
        if (initialized) return;
        Security.addProvider(new BouncyCastleProvider());
        initialized = true;
    }

    //加密
    public static String encryptWithMobile(String text, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        byte[] keyRaw = key.getBytes(CHAR_SET);
        byte[] ivRaw = iv.getBytes(CHAR_SET);
        byte[] plainBytes = text.getBytes(CHAR_SET);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyRaw,
                "AES"), new IvParameterSpec(ivRaw));
        byte[] result = cipher.doFinal(plainBytes);
        return byteArrayToHexString(result); // 加密
    }


    //解密
    public static String decrypt(String encryptedText, String key, String iv) {
        initialize();
        try {
            byte[] encrypted = hexStringToByte(encryptedText);

            byte[] keyBytes = key.getBytes();
            byte[] ivBytes = iv.getBytes();
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            // AES needs a 16, 24 or 32 byte key and CBC a 16 byte IV; a size mismatch or bad
            // padding throws here or at doFinal and is rethrown unchecked below.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, KEY_ALGORITHM), new IvParameterSpec(ivBytes));
            byte[] result = cipher.doFinal(encrypted);
            return new String(result, CHAR_SET);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
