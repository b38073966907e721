package com.irdstudio.basic.framework.core.util;

/**
 * Replacement for an outside framework's string helper (stubs/).
 */
public class StringUtil {

	/**
	 * True for null, empty or whitespace-only text.
	 */
	public static boolean isNullorBank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
