package com.pelmevel.yfc.util;

public class YFCCommon {

	private YFCCommon() {

	}

	/**
	 * True for null, or for a String that is empty once trimmed. Any other object is not void.
	 */
	public static boolean isVoid(Object value) {

		if (value == null) {

			return true;

		}
		return value instanceof String && ((String) value).trim().length() == 0;

	}

}
