/*
 * Holds the three column values of one shipment tag row, with setters that mark their column's bit
 * in flags and fire a property change. getTableName and the write methods delegate to the single
 * YFS_Shipment_Ts_TagDBHome instance, passing this entity and the context it was bound to.
 */
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.YFCEntity;

/**
 * A row of YFS_SHIPMENT_TS_TAG. Bits 0, 1 and 2 of flags and loadedFlags stand for SHIPMENT_TS_TAG_KEY, SHIPMENT_KEY
 * and ETL_TS, as in YFS_Shipment_Ts_TagDBHome. The writes go through the home with this entity's context.
 */
public abstract class YFS_Shipment_Ts_TagBase extends YFCEntity {

	/**
	 * Package-private, so code in this package can set these fields without touching flags or
	 * notifying listeners.
	 */
	String shipment_Ts_Tag_Key;

	String shipment_Key;

	YTimestamp etl_Ts;

	protected YFS_Shipment_Ts_TagBase() {

		// Three columns, so the base class's bulk flag setters span bits 0 to 2.
		super(3);

	}

	public String getShipment_Ts_Tag_Key() { return shipment_Ts_Tag_Key; }

	public void setShipment_Ts_Tag_Key(String value) {

		String oldValue = shipment_Ts_Tag_Key;

		shipment_Ts_Tag_Key = value;

		flags.set(0);

		firePropertyChange("ShipmentTsTagKey", oldValue, value);

	}

	public String getShipment_Key() { return shipment_Key; }

	public void setShipment_Key(String value) {

		String oldValue = shipment_Key;

		shipment_Key = value;

		flags.set(1);

		firePropertyChange("ShipmentKey", oldValue, value);

	}

	public YTimestamp getEtl_Ts() { return etl_Ts; }

	public void setEtl_Ts(YTimestamp value) {

		YTimestamp oldValue = etl_Ts;

		etl_Ts = value;

		// The flag is set whether or not the value changed, while the event fires only on a real
		// change.
		flags.set(2);

		firePropertyChange("EtlTime", oldValue, value);

	}

	public String getTableName() { return YFS_Shipment_Ts_TagDBHome.getInstance().getTableName(); }

	public String getPrimaryKey() { return shipment_Ts_Tag_Key; }

	/**
	 * The home receives whatever getDBContext returns, so a context must be set first, as
	 * newInstance does.
	 */
	public void insert() { YFS_Shipment_Ts_TagDBHome.getInstance().insert(getDBContext(), this); }

	public void insertNoKeyGen() { YFS_Shipment_Ts_TagDBHome.getInstance().insertNoKeyGen(getDBContext(), this); }

	public void update() { YFS_Shipment_Ts_TagDBHome.getInstance().update(getDBContext(), this); }

	public void delete() { YFS_Shipment_Ts_TagDBHome.getInstance().delete(getDBContext(), this); }

}
