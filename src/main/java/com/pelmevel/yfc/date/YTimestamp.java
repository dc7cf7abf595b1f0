package com.pelmevel.yfc.date;

import java.sql.Timestamp;
import java.util.Date;

/**
 * A timestamp as the homes bind and read it. Its text form (getString) is the JDBC escape form
 * "yyyy-mm-dd hh:mm:ss.fffffffff", which java.sql.Timestamp.valueOf parses back.
 */
public class YTimestamp extends Timestamp {

	// Written where a timestamp is void.
	private static final YTimestamp NULL_TIMESTAMP = newTimestamp(Timestamp.valueOf("1900-01-01 00:00:00"));

	protected YTimestamp(long time) {

		super(time);

	}

	public static YTimestamp newTimestamp(long time) {

		return new YTimestamp(time);

	}

	/**
	 * Keeps the nanoseconds of a java.sql.Timestamp. Null gives null.
	 */
	public static YTimestamp newTimestamp(Date date) {

		if (date == null) {

			return null;

		}
		YTimestamp retVal = new YTimestamp(date.getTime());

		if (date instanceof Timestamp) {

			retVal.setNanos(((Timestamp) date).getNanos());

		}
		return retVal;

	}

	public static YTimestamp getNullTimestamp() {

		return NULL_TIMESTAMP;

	}

	public String getString() {

		return toString();

	}

}
