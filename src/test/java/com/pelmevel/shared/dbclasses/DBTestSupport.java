package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.YFCDBContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Each test gets its own in-memory H2 database with the shipped schema, and a context over it.
 */
abstract class DBTestSupport {

	private static final AtomicInteger databases = new AtomicInteger();

	Connection conn;

	YFCDBContext ctx;

	@BeforeEach
	void openDatabase() throws SQLException {

		conn = DriverManager.getConnection("jdbc:h2:mem:test" + databases.incrementAndGet());

		execute("RUNSCRIPT FROM 'classpath:/yfs_schema.sql'");

		ctx = new YFCDBContext(conn);

	}

	@AfterEach
	void closeDatabase() throws SQLException {

		conn.close();

	}

	void execute(String sql) throws SQLException {

		try (Statement stmt = conn.createStatement()) {

			stmt.execute(sql);

		}

	}

	/**
	 * The first column of the first row, trimmed, or null when there is no row.
	 */
	String queryString(String sql) throws SQLException {

		try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {

			return rs.next() ? rs.getString(1).trim() : null;

		}

	}

	int count(String table, String where) throws SQLException {

		return Integer.parseInt(queryString("SELECT COUNT(*) FROM " + table + " " + where));

	}

}
