/*
 * Static string helpers that need no instance: null-tolerant case changes, padding, trimming,
 * conversion between snake_case and camelCase names, blank checks, two-decimal number formatting,
 * lenient boolean parsing and character tests. The only state is the cached line separator.
 * getJavaStyleName builds on capitalize and unCapitalize, several methods use isNull to treat
 * blank input as absent, and trim(String[]) applies trim(String) to each element.
 */
package com.welbera.client2.util;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	
	/**
	 * Read once when the class loads, so getLineSeparator does not see later changes to the
	 * property.
	 */
	private static String NEWLINE = System.getProperty("line.separator");

	public static String capitalize(String src) {
		if (src == null || src.length() == 0)
			return "";
		return src.substring(0, 1).toUpperCase() + src.substring(1);
	}

	/**
	 * Prepends whole copies of padding and then a prefix of it until the length reaches len:
	 * lpad("123", 6, "#$") needs 3 characters, so one "#$" plus "#" gives "#$#123". A null padding
	 * means a single space, and null or already long input is returned unchanged.
	 */
	public static String lpad(String str, int len, String padding) {
		if (str == null)
			return str;
		if (str.length() >= len)
			return str;
		if (padding == null)
			padding = " ";
		int needLen = len - str.length();
		int paddingLength = padding.length();
		StringBuilder result = new StringBuilder();
		int m = needLen / paddingLength;
		int n = needLen % paddingLength;
		for (int i = 0; i < m; i++)
			result.append(padding);
		if (n > 0)
			result.append(padding.subSequence(0, n));
		result.append(str);
		return result.toString();
	}

	/**
	 * Same arithmetic as lpad, but the padding goes after str, so rpad("123", 6, "#$") gives
	 * "123#$#".
	 */
	public static String rpad(String str, int len, String padding) {
		if (str == null)
			return str;
		if (str.length() >= len)
			return str;
		if (padding == null)
			padding = " ";
		int needLen = len - str.length();
		int paddingLength = padding.length();
		StringBuilder result = new StringBuilder(str);
		int m = needLen / paddingLength;
		int n = needLen % paddingLength;
		for (int i = 0; i < m; i++)
			result.append(padding);
		if (n > 0)
			result.append(padding.subSequence(0, n));
		return result.toString();
	}

	public static String unCapitalize(String src) {
		if (src == null || src.length() == 0)
			return "";
		return src.substring(0, 1).toLowerCase() + src.substring(1);
	}

	/**
	 * Joins year, month and day with split and zero-pads month and day to two digits, so month 3
	 * prints as "03"; Calendar months start at 0, hence the +1.
	 */
	public static String getCurrentDateStr(String split) {
		if (split == null)
			split = "";
		Calendar cal = Calendar.getInstance();
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH) + 1;
		int d = cal.get(Calendar.DATE);
		StringBuilder result = new StringBuilder();
		result.append(y).append(split).append(m > 9 ? m : "0" + m).append(split)
				.append(d > 9 ? d : "0" + d);
		return result.toString();
	}

	public static String trim(String text) {
		if (text == null)
			return null;
		return text.trim();
	}

	public static String[] trim(String[] texts) {
		if (texts == null)
			return null;
		String[] results = new String[texts.length];
		for (int i = 0; i < texts.length; i++)
			results[i] = trim(texts[i]);
		return results;
	}

	/**
	 * Lower-cases, splits on underscores and capitalizes each later part that starts with a
	 * letter, so "USER_NAME" becomes "userName"; a part starting with anything else keeps its
	 * underscore, so "col_1" stays "col_1".
	 */
	public static String getJavaStyleName(String name) {
		if (name == null)
			return null;
		String[] parts = name.toLowerCase().split("_");
		if (parts.length == 1)
			return unCapitalize(parts[0]);
		StringBuilder string = new StringBuilder(unCapitalize(parts[0]));
		for (int i = 1; i < parts.length; i++) {
			if (parts[i].length() > 0 && Character.isLetter(parts[i].charAt(0)))
				string.append(capitalize(parts[i]));
			else
				string.append("_").append(parts[i]);
		}
		return string.toString();
	}

	// Converts camelCase to snake_case: each upper-case ASCII letter becomes '_' plus its lower-case form.
	public static String getDBName(String name) {
		if (isNull(name))
			return null;
		// Works on default-charset bytes, and the buffer is doubled because each byte yields at
		// most two; "userName" gives "user_name", and a leading capital gives a leading
		// underscore.
		byte[] bt = name.getBytes();
		byte[] result = new byte[bt.length * 2];
		int count = 0;
		for (int i = 0; i < bt.length; i++) {
			if (bt[i] >= 'A' && bt[i] <= 'Z') {
				result[count++] = '_';
				result[count++] = (byte) (bt[i] + 32);
			} else
				result[count++] = bt[i];
		}
		return new String(result, 0, count);
	}

	public static boolean isNull(String str) {
		return (str == null || str.length() == 0 || str.trim().length() == 0);
	}

	public static boolean isNotNull(String str) {
		return (str != null && str.trim().length() > 0);
	}

	public static String numformat(double number) {
		// No grouping and exactly two decimals, so 1234567.5 formats as "1234567.50".
		DecimalFormat digitformat = new DecimalFormat("###############0.00");
		return digitformat.format(number);
	}

	public static String numformat(String tmp) {
		DecimalFormat digitformat = new DecimalFormat("###############0.00");
		return digitformat.format(Double.parseDouble(tmp));
	}

	@Deprecated
	public static boolean parseBoolean(String tmp) {
		if (isNull(tmp))
			return false;
		tmp = tmp.trim().toUpperCase();
		// The literals are interned constants, so == on the interned, upper-cased text acts as
		// equality. Only 1, Y, YES, T and TRUE count as true; any other text gives false.
		if (tmp.intern() == "1" || tmp.intern() == "Y" || tmp.intern() == "YES"
				|| tmp.intern() == "T" || tmp.intern() == "TRUE")
			return true;
		else
			return false;
	}

	/**
	 * Recognizes the same true words plus 0, N, NO, F and FALSE; blank or unrecognized text such
	 * as "maybe" yields defaultV.
	 */
	public static boolean parseBoolean(String tmp, boolean defaultV) {
		if (isNull(tmp))
			return defaultV;
		tmp = tmp.trim().toUpperCase();
		if (tmp.intern() == "1" || tmp.intern() == "Y" || tmp.intern() == "YES"
				|| tmp.intern() == "T" || tmp.intern() == "TRUE")
			return true;
		else if (tmp.intern() == "0" || tmp.intern() == "N"
				|| tmp.intern() == "NO" || tmp.intern() == "F"
				|| tmp.intern() == "FALSE")
			return false;
		else
			return defaultV;
	}

	public static String getLineSeparator() {
		return NEWLINE;
	}

	/**
	 * spliter is a regular expression, so "." has to be escaped to split on a literal dot.
	 */
	public static String[] split(String splitee, String spliter) {
		if (splitee == null)
			return null;
		return splitee.split(spliter);
	}

	/**
	 * Cuts at the last dot, so "a.tar.gz" gives "a.tar"; blank or dot-free input is returned as
	 * is.
	 */
	public static String removeFileExtend(String str) {
		if (isNull(str))
			return str;
		int i = str.lastIndexOf(".");
		if (i >= 0)
			return str.substring(0, i);
		else
			return str;
	}
	
	/**
	 * Returns the text between the first bgn and the next end after it, so subString("a[b]c", "[",
	 * "]") gives "b". With no end it returns everything after bgn; with no bgn it returns all of
	 * src.
	 */
	public static String subString(String src,String bgn,String end){
		int len=bgn.length();
		int i=src.indexOf(bgn);
		if(i<0)return src;
		
		int j=src.indexOf(end, i+len);
		if(j<0)
			return src.substring(i+len);
		return src.substring(i+len,j);
	}

	/**
	 * ASCII digits only, codes 48 to 57.
	 */
	public static boolean isNum(char c) {
		if (c > 47 && c < 58)
			return true;
		return false;
	}

	// Strips ASCII and full-width punctuation characters.
	public static String removeSpecial(String value){
		String regEx = "[`~!@#$%^&*()+=|{}':;' ,\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]"; 
		Pattern p = Pattern.compile(regEx); 
		Matcher m = p.matcher(value); 
		// The character class also contains a space, so inner spaces are removed as well, not only
		// the outer ones dropped by trim.
		return m.replaceAll("").trim(); 
	}

	public static boolean isLetter(char c) {
		if (c > 64 && c < 91 || c > 96 && c < 123)
			return true;
		return false;
	}

	public static void main(String[] args) {
		System.out.println(lpad("123", 6, "#$"));
	}

}
