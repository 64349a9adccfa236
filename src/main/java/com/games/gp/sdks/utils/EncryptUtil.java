/*
 * Provides three string transforms: DES encryption through the DES class, an XOR of each character
 * against the MD5 string of a second value, and a Base64 decode that removes the MD5 of a time
 * value.
 */
package com.games.gp.sdks.utils;

import android.util.Base64;

/**
 * 加密和解密工具类
 */
public class EncryptUtil {

    public static String encrypt(String plain) {
        // DES 密钥
        String key = "YOUR_DES_KEY";

        DES crypt = new DES(key);
        try {
            return crypt.encrypt(plain);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Returns null when encryption throws.
        return null;
    }

    public static String passport_key(String str, String pment) {
        String encrypt_key = MD5Util.getMD5String(pment);
        int ctr = 0;
        String tmp = "";
        for (int i = 0; i < str.length(); i++) {
            // The key index wraps to zero at the key's length, so the key repeats over longer
            // input.
            ctr = (ctr == encrypt_key.length()) ? 0 : ctr;
            int r = ((int) str.charAt(i)) ^ ((int) encrypt_key.charAt(ctr++));
            // Each XOR result is appended as decimal digits with no separator, so results 3 and 12
            // produce "312".
            tmp += String.valueOf(r);
        }
        return tmp;
    }

    /**
     * 解密
     */
    public static String passport_decrypt(String pwd, String time) {
        byte[] b = Base64.decode(pwd, Base64.DEFAULT);
        String decodePwd = new String(b);
        return decodePwd.replaceAll(MD5Util.getMD5String(time), "");
    }
}
