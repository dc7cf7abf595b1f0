package com.pelmevel.yfc.dblayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Where-clause text with ? placeholders, the values bound to them in order, and an optional order
 * by. A caller adds conditions with append, for example
 * qb.append("YFS_ORDER_TS_TAG.ORDER_HEADER_KEY = ?", "H1").
 */
public class PLTQueryBuilder {

	private final boolean useParenthesis;

	private final StringBuilder query = new StringBuilder();

	private final List values = new ArrayList();

	private String orderBy;

	/**
	 * @param useParenthesis whether the text is wrapped in brackets on output
	 */
	public PLTQueryBuilder(boolean useParenthesis) {

		this.useParenthesis = useParenthesis;

	}

	public PLTQueryBuilder(PLTQueryBuilder other) {

		this(other.useParenthesis);

		query.append(other.query);

		values.addAll(other.values);

		orderBy = other.orderBy;

	}

	/**
	 * Appends the text as it is, and the values for its placeholders in order.
	 */
	public PLTQueryBuilder append(String text, Object... values) {

		query.append(text);

		for (Object value : values) {

			this.values.add(value);

		}
		return this;

	}

	public PLTQueryBuilder appendSpace() { return append(" "); }

	public PLTQueryBuilder appendAND() { return append(" AND "); }

	public PLTQueryBuilder appendOpenParenthesis() { return append(" ( "); }

	public PLTQueryBuilder appendCloseParenthesis() { return append(" ) "); }

	/**
	 * The whole order-by text, such as "ORDER BY ETL_TS DESC", output after the conditions.
	 */
	public PLTQueryBuilder appendOrderBy(String orderBy) {

		this.orderBy = orderBy;

		return this;

	}

	public PLTQueryBuilder appendQueryBuilder(PLTQueryBuilder other) {

		query.append(other.getConditions());

		values.addAll(other.values);

		return this;

	}

	public boolean hasQueryAdded() {

		return query.toString().trim().length() > 0;

	}

	public PLTQueryBuilder clone() {

		return new PLTQueryBuilder(this);

	}

	/**
	 * " WHERE " and the conditions, then the order by; empty when there is neither.
	 */
	public String getWhereClause() {

		String retVal = hasQueryAdded() ? " WHERE " + getConditions() : "";

		return orderBy == null ? retVal : retVal + " " + orderBy;

	}

	public List getColumnValues() {

		return values;

	}

	private String getConditions() {

		return useParenthesis ? "(" + query + ")" : query.toString();

	}

}
