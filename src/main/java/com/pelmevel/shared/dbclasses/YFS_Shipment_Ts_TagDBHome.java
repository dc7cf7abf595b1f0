/*
 * Maps rows of the YFS_SHIPMENT_TS_TAG table, with columns SHIPMENT_TS_TAG_KEY, SHIPMENT_KEY and
 * ETL_TS, to YFS_Shipment_Ts_Tag entities, and builds and runs the SQL that selects, lists,
 * inserts, updates, deletes and batch-updates them. A single shared instance is created at class
 * load and registered with the base home, and every caller reaches it through getInstance. The
 * select and list overloads fill in default arguments and pass everything to the base class's
 * selectEntityWithWhereClause, selectEntityWithWhereClausePS and listEntitiesWithWhereClause;
 * getObjectFromRS turns a result row into an entity. Where-clause builders turn an XML element's
 * attributes into either literal SQL text or a parameterized PLTQueryBuilder. Writes check
 * suppressHistory first and, unless DISABLE_EXTENSIONS is set, run registered extensions around
 * the statement.
 */
package com.pelmevel.shared.dbclasses;

import com.pelmevel.shared.dbi.YFS_Shipment_Ts_Tag;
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
 * Database home for the shipment TS tag entity. Bit positions 0, 1 and 2 of the entity's
 * loadedFlags and flags stand for SHIPMENT_TS_TAG_KEY, SHIPMENT_KEY and ETL_TS. getObjectFromRS,
 * update, updateWithWhere, addToBatch and getPreparedStatement all depend on that order. Bit 0 is
 * never checked when writing, so none of the update paths can change the key column.
 */
public class YFS_Shipment_Ts_TagDBHome extends YFCEntityDBHome{

   /**
    * this holds the singleton instance of this class.  Initialized directly 
    * using a static initializer.
    */
    protected static YFS_Shipment_Ts_TagDBHome _instance = new YFS_Shipment_Ts_TagDBHome();

    /**
     * Names of the extension points that YFCExtensionPointRegistry.invokeExtensions runs for this
     * table. The BEFORE points run before the statement executes. The AFTER points are reached
     * only when the statement succeeded, because any failure throws first. updateWithWhere and
     * deleteWithWhere do not fire these points; they run only the data-security hook.
     */
    public static final String EP_BEFORE_DB_INSERT = "dbclasses.YFS_Shipment_Ts_TagDBHome.BEFORE_DB_INSERT";
    public static final String EP_BEFORE_DB_UPDATE = "dbclasses.YFS_Shipment_Ts_TagDBHome.BEFORE_DB_UPDATE";
    public static final String EP_BEFORE_DB_DELETE = "dbclasses.YFS_Shipment_Ts_TagDBHome.BEFORE_DB_DELETE";
    public static final String EP_AFTER_DB_INSERT = "dbclasses.YFS_Shipment_Ts_TagDBHome.AFTER_DB_INSERT";
    public static final String EP_AFTER_DB_UPDATE = "dbclasses.YFS_Shipment_Ts_TagDBHome.AFTER_DB_UPDATE";
    public static final String EP_AFTER_DB_DELETE = "dbclasses.YFS_Shipment_Ts_TagDBHome.AFTER_DB_DELETE";

    /**
     * Because this is null, a list call with a void orderBy falls back to null, and no ORDER BY
     * text is added.
     */
    public static final String DEFAULT_ORDER_BY = null;

   /**
    * This should be set only in case you want to provide your custom implementation of this class.
    * The objects in the system will point to the set instance.
    */
    public static void setInstance(YFS_Shipment_Ts_TagDBHome val)
    {
        // Only changes what getInstance returns afterwards. It does not call setBaseDBHomeInstance
        // again, so the object registered in the static block stays registered with the base home.
        _instance = val;
    }

   /**
    * static initializer registering the single instance with the base home.
    */
    static 
    {
        // Static initializers run in textual order, so _instance is already constructed when this
        // block runs and getInstance() does not return null here.
        setBaseDBHomeInstance("YFS_SHIPMENT_TS_TAG", getInstance());
    }

   /**
    * Gets instance of this object
    */

    public static YFS_Shipment_Ts_TagDBHome getInstance()
    {
        // Returns the shared instance, which is the one built at class load unless setInstance has
        // replaced it.
        return _instance;
    }

   /**
    * protected constructor. using singleton mode
    */
    protected YFS_Shipment_Ts_TagDBHome()
    {
        // The attribute map is read from a serialized resource, looked up relative to this class's
        // package, when the singleton is constructed.
        loadAttributes(YFS_Shipment_Ts_TagDBHome.class.getResourceAsStream("YFS_Shipment_Ts_TagAttributeMap.ser"));
    }

    public String getTableCode() {
    	// The table code matches the table name. selectWithPK and selectWithKey use it to qualify
    	// the key column, for example YFS_SHIPMENT_TS_TAG.SHIPMENT_TS_TAG_KEY.
    	return "YFS_SHIPMENT_TS_TAG";
    }

    public String getTableName() {
    	// Used in every INSERT, UPDATE and DELETE statement built below, and as the second-level
    	// map key in addToBatch (through the entity's getTableName).
    	return "YFS_SHIPMENT_TS_TAG";
    }

    /**
     * Returns the supported table types for this table 
     */
    private static final String[] supportedTableTypes = {"TRANSACTION"};
    /**
     * The same static array instance is returned on every call.
     */
    public String[] getSupportedTableTypes() {
    	return supportedTableTypes;
    }
	
    public String [] getPrimaryKeyAttrNames() {
        // A fresh one-element array is built on each call; the single key attribute is
        // ShipmentTsTagKey.
        return new String[]{"ShipmentTsTagKey"};
    }

    public  boolean isEntityConfiguredForTS() {
        // Reports that this entity is not configured for TS.
        return false;
    }	
    
    public String getEntityName() {
        // Entity name reported to the framework; it differs from the table name by the YFS_ prefix
        // and case.
        return "Shipment_Ts_Tag";
    }
    
   /**
    * creates a new object of type of this entity.
    */
    public YFCEntity newEntityInstance(YFCDBContext ctx) {
        // Delegates to the entity's own factory with the given context.
        return YFS_Shipment_Ts_Tag.newInstance(ctx);
    }

    public String getXMLName() {
    	// Element name used for a single record in XML.
    	return "ShipmentTsTag";
    }

    public String getListXMLName() {
    	// Element name used for a list of records in XML.
    	return "ShipmentTsTagList";
    }

    public boolean isHistory() {
    	// Marks this table as a non-history table.
    	return false;
    }

    /**
     * SELECT methods applicable only for entity tables.
     */

    public YFS_Shipment_Ts_Tag selectWithWhere(YFCDBContext ctx, String aWhereClause) throws YFCDBException {
        // All select overloads end in the five-argument forms below. When an argument is left out,
        // forUpd and wait default to false and columns defaults to null, which is passed through
        // unchanged.
        return selectWithWhere(ctx, aWhereClause, null);
    }

    public YFS_Shipment_Ts_Tag selectWithWhere(YFCDBContext ctx, String aWhereClause, Set columns) throws YFCDBException {
        return selectWithWhere(ctx, aWhereClause, false, false, columns);
    }

    public YFS_Shipment_Ts_Tag selectWithWhere(YFCDBContext ctx, String aWhereClause, boolean forUpd, boolean wait) throws YFCDBException {
        return selectWithWhere(ctx, aWhereClause, forUpd, wait, null);
    }

    /**
     * The base class returns a generic entity; it is cast to this table's entity type for the
     * caller.
     */
    public YFS_Shipment_Ts_Tag selectWithWhere(YFCDBContext ctx, String aWhereClause, boolean forUpd, boolean wait, Set columns) {
        return (YFS_Shipment_Ts_Tag)
	       super.selectEntityWithWhereClause(ctx, aWhereClause, forUpd, wait, columns);
    }

    /**
     * Same chain as the string forms, but the where clause comes as a PLTQueryBuilder carrying its
     * own bound values.
     */
    public YFS_Shipment_Ts_Tag selectWithWhere(YFCDBContext ctx, PLTQueryBuilder queryBuilder) throws YFCDBException {
            return selectWithWhere(ctx, queryBuilder, null);
    }

    public YFS_Shipment_Ts_Tag selectWithWhere(YFCDBContext ctx, PLTQueryBuilder queryBuilder, Set columns) throws YFCDBException {
            return selectWithWhere(ctx, queryBuilder, false, false, columns);
    }

    public YFS_Shipment_Ts_Tag selectWithWhere(YFCDBContext ctx, PLTQueryBuilder queryBuilder,
                                boolean forUpd, boolean wait) throws YFCDBException
    {
            return selectWithWhere(ctx, queryBuilder, forUpd, wait, null);
    }

    /**
     * The base call decides row locking from forUpd and wait exactly as with a string where
     * clause.
     */
    public YFS_Shipment_Ts_Tag selectWithWhere(YFCDBContext ctx, PLTQueryBuilder queryBuilder,
            boolean forUpd, boolean wait, Set columns) {
        return (YFS_Shipment_Ts_Tag)
               super.selectEntityWithWhereClause(ctx, queryBuilder, forUpd, wait, columns);
    }

    /**
     * LIST methods applicable only for entity tables.
     */

    public void listWithWhere(YFCDBContext ctx,String aWhereClause, String orderBy, List aList, int aMaxRows)  throws YFCDBException {
        // Passes a null column set so the six-argument form does the work.
        listWithWhere(ctx, aWhereClause, orderBy, aList, aMaxRows, null);
    }

    public void listWithWhere(YFCDBContext ctx,String aWhereClause, String sOrderBy, List aList, int aMaxRows, Set columns) throws YFCDBException {

        // A void orderBy from the caller falls back to DEFAULT_ORDER_BY, which is null, so the
        // next check finds nothing to add.
        String orderBy = sOrderBy;
        if (isVoid(orderBy)) {
            orderBy = DEFAULT_ORDER_BY;
        }

        // The order text is appended after one space with no keyword added, so the caller passes
        // the full clause. For example, " WHERE SHIPMENT_KEY='S1'" with "ORDER BY ETL_TS" becomes
        // " WHERE SHIPMENT_KEY='S1' ORDER BY ETL_TS".
        if (!YFCCommon.isVoid(orderBy)) {
            aWhereClause = aWhereClause + " " + orderBy;
        }
        listWithWhere(ctx, aWhereClause, aList, aMaxRows, columns);

    }

    /**
     * Returns a new list holding at most aMaxRows entities.
     */
    public List listWithWhere(YFCDBContext ctx,String aWhereClause, int aMaxRows)  throws YFCDBException  {
        return listWithWhere(ctx, aWhereClause, aMaxRows, null);
    }
    
    public List listWithWhereUnCommited(YFCDBContext ctx, String aWhereClause, int aMaxRows){
    	// -1 marks that the current isolation level was never read. If
    	// getTransactionIsolationLevel throws, the finally block then leaves the level alone.
    	int level= -1;
    	try{
        level = getTransactionIsolationLevel(ctx);
       	// The switch to read-uncommitted happens after the old level is saved, so the finally
       	// block can always put it back once it has been read, even if the switch or the query
       	// throws.
       	setIsolationLevelUncommited(ctx);
    	return listWithWhere(ctx,aWhereClause,aMaxRows);
    	}finally{
    		if(level != -1)
    		resetIsolationLevel(ctx, level);
    	}
    	
    }

    /**
     * Builds a new ArrayList and fills it through the list-filling overload, so the caller always
     * gets a non-null list.
     */
    public List listWithWhere(YFCDBContext ctx,String aWhereClause, int aMaxRows, Set columns)  throws YFCDBException  {
        List retVal = new ArrayList();
        listWithWhere(ctx, aWhereClause, retVal, aMaxRows, columns);
        return retVal;
    }


    public void listWithWhere(YFCDBContext ctx,String aWhereClause, List aList, int aMaxRows)  throws YFCDBException {
        listWithWhere(ctx, aWhereClause, aList, aMaxRows, null);
    }

    /**
     * Every string-based list overload ends here and hands off to the base class.
     */
    public void listWithWhere(YFCDBContext ctx,String aWhereClause, List aList, int aMaxRows, Set columns) {
        super.listEntitiesWithWhereClause(ctx, aWhereClause, aList, aMaxRows, columns);
    }

    /*
     * Following methods will help us to get list using PLTQueryBuilder
     * i.e. query with place holder '?'. YFCDBContext will select or list
     * rows based on the PLTQueryBuilder  
     */
    public void listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, String orderBy, List aList, int aMaxRows)
            throws YFCDBException {
        // Passes a null column set to the full PLTQueryBuilder overload.
        listWithWhere(ctx, pltQryBuilder, orderBy, aList, aMaxRows, null);
    }

    public void listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, String sOrderBy, List aList,
            int aMaxRows, Set columns) throws YFCDBException {

        String orderBy = sOrderBy;
        // As with the string form, a void orderBy becomes null and nothing is added.
        if (isVoid(orderBy)) {
            orderBy = DEFAULT_ORDER_BY;
        }

        PLTQueryBuilder qb;
        if (YFCCommon.isVoid(orderBy)) {
            // With no ordering, the caller's builder is used directly.
            qb = pltQryBuilder;
        } else {
            // The order clause is added to a copy, so the caller's builder is never changed by
            // this method. Reusing that builder later does not pick up a second ORDER BY.
            qb = new PLTQueryBuilder(pltQryBuilder);
            qb.appendSpace().appendOrderBy(orderBy);
        }
        listWithWhere(ctx, qb, aList, aMaxRows, columns);
    }

    /**
     * Typed form that returns a new list of entities.
     */
    public List<YFS_Shipment_Ts_Tag> listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, int aMaxRows)
            throws YFCDBException {
        return listWithWhere(ctx, pltQryBuilder, aMaxRows, null);
    }

    public List<YFS_Shipment_Ts_Tag> listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, int aMaxRows, Set columns)
            throws YFCDBException {
        // A fresh list is created on every call and filled through the builder-based overload.
        List retVal = new ArrayList();
        listWithWhere(ctx, pltQryBuilder, retVal, aMaxRows, columns);
        return retVal;
    }

    public void listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, List aList, int aMaxRows)
            throws YFCDBException {
        listWithWhere(ctx, pltQryBuilder, aList, aMaxRows, null);
    }

    public void listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, List aList, int aMaxRows, Set columns) {
        // Every builder-based list overload ends here and hands off to the base class.
        super.listEntitiesWithWhereClause(ctx, pltQryBuilder, aList, aMaxRows, columns);
    }

    public List listWithWhereUnCommited(YFCDBContext ctx, PLTQueryBuilder pltBuilder, int aMaxRows) {
        // Same save, switch and restore sequence as the string form, using -1 as the sentinel for
        // "level not read".
        int level = -1;
        try {
            level = getTransactionIsolationLevel(ctx);
            setIsolationLevelUncommited(ctx);
            return listWithWhere(ctx, pltBuilder, aMaxRows);
        } finally {
            if (level != -1) {
                resetIsolationLevel(ctx, level);
            }
        }
    }        
        
   /**
    * returns a object instance corresponding to the row provided.
    * the fields are set to Loaded and not flags.set to changed.
    */
    protected YFCEntity getObjectFromRS(YFCDBContext ctx, ResultSet rs, boolean forUpdate) throws SQLException    {
        // The forUpdate flag has no effect here; the row is mapped the same way either way.
        return getObjectFromRS(ctx, rs);
    }

    /**
     * returns a object instance corresponding to the current row provided.
     * the fields are set to Loaded and not flags.set to changed.
     */
    public YFCEntity getObjectFromRS(YFCDBContext ctx, ResultSet rs) throws SQLException    {
        // The entity is marked as not new so that updateRecursive later updates the row instead of
        // inserting it again.
        YFS_Shipment_Ts_TagBase retVal = YFS_Shipment_Ts_Tag.newInstance(ctx);
        retVal.setNewRecord(false);
        // The auditor is attached as a listener before the fields are filled, so postInsert will
        // later see it as already registered for this object.
        if (ctx.getAuditor() != null) {
            retVal.addPropertyChangeListener(ctx.getAuditor());
        }

        // Fills the fields from the current row of the result set.
        getObjectFromRS(ctx, rs, retVal);
        return retVal;
    }

    /**
     * Fills an existing entity from the current row; the caller places the cursor on the row
     * beforehand.
     */
    public void  getObjectFromRS(YFCDBContext ctx, ResultSet rs, YFCEntity o) throws SQLException {
        YFS_Shipment_Ts_TagBase retVal = (YFS_Shipment_Ts_TagBase)o;
        // Columns are matched by name, not position, so the select list may hold any subset of
        // columns in any order. Columns it does not know are skipped.
        ResultSetMetaData rsmd = rs.getMetaData();

        for (int i = 1; i <= rsmd.getColumnCount(); i++) {
            String colName = rsmd.getColumnName(i);
            // Upper-casing and interning let the == checks below compare against the interned
            // string literals. A null column name stays null and matches no branch.
            colName = (colName == null)?null:colName.toUpperCase().intern();
            if ("SHIPMENT_TS_TAG_KEY" == colName){
                        // Values are trimmed, so a fixed-width value such as "K1   " is stored as
                        // "K1". Bit 0 of loadedFlags records that the key was read.
                        retVal.shipment_Ts_Tag_Key = rs.getString(i).trim();
                retVal.loadedFlags.set(0);
            } else
            if ("SHIPMENT_KEY" == colName){
                        // SHIPMENT_KEY is likewise trimmed and marked loaded with bit 1.
                        retVal.shipment_Key = rs.getString(i).trim();
                retVal.loadedFlags.set(1);
            } else
            if ("ETL_TS" == colName){
                       // The JDBC timestamp is wrapped in a YTimestamp and marked loaded with bit
                       // 2.
                       retVal.etl_Ts = YTimestamp.newTimestamp(rs.getTimestamp(i));
                retVal.loadedFlags.set(2);
            }
        }
    }

    /**
     * whereClause generation methods
     */
    public String getWhereClause(YFCElement element, String tableCode)
    {
        // Builds a literal SQL condition from the element's attributes. notFirst is passed through
        // each helper and returned by it, so only the conditions after the first get the AND
        // connector.
        StringBuffer sbuf = new StringBuffer();
        boolean notFirst = false;

        notFirst = addWhereClauseForNonDateDT("String", tableCode, sbuf ,"Shipment_Ts_Tag_Key","ShipmentTsTagKey",element,"AND", "SHIPMENT_TS_TAG_KEY",false,"null", false, notFirst, false, null, false);
        notFirst = addWhereClauseForNonDateDT("String", tableCode, sbuf ,"Shipment_Key","ShipmentKey",element,"AND", "SHIPMENT_KEY",false,"null", false, notFirst, false, null, false);
        // The date condition reads the attribute named EtlTime, not EtlTs, and maps it to column
        // ETL_TS.
        notFirst = addWhereClauseForDates(false,"YTimestamp", tableCode,sbuf ,"EtlTime",element,"AND", "ETL_TS",false, false, notFirst);

        // An optional Intersect child supplies a group of OR-joined conditions, built by
        // getIntersectingClause. That group is ANDed onto whatever came before, or stands alone
        // when nothing did.
        YFCElement intersect = element.getChildElement("Intersect");
        if(intersect != null) {
            String sIntersectWith = getIntersectingClause(intersect, tableCode);
            if (!isVoid(sIntersectWith) ) {
                if (notFirst) {
                    sbuf.append(" AND ").append(sIntersectWith).append(" ");
                }else {
                    sbuf.append(" ").append(sIntersectWith).append(" ");
                    notFirst = true;
                }
            }
        }
        // The advanced clause is appended before the wrapping below, so it ends up inside the
        // outer parentheses too.
        addAdvancedWhereClause(sbuf, element, tableCode);

        // An element with no usable attributes produces an empty string rather than "( )", so
        // callers can test the result for emptiness.
        if (sbuf.length() > 0) {
                sbuf.insert(0, " ( ");
                sbuf.append(" ) ");
        }
        return sbuf.toString();
    }

    /**
     * Same three attribute checks as getWhereClause, but joined with OR. This is the group that
     * getWhereClause ANDs in for an Intersect child.
     */
    public String getIntersectingClause(YFCElement element, String tableCode) {
        StringBuffer sbuf = new StringBuffer();
        boolean notFirst = false;

        notFirst = addWhereClauseForNonDateDT("String", tableCode, sbuf ,"Shipment_Ts_Tag_Key","ShipmentTsTagKey",element,"OR", "SHIPMENT_TS_TAG_KEY",false,"null", false, notFirst, false, null, false);
        notFirst = addWhereClauseForNonDateDT("String", tableCode, sbuf ,"Shipment_Key","ShipmentKey",element,"OR", "SHIPMENT_KEY",false,"null", false, notFirst, false, null, false);
        notFirst = addWhereClauseForDates(false,"YTimestamp", tableCode,sbuf ,"EtlTime",element,"OR", "ETL_TS",false, false, notFirst);

        if (sbuf.length() > 0) {
                sbuf.insert(0, " ( ");
                sbuf.append(" ) ");
        }
        return sbuf.toString();
    }

    /**
     * Only an Intersect child can add text here. notFirst is still false when it is tested, so the
     * group is added without a leading AND.
     */
    public String getExtendedWhereClause(YFCElement element, String tableCode) {
        StringBuffer sbuf = new StringBuffer();
        boolean notFirst = false;

        YFCElement intersect = element.getChildElement("Intersect");
        if(intersect != null) {
            // As written, getExtendedIntersectingClause builds nothing, so this method returns an
            // empty string for any element unless that method is overridden.
            String sIntersectWith = getExtendedIntersectingClause(intersect, tableCode);
            if (!isVoid(sIntersectWith) ) {
                if (notFirst) {
                    sbuf.append(" AND ").append(sIntersectWith).append(" ");
                }else {
                    sbuf.append(" ").append(sIntersectWith).append(" ");
                    notFirst = true;
                }
            }
        }
        if (sbuf.length() > 0) {
                sbuf.insert(0, " ( ");
                sbuf.append(" ) ");
        }
        return sbuf.toString();
    }

    public String getExtendedIntersectingClause(YFCElement element, String tableCode) {
        // Nothing is appended to the buffer, so the length check fails and an empty string is
        // returned.
        StringBuffer sbuf = new StringBuffer();

        if (sbuf.length() > 0) {
                sbuf.insert(0, " ( ");
                sbuf.append(" ) ");
        }
        return sbuf.toString();
    }
    /*
     * Where clause parameterized for getting PLTQueryBuilder instead of StringBuffer.
     * Select and List methods will be using PLTQueryBuilder. This WhereClausePS will 
     * return where clause query for PLTQueryBuilder  
     */
    public PLTQueryBuilder getWhereClausePS(YFCElement element, String tableCode) {
        // Parameterized counterpart of getWhereClause: values go into the builder as bound
        // parameters instead of literals. The leading true on the date helper selects its
        // builder-friendly form.
        PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);
        boolean notFirst = false;

        notFirst = addWhereClauseForNonDateDT("String", tableCode, pltQueryBuilder, "Shipment_Ts_Tag_Key",
                        "ShipmentTsTagKey", element,"AND", "SHIPMENT_TS_TAG_KEY", false, "null", false, notFirst, false, null,
                        false);
        notFirst = addWhereClauseForNonDateDT("String", tableCode, pltQueryBuilder, "Shipment_Key",
                        "ShipmentKey", element, "AND", "SHIPMENT_KEY", false, "null", false, notFirst, false, null, false);
        notFirst = addWhereClauseForDates(true, "YTimestamp", tableCode, pltQueryBuilder, "EtlTime", element,
                        "AND", "ETL_TS", false, false, notFirst);

        YFCElement intersect = element.getChildElement("Intersect");
        if (intersect != null) {
            PLTQueryBuilder qryIntersectWith = getIntersectingClausePS(intersect, tableCode);
            // The Intersect group is joined only when it exists and actually holds conditions, so
            // an empty group never adds a dangling AND.
            if (!isVoid(qryIntersectWith) && qryIntersectWith.hasQueryAdded()) {
                if (notFirst) {
                    pltQueryBuilder.appendAND().appendQueryBuilder(qryIntersectWith);
                } else {
                    pltQueryBuilder.appendQueryBuilder(qryIntersectWith);
                    notFirst = true;
                }
            }
        }
        // Advanced conditions are added to the inner builder, so they fall inside the parentheses
        // added next.
        addAdvancedWhereClause(pltQueryBuilder, element, tableCode);
        
        // Wraps the result in parentheses only when something was added. Otherwise an empty
        // builder, never null, is returned, and hasQueryAdded on it is the test for "no
        // condition".
        PLTQueryBuilder queryBuilder = new PLTQueryBuilder(false);
        if (pltQueryBuilder.hasQueryAdded()) {
            queryBuilder.appendOpenParenthesis().appendQueryBuilder(pltQueryBuilder)
                    .appendCloseParenthesis();
        }                
        return queryBuilder;
    }

    /*
     * Where clause parameterized for getting PLTQueryBuilder instead of StringBuffer.
     * Select and List methods will be using PLTQueryBuilder. This getIntersectingClausePS 
     * will return where clause query for PLTQueryBuilder  
     */
    public PLTQueryBuilder getIntersectingClausePS(YFCElement element, String tableCode) {
        // OR-joined, parameterized version of the three attribute checks, used for the Intersect
        // child in getWhereClausePS.
        PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);
        boolean notFirst = false;

        notFirst = addWhereClauseForNonDateDT("String", tableCode, pltQueryBuilder, "Shipment_Ts_Tag_Key",
                        "ShipmentTsTagKey", element, "OR", "SHIPMENT_TS_TAG_KEY", false, "null", false, notFirst,
                        false, null, false);
        notFirst = addWhereClauseForNonDateDT("String", tableCode, pltQueryBuilder, "Shipment_Key",
                        "ShipmentKey", element, "OR", "SHIPMENT_KEY", false, "null", false, notFirst, false, null,
                        false);
        notFirst = addWhereClauseForDates(true, "YTimestamp", tableCode, pltQueryBuilder, "EtlTime", element,
                        "OR", "ETL_TS", false, false, notFirst);
        
        // Same wrapping rule as getWhereClausePS: parentheses only around a non-empty group.
        PLTQueryBuilder queryBuilder = new PLTQueryBuilder(false);
        if (pltQueryBuilder.hasQueryAdded()) {
            queryBuilder.appendOpenParenthesis().appendQueryBuilder(pltQueryBuilder)
                    .appendCloseParenthesis();
        }
        return queryBuilder;

    }

    /*
     * Where clause parameterized for getting PLTQueryBuilder instead of StringBuffer.
     * Select and List methods will be using PLTQueryBuilder. This method will
     * return where clause query for PLTQueryBuilder  
     */
    public PLTQueryBuilder getExtendedWhereClausePS(YFCElement element, String tableCode){
        // Unlike getWhereClausePS, the result is not wrapped in parentheses.
        PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);
        boolean notFirst = false;

        YFCElement intersect = element.getChildElement("Intersect");
        if (intersect != null) {
            // getExtendedIntersectingClausePS returns an empty builder here, so hasQueryAdded
            // fails and the builder returned stays empty.
            PLTQueryBuilder qryIntersectWith = getExtendedIntersectingClausePS(intersect, tableCode);
            if (!isVoid(qryIntersectWith) && qryIntersectWith.hasQueryAdded()) {
                if (notFirst) {
                    pltQueryBuilder.appendAND().appendQueryBuilder(qryIntersectWith);
                } else {
                    pltQueryBuilder.appendQueryBuilder(qryIntersectWith);
                    notFirst = true;
                }
            }
        }
        return pltQueryBuilder;
    }

    /*
     * Where clause parameterized for getting PLTQueryBuilder instead of StringBuffer.
     * Select and List methods will be using PLTQueryBuilder. This method will
     * return where clause query for PLTQueryBuilder  
     */
    public PLTQueryBuilder getExtendedIntersectingClausePS(YFCElement element, String tableCode){
        // Returns a new, empty builder for every element.
        PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);

        return pltQueryBuilder;
    }
    
    /**
     * Builds the query node for this table. The table text is the name and the code separated by
     * two spaces, "YFS_SHIPMENT_TS_TAG  YFS_SHIPMENT_TS_TAG", which gives the table an alias equal
     * to its code. useQryBldr chooses between a parameterized builder and a literal where string.
     */
    protected YFCQueryBuilder.EntityNode getWhereClauseNodeForMainTable(YFCDBContext ctx, YFCElement element, boolean useQryBldr) {
        YFCQueryBuilder.EntityNode retVal = null;
        if(useQryBldr){
            PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);
            // The parameterized clause is copied into a fresh builder before it is handed to the
            // node.
            pltQueryBuilder.appendQueryBuilder(getWhereClausePS(element));
            retVal = new YFCQueryBuilder.EntityNode(getTableName() + "  " + getTableCode(),
                    pltQueryBuilder, null);
        } else {
        retVal = new YFCQueryBuilder.EntityNode(getTableName() + "  " + getTableCode(), getWhereClause(element), null);
        }
        // The context and plain table name are set on the node after either branch.
        retVal.setContext(ctx);
        retVal.setTableName(getTableName());
        return retVal;
    }

    public YFCQueryBuilder.EntityNode getWhereClauseNode(YFCDBContext ctx, YFCElement element, boolean useQryBldr){
        // This table has no joined tables, so the node for the main table is the whole result.
        return getWhereClauseNodeForMainTable(ctx, element, useQryBldr);
    }

    /**
     * SELECT WITH PRIMARY KEY specific methods
     */
    public YFS_Shipment_Ts_Tag selectWithPK(YFCDBContext ctx, String shipment_Ts_Tag_Key) throws YFCDBException
    {
        // Plain read: no row lock.
        return selectWithPK(ctx, shipment_Ts_Tag_Key, false, false, null);
    }

    public YFS_Shipment_Ts_Tag selectWithPKForUpd(YFCDBContext ctx, String shipment_Ts_Tag_Key) throws YFCDBException
    {
        // ForUpd asks for a row lock without waiting (forUpd true, wait false).
        return selectWithPK(ctx, shipment_Ts_Tag_Key, true, false, null);
    }

    public YFS_Shipment_Ts_Tag selectWithPKForUpdWait(YFCDBContext ctx, String shipment_Ts_Tag_Key) throws YFCDBException
    {
        // ForUpdWait asks for a row lock and waits for it (both flags true).
        return selectWithPK(ctx, shipment_Ts_Tag_Key, true, true, null);
    }

    public YFS_Shipment_Ts_Tag selectWithPK(YFCDBContext ctx, String shipment_Ts_Tag_Key, Set columns) throws YFCDBException
    {
        return selectWithPK(ctx, shipment_Ts_Tag_Key, false, false, columns);
    }

    public YFS_Shipment_Ts_Tag selectWithPKForUpd(YFCDBContext ctx, String shipment_Ts_Tag_Key, Set columns) throws YFCDBException
    {
        return selectWithPK(ctx, shipment_Ts_Tag_Key, true, false, columns);
    }

    public YFS_Shipment_Ts_Tag selectWithPKForUpdWait(YFCDBContext ctx, String shipment_Ts_Tag_Key, Set columns) throws YFCDBException
    {
        return selectWithPK(ctx, shipment_Ts_Tag_Key, true, true, columns);
    }

    /**
     * All primary-key selects end here. The where text is " WHERE
     * (YFS_SHIPMENT_TS_TAG.SHIPMENT_TS_TAG_KEY = ?)", and its one placeholder is bound from
     * arr[0].
     */
    private YFS_Shipment_Ts_Tag selectWithPK(YFCDBContext ctx, String shipment_Ts_Tag_Key, boolean forUpd, boolean wait, Set columns) throws YFCDBException
    {
        StringBuffer sbuf = new StringBuffer();
        Object arr[] = new Object[1];
        sbuf.append(" WHERE (");
        sbuf.append(getTableCode()).append(".SHIPMENT_TS_TAG_KEY = ?");
        // The key goes through fixKeyAttribute before binding and is typed as a String attribute.
        arr[0] = new YFCAttrType("ShipmentTsTagKey", fixKeyAttribute(shipment_Ts_Tag_Key), "String");
        sbuf.append(")");
        String whereClause = sbuf.toString();

        return (YFS_Shipment_Ts_Tag)
            selectEntityWithWhereClausePS(ctx, whereClause,
                forUpd, wait, columns, arr);
    }

    public YFS_Shipment_Ts_Tag selectWithKey(YFCDBContext ctx, YFCElement element) {
        String whereClause = null;
        Object arr[] = null;

            // Only ShipmentTsTagKey is considered. When it is void, no query is run and the method
            // returns null.
            if (!isVoid(element.getAttribute("ShipmentTsTagKey"))) {
                whereClause = (" WHERE (" +getTableCode()+ ".SHIPMENT_TS_TAG_KEY = ?)");

                arr = new Object[1];
                arr[0] = new YFCAttrType("ShipmentTsTagKey", fixKeyAttribute(element.getAttribute("ShipmentTsTagKey")), "String");
            }
            if (whereClause == null) {
            return null;
        }
        // SelectMethod picks the locking mode. A null value or NONE reads without a lock, NO_WAIT
        // locks without waiting, and WAIT locks and waits. Any other value throws YCP0450 after
        // the where clause has been built but before any query runs.
        String selectMethod = element.getAttribute("SelectMethod");
        if (selectMethod == null || "NONE".equals(selectMethod)) {
            return (YFS_Shipment_Ts_Tag)
                 selectEntityWithWhereClausePS(ctx, whereClause, false, false, null, arr);
        }else if ("NO_WAIT".equals(selectMethod) ) {
            return (YFS_Shipment_Ts_Tag)
                 selectEntityWithWhereClausePS(ctx, whereClause, true, false, null, arr);
        }else if ("WAIT".equals(selectMethod)) {
            return (YFS_Shipment_Ts_Tag)
                 selectEntityWithWhereClausePS(ctx, whereClause, true, true, null, arr);
        }
        else {
            throw new YFCException("YCP0450");
        }
    }

    /**
     * INSERT methods. Handle common processing before inserting the record.
     */

    public void insert(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject)throws YFCDBException {
        //if the primary key field is not set, then create new unique primary key.
        if ( isVoid(aDBObject.getShipment_Ts_Tag_Key( )) ) {
            // A key is generated from getUniqueKey only when the caller left it void; a key the
            // caller supplied is kept as is.
            aDBObject.setShipment_Ts_Tag_Key(getUniqueKey(ctx, getTableName()));
        }

        // An existing context on the entity is not replaced.
        if (aDBObject.getDBContext() == null) {
            aDBObject.setDBContext(ctx);
        }
        // Runs before the actual insert. In this class it only sets and clears the in-progress
        // flag.
        updateHangoffRecursive(ctx, aDBObject);
        // Hands off to the entity's insertNoKeyGen for the row write, now that the key and context
        // are set.
        aDBObject.insertNoKeyGen();
    }
    /**
     * Null key fields become a single space, and a null ETL_TS becomes the database date from the
     * context. Because this runs first in insertNoKeyGen, setStringDefaults afterwards finds no
     * null strings left.
     */
    protected void setDefaults( YFCDBContext ctx, YFS_Shipment_Ts_TagBase obj) {
        if (obj.shipment_Ts_Tag_Key==null)
            obj.shipment_Ts_Tag_Key=" ";
        if (obj.shipment_Key==null)
            obj.shipment_Key=" ";
        if (obj.etl_Ts == null)
           obj.etl_Ts=YTimestamp.newTimestamp(ctx.getDBDate().getTime());

    }

    public void  insertNoKeyGen(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject) throws YFCDBException {
        // A suppressed insert throws YCP0440 before defaults, extensions or SQL run, so nothing is
        // written.
        if ( suppressHistory(ctx, "insert")){
            throw new YFCException("YCP0440");
        }
        // Defaults are filled before the BEFORE_DB_INSERT extensions, so extensions see the values
        // that will be written.
        setDefaults(ctx,aDBObject);
        setStringDefaults(aDBObject);
        setNumberDefaults(aDBObject);

        if (!DISABLE_EXTENSIONS) {
           YFCExtensionPointRegistry.getInstance()
           .invokeExtensions(ctx, EP_BEFORE_DB_INSERT, aDBObject);
        }

        // Columns and placeholders are in the same order as the setString and setTimestamp calls
        // below.
        String insertStmt =  "INSERT  " + getSQLComment() + "  INTO " + getTableName() + "(SHIPMENT_TS_TAG_KEY,SHIPMENT_KEY,ETL_TS) values (?,?,?)";

        startTimer("YFS_Shipment_Ts_TagDBHome.insert");

        // The log text is built up front. If it is null when a SQLException occurs, it is rebuilt
        // with true so the exception can carry a statement.
        String sqlLog = sqlLogForInsertNoKeyGen(aDBObject, false);
        PreparedStatement pstmt = null;
        try {
            pstmt = prepareCall(ctx, insertStmt);
            pstmt.setString(1, fixDBStringForPS(aDBObject.shipment_Ts_Tag_Key,false));
            pstmt.setString(2, fixDBStringForPS(aDBObject.shipment_Key,false));
            
            		// A void ETL_TS is written as the null timestamp. After setDefaults, this
            		// happens only if an extension cleared the value.
            		if(YFCCommon.isVoid(aDBObject.etl_Ts)) {
            			pstmt.setTimestamp(3, new Timestamp(YTimestamp.getNullTimestamp().getTime()));
            		} else {
            			pstmt.setTimestamp(3, new Timestamp(aDBObject.etl_Ts.getTime()));
            		}
            

            // Exactly one row must be inserted; any other count throws YFC0011 with the statement
            // text attached.
            if (pstmt.executeUpdate() != 1)
            {
                YFCException yex = new YFCException("YFC0011");
                yex.setAttribute("ErrorRelatedMoreInfo", "The Statement that was being executed is ["+insertStmt+"]");
                throw yex;
            }
            // After success the change flags are cleared, every column is marked loaded and the
            // record is no longer new. A later update then writes only columns changed afterwards,
            // and updateRecursive takes the update path instead of inserting again.
            aDBObject.setFlags(false);
            aDBObject.setLoadedFlags(true);
            aDBObject.setNewRecord(false);
            postInsert(ctx, aDBObject);
        } catch (SQLException ex ) {
            // The SQLException is wrapped in a YFCDBException tagged with the database type, the
            // table code and the logged statement.
            YFCDBException dbex  = getYFCException(ctx, ex,ctx.getDBType(),getTableCode());
            if(sqlLog == null) {
                sqlLog = sqlLogForInsertNoKeyGen(aDBObject, true);
            }
            dbex.setSqlStatement(sqlLog);
            throw dbex;
        } finally {
            // The timer is stopped and the statement closed whether the insert succeeded or
            // failed.
            endTimer("YFS_Shipment_Ts_TagDBHome.insert",insertStmt);
            closeStatement(pstmt);
        }
        // Reached only when no exception was thrown, so AFTER_DB_INSERT extensions see a
        // committed-to-statement row.
        if (!DISABLE_EXTENSIONS) {
            YFCExtensionPointRegistry.getInstance()
            .invokeExtensions(ctx, EP_AFTER_DB_INSERT, aDBObject);
        }
    }

    /**
     * Builds a readable version of the insert for logs, with each value quoted inline. A void
     * ETL_TS is shown as the null timestamp's string, matching what the insert binds.
     */
    protected String getSQLLogForInsertNoKeyGen(YFCEntity entity){
        YFS_Shipment_Ts_TagBase aDBObject = (YFS_Shipment_Ts_TagBase) entity;
        StringBuffer istmt = new StringBuffer("PREPARED STATEMENT - INSERT ").append(getSQLComment()).append(" INTO ").append(getTableName()).append("(SHIPMENT_TS_TAG_KEY,SHIPMENT_KEY,ETL_TS) values");
        istmt.append(" ( ");
        istmt.append("'").append(fixDBStringForPS(aDBObject.shipment_Ts_Tag_Key)).append("'");
        istmt.append(",").append("'").append(fixDBStringForPS(aDBObject.shipment_Key)).append("'");
        istmt.append(",").append("'").append((YFCCommon.isVoid(aDBObject.etl_Ts))?YTimestamp.getNullTimestamp().getString():aDBObject.etl_Ts.getString()).append("'");
        istmt.append("  ) ");
        return istmt.toString();
    }


    protected void postInsert(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject) {
        // When an auditor exists but is not yet a listener on this entity, it gets one synthetic
        // INSERTED event with old value null and the entity as new value. An entity read through
        // getObjectFromRS already has the auditor attached and gets no event.
        if (ctx.getAuditor() != null && !aDBObject.hasPropertyChangeListener(ctx.getAuditor())) {
            PropertyChangeEvent pev = new PropertyChangeEvent(aDBObject, "INSERTED", null, aDBObject);
            ctx.getAuditor().propertyChange(pev);
        }
        // The context is set even when there is no auditor.
        aDBObject.setDBContext(ctx);
    }

    protected void setDBDates(YFCDBContext ctx, YFS_Shipment_Ts_TagBase obj) {
            // Unlike setDefaults, this fills ETL_TS through the setter rather than by assigning
            // the field.
            if (obj.etl_Ts == null)
                        obj.setEtl_Ts(YTimestamp.newTimestamp(ctx.getDBDate().getTime()));

    }

    protected void setStringDefaults(YFS_Shipment_Ts_TagBase obj) {
            // Only the two string columns can be null here; each null becomes a single space.
            if (obj.shipment_Ts_Tag_Key == null)
                           obj.shipment_Ts_Tag_Key =" ";
            if (obj.shipment_Key == null)
                           obj.shipment_Key =" ";
    }

    /**
     * The table has no numeric columns, so there is nothing to default.
     */
    protected void setNumberDefaults(YFS_Shipment_Ts_TagBase obj) {
    }

    /**
     * UPDATE entity with primary key info
     */
    public void updateRecursive(YFCDBContext ctx, YFS_Shipment_Ts_TagBase obj) throws YFCDBException {
        // Guards against running again for the same object while an update or hangoff update is
        // already in progress for it.
        if (obj.updateInProgress || obj.updateHangoffInProgress) return;
        try {
            obj.updateInProgress=true;
            //obj must be first be inserted in database before it can be updated.
            if (obj.isNewRecord()) {
                obj.setDBContext(ctx);
                obj.insert();
                return;

            }

            if (obj.getDBContext() == null) {
                obj.setDBContext(ctx);
            }
            // Existing records go through the entity's update after the context is filled in.
            obj.update();
        } finally {
            obj.updateInProgress=false;
        }
    }


    /**
     * UPDATE entity with primary key info
     */

    final void basicUpdate(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject) throws YFCDBException {
        // Updates with no lock id.
        update(ctx, aDBObject, null);
    }

    public void  updateNoCheck(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject) throws YFCDBException {
        //nothing to do when the object is missing or unchanged.
        if ((aDBObject == null) || (!aDBObject.hasChanged())) {
            return ;
        }
        update(ctx, aDBObject,null);
    }

    /**
     * UPDATE entity with primary key info
     */
    public void  update(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject) throws YFCDBException {
        // Sets the context only if the entity has none, then goes through basicUpdate.
        if (aDBObject.getDBContext() == null) {
            aDBObject.setDBContext(ctx);
        }
        basicUpdate(ctx, aDBObject);
    }

    final void update(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject, Long newLockid) throws YFCDBException {
         // A suppressed update throws YCP0441 before anything else happens.
         if ( suppressHistory(ctx, "update")){
            throw new YFCException("YCP0441");
        }
        updateHangoffRecursive(ctx, aDBObject);
        // Checked after updateHangoffRecursive, which returns quietly for a null object.
        if ((aDBObject == null) || (!aDBObject.hasChanged())) {
            return ;
        }

        if (!DISABLE_EXTENSIONS) { 
          // The data-security hook runs before the BEFORE_DB_UPDATE extensions, so both see the
          // values as changed by the caller.
          invokeDataSecurityExtensions(ctx,"beforeUpdate", aDBObject);
          
            YFCExtensionPointRegistry.getInstance()
            .invokeExtensions(ctx, EP_BEFORE_DB_UPDATE, aDBObject);
        }

        StringBuffer updclause = new StringBuffer();

        // A column is written only if its change bit is set and its value is not null. An empty
        // SHIPMENT_KEY is written as a single space, matching the insert defaults, and the value
        // is quoted inline through fixDBString rather than bound.
        if (aDBObject.flags.get(1) && aDBObject.shipment_Key != null) {
                updclause.append(",SHIPMENT_KEY = ");
                updclause.append('\'');
                if ( aDBObject.shipment_Key.length() != 0) {
                                updclause.append(fixDBString(aDBObject.shipment_Key,false));
                } else {
                                updclause.append(' ');
                }
                updclause.append('\'');
        }

        // ETL_TS is inlined in the form formatTimestamp produces.
        if (aDBObject.flags.get(2) && aDBObject.etl_Ts != null) {
                updclause.append(",ETL_TS = ");
                updclause.append(formatTimestamp(aDBObject.etl_Ts));
        }

        // Columns changed to null are not written, so when they are the only changes there is
        // nothing to update.
        if (updclause.length() == 0) {
            return ;
        }
        // Drops the leading comma. For example, ",SHIPMENT_KEY = 'S1',ETL_TS = <ts>" becomes
        // "update <comment> YFS_SHIPMENT_TS_TAG  set SHIPMENT_KEY = 'S1',ETL_TS = <ts> WHERE
        // SHIPMENT_TS_TAG_KEY='K1'".
        updclause.deleteCharAt(0);
        updclause.insert(0, "update " + getSQLComment() + " " + getTableName() + "  set ");
        updclause.append(" WHERE ");
        updclause.append("SHIPMENT_TS_TAG_KEY=");
        updclause.append('\'');
        updclause.append(fixDBString(aDBObject.shipment_Ts_Tag_Key));
        updclause.append('\'');


        startTimer("YFS_Shipment_Ts_TagDBHome.update");
        sqlLog(updclause);
        Statement stmt = null;
        try {
            stmt = createStatement(ctx);
            int euRetVal = stmt.executeUpdate(updclause.toString());

            // Exactly one row must match the key. Zero rows, such as when the row was already
            // deleted, or more than one row throws YFC0009 with the statement attached.
            if(euRetVal != 1){
                YFCException yex = new YFCException("YFC0009");
                yex.setAttribute("ErrorRelatedMoreInfo", "The Statement that was being executed is ["+updclause.toString()+"]");
                throw yex;
            }
            // Change flags are cleared only after a successful one-row update, so a failed update
            // leaves them set for a retry.
            aDBObject.setFlags(false);
        } catch (SQLException ex)	{
            YFCDBException dbex = getYFCException(ctx, ex,ctx.getDBType(),getTableCode());
            dbex.setSqlStatement(updclause.toString());
            throw dbex;
        } finally {
            endTimer("YFS_Shipment_Ts_TagDBHome.update",updclause.toString());
            closeStatement(stmt);
        }
        // AFTER_DB_UPDATE runs only on success.
        if (!DISABLE_EXTENSIONS) {
            YFCExtensionPointRegistry.getInstance()
            .invokeExtensions(ctx, EP_AFTER_DB_UPDATE, aDBObject);
        }

    }

    /**
     * Update with where clause info
     *  The whereClause for without lockid will be appended and passed to the following method
     */
	public int updateWithWhere(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject, PLTQueryBuilder pltQryBuilder) throws YFCDBException {
            // Uses forceLockid false.
            return updateWithWhere(ctx, aDBObject, pltQryBuilder, false);
	}                

	/**
	 * Returns the number of rows updated, or 0 without running SQL when the object is null,
	 * unchanged or has no non-null changed columns. No row count is treated as an error.
	 */
	public int updateWithWhere(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject, PLTQueryBuilder pltQryBuilder, boolean forceLockid) throws YFCDBException {
	        if ( suppressHistory(ctx, "updateWithWhere")) {
	            throw new YFCException("YCP0441");
	        }
	        if (pltQryBuilder != null) {                
	            // The builder is cloned so the data-security hook and this method never change the
	            // caller's builder.
	            pltQryBuilder = pltQryBuilder.clone();
	        }
	        updateHangoffRecursive(ctx, aDBObject);
	        if ((aDBObject == null) || (!aDBObject.hasChanged())) {
	            return 0;
	        }
	
	        if (!DISABLE_EXTENSIONS) {
	            // Only the data-security hook runs here; BEFORE_DB_UPDATE and AFTER_DB_UPDATE are
	            // not fired on this path.
	            invokeDataSecurityExtensions(ctx, "beforeUpdateWithWhere", pltQryBuilder);
	        }
	
	        StringBuffer updclause = new StringBuffer();
	        int euRetVal = 0;
	
	        // Same column rules as update: the change bit must be set, the value must be non-null,
	        // and an empty key is written as a space.
	        if (aDBObject.flags.get(1) && aDBObject.shipment_Key != null) {
	            updclause.append(",SHIPMENT_KEY = ");
	            updclause.append('\'');
	            if (aDBObject.shipment_Key.length() != 0) {
	                updclause.append(fixDBString(aDBObject.shipment_Key, false));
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
	
	        // The builder's where text is appended as returned, with no keyword or separator added
	        // here. With a void builder the statement has no condition and applies to every row of
	        // the table.
	        if (!YFCCommon.isVoid(pltQryBuilder)) {
	            updclause.append(pltQryBuilder.getWhereClause());
	        }
	        
	        startTimer("YFS_Shipment_Ts_TagDBHome.update");
	        sqlLog(updclause);
	        PreparedStatement pstmt = null;
        try {
            pstmt = prepareCall(ctx, updclause.toString());                                
            if (!YFCCommon.isVoid(pltQryBuilder)) {                
                // The set values are inlined literals, so the builder's column values are the only
                // parameters to bind, in the builder's order.
                super.setObjectsIntoPS(ctx, pstmt, pltQryBuilder.getColumnValues());
            }            
            euRetVal = pstmt.executeUpdate();
            // Flags are cleared whenever the statement runs without error, even if it matched zero
            // rows.
            aDBObject.setFlags(false);
        }catch (SQLException ex) {
            YFCDBException dbex = getYFCException(ctx, ex,ctx.getDBType(),getTableCode());
            dbex.setSqlStatement(updclause.toString());
            throw dbex;
        } finally {
	            endTimer("YFS_Shipment_Ts_TagDBHome.update",updclause.toString());
                closeStatement(pstmt);
        }
        
        return euRetVal;
	    }
      	
    /**
     *  DELETE entity with Primary Key
     */
    public void  deleteNoCheck(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject) throws YFCDBException {
        // Calls the three-argument delete directly, so basicDelete's data-security hook and the
        // context check are skipped.
        delete(ctx, aDBObject, true);
    }

    public void  delete(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject)
    {
        // Fills in the context if missing, then goes through basicDelete, which runs the
        // data-security hook before deleting.
        if (aDBObject.getDBContext() == null) {
            aDBObject.setDBContext(ctx);
        }
        basicDelete(ctx, aDBObject);
    }

    public void  delete(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject, boolean bDeleteHangoff)
    {
        // The statement prefix is built before the suppressHistory check, but nothing runs if that
        // check throws YCP0442.
        StringBuffer deleteStmt = new StringBuffer("DELETE ").append(getSQLComment()).append("  FROM ").append(getTableName()).append(" WHERE ");
        if ( suppressHistory(ctx, "delete")){
            throw new YFCException("YCP0442");
        }

        if (!DISABLE_EXTENSIONS) {
            YFCExtensionPointRegistry.getInstance()
            .invokeExtensions(ctx, EP_BEFORE_DB_DELETE, aDBObject);
        }

        // Deletes by key only, with the key quoted inline through fixDBString.
        deleteStmt.append("SHIPMENT_TS_TAG_KEY=");
        deleteStmt.append('\'');
        deleteStmt.append(fixDBString(aDBObject.getShipment_Ts_Tag_Key()));
        deleteStmt.append('\'');
          

        Statement stmt = null;
        try {
            startTimer("YFS_Shipment_Ts_TagDBHome.delete");
            sqlLog(deleteStmt);
            stmt = createStatement(ctx);
            // Exactly one row must be removed; otherwise YFC0010 is thrown with the statement
            // attached.
            if (stmt.executeUpdate(deleteStmt.toString()) != 1)
            {
                YFCException yex = new YFCException("YFC0010");
                yex.setAttribute("ErrorRelatedMoreInfo", "The Statement that was being executed is ["+deleteStmt.toString()+"]");
                throw yex;
            }
        }catch (SQLException ex)	{
            YFCDBException dbex  = getYFCException(ctx, ex,ctx.getDBType(),getTableCode());
            dbex.setSqlStatement(deleteStmt.toString());
            throw dbex;
        } finally {
            endTimer("YFS_Shipment_Ts_TagDBHome.delete",deleteStmt.toString());
            closeStatement(stmt);
        }
        // AFTER_DB_DELETE runs only after a successful one-row delete.
        if (!DISABLE_EXTENSIONS) {
            YFCExtensionPointRegistry.getInstance()
            .invokeExtensions(ctx, EP_AFTER_DB_DELETE, aDBObject);
        }


    }

	/*
	 * Delete by passing PLTQueryBuilder
	 */
    
	public int deleteWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder){
		// Cloned so the data-security hook cannot change the caller's builder.
		if (pltQryBuilder != null) {                
			pltQryBuilder = pltQryBuilder.clone();
		}

		if (!DISABLE_EXTENSIONS) {
			invokeDataSecurityExtensions(ctx,"beforeDeleteWithWhere",pltQryBuilder);
		}

		// The builder's where text follows a single space. With a void builder, the statement
		// deletes every row of the table.
		StringBuffer deleteStmt = new StringBuffer("DELETE ").append(getSQLComment()).append("  FROM ").append(getTableName());
		deleteStmt.append(" ");
		if (!YFCCommon.isVoid(pltQryBuilder)) {
			deleteStmt.append(pltQryBuilder.getWhereClause());
		}

		// Unlike delete, the suppressHistory check comes after the data-security hook has run, but
		// still before any SQL executes.
		if ( suppressHistory(ctx, "deleteWithWhere")){
			throw new YFCException("YCP0442");
		}

		PreparedStatement pstmt = null;
		int euRetVal = 0;
		try {
			startTimer("YFS_Shipment_Ts_TagDBHome.delete");
			sqlLog(deleteStmt);
			pstmt = prepareCall(ctx, deleteStmt.toString());
			if (!YFCCommon.isVoid(pltQryBuilder)) {                
				// Binds the builder's column values to its placeholders in order.
				super.setObjectsIntoPS(ctx, pstmt, pltQryBuilder.getColumnValues());
			}
			// Returns the number of rows deleted; zero or many rows are both accepted without
			// error.
			euRetVal = pstmt.executeUpdate();
		} catch (SQLException ex) {
			YFCDBException dbex = getYFCException(ctx, ex,ctx.getDBType(),getTableCode());
			dbex.setSqlStatement(deleteStmt.toString());
			throw dbex;
		} finally {
			endTimer("YFS_Shipment_Ts_TagDBHome.delete",deleteStmt.toString());
			closeStatement(pstmt);
		}
		return euRetVal;
	}                          

    /**
     * Runs the data-security hook when extensions are enabled, then deletes the row by key.
     */
    final void basicDelete(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject) throws YFCDBException
    {
        if (!DISABLE_EXTENSIONS) {
           //callApplicableExtensions (DataSecuritySystem) 
        	invokeDataSecurityExtensions(ctx,"beforeDelete",aDBObject);
        
         }
        delete(ctx, aDBObject, true);
    }

    /**
     * Deletes by key without the data-security hook that delete goes through.
     */
    public void  purge(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject)
    {
        delete(ctx, aDBObject, false);
    }

    public void deleteRecursive(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject) throws YFCDBException {
        try {
            if (aDBObject.getDBContext() == null) {
                aDBObject.setDBContext(ctx);
            }
            // Deletion runs through the entity's own delete once it has a context.
            aDBObject.delete();
        } catch (Throwable e) {
            // Any Throwable is rethrown unchanged.
            throw e;
        }
    }

    /**
     * Nothing is cached for this table, so there is nothing to clear.
     */
    public void resetCache(YFCDBContext ctx) {
    }


    protected void updateHangoffRecursive(YFCDBContext ctx, YFS_Shipment_Ts_TagBase obj) throws YFCDBException {
        // A null object or one already in a hangoff update returns at once.
        if (obj == null || obj.updateHangoffInProgress) {
            return;
        }

         try {
                // The flag is set and then cleared with nothing in between, so this method writes
                // nothing for this table.
                obj.updateHangoffInProgress = true;
         } finally {
            obj.updateHangoffInProgress = false;
         }
         return;
    }

    /**
     * Add object to batch update. The batch is executed each time
     * yfs.batchsize updates have been added for the same statement.
     */
   public void addToBatch(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject)throws YFCDBException{
       

        // yfs.batchsize is read on every call. A missing or non-numeric value makes Long.parseLong
        // throw a NumberFormatException before anything is queued.
        YFCConfigurator con = YFCConfigurator.getInstance();
        String prop = con.getProperty("yfs.batchsize");
        int batchSize = (int) Long.parseLong(prop);
        int count = 0;

          //Builds the parameterized update statement text
        String updstmt   = getPreparedStatement(ctx, aDBObject);
        // Null means no column is both flagged as changed and non-null, so nothing is queued for
        // this object.
        if (updstmt == null) {
            return;
        }
        PreparedStatement pstmt = null;
        // Pending batches are kept in the context as a map keyed by table name, each holding a map
        // from statement text to a BatchUpdateHelper. Objects with different sets of changed
        // columns get different statements and so different helpers and counts.
        Map batchUpdatemap = ctx.getMapForBatchUpdate();
        Map entityMap = (Map) batchUpdatemap.get(aDBObject.getTableName());
        // A table seen for the first time gets a new statement map, which is stored back into the
        // context at the end.
        if(YFCCommon.isVoid(entityMap)) {
           entityMap = new HashMap();
        }       

        BatchUpdateHelper helper = (BatchUpdateHelper)entityMap.get(updstmt);
        
        if (!YFCCommon.isVoid(helper)) {
            count = helper.getCount();
            pstmt = helper.getPreparedStatement();
        } else {
            helper = new BatchUpdateHelper();
        }

        // With no helper, or one without a statement, a new prepared statement is created and its
        // count starts at 0.
        if (YFCCommon.isVoid(pstmt)) {

        try {
               count = 0;
               pstmt = prepareCall(ctx, updstmt);

        }catch (SQLException ex) {
            YFCDBException dbex = getYFCException(ctx, ex,ctx.getDBType(),getTableCode());
            dbex.setSqlStatement(updstmt);
            throw dbex;
        }
        }

        try {


        // flagCount tracks the placeholder index. It follows the same conditions and order as
        // getPreparedStatement, so the indexes line up; for example, if only ETL_TS changed,
        // ETL_TS is parameter 1 and the key is parameter 2.
        int flagCount = 0;

        if (aDBObject.flags.get(1) && aDBObject.shipment_Key != null) {
                flagCount++;
                if ( aDBObject.shipment_Key.length() != 0) { 
                         setStringIntoPS(ctx,pstmt,flagCount, aDBObject.shipment_Key, false, isCharField("SHIPMENT_KEY"));
                } else {
                                // An empty SHIPMENT_KEY is bound as a single space, as update
                                // does.
                                pstmt.setString(flagCount," ");
                }
        }

        if (aDBObject.flags.get(2) && aDBObject.etl_Ts != null) {
                flagCount++;
                pstmt.setTimestamp(flagCount, aDBObject.etl_Ts);
        }

        flagCount++;
        // The key is always bound last, for the WHERE placeholder.
        setStringIntoPS(ctx,pstmt,flagCount,  aDBObject.getPrimaryKey(), false, isCharField(getPrimaryKeyColumn()));

 	pstmt.addBatch();                    

        // The batch runs when the count reaches the batch size. With a size of 50, the 50th add
        // executes and clears the batch and the count goes back to 0. Fewer rows than that stay
        // queued in the prepared statement kept by the helper.
        if (batchSize == ++count) {
                pstmt.executeBatch();
			count = 0;
		   pstmt.clearBatch();
	    }

         // The count and statement are saved back so the next call for the same statement text
         // continues this batch.
         helper.setCount(count);
         helper.setPreparedStatement(pstmt);
         entityMap.put(updstmt, helper); 
	    batchUpdatemap.put(aDBObject.getTableName(),entityMap);
        ctx.setMapForBatchUpdate(batchUpdatemap);
        } catch (SQLException ex) {
            YFCDBException dbex = getYFCException(ctx, ex,ctx.getDBType(),getTableCode());
            // The exception carries the prepared statement's toString, since no single SQL string
            // exists for a batch.
            dbex.setSqlStatement(pstmt.toString());
            throw dbex;
        }
    }

    /**
     * Builds the parameterized update text used as the batch key. Only columns with their change
     * bit set and a non-null value get a placeholder, in the same order addToBatch binds them.
     */
    private String getPreparedStatement(YFCDBContext ctx, YFS_Shipment_Ts_TagBase aDBObject){
        StringBuffer stmt = new StringBuffer();

        if (aDBObject.flags.get(1) && aDBObject.shipment_Key != null) {
                stmt.append(",SHIPMENT_KEY = ? ");
        }

        if (aDBObject.flags.get(2) && aDBObject.etl_Ts != null) {
                stmt.append(",ETL_TS = ? ");
        }
        // No column to set: addToBatch then queues nothing.
        if (stmt.length() == 0) {
            // Returns null when there is no column to set, which tells addToBatch to skip the
            // object.
            return null;
        }
        // Drops the leading comma. For example, with both columns changed, the result is "update
        // <comment> YFS_SHIPMENT_TS_TAG  set SHIPMENT_KEY = ? ,ETL_TS = ?  WHERE
        // SHIPMENT_TS_TAG_KEY= ?".
        stmt.deleteCharAt(0);
        stmt.insert(0, "update " + getSQLComment() + " " + getTableName() + "  set ");
        stmt.append(" WHERE ");        
        stmt.append("SHIPMENT_TS_TAG_KEY= ?");
        return stmt.toString();

    }
}
