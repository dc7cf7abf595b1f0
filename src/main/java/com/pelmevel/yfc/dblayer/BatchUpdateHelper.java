package com.pelmevel.yfc.dblayer;

import java.sql.PreparedStatement;

/**
 * One pending batch: its prepared statement and how many rows it holds.
 */
public class BatchUpdateHelper {

	private int count;

	private PreparedStatement preparedStatement;

	public int getCount() { return count; }

	public void setCount(int count) { this.count = count; }

	public PreparedStatement getPreparedStatement() { return preparedStatement; }

	public void setPreparedStatement(PreparedStatement preparedStatement) { this.preparedStatement = preparedStatement; }

}
