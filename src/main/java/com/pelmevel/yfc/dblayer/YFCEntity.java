/*
 * Keeps the per-row state shared by the entities: which columns changed, which are loaded, whether
 * the row is new, the context it belongs to, and its change listeners. Subclass setters set bits
 * in flags and call firePropertyChange, and hasChanged reports whether any bit is set.
 */
package com.pelmevel.yfc.dblayer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.BitSet;

/**
 * Base of the entities. Bit i of flags marks column i as changed since the last write; bit i of
 * loadedFlags marks it as read from or written to the database.
 */
public abstract class YFCEntity {

	public final BitSet flags = new BitSet();

	public final BitSet loadedFlags = new BitSet();

	public boolean updateInProgress;

	public boolean updateHangoffInProgress;

	private final int columnCount;

	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Starts true, and only setNewRecord changes it.
	 */
	private boolean newRecord = true;

	private YFCDBContext dbContext;

	/**
	 * columnCount bounds only setFlags and setLoadedFlags; the bitsets themselves take any index.
	 */
	protected YFCEntity(int columnCount) {

		this.columnCount = columnCount;

	}

	public boolean isNewRecord() { return newRecord; }

	public void setNewRecord(boolean newRecord) { this.newRecord = newRecord; }

	public YFCDBContext getDBContext() { return dbContext; }

	public void setDBContext(YFCDBContext dbContext) { this.dbContext = dbContext; }

	public void addPropertyChangeListener(PropertyChangeListener listener) {

		changeSupport.addPropertyChangeListener(listener);

	}

	public boolean hasPropertyChangeListener(PropertyChangeListener listener) {

		// Checks every registered listener, matching by equals.
		return Arrays.asList(changeSupport.getPropertyChangeListeners()).contains(listener);

	}

	protected void firePropertyChange(String name, Object oldValue, Object newValue) {

		// PropertyChangeSupport skips the event when old and new are equal and not null.
		changeSupport.firePropertyChange(name, oldValue, newValue);

	}

	public void setFlags(boolean value) {

		// Sets or clears bits 0 to columnCount - 1 only; a higher bit stays as it was, and
		// hasChanged still counts it.
		flags.set(0, columnCount, value);

	}

	public void setLoadedFlags(boolean value) {

		loadedFlags.set(0, columnCount, value);

	}

	public boolean hasChanged() {

		return !flags.isEmpty();

	}

}
