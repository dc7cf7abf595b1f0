/*
 * Tests the write methods of each home against the database. These cover insert with key
 * generation and default values, insert of a given key, and updates that write only the changed
 * columns. They also cover the errors YFC0009 and YFC0010 for missing rows, recursive update, the
 * builder-based updateWithWhere and deleteWithWhere, and the four delete methods. An empty string
 * is checked to be stored as one blank, and the message of a refused insert is checked. Results
 * are read back with plain SQL helpers (queryString, execute, count), so each check does not
 * depend on the home's own reads.
 */
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBException;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.util.YFCException;

import java.sql.SQLException;
import java.sql.Timestamp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class WriteTest extends DBTestSupport {

	private static final YTimestamp EARLY = YTimestamp.newTimestamp(Timestamp.valueOf("2026-01-02 03:04:05"));

	private static final YTimestamp LATE = YTimestamp.newTimestamp(Timestamp.valueOf("2026-06-07 08:09:10.5"));

	/**
	 * A column of the row with that key, read from the database.
	 */
	private String column(HomeCase c, String column, String key) throws SQLException {

		// The key is written into the SQL as a literal, so it has to be a test key without quotes.
		return queryString("SELECT " + column + " FROM " + c.table + " WHERE " + c.keyColumn + " = '" + key + "'");

	}

	private int rows(HomeCase c) throws SQLException {

		// An empty clause counts every row of the table.
		return count(c.table, "");

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void insertGeneratesAnEmptyKeyAndFillsTheDefaults(HomeCase c) throws SQLException {

		long before = System.currentTimeMillis();

		// With a null key, second value and timestamp, the home fills in a 24-character key, an
		// empty second value and a timestamp taken from the database.
		YFCEntity generated = c.insert(ctx, null, null, null);

		String key = c.key(generated);

		assertEquals(24, key.length());

		assertEquals("", column(c, c.secondColumn, key));

		long etl = Timestamp.valueOf(column(c, "ETL_TS", key)).getTime();

		// A second of slack on each side allows for clock difference between the test and the
		// database.
		assertTrue(etl >= before - 1000 && etl <= System.currentTimeMillis() + 1000, "ETL_TS is the database's time");

		assertFalse(generated.isNewRecord());

		assertFalse(generated.hasChanged());

		// A timestamp that is given must be stored unchanged, down to the value compared here.
		c.insert(ctx, "K2", "P2", EARLY);

		assertEquals("P2", column(c, c.secondColumn, "K2"));

		assertEquals(EARLY, Timestamp.valueOf(column(c, "ETL_TS", "K2")));

		// The entity's own insert also generates a key, which must differ from the first one.
		YFCEntity own = c.newEntity(ctx, null, "P3");

		c.callEntity(own, "insert");

		assertNotEquals(key, c.key(own));

		assertEquals("P3", column(c, c.secondColumn, c.key(own)));

		assertFalse(own.isNewRecord());

		// The three rows are the generated one, K2 and the entity's own.
		assertEquals(3, rows(c));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void insertNoKeyGenInsertsTheKeyAsGiven(HomeCase c) throws SQLException {

		c.call("insertNoKeyGen", ctx, c.newEntity(ctx, "K5", "P5"));

		assertEquals("P5", column(c, c.secondColumn, "K5"));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void updateWritesOnlyTheChangedColumns(HomeCase c) throws SQLException {

		c.insert(ctx, "K1", "P1", EARLY);

		YFCEntity read = c.call("selectWithPK", ctx, "K1");

		// ETL_TS is changed behind the entity's back. After the update it must still be LATE,
		// which shows that only the changed second column was written.
		execute("UPDATE " + c.table + " SET ETL_TS = TIMESTAMP '" + LATE + "'");

		c.setSecond(read, "P9");

		c.call("update", ctx, read);

		assertEquals("P9", column(c, c.secondColumn, "K1"));

		assertEquals(LATE, Timestamp.valueOf(column(c, "ETL_TS", "K1")));

		assertFalse(read.hasChanged());

		// An empty value is stored as a single blank and read back as an empty string.
		c.setSecond(read, "");

		c.call("update", ctx, read);

		assertEquals(1, count(c.table, "WHERE " + c.secondColumn + " = ' '"));

		assertEquals("", c.second(c.call("selectWithPK", ctx, "K1")));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void updateOfARowThatIsGoneFailsUnlessNothingChanged(HomeCase c) throws SQLException {

		c.insert(ctx, "K1", "P1", null);

		YFCEntity read = c.call("selectWithPK", ctx, "K1");

		execute("DELETE FROM " + c.table);

		// An unchanged entity sends no statement, so the missing row is not noticed.
		c.call("update", ctx, read);

		// updateNoCheck on the unchanged entity also sends nothing, and a null entity is accepted.
		c.call("updateNoCheck", ctx, read);

		c.call("updateNoCheck", ctx, null);

		c.setSecond(read, "P2");

		// Once a column has changed, an update of the deleted row fails with YFC0009.
		YFCException ex = assertThrows(YFCException.class, () -> c.call("update", ctx, read));

		assertEquals("YFC0009", ex.getErrorCode());

		assertThrows(YFCException.class, () -> c.call("updateNoCheck", ctx, read));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void updateRecursiveInsertsANewEntityAndUpdatesAReadOne(HomeCase c) throws SQLException {

		// The new entity is inserted, and the entity read back is then updated, so the table ends
		// with one row.
		YFCEntity fresh = c.newEntity(ctx, "K1", "P1");

		c.call("updateRecursive", ctx, fresh);

		assertEquals("P1", column(c, c.secondColumn, "K1"));

		YFCEntity read = c.call("selectWithPK", ctx, "K1");

		c.setSecond(read, "P2");

		c.call("updateRecursive", ctx, read);

		assertEquals("P2", column(c, c.secondColumn, "K1"));

		assertEquals(1, rows(c));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void updateWithWhereSetsTheChangedColumnsOnEveryMatchingRow(HomeCase c) throws SQLException {

		c.insert(ctx, "K1", "P1", EARLY);

		c.insert(ctx, "K2", "P1", EARLY);

		c.insert(ctx, "K3", "P2", EARLY);

		// The builder matches K1 and K2 by the bound value P1.
		PLTQueryBuilder qb = new PLTQueryBuilder(false).append(c.secondColumn + " = ?", "P1");

		String before = qb.getWhereClause();

		// The entity only carries the new values: second value P7 and ETL_TS LATE.
		YFCEntity changes = c.newEntity(ctx, null, "P7");

		c.setEtl(changes, LATE);

		assertEquals(2, (int) c.call("updateWithWhere", ctx, changes, qb));

		// After the update the builder keeps its text and its single bound value, so the SET
		// values are not added to it.
		assertEquals(before, qb.getWhereClause());

		assertEquals(1, qb.getColumnValues().size());

		assertEquals(2, count(c.table, "WHERE " + c.secondColumn + " = 'P7' AND ETL_TS = TIMESTAMP '" + LATE + "'"));

		assertEquals("P2", column(c, c.secondColumn, "K3"));

		// An entity with nothing changed updates no rows.
		assertEquals(0, (int) c.call("updateWithWhere", ctx, c.newEntity(ctx, null, null), qb));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void eachDeleteRemovesTheRowAndAMissingRowFails(HomeCase c) throws SQLException {

		// Each pass inserts K1 again, so each method must remove the row before the next pass can
		// insert the same key.
		for (String method : new String[] {"delete", "deleteNoCheck", "purge", "deleteRecursive"}) {

			YFCEntity entity = c.insert(ctx, "K1", "P1", null);

			c.call(method, ctx, entity);

			assertEquals(0, rows(c), method);

		}
		// An entity that was never inserted cannot be deleted and fails with YFC0010.
		YFCEntity gone = c.newEntity(ctx, "K1", "P1");

		YFCException ex = assertThrows(YFCException.class, () -> c.call("delete", ctx, gone));

		assertEquals("YFC0010", ex.getErrorCode());

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void deleteWithWhereDeletesTheMatchingRows(HomeCase c) throws SQLException {

		c.insert(ctx, "K1", "P1", null);

		c.insert(ctx, "K2", "P1", null);

		c.insert(ctx, "K3", "P2", null);

		assertEquals(2, (int) c.call("deleteWithWhere", ctx, new PLTQueryBuilder(false).append(c.secondColumn + " = ?", "P1")));

		assertEquals(1, rows(c));

		assertEquals("P2", column(c, c.secondColumn, "K3"));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void aRefusedInsertGivesTheStatementAndAnEmptyStringIsStoredAsABlank(HomeCase c) throws SQLException {

		// An empty second value is stored as one blank.
		c.insert(ctx, "K1", "", null);

		assertEquals(1, count(c.table, "WHERE " + c.secondColumn + " = ' '"));

		assertEquals("", c.second(c.call("selectWithPK", ctx, "K1")));

		// A second insert of key K1 is refused with YFCDBException, whose message holds the
		// statement with the home's class name and the values, and whose cause is the
		// SQLException.
		YFCDBException ex = assertThrows(YFCDBException.class, () -> c.insert(ctx, "K1", "P2", null));

		assertTrue(ex.getMessage().contains("INSERT /* " + c.home.getClass().getSimpleName() + " */ INTO " + c.table), ex.getMessage());

		assertTrue(ex.getMessage().contains("'K1','P2'"), ex.getMessage());

		assertTrue(ex.getCause() instanceof SQLException);

		assertEquals(1, rows(c));

	}

}
