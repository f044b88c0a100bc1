/*
 * Null-or-empty checks for arrays, strings, lists and sparse arrays, plus two string helpers. One
 * helper cuts a string into pieces of equal length, and the other joins a range of array entries
 * back into one string.
 */
package com.draradex.localmodelibrary2.util;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;

/**
 * 字符串工具类
 */
public final class TextUtil {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(String content) {
        return content == null || content.isEmpty();
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(SparseArray<String> array) {
        return array == null || array.size() == 0;
    }

    public static boolean isEmpty(SparseIntArray array) {
        return array == null || array.size() == 0;
    }

    /**
     * 带长度的字符串数组
     *
     * @param content 字符串内容
     * @param n       每组字符串的长度
     * @return n字符串数组
     */
    public static String[] split(String content, int n) {
        // Returns null for an empty string, for n of zero, or for a length that is not a multiple
        // of n; for example, length 7 with n 2 leaves remainder 1 and returns null.
        if (isEmpty(content) || n == 0 || content.length() % n > 0) {
            return null;
        }

        int count = content.length() / n;
        StringBuilder builder = new StringBuilder(content);
        for (int i = 0; i < count - 1; i++) {
            // Each comma already inserted shifts later positions by one, which is why i is added.
            // For "abcdef" with n 2, commas go in at 2 and then 5, giving "ab,cd,ef" and three
            // pieces.
            builder.insert((i + 1) * n + i, ",");
        }
        String newContent = builder.toString();
        return newContent.split(",");
    }

    public static String getContent(String[] array, int begin, int end) {
        if (isEmpty(array) || begin > end) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        int index = begin;
        // Both bounds are inclusive, so begin 0 and end 1 over {"a","b","c"} gives "ab", and equal
        // bounds give a single entry.
        while (index <= end) {
            builder.append(array[index]);
            index++;
        }
        return builder.toString();
    }
}
