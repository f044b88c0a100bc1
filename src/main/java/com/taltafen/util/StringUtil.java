/*
 * Static string helpers: validity and numeric checks, conversion between bytes and hex in several
 * formats, formatting that puts a placeholder in place of empty input, and parsers that return a
 * default instead of throwing. Empty input means null or the zero-length string. The formatters
 * fall back to DEFAULT_EMPTY_STR whenever the caller's placeholder is null. The parsers report a
 * NumberFormatException through ExceptionUtil and then return the default.
 */
package com.taltafen.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class StringUtil
{
	private final static String DEFAULT_EMPTY_STR="--";


	/**
	 * 字符数组转字符串
	 * @param charArray 字符数组
	 * @return 转换后的字符串
	 */
	public static String charactersToString(Character[] charArray)
	{
		// A null element is appended as the text null.
		StringBuilder sb=new StringBuilder();

		for (Character character : charArray)
		{
			sb.append(character);
		}

		return sb.toString();
	}

    public static boolean isStringValueValid(String value)
	{
		boolean valid;

		// Treats empty, - and -- as holding no value; whitespace-only text still counts as valid.
		valid=value!=null
				&&!value.equals("")
				&&!value.equals("-")
				&&!value.equals("--");

		return valid;
	}

	/**
	 * 判断字符串是否能解析为数字
	 */
	public static boolean isNumeric(String str)
	{
		boolean isNum=true;

		if(str==null||str.equals(""))
		{
			return false;
		}

		try
		{
			// BigDecimal accepts forms such as -1.5 and 1e3 but rejects NaN, Infinity and
			// surrounding spaces, all of which Double.parseDouble would accept.
			BigDecimal bd=new BigDecimal(str);
			bd.toString();
		}
		catch(Exception e)
		{
			isNum=false;
		}

		return isNum;
	}
	/**
	 * 判断字符串能取得到double值
	 */
	public static boolean isCanNumberFormat(String str)
	{
		// A leading dot is rejected here even though parseDouble would read .5 as 0.5; NaN and
		// Infinity pass.
		if(str==null||str.equals("")||str.startsWith("."))
		{
			return false;
		}

		try
		{
			Double.parseDouble(str);

			return true;
		}
		catch(NumberFormatException e)
		{
			ExceptionUtil.handleException(e);
		}

		return false;
	}

	public static String bytesToHexStrLongFormat(byte[] bytes)
	{
		StringBuilder stringBuilder=new StringBuilder();

		for(byte b : bytes)
		{
			// Each byte becomes 0x plus two digits, read unsigned, with no separator, so {10, -1}
			// gives 0x0a0xff.
			stringBuilder.append(String.format("%#04x",b));
		}
		return stringBuilder.toString();
	}

	public static String bytesToHexStrShortFormat(byte[] bytes)
	{
		StringBuilder stringBuilder=new StringBuilder();

		for(byte b : bytes)
		{
			// {1, -1} gives 01 ff with a trailing space, since a space follows every byte, the
			// last included.
			stringBuilder.append(String.format("%02x ",b));
		}
		return stringBuilder.toString();
	}

	public static String bytesToHexString(byte[] src)
	{
		String ret = "";
		StringBuilder stringBuilder=new StringBuilder("");

		if(src!=null&&src.length>0)
		{
			for(int i=0;i<src.length;i++)
			{
				// Masking with 0xFF reads the byte unsigned, so -1 gives ff, and one-digit values
				// get a leading 0.
				String hv=Integer.toHexString(src[i]&0xFF);

				if(hv.length()<2)
				{
					stringBuilder.append(0);
				}

				stringBuilder.append(hv);
			}

			ret=stringBuilder.toString();
		}

		// Null or empty input returns null rather than an empty string.
		return ret.equals("")?null:ret;
	}

	public static byte[] hexStringToBytes(String hexString)
	{
		if(hexString==null||hexString.equals(""))
		{
			return null;
		}

		// Upper-casing lets lowercase digits match charToByte's table, so 0a1B gives {0x0A, 0x1B}.
		hexString=hexString.toUpperCase();

		// With an odd length, the last character is dropped.
		int length=hexString.length()/2;

		char[] hexChars=hexString.toCharArray();

		byte[] d=new byte[length];

		for(int i=0;i<length;i++)
		{
			int pos=i*2;

			d[i]=(byte)(charToByte(hexChars[pos])<<4|charToByte(hexChars[pos+1]));
		}

		return d;
	}

	private static byte charToByte(char c)
	{
		// A digit's position in the table is its value, from 0 to 15.
		return(byte)"0123456789ABCDEF".indexOf(c);
	}

	public static String formatStr(String src)
	{
		return formatStr(src,DEFAULT_EMPTY_STR);
	}

	public static String formatStr(String src, String emptyStr) {
		if(emptyStr == null)
		{
			emptyStr = DEFAULT_EMPTY_STR;
		}
		if(TextUtils.isEmpty(src)) {
			return emptyStr;
		}
		return src;
	}

	public static String formatStrWithUnit(String src, String unit) {
		return formatStrWithUnit(src,unit, DEFAULT_EMPTY_STR);
	}

	public static String formatStrWithUnit(String src, String unit, String emptyStr)
	{
		if(emptyStr == null)
		{
			emptyStr = DEFAULT_EMPTY_STR;
		}
		// A unit given as the text null counts as absent, so ("5", "null") gives 5.
		if (unit == null || unit.equals("null")) {
			unit = "";
		}
		if(TextUtils.isEmpty(src)) {
			return emptyStr;
		}
		return src + unit;
	}

	public static String formatStr(String src, String endStr, int maxLen)
	{
		if(endStr == null)
		{
			endStr = DEFAULT_EMPTY_STR;
		}

		// A maxLen below 2 is raised to 2, and longer input is cut to maxLen characters plus ...,
		// so ("abcdef", null, 3) gives abc.... endStr is used only for empty input.
		if(maxLen < 2)
		{
			maxLen = 2;
		}

		if(TextUtils.isEmpty(src))
		{
			return endStr;
		}

		else if(maxLen < src.length())
		{
			src = src.substring(0, maxLen) + "...";
		}

		return src;
	}

	public static String formatStr2(String preStr, String nextStr, String emptyStr)
	{
		if(emptyStr == null)
		{
			emptyStr = DEFAULT_EMPTY_STR;
		}

		if(preStr == null)
		{
			preStr = "";
		}
		if(nextStr == null)
		{
			nextStr = "";
		}

		// The placeholder appears only when both parts are empty; if just one part is non-empty,
		// it is returned alone.
		if(preStr.equals("") && nextStr.equals(""))
		{
			return emptyStr;
		}

		return preStr+nextStr;
	}

	public static int getIntValue(String src)
	{
		return getIntValue(src, 0);
	}

	public static int getIntValue(String src, int defVal)
	{
		if(src==null||src.equals(""))
		{
			return defVal;
		}

		try
		{
			// Parsing through Double accepts decimals and exponents and truncates toward zero: 3.9
			// gives 3, -3.9 gives -3 and 1e2 gives 100. Out-of-range values clamp to the int
			// limits.
			return Double.valueOf(src).intValue();
		}
		catch(NumberFormatException e)
		{
			ExceptionUtil.handleException(e);
		}

		return defVal;
	}

	public static double getDoubleValue(String src)
	{
		return getDoubleValue(src, 0);
	}

	public static double getDoubleValue(String src, double defVal)
	{
		if(src==null||src.equals(""))
		{
			return defVal;
		}

		try
		{
			return Double.parseDouble(src);
		}
		catch(NumberFormatException e)
		{
			ExceptionUtil.handleException(e);
		}

		return defVal;
	}

	public static long getLongValue(String src)
	{
		return getLongValue(src,0);
	}

	public static long getLongValue(String src,long defaultValue)
	{
		if(src==null||src.equals(""))
		{
			return defaultValue;
		}

		try
		{
			// Same route as getIntValue, so 12.7 gives 12 and values beyond the long range clamp.
			return Double.valueOf(src).longValue();
		}
		catch(NumberFormatException e)
		{
			ExceptionUtil.handleException(e);
		}

		return defaultValue;
	}

	public static float getFloatValue(String src)
	{
		return getFloatValue(src, 0);
	}

	public static float getFloatValue(String src, float defVal)
	{
		if(src==null||src.equals(""))
		{
			return defVal;
		}

		try
		{
			return Float.parseFloat(src);
		}
		catch(NumberFormatException e)
		{
			ExceptionUtil.handleException(e);
		}

		return defVal;
	}

	/**
	 * true表示为空
	 */
	public static boolean isEmptyStr(String src)
	{
		return TextUtils.isEmpty(src);
	}

	public static String convertToNoQuotedString(String src)
	{
		if(src==null)
		{
			throw new IllegalArgumentException("value == null");
		}

		if(src.startsWith("\"")&&src.endsWith("\""))
		{
			// Removes one pair of surrounding double quotes, so "ab" gives ab; a string quoted at
			// only one end is returned unchanged.
			return src.substring(1, src.length()-1);
		}

		return src;
	}

	public static String formatTimeZoneStr(String src, String endStr)
	{
		if(src==null)
		{
			src = "";
		}

		if(endStr == null)
		{
			endStr = "";
		}

		// Keeps the text up to and including the first ) and appends endStr, so ("(A) rest", " x")
		// gives (A) x. Input with no ), or with ) first, is returned unchanged.
		int lastCharIndex = src.indexOf(")");

		if(lastCharIndex > 0 && src.length() > lastCharIndex)
		{
			src = src.substring(0, lastCharIndex+1) + endStr;
		}

		return src;
	}

	public static double getLngAndLonDoubleValue(String posStr, String dir)
	{
		boolean isNegative = false;

		// W or S in either case makes the result negative, so ("12.5", "S") gives -12.5.
		if(dir != null
				&& (dir.equals("w") || dir.equals("W") || dir.equals("s") || dir.equals("S")))
		{
			isNegative = true;
		}

		double pos = 0;
		// Empty or unparseable text leaves pos at 0, and the negation turns that into -0.0 for W
		// or S.
		if(posStr == null || posStr.equals(""))
		{
		}
		else
		{
			try
			{
				pos = Double.parseDouble(posStr);
			}
			catch(NumberFormatException e)
			{
				ExceptionUtil.handleException(e);
			}
		}

		if(isNegative)
		{
			pos = -pos;
		}

		return pos;
	}

	public static String getBooleanStr(boolean booleanValue)
	{
		if(booleanValue)
		{
			return "true";
		}

		return "false";
	}
}
