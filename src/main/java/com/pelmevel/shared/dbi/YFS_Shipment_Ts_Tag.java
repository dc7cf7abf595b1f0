package com.pelmevel.shared.dbi;

import com.pelmevel.shared.dbclasses.YFS_Shipment_Ts_TagBase;
import com.pelmevel.yfc.dblayer.YFCDBContext;

public class YFS_Shipment_Ts_Tag extends YFS_Shipment_Ts_TagBase {

	protected YFS_Shipment_Ts_Tag() {

	}

	/**
	 * A new entity, not yet in the database, bound to the given context.
	 */
	public static YFS_Shipment_Ts_Tag newInstance(YFCDBContext ctx) {

		YFS_Shipment_Ts_Tag retVal = new YFS_Shipment_Ts_Tag();

		retVal.setDBContext(ctx);

		return retVal;

	}

}
