/*
 * Holds the three column values of one order tag row: each setter stores its value, marks its bit
 * in flags and fires a property change. getTableName and the write methods both go through the one
 * YFS_Order_Ts_TagDBHome instance, which is passed the entity's own context.
 */
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.YFCEntity;

/**
 * A row of YFS_ORDER_TS_TAG. Bits 0, 1 and 2 of flags and loadedFlags stand for ORDER_TS_TAG_KEY, ORDER_HEADER_KEY
 * and ETL_TS, as in YFS_Order_Ts_TagDBHome. The writes go through the home with this entity's context.
 */
public abstract class YFS_Order_Ts_TagBase extends YFCEntity {

	/**
	 * Package-private, so code in this package can write these fields without flags or change
	 * events.
	 */
	String order_Ts_Tag_Key;

	String order_Header_Key;

	YTimestamp etl_Ts;

	protected YFS_Order_Ts_TagBase() {

		// Three columns: the base setFlags and setLoadedFlags cover bits 0, 1 and 2.
		super(3);

	}

	public String getOrder_Ts_Tag_Key() { return order_Ts_Tag_Key; }

	public void setOrder_Ts_Tag_Key(String value) {

		String oldValue = order_Ts_Tag_Key;

		order_Ts_Tag_Key = value;

		flags.set(0);

		firePropertyChange("OrderTsTagKey", oldValue, value);

	}

	public String getOrder_Header_Key() { return order_Header_Key; }

	public void setOrder_Header_Key(String value) {

		String oldValue = order_Header_Key;

		order_Header_Key = value;

		flags.set(1);

		firePropertyChange("OrderHeaderKey", oldValue, value);

	}

	public YTimestamp getEtl_Ts() { return etl_Ts; }

	public void setEtl_Ts(YTimestamp value) {

		YTimestamp oldValue = etl_Ts;

		etl_Ts = value;

		// Setting an equal value still sets the bit, though no change event fires then, so
		// hasChanged can be true while listeners saw nothing.
		flags.set(2);

		firePropertyChange("EtlTime", oldValue, value);

	}

	public String getTableName() { return YFS_Order_Ts_TagDBHome.getInstance().getTableName(); }

	public String getPrimaryKey() { return order_Ts_Tag_Key; }

	/**
	 * The entity must have a context first, because getDBContext is passed to the home as it is.
	 */
	public void insert() { YFS_Order_Ts_TagDBHome.getInstance().insert(getDBContext(), this); }

	public void insertNoKeyGen() { YFS_Order_Ts_TagDBHome.getInstance().insertNoKeyGen(getDBContext(), this); }

	public void update() { YFS_Order_Ts_TagDBHome.getInstance().update(getDBContext(), this); }

	public void delete() { YFS_Order_Ts_TagDBHome.getInstance().delete(getDBContext(), this); }

}
