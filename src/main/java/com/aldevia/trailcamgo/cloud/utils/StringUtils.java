/*
 * Collects independent string helpers: blank and byte-length checks, trimming that also removes
 * full-width spaces and CRLF, MD5 and hex encoding, cutting text at its first line end, joining
 * and formatting Android string resources, lenient integer parsing, random alphanumeric strings,
 * and escaping non-ASCII text for URLs. The only shared state is the MD5 digest, which md5encoding
 * creates lazily and guards by being synchronized.
 */
package com.aldevia.trailcamgo.cloud.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.Random;

public class StringUtils {

    /**
     * True for null, for empty text, and for text made only of characters that trim removes, such
     * as spaces, tabs and newlines.
     */
    public static boolean isBlank(String str) {
        return (str == null || "".equals(str.trim()));
    }

    /**
     * @param str 要计算长度的字符串 str
     * @return 字符串的字节数
     */
    public static int getByteLen(String str) {
        // Counts bytes in the platform default charset, so a multi-byte character adds more than
        // one; null input throws.
        return str.getBytes().length;
    }

    /**
     * 去除空格和回车换行符
     */
    public static String trim(String str) {
        // String.trim keeps the full-width space U+3000, so trimBegin and trimEnd remove it along
        // with spaces and CRLF pairs. For full-width space, space, abc, CRLF, full-width space:
        // trim changes nothing, trimBegin drops the two leading spaces, and trimEnd drops the
        // full-width space and then the CRLF, leaving "abc".
        if (str == null) return "";
        str = str.trim();
        str = trimBegin(str);
        str = trimEnd(str);
        return str;
    }

    private static String trimBegin(String str) {
        // Removes one leading unit per recursive call; a lone CR or LF stops the loop and stays in
        // place.
        if (str.startsWith(" ") || str.startsWith("　")) {
            return trimBegin(str.substring(1));
        }
        if (str.startsWith("\r\n")) {
            return trimBegin(str.substring(2));
        }
        return str;
    }

    private static String trimEnd(String str) {
        if (str.endsWith(" ") || str.endsWith("　")) {
            return trimEnd(str.substring(0, str.length() - 1));
        }
        if (str.endsWith("\r\n")) {
            return trimEnd(str.substring(0, str.length() - 2));
        }
        return str;
    }

    /**
     * Created on the first md5encoding call and reused afterwards; digest() resets it after each
     * hash, and the synchronized method keeps calls from interleaving on it.
     */
    private static MessageDigest digest = null;

    /**
     * MD5 encoding
     *
     * @return String
     */
    public final static synchronized String md5encoding(String text) {
        // Null or empty text yields an empty string, not the hash of empty input.
        String result = "";
        if (text != null && !text.equals("")) {
            if (digest == null) {
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            digest.update(text.getBytes());

            result = encodeHex(digest.digest());
        }
        return result;
    }

    /**
     * Writes lowercase, two digits per byte: 0x0A gives "0a" and byte -1 gives "ff", so a 16-byte
     * MD5 becomes 32 characters.
     */
    public final static String encodeHex(byte bytes[]) {
        StringBuffer buf = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            if (((int) bytes[i] & 0xff) < 0x10)
                buf.append("0");
            buf.append(Long.toString((int) bytes[i] & 0xff, 16));
        }
        return buf.toString();
    }

    /**
     * Returns the text before the first CRLF, LF or NUL character: "ab" followed by NUL and "cd"
     * gives "ab". Text containing none of them returns an empty string, not the input. A CR
     * without a following LF is kept.
     */
    public final static String getCTrimString(String src) {
        char[] buffer = src.toCharArray();
        int bytelen = src.length();
        for (int i = 0; i < bytelen; i++) {
            if (buffer[i] == '\r' && i + 1 < bytelen && buffer[i + 1] == '\n') {
                return src.substring(0, i);
            } else if (buffer[i] == '\n') {
                return src.substring(0, i);
            } else if (buffer[i] == 0) {
                return src.substring(0, i);
            }
        }
        return "";
    }

    /**
     * 根据R.string依次获取字符串，用连接符拼接成字符串。
     */
    public final static String getJointStr(Context context, int stringId1, String symbol, int stringId2) {
        return context.getResources().getString(stringId1) + symbol
                + context.getResources().getString(stringId2);
    }


    /**
     * 字符串分割转换
     */
    public final static String split2NewStr(String srcStr, String symbol) {
        // symbol is a regular expression for String.split, and each piece is followed by CRLF, so
        // "a,b" split on "," gives a, CRLF, b, CRLF; split drops trailing empty pieces.
        String newstr = "";
        if (!TextUtils.isEmpty(srcStr)) {
            for (String tmpstr : srcStr.split(symbol)) {
                newstr = newstr + tmpstr + "\r\n";
            }
        }
        return newstr;
    }


    /**
     * 连接字符串，将res id 对应的字符串格式，加入变参数字符串
     */
    public final static String joinStrFromXML(Context context, int resid, String joinstr, String errorNo) {
        // With an empty errorNo only joinstr is passed, so the resource's format must then need
        // just one argument; String.format ignores extra arguments in the other branch.
        if (TextUtils.isEmpty(errorNo)) {
            return String.format(context.getResources().getString(resid), joinstr);
        } else {
            return String.format(context.getResources().getString(resid), joinstr, errorNo);
        }
    }

    /**
     * Returns 0 for null, empty or unparseable input, so "0" and " 12" both give 0, because
     * parseInt does not trim.
     */
    public static int convertInt(String value){
        if(!TextUtils.isEmpty(value)){
            try{
                return Integer.parseInt(value);
            }catch (Exception e){
                return 0;
            }
        } else {
            return 0;
        }
    }


    /**
     * Picks len characters uniformly from 62 letters and digits, using a new Random on each call;
     * a len of zero or less gives an empty string.
     */
    public static String generateRandomStr(int len) {
        Random random = new Random();
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            int number = random.nextInt(base.length());
            stringBuffer.append(base.charAt(number));
        }
        return stringBuffer.toString();
    }


    /**
     * 小语种cmd编码转换
     */
    public final static String stringToUnicode(String s) {
        String unicodeStr = "";
        StringBuilder unicode = new StringBuilder(s.length());
        Formatter f = new Formatter(unicode);
        for (char c : s.toCharArray()) {
            if (c < 128) {
                unicode.append(c);
            } else {
                f.format("\\u%04x", (int) c);
            }
        }
        try {
            unicodeStr = URLEncoder.encode(unicode.toString(), "UTF-8");
        } catch (Exception e) {
            Log.e("", "小语种cmd编码失败");
            unicodeStr = "";
        }
        return unicodeStr;
    }

}
