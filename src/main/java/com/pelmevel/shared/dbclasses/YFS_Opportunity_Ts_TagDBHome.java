package com.pelmevel.shared.dbclasses;

import com.pelmevel.shared.dbi.YFS_Opportunity_Ts_Tag;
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

public class YFS_Opportunity_Ts_TagDBHome extends YFCEntityDBHome 
{
    /**
     * Initialized before the static block runs, because it is declared first, so getInstance()
     * already returns this instance when the block registers it.
     */
    protected static YFS_Opportunity_Ts_TagDBHome _instance = new YFS_Opportunity_Ts_TagDBHome();
    private static final String[] supportedTableTypes;

    public static final String EP_BEFORE_DB_INSERT = "dbclasses.YFS_Opportunity_Ts_TagDBHome.BEFORE_DB_INSERT";
    public static final String EP_BEFORE_DB_UPDATE = "dbclasses.YFS_Opportunity_Ts_TagDBHome.BEFORE_DB_UPDATE";
    public static final String EP_BEFORE_DB_DELETE = "dbclasses.YFS_Opportunity_Ts_TagDBHome.BEFORE_DB_DELETE";
    public static final String EP_AFTER_DB_INSERT = "dbclasses.YFS_Opportunity_Ts_TagDBHome.AFTER_DB_INSERT";
    public static final String EP_AFTER_DB_UPDATE = "dbclasses.YFS_Opportunity_Ts_TagDBHome.AFTER_DB_UPDATE";
    public static final String EP_AFTER_DB_DELETE = "dbclasses.YFS_Opportunity_Ts_TagDBHome.AFTER_DB_DELETE";
    public static final String DEFAULT_ORDER_BY;

    static
    {
        
        // Registers this home under the table code YFS_OPPORTUNITY_TS_TAG.
        setBaseDBHomeInstance("YFS_OPPORTUNITY_TS_TAG", getInstance());
        supportedTableTypes = new String[] { "TRANSACTION" };
        //Order by used by listWithWhere when no order by clause is passed in
        
        DEFAULT_ORDER_BY = null;

    }

   
    /**
     * Replaces the instance returned by getInstance(); the registration made in the static block
     * is not changed.
     */
    public static void setInstance(YFS_Opportunity_Ts_TagDBHome val)
    {
        _instance = val;
    }

    public static YFS_Opportunity_Ts_TagDBHome getInstance()
    {
        return _instance;
    }

    /**
     * Protected constructor to avoid anyone else from creating an instance of this class
     */
    protected YFS_Opportunity_Ts_TagDBHome()
    {
        // The attribute map is loaded from a resource that sits next to this class.
        loadAttributes(YFS_Opportunity_Ts_TagDBHome.class.getResourceAsStream("YFS_Opportunity_Ts_TagAttributeMap.ser"));
      
    }

    /**
     * @return String - Table Code
     */
    public String getTableCode()
    {
        return "YFS_OPPORTUNITY_TS_TAG";
    }

    /**
     * @return String - Table Name
     */
    public String getTableName()
    {
        return "YFS_OPPORTUNITY_TS_TAG";
    }

    public String[] getSupportedTableTypes()
    {
        // Returns the shared array, so changes to it affect every caller.
        return supportedTableTypes;
    }

    public String[] getPrimaryKeyAttrNames()
    {
        // A new array is returned on each call. The key attribute is OrderTsTagKey, stored in the
        // OPPORTUNITY_TS_TAG_KEY column.
        return new String[] {
                "OrderTsTagKey"
            };
    }

    public boolean isEntityConfiguredForTS()
    {
        return false;
    }

    /**
     * 
     * @return The name of the entity associated with the table to which this home class object is connected to
     */
    public String getEntityName()
    {
        return "Opportunity_Ts_Tag";  
    }

    /**
     * 
     * @return A new entity instance bound to the given context
     */
    public YFCEntity newEntityInstance(YFCDBContext ctx)
    {
        return YFS_Opportunity_Ts_Tag.newInstance(ctx);
    }

    /**
	 * 
	 * @return The name of the root XML element when an Entity is produced in XML format
	 */
	public String getXMLName() {

		return "OpportunityTsTag";
	}

    /**
     * 
     * @return The name of the root XML element when a List of entities is produced in XML format
     */
    public String getListXMLName()
    {

        return "OpportunityTsTagList";
    }

    public boolean isHistory()
    {
        return false;
    }

    public YFS_Opportunity_Ts_Tag selectWithWhere(YFCDBContext ctx, String aWhereClause) throws YFCDBException
    {
        return selectWithWhere(ctx, aWhereClause, null);
    }

    public YFS_Opportunity_Ts_Tag selectWithWhere(YFCDBContext ctx, String aWhereClause, Set columns) throws YFCDBException
    {
        return selectWithWhere(ctx, aWhereClause, false, false, columns);
    }

    public YFS_Opportunity_Ts_Tag selectWithWhere(YFCDBContext ctx, String aWhereClause, boolean forUpd, boolean wait) throws YFCDBException
    {
        return selectWithWhere(ctx, aWhereClause, forUpd, wait, null);
    }

    public YFS_Opportunity_Ts_Tag selectWithWhere(YFCDBContext ctx, String aWhereClause, boolean forUpd, boolean wait, Set columns)
    {
        return (YFS_Opportunity_Ts_Tag) super.selectEntityWithWhereClause(ctx, aWhereClause, forUpd, wait, columns);
    }

    /**
     * Selects a single record from the table, based on the passed in query builder.  The return object will return data 
     * for all columns of the table, and a lock will not be obtained on the record at the database.
     */
    public YFS_Opportunity_Ts_Tag selectWithWhere(YFCDBContext ctx, PLTQueryBuilder queryBuilder) throws YFCDBException
    {
        return selectWithWhere(ctx, queryBuilder, null);
    }

    /**
     * Selects a single record from the table, based on the passed in query builder, and based on the set of columns required
     * in the return object.  A table record lock will not be obtained.
     */
    public YFS_Opportunity_Ts_Tag selectWithWhere(YFCDBContext ctx, PLTQueryBuilder queryBuilder, Set columns) throws YFCDBException
    {
        return selectWithWhere(ctx, queryBuilder, false, false, columns);
    }

    /**
     * Selects a single record from the table, based on the passed in query builder, for update as specified by forUpd.
     * Will return all columns of the table.
     */
    public YFS_Opportunity_Ts_Tag selectWithWhere(YFCDBContext ctx, PLTQueryBuilder queryBuilder, boolean forUpd, boolean wait) throws YFCDBException
    {
        return selectWithWhere(ctx, queryBuilder, forUpd, wait, null);
    }

    /**
     * Selects a single record from the table, based on the passed in query builder, for update as specified by forUpd
     * parameter.  Will return set of columns as specified by columns parameter.
     */
    public YFS_Opportunity_Ts_Tag selectWithWhere(YFCDBContext ctx, PLTQueryBuilder queryBuilder, boolean forUpd, boolean wait, Set columns)
    {
        return (YFS_Opportunity_Ts_Tag) super.selectEntityWithWhereClause(ctx, queryBuilder, forUpd, wait, columns);
    }

    public void listWithWhere(YFCDBContext ctx, String aWhereClause, String orderBy, List aList, int aMaxRows) throws YFCDBException
    {
        listWithWhere(ctx, aWhereClause, orderBy, aList, aMaxRows, null);
    }

    public void listWithWhere(YFCDBContext ctx, String aWhereClause, String sOrderBy, List aList, int aMaxRows, Set columns)
            throws YFCDBException
    {
        String orderBy = sOrderBy;
        // DEFAULT_ORDER_BY is null, so an ordering is added only when the caller passes one.
        if (isVoid(orderBy)) {
        	orderBy = DEFAULT_ORDER_BY;	
        }
        if (!YFCCommon.isVoid(orderBy)) {
            // The ordering text is appended verbatim after a space, so it must be complete SQL
            // that can follow the where clause.
            aWhereClause += " " + orderBy;
        }
        listWithWhere(ctx, aWhereClause, aList, aMaxRows, columns);
    }

    public List listWithWhere(YFCDBContext ctx, String aWhereClause, int aMaxRows) throws YFCDBException
    {
        return listWithWhere(ctx, aWhereClause, aMaxRows, null);
    }

    /**
     * Lists the entities from the database with the transaction isolation level temporarily set to 'UNCOMMITED',
     * restoring the previous level afterwards.
     */    
    public List listWithWhereUnCommited(YFCDBContext ctx, String aWhereClause, int aMaxRows) {
    	// The value -1 marks that the current level was never read. If reading it fails, the
    	// isolation level is not reset. Once it has been read, the previous level is restored even
    	// when the listing throws.
    	int level = -1;
		try {
			level = getTransactionIsolationLevel(ctx);
			setIsolationLevelUncommited(ctx);
			return listWithWhere(ctx, aWhereClause, aMaxRows);
		} finally {
			if (level != -1)
				resetIsolationLevel(ctx, level);
		}
    }

    public List listWithWhere(YFCDBContext ctx, String aWhereClause, int aMaxRows, Set columns) throws YFCDBException
    {
        List retVal = new ArrayList();
        listWithWhere(ctx, aWhereClause, retVal, aMaxRows, columns);
        return retVal;
    }

    public void listWithWhere(YFCDBContext ctx, String aWhereClause, List aList, int aMaxRows) throws YFCDBException
    {
        listWithWhere(ctx, aWhereClause, aList, aMaxRows, null);
    }

    public void listWithWhere(YFCDBContext ctx, String aWhereClause, List aList, int aMaxRows, Set columns)
    {
        super.listEntitiesWithWhereClause(ctx, aWhereClause, aList, aMaxRows, columns);
    }

    public void listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, String orderBy, List aList, int aMaxRows) 
            throws YFCDBException
    {
        listWithWhere(ctx, pltQryBuilder, orderBy, aList, aMaxRows, null);
    }

    public void listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, String sOrderBy, List aList, int aMaxRows, Set columns)
	      throws YFCDBException
	{
	    String orderBy = sOrderBy;
	    PLTQueryBuilder qb;
	    		  
	    // DEFAULT_ORDER_BY is null, so without an ordering from the caller the given builder is
	    // used as it is.
	    if (isVoid(orderBy)) {
	        orderBy = DEFAULT_ORDER_BY;  
	    }
	    if (YFCCommon.isVoid(orderBy))
	    {
	        qb = pltQryBuilder;
	    }
	    else
	    {
	        qb = new PLTQueryBuilder(pltQryBuilder);
	
	        qb.appendSpace().appendOrderBy(orderBy);
	    }
	    listWithWhere(ctx, qb, aList, aMaxRows, columns);
	}

    public List<YFS_Opportunity_Ts_Tag> listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, int aMaxRows) throws YFCDBException
    {
        return listWithWhere(ctx, pltQryBuilder, aMaxRows, null);
    }

    public List<YFS_Opportunity_Ts_Tag> listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, int aMaxRows, Set columns)
            throws YFCDBException
    {
        List retVal = new ArrayList();
        listWithWhere(ctx, pltQryBuilder, retVal, aMaxRows, columns);
        return retVal;
    }

    public void listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, List aList, int aMaxRows) throws YFCDBException
    {
        listWithWhere(ctx, pltQryBuilder, aList, aMaxRows, null);
    }
    public void listWithWhere(YFCDBContext ctx, PLTQueryBuilder pltQryBuilder, List aList, int aMaxRows, Set columns)
	{
	    super.listEntitiesWithWhereClause(ctx, pltQryBuilder, aList, aMaxRows, columns);
	}

    /**
     * Lists the entities from the database with the transaction isolation level temporarily set to 'UNCOMMITED',
     * restoring the previous level afterwards.
     */    
    public List listWithWhereUnCommited(YFCDBContext ctx, PLTQueryBuilder pltBuilder, int aMaxRows) {
    	// The value -1 marks that the current level was never read. If reading it fails, the
    	// isolation level is not reset. Once it has been read, the previous level is restored even
    	// when the listing throws.
    	int level = -1;
		try {
			level = getTransactionIsolationLevel(ctx);
			setIsolationLevelUncommited(ctx);
			return listWithWhere(ctx, pltBuilder, aMaxRows);
		} finally {
			if (level != -1)
				resetIsolationLevel(ctx, level);
		}
    }
    
    
    protected YFCEntity getObjectFromRS(YFCDBContext ctx, ResultSet rs, boolean forUpdate) throws SQLException
    {
        return getObjectFromRS(ctx, rs);
    }

    /**
     * This method assumes that ResultSet.next() has already been called on passed in ResultSet and builds
     * a new entity populated with the columns of the current row
     */
    public YFCEntity getObjectFromRS(YFCDBContext ctx, ResultSet rs) throws SQLException
    {
        // Builds one entity from the current row, registering the context's auditor, if any, as a
        // listener before the fields are filled.
        YFS_Opportunity_Ts_TagBase retVal = YFS_Opportunity_Ts_Tag.newInstance(ctx);
        // Rows read from the database are not new, so a later updateRecursive updates instead of
        // inserting.
        retVal.setNewRecord(false);
        if (ctx.getAuditor() != null)
        {
            retVal.addPropertyChangeListener(ctx.getAuditor());
        }
        getObjectFromRS(ctx, rs, retVal);
        return retVal;
    }

    public void getObjectFromRS(YFCDBContext ctx, ResultSet rs, YFCEntity o) throws SQLException
    {
        YFS_Opportunity_Ts_TagBase retVal = (YFS_Opportunity_Ts_TagBase) o;
        ResultSetMetaData rsmd = rs.getMetaData();
        int i = 0;
        String colName = null;
        for (i = 1; i <= rsmd.getColumnCount(); i++)
        {          
            colName = rsmd.getColumnName(i);
            colName = colName == null ? null : colName.toUpperCase().intern();
            
            // The name was upper-cased and interned, and string literals are interned, so ==
            // matches the same column name. The loaded-flag bit for each column (0, 1, 2) is the
            // same bit the change flags use in update.
            if ("OPPORTUNITY_TS_TAG_KEY" ==  colName)
            {
                // String columns are trimmed before being stored.
                retVal.opportunity_Ts_Tag_Key = rs.getString(i).trim();
                retVal.loadedFlags.set(0);
            }
            else if ("OPPORTUNITY_KEY" ==  colName)
            {
                retVal.opportunity_Key = rs.getString(i).trim();
                retVal.loadedFlags.set(1);
            }
            else if ("ETL_TS" ==  colName)
            {
                retVal.etl_Ts = YTimestamp.newTimestamp(rs.getTimestamp(i));
                retVal.loadedFlags.set(2);
            } 
        } // end for (each column in RS)
    }

    /**
     * Builds the where clause from the supported attributes of the passed in element, including any
     * Intersect child element and advanced where clause.
     */
    public String getWhereClause(YFCElement element, String tableCode)
    {
        StringBuffer sbuf = new StringBuffer();
        // notFirst is carried through every call, so only the first condition that is present is
        // written without a leading AND.
        boolean notFirst = false;
        
        notFirst = addWhereClauseForNonDateDT("String", tableCode, sbuf, "Opportunity_Ts_Tag_Key", "OrderTsTagKey", element, "AND", "OPPORTUNITY_TS_TAG_KEY", false, "null", false, notFirst, false, null, false);

        notFirst = addWhereClauseForNonDateDT("String", tableCode, sbuf, "Opportunity_Key", "OpportunityKey", element, "AND", "OPPORTUNITY_KEY", false, "null", false, notFirst, false, null, false);

        notFirst = addWhereClauseForDates(false, "YTimestamp", tableCode, sbuf, "EtlTime", element, "AND", "ETL_TS", false, false, notFirst);

            
        // An Intersect child element adds its OR-joined conditions as one group, joined with AND
        // when earlier conditions exist.
        YFCElement intersect = element.getChildElement("Intersect");
        if (intersect != null)
        {
            String sIntersectWith = getIntersectingClause(intersect, tableCode);
            if (!isVoid(sIntersectWith))
            {
                if (notFirst)
                {
                    sbuf.append(" AND ").append(sIntersectWith).append(" ");
                }
                else
                {
                    sbuf.append(" ").append(sIntersectWith).append(" ");
                    notFirst = true;
                }
            }
        }

        addAdvancedWhereClause(sbuf, element, tableCode);

        // Wrapped in parentheses only when something was added, so an element without criteria
        // yields an empty string.
        if (sbuf.length() > 0)
        {
            sbuf.insert(0, " ( ");
            sbuf.append(" ) ");
        }
        return sbuf.toString();
    }

    /**
     * Builds the Intersect clause from the supported attributes of the passed in element, joined with OR.
     */
    public String getIntersectingClause(YFCElement element, String tableCode)
    {
        StringBuffer sbuf = new StringBuffer();
        // The same attributes as getWhereClause, but joined with OR, because an Intersect matches
        // when any of them matches.
        boolean notFirst = false;
        
        notFirst = addWhereClauseForNonDateDT("String", tableCode, sbuf, "Opportunity_Ts_Tag_Key", "OrderTsTagKey", element, "OR", "OPPORTUNITY_TS_TAG_KEY", false, "null", false, notFirst, false, null, false);

        notFirst = addWhereClauseForNonDateDT("String", tableCode, sbuf, "Opportunity_Key", "OpportunityKey", element, "OR", "OPPORTUNITY_KEY", false, "null", false, notFirst, false, null, false);

        notFirst = addWhereClauseForDates(false, "YTimestamp", tableCode, sbuf, "EtlTime", element, "OR", "ETL_TS", false, false, notFirst);

           
      
        if (sbuf.length() > 0)
        {
            sbuf.insert(0, " ( ");
            sbuf.append(" ) ");
        }
        return sbuf.toString();
    }

    /**
     * Builds the extended where clause; only the extended Intersect clause of an Intersect child element is added.
     */	
    public String getExtendedWhereClause(YFCElement element, String tableCode) {
        StringBuffer sbuf = new StringBuffer();
        boolean notFirst = false;
        
        YFCElement intersect = element.getChildElement("Intersect");
        if (intersect != null)
        {
            // getExtendedIntersectingClause always returns an empty string, so this method always
            // returns an empty string as well.
            String sIntersectWith = getExtendedIntersectingClause(intersect, tableCode);
            if (!isVoid(sIntersectWith))
            {
                if (notFirst)
                {
                    sbuf.append(" AND ").append(sIntersectWith).append(" ");
                }
                else
                {
                    sbuf.append(" ").append(sIntersectWith).append(" ");
                    notFirst = true;
                }
            }
        }
        
    	if (sbuf.length() > 0)
        {
            sbuf.insert(0, " ( ");
            sbuf.append(" ) ");
        }
    	
        return sbuf.toString();
	}
	
    /**
     * Builds the extended Intersect clause; this entity has no extended attributes, so the result is empty.
     */
	public String getExtendedIntersectingClause(YFCElement element, String tableCode) {
        StringBuffer sbuf = new StringBuffer();
       
        if (sbuf.length() > 0)
        {
            sbuf.insert(0, " ( ");
            sbuf.append(" ) ");
        }
        return sbuf.toString();
	}
	    

    /**
     * Builds the prepared statement where clause from the supported attributes of the passed in element, including any
     * Intersect child element and advanced where clause.
     */
	public PLTQueryBuilder getWhereClausePS(YFCElement element, String tableCode)
    {
        PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);
        boolean notFirst = false;
        
        notFirst = addWhereClauseForNonDateDT("String", tableCode, pltQueryBuilder, "Opportunity_Ts_Tag_Key", "OrderTsTagKey", element, "AND", "OPPORTUNITY_TS_TAG_KEY", false, "null", false, notFirst, false, null, false);

        notFirst = addWhereClauseForNonDateDT("String", tableCode, pltQueryBuilder, "Opportunity_Key", "OpportunityKey", element, "AND", "OPPORTUNITY_KEY", false, "null", false, notFirst, false, null, false);

        notFirst = addWhereClauseForDates(true, "YTimestamp", tableCode, pltQueryBuilder, "EtlTime", element, "AND", "ETL_TS", false, false, notFirst);

            
        YFCElement intersect = element.getChildElement("Intersect");
        if (intersect != null)
        {
        	PLTQueryBuilder qryIntersectWith = getIntersectingClausePS(intersect, tableCode);
            // The intersect group is added only when its builder actually holds a condition.
            if (!isVoid(qryIntersectWith)&&qryIntersectWith.hasQueryAdded())
            {
                if (notFirst)
                {
                	pltQueryBuilder.appendAND().appendQueryBuilder(qryIntersectWith);
                   
                }
                else
                {
                	pltQueryBuilder.appendQueryBuilder(qryIntersectWith);
                    notFirst = true;
                }
            }
        }

        addAdvancedWhereClause(pltQueryBuilder, element, tableCode);
        
        PLTQueryBuilder queryBuilder = new PLTQueryBuilder(false);
    	// Parenthesized only when something was added, so an element without criteria gives an
    	// empty builder.
    	if(pltQueryBuilder.hasQueryAdded())
    	{
    		queryBuilder.appendOpenParenthesis().appendQueryBuilder(pltQueryBuilder).appendCloseParenthesis();
    	}
        
        return queryBuilder;
    }
    
    /**
     * Builds the prepared statement Intersect clause from the supported attributes of the passed in element, joined with OR.
     */
	public PLTQueryBuilder getIntersectingClausePS(YFCElement element, String tableCode)
    {
       PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);
       boolean notFirst = false;
        
       notFirst = addWhereClauseForNonDateDT("String", tableCode, pltQueryBuilder, "Opportunity_Ts_Tag_Key", "OrderTsTagKey", element, "OR", "OPPORTUNITY_TS_TAG_KEY", false, "null", false, notFirst, false, null, false);

       notFirst = addWhereClauseForNonDateDT("String", tableCode, pltQueryBuilder, "Opportunity_Key", "OpportunityKey", element, "OR", "OPPORTUNITY_KEY", false, "null", false, notFirst, false, null, false);

       notFirst = addWhereClauseForDates(true, "YTimestamp", tableCode, pltQueryBuilder, "EtlTime", element, "OR", "ETL_TS", false, false, notFirst);

       PLTQueryBuilder queryBuilder = new PLTQueryBuilder(false);
       if(pltQueryBuilder.hasQueryAdded())
       {
    	   queryBuilder.appendOpenParenthesis().appendQueryBuilder(pltQueryBuilder).appendCloseParenthesis();
       }
       
        return queryBuilder;
    }

	/**
     * Builds the extended prepared statement where clause; only the extended Intersect clause of an Intersect
     * child element is added.
     */	
	public PLTQueryBuilder getExtendedWhereClausePS(YFCElement element,String tableCode)
    {
        PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);
        boolean notFirst = false;	   
        
        YFCElement intersect = element.getChildElement("Intersect");
        if (intersect != null)
        {
        	PLTQueryBuilder qryIntersectWith = getExtendedIntersectingClausePS(intersect, tableCode);
            if (!isVoid(qryIntersectWith)&&qryIntersectWith.hasQueryAdded())
            {
                if (notFirst)
                {
                	pltQueryBuilder.appendAND().appendQueryBuilder(qryIntersectWith);
                }
                else
                {
                	pltQueryBuilder.appendQueryBuilder(qryIntersectWith);
                    notFirst = true;
                }
            }
        }       
        return pltQueryBuilder;
	}
	
	/**
     * Builds the extended prepared statement Intersect clause; this entity has no extended attributes, so the
     * result is empty.
     */
	public PLTQueryBuilder getExtendedIntersectingClausePS(YFCElement element,String tableCode)
    {
       PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);
       return pltQueryBuilder;
    }
    
    /**
     * Builds the EntityNode object that will be the root node containing the where clause information for the entity objects 
     * that are to be instantiated from the table associated with this home class object
     * @param ctx YFCDBContext object containing the various context information pertaining to this query
     * @param element YFCElement object containing the criterion values to be added to the where clause for the main table
     * @param useQryBldr boolean variable indicating whether to use query builder object or a string object while generating 
     * the where clause string
     * @return Object of the EntityNode class that will be the root node in the Query object tree that is to be used to query the database 
     */
    protected YFCQueryBuilder.EntityNode getWhereClauseNodeForMainTable(YFCDBContext ctx, YFCElement element, boolean useQryBldr)
    {
        YFCQueryBuilder.EntityNode retVal = null;
        if (useQryBldr)
        {
        	PLTQueryBuilder pltQueryBuilder = new PLTQueryBuilder(false);
        	pltQueryBuilder.appendQueryBuilder(getWhereClausePS(element));
            // The table is aliased by its table code, giving "YFS_OPPORTUNITY_TS_TAG
            // YFS_OPPORTUNITY_TS_TAG", so conditions prefixed with the table code refer to this
            // table.
            retVal = new YFCQueryBuilder.EntityNode(getTableName() + "  " + getTableCode(), pltQueryBuilder, null);
        }
        else 
        {
            retVal = new YFCQueryBuilder.EntityNode(getTableName() + "  " + getTableCode(), getWhereClause(element), null);
        }
        retVal.setContext(ctx);
        retVal.setTableName(getTableName());
        return retVal;
    }
     

    /**
     * Builds the root EntityNode object containing the where clause information for the entity objects that are to be instantiated 
     * from the table associated with this home class object
     * @param ctx YFCDBContext object containing the various context information pertaining to this query
     * @param element YFCElement object containing the criterion values to be added to the where clause for the main table
     * @param useQryBldr boolean variable indicating whether to use query builder object or a string object while generating 
     * the where clause string
     * @return Object of the EntityNode class that will be the root node in the Query object tree that is to be used to query the database 
     */
    
    public YFCQueryBuilder.EntityNode getWhereClauseNode(YFCDBContext ctx, YFCElement element, boolean useQryBldr)
    {
        return getWhereClauseNodeForMainTable(ctx, element, useQryBldr);
    }
   
    public YFS_Opportunity_Ts_Tag selectWithPK(YFCDBContext ctx, String opportunity_Ts_Tag_Key) throws YFCDBException
    {
        return selectWithPK(ctx, opportunity_Ts_Tag_Key, false, false, null);
    }

    public YFS_Opportunity_Ts_Tag selectWithPKForUpd(YFCDBContext ctx, String opportunity_Ts_Tag_Key) throws YFCDBException
    {
        return selectWithPK(ctx, opportunity_Ts_Tag_Key, true, false, null);
    }

    public YFS_Opportunity_Ts_Tag selectWithPKForUpdWait(YFCDBContext ctx, String opportunity_Ts_Tag_Key) throws YFCDBException
    {
        return selectWithPK(ctx, opportunity_Ts_Tag_Key, true, true, null);
    }

    public YFS_Opportunity_Ts_Tag selectWithPK(YFCDBContext ctx, String opportunity_Ts_Tag_Key, Set columns) throws YFCDBException
    {
        return selectWithPK(ctx, opportunity_Ts_Tag_Key, false, false, columns);
    }

    public YFS_Opportunity_Ts_Tag selectWithPKForUpd(YFCDBContext ctx, String opportunity_Ts_Tag_Key, Set columns) 
            throws YFCDBException
    {
        return selectWithPK(ctx, opportunity_Ts_Tag_Key, true, false, columns);
    }

    public YFS_Opportunity_Ts_Tag selectWithPKForUpdWait(YFCDBContext ctx, String opportunity_Ts_Tag_Key, Set columns) 
            throws YFCDBException
    {
        return selectWithPK(ctx, opportunity_Ts_Tag_Key, true, true, columns);
    }

    private YFS_Opportunity_Ts_Tag selectWithPK(YFCDBContext ctx, String opportunity_Ts_Tag_Key, boolean forUpd, 
            boolean wait, Set columns) throws YFCDBException
    {
        StringBuffer sbuf = new StringBuffer();
        Object[] arr = new Object[1];
        // Produces " WHERE (YFS_OPPORTUNITY_TS_TAG.OPPORTUNITY_TS_TAG_KEY = ?)" with the key bound
        // as its single parameter.
        sbuf.append(" WHERE (");
        sbuf.append(getTableCode()).append(".OPPORTUNITY_TS_TAG_KEY = ?");arr[0] = new YFCAttrType("OrderTsTagKey", fixKeyAttribute(opportunity_Ts_Tag_Key), 
                    "String");
        
        sbuf.append(")");
        String whereClause = sbuf.toString();


        return (YFS_Opportunity_Ts_Tag) selectEntityWithWhereClausePS(ctx, whereClause, forUpd, wait, columns, arr);
    }

    

    /**
     * Selects a record by the OrderTsTagKey attribute of the element, using the lock mode given by its SelectMethod
     * attribute. Returns null when no key is given.
     */
    public YFS_Opportunity_Ts_Tag selectWithKey(YFCDBContext ctx, YFCElement element)
    {
        String whereClause = null;
        Object[] arr = null;
        
        // Only a non-empty OrderTsTagKey attribute builds a query; otherwise the method returns
        // null without touching the database.
        if (!isVoid(element.getAttribute("OrderTsTagKey")))
        {
            whereClause = " WHERE (" + getTableCode() + ".OPPORTUNITY_TS_TAG_KEY = ?" + ")";
            arr = new Object[1];
            arr[0] = new YFCAttrType("OrderTsTagKey", fixKeyAttribute(element.getAttribute("OrderTsTagKey")), "String");
        }
        
        if (whereClause == null)
        {
            return null;
        }

        // A missing SelectMethod or NONE reads without a lock. NO_WAIT locks without waiting, and
        // WAIT locks and waits. Any other value raises YCP0450.
        String selectMethod = element.getAttribute("SelectMethod");
        if (selectMethod == null || "NONE".equals(selectMethod))
        {
            return (YFS_Opportunity_Ts_Tag) selectEntityWithWhereClausePS(ctx, whereClause, false, false, null, arr);
        }
        else if ("NO_WAIT".equals(selectMethod))
        {
            return (YFS_Opportunity_Ts_Tag) selectEntityWithWhereClausePS(ctx, whereClause, true, false, null, arr);
        }
        else if ("WAIT".equals(selectMethod))
        {
            return (YFS_Opportunity_Ts_Tag) selectEntityWithWhereClausePS(ctx, whereClause, true, true, null, arr);
        }

        throw new YFCException("YCP0450");
    }

    /**
     * Inserts the input object into the database, generating a key if none is set
     * 
     * @param ctx
     *            YFCDBContext-the context object
     * @param aDBObject
     *            YFS_Opportunity_Ts_TagBase-the object that is to be persisted
     * 
     * @throws YFCDBException
     */
    public void insert(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject) throws YFCDBException
    {
        // A key is generated only when none is set, so a caller-supplied key is kept.
        if (isVoid(aDBObject.getOpportunity_Ts_Tag_Key()))
        {
            aDBObject.setOpportunity_Ts_Tag_Key(getUniqueKey(ctx, getTableName()));
        }
        // The context is bound before child entities are processed and before the entity's own
        // insertNoKeyGen runs.
        if(aDBObject.getDBContext()==null) {
			aDBObject.setDBContext(ctx);
		}
        updateHangoffRecursive(ctx, aDBObject);
        aDBObject.insertNoKeyGen();
    }

    /**
     * Initializes unset string fields with a blank and unset date fields with the database date
     */
    protected void setDefaults(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase obj)
    {
		// Null strings become a single blank and a null ETL_TS becomes the database date, so none
		// of the three inserted columns is bound as null.
		if(obj.opportunity_Ts_Tag_Key == null) {
			obj.opportunity_Ts_Tag_Key = " ";
		}
		if(obj.opportunity_Key == null) {
			obj.opportunity_Key = " ";
		}
		if(obj.etl_Ts == null) {
			obj.etl_Ts = YTimestamp.newTimestamp(ctx.getDBDate().getTime());
		}
    }

    /**
     * Inserts the input object into the database
     * 
     * @param ctx
     *            YFCDBContext-the context object
     * @param aDBObject
     *            YFS_Opportunity_Ts_TagBase-the object that is to be persisted
     * 
     * @throws YFCDBException
     */
    public void insertNoKeyGen(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject) throws YFCDBException
    {
        // The check runs before defaults are applied, so a suppressed insert leaves the object
        // untouched.
        if (suppressHistory(ctx, "insert"))
        {
            throw new YFCException("YCP0440");
        }
        // Defaults are applied before the BEFORE_DB_INSERT extensions, so extensions see blanks
        // and the database date instead of nulls.
        setDefaults(ctx, aDBObject);
        setStringDefaults(aDBObject);
        setNumberDefaults(aDBObject);

        if (!DISABLE_EXTENSIONS)
        {
            YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, EP_BEFORE_DB_INSERT, aDBObject);
        }
        String insertStmt = "INSERT  " + getSQLComment() + "  INTO " + getTableName() +
                "(OPPORTUNITY_TS_TAG_KEY,OPPORTUNITY_KEY,ETL_TS) values (?,?,?)";
        startTimer("YFS_Opportunity_Ts_TagDBHome.insert");
        String sqlLog = sqlLogForInsertNoKeyGen(aDBObject, false);
        PreparedStatement pstmt = null;
        try
        {
            pstmt = prepareCall(ctx, insertStmt);
            pstmt.setString(1, fixDBStringForPS(aDBObject.opportunity_Ts_Tag_Key, false));
            pstmt.setString(2, fixDBStringForPS(aDBObject.opportunity_Key, false));
   
            // A void timestamp is stored as the null timestamp value from YTimestamp, not as SQL
            // NULL.
            if (YFCCommon.isVoid(aDBObject.etl_Ts)) {
			
				pstmt.setTimestamp(3, new Timestamp(YTimestamp.getNullTimestamp().getTime()));
				
				} 
            else 
            {
			
				pstmt.setTimestamp(3, new Timestamp(aDBObject.etl_Ts.getTime()));
			
            }

            // Any row count other than one raises YFC0011.
            if (pstmt.executeUpdate() != 1)
            {
                YFCException yex = new YFCException("YFC0011");
                yex.setAttribute("ErrorRelatedMoreInfo", "The Statement that was being executed is [" + insertStmt + "]");
                throw yex;
            }
            // After a successful insert, the change flags are cleared and all loaded flags are
            // set. The record is marked as no longer new, so a later updateRecursive issues an
            // update.
            aDBObject.setFlags(false);
            aDBObject.setLoadedFlags(true);
            aDBObject.setNewRecord(false);
            postInsert(ctx, aDBObject);

        }
        catch (SQLException ex)
        {
            
            YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());
            // The log text is built with the second argument true only when the earlier call
            // returned null, so the exception always carries a statement text.
            if (sqlLog == null)
            {
                sqlLog = sqlLogForInsertNoKeyGen(aDBObject, true);
            }
            dbex.setSqlStatement(sqlLog);
            throw dbex;
        }
        finally
        {
            
            endTimer("YFS_Opportunity_Ts_TagDBHome.insert", insertStmt);
            closeStatement(pstmt);            
        }
        // Reached only after a successful insert, because failures leave by an exception.
        if (!DISABLE_EXTENSIONS)
        {
            YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, EP_AFTER_DB_INSERT, aDBObject);
        }
    }

    protected String getSQLLogForInsertNoKeyGen(YFCEntity entity)
    {
        YFS_Opportunity_Ts_TagBase aDBObject = (YFS_Opportunity_Ts_TagBase) entity;
        StringBuffer istmt = new StringBuffer("PREPARED STATEMENT - INSERT ").append(getSQLComment()).append(" INTO ").append(getTableName()).append(
                "(OPPORTUNITY_TS_TAG_KEY,OPPORTUNITY_KEY,ETL_TS) values");
        istmt.append(" ( ");
        istmt.append("\'").append(fixDBStringForPS(aDBObject.opportunity_Ts_Tag_Key)).append("\'");
        istmt.append("," + "\'").append(fixDBStringForPS(aDBObject.opportunity_Key)).append("\'");
        istmt.append("," + "\'").append(
				(YFCCommon.isVoid(aDBObject.etl_Ts)) ? YTimestamp.getNullTimestamp().getString() : aDBObject.etl_Ts.getString())
				.append("\'");

        istmt.append("  ) ");
        return istmt.toString();
    }

    protected void postInsert(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject)
    {
        // The synthetic INSERTED event is sent only when the auditor is not already a listener on
        // this object.
        if (ctx.getAuditor() != null && ! aDBObject.hasPropertyChangeListener(ctx.getAuditor()))
        {
            PropertyChangeEvent pev = new PropertyChangeEvent(aDBObject, "INSERTED", null, aDBObject);
            ctx.getAuditor().propertyChange(pev);
        }
        
        aDBObject.setDBContext(ctx);
    }

    /**
     * Initializes the fields of type Date to their default values
     * 
     * @param obj
     *            the object to be updated with date field defaults
     */
    protected void setDBDates(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase obj)
    {
        if (obj.etl_Ts == null)
        {
            obj.setEtl_Ts(YTimestamp.newTimestamp(ctx.getDBDate().getTime()));
        }
    }

    protected void setStringDefaults(YFS_Opportunity_Ts_TagBase obj)
    { 
        if (obj.opportunity_Ts_Tag_Key == null)
        {
            obj.opportunity_Ts_Tag_Key = " ";
        }
        if (obj.opportunity_Key == null)
        {
            obj.opportunity_Key = " ";
        }
    }

    protected void setNumberDefaults(YFS_Opportunity_Ts_TagBase obj)
    { 
    }
    
    /**
     * Saves the YFS_Opportunity_Ts_Tag object into the database.  If the object is 'new' (i.e. was instantiated but never saved 
     * to the database), then the object is inserted into the database, otherwise it is updated.
     * Nothing is done if an update of the object is already in progress.
     * 
     * @param ctx
     *            YFCDBContext-the YFCDBContext object which is used to keep track of all database operations in the current 
     * transaction
     * @param obj
     *            YFS_Opportunity_Ts_Tag-the YFCEntity object that is to be persisted back into the database
     * 
     */
    public void updateRecursive(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase obj) throws YFCDBException
    {
        // Re-entry guard: a save already in progress for this object, or for its children, returns
        // at once.
        if (obj.updateInProgress || obj.updateHangoffInProgress)
        {
            return;
        }
        try
        {
            obj.updateInProgress = true;
            // New objects are inserted through the entity; others are updated, and update does
            // nothing when there are no changes.
            if (obj.isNewRecord())
            {
                obj.setDBContext(ctx);
                obj.insert();
            }
            else
            {
                if(obj.getDBContext()==null) {
                    obj.setDBContext(ctx);
                }
                obj.update();
            }
        }
        finally
        {
            // Reset in finally so that a failed insert or update does not leave the object
            // permanently marked as in progress.
            obj.updateInProgress = false;
        }
    }
    
    /**
     * Updates the record in the database without a new lock id
     * 
     * @param ctx
     *            the database context object
     * @param aDBObject
     *            the object to be updated
     */
    final void basicUpdate(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject) throws YFCDBException
    {
        update(ctx, aDBObject, null);
    }

    /**
     * Updates the YFS_Opportunity_Ts_Tag object in the database if it is not null and has changed.
     *
     * @param ctx
     *            YFCDBContext-the context object,which is used to keep track of all database operations in the current 
     * transaction
     * @param aDBObject
     *            YFS_Opportunity_Ts_TagBase-the object that is to be updated
     */
    public void updateNoCheck(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject)
                 throws YFCDBException
    {
        // Both a null object and an unchanged object are silently ignored.
        if (aDBObject == null || !aDBObject.hasChanged())
        {
            return;
        }
        update(ctx, aDBObject, null);
    }

    /**
     * Updates the YFS_Opportunity_Ts_Tag object in the database, binding it to the given context if it has none.
     * No database update is performed if the object has not changed.
     *
     * @param ctx
     *            YFCDBContext-the context object,which is used to keep track of all database operations in the current
     * transaction
     * @param aDBObject
     *            YFS_Opportunity_Ts_TagBase-the object that is to be updated
     */
    public void update(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject)
        throws YFCDBException
    {
        if(aDBObject.getDBContext()==null) {
        	aDBObject.setDBContext(ctx);
        }

        basicUpdate(ctx, aDBObject);
    }
    
    /**
     * Updates the changed columns of the record in the database, invoking the update extension points
     * 
     * @param ctx
     *            the database context object
     * @param aDBObject
     *            the object to be updated
     * @param newLockid
     *            the new lock id
     */
    final void update(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject, Long newLockid) throws YFCDBException
    {
        // The suppressHistory check runs before anything is written or any extension is invoked.
        if (suppressHistory(ctx, "update"))
        {
            throw new YFCException("YCP0441");
        }
        // Child entities are processed before the hasChanged check, so they are saved even when
        // this row itself has nothing to update.
        updateHangoffRecursive(ctx, aDBObject);
        if (aDBObject != null && aDBObject.hasChanged())
        {

            if (!DISABLE_EXTENSIONS)
            {
                invokeDataSecurityExtensions(ctx, "beforeUpdate", aDBObject);
                YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, EP_BEFORE_DB_UPDATE, aDBObject);
            }
                  
            StringBuffer updclause = new StringBuffer();

            // Only columns whose change flag is set and whose value is not null go into the SET
            // list. Flag 1 is OPPORTUNITY_KEY and flag 2 is ETL_TS; the key column (bit 0) is
            // never updated. Values are inlined as literals through fixDBString rather than bound.
            if (aDBObject.flags.get(1))
            {
                if (aDBObject.opportunity_Key != null)
                {
                    updclause.append(",OPPORTUNITY_KEY = ");

                    updclause.append('\'');
                    // An empty string is written as a single blank (' '), matching the blank that
                    // setStringDefaults stores for unset strings.
                    if (aDBObject.opportunity_Key.length() != 0)
					{
                        updclause.append(fixDBString(aDBObject.opportunity_Key, false));
                    } 
                    else 
					{
                        updclause.append(' ');
                    }
                    updclause.append('\'');
                }
            }
            if (aDBObject.flags.get(2))
            {
                if (aDBObject.etl_Ts != null)
                {
                    updclause.append(",ETL_TS = ");
                    updclause.append(formatTimestamp(aDBObject.etl_Ts));
                }
            }

            // Columns changed to null are not written, so when they are the only changes there is
            // nothing to update.
            if (updclause.length() == 0)
            {
                return;
            }
            // Each changed column is written with a leading comma, and this drops the first one.
            // With both columns changed, ",OPPORTUNITY_KEY = 'A',ETL_TS = ..." becomes
            // "OPPORTUNITY_KEY = 'A',ETL_TS = ...".
            updclause.deleteCharAt(0);
            updclause.insert(0, "update " + getSQLComment() + " " +
                    getTableName() + "  set ");
                        
            updclause.append(" WHERE ");
            updclause.append("OPPORTUNITY_TS_TAG_KEY=");
            updclause.append('\'');
            updclause.append(fixDBString(aDBObject.opportunity_Ts_Tag_Key));
            updclause.append('\'');

            startTimer("YFS_Opportunity_Ts_TagDBHome.update");
            sqlLog(updclause);
            Statement stmt = null;
            try
            {
                stmt = createStatement(ctx);
                int euRetVal = stmt.executeUpdate(updclause.toString());
                
                // Any row count other than one raises YFC0009. This covers a key that no longer
                // matches a row, so the change flags are cleared only after exactly one row was
                // updated.
                if (euRetVal != 1)
                {
                    YFCException yex = new YFCException("YFC0009");
                    yex.setAttribute("ErrorRelatedMoreInfo", "The Statement that was being executed is [" + updclause.toString() + "]");
                    throw yex;
                }
                aDBObject.setFlags(false);
            }
            catch (SQLException ex)
            {
                
                YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());
                
                    dbex.setSqlStatement(updclause.toString());
                
                throw dbex;
            }
            finally
            {
                endTimer("YFS_Opportunity_Ts_TagDBHome.update", updclause.toString());

                closeStatement(stmt);
            }

            // Reached only when the statement succeeded, because every failure above leaves the
            // method by an exception.
            if (!DISABLE_EXTENSIONS)
            {
                YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, EP_AFTER_DB_UPDATE, aDBObject);
            }
            
        }
    }
     
    
    /**
     * Updates as per PreparedStatement.
     * 
     * @param ctx                - the database context object
     * @param aDBObject          - the object to be updated
     * @param pltQryBuilder      - the PLTQueryBuilder object that has the query details of the prepared statement.
     * @return no. of rows effected 
     */
    public int updateWithWhere(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject, PLTQueryBuilder pltQryBuilder)
                  throws YFCDBException
  	{
  	     return updateWithWhere(ctx, aDBObject, pltQryBuilder, false);
  	}

    /**
     * Updates as per PreparedStatement.
     * 
     * @param ctx                 - the database context object
     * @param aDBObject           - the object to be updated
     * @param pltQryBuilder       - the PLTQueryBuilder object that has the query details of the prepared statement.
     * @param forceLockid         - flag to indicate if lockid has to be forced.
     * @return efected row count
     */
    public int updateWithWhere(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject, PLTQueryBuilder pltQryBuilder,
                               boolean forceLockid) throws YFCDBException
    {
        if (suppressHistory(ctx, "updateWithWhere"))
        {
            throw new YFCException("YCP0441");
        }
        // The clone is what the data security extensions and the statement see, so the caller's
        // builder is not changed by them.
        if (pltQryBuilder!=null)
        	pltQryBuilder = pltQryBuilder.clone();	
        updateHangoffRecursive(ctx, aDBObject);
        // Returns zero without touching the database when nothing changed. Unlike update, this
        // path does not check the row count and does not invoke the BEFORE or AFTER update
        // extension points.
        if (aDBObject != null && aDBObject.hasChanged())
        {

            if (!DISABLE_EXTENSIONS)
            {
                invokeDataSecurityExtensions(ctx, "beforeUpdateWithWhere", pltQryBuilder);
            }
                      
            StringBuffer updclause = new StringBuffer();

            int euRetVal = 0;

            if (aDBObject.flags.get(1))
            {
                if (aDBObject.opportunity_Key != null)
                {
                    updclause.append(",OPPORTUNITY_KEY = ");

                    updclause.append('\'');
                    if (aDBObject.opportunity_Key.length() != 0)
					{
                        updclause.append(fixDBString(aDBObject.opportunity_Key, false));
                    } 
                    else 
					{
                        updclause.append(' ');
                    }
                    updclause.append('\'');
                }
            }
            if (aDBObject.flags.get(2))
            {
                if (aDBObject.etl_Ts != null)
                {
                    updclause.append(",ETL_TS = ");
                    updclause.append(formatTimestamp(aDBObject.etl_Ts));
                }
            }

            if (updclause.length() == 0)
            {
                return 0;
            }
            updclause.deleteCharAt(0);
            updclause.insert(0, "update " + getSQLComment() + " " +
                    getTableName() + "  set ");

            // With a null or void builder no WHERE is appended, and the statement applies to every
            // row of the table.
            if (!YFCCommon.isVoid(pltQryBuilder))
            {
                updclause.append(pltQryBuilder.getWhereClause());
            }
            
            startTimer("YFS_Opportunity_Ts_TagDBHome.update");
            sqlLog(updclause);

            PreparedStatement pstmt = null;
            try
            {
            	pstmt = prepareCall(ctx, updclause.toString());

            	// Only the builder's where-clause values are bound here, because the SET values
            	// were inlined as literals above.
            	if (!YFCCommon.isVoid(pltQryBuilder))
            	{
            		super.setObjectsIntoPS(ctx, pstmt, pltQryBuilder.getColumnValues());
            	}

            	euRetVal = pstmt.executeUpdate();
                aDBObject.setFlags(false);
            }
            catch (SQLException ex)
            {
            	YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());
                dbex.setSqlStatement(updclause.toString());
                throw dbex;
            }
            finally
            {
            	endTimer("YFS_Opportunity_Ts_TagDBHome.update", updclause.toString());
            	closeStatement(pstmt);
            }
            return euRetVal;
        }
        else
        {
        	return 0;
        }
    }
    
    /**
     * Deletes the record from the database that has the same primary key value as the passed in object.
     * 
     * @param ctx
     *            the yfc context object
     * @param aDBObject
     *            the object to be deleted
     */
    public void deleteNoCheck(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject) throws YFCDBException
    {
        // Deletes the row without invoking the data security extensions that basicDelete runs
        // first.
        delete(ctx, aDBObject, true);
    }

    /**
     * Deletes the record from the database that has the same primary key value as the passed in object,
     * binding the object to the given context if it has none.
     * 
     * @param ctx
     *            the yfc context object
     * @param aDBObject
     *            the object to be deleted
     */
    public void delete(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject)
    {
        if(aDBObject.getDBContext()==null) {
        	aDBObject.setDBContext(ctx);
        }
        // basicDelete runs the data security extensions and then deletes with child entities
        // included.
        basicDelete(ctx, aDBObject);
    }

    /**
     * This method is responsible for deletion of the YFS_Opportunity_Ts_Tag object passed to it.
     * 
     * @param ctx
     *            the database context object
     * @param aDBObject
     *            the object to be deleted
     * @param bDeleteHangoff
     *            whether child entities are to be deleted as well
     */
    public void delete(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject, boolean bDeleteHangoff)
    {
        StringBuffer deleteStmt = new StringBuffer("DELETE ").append(getSQLComment()).append("  FROM ").append(getTableName()).append(
                " WHERE ");

        // Checked before the BEFORE_DB_DELETE extensions run, so no extension is invoked for a
        // suppressed delete.
        if (suppressHistory(ctx, "delete"))
        {
            throw new YFCException("YCP0442");
        }

        if (!DISABLE_EXTENSIONS)
        {
            YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, EP_BEFORE_DB_DELETE, aDBObject);
        }
        deleteStmt.append("OPPORTUNITY_TS_TAG_KEY=");

        deleteStmt.append('\'');
        deleteStmt.append(fixDBString(aDBObject.getOpportunity_Ts_Tag_Key()));
        deleteStmt.append('\'');

        Statement stmt = null;
        
        try
        {
            startTimer("YFS_Opportunity_Ts_TagDBHome.delete");
            sqlLog(deleteStmt);
            stmt = createStatement(ctx);

            // Any row count other than one raises YFC0010, including when no row has this key.
            if (stmt.executeUpdate(deleteStmt.toString()) != 1)
            {
                YFCException yex = new YFCException("YFC0010");
                yex.setAttribute("ErrorRelatedMoreInfo", "The Statement that was being executed is [" + deleteStmt.toString() + "]");
                throw yex;
            }
        }
        catch (SQLException ex)
        {
            YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());
            dbex.setSqlStatement(deleteStmt.toString());
            throw dbex;
        }
        finally
        {
            endTimer("YFS_Opportunity_Ts_TagDBHome.delete", deleteStmt.toString());

            closeStatement(stmt);
        }

        if (!DISABLE_EXTENSIONS)
        {
            YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, EP_AFTER_DB_DELETE, aDBObject);
        }
    }
    /**
     * Deletes as per PreparedStatement.
     *
     * @param ctx                - the database context object
     * @param pltQryBuilder      - the PLTQueryBuilder object that has the query details of the prepared statement.
     * @return no. of rows effected
     */
    public int deleteWithWhere(YFCDBContext ctx,PLTQueryBuilder pltQryBuilder)
    {
        // The clone is what the data security extensions and the statement see, so the caller's
        // builder is left as it was.
        if (pltQryBuilder!=null)
            pltQryBuilder = pltQryBuilder.clone();

        if (!DISABLE_EXTENSIONS)
        {
            invokeDataSecurityExtensions(ctx, "beforeDeleteWithWhere", pltQryBuilder);
        }
        StringBuffer deleteStmt = new StringBuffer("DELETE ").append(getSQLComment()).append("  FROM ").append(getTableName());

        deleteStmt.append(" ");

        // With a null or void builder no WHERE is appended, and the statement deletes every row of
        // the table.
        if(!YFCCommon.isVoid(pltQryBuilder)) {
            deleteStmt.append(pltQryBuilder.getWhereClause());
        }

        // Here the suppressHistory check comes after the data security extensions have run, unlike
        // in delete and update.
        if (suppressHistory(ctx, "deleteWithWhere"))
        {
            throw new YFCException("YCP0442");
        }

        PreparedStatement pstmt = null;
        int euRetVal = 0;
        try
        {
            startTimer("YFS_Opportunity_Ts_TagDBHome.delete");
            sqlLog(deleteStmt);
            pstmt = prepareCall(ctx, deleteStmt.toString());

            if (!YFCCommon.isVoid(pltQryBuilder)) {
                super.setObjectsIntoPS(ctx,pstmt, pltQryBuilder.getColumnValues());
            }

            euRetVal = pstmt.executeUpdate();
        }
        catch (SQLException ex)
        {
            YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());
            dbex.setSqlStatement(deleteStmt.toString());
            throw dbex;
        }
        finally
        {
            endTimer("YFS_Opportunity_Ts_TagDBHome.delete", deleteStmt.toString());
            closeStatement(pstmt);
        }
        return euRetVal;
    }

    /**
     * Invokes the data security extensions and then deletes the YFS_Opportunity_Ts_Tag object passed to it.
     * 
     * @param ctx
     *            the database context object
     * @param aDBObject
     *            the object that is to be deleted
     */
    final void basicDelete(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject) throws YFCDBException
    {
        if (!DISABLE_EXTENSIONS)
        {
            invokeDataSecurityExtensions(ctx, "beforeDelete", aDBObject);
        }
        delete(ctx, aDBObject, true);
    }

    /**
     * The entry point for beginning the purge activities
     */
    public void purge(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject)
    {
        // Also skips the data security extensions of basicDelete, deleting the row directly with
        // the extension points around it.
        delete(ctx, aDBObject, false);
    }

    /**
     * Deletes an object through its own delete method, binding it to the given context if it has none.
     * 
     * @param ctx
     *            the context object
     * @param obj
     *            the object to be deleted
     */
    public void deleteRecursive(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase obj) throws YFCDBException
    {
        try
        {
            if(obj.getDBContext()==null) {
                obj.setDBContext(ctx);
            }
            obj.delete();
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public void resetCache(YFCDBContext ctx)
    {
       
    }

    /**
     * Updates the child entities of the object; this entity has none, so only the in-progress flag is toggled.
     */
    protected void updateHangoffRecursive(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase obj) throws YFCDBException
    {
        // Re-entry guard: an already running pass returns at once. The flag is set and reset in
        // finally, and there are no child entities to process in between.
        if (obj == null ||  obj.updateHangoffInProgress)
        {
            return;
        }
        try
        {
            obj.updateHangoffInProgress = true;
          
        }
        finally
        {
            obj.updateHangoffInProgress = false;
        }
    }
	  
	  /**
     * Adds the object to the batch.  This is called only we want to execute with batching and also have prepared 
     * statement set it.
     * @param ctx
     *            YFCDBContext-the context object,which is used to keep track of all database operations in the current transaction
     * @param aDBObject
     *            YFCDBBase-the object that is to be addedToBatch
     */
    public void addToBatch(YFCDBContext ctx,YFS_Opportunity_Ts_TagBase aDBObject) throws YFCDBException
    {

    	// The batch size comes from the yfs.batchsize property. A missing or non-numeric value
    	// makes Long.parseLong throw NumberFormatException, and the cast to int truncates values
    	// outside int range.
    	String prop = YFCConfigurator.getInstance().getProperty(
				"yfs.batchsize");
		// A configured size of zero or less never equals the count, so such a batch is never
		// executed here.
		int batchSize = (int) Long.parseLong(prop);
		int count = 0;
		
        String updstmt = getPreparedStatement(ctx, aDBObject);
        if (updstmt == null)
        {
            return;
        }
        PreparedStatement pstmt = null;
        
    	// Pending batches live in the context, keyed first by table name and then by the SQL text
    	// of the update. Objects with different sets of changed columns therefore get separate
    	// statements and counts.
    	Map batchUpdatemap = ctx.getMapForBatchUpdate();
    	Map entityMap = (Map)batchUpdatemap.get(aDBObject.getTableName());
    	if(YFCCommon.isVoid(entityMap))entityMap = new HashMap();
    	
    	BatchUpdateHelper helper = (BatchUpdateHelper )entityMap.get(updstmt);
    	
    
    	if(!YFCCommon.isVoid(helper) ){
    		count = helper.getCount();
    		pstmt = helper.getPreparedStatement(); 
    	}else{
    		helper = new BatchUpdateHelper();
    	}

    	// A new statement always starts a fresh count, so a count from a helper without a
    	// statement is discarded.
    	if(YFCCommon.isVoid(pstmt)){
    		try 
    		{ count = 0;
    		  pstmt = prepareCall(ctx,updstmt);
    		}
        catch (SQLException ex)
        {
            
            YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());
            dbex.setSqlStatement(updstmt);
            throw dbex;
        } 
    		
    	}
        try
        {
            int flagCount = 0;

            // Parameters must be bound in the same order in which getPreparedStatement emits its
            // placeholders: OPPORTUNITY_KEY, then ETL_TS, then the key. For example, when only
            // ETL_TS changed, the timestamp is parameter 1 and the key is parameter 2.
            if (aDBObject.flags.get(1))
            {
                if (aDBObject.opportunity_Key != null)
                {
                	flagCount = flagCount + 1;
                    if (aDBObject.opportunity_Key.length() != 0)
					{
						setStringIntoPS(ctx,pstmt, flagCount, aDBObject.opportunity_Key, false, isCharField("OPPORTUNITY_KEY"));
                    } 
                    else 
					{
						pstmt.setString(flagCount, " ");
                    }
                }
            }
            if (aDBObject.flags.get(2))
            {
                if (aDBObject.etl_Ts != null)
                {
                 	flagCount = flagCount + 1;
                    pstmt.setTimestamp(flagCount, aDBObject.etl_Ts);
                    
                }
            }
         	flagCount = flagCount + 1;
	        setStringIntoPS(ctx,pstmt,flagCount, aDBObject.getPrimaryKey(), false, isCharField(getPrimaryKeyColumn()));

	        
            pstmt.addBatch();	// add to the batch
            count++;
            // The batch runs only when the count reaches exactly the configured size. Rows added
            // after the last full batch stay queued in the statement held in the context map.
            if(batchSize == count){			
            	
            	pstmt.executeBatch();  //Execute and clear the batch once it reaches the configured batch size
            	count = 0;
            	pstmt.clearBatch();
        	}
            // The count and statement are stored back on every call, so the next call for the same
            // SQL text continues the same batch.
            helper.setCount(count);
            helper.setPreparedStatement(pstmt);
            entityMap.put(updstmt, helper);
            batchUpdatemap.put(aDBObject.getTableName(),entityMap);
            ctx.setMapForBatchUpdate(batchUpdatemap);

        }
        catch (SQLException ex)
        {
            YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());
            dbex.setSqlStatement(pstmt.toString());
            throw dbex;
        }
    }
    
    /**
     * Returns the SQL text of the update prepared statement for the changed columns of the object
     * @param ctx
     *            -  YFCDBContext, which
     *    is used to keep track of all database operations in the current transaction
     * @param aDBObject
     *         -   the object that is to be persisted
     * @return String - SQL Statement
     */
    private String getPreparedStatement(YFCDBContext ctx, YFS_Opportunity_Ts_TagBase aDBObject)
    {

        
        StringBuffer stmt = new StringBuffer();
        // The placeholders are chosen with the same flag and null tests as update and addToBatch,
        // so the SQL text doubles as the batch key for one shape of change. With both columns
        // changed the text is "update <comment> YFS_OPPORTUNITY_TS_TAG  set OPPORTUNITY_KEY = ?
        // ,ETL_TS = ?  WHERE OPPORTUNITY_TS_TAG_KEY= ?".
        if (aDBObject.flags.get(1))
        {
            if (aDBObject.opportunity_Key != null)
            {
                stmt.append(",OPPORTUNITY_KEY = ? ");
            }
        }
        if (aDBObject.flags.get(2))
        {
            if (aDBObject.etl_Ts != null)
            {
                stmt.append(",ETL_TS = ? ");
            }
        }

        // No column to set: addToBatch then queues nothing.
        if (stmt.length() == 0)
        {
            return null;
        }
        // Drops the leading comma of the first SET fragment.
        stmt.deleteCharAt(0);
        stmt.insert(0, "update " + getSQLComment() + " " +
        getTableName() + "  set ");
                        
        stmt.append(" WHERE ");
        stmt.append("OPPORTUNITY_TS_TAG_KEY= ?");
            
       

       return stmt.toString();
    }
}
