package com.draradex.localmodelibrary.bean.item.range;

/**
 * 范围
 */
public class Range {
}
