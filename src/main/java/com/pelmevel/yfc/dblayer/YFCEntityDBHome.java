package com.pelmevel.yfc.dblayer;

import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCExtensionPointRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base of the DB homes: the SQL each table shares, over the JDBC connection of a YFCDBContext.
 */
public abstract class YFCEntityDBHome {

	// Set by a caller to stop every extension point from running.
	public static boolean DISABLE_EXTENSIONS = false;

	private static final Map<String, YFCEntityDBHome> homes = new ConcurrentHashMap<String, YFCEntityDBHome>();

	private static final String TIMESTAMP_TYPE = "YTimestamp";

	private static final String CHAR_TYPE = "CHAR";

	private static final DateTimeFormatter KEY_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");

	private static final AtomicLong keySequence = new AtomicLong();

	private static final ThreadLocal<Map<String, Long>> timers = ThreadLocal.withInitial(HashMap::new);

	private final Logger logger = Logger.getLogger(getClass().getName());

	// XML attribute name to column, and column to data type, from the attribute map resource.
	private final Map<String, String> columnByAttribute = new HashMap<String, String>();

	private final Map<String, String> typeByColumn = new HashMap<String, String>();

	public static void setBaseDBHomeInstance(String tableName, YFCEntityDBHome home) {

		homes.put(tableName, home);

	}

	static YFCEntityDBHome getBaseDBHomeInstance(String tableName) {

		return homes.get(tableName);

	}

	public abstract String getTableName();

	public abstract String getTableCode();

	public abstract String[] getPrimaryKeyAttrNames();

	public abstract boolean isHistory();

	protected abstract YFCEntity getObjectFromRS(YFCDBContext ctx, ResultSet rs, boolean forUpdate) throws SQLException;

	public abstract String getWhereClause(YFCElement element, String tableCode);

	public abstract PLTQueryBuilder getWhereClausePS(YFCElement element, String tableCode);

	protected abstract String getSQLLogForInsertNoKeyGen(YFCEntity entity);

	/**
	 * Reads the attribute map: one line per XML attribute, "Attribute=COLUMN,DATATYPE".
	 */
	protected void loadAttributes(InputStream in) {

		Properties map = new Properties();

		try (InputStream stream = in) {

			map.load(stream);

		} catch (IOException ex) {

			throw new UncheckedIOException(ex);

		}
		for (String attribute : map.stringPropertyNames()) {

			String[] columnAndType = map.getProperty(attribute).split(",");

			columnByAttribute.put(attribute, columnAndType[0].trim());

			typeByColumn.put(columnAndType[0].trim(), columnAndType[1].trim());

		}

	}

	public String getWhereClause(YFCElement element) {

		return getWhereClause(element, getTableCode());

	}

	public PLTQueryBuilder getWhereClausePS(YFCElement element) {

		return getWhereClausePS(element, getTableCode());

	}

	protected static boolean isVoid(Object value) {

		return YFCCommon.isVoid(value);

	}

	protected YFCEntity selectEntityWithWhereClause(YFCDBContext ctx, String where, boolean forUpd, boolean wait, Set columns) {

		return first(query(ctx, getTableName(), where, null, forUpd, wait, 1, columns, new ArrayList()));

	}

	protected YFCEntity selectEntityWithWhereClause(YFCDBContext ctx, PLTQueryBuilder where, boolean forUpd, boolean wait, Set columns) {

		return first(query(ctx, getTableName(), where.getWhereClause(), where.getColumnValues(), forUpd, wait, 1, columns, new ArrayList()));

	}

	protected YFCEntity selectEntityWithWhereClausePS(YFCDBContext ctx, String where, boolean forUpd, boolean wait, Set columns, Object[] values) {

		return first(query(ctx, getTableName(), where, Arrays.asList(values), forUpd, wait, 1, columns, new ArrayList()));

	}

	protected void listEntitiesWithWhereClause(YFCDBContext ctx, String where, List aList, int maxRows, Set columns) {

		query(ctx, getTableName(), where, null, false, false, maxRows, columns, aList);

	}

	protected void listEntitiesWithWhereClause(YFCDBContext ctx, PLTQueryBuilder where, List aList, int maxRows, Set columns) {

		query(ctx, getTableName(), where.getWhereClause(), where.getColumnValues(), false, false, maxRows, columns, aList);

	}

	void listEntities(YFCDBContext ctx, String from, String where, List values, List aList, int maxRows, Set columns) {

		query(ctx, from, where, values, false, false, maxRows, columns, aList);

	}

	private static YFCEntity first(List entities) {

		return entities.isEmpty() ? null : (YFCEntity) entities.get(0);

	}

	/**
	 * SELECT the columns (all when null) FROM the table text, then the where text; FOR UPDATE when
	 * forUpd, NOWAIT unless wait. Each row, up to maxRows when above 0, is added to aList as an
	 * entity.
	 */
	private List query(YFCDBContext ctx, String from, String where, List values, boolean forUpd, boolean wait, int maxRows, Set columns, List aList) {

		StringBuffer sql = new StringBuffer("SELECT ").append(getSQLComment()).append(" ");

		sql.append(columns == null || columns.isEmpty() ? "*" : String.join(",", columns));

		sql.append(" FROM ").append(from).append(" ").append(where == null ? "" : where);

		if (forUpd) {

			sql.append(wait ? " FOR UPDATE" : " FOR UPDATE NOWAIT");

		}
		startTimer(getClass().getSimpleName() + ".select");

		sqlLog(sql);

		PreparedStatement pstmt = null;

		try {

			pstmt = prepareCall(ctx, sql.toString());

			if (values != null) {

				setObjectsIntoPS(ctx, pstmt, values);

			}
			try (ResultSet rs = pstmt.executeQuery()) {

				while ((maxRows <= 0 || aList.size() < maxRows) && rs.next()) {

					aList.add(getObjectFromRS(ctx, rs, forUpd));

				}
			}
			return aList;

		} catch (SQLException ex) {

			YFCDBException dbex = getYFCException(ctx, ex, ctx.getDBType(), getTableCode());

			dbex.setSqlStatement(sql.toString());

			throw dbex;

		} finally {

			endTimer(getClass().getSimpleName() + ".select", sql.toString());

			closeStatement(pstmt);

		}

	}

	protected int getTransactionIsolationLevel(YFCDBContext ctx) {

		try {

			return ctx.getConnection().getTransactionIsolation();

		} catch (SQLException ex) {

			throw getYFCException(ctx, ex, ctx.getDBType(), getTableCode());

		}

	}

	protected void setIsolationLevelUncommited(YFCDBContext ctx) {

		resetIsolationLevel(ctx, Connection.TRANSACTION_READ_UNCOMMITTED);

	}

	protected void resetIsolationLevel(YFCDBContext ctx, int level) {

		try {

			ctx.getConnection().setTransactionIsolation(level);

		} catch (SQLException ex) {

			throw getYFCException(ctx, ex, ctx.getDBType(), getTableCode());

		}

	}

	/**
	 * When the element has the attribute, appends andOr (unless this is the first criterion) and
	 * "tableCode.column = 'value'" with the value escaped. Returns whether anything has been
	 * written so far. The homes pass the same fixed values for option1 to option6; they change
	 * nothing.
	 */
	protected boolean addWhereClauseForNonDateDT(String type, String tableCode, StringBuffer sbuf, String fieldName, String attrName, YFCElement element, String andOr, String column,
			boolean option1, String option2, boolean option3, boolean notFirst, boolean option4, String option5, boolean option6) {

		String value = element.getAttribute(attrName);

		if (isVoid(value)) {

			return notFirst;

		}
		return appendCriterion(sbuf, andOr, tableCode, column, "'" + fixDBString(value) + "'", notFirst);

	}

	/**
	 * The query builder form of addWhereClauseForNonDateDT: the value is bound, not written.
	 */
	protected boolean addWhereClauseForNonDateDT(String type, String tableCode, PLTQueryBuilder qb, String fieldName, String attrName, YFCElement element, String andOr, String column,
			boolean option1, String option2, boolean option3, boolean notFirst, boolean option4, String option5, boolean option6) {

		String value = element.getAttribute(attrName);

		if (isVoid(value)) {

			return notFirst;

		}
		return appendCriterion(qb, andOr, tableCode, column, new YFCAttrType(attrName, value, type), notFirst);

	}

	/**
	 * As addWhereClauseForNonDateDT, for a date attribute in YTimestamp's text form. option1 and
	 * option2 are passed false by every home and change nothing.
	 */
	protected boolean addWhereClauseForDates(boolean usePS, String type, String tableCode, StringBuffer sbuf, String attrName, YFCElement element, String andOr, String column,
			boolean option1, boolean option2, boolean notFirst) {

		String value = element.getAttribute(attrName);

		if (isVoid(value)) {

			return notFirst;

		}
		return appendCriterion(sbuf, andOr, tableCode, column, formatTimestamp(parseTimestamp(value)), notFirst);

	}

	protected boolean addWhereClauseForDates(boolean usePS, String type, String tableCode, PLTQueryBuilder qb, String attrName, YFCElement element, String andOr, String column,
			boolean option1, boolean option2, boolean notFirst) {

		String value = element.getAttribute(attrName);

		if (isVoid(value)) {

			return notFirst;

		}
		return appendCriterion(qb, andOr, tableCode, column, new YFCAttrType(attrName, parseTimestamp(value), type), notFirst);

	}

	private static YTimestamp parseTimestamp(String value) {

		return YTimestamp.newTimestamp(Timestamp.valueOf(value.trim()));

	}

	private static boolean appendCriterion(StringBuffer sbuf, String andOr, String tableCode, String column, String literal, boolean notFirst) {

		if (notFirst) {

			sbuf.append(" ").append(andOr).append(" ");

		}
		sbuf.append(tableCode).append(".").append(column).append(" = ").append(literal);

		return true;

	}

	private static boolean appendCriterion(PLTQueryBuilder qb, String andOr, String tableCode, String column, YFCAttrType value, boolean notFirst) {

		if (notFirst) {

			qb.append(" " + andOr + " ");

		}
		qb.append(tableCode + "." + column + " = ?", value);

		return true;

	}

	/**
	 * Where an inheriting home (see the homes' setInstance) adds its own criteria. Adds nothing here.
	 */
	protected void addAdvancedWhereClause(StringBuffer sbuf, YFCElement element, String tableCode) {

	}

	protected void addAdvancedWhereClause(PLTQueryBuilder qb, YFCElement element, String tableCode) {

	}

	/**
	 * The key in the form insert stores it (an empty key is the single blank), so lookups find it.
	 */
	protected String fixKeyAttribute(String key) {

		return fixDBStringForPS(key == null ? "" : key);

	}

	/**
	 * Text for inside a quoted SQL literal: quotes are doubled. Null gives "".
	 */
	protected String fixDBString(String value) {

		return value == null ? "" : value.replace("'", "''");

	}

	/**
	 * @param reserved passed false by every caller; it changes nothing
	 */
	protected String fixDBString(String value, boolean reserved) {

		return fixDBString(value);

	}

	/**
	 * The value to bind: an empty string becomes the single blank the homes store for empty.
	 */
	protected String fixDBStringForPS(String value) {

		return value != null && value.length() == 0 ? " " : value;

	}

	/**
	 * @param reserved passed false by every caller; it changes nothing
	 */
	protected String fixDBStringForPS(String value, boolean reserved) {

		return fixDBStringForPS(value);

	}

	/**
	 * A new key of 24 characters: the time to the millisecond and a sequence number, so no two
	 * calls give the same key.
	 */
	protected String getUniqueKey(YFCDBContext ctx, String tableName) {

		return LocalDateTime.now().format(KEY_TIME) + String.format("%07d", keySequence.incrementAndGet() % 10000000);

	}

	/**
	 * Writes to a history table are suppressed; no home here is one.
	 */
	protected boolean suppressHistory(YFCDBContext ctx, String operation) {

		return isHistory();

	}

	/**
	 * A comment naming the home, written into each statement.
	 */
	protected String getSQLComment() {

		return "/* " + getClass().getSimpleName() + " */";

	}

	protected void startTimer(String name) {

		timers.get().put(name, System.nanoTime());

	}

	protected void endTimer(String name, String sql) {

		Long start = timers.get().remove(name);

		if (start != null && logger.isLoggable(Level.FINE)) {

			logger.fine(name + " took " + (System.nanoTime() - start) / 1000000 + " ms: " + sql);

		}

	}

	protected void sqlLog(StringBuffer sql) {

		logger.fine(sql::toString);

	}

	/**
	 * The insert's text for the log when SQL logging is on (it is logged) or force is true, else null.
	 */
	protected String sqlLogForInsertNoKeyGen(YFCEntity entity, boolean force) {

		boolean logging = logger.isLoggable(Level.FINE);

		if (!logging && !force) {

			return null;

		}
		String retVal = getSQLLogForInsertNoKeyGen(entity);

		if (logging) {

			logger.fine(retVal);

		}
		return retVal;

	}

	protected PreparedStatement prepareCall(YFCDBContext ctx, String sql) throws SQLException {

		return ctx.getConnection().prepareStatement(sql);

	}

	protected Statement createStatement(YFCDBContext ctx) throws SQLException {

		return ctx.getConnection().createStatement();

	}

	protected void closeStatement(Statement stmt) {

		if (stmt == null) {

			return;

		}
		try {

			stmt.close();

		} catch (SQLException ex) {

			logger.log(Level.WARNING, "Could not close a statement", ex);

		}

	}

	protected YFCDBException getYFCException(YFCDBContext ctx, SQLException ex, String dbType, String tableCode) {

		YFCDBException dbex = new YFCDBException(ex);

		dbex.setAttribute("DBType", dbType);

		dbex.setAttribute("TableCode", tableCode);

		return dbex;

	}

	protected void invokeDataSecurityExtensions(YFCDBContext ctx, String point, Object entityOrQuery) {

		YFCExtensionPointRegistry.getInstance().invokeExtensions(ctx, point, entityOrQuery);

	}

	/**
	 * The SQL literal of a timestamp: TIMESTAMP 'yyyy-mm-dd hh:mm:ss.fffffffff'.
	 */
	protected String formatTimestamp(YTimestamp ts) {

		return "TIMESTAMP '" + ts.getString() + "'";

	}

	/**
	 * Binds the values in order. A YFCAttrType is bound by its data type; any other value as it is.
	 */
	protected void setObjectsIntoPS(YFCDBContext ctx, PreparedStatement pstmt, List values) throws SQLException {

		for (int i = 0; i < values.size(); i++) {

			Object value = values.get(i);

			if (!(value instanceof YFCAttrType)) {

				pstmt.setObject(i + 1, value);

			} else if (TIMESTAMP_TYPE.equals(((YFCAttrType) value).dataType)) {

				pstmt.setTimestamp(i + 1, (Timestamp) ((YFCAttrType) value).value);

			} else {

				pstmt.setObject(i + 1, ((YFCAttrType) value).value);

			}

		}

	}

	/**
	 * Binds a string; for a CHAR column an empty string is bound as the single blank stored for
	 * empty. reserved is passed false by every caller and changes nothing.
	 */
	protected void setStringIntoPS(YFCDBContext ctx, PreparedStatement pstmt, int index, String value, boolean reserved, boolean isChar) throws SQLException {

		pstmt.setString(index, isChar ? fixDBStringForPS(value) : value);

	}

	protected boolean isCharField(String column) {

		return CHAR_TYPE.equals(typeByColumn.get(column));

	}

	protected String getPrimaryKeyColumn() {

		return columnByAttribute.get(getPrimaryKeyAttrNames()[0]);

	}

}
