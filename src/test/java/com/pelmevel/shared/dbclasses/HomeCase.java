/*
 * Bundles each of the three tag homes with its entity class, table, column names, XML attribute
 * names and bean property names, so one parameterized test can run the same steps on every home.
 * all() supplies the cases to @MethodSource. Each home call, entity factory call, getter and
 * setter goes through invoke. invoke picks the single public method that fits the name and the
 * arguments, and rethrows the target's runtime exceptions unchanged.
 */
package com.pelmevel.shared.dbclasses;

import com.pelmevel.shared.dbi.YFS_Opportunity_Ts_Tag;
import com.pelmevel.shared.dbi.YFS_Order_Ts_Tag;
import com.pelmevel.shared.dbi.YFS_Shipment_Ts_Tag;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCEntity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * One of the three homes, so that a test runs each home's own code. The homes share no interface,
 * so their public methods are called by name.
 */
final class HomeCase {

	/**
	 * Argument order: home, entity class, table, key column, second column, key attribute, second
	 * attribute, key property, second property.
	 */
	static final HomeCase ORDER = new HomeCase(YFS_Order_Ts_TagDBHome.getInstance(), YFS_Order_Ts_Tag.class, "YFS_ORDER_TS_TAG", "ORDER_TS_TAG_KEY", "ORDER_HEADER_KEY",
			"OrderTsTagKey", "OrderHeaderKey", "Order_Ts_Tag_Key", "Order_Header_Key");

	static final HomeCase SHIPMENT = new HomeCase(YFS_Shipment_Ts_TagDBHome.getInstance(), YFS_Shipment_Ts_Tag.class, "YFS_SHIPMENT_TS_TAG", "SHIPMENT_TS_TAG_KEY", "SHIPMENT_KEY",
			"ShipmentTsTagKey", "ShipmentKey", "Shipment_Ts_Tag_Key", "Shipment_Key");

	static final HomeCase OPPORTUNITY = new HomeCase(YFS_Opportunity_Ts_TagDBHome.getInstance(), YFS_Opportunity_Ts_Tag.class, "YFS_OPPORTUNITY_TS_TAG", "OPPORTUNITY_TS_TAG_KEY", "OPPORTUNITY_KEY",
			"OrderTsTagKey", "OpportunityKey", "Opportunity_Ts_Tag_Key", "Opportunity_Key");

	final Object home;

	final Class<?> entityClass;

	final String table;

	final String keyColumn;

	final String secondColumn;

	/**
	 * XML attribute names, used in the criteria elements for selectWithKey; the auditor names its
	 * change events by secondAttr.
	 */
	final String keyAttr;

	final String secondAttr;

	/**
	 * Bean suffixes that follow get or set, e.g. getOrder_Header_Key.
	 */
	final String keyProperty;

	final String secondProperty;

	private HomeCase(Object home, Class<?> entityClass, String table, String keyColumn, String secondColumn, String keyAttr, String secondAttr, String keyProperty, String secondProperty) {

		this.home = home;

		this.entityClass = entityClass;

		this.table = table;

		this.keyColumn = keyColumn;

		this.secondColumn = secondColumn;

		this.keyAttr = keyAttr;

		this.secondAttr = secondAttr;

		this.keyProperty = keyProperty;

		this.secondProperty = secondProperty;

	}

	static Stream<HomeCase> all() {

		return Stream.of(ORDER, SHIPMENT, OPPORTUNITY);

	}

	/**
	 * JUnit shows the argument's toString in each parameterized run's name, so runs are labelled
	 * by table.
	 */
	public String toString() {

		return table;

	}

	/**
	 * A new entity with the key and second key set (null leaves a field unset).
	 */
	YFCEntity newEntity(YFCDBContext ctx, String key, String second) {

		// newInstance is a static method of the entity class, so there is no target object.
		YFCEntity retVal = invoke(null, entityClass, "newInstance", ctx);

		if (key != null) {

			setKey(retVal, key);

		}
		if (second != null) {

			setSecond(retVal, second);

		}
		return retVal;

	}

	/**
	 * Inserts a row through the home with the key, second key and ETL_TS given (null for the default).
	 */
	YFCEntity insert(YFCDBContext ctx, String key, String second, YTimestamp etl) {

		YFCEntity retVal = newEntity(ctx, key, second);

		if (etl != null) {

			setEtl(retVal, etl);

		}
		call("insert", ctx, retVal);

		return retVal;

	}

	String key(YFCEntity e) { return invoke(e, e.getClass(), "get" + keyProperty); }

	String second(YFCEntity e) { return invoke(e, e.getClass(), "get" + secondProperty); }

	/**
	 * ETL_TS has the same accessor names on all three entity classes.
	 */
	YTimestamp etl(YFCEntity e) { return invoke(e, e.getClass(), "getEtl_Ts"); }

	void setKey(YFCEntity e, String value) { invoke(e, e.getClass(), "set" + keyProperty, value); }

	void setSecond(YFCEntity e, String value) { invoke(e, e.getClass(), "set" + secondProperty, value); }

	void setEtl(YFCEntity e, YTimestamp value) { invoke(e, e.getClass(), "setEtl_Ts", value); }

	List<String> keys(List<?> entities) {

		List<String> retVal = new ArrayList<String>();

		for (Object e : entities) {

			retVal.add(key((YFCEntity) e));

		}
		return retVal;

	}

	/**
	 * The value of one of the home's public static fields, such as EP_BEFORE_DB_INSERT.
	 */
	String constant(String name) {

		try {

			// Reads a static field, so get takes null; a missing field fails the test as an
			// AssertionError.
			return (String) home.getClass().getField(name).get(null);

		} catch (ReflectiveOperationException ex) {

			throw new AssertionError(ex);

		}

	}

	/**
	 * Calls the home's public method of that name whose parameters take the arguments.
	 */
	<T> T call(String name, Object... args) {

		return invoke(home, home.getClass(), name, args);

	}

	/**
	 * Calls the entity's own public method of that name, such as insert or delete.
	 */
	void callEntity(YFCEntity e, String name) {

		invoke(e, e.getClass(), name);

	}

	/**
	 * Scans every public method of type, inherited ones included. A second fitting method fails
	 * the test instead of being picked: a null argument fits any object parameter, so a null where
	 * argument could fit both a String and a PLTQueryBuilder form.
	 */
	private static <T> T invoke(Object target, Class<?> type, String name, Object... args) {

		Method found = null;

		for (Method m : type.getMethods()) {

			if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)) {

				if (found != null) {

					throw new AssertionError("More than one " + name + " takes these arguments");

				}
				found = m;

			}

		}
		if (found == null) {

			throw new AssertionError("No " + name + " on " + type);

		}
		try {

			return (T) found.invoke(target, args);

		} catch (InvocationTargetException ex) {

			// The home's runtime exceptions come out unwrapped, so
			// assertThrows(YFCException.class, ...) sees them directly; checked causes become
			// AssertionError.
			if (ex.getCause() instanceof RuntimeException) {

				throw (RuntimeException) ex.getCause();

			}
			throw new AssertionError(ex.getCause());

		} catch (IllegalAccessException ex) {

			throw new AssertionError(ex);

		}

	}

	private static boolean accepts(Class<?>[] types, Object[] args) {

		if (types.length != args.length) {

			return false;

		}
		for (int i = 0; i < types.length; i++) {

			// A null fits any non-primitive parameter; any other argument must be an instance of
			// the parameter type. For example, listWithWhere(ctx, where, orderBy, list, 0, null)
			// matches because the 0 arrives as an Integer for an int and the null fits the column
			// set.
			if (args[i] == null ? types[i].isPrimitive() : !wrap(types[i]).isInstance(args[i])) {

				return false;

			}

		}
		return true;

	}

	private static Class<?> wrap(Class<?> type) {

		// Only int and boolean are mapped to wrappers, since reflection hands primitives over
		// boxed.
		if (type == int.class) {

			return Integer.class;

		}
		return type == boolean.class ? Boolean.class : type;

	}

}
