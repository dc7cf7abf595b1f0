package com.pelmevel.yfc.util;

import com.pelmevel.yfc.dblayer.YFCDBContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Extensions registered under a point name, such as a home's EP_BEFORE_DB_INSERT, run in the order
 * they were registered, with the context and the entity (or query builder) of the write.
 */
public class YFCExtensionPointRegistry {

	private static final YFCExtensionPointRegistry _instance = new YFCExtensionPointRegistry();

	private final Map<String, List<BiConsumer<YFCDBContext, Object>>> extensions = new ConcurrentHashMap<String, List<BiConsumer<YFCDBContext, Object>>>();

	private YFCExtensionPointRegistry() {

	}

	public static YFCExtensionPointRegistry getInstance() { return _instance; }

	public void register(String point, BiConsumer<YFCDBContext, Object> extension) {

		extensions.computeIfAbsent(point, k -> new CopyOnWriteArrayList<BiConsumer<YFCDBContext, Object>>()).add(extension);

	}

	public void unregister(String point, BiConsumer<YFCDBContext, Object> extension) {

		List<BiConsumer<YFCDBContext, Object>> list = extensions.get(point);

		if (list != null) {

			list.remove(extension);

		}

	}

	public void invokeExtensions(YFCDBContext ctx, String point, Object entity) {

		List<BiConsumer<YFCDBContext, Object>> list = extensions.get(point);

		if (list == null) {

			return;

		}
		for (BiConsumer<YFCDBContext, Object> extension : list) {

			extension.accept(ctx, entity);

		}

	}

}
