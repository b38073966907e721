package com.welbera.util;

/**
 * Replacement for the platform's client library (stubs/): the option types of a file in an update.
 */
public class OptionKey {
	public static final String U_ADD = "U_ADD";
	public static final String U_REPLACE = "U_REPLACE";
	public static final String U_DEL = "U_DEL";
	public static final String U_MODIFY = "U_MODIFY";
}
