/*
 * Tests how a database home turns the attributes of an XML element into a WHERE clause, built
 * either as literal SQL text or as a PLTQueryBuilder with bound values, and checks that running
 * the clause returns exactly the expected rows. Each parameterized test takes a HomeCase, inserts
 * a fixed set of three rows through it and builds criteria from that case's own attribute names.
 * The keys that match are listed in key order and compared. Other tests cover Intersect children,
 * the extended clauses and the entity node. They also cover quoting of literals and a subclass
 * installed with setInstance that adds its own criteria.
 */
package com.pelmevel.shared.dbclasses;

import com.pelmevel.shared.dbi.YFS_Order_Ts_Tag;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCQueryBuilder;
import com.pelmevel.yfc.dom.YFCElement;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class WhereClauseTest extends DBTestSupport {

	/**
	 * EARLY and LATE go into the rows' timestamps, so that criteria can match on the timestamp.
	 */
	private static final YTimestamp EARLY = YTimestamp.newTimestamp(Timestamp.valueOf("2026-01-02 03:04:05"));

	/**
	 * LATE carries half a second, so matching on it also checks that the fraction is kept.
	 */
	private static final YTimestamp LATE = YTimestamp.newTimestamp(Timestamp.valueOf("2026-06-07 08:09:10.5"));

	/**
	 * The three rows are K1 (P1, EARLY), K2 (P2, LATE) and K3 (P1, LATE): P1 with LATE picks only
	 * K3, and the key K2 picks only K2.
	 */
	private void insertRows(HomeCase c) {

		c.insert(ctx, "K1", "P1", EARLY);

		c.insert(ctx, "K2", "P2", LATE);

		c.insert(ctx, "K3", "P1", LATE);

	}

	private static YFCElement element(String xml) {

		return YFCElement.getElementFromString(xml);

	}

	/**
	 * The text clause is wrapped in WHERE and ordered by the key column, so the expected lists can
	 * be compared in order.
	 */
	private List<String> listByText(HomeCase c, String clause) {

		return c.keys(c.call("listWithWhere", ctx, " WHERE " + clause + " ORDER BY " + c.keyColumn, 0));

	}

	/**
	 * The builder overload fills the list it is given rather than returning rows, so the keys are
	 * read from that list afterwards.
	 */
	private List<String> listByBuilder(HomeCase c, PLTQueryBuilder qb) {

		List rows = new ArrayList();

		c.call("listWithWhere", ctx, qb, "ORDER BY " + c.keyColumn, rows, 0, null);

		return c.keys(rows);

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void getWhereClauseSelectsExactlyTheMatchingRows(HomeCase c) {

		insertRows(c);

		// For P1 with LATE, K1 fails on its time and K2 on its second value, which leaves K3.
		YFCElement bySecondAndDate = element("<Tag " + c.secondAttr + "='P1' EtlTime='" + LATE.getString() + "'/>");

		String clause = c.call("getWhereClause", bySecondAndDate, c.table);

		assertEquals(Arrays.asList("K3"), listByText(c, clause));

		// The one-argument overload must produce the same text as the call that passes the table
		// name.
		assertEquals(clause, c.call("getWhereClause", bySecondAndDate));

		assertEquals(Arrays.asList("K2"), listByText(c, c.call("getWhereClause", element("<Tag " + c.keyAttr + "='K2'/>"))));

		// An attribute that maps to no column gives an empty clause rather than a condition.
		assertEquals("", c.call("getWhereClause", element("<Tag Other='P1'/>")));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void getWhereClausePSSelectsExactlyTheMatchingRows(HomeCase c) {

		insertRows(c);

		YFCElement bySecondAndDate = element("<Tag " + c.secondAttr + "='P1' EtlTime='" + LATE.getString() + "'/>");

		PLTQueryBuilder qb = c.call("getWhereClausePS", bySecondAndDate, c.table);

		// The builder keeps the value as a bound parameter, so it must not appear in the clause
		// text.
		assertFalse(qb.getWhereClause().contains("P1"), "the value is bound, not written");

		assertEquals(Arrays.asList("K3"), listByBuilder(c, qb));

		assertEquals(Arrays.asList("K2"), listByBuilder(c, c.call("getWhereClausePS", element("<Tag " + c.keyAttr + "='K2'/>"))));

		assertFalse(((PLTQueryBuilder) c.call("getWhereClausePS", element("<Tag Other='P1'/>"))).hasQueryAdded());

		// The intersecting clause joins its criteria with OR: key K1 selects K1 and P2 selects K2,
		// while K3 (P1) matches neither.
		PLTQueryBuilder intersecting = c.call("getIntersectingClausePS", element("<Tag " + c.keyAttr + "='K1' " + c.secondAttr + "='P2'/>"), c.table);

		assertEquals(Arrays.asList("K1", "K2"), listByBuilder(c, intersecting));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void anIntersectChildAddsItsCriteriaJoinedWithOr(HomeCase c) {

		insertRows(c);

		// No row has both K2 and EARLY, so the expected rows show that the child's criteria are
		// joined with OR.
		String intersect = "<Intersect " + c.keyAttr + "='K2' EtlTime='" + EARLY.getString() + "'/>";

		YFCElement alone = element("<Tag>" + intersect + "</Tag>");

		YFCElement withOthers = element("<Tag " + c.secondAttr + "='P1'>" + intersect + "</Tag>");

		// Alone, K2 OR EARLY selects K2 by its key and K1 by its time.
		assertEquals(Arrays.asList("K1", "K2"), listByText(c, c.call("getWhereClause", alone, c.table)));

		// With P1 ANDed to the child, only K1 remains: K2 is P2, and K3 is neither K2 nor EARLY.
		assertEquals(Arrays.asList("K1"), listByText(c, c.call("getWhereClause", withOthers, c.table)));

		assertEquals(Arrays.asList("K1", "K2"), listByBuilder(c, c.call("getWhereClausePS", alone, c.table)));

		assertEquals(Arrays.asList("K1"), listByBuilder(c, c.call("getWhereClausePS", withOthers, c.table)));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void theExtendedClausesAddNothing(HomeCase c) {

		YFCElement withIntersect = element("<Tag " + c.keyAttr + "='K1'><Intersect " + c.keyAttr + "='K2'/></Tag>");

		// The extended clauses stay empty even when the element has criteria and an Intersect
		// child.
		assertEquals("", c.call("getExtendedWhereClause", withIntersect, c.table));

		assertFalse(((PLTQueryBuilder) c.call("getExtendedWhereClausePS", withIntersect, c.table)).hasQueryAdded());

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void theWhereClauseNodeListsTheMatchingEntities(HomeCase c) {

		insertRows(c);

		YFCElement criteria = element("<Tag " + c.secondAttr + "='P1'/>");

		// Both the builder path and the text path must return K1 and K3; the keys are sorted
		// because the node's order is not assumed.
		for (boolean useQryBldr : new boolean[] {true, false}) {

			YFCQueryBuilder.EntityNode node = c.call("getWhereClauseNode", ctx, criteria, useQryBldr);

			List<String> keys = c.keys(node.getEntities());

			Collections.sort(keys);

			assertEquals(Arrays.asList("K1", "K3"), keys, "useQryBldr " + useQryBldr);

		}

	}

	@Test
	void aQuoteInAValueCannotEndTheLiteral() {

		HomeCase c = HomeCase.ORDER;

		// For the ORDER case the second value is the one matched through OrderHeaderKey, so it
		// holds a quote here.
		c.insert(ctx, "K1", "O'Neil", null);

		c.insert(ctx, "K2", "P2", null);

		assertEquals(Arrays.asList("K1"), listByText(c, c.call("getWhereClause", element("<Tag OrderHeaderKey=\"O'Neil\"/>"))));

		// The text around the quote is matched as part of the value, so it selects nothing.
		assertEquals(Collections.emptyList(), listByText(c, c.call("getWhereClause", element("<Tag OrderHeaderKey=\"x' OR 'a'='a\"/>"))));

	}

	@Test
	void anInheritingHomeAddsItsOwnCriteria() {

		HomeCase c = HomeCase.ORDER;

		insertRows(c);

		// The installed home is saved and restored in finally, so later tests see the usual
		// instance again.
		YFS_Order_Ts_TagDBHome original = YFS_Order_Ts_TagDBHome.getInstance();

		YFS_Order_Ts_TagDBHome.setInstance(new OnlyKeyThreeHome());

		try {

			YFS_Order_Ts_TagDBHome home = YFS_Order_Ts_TagDBHome.getInstance();

			// P1 alone would match K1 and K3; the subclass adds AND key = K3.
			YFCElement criteria = element("<Tag OrderHeaderKey='P1'/>");

			String clause = home.getWhereClause(criteria);

			assertTrue(clause.contains("ORDER_TS_TAG_KEY = 'K3'"), clause);

			assertEquals(Arrays.asList("K3"), c.keys(home.listWithWhere(ctx, " WHERE " + clause, 0)));

			List<YFS_Order_Ts_Tag> byBuilder = home.listWithWhere(ctx, home.getWhereClausePS(criteria), 0);

			assertEquals(Arrays.asList("K3"), c.keys(byBuilder));

		} finally {

			YFS_Order_Ts_TagDBHome.setInstance(original);

		}

	}

	/**
	 * A home as a business layer would install it with setInstance: it keeps only the row K3.
	 */
	static class OnlyKeyThreeHome extends YFS_Order_Ts_TagDBHome {

		/**
		 * Both overloads begin with AND, so the extra condition narrows the criteria already built
		 * instead of replacing them.
		 */
		protected void addAdvancedWhereClause(StringBuffer sbuf, YFCElement element, String tableCode) {

			sbuf.append(" AND ").append(tableCode).append(".ORDER_TS_TAG_KEY = 'K3'");

		}

		protected void addAdvancedWhereClause(PLTQueryBuilder qb, YFCElement element, String tableCode) {

			qb.appendAND().append(tableCode + ".ORDER_TS_TAG_KEY = ?", "K3");

		}

	}

}
