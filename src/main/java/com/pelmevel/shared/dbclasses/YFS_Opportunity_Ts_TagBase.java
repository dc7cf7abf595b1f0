/*
 * Holds the three column values of one opportunity tag row and records which of them have been
 * set. Each setter stores its value, sets the column's bit in flags and fires a property change.
 * insert, update and delete hand this entity, with its own context, to the table's single home.
 */
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.YFCEntity;

/**
 * A row of YFS_OPPORTUNITY_TS_TAG. Bits 0, 1 and 2 of flags and loadedFlags stand for OPPORTUNITY_TS_TAG_KEY, OPPORTUNITY_KEY
 * and ETL_TS, as in YFS_Opportunity_Ts_TagDBHome. The writes go through the home with this entity's context.
 */
public abstract class YFS_Opportunity_Ts_TagBase extends YFCEntity {

	/**
	 * The fields are package-private, so code in this package can assign them directly without
	 * setting a flag or firing a change.
	 */
	String opportunity_Ts_Tag_Key;

	String opportunity_Key;

	YTimestamp etl_Ts;

	protected YFS_Opportunity_Ts_TagBase() {

		// Three columns, so setFlags and setLoadedFlags in the base class touch bits 0 to 2 only.
		super(3);

	}

	public String getOpportunity_Ts_Tag_Key() { return opportunity_Ts_Tag_Key; }

	public void setOpportunity_Ts_Tag_Key(String value) {

		String oldValue = opportunity_Ts_Tag_Key;

		opportunity_Ts_Tag_Key = value;

		flags.set(0);

		firePropertyChange("OrderTsTagKey", oldValue, value);

	}

	public String getOpportunity_Key() { return opportunity_Key; }

	public void setOpportunity_Key(String value) {

		String oldValue = opportunity_Key;

		opportunity_Key = value;

		flags.set(1);

		firePropertyChange("OpportunityKey", oldValue, value);

	}

	public YTimestamp getEtl_Ts() { return etl_Ts; }

	public void setEtl_Ts(YTimestamp value) {

		YTimestamp oldValue = etl_Ts;

		etl_Ts = value;

		// The bit is set even when the new value equals the old one, but the property change fires
		// only when the two differ, so flags can mark a column that no listener heard about.
		flags.set(2);

		firePropertyChange("EtlTime", oldValue, value);

	}

	public String getTableName() { return YFS_Opportunity_Ts_TagDBHome.getInstance().getTableName(); }

	public String getPrimaryKey() { return opportunity_Ts_Tag_Key; }

	/**
	 * The context comes from getDBContext, so the entity needs one first, as newInstance gives it.
	 */
	public void insert() { YFS_Opportunity_Ts_TagDBHome.getInstance().insert(getDBContext(), this); }

	public void insertNoKeyGen() { YFS_Opportunity_Ts_TagDBHome.getInstance().insertNoKeyGen(getDBContext(), this); }

	public void update() { YFS_Opportunity_Ts_TagDBHome.getInstance().update(getDBContext(), this); }

	public void delete() { YFS_Opportunity_Ts_TagDBHome.getInstance().delete(getDBContext(), this); }

}
