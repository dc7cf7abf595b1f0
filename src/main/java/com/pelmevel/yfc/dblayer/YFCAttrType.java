package com.pelmevel.yfc.dblayer;

/**
 * One value to bind to a statement: the data type ("String", or "YTimestamp" for dates) says how
 * it is bound.
 */
public class YFCAttrType {

	final String attrName;

	final Object value;

	final String dataType;

	public YFCAttrType(String attrName, Object value, String dataType) {

		this.attrName = attrName;

		this.value = value;

		this.dataType = dataType;

	}

}
