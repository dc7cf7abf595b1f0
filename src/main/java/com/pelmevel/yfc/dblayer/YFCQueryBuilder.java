package com.pelmevel.yfc.dblayer;

import com.pelmevel.yfc.util.YFCCommon;

import java.util.ArrayList;
import java.util.List;

public class YFCQueryBuilder {

	private YFCQueryBuilder() {

	}

	/**
	 * The root node of a query: a table (with its alias) and a where clause, as text or as a query
	 * builder. getEntities runs it through the node's context.
	 */
	public static class EntityNode {

		private final String tableText;

		private final PLTQueryBuilder whereBuilder;

		private final String whereClause;

		private YFCDBContext ctx;

		private String tableName;

		/**
		 * @param parent the node above this one; null for the root, the only node built here
		 */
		public EntityNode(String tableText, PLTQueryBuilder where, EntityNode parent) {

			this(tableText, where, (String) null);

		}

		public EntityNode(String tableText, String where, EntityNode parent) {

			this(tableText, null, where);

		}

		private EntityNode(String tableText, PLTQueryBuilder whereBuilder, String whereClause) {

			this.tableText = tableText;

			this.whereBuilder = whereBuilder;

			this.whereClause = whereClause;

		}

		public void setContext(YFCDBContext ctx) { this.ctx = ctx; }

		public void setTableName(String tableName) { this.tableName = tableName; }

		/**
		 * The entities of the rows that match, made by the home registered under the table name.
		 */
		public List getEntities() {

			YFCEntityDBHome home = YFCEntityDBHome.getBaseDBHomeInstance(tableName);

			List retVal = new ArrayList();

			if (whereBuilder != null) {

				home.listEntities(ctx, tableText, whereBuilder.getWhereClause(), whereBuilder.getColumnValues(), retVal, 0, null);

			} else {

				String where = YFCCommon.isVoid(whereClause) ? "" : " WHERE " + whereClause;

				home.listEntities(ctx, tableText, where, null, retVal, 0, null);

			}
			return retVal;

		}

	}

}
