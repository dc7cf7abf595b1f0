/*
 * Maps rows of the YFS_ORDER_TS_TAG table to YFS_Order_Ts_Tag entities through one replaceable
 * singleton home that a static initializer registers with the base class. Reads run through many
 * listWithWhere and selectWithWhere overloads that all end in the base class's list and select
 * methods, with getObjectFromRS copying the three known columns into each entity and setting its
 * loaded-flag bits (0 key, 1 order header key, 2 ETL_TS). Where clauses are built from an XML
 * element's attributes, either as SQL text or as a parameterized PLTQueryBuilder. Inserts, updates
 * and deletes run before- and after-extension points, and addToBatch queues prepared updates in a
 * per-context map, sending them at a configured batch size.
 */
package com.pelmevel.shared.dbclasses;

import com.pelmevel.shared.dbi.YFS_Order_Ts_Tag;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.BatchUpdateHelper;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCAttrType;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCDBException;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dblayer.YFCQueryBuilder;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCConfigurator;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCExtensionPointRegistry;

import java.beans.PropertyChangeEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Entity home for the order timestamp tag table; callers reach it through getInstance rather than
 * a constructor.
 */
public class YFS_Order_Ts_TagDBHome extends YFCEntityDBHome {

	// This is the singleton instance of the class.

	protected static YFS_Order_Ts_TagDBHome _instance = new YFS_Order_Ts_TagDBHome();

	// The setInstance interface is provided for inheriting DB Home classes,
	// which
	// are used to override the methods of this base class.

	public static void setInstance(YFS_Order_Ts_TagDBHome val) { _instance = val; }

	/**
	 * Returns whatever setInstance last stored; the static initializer registered the instance
	 * present at class load, and setInstance does not call setBaseDBHomeInstance again.
	 */
	public static YFS_Order_Ts_TagDBHome getInstance() { return _instance; }

	static { setBaseDBHomeInstance("YFS_ORDER_TS_TAG", getInstance()); }

	// The constructor is explicitly protected so that the class cannot
	// be instantiated from outside.

	protected YFS_Order_Ts_TagDBHome() {

			// Attribute metadata comes from a serialized resource stored beside this class, read
			// on every construction, including the singleton created at class load.
			loadAttributes(YFS_Order_Ts_TagDBHome.class.getResourceAsStream("YFS_Order_Ts_TagAttributeMap.ser"));

	}

	/**
	 * Table code and table name are the same string here, so the code-qualified key in
	 * selectWithPK reads YFS_ORDER_TS_TAG.ORDER_TS_TAG_KEY.
	 */
	public String getTableCode() {

		return "YFS_ORDER_TS_TAG";

	}

	public String getTableName() {

		return "YFS_ORDER_TS_TAG";

	}

	/**
	 * Only the TRANSACTION table type is reported as supported.
	 */
	private static final String[] supportedTableTypes  = new String[] {"TRANSACTION"};

	public String[] getSupportedTableTypes() {

		return supportedTableTypes;

	}

	/**
	 * A single-attribute key; its column ORDER_TS_TAG_KEY is what selectWithPK, update, delete and
	 * addToBatch put in their WHERE clauses.
	 */
	public String[] getPrimaryKeyAttrNames() {

		return new String[] {"OrderTsTagKey"};

	}

	public boolean isEntityConfiguredForTS() {

		return false;

	}

	public String getEntityName() { return "Order_Ts_Tag"; }

	public YFCEntity newEntityInstance(YFCDBContext ctx) { return YFS_Order_Ts_Tag.newInstance(ctx); }

	public String getXMLName() { return "OrderTsTag"; }

	public String getListXMLName() { return "OrderTsTagList"; }

	public boolean isHistory() { return false; }

	/**
	 * Extension point ids; insertNoKeyGen, update(ctx, obj, lockid) and delete(ctx, obj, flag)
	 * invoke the matching pair unless DISABLE_EXTENSIONS is set, while updateWithWhere and
	 * deleteWithWhere invoke none of them.
	 */
	public static final String EP_BEFORE_DB_INSERT  = "dbclasses.YFS_Order_Ts_TagDBHome.BEFORE_DB_INSERT";

	public static final String EP_BEFORE_DB_UPDATE  = "dbclasses.YFS_Order_Ts_TagDBHome.BEFORE_DB_UPDATE";

	public static final String EP_BEFORE_DB_DELETE  = "dbclasses.YFS_Order_Ts_TagDBHome.BEFORE_DB_DELETE";

	public static final String EP_AFTER_DB_INSERT   = "dbclasses.YFS_Order_Ts_TagDBHome.AFTER_DB_INSERT";

	public static final String EP_AFTER_DB_UPDATE   = "dbclasses.YFS_Order_Ts_TagDBHome.AFTER_DB_UPDATE";

	public static final String EP_AFTER_DB_DELETE   = "dbclasses.YFS_Order_Ts_TagDBHome.AFTER_DB_DELETE";

	/**
	 * Same as the six-argument form with no column subset.
	 */
	public void listWithWhere(YFCDBContext ctx, String aWhereClause, String orderBy, List aList, int aMaxRows) throws YFCDBException {

		listWithWhere(ctx, aWhereClause, orderBy, aList, aMaxRows, null);

	}

	/**
	 * The order-by text is appended raw after one space, so it must carry its own keyword: " WHERE
	 * A=1" with "ORDER BY ETL_TS" becomes " WHERE A=1 ORDER BY ETL_TS".
	 */
	public void listWithWhere(YFCDBContext ctx, String aWhereClause, String sOrderBy, List aList, int aMaxRows,Set columns) throws YFCDBException {

		String orderBy=sOrderBy;

		if (isVoid(orderBy)) {

			orderBy = DEFAULT_ORDER_BY;

		}

		// DEFAULT_ORDER_BY is null, so when the caller gives no ordering nothing is appended.
		if (!YFCCommon.isVoid(orderBy)) {

			aWhereClause += (" " + orderBy);

		}

		listWithWhere(ctx, aWhereClause, aList, aMaxRows, columns);

	}

	/**
	 * Every selectWithWhere overload defaults forUpd and wait to false and columns to null, then
	 * ends in the base selectEntityWithWhereClause with the result cast to YFS_Order_Ts_Tag.
	 */
	public YFS_Order_Ts_Tag selectWithWhere(YFCDBContext ctx, String aWhereClause) throws YFCDBException {

		return selectWithWhere(ctx, aWhereClause, null);

	}

	public YFS_Order_Ts_Tag selectWithWhere(YFCDBContext ctx, String aWhereClause,Set columns) throws YFCDBException {

		return selectWithWhere(ctx, aWhereClause,false,false,columns);

	}

	public YFS_Order_Ts_Tag selectWithWhere(YFCDBContext ctx, String aWhereClause,boolean forUpd,boolean wait) throws YFCDBException {

		return selectWithWhere(ctx, aWhereClause,forUpd,wait, null);

	}

	public YFS_Order_Ts_Tag selectWithWhere(YFCDBContext ctx, String aWhereClause,boolean forUpd,boolean wait,Set columns) {

		return (YFS_Order_Ts_Tag) super.selectEntityWithWhereClause(ctx, aWhereClause,forUpd,wait,columns);

	}

	public YFS_Order_Ts_Tag selectWithWhere(YFCDBContext ctx, PLTQueryBuilder queryBuilder) throws YFCDBException {

		return selectWithWhere(ctx, queryBuilder, null);

	}

	public YFS_Order_Ts_Tag selectWithWhere(YFCDBContext ctx, PLTQueryBuilder queryBuilder,Set columns) throws YFCDBException {

		return selectWithWhere(ctx, queryBuilder, false, false, columns);

	}

	public YFS_Order_Ts_Tag selectWithWhere(YFCDBContext ctx, PLTQueryBuilder queryBuilder, boolean forUpd,boolean wait) throws YFCDBException {

		return selectWithWhere(ctx, queryBuilder, forUpd, wait,null);

	}

	public YFS_Order_Ts_Tag selectWithWhere(YFCDBContext ctx, PLTQueryBuilder queryBuilder, boolean forUpd,boolean wait, Set columns) {

		return (YFS_Order_Ts_Tag) super.selectEntityWithWhereClause(ctx, queryBuilder,forUpd,wait,columns);

	} public List listWithWhereUnCommited(YFCDBContext ctx, String aWhereClause, int aMaxRows){

		// -1 marks that the current isolation level was never read; if reading it throws, the
		// finally block leaves the level alone.
		int level=-1;

		try{

			// The original level is captured before switching to uncommitted reads so the finally
			// block can restore it whether the query returns or throws.
			level=getTransactionIsolationLevel(ctx);

			setIsolationLevelUncommited(ctx);

			return listWithWhere(ctx, aWhereClause, aMaxRows);

		}finally{

			if(level!=-1){

				resetIsolationLevel(ctx,level);

			}
		}
	}

	public List listWithWhere(YFCDBContext ctx, String aWhereClause, int aMaxRows) throws YFCDBException  {

		return listWithWhere(ctx,aWhereClause, aMaxRows,null);

	}

	/**
	 * Returns a new ArrayList filled by the List-accepting overload, so an empty result yields an
	 * empty list.
	 */
	public List listWithWhere(YFCDBContext ctx, String aWhereClause, int aMaxRows,Set columns) throws YFCDBException  {

		List retVal = new ArrayList();

		listWithWhere(ctx, aWhereClause, retVal, aMaxRows,columns);

		return retVal;

	}

	public void listWithWhere(YFCDBContext ctx, String aWhereClause,List aList, int aMaxRows) throws YFCDBException {

		listWithWhere(ctx, aWhereClause, aList, aMaxRows,null);

	}

	/**
	 * All string-based list overloads end here, in the base class's listEntitiesWithWhereClause.
	 */
	public void listWithWhere(YFCDBContext ctx, String aWhereClause,List aList, int aMaxRows, Set columns) {

		super.listEntitiesWithWhereClause(ctx, aWhereClause, aList, aMaxRows,columns);

	}

	public void listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, String orderBy, List aList, int aMaxRows)

			throws YFCDBException {

		listWithWhere(ctx, pltQryBuilder, orderBy, aList, aMaxRows, null);

	}

	/**
	 * Unlike the string form, ordering is added with appendOrderBy on a new PLTQueryBuilder built
	 * from the caller's builder, and appendOrderBy is never called on the caller's builder.
	 */
	public void listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, String sOrderBy, List aList, int aMaxRows,Set columns)

			throws YFCDBException {

		String orderBy=sOrderBy;

		if (isVoid(orderBy)) {

			orderBy = DEFAULT_ORDER_BY;

		}
		// construct order by query for query builder where clause
		PLTQueryBuilder qb;
		// With no caller ordering and the null DEFAULT_ORDER_BY, the caller's builder is passed on
		// as is.
		if (YFCCommon.isVoid(orderBy)) {

			qb = pltQryBuilder;

		}
		else {

			qb = new PLTQueryBuilder(pltQryBuilder);

			qb.appendSpace().appendOrderBy(orderBy);

		}

		listWithWhere(ctx, qb, aList, aMaxRows, columns);

	}

	public List<YFS_Order_Ts_Tag> listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, int aMaxRows)

			throws YFCDBException {

		return listWithWhere(ctx, pltQryBuilder, aMaxRows, null);

	}

	public List<YFS_Order_Ts_Tag> listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, int aMaxRows, Set columns)

			throws YFCDBException {

		List retVal = new ArrayList();

		listWithWhere(ctx, pltQryBuilder, retVal, aMaxRows, columns);

		return retVal;

	}

	public void listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, List aList, int aMaxRows)

			throws YFCDBException {

		listWithWhere(ctx, pltQryBuilder, aList, aMaxRows, null);

	}

	public void listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, List aList, int aMaxRows, Set columns) {

		super.listEntitiesWithWhereClause(ctx, pltQryBuilder, aList, aMaxRows, columns);

	}

	/**
	 * Same isolation-level save, switch and restore as the string-based uncommitted listing, but
	 * with a PLTQueryBuilder.
	 */
	public List listWithWhereUnCommited(YFCDBContext ctx, PLTQueryBuilder pltBuilder, int aMaxRows){

		int level=-1;

		try{

			level=getTransactionIsolationLevel(ctx);

			setIsolationLevelUncommited(ctx);

			return listWithWhere(ctx,pltBuilder, aMaxRows);

		}finally{

			if(level!=-1){

				resetIsolationLevel(ctx,level);

			}

		}

	}

	/**
	 * The forUpdate flag plays no part; rows map the same way either way.
	 */
	protected YFCEntity getObjectFromRS(YFCDBContext ctx, ResultSet rs,boolean forUpdate) throws SQLException {

		return getObjectFromRS(ctx, rs);

	}

	/**
	 * The entity is marked not new so a later updateRecursive updates it instead of inserting it,
	 * and the context auditor is attached before the columns are copied in.
	 */
	public YFCEntity getObjectFromRS(YFCDBContext ctx, ResultSet rs) throws SQLException {

		YFS_Order_Ts_TagBase retVal = YFS_Order_Ts_Tag.newInstance(ctx);

		retVal.setNewRecord(false);

		if (ctx.getAuditor() != null) {

			retVal.addPropertyChangeListener(ctx.getAuditor());

		}
		getObjectFromRS(ctx, rs , retVal);

		return retVal;

	}

	/**
	 * Loops over every column the result set reports and ignores any it does not recognise; only
	 * the matched columns get their loaded-flag bit, so a query over a column subset leaves the
	 * other bits clear.
	 */
	public void getObjectFromRS(YFCDBContext ctx, ResultSet rs ,YFCEntity o) throws SQLException {

		YFS_Order_Ts_TagBase retVal = (YFS_Order_Ts_TagBase)o;

		ResultSetMetaData rsmd = rs.getMetaData();

		for (int i = 1; i <= rsmd.getColumnCount(); i++) {

				// The name is upper-cased and interned so the identity comparisons below succeed
				// against the interned string literals; a null name matches none of them.
				String colName = rsmd.getColumnName(i);

				// To interned the name we are putting the value to upper case first

				colName = colName==null?null: colName.toUpperCase().intern();

		if ("ORDER_TS_TAG_KEY" == colName) {

			// trim turns the single-space value that setDefaults and update store for an empty key
			// back into an empty string, for example " " becomes "".
			retVal.order_Ts_Tag_Key = rs.getString(i).trim();

			retVal.loadedFlags.set(0);

		}

		else if ("ORDER_HEADER_KEY" == colName) {

			retVal.order_Header_Key = rs.getString(i).trim();

			retVal.loadedFlags.set(1);

		}

		else if ("ETL_TS" == colName) {

			// The JDBC timestamp is wrapped as a YTimestamp.
			retVal.etl_Ts = YTimestamp.newTimestamp(rs.getTimestamp(i));

			retVal.loadedFlags.set(2);

		}

	}

}

	/**
	 * Each attribute helper returns the updated notFirst flag, so an AND is only placed between
	 * criteria that were actually present; the attributes OrderTsTagKey, OrderHeaderKey and
	 * EtlTime map to the three columns. An Intersect child adds its own OR-joined group, ANDed on
	 * when earlier criteria exist, and the advanced clause comes last. A non-empty result is
	 * wrapped in parentheses, and an element with no criteria yields an empty string.
	 */
	public String getWhereClause(YFCElement element, String tableCode)  {

		StringBuffer sbuf = new StringBuffer();

		boolean	notFirst = false;

		notFirst = addWhereClauseForNonDateDT("String", tableCode, sbuf, "Order_Ts_Tag_Key", "OrderTsTagKey", element, "AND", "ORDER_TS_TAG_KEY", false,"null", false, notFirst, false, null, false);

		notFirst = addWhereClauseForNonDateDT("String", tableCode, sbuf, "Order_Header_Key", "OrderHeaderKey", element, "AND", "ORDER_HEADER_KEY", false,"null", false, notFirst, false, null, false);

		// The false first argument selects the plain-text date form; getWhereClausePS passes true
		// for the prepared-statement form.
		notFirst = addWhereClauseForDates(false, "YTimestamp", tableCode, sbuf, "EtlTime", element, "AND", "ETL_TS", false, false, notFirst);

		// replace Intersect clause with an embedded query if present
		YFCElement intersect = element.getChildElement("Intersect");

		if(intersect != null) {

			String sIntersectWith = getIntersectingClause(intersect, tableCode);

			if ( !isVoid(sIntersectWith) ) {

				if (notFirst) {

					sbuf.append(" AND " ).append( sIntersectWith ).append(" ");

				}
				else {

					sbuf.append(" " ).append(sIntersectWith).append(" ");

					notFirst = true;

				}
			}

		}

		// Handling of any expression in BL that needs to alter the Where Clause

		addAdvancedWhereClause(sbuf, element, tableCode);

		if ( sbuf.length() > 0 ) {

			sbuf.insert(0, " ( ");

			sbuf.append(" ) ");

		}

		return sbuf.toString();

	}

	/**
	 * Builds the Intersect group from the same three attributes, joined with OR instead of AND,
	 * and parenthesised when non-empty.
	 */
	public String getIntersectingClause(YFCElement element, String tableCode)  {

		StringBuffer sbuf = new StringBuffer();

		boolean notFirst = false;

		notFirst = addWhereClauseForNonDateDT("String", tableCode, sbuf, "Order_Ts_Tag_Key", "OrderTsTagKey", element, "OR", "ORDER_TS_TAG_KEY", false,"null", false, notFirst, false, null, false);

		notFirst = addWhereClauseForNonDateDT("String", tableCode, sbuf, "Order_Header_Key", "OrderHeaderKey", element, "OR", "ORDER_HEADER_KEY", false,"null", false, notFirst, false, null, false);

		notFirst = addWhereClauseForDates(false, "YTimestamp", tableCode, sbuf, "EtlTime", element, "OR", "ETL_TS", false, false, notFirst);

		if ( sbuf.length() > 0 ) {

			sbuf.insert(0, " ( ");

			sbuf.append(" ) ");

		}

		return sbuf.toString();

	}

	/**
	 * Unlike getWhereClause, this adds no attribute criteria and no advanced clause; only an
	 * Intersect child can contribute, through getExtendedIntersectingClause.
	 */
	public String getExtendedWhereClause(YFCElement element, String tableCode)  {

		StringBuffer sbuf = new StringBuffer();

		boolean	notFirst = false;

		// replace Intersect clause with an embedded query if present
		YFCElement intersect = element.getChildElement("Intersect");

		if(intersect != null) {

			String sIntersectWith = getExtendedIntersectingClause(intersect, tableCode);

			if ( !isVoid(sIntersectWith) ) {

				if (notFirst) {

					sbuf.append(" AND " ).append( sIntersectWith ).append(" ");

				}
				else {

					sbuf.append(" " ).append(sIntersectWith).append(" ");

					notFirst = true;

				}
			}

		}

		if ( sbuf.length() > 0 ) {

			sbuf.insert(0, " ( ");

			sbuf.append(" ) ");

		}

		return sbuf.toString();

	}

	/**
	 * The buffer is never written before the length check, so this returns an empty string
	 * whatever the element holds.
	 */
	public String getExtendedIntersectingClause(YFCElement element, String tableCode)  {

		StringBuffer sbuf = new StringBuffer();

		if ( sbuf.length() > 0 ) {

			sbuf.insert(0, " ( ");

			sbuf.append(" ) ");

		}

		return sbuf.toString();

	}

	/**
	 * Prepared-statement counterpart of getWhereClause: the same attribute criteria go into a
	 * PLTQueryBuilder as bind values, and the Intersect group is added only when its builder has
	 * content.
	 */
	public PLTQueryBuilder getWhereClausePS(YFCElement element, String tableCode){

		PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);

		boolean	notFirst = false;

		notFirst = addWhereClauseForNonDateDT("String", tableCode, pltQueryBuilder, "Order_Ts_Tag_Key", "OrderTsTagKey", element, "AND", "ORDER_TS_TAG_KEY", false,"null", false, notFirst, false, null, false);

		notFirst = addWhereClauseForNonDateDT("String", tableCode, pltQueryBuilder, "Order_Header_Key", "OrderHeaderKey", element, "AND", "ORDER_HEADER_KEY", false,"null", false, notFirst, false, null, false);

		notFirst = addWhereClauseForDates(true, "YTimestamp", tableCode, pltQueryBuilder, "EtlTime", element, "AND", "ETL_TS", false, false, notFirst);

		// replace Intersect clause with an embedded query if present
		YFCElement intersect = element.getChildElement("Intersect");

		if(intersect != null) {

			PLTQueryBuilder qryIntersectWith = getIntersectingClausePS(intersect, tableCode);

			if ( !isVoid(qryIntersectWith) && qryIntersectWith.hasQueryAdded()) {

				if (notFirst) {

					pltQueryBuilder.appendAND().appendQueryBuilder(qryIntersectWith);

				} else {

					pltQueryBuilder.appendQueryBuilder(qryIntersectWith);

					notFirst = true;

				}

			}

		}

		// Handling of any expression in BL that needs to alter the Where Clause

		addAdvancedWhereClause(pltQueryBuilder, element, tableCode);

		// A second builder is used so that the parentheses enclose everything, including the
		// advanced clause; when nothing was added the returned builder stays empty.
		PLTQueryBuilder queryBuilder = new PLTQueryBuilder(false);

		//No Possibility of and functionality. Simply appending parenthesis if query is available

		if(pltQueryBuilder.hasQueryAdded())

			queryBuilder.appendOpenParenthesis().appendQueryBuilder(pltQueryBuilder)

					.appendCloseParenthesis();

		return queryBuilder;

	}	

	/**
	 * OR-joined prepared-statement form of the Intersect group, parenthesised only when at least
	 * one criterion was added.
	 */
	public PLTQueryBuilder getIntersectingClausePS(YFCElement element, String tableCode){

		PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);

		boolean notFirst = false;

		notFirst = addWhereClauseForNonDateDT("String", tableCode, pltQueryBuilder, "Order_Ts_Tag_Key", "OrderTsTagKey", element, "OR", "ORDER_TS_TAG_KEY", false,"null", false, notFirst, false, null, false);

		notFirst = addWhereClauseForNonDateDT("String", tableCode, pltQueryBuilder, "Order_Header_Key", "OrderHeaderKey", element, "OR", "ORDER_HEADER_KEY", false,"null", false, notFirst, false, null, false);

		notFirst = addWhereClauseForDates(true, "YTimestamp", tableCode, pltQueryBuilder, "EtlTime", element, "OR", "ETL_TS", false, false, notFirst);

		PLTQueryBuilder queryBuilder = new PLTQueryBuilder(false);

		//No Possibility of and functionality. Simply appending parenthesis if query is available

		if(pltQueryBuilder.hasQueryAdded())

			queryBuilder.appendOpenParenthesis().appendQueryBuilder(pltQueryBuilder)

					.appendCloseParenthesis();

		return queryBuilder;

	}

	//No Parenthesis shud be added to the Query Builder in this extended Query Builder API's.
	//This is because the clause returned by these fucntions will be finally appended to another
	//Query Builder

	public PLTQueryBuilder getExtendedWhereClausePS(YFCElement element, String tableCode){

		// Only an Intersect child can add content, through getExtendedIntersectingClausePS.
		PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);

		boolean	notFirst = false;

		// replace Intersect clause with an embedded query if present
		YFCElement intersect = element.getChildElement("Intersect");

		if(intersect != null) {

			PLTQueryBuilder qryIntersectWith = getExtendedIntersectingClausePS(intersect, tableCode);

			if ( !isVoid(qryIntersectWith) && qryIntersectWith.hasQueryAdded()) {

				if (notFirst) {

					pltQueryBuilder.appendAND().appendQueryBuilder(qryIntersectWith);

				}

				else {

					pltQueryBuilder.appendQueryBuilder(qryIntersectWith);

					notFirst = true;

				}
			}
		}

		return pltQueryBuilder;

	}

	/**
	 * Returns a new builder with nothing appended, whatever the element holds.
	 */
	public PLTQueryBuilder getExtendedIntersectingClausePS(YFCElement element, String tableCode){

		PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);

		return pltQueryBuilder;

	}

	/**
	 * useQryBldr picks the parameterized builder or plain SQL text for the node's condition; the
	 * table reference is name, two spaces, code, so here "YFS_ORDER_TS_TAG  YFS_ORDER_TS_TAG".
	 */
	protected YFCQueryBuilder.EntityNode getWhereClauseNodeForMainTable(YFCDBContext ctx, YFCElement element, boolean useQryBldr) {

		YFCQueryBuilder.EntityNode retVal = null;

		if (useQryBldr) {

			PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);	//useQryBldr as false so no need to surround (). Brackets will be used while outputting

			pltQueryBuilder.appendQueryBuilder(getWhereClausePS(element));

			retVal = new YFCQueryBuilder.EntityNode(getTableName() + "  " + getTableCode(), pltQueryBuilder, null);

		}else {

			retVal = new YFCQueryBuilder.EntityNode(getTableName() + "  " + getTableCode(), getWhereClause(element), null);
		}

		retVal.setContext(ctx);

		retVal.setTableName(getTableName());

		return retVal;

	}

	/**
	 * Public entry point; this table has no joined child tables, so it always uses the main-table
	 * node.
	 */
	public YFCQueryBuilder.EntityNode getWhereClauseNode(YFCDBContext ctx, YFCElement element, boolean useQryBldr){

		return getWhereClauseNodeForMainTable(ctx, element, useQryBldr);

	}

	/**
	 * The public key selectors map to (forUpd, wait) as plain false/false, ForUpd true/false and
	 * ForUpdWait true/true, with columns null unless passed.
	 */
	public YFS_Order_Ts_Tag selectWithPK(YFCDBContext ctx, String order_Ts_Tag_Key) throws YFCDBException {

		return selectWithPK(ctx, order_Ts_Tag_Key, false, false, null);

	}

	public YFS_Order_Ts_Tag selectWithPKForUpd(YFCDBContext ctx, String order_Ts_Tag_Key) throws YFCDBException {

		return selectWithPK(ctx, order_Ts_Tag_Key, true, false, null);

	}

	public YFS_Order_Ts_Tag selectWithPKForUpdWait(YFCDBContext ctx, String order_Ts_Tag_Key) throws YFCDBException {

		return selectWithPK(ctx, order_Ts_Tag_Key, true, true, null);

	}

	public YFS_Order_Ts_Tag selectWithPK(YFCDBContext ctx, String order_Ts_Tag_Key, Set columns) throws YFCDBException {

		return selectWithPK(ctx, order_Ts_Tag_Key, false, false, columns);

	}

	public YFS_Order_Ts_Tag selectWithPKForUpd(YFCDBContext ctx, String order_Ts_Tag_Key, Set columns) throws YFCDBException {

		return selectWithPK(ctx,order_Ts_Tag_Key, true,false, columns);

	}

	public YFS_Order_Ts_Tag selectWithPKForUpdWait(YFCDBContext ctx, String order_Ts_Tag_Key, Set columns) throws YFCDBException {

		return selectWithPK(ctx,order_Ts_Tag_Key, true,true, columns);

	}

	/**
	 * Builds " WHERE (YFS_ORDER_TS_TAG.ORDER_TS_TAG_KEY = ?)" with one bind value, the key passed
	 * through fixKeyAttribute, so the key never appears as literal SQL text.
	 */
	private YFS_Order_Ts_Tag selectWithPK(YFCDBContext ctx, String order_Ts_Tag_Key, boolean forUpd, boolean wait, Set columns) throws YFCDBException {

		StringBuffer sbuf = new StringBuffer();

		Object arr[] = new Object[1];

		sbuf.append(" WHERE (");

		sbuf.append(getTableCode()).append(".").append("ORDER_TS_TAG_KEY = ?");

		arr[0] = new YFCAttrType("OrderTsTagKey", fixKeyAttribute(order_Ts_Tag_Key), "String");

		sbuf.append(")");

		String whereClause = sbuf.toString();

		return (YFS_Order_Ts_Tag) selectEntityWithWhereClausePS(ctx, whereClause, forUpd,wait, columns,arr);

	}

	/**
	 * Selects by the OrderTsTagKey attribute, with locking chosen by SelectMethod: absent or NONE
	 * reads without locking, NO_WAIT locks without waiting, WAIT locks and waits, and any other
	 * value throws YCP0450.
	 */
	public YFS_Order_Ts_Tag selectWithKey(YFCDBContext ctx, YFCElement element) {

		String whereClause = null;

		Object arr[] = null;

		if (!isVoid(element.getAttribute("OrderTsTagKey"))) {

			whereClause  = " WHERE (" + getTableCode() + "." + "ORDER_TS_TAG_KEY = ?)";

			arr = new Object[1];

			arr[0] = new YFCAttrType("OrderTsTagKey", fixKeyAttribute(element.getAttribute("OrderTsTagKey")), "String");

		}

		// A void key returns null before SelectMethod is examined, so an unknown SelectMethod only
		// throws when a key is present.
		if (whereClause == null) return null;

		String selectMethod = element.getAttribute("SelectMethod");

		if (selectMethod == null || "NONE".equals(selectMethod)) {

			return (YFS_Order_Ts_Tag) selectEntityWithWhereClausePS(ctx, whereClause, false, false, null,arr);

		}

		if ("NO_WAIT".equals(selectMethod)) {

			return (YFS_Order_Ts_Tag) selectEntityWithWhereClausePS(ctx, whereClause, true, false, null,arr);

		}

		if ("WAIT".equals(selectMethod)) {

			return (YFS_Order_Ts_Tag) selectEntityWithWhereClausePS(ctx, whereClause, true, true, null, arr);

		}

		throw new YFCException("YCP0450");

	}

	/**
	 * Generates a key from getUniqueKey only when none is set, so a caller-supplied key is kept,
	 * then updates hang-offs and hands off to the entity's insertNoKeyGen.
	 */
	public void insert(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject) throws YFCDBException {

		if (isVoid(aDBObject.getOrder_Ts_Tag_Key())) {

			aDBObject.setOrder_Ts_Tag_Key(getUniqueKey(ctx, getTableName()));

		}

		if (aDBObject.getDBContext() == null) {

			aDBObject.setDBContext(ctx);

		}
		updateHangoffRecursive(ctx, aDBObject);

		aDBObject.insertNoKeyGen();

	}

	/**
	 * Null string columns become a single space and a null ETL time becomes the context's database
	 * date, so the INSERT never binds those as null.
	 */
	protected void setDefaults(YFCDBContext ctx,YFS_Order_Ts_TagBase obj) {

		if(obj.order_Ts_Tag_Key == null) obj.order_Ts_Tag_Key = " ";

		if(obj.order_Header_Key == null) obj.order_Header_Key = " ";

		if(obj.etl_Ts == null) obj.etl_Ts = YTimestamp.newTimestamp(ctx.getDBDate().getTime());

	}

	/**
	 * The suppressHistory check runs first and throws YCP0440 before any defaults or extensions
	 * run.
	 */
	public void insertNoKeyGen(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject) throws YFCDBException {

		if (suppressHistory(ctx, "insert")) {

			throw new YFCException("YCP0440");

		}

		setDefaults(ctx, aDBObject);

		setStringDefaults(aDBObject);

		setNumberDefaults(aDBObject);

		// Before-insert extensions run after defaults are filled, so they see the final values
		// that will be bound.
		if (!DISABLE_EXTENSIONS) {

			YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, EP_BEFORE_DB_INSERT, aDBObject);

		}
		String insertStmt  = "INSERT  " + getSQLComment() + "  INTO " + getTableName() + "(ORDER_TS_TAG_KEY,ORDER_HEADER_KEY,ETL_TS) values (?,?,?)";

		startTimer("YFS_Order_Ts_TagDBHome.insert");

		// The log text is requested up front with false; if that yields null it is requested again
		// with true when the insert fails, so the exception still carries statement text.
		String sqlLog = sqlLogForInsertNoKeyGen(aDBObject, false);

		PreparedStatement pstmt = null;

		try {

			pstmt = prepareCall(ctx, insertStmt);

			pstmt.setString(1,fixDBStringForPS(aDBObject.order_Ts_Tag_Key,false));

			pstmt.setString(2,fixDBStringForPS(aDBObject.order_Header_Key,false));

			// A void ETL time is bound as YTimestamp's null timestamp value rather than SQL NULL.
			if(YFCCommon.isVoid(aDBObject.etl_Ts)) {

				pstmt.setTimestamp(3,new Timestamp(YTimestamp.getNullTimestamp().getTime()));

			} else {

					pstmt.setTimestamp(3,new Timestamp(aDBObject.etl_Ts.getTime()));

			}

			// Exactly one row must be inserted; any other count throws YFC0011 carrying the
			// statement text.
			if (pstmt.executeUpdate() != 1) {

				YFCException yex = new YFCException("YFC0011");

				yex.setAttribute("ErrorRelatedMoreInfo", "The Statement that was being executed is [" + insertStmt + "]");

				throw yex;

			}

			// Change flags are cleared so a following update finds nothing changed, loaded flags
			// are set because every column now holds a value, and the record stops being new so
			// updateRecursive will update it next time.
			aDBObject.setFlags(false);

			aDBObject.setLoadedFlags(true);

			aDBObject.setNewRecord(false);

			postInsert(ctx, aDBObject);

		} catch (SQLException ex) {

			// The SQLException is translated with the database type and table code, and carries
			// the logged statement.
			YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());

			if(sqlLog==null){

				sqlLog = sqlLogForInsertNoKeyGen(aDBObject, true);

			}
			dbex.setSqlStatement(sqlLog);

			throw dbex;

		} finally {

			endTimer("YFS_Order_Ts_TagDBHome.insert", insertStmt);

			// The statement is closed and the timer ended on both success and failure.
			closeStatement(pstmt);

		}
		// After-insert extensions run only when the insert succeeded, since any exception leaves
		// the method first.
		if (!DISABLE_EXTENSIONS) {

			YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, EP_AFTER_DB_INSERT, aDBObject);

		}

	}

	/**
	 * Readable log form of the INSERT with values quoted inline, for example keys K1 and H1 give
	 * "... values ( 'K1','H1','<time>'  ) ".
	 */
	protected String getSQLLogForInsertNoKeyGen(YFCEntity entity){

		YFS_Order_Ts_TagBase aDBObject = (YFS_Order_Ts_TagBase)entity;

		StringBuffer istmt = new StringBuffer("PREPARED STATEMENT - INSERT ").append(getSQLComment()).append(" INTO ").append(getTableName()) .append("(ORDER_TS_TAG_KEY,ORDER_HEADER_KEY,ETL_TS) values");

		istmt.append(" ( ");

		istmt.append("'").append(fixDBStringForPS(aDBObject.order_Ts_Tag_Key)).append("'");

		istmt.append(",").append("'").append(fixDBStringForPS(aDBObject.order_Header_Key)).append("'");

		istmt.append(",").append("'").append(YFCCommon.isVoid(aDBObject.etl_Ts)?YTimestamp.getNullTimestamp().getString():aDBObject.etl_Ts.getString()).append("'");

		istmt.append("  ) ");

		return istmt.toString();

	}

	/**
	 * The auditor gets an explicit INSERTED event only when it is not already listening on the
	 * entity; the entity's context is then set to the given one.
	 */
	protected void postInsert(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject) {

		if (ctx.getAuditor() != null && !aDBObject.hasPropertyChangeListener(ctx.getAuditor())) {

			PropertyChangeEvent pev = new PropertyChangeEvent(aDBObject, "INSERTED", null, aDBObject);

			ctx.getAuditor().propertyChange(pev);

		}
		aDBObject.setDBContext(ctx);

	}

	/**
	 * Fills only a null ETL time, with the context's database date, through setEtl_Ts rather than
	 * direct field assignment.
	 */
	protected void setDBDates(YFCDBContext ctx,YFS_Order_Ts_TagBase obj) {

		if(obj.etl_Ts == null)

			obj.setEtl_Ts(YTimestamp.newTimestamp(ctx.getDBDate().getTime()));

	}

	protected void setStringDefaults(YFS_Order_Ts_TagBase obj) {

		if(obj.order_Ts_Tag_Key == null)

			obj.order_Ts_Tag_Key = " ";

		if(obj.order_Header_Key == null)

			obj.order_Header_Key = " ";

	}

	/**
	 * The mapped columns are two strings and a timestamp, so there is nothing numeric to default.
	 */
	protected void setNumberDefaults(YFS_Order_Ts_TagBase obj) {

	}

	/**
	 * Returns at once while an update or hang-off update is already in progress on this object,
	 * which stops re-entrant calls; new records are inserted, others updated, and updateInProgress
	 * is cleared in finally even when that fails.
	 */
	public void updateRecursive(YFCDBContext ctx, YFS_Order_Ts_TagBase obj) throws YFCDBException {

		if (obj.updateInProgress || obj.updateHangoffInProgress) {

			return;

		}
		try {

			obj.updateInProgress = true;

			if (obj.isNewRecord()) {

				obj.setDBContext(ctx);

				obj.insert();

			} else {

				if (obj.getDBContext() == null) {

					obj.setDBContext(ctx);

				}
				obj.update();

			}
		} finally {

			obj.updateInProgress = false;

		}

	}

	/**
	 * Runs the full update with no lock id.
	 */
	final void basicUpdate(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject) throws YFCDBException {

		update(ctx, aDBObject, null);

	}

	/**
	 * Skips null or unchanged objects; unlike update(ctx, obj) it does not fill a missing DB
	 * context first.
	 */
	public void updateNoCheck(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject) throws YFCDBException {

		if (aDBObject != null && aDBObject.hasChanged()) {

			update(ctx, aDBObject, null);

		}

	}

	/**
	 * Fills a missing context before the full update so the entity has one for its own later
	 * calls.
	 */
	public void update(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject) throws YFCDBException {

		if (aDBObject.getDBContext() == null) {

			aDBObject.setDBContext(ctx);

		}
		basicUpdate(ctx, aDBObject);

	}

	/**
	 * Order of steps: the suppressHistory check (YCP0441), hang-off update, a return when nothing
	 * changed, data security and before-update extensions, then a literal-valued UPDATE keyed by
	 * ORDER_TS_TAG_KEY. Only bits 1 and 2 are examined, so the key itself is never in the SET
	 * list. Exactly one row must change, else YFC0009; change flags are cleared only on success.
	 */
	final void update(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject, Long newLockid) throws YFCDBException {

		if (suppressHistory(ctx, "update")) {

			throw new YFCException("YCP0441");

		}
		updateHangoffRecursive(ctx, aDBObject);

		if (aDBObject == null || !aDBObject.hasChanged()) {

			return;

		}
		if (!DISABLE_EXTENSIONS) {

			invokeDataSecurityExtensions(ctx, "beforeUpdate",aDBObject);

			YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, EP_BEFORE_DB_UPDATE, aDBObject);

		}

		StringBuffer updclause = new StringBuffer();

		if (aDBObject.flags.get(1) && aDBObject.order_Header_Key != null) {

			updclause.append(",ORDER_HEADER_KEY = ");

			updclause.append('\'');

			// An empty header key is written as a single space, matching the single-space default
			// used at insert.
			if (aDBObject.order_Header_Key.length() != 0) {

				updclause.append(fixDBString(aDBObject.order_Header_Key,false));

			} else {

				updclause.append(' ');

			}
			updclause.append('\'');

		}

		if (aDBObject.flags.get(2) && aDBObject.etl_Ts != null) {

			updclause.append(",ETL_TS = ");

			updclause.append(formatTimestamp(aDBObject.etl_Ts));

		}

		// Columns changed to null are not written, so when they are the only changes there is
		// nothing to update.
		if (updclause.length() == 0) {

			return;

		}
		// Every fragment starts with a comma, so dropping the first character removes only the
		// leading one: ",ORDER_HEADER_KEY = 'H1',ETL_TS = ..." becomes "ORDER_HEADER_KEY =
		// 'H1',ETL_TS = ...".
		updclause.deleteCharAt(0);

		updclause.insert(0, "update " + getSQLComment() + " " + getTableName() + "  set ");

		updclause.append(" WHERE ");

		updclause.append("ORDER_TS_TAG_KEY=");

		updclause.append('\'');

		updclause.append(fixDBString(aDBObject.order_Ts_Tag_Key));

		updclause.append('\'');

		startTimer("YFS_Order_Ts_TagDBHome.update");

		sqlLog(updclause);

		Statement stmt = null;

		try {

			stmt = createStatement(ctx);

			int euRetVal = stmt.executeUpdate(updclause.toString());

			if (euRetVal != 1) {

				YFCException yex = new YFCException("YFC0009");

				yex.setAttribute("ErrorRelatedMoreInfo", "The Statement that was being executed is [" + updclause.toString() + "]");

				throw yex;

			}

			aDBObject.setFlags(false);

		} catch (SQLException ex) {

			YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());

			dbex.setSqlStatement(updclause.toString());

			throw dbex;

		} finally {

			endTimer("YFS_Order_Ts_TagDBHome.update", updclause.toString());

			closeStatement(stmt);

		}
		if (!DISABLE_EXTENSIONS) {

			YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, EP_AFTER_DB_UPDATE, aDBObject);

		}

	}

	/**
	 * Same as the four-argument form with forceLockid false.
	 */
	public int updateWithWhere(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject, PLTQueryBuilder pltQryBuilder) throws YFCDBException {

		return updateWithWhere(ctx, aDBObject, pltQryBuilder, false);

		}

	/**
	 * Returns the number of rows the database changed, or 0 when nothing changed; unlike update
	 * there is no one-row check and no before or after update extension point. SET values are
	 * inlined as literals, so the only bind values are those of the builder's WHERE clause. When
	 * the builder is void the statement has no WHERE text and no bound values.
	 */
	public int updateWithWhere(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject, PLTQueryBuilder pltQryBuilder, boolean forceLockid) throws YFCDBException {

		if (suppressHistory(ctx, "updateWithWhere")) {

			throw new YFCException("YCP0441");

		}
		// Works on pltQryBuilder.clone(), so anything the data security extension appends goes to
		// that object rather than the caller's reference.
		if (pltQryBuilder != null)

			pltQryBuilder = pltQryBuilder.clone();

		updateHangoffRecursive(ctx, aDBObject);

		if (aDBObject == null || !aDBObject.hasChanged()) {

			return 0;

		}

		if (!DISABLE_EXTENSIONS) {

			invokeDataSecurityExtensions(ctx, "beforeUpdateWithWhere", pltQryBuilder);

		}
		StringBuffer updclause = new StringBuffer();

		int euRetVal = 0;

		if (aDBObject.flags.get(1) && aDBObject.order_Header_Key != null) {

			updclause.append(",ORDER_HEADER_KEY = ");

			updclause.append('\'');

			if (aDBObject.order_Header_Key.length() != 0) {

				updclause.append(fixDBString(aDBObject.order_Header_Key,false));

			} else {

					updclause.append(' ');

			}
			updclause.append('\'');

		}

		if (aDBObject.flags.get(2) && aDBObject.etl_Ts != null) {

			updclause.append(",ETL_TS = ");

			updclause.append(formatTimestamp(aDBObject.etl_Ts));

			}

		if (updclause.length() == 0) {

			return 0;

		}
		updclause.deleteCharAt(0);

		updclause.insert(0, "update " + getSQLComment() + " " + getTableName() + "  set ");

		if (!YFCCommon.isVoid(pltQryBuilder)){

			updclause.append( pltQryBuilder.getWhereClause());

		}
		startTimer("YFS_Order_Ts_TagDBHome.update");

		sqlLog(updclause);

		PreparedStatement pstmt = null;

		try {

			pstmt = prepareCall(ctx, updclause.toString());

			if (!YFCCommon.isVoid(pltQryBuilder)){

				super.setObjectsIntoPS( ctx, pstmt, pltQryBuilder.getColumnValues());

			}

			euRetVal = pstmt.executeUpdate();

			aDBObject.setFlags(false);

		} catch (SQLException ex) {

				YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());

				dbex.setSqlStatement(updclause.toString());

				throw dbex;

			} finally {

				endTimer("YFS_Order_Ts_TagDBHome.update", updclause.toString());

				closeStatement(pstmt);

			}

			return euRetVal;

	}

	/**
	 * Goes straight to delete(ctx, obj, true), skipping the data security extension that
	 * basicDelete invokes.
	 */
	public void deleteNoCheck(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject) throws YFCDBException {

		delete(ctx, aDBObject, true);

	}

	/**
	 * Fills a missing context, then goes through basicDelete so the data security check runs.
	 */
	public void delete(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject) {

		if (aDBObject.getDBContext() == null) {

			aDBObject.setDBContext(ctx);

		}
		basicDelete(ctx, aDBObject);

	}

	/**
	 * Deletes one row by key: the suppressHistory check (YCP0442), before-delete extensions, then
	 * a literal-keyed DELETE that must remove exactly one row, else YFC0010. After-delete
	 * extensions run only on success.
	 */
	public void delete(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject, boolean bDeleteHangoff) {

		StringBuffer deleteStmt = new StringBuffer("DELETE ").append(getSQLComment()).append("  FROM ").append(getTableName()).append(" WHERE ");

		if (suppressHistory(ctx, "delete")) {

			throw new YFCException("YCP0442");

		}

		if (!DISABLE_EXTENSIONS) {

			YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, EP_BEFORE_DB_DELETE, aDBObject);

		}
		deleteStmt.append("ORDER_TS_TAG_KEY=");

		deleteStmt.append('\'');

		deleteStmt.append(fixDBString(aDBObject.getOrder_Ts_Tag_Key()));

		deleteStmt.append('\'');

		Statement stmt = null;

		try {

			startTimer("YFS_Order_Ts_TagDBHome.delete");

			sqlLog(deleteStmt);

			stmt = createStatement(ctx);

			if (stmt.executeUpdate(deleteStmt.toString()) != 1) {

				YFCException yex = new YFCException("YFC0010");

				yex.setAttribute("ErrorRelatedMoreInfo", "The Statement that was being executed is [" + deleteStmt.toString() + "]");

				throw yex;

			}
		} catch (SQLException ex) {

			YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());

			dbex.setSqlStatement(deleteStmt.toString());

			throw dbex;

		} finally {

			endTimer("YFS_Order_Ts_TagDBHome.delete", deleteStmt.toString());

			closeStatement(stmt);

		}
		if (!DISABLE_EXTENSIONS) {

			YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, EP_AFTER_DB_DELETE, aDBObject);

		}


	}

	/**
	 * Returns the number of rows deleted, with no row-count check and no before or after delete
	 * extension points; the builder is cloned before the data security extension sees it. The
	 * suppressHistory check comes after the statement text is built but before anything executes.
	 */
	public int deleteWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder) {

		if (pltQryBuilder != null)

			pltQryBuilder = pltQryBuilder.clone();

		if (!DISABLE_EXTENSIONS) {

			invokeDataSecurityExtensions(ctx, "beforeDeleteWithWhere", pltQryBuilder);

		}
		StringBuffer deleteStmt = new StringBuffer("DELETE ").append(getSQLComment()).append("  FROM ").append(getTableName());

		deleteStmt.append(" ");

		if (!YFCCommon.isVoid(pltQryBuilder)){

			deleteStmt.append(pltQryBuilder.getWhereClause());

		}
		if (suppressHistory(ctx, "deleteWithWhere")) {

			throw new YFCException("YCP0442");

		}

		PreparedStatement pstmt = null;

		int euRetVal = 0;

		try {

			startTimer("YFS_Order_Ts_TagDBHome.delete");

			sqlLog(deleteStmt);

			pstmt = prepareCall(ctx, deleteStmt.toString());

			if (!YFCCommon.isVoid(pltQryBuilder)){

				super.setObjectsIntoPS( ctx, pstmt, pltQryBuilder.getColumnValues());

			}
			euRetVal = pstmt.executeUpdate();

		} catch (SQLException ex) {

			YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());

			dbex.setSqlStatement(deleteStmt.toString());

			throw dbex;

		} finally {

			endTimer("YFS_Order_Ts_TagDBHome.delete", deleteStmt.toString());

			closeStatement(pstmt);

		}

		return euRetVal;

	}

	/**
	 * Runs the beforeDelete data security extension, then the keyed delete.
	 */
	final void basicDelete(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject) throws YFCDBException {

		if (!DISABLE_EXTENSIONS) {

			invokeDataSecurityExtensions(ctx, "beforeDelete",aDBObject);

		}

		delete(ctx, aDBObject, true);

	}

	/**
	 * Calls delete with false, skipping the data security extension that basicDelete runs.
	 */
	public void purge(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject) {

		delete(ctx,aDBObject, false);

	}

	/**
	 * Null, so listWithWhere adds no ordering unless the caller gives one.
	 */
	public static final String DEFAULT_ORDER_BY  = null;

	/**
	 * Fills a missing context, then calls the entity's delete; any failure is thrown on to the
	 * caller.
	 */
	public void deleteRecursive(YFCDBContext ctx, YFS_Order_Ts_TagBase obj) throws YFCDBException {

		try {

			if( obj.getDBContext() == null )

				obj.setDBContext(ctx);

			obj.delete();

		} catch ( Throwable e) {

			throw e;

		}

	}

	/**
	 * This home keeps no cache, so there is nothing to reset.
	 */
	public void resetCache(YFCDBContext ctx) {

	}

	/**
	 * Null objects and re-entrant calls return at once; otherwise the flag is set and cleared
	 * again in finally with no work between, so it is false again when the method returns.
	 */
	protected void updateHangoffRecursive(YFCDBContext ctx, YFS_Order_Ts_TagBase obj) throws YFCDBException {

		if (obj == null || obj.updateHangoffInProgress) {

			return;

		}
		try {

			obj.updateHangoffInProgress = true;

		} finally {

			obj.updateHangoffInProgress = false;
		}
	}

	/**
	 * The batch size comes from the yfs.batchsize property, parsed as a long and cast to int; a
	 * missing or non-numeric value makes parseLong throw NumberFormatException. The context holds
	 * a map from table name to a map from statement text to a BatchUpdateHelper with its prepared
	 * statement and queued count, so entities with the same changed columns share one statement.
	 * With batch size 3, the third call for one statement runs the batch and the fourth starts
	 * again at 1.
	 */
	public void addToBatch(YFCDBContext ctx, YFS_Order_Ts_TagBase aDBObject) throws YFCDBException
	{
			String prop =  YFCConfigurator.getInstance().getProperty("yfs.batchsize");

			int batchSize = (int)Long.parseLong(prop);

			int count = 0;

			String updstmt =getPreparedStatement(ctx,aDBObject);

			if (updstmt == null) {

				return;

			}
			PreparedStatement pstmt = null;

			Map batchUpdatemap = ctx.getMapForBatchUpdate();

			Map entityMap =(Map)batchUpdatemap.get(aDBObject.getTableName());

			if(YFCCommon.isVoid(entityMap))
			{
				entityMap = new HashMap();
			}
			BatchUpdateHelper helper= (BatchUpdateHelper)(entityMap.get(updstmt));

			if(!YFCCommon.isVoid(helper))
			{
					count=helper.getCount();

					pstmt =  helper.getPreparedStatement();

			} else {

					helper = new BatchUpdateHelper();

			}
			// A new helper, or one holding no statement, gets a freshly prepared statement and its
			// count restarts at 0.
			if(YFCCommon.isVoid(pstmt))
			{
					try {

						count = 0;

						pstmt = prepareCall(ctx,updstmt);

					} catch (SQLException ex) {

						YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());

						dbex.setSqlStatement(updstmt);

						throw dbex;

					}

			}
			try
			{
					int flagCount = 0;

				// Parameters are bound in the same order getPreparedStatement writes its
				// placeholders: header key, then ETL time, then the key.
				if (aDBObject.flags.get(1) && aDBObject.order_Header_Key != null) {

					flagCount++;

					if (aDBObject.order_Header_Key.length() != 0) {

						setStringIntoPS(ctx,pstmt,flagCount,aDBObject.order_Header_Key,false,isCharField("ORDER_HEADER_KEY"));

					} else {

						// An empty header key is bound as a single space, as update writes it.
						pstmt.setString(flagCount," ");

					}
				}

				if (aDBObject.flags.get(2) && aDBObject.etl_Ts != null) {

					flagCount++;

					pstmt.setTimestamp(flagCount,aDBObject.etl_Ts);

					}

				// The key always takes the last position, matching "WHERE ORDER_TS_TAG_KEY= ?".
				flagCount++;

				setStringIntoPS(ctx,pstmt,flagCount,aDBObject.getPrimaryKey(),false,isCharField(getPrimaryKeyColumn()));

				pstmt.addBatch();

				// The count is incremented before the comparison, so the batch runs on the call
				// that queues the batchSize-th row.
				if(batchSize== ++count)
				{
					pstmt.executeBatch();

					count=0;

					pstmt.clearBatch();

				}
				// Helper, statement and count are written back on every call, so a newly created
				// helper or entity map is stored in the context; rows queued since the last run
				// stay in that statement's batch.
				helper.setCount(count);

				helper.setPreparedStatement(pstmt);

				entityMap.put(updstmt,helper);

				batchUpdatemap.put(aDBObject.getTableName(),entityMap);

				ctx.setMapForBatchUpdate(batchUpdatemap);

	 		}
	 		catch(SQLException ex)
			{
				YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());

				dbex.setSqlStatement(pstmt.toString());

				throw dbex;

	 		}
	}

	/**
	 * Builds the placeholder form of update's SET clause; the text depends only on which flags are
	 * set, which is what lets addToBatch use it as a map key. With both columns changed it reads
	 * "update <comment> YFS_ORDER_TS_TAG  set ORDER_HEADER_KEY = ? ,ETL_TS = ?  WHERE
	 * ORDER_TS_TAG_KEY= ?".
	 */
	private String getPreparedStatement(YFCDBContext ctx,YFS_Order_Ts_TagBase aDBObject){

		StringBuffer stmt = new StringBuffer();

		if (aDBObject.flags.get(1) && aDBObject.order_Header_Key != null) {

			stmt.append(",ORDER_HEADER_KEY = ? ");

		}

		if (aDBObject.flags.get(2) && aDBObject.etl_Ts != null) {

			stmt.append(",ETL_TS = ? ");

		}
		// No column to set: addToBatch then queues nothing.
		if (stmt.length() == 0) {

			return null;

		}
		stmt.deleteCharAt(0);

		stmt.insert(0, "update " + getSQLComment() + " " + getTableName() + "  set ");

		stmt.append(" WHERE ");

		stmt.append("ORDER_TS_TAG_KEY= ?");

		return stmt.toString();

	}

}
