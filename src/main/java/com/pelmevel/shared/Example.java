/*
 * Runs one pass over three tag tables on a single JDBC connection: main runs the schema script on
 * it, wraps it in one YFCDBContext and hands that context to orders, shipments and opportunities
 * in turn. Each of those three runs the same sequence against its own home: three inserts over two
 * parent keys, a read by the first key, a count by XML criteria, an update of the first row, a
 * delete of the second, and a full ordered listing. createTables has to run first, because every
 * later step reads or writes the tables it creates.
 */
package com.pelmevel.shared;

import com.pelmevel.shared.dbclasses.YFS_Opportunity_Ts_TagDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_Ts_TagDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_Ts_TagDBHome;
import com.pelmevel.shared.dbi.YFS_Opportunity_Ts_Tag;
import com.pelmevel.shared.dbi.YFS_Order_Ts_Tag;
import com.pelmevel.shared.dbi.YFS_Shipment_Ts_Tag;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCElement;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the three homes as a caller does: creates the tables from the shipped schema, then through
 * each home inserts rows, reads one back by key, lists rows matching an XML element, updates one
 * and deletes one. The database is H2 in memory unless a JDBC URL is given as the argument.
 */
public class Example {

	public static void main(String[] args) throws Exception {

		// With no argument the named in-memory H2 database is used; it lives only while a
		// connection to it is open, so all three passes share this one connection.
		String url = args.length > 0 ? args[0] : "jdbc:h2:mem:example";

		try (Connection conn = DriverManager.getConnection(url)) {

			createTables(conn);

			// One context serves all three passes, so they run on the same connection; the context
			// neither commits nor rolls back, which is left to the connection's own settings.
			YFCDBContext ctx = new YFCDBContext(conn);

			orders(ctx);

			shipments(ctx);

			opportunities(ctx);

		}

	}

	private static void createTables(Connection conn) throws Exception {

		// The script must sit at the classpath root, because getResourceAsStream gives null when
		// it is missing and the read below then fails.
		try (InputStream in = Example.class.getResourceAsStream("/yfs_schema.sql"); Statement stmt = conn.createStatement()) {

			// Lines starting with -- are blanked before the split, so a semicolon inside a comment
			// cannot cut a statement in two, and a trailing comment cannot become a piece of its
			// own.
			String schema = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");

			for (String sql : schema.split(";")) {

				// The split leaves blank pieces, such as the text after the final semicolon, and
				// these are skipped.
				if (!sql.trim().isEmpty()) {

					stmt.execute(sql);

				}

			}

		}

	}

	private static void orders(YFCDBContext ctx) {

		YFS_Order_Ts_TagDBHome home = YFS_Order_Ts_TagDBHome.getInstance();

		List<String> keys = new ArrayList<String>();

		// Two rows get HEADER1 and one gets HEADER2; the steps below depend on this order.
		for (String parent : new String[] {"HEADER1", "HEADER1", "HEADER2"}) {

			YFS_Order_Ts_Tag tag = YFS_Order_Ts_Tag.newInstance(ctx);

			tag.setOrder_Header_Key(parent);

			home.insert(ctx, tag);

			// The key is read from the entity only after insert, since nothing before it sets the
			// key; keys.get(0) and keys.get(1) are the two HEADER1 rows.
			keys.add(tag.getOrder_Ts_Tag_Key());

		}
		YFS_Order_Ts_Tag first = home.selectWithPK(ctx, keys.get(0));

		System.out.println("Order read by key " + first.getOrder_Ts_Tag_Key() + ": OrderHeaderKey " + first.getOrder_Header_Key() + ", EtlTime " + first.getEtl_Ts());

		YFCElement criteria = YFCElement.getElementFromString("<OrderTsTag OrderHeaderKey='HEADER1'/>");

		// The criteria carry only OrderHeaderKey, so the printed count should be 2, the two
		// HEADER1 rows inserted above.
		System.out.println("Order rows with OrderHeaderKey HEADER1: " + home.listWithWhere(ctx, " WHERE " + home.getWhereClause(criteria), 0).size());

		first.setOrder_Header_Key("HEADER3");

		home.update(ctx, first);

		// keys.get(1) is the second HEADER1 row, and the first one was just moved to HEADER3, so
		// after this delete no HEADER1 row is left.
		home.delete(ctx, home.selectWithPK(ctx, keys.get(1)));

		List rows = new ArrayList();

		// An empty where text lists every row, and ordering by the parent key prints the HEADER2
		// row before the HEADER3 row.
		home.listWithWhere(ctx, "", "ORDER BY ORDER_HEADER_KEY", rows, 0);

		for (Object row : rows) {

			YFS_Order_Ts_Tag tag = (YFS_Order_Ts_Tag) row;

			System.out.println("Order row after an update and a delete: " + tag.getOrder_Ts_Tag_Key() + " OrderHeaderKey " + tag.getOrder_Header_Key());

		}

	}

	/**
	 * Same sequence as orders on the shipment table: SHIPMENT1 twice and SHIPMENT2 once, the
	 * criteria count should be 2, the first row moves to SHIPMENT3, the second is deleted, and the
	 * listing prints SHIPMENT2 then SHIPMENT3.
	 */
	private static void shipments(YFCDBContext ctx) {

		YFS_Shipment_Ts_TagDBHome home = YFS_Shipment_Ts_TagDBHome.getInstance();

		List<String> keys = new ArrayList<String>();

		for (String parent : new String[] {"SHIPMENT1", "SHIPMENT1", "SHIPMENT2"}) {

			YFS_Shipment_Ts_Tag tag = YFS_Shipment_Ts_Tag.newInstance(ctx);

			tag.setShipment_Key(parent);

			home.insert(ctx, tag);

			keys.add(tag.getShipment_Ts_Tag_Key());

		}
		YFS_Shipment_Ts_Tag first = home.selectWithPK(ctx, keys.get(0));

		System.out.println("Shipment read by key " + first.getShipment_Ts_Tag_Key() + ": ShipmentKey " + first.getShipment_Key() + ", EtlTime " + first.getEtl_Ts());

		YFCElement criteria = YFCElement.getElementFromString("<ShipmentTsTag ShipmentKey='SHIPMENT1'/>");

		System.out.println("Shipment rows with ShipmentKey SHIPMENT1: " + home.listWithWhere(ctx, " WHERE " + home.getWhereClause(criteria), 0).size());

		first.setShipment_Key("SHIPMENT3");

		home.update(ctx, first);

		home.delete(ctx, home.selectWithPK(ctx, keys.get(1)));

		List rows = new ArrayList();

		home.listWithWhere(ctx, "", "ORDER BY SHIPMENT_KEY", rows, 0);

		for (Object row : rows) {

			YFS_Shipment_Ts_Tag tag = (YFS_Shipment_Ts_Tag) row;

			System.out.println("Shipment row after an update and a delete: " + tag.getShipment_Ts_Tag_Key() + " ShipmentKey " + tag.getShipment_Key());

		}

	}

	/**
	 * Same sequence again on the opportunity table: OPPORTUNITY1 twice and OPPORTUNITY2 once, a
	 * count of 2, the first row moved to OPPORTUNITY3, the second deleted, and the listing ending
	 * OPPORTUNITY2 then OPPORTUNITY3.
	 */
	private static void opportunities(YFCDBContext ctx) {

		YFS_Opportunity_Ts_TagDBHome home = YFS_Opportunity_Ts_TagDBHome.getInstance();

		List<String> keys = new ArrayList<String>();

		for (String parent : new String[] {"OPPORTUNITY1", "OPPORTUNITY1", "OPPORTUNITY2"}) {

			YFS_Opportunity_Ts_Tag tag = YFS_Opportunity_Ts_Tag.newInstance(ctx);

			tag.setOpportunity_Key(parent);

			home.insert(ctx, tag);

			keys.add(tag.getOpportunity_Ts_Tag_Key());

		}
		YFS_Opportunity_Ts_Tag first = home.selectWithPK(ctx, keys.get(0));

		System.out.println("Opportunity read by key " + first.getOpportunity_Ts_Tag_Key() + ": OpportunityKey " + first.getOpportunity_Key() + ", EtlTime " + first.getEtl_Ts());

		YFCElement criteria = YFCElement.getElementFromString("<OpportunityTsTag OpportunityKey='OPPORTUNITY1'/>");

		System.out.println("Opportunity rows with OpportunityKey OPPORTUNITY1: " + home.listWithWhere(ctx, " WHERE " + home.getWhereClause(criteria), 0).size());

		first.setOpportunity_Key("OPPORTUNITY3");

		home.update(ctx, first);

		home.delete(ctx, home.selectWithPK(ctx, keys.get(1)));

		List rows = new ArrayList();

		home.listWithWhere(ctx, "", "ORDER BY OPPORTUNITY_KEY", rows, 0);

		for (Object row : rows) {

			YFS_Opportunity_Ts_Tag tag = (YFS_Opportunity_Ts_Tag) row;

			System.out.println("Opportunity row after an update and a delete: " + tag.getOpportunity_Ts_Tag_Key() + " OpportunityKey " + tag.getOpportunity_Key());

		}

	}

}
