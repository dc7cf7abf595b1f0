package com.pelmevel.shared.dbi;

import com.pelmevel.shared.dbclasses.YFS_Opportunity_Ts_TagBase;
import com.pelmevel.yfc.dblayer.YFCDBContext;

public class YFS_Opportunity_Ts_Tag extends YFS_Opportunity_Ts_TagBase {

	protected YFS_Opportunity_Ts_Tag() {

	}

	/**
	 * A new entity, not yet in the database, bound to the given context.
	 */
	public static YFS_Opportunity_Ts_Tag newInstance(YFCDBContext ctx) {

		YFS_Opportunity_Ts_Tag retVal = new YFS_Opportunity_Ts_Tag();

		retVal.setDBContext(ctx);

		return retVal;

	}

}
