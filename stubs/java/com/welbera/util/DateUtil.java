package com.welbera.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Replacement for the platform's client library (stubs/): date texts.
 */
public class DateUtil {

	/**
	 * Today as yyyyMMdd.
	 */
	public static String get8bitDateStr() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
