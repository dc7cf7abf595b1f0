package com.pelmevel.yfc.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An error with a code and named attributes. It is unchecked, so the homes throw it from methods
 * with no throws clause.
 */
public class YFCException extends RuntimeException {

	private final String errorCode;

	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public YFCException(String errorCode) {

		super(errorCode);

		this.errorCode = errorCode;

	}

	public String getErrorCode() {

		return errorCode;

	}

	public void setAttribute(String name, String value) {

		attributes.put(name, value);

	}

	// The attributes are set after construction, so the message is built when it is asked for.
	public String getMessage() {

		return attributes.isEmpty() ? errorCode : errorCode + " " + attributes;

	}

}
