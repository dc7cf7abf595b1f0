/*
 * Tests, against each of the three homes, how addToBatch queues updates in statement helpers that
 * the context keeps per table, and when those updates reach the database. It also tests how
 * extension points, data-security points, the DISABLE_EXTENSIONS switch and the context's auditor
 * fire around inserts, updates and deletes. The registry and the batch-size property are shared by
 * the whole JVM. Each test therefore records how to undo what it sets, and restore puts it back
 * after the test. The recording extensions append to points and handed in call order, so both
 * lists keep the same index for each call.
 */
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.BatchUpdateHelper;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCExtensionPointRegistry;

import java.beans.PropertyChangeEvent;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class BatchAndExtensionTest extends DBTestSupport {

	/**
	 * System property that YFCConfigurator prefers over yfs.properties; restore clears it, so
	 * later tests fall back to the settings file.
	 */
	private static final String BATCH_SIZE = "yfs.batchsize";

	/**
	 * Fixed value for ETL_TS, so the row can be found again by writing the same value as an SQL
	 * TIMESTAMP literal.
	 */
	private static final YTimestamp LATE = YTimestamp.newTimestamp(Timestamp.valueOf("2026-06-07 08:09:10.5"));

	/**
	 * Data-security point names: for single-entity writes they run before the home's own BEFORE
	 * point, and for the where-clause writes they are the only points that run.
	 */
	private static final String[] SECURITY_POINTS = {"beforeUpdate", "beforeDelete", "beforeUpdateWithWhere", "beforeDeleteWithWhere"};

	/**
	 * One undo action per registration; without them an extension would stay in the singleton
	 * registry and fire in later tests.
	 */
	private final List<Runnable> unregister = new ArrayList<Runnable>();

	// The points that ran, in order, and what each was handed.
	private final List<String> points = new ArrayList<String>();

	private final List<Object> handed = new ArrayList<Object>();

	@AfterEach
	void restore() {

		System.clearProperty(BATCH_SIZE);

		// DISABLE_EXTENSIONS is static, so leaving it true would switch extensions off for every
		// later test in the JVM.
		YFCEntityDBHome.DISABLE_EXTENSIONS = false;

		unregister.forEach(Runnable::run);

	}

	private void register(String point, BiConsumer<YFCDBContext, Object> extension) {

		YFCExtensionPointRegistry.getInstance().register(point, extension);

		unregister.add(() -> YFCExtensionPointRegistry.getInstance().unregister(point, extension));

	}

	/**
	 * Records every extension point of the home and every data-security point.
	 */
	private void recordAllPoints(HomeCase c) {

		// The four security names plus six home constants, BEFORE and AFTER for each of INSERT,
		// UPDATE and DELETE (e.g. EP_AFTER_DB_DELETE), read by field name from the home.
		List<String> all = new ArrayList<String>(Arrays.asList(SECURITY_POINTS));

		for (String when : new String[] {"BEFORE", "AFTER"}) {

			for (String what : new String[] {"INSERT", "UPDATE", "DELETE"}) {

				all.add(c.constant("EP_" + when + "_DB_" + what));

			}

		}
		for (String point : all) {

			register(point, (ctx, o) -> {

				// Keeps the text after the last dot; a name with no dot gives -1 + 1 = 0 and stays
				// whole, so the tests expect beforeUpdate as is and the home constants as
				// BEFORE_DB_INSERT and the like.
				points.add(point.substring(point.lastIndexOf('.') + 1));

				handed.add(o);

			});

		}

	}

	private List<YFCEntity> readAll(HomeCase c, String... keys) {

		List<YFCEntity> retVal = new ArrayList<YFCEntity>();

		for (String key : keys) {

			// Each key is inserted with P0 and then read back through selectWithPK, so the
			// entities returned are existing rows read through the context, not the inserted
			// objects.
			c.insert(ctx, key, "P0", null);

			retVal.add(c.call("selectWithPK", ctx, key));

		}
		return retVal;

	}

	private BatchUpdateHelper onlyHelper(HomeCase c) {

		// The batch map is keyed by table; each value maps one distinct statement to its
		// BatchUpdateHelper, and exactly one is expected here.
		Map statements = (Map) ctx.getMapForBatchUpdate().get(c.table);

		assertEquals(1, statements.size());

		return (BatchUpdateHelper) statements.values().iterator().next();

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void addToBatchRunsTheBatchExactlyAtTheShippedBatchSizeAndTheContextRunsTheRest(HomeCase c) throws SQLException {

		List<YFCEntity> entities = readAll(c, "K1", "K2", "K3", "K4", "K5", "K6");

		// With the batch size taken from the settings file, the first four calls only queue: no
		// row shows B yet and the helper counts 4.
		for (int i = 0; i < 4; i++) {

			c.setSecond(entities.get(i), "B");

			c.call("addToBatch", ctx, entities.get(i));

		}
		assertEquals(0, count(c.table, "WHERE " + c.secondColumn + " = 'B'"));

		assertEquals(4, onlyHelper(c).getCount());

		c.setSecond(entities.get(4), "B");

		// The fifth call runs the batch of five and resets the count to 0.
		c.call("addToBatch", ctx, entities.get(4));

		assertEquals(5, count(c.table, "WHERE " + c.secondColumn + " = 'B'"));

		assertEquals(0, onlyHelper(c).getCount());

		c.setSecond(entities.get(5), "B");

		// The sixth is queued again; executeBatchUpdates then runs it, closes its statement and
		// empties the batch map.
		c.call("addToBatch", ctx, entities.get(5));

		assertEquals(5, count(c.table, "WHERE " + c.secondColumn + " = 'B'"));

		assertEquals(1, onlyHelper(c).getCount());

		PreparedStatement queued = onlyHelper(c).getPreparedStatement();

		ctx.executeBatchUpdates();

		assertEquals(6, count(c.table, "WHERE " + c.secondColumn + " = 'B'"));

		assertTrue(queued.isClosed());

		assertTrue(ctx.getMapForBatchUpdate().isEmpty());

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void otherChangedColumnsGetTheirOwnStatementAndAnEmptyKeyIsABlank(HomeCase c) throws SQLException {

		// Size 1 runs every addToBatch at once, so each row can be checked right after the call.
		System.setProperty(BATCH_SIZE, "1");

		List<YFCEntity> entities = readAll(c, "K1", "K2");

		// An empty second key is stored as a single blank. K2 changes ETL_TS instead, a different
		// column, so it needs a second statement and the table's map holds two helpers.
		c.setSecond(entities.get(0), "");

		c.call("addToBatch", ctx, entities.get(0));

		c.setEtl(entities.get(1), LATE);

		c.call("addToBatch", ctx, entities.get(1));

		assertEquals(2, ((Map) ctx.getMapForBatchUpdate().get(c.table)).size());

		assertEquals(1, count(c.table, "WHERE " + c.keyColumn + " = 'K1' AND " + c.secondColumn + " = ' '"));

		assertEquals(1, count(c.table, "WHERE " + c.keyColumn + " = 'K2' AND " + c.secondColumn + " = 'P0' AND ETL_TS = TIMESTAMP '" + LATE + "'"));

		// The size is read again on this call, so a value that is not a number fails here with
		// NumberFormatException.
		System.setProperty(BATCH_SIZE, "five");

		assertThrows(NumberFormatException.class, () -> c.call("addToBatch", ctx, entities.get(1)));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void extensionsRunAroundEachWriteWithTheEntity(HomeCase c) {

		recordAllPoints(c);

		YFCEntity entity = c.insert(ctx, "K1", "P1", null);

		c.setSecond(entity, "P2");

		c.call("update", ctx, entity);

		c.call("delete", ctx, entity);

		// Insert has no security point. Update and delete run their security point, then BEFORE,
		// then AFTER, and all eight points are handed the same entity object.
		assertEquals(Arrays.asList("BEFORE_DB_INSERT", "AFTER_DB_INSERT", "beforeUpdate", "BEFORE_DB_UPDATE", "AFTER_DB_UPDATE", "beforeDelete", "BEFORE_DB_DELETE", "AFTER_DB_DELETE"), points);

		assertEquals(Collections.nCopies(8, entity), handed);

		points.clear();

		handed.clear();

		PLTQueryBuilder qb = new PLTQueryBuilder(false).append(c.secondColumn + " = ?", "P1");

		// The where-clause writes run only their security points. These are handed the query
		// builder, checked below by its where clause, rather than an entity.
		c.call("updateWithWhere", ctx, c.newEntity(ctx, null, "P3"), qb);

		c.call("deleteWithWhere", ctx, qb);

		assertEquals(Arrays.asList("beforeUpdateWithWhere", "beforeDeleteWithWhere"), points);

		assertEquals(qb.getWhereClause(), ((PLTQueryBuilder) handed.get(0)).getWhereClause());

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void anAfterPointDoesNotRunWhenTheStatementFails(HomeCase c) throws SQLException {

		c.insert(ctx, "K1", "P1", null);

		// Read while the row exists, so read keeps a non-new entity for the update and delete
		// below after the table is emptied.
		YFCEntity read = c.call("selectWithPK", ctx, "K1");

		execute("DELETE FROM " + c.table);

		c.insert(ctx, "K1", "P1", null);

		// Recording starts only after the setup inserts, so they leave no entries. The re-inserted
		// K1 makes the next insert fail on its key.
		recordAllPoints(c);

		assertThrows(YFCException.class, () -> c.insert(ctx, "K1", "P2", null));

		execute("DELETE FROM " + c.table);

		c.setSecond(read, "P2");

		assertThrows(YFCException.class, () -> c.call("update", ctx, read));

		assertThrows(YFCException.class, () -> c.call("delete", ctx, read));

		// Each failed write recorded its security and BEFORE points but no AFTER point, so an
		// AFTER point runs only once its statement has succeeded.
		assertEquals(Arrays.asList("BEFORE_DB_INSERT", "beforeUpdate", "BEFORE_DB_UPDATE", "beforeDelete", "BEFORE_DB_DELETE"), points);

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void disableExtensionsStopsEveryPoint(HomeCase c) {

		recordAllPoints(c);

		// Set after registering, so the extensions exist yet none run, not even the security
		// points of the where-clause writes.
		YFCEntityDBHome.DISABLE_EXTENSIONS = true;

		YFCEntity entity = c.insert(ctx, "K1", "P1", null);

		c.setSecond(entity, "P2");

		c.call("update", ctx, entity);

		c.call("delete", ctx, entity);

		PLTQueryBuilder qb = new PLTQueryBuilder(false);

		c.call("updateWithWhere", ctx, c.newEntity(ctx, null, "P3"), qb);

		c.call("deleteWithWhere", ctx, qb);

		assertEquals(Collections.emptyList(), points);

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void aDataSecurityExtensionThatThrowsStopsTheWrite(HomeCase c) throws SQLException {

		for (String point : SECURITY_POINTS) {

			// Every security point throws, so all four updates and deletes fail with DENIED. The
			// insert just below goes through because insert has no security point.
			register(point, (ctx, o) -> {

				throw new YFCException("DENIED");

			});

		}
		YFCEntity entity = c.insert(ctx, "K1", "P1", null);

		c.setSecond(entity, "P2");

		PLTQueryBuilder all = new PLTQueryBuilder(false);

		assertEquals("DENIED", assertThrows(YFCException.class, () -> c.call("update", ctx, entity)).getErrorCode());

		assertEquals("DENIED", assertThrows(YFCException.class, () -> c.call("updateWithWhere", ctx, entity, all)).getErrorCode());

		assertEquals("DENIED", assertThrows(YFCException.class, () -> c.call("delete", ctx, entity)).getErrorCode());

		assertEquals("DENIED", assertThrows(YFCException.class, () -> c.call("deleteWithWhere", ctx, all)).getErrorCode());

		// The row still holds P1, so no denied write reached the table.
		assertEquals(1, count(c.table, "WHERE " + c.secondColumn + " = 'P1'"));

	}

	@ParameterizedTest
	@MethodSource("com.pelmevel.shared.dbclasses.HomeCase#all")
	void theAuditorHearsInsertsAndChangesOfEntitiesReadThroughTheContext(HomeCase c) throws SQLException {

		List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();

		// The auditor receives each PropertyChangeEvent; events::add keeps them in order.
		ctx.setAuditor(events::add);

		YFCEntity inserted = c.insert(ctx, "K1", "P1", null);

		assertEquals(1, events.size());

		assertEquals("INSERTED", events.get(0).getPropertyName());

		assertSame(inserted, events.get(0).getNewValue());

		YFCEntity read = c.call("selectWithPK", ctx, "K1");

		// A setter call on an entity read through the context fires an event named by the
		// attribute, carrying the old and new values.
		c.setSecond(read, "P2");

		assertEquals(2, events.size());

		assertEquals(c.secondAttr, events.get(1).getPropertyName());

		assertEquals("P1", events.get(1).getOldValue());

		assertEquals("P2", events.get(1).getNewValue());

		// The auditor already listens to an entity read through the context: no INSERTED event.
		execute("DELETE FROM " + c.table);

		c.call("insertNoKeyGen", ctx, read);

		assertEquals(2, events.size());

		assertEquals(1, count(c.table, ""));

	}

}
