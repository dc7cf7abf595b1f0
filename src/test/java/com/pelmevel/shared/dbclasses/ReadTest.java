package com.pelmevel.shared.dbclasses;

import com.pelmevel.shared.dbi.YFS_Order_Ts_Tag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ReadTest extends DBTestSupport {

	@Test
	void insertedRowIsReadBackWithSelectWithPK() {

		YFS_Order_Ts_TagDBHome home = YFS_Order_Ts_TagDBHome.getInstance();

		YFS_Order_Ts_Tag tag = YFS_Order_Ts_Tag.newInstance(ctx);

		tag.setOrder_Ts_Tag_Key("K1");

		tag.setOrder_Header_Key("H1");

		home.insert(ctx, tag);

		YFS_Order_Ts_Tag read = home.selectWithPK(ctx, "K1");

		assertEquals("K1", read.getOrder_Ts_Tag_Key());

		assertEquals("H1", read.getOrder_Header_Key());

		assertFalse(read.isNewRecord());

	}

}
