/*
 * Tests each home's reads against the rows K1/P1, K2/P2 and K3/P1. It covers lookup by primary key
 * with and without a column set, locking with and without waiting, selection from an XML criteria
 * element, the first match of a where clause, ordered and limited lists, and reads of uncommitted
 * rows. Lock tests turn off auto-commit, so the context's transaction keeps its lock, and probe it
 * from a second connection to the same in-memory database. A where clause comes either as text
 * that starts with WHERE or as a PLTQueryBuilder without it.
 */
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCDBException;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class ReadTest extends DBTestSupport {

	/**
	 * Two rows share P1, so ordering shows: by key descending, P1 lists K3 then K1.
	 */
	private void insertRows(HomeCase c) {

		c.insert(ctx, "K1", "P1", null);

		c.insert(ctx, "K2", "P2", null);

		c.insert(ctx, "K3", "P1", null);

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void selectWithPKReadsTheRowOrNull(HomeCase c) {

		insertRows(c);

		YFCEntity read = c.call("selectWithPK", ctx, "K2");

		assertEquals("K2", c.key(read));

		assertEquals("P2", c.second(read));

		assertFalse(read.isNewRecord());

		// A missing key gives null, not an exception.
		assertNull(c.call("selectWithPK", ctx, "K9"));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void selectWithPKWithColumnsLoadsOnlyThoseColumns(HomeCase c) {

		insertRows(c);

		Set<String> columns = Collections.singleton(c.secondColumn);

		for (String method : new String[] {"selectWithPK", "selectWithPKForUpd", "selectWithPKForUpdWait"}) {

			// Each of the three variants honours the column set: only the second column is loaded,
			// the key stays null, and one loaded flag is set.
			YFCEntity read = c.call(method, ctx, "K2", columns);

			assertEquals("P2", c.second(read), method);

			assertNull(c.key(read), method);

			assertEquals(1, read.loadedFlags.cardinality(), method);

		}

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void selectWithPKForUpdLocksWithoutWaitingAndForUpdWaitWaits(HomeCase c) throws Exception {

		insertRows(c);

		// With auto-commit off, the lock taken by selectWithPKForUpd lasts until commit.
		conn.setAutoCommit(false);

		YFCEntity locked = c.call("selectWithPKForUpd", ctx, "K1");

		assertEquals("K1", c.key(locked));

		assertLockedForOthers(c, "K1");

		conn.commit();

		// Another connection holds the lock for half a second. ForUpd fails at once with
		// YFCDBException, while ForUpdWait blocks until the other commits and then holds the lock
		// itself, as the check after the block shows.
		try (Connection other = lockForAWhile(c, "K1")) {

			assertThrows(YFCDBException.class, () -> c.call("selectWithPKForUpd", ctx, "K1"));

			assertEquals("K1", c.key(c.call("selectWithPKForUpdWait", ctx, "K1")));

		}
		assertLockedForOthers(c, "K1");

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void selectWithKeyReadsOrLocksBySelectMethod(HomeCase c) throws Exception {

		insertRows(c);

		conn.setAutoCommit(false);

		// With no SelectMethod, NONE or NO_WAIT the row is read; after these three reads it is
		// expected to be locked.
		assertEquals("P2", c.second(c.call("selectWithKey", ctx, element(c, "K2", null))));

		assertEquals("P2", c.second(c.call("selectWithKey", ctx, element(c, "K2", "NONE"))));

		assertEquals("P2", c.second(c.call("selectWithKey", ctx, element(c, "K2", "NO_WAIT"))));

		assertLockedForOthers(c, "K2");

		conn.commit();

		try (Connection other = lockForAWhile(c, "K2")) {

			// With another holder, NO_WAIT fails at once and WAIT blocks until the row is let go.
			assertThrows(YFCDBException.class, () -> c.call("selectWithKey", ctx, element(c, "K2", "NO_WAIT")));

			assertEquals("P2", c.second(c.call("selectWithKey", ctx, element(c, "K2", "WAIT"))));

		}
		assertLockedForOthers(c, "K2");

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void selectWithKeyRejectsAnUnknownSelectMethodAndNeedsTheKey(HomeCase c) throws SQLException {

		insertRows(c);

		YFCException ex = assertThrows(YFCException.class, () -> c.call("selectWithKey", ctx, element(c, "K2", "SOMETIMES")));

		// An unknown SelectMethod gives error code YCP0450.
		assertEquals("YCP0450", ex.getErrorCode());

		// Without the key attribute no query runs, so a closed connection does not matter.
		conn.close();

		assertNull(c.call("selectWithKey", ctx, YFCElement.getElementFromString("<Tag " + c.secondAttr + "='P2'/>")));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void selectWithWhereReturnsTheFirstMatchOrNull(HomeCase c) {

		insertRows(c);

		// The text form carries its own leading WHERE; the builder form below holds only the
		// condition and a bound value.
		YFCEntity byText = c.call("selectWithWhere", ctx, " WHERE " + c.secondColumn + " = 'P2'");

		assertEquals("K2", c.key(byText));

		YFCEntity byBuilder = c.call("selectWithWhere", ctx, new PLTQueryBuilder(false).append(c.secondColumn + " = ?", "P2"));

		assertEquals("K2", c.key(byBuilder));

		assertNull(c.call("selectWithWhere", ctx, " WHERE " + c.secondColumn + " = 'P9'"));

		assertNull(c.call("selectWithWhere", ctx, new PLTQueryBuilder(false).append(c.secondColumn + " = ?", "P9")));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void listWithWhereOrdersLimitsAndLoadsColumns(HomeCase c) {

		insertRows(c);

		String where = " WHERE " + c.secondColumn + " = 'P1'";

		String orderBy = "ORDER BY " + c.keyColumn + " DESC";

		List byText = new ArrayList();

		// Arguments: where text, order-by text, list the rows are added to, maximum rows (0 here)
		// and column set (null here).
		c.call("listWithWhere", ctx, where, orderBy, byText, 0, null);

		assertEquals(Arrays.asList("K3", "K1"), c.keys(byText));

		PLTQueryBuilder qb = new PLTQueryBuilder(false).append(c.secondColumn + " = ?", "P1");

		String before = qb.getWhereClause();

		List byBuilder = new ArrayList();

		c.call("listWithWhere", ctx, qb, orderBy, byBuilder, 0, null);

		assertEquals(Arrays.asList("K3", "K1"), c.keys(byBuilder));

		// The builder's where clause is the same after the call, so a builder can be used again.
		assertEquals(before, qb.getWhereClause());

		List limited = new ArrayList();

		// An empty where lists every row; a maximum of 2 by key descending gives K3, K2. Only the
		// key column is loaded, so the second key is null.
		c.call("listWithWhere", ctx, "", orderBy, limited, 2, Collections.singleton(c.keyColumn));

		assertEquals(Arrays.asList("K3", "K2"), c.keys(limited));

		assertNull(c.second((YFCEntity) limited.get(0)));

		// This form takes no list and returns the rows; a maximum of 1 gives one.
		List<?> limitedByBuilder = c.call("listWithWhere", ctx, new PLTQueryBuilder(false), 1, Collections.singleton(c.keyColumn));

		assertEquals(1, limitedByBuilder.size());

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void listWithWhereUnCommitedListsAnUncommittedRowAndRestoresTheIsolationLevel(HomeCase c) throws SQLException {

		insertRows(c);

		Connection other = DriverManager.getConnection(conn.getMetaData().getURL());

		other.setAutoCommit(false);

		// K4 is inserted on another connection to the same database and left uncommitted.
		c.insert(new YFCDBContext(other), "K4", "P1", null);

		// A level the call must put back, checked after each read.
		conn.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);

		List<?> byText = c.call("listWithWhereUnCommited", ctx, " WHERE " + c.secondColumn + " = 'P1'", 0);

		// Three P1 rows: K1, K3 and the uncommitted K4.
		assertEquals(3, byText.size());

		assertTrue(c.keys(byText).contains("K4"));

		assertEquals(Connection.TRANSACTION_SERIALIZABLE, conn.getTransactionIsolation());

		List<?> byBuilder = c.call("listWithWhereUnCommited", ctx, new PLTQueryBuilder(false).append(c.keyColumn + " = ?", "K4"), 0);

		assertEquals(Arrays.asList("K4"), c.keys(byBuilder));

		assertEquals(Connection.TRANSACTION_SERIALIZABLE, conn.getTransactionIsolation());

		// Not the SQL text of a read above, so that the database runs it anew.
		List<?> committed = c.call("listWithWhere", ctx, new PLTQueryBuilder(false).append(c.secondColumn + " = ?", "P1"), 0);

		// A normal read sees only the committed K1 and K3.
		assertEquals(Arrays.asList("K1", "K3"), c.keys(committed));

		other.close();

		// A statement that fails still leaves the isolation level restored.
		assertThrows(YFCDBException.class, () -> c.call("listWithWhereUnCommited", ctx, " WHERE NO_SUCH_COLUMN = 1", 0));

		assertEquals(Connection.TRANSACTION_SERIALIZABLE, conn.getTransactionIsolation());

		assertThrows(YFCDBException.class, () -> c.call("listWithWhereUnCommited", ctx, new PLTQueryBuilder(false).append("NO_SUCH_COLUMN = ?", 1), 0));

		assertEquals(Connection.TRANSACTION_SERIALIZABLE, conn.getTransactionIsolation());

	}

	@Test
	void aWhereClauseTheDatabaseRejectsGivesTheStatement() {

		YFCDBException ex = assertThrows(YFCDBException.class, () -> YFS_Order_Ts_TagDBHome.getInstance().listWithWhere(ctx, " WHERE NO_SUCH_COLUMN = 1", 0));

		// The message holds the statement; the double space shows the where text added after a
		// space.
		assertTrue(ex.getMessage().contains("FROM YFS_ORDER_TS_TAG  WHERE NO_SUCH_COLUMN = 1"), ex.getMessage());

		assertTrue(ex.getCause() instanceof SQLException);

	}

	private static YFCElement element(HomeCase c, String key, String selectMethod) {

		// Builds e.g. <Tag OrderTsTagKey='K2' SelectMethod='NO_WAIT'/>, leaving out SelectMethod
		// when it is null.
		return YFCElement.getElementFromString("<Tag " + c.keyAttr + "='" + key + "'" + (selectMethod == null ? "" : " SelectMethod='" + selectMethod + "'") + "/>");

	}

	/**
	 * Another connection locks the row and lets it go half a second later.
	 */
	private Connection lockForAWhile(HomeCase c, String key) throws SQLException {

		Connection other = DriverManager.getConnection(conn.getMetaData().getURL());

		other.setAutoCommit(false);

		// With auto-commit off, the FOR UPDATE lock stays after the result is closed, until
		// commit.
		other.createStatement().executeQuery("SELECT * FROM " + c.table + " WHERE " + c.keyColumn + " = '" + key + "' FOR UPDATE").close();

		// The commit happens on its own thread, so the caller can try the locked row meanwhile;
		// the caller closes the connection.
		new Thread(() -> {

			try {

				Thread.sleep(500);

				other.commit();

			} catch (Exception ex) {

				throw new IllegalStateException(ex);

			}

		}).start();

		return other;

	}

	private void assertLockedForOthers(HomeCase c, String key) throws SQLException {

		try (Connection other = DriverManager.getConnection(conn.getMetaData().getURL()); Statement stmt = other.createStatement()) {

			// A 50 ms lock timeout makes the update fail fast with SQLException while the row is
			// held, instead of waiting.
			stmt.execute("SET LOCK_TIMEOUT 50");

			assertThrows(SQLException.class, () -> stmt.executeUpdate("UPDATE " + c.table + " SET " + c.secondColumn + " = 'X' WHERE " + c.keyColumn + " = '" + key + "'"));

		}

	}

}
