package com.draradex.local.syw.base.constant;

/**
 * 页面选项卡
 */

public class TabType {
	/** 基础 */
	public static final int BASIC = 1;
	/** 实时 */
	public static final int REAL = 2;
	/** 高级 */
	public static final int ADVANCED = 3;
}
