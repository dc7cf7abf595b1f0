package com.pelmevel.yfc.dblayer;

import com.pelmevel.yfc.util.YFCException;

import java.sql.SQLException;

/**
 * A statement the database refused. The error code is the SQL state, the cause is the
 * SQLException, and the message shows the statement.
 */
public class YFCDBException extends YFCException {

	private String sqlStatement;

	public YFCDBException(SQLException cause) {

		super(cause.getSQLState());

		initCause(cause);

		setAttribute("Message", cause.getMessage());

	}

	public void setSqlStatement(String sqlStatement) {

		this.sqlStatement = sqlStatement;

	}

	public String getMessage() {

		return super.getMessage() + " The Statement that was being executed is [" + sqlStatement + "]";

	}

}
