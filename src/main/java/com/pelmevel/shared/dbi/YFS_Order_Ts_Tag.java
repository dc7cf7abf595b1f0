package com.pelmevel.shared.dbi;

import com.pelmevel.shared.dbclasses.YFS_Order_Ts_TagBase;
import com.pelmevel.yfc.dblayer.YFCDBContext;

public class YFS_Order_Ts_Tag extends YFS_Order_Ts_TagBase {

	protected YFS_Order_Ts_Tag() {

	}

	/**
	 * A new entity, not yet in the database, bound to the given context.
	 */
	public static YFS_Order_Ts_Tag newInstance(YFCDBContext ctx) {

		YFS_Order_Ts_Tag retVal = new YFS_Order_Ts_Tag();

		retVal.setDBContext(ctx);

		return retVal;

	}

}
