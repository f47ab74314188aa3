/*
 * Static string helpers: two regex checks for character sets, truncation by display width where
 * characters above code 256 count as two, joining helpers that skip empty pieces, and
 * null-to-empty conversion.
 */
package com.cysalix.lib.utils;

import android.text.TextUtils;
import android.util.Pair;

import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * find() succeeds if any character in U+4E00..U+9FA5 occurs anywhere, so "abc中" gives true; a
     * null str throws from matcher().
     */
    public static boolean isChineseStr(String str) {
        String regex = "[\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regex);
        java.util.regex.Matcher m = p.matcher(str);
        return m.find();
    }


    /**
     * matches() tests the whole string, and because of '*' an empty string gives true while "abc1"
     * gives false.
     */
    public static boolean isEnglishStr(String str) {
        String regEx1 = "^[a-zA-Z]*";

        if (str.matches(regEx1)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 截取字符串 中文算2位 英文1位
     *
     * @param str String 截取的字符串
     * @param len int 限制的长度
     * @return String
     */
    public static String getSubString(String str, int len) {
        if (TextUtils.isEmpty(str)) return "";
        char[] words = str.toCharArray();
        // This test compares the character count, not the width, so "中文" with len 3 is returned
        // whole although its width is 4.
        if (words.length < len){

            return str;
        }

        int strlen = 0;
        for (int i = 0; i < words.length; i++) {
            int istr = 1;
            // Width grows by 2 for characters above 256; for "ab中c" with len 3 the widths run 1,
            // 2, 4, so the len + 1 branch returns "ab", while len 4 returns "ab中".
            if (words[i] > 256) {
                strlen += 2;
                istr = 2;
            } else {
                strlen++;
            }
            if (strlen == len) {
                return str.substring(0, i + 1);
            }
            if (strlen == len + 1 && istr == 2) {
                return str.substring(0, i);
            }
        }
        // Widths step by 1 or 2 and reach at least len, so they either hit len or jump to len + 1
        // on a wide character; this line is reached only when len is 0 or negative.
        return "";
    }

    /**
     * 得到字符串集合
     *
     * @param split 分隔符
     * @return 返回item1$item2$item3
     */
    public static String concatStrArray(String split, List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list == null || list.size() == 0) {
            return sb.toString();
        }

        if (split == null)
            split = "";
        for (String str : list) {
            if (TextUtils.isEmpty(str))
                continue;
            sb.append(str).append(split);
        }

        if (!TextUtils.isEmpty(split)) {
            int s1 = split.length();
            int s2 = sb.length();
            if (s1 > 0 && s2 > s1)
                sb.delete(s2 - s1, s2);
        }

        return sb.toString();
    }

    /**
     * 拼接字符串 每个Pair的first为分隔符，second为内容，内容为空时跳过
     */
    public static String concat(CharSequence parent, Pair<CharSequence, CharSequence>... list) {
        // A Pair's separator is written only once the builder has content, so concat("A", ("-",
        // "B"), ("-", "")) gives "A-B", while an empty parent leaves no leading separator.
        if (list == null) return "";
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(parent))
            sb.append(parent);

        for (Pair<CharSequence, CharSequence> pair : list) {
            if (pair == null || TextUtils.isEmpty(pair.second)) continue;
            if (sb.length() > 0)
                sb.append(pair.first);
            sb.append(pair.second);
        }

        return sb.toString();
    }


    /**
     * An empty sign gives "" whatever the prefix; a null prefix counts as empty.
     */
    public static String concatSimplePrefix(String prefix, String sign) {
        if (TextUtils.isEmpty(sign)) return "";
        return (prefix == null ? "" : prefix) + sign;
    }

    /**
     * An empty sign gives "" whatever the suffix; a null suffix counts as empty.
     */
    public static String concatSimpleSuffix(String sign, String suffix) {
        if (TextUtils.isEmpty(sign)) return "";
        return sign + (suffix == null ? "" : suffix);
    }

    /**
     * 把null转成length=0的字符串，其余原样返回
     */
    public static String null2Length0(String str) {
        return str == null ? "" : str;
    }
}
