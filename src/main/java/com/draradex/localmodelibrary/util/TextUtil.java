package com.draradex.localmodelibrary.util;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;

/**
 * 功能：字符串工具类
 **/
public final class TextUtil {

    /**
     * 判断数组是否为空
     *
     * @param array 目标数组
     * @return 是否为空的结果
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 判断数组是否为空
     *
     * @param array 目标数组
     * @return 是否为空的结果
     */
    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 判断字符串是否为空
     *
     * @param target 待判断字串
     * @return 是否为空的结果
     */
    public static boolean isEmpty(String target) {
        return target == null || target.isEmpty();
    }

    /**
     * 判断列表是否为空
     *
     * @param target 待判断List
     * @return 是否为空的结果
     */
    public static boolean isEmpty(List target) {
        return target == null || target.isEmpty();
    }

    /**
     * 判断SparseArray<String>是否为空
     *
     * @param target 待判断SparseArray<String>
     * @return 是否为空的结果
     */
    public static boolean isEmpty(SparseArray<String> target) {
        return target == null || target.size() == 0;
    }

    /**
     * 判断SparseIntArray是否为空
     *
     * @param target 待判断SparseIntArray
     * @return 是否为空的结果
     */
    public static boolean isEmpty(SparseIntArray target) {
        return target == null || target.size() == 0;
    }

    /**
     * 字符串分隔
     *
     * @param target 待分隔的字串
     * @param size   分隔的单元
     * @return 子串数组
     */
    public static String[] split(String target, int size) {
        // Returns null, not an empty array, for null or empty input, a zero size, or a length that
        // is not a multiple of size; a negative size is not rejected here.
        if (isEmpty(target) || size == 0 || target.length() % size > 0) {
            return null;
        }

        // Each earlier insert shifts later slots by one, hence the "+ i". With "AABBCC" and size
        // 2, commas go at 2 and 5, giving "AA,BB,CC" and three parts. Input that already holds a
        // comma will split into extra parts.
        int sepCount = target.length() / size - 1;
        StringBuilder stringBuilder = new StringBuilder(target);
        for (int i = 0; i < sepCount; i++) {
            stringBuilder.insert(size * (i + 1) + i, ",");
        }

        return stringBuilder.toString().split(",");
    }

    /**
     * 获取指定起始结束索引的子字串内容
     *
     * @param strings     待拼接的子串数组
     * @param startIndex 起始索引
     * @param endIndex   结束索引
     * @return 子字串内容
     */
    public static String getContent(String[] strings, int startIndex, int endIndex) {
        // Both indexes are inclusive and must lie inside the array; an out-of-range index throws
        // rather than returning null. With {"a","b","c"}, 0 and 1 give "ab".
        if (isEmpty(strings) || startIndex > endIndex) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        while (startIndex <= endIndex) {
            stringBuilder.append(strings[startIndex++]);
        }

        return stringBuilder.toString();
    }
}
