package com.pelmevel.yfc.dblayer;

import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The work of one caller over one JDBC connection. The caller owns the connection, its commit and
 * its rollback.
 */
public class YFCDBContext {

	private static final String DB_DATE_QUERY = "SELECT CURRENT_TIMESTAMP";

	private final Connection connection;

	private PropertyChangeListener auditor;

	private Map mapForBatchUpdate = new HashMap();

	public YFCDBContext(Connection connection) {

		this.connection = connection;

	}

	public Connection getConnection() { return connection; }

	public PropertyChangeListener getAuditor() { return auditor; }

	/**
	 * The auditor hears of inserted entities and of changes to the entities read through this
	 * context.
	 */
	public void setAuditor(PropertyChangeListener auditor) { this.auditor = auditor; }

	/**
	 * The database's current time.
	 */
	public Date getDBDate() {

		try (Statement stmt = connection.createStatement(); ResultSet rs = stmt.executeQuery(DB_DATE_QUERY)) {

			rs.next();

			return rs.getTimestamp(1);

		} catch (SQLException ex) {

			YFCDBException dbex = new YFCDBException(ex);

			dbex.setSqlStatement(DB_DATE_QUERY);

			throw dbex;

		}

	}

	public String getDBType() {

		try {

			return connection.getMetaData().getDatabaseProductName();

		} catch (SQLException ex) {

			throw new YFCDBException(ex);

		}

	}

	/**
	 * Pending batch updates by table name, then by statement text. Never null.
	 */
	public Map getMapForBatchUpdate() { return mapForBatchUpdate; }

	public void setMapForBatchUpdate(Map mapForBatchUpdate) { this.mapForBatchUpdate = mapForBatchUpdate == null ? new HashMap() : mapForBatchUpdate; }

	/**
	 * Runs the rows that the homes' addToBatch left queued after the last full batch, for every
	 * table, closes those statements and empties the map. The caller runs it before it commits.
	 */
	public void executeBatchUpdates() {

		for (Iterator tables = mapForBatchUpdate.values().iterator(); tables.hasNext(); ) {

			for (Iterator statements = ((Map) tables.next()).entrySet().iterator(); statements.hasNext(); ) {

				Map.Entry statement = (Map.Entry) statements.next();

				statements.remove();

				try (PreparedStatement pstmt = ((BatchUpdateHelper) statement.getValue()).getPreparedStatement()) {

					pstmt.executeBatch();

				} catch (SQLException ex) {

					YFCDBException dbex = new YFCDBException(ex);

					dbex.setSqlStatement((String) statement.getKey());

					throw dbex;

				}

			}
			tables.remove();

		}

	}

}
