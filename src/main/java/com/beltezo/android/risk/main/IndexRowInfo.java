/*
 * Describes one row of the main index list: a row kind from MainIndexRowType plus an untyped data
 * payload whose meaning depends on that kind.
 */
package com.beltezo.android.risk.main;

import com.beltezo.android.risk.model.RiskInfo;

public class IndexRowInfo extends RiskInfo {

	public static enum MainIndexRowType {

		/**
		 * Each kind carries a numeric index; NULL uses -1 and is the default for rows built
		 * without a kind.
		 */
		NULL(-1), ADROW(0), USR_LEVL(1), PROFILE(2), PUSH_MSG(3);

		public int index;

		private MainIndexRowType(int type) {
			this.index = type;
		}

		public boolean isPushMsg() {
			return this.index == PUSH_MSG.index;
		}

		public boolean isUserLeveMsg() {
			return this.index == USR_LEVL.index;
		}

	}

	private MainIndexRowType rowType = MainIndexRowType.NULL;
	/**
	 * Starts as a plain non-null Object, so getData returns null only after setData(null) or the
	 * two-argument constructor given null.
	 */
	private Object data = new Object();

	public IndexRowInfo() {
		super();
	}

	public IndexRowInfo(MainIndexRowType rowType) {
		super();
		this.rowType = rowType;
	}

	public IndexRowInfo(MainIndexRowType rowType, Object data) {
		super();
		this.rowType = rowType;
		this.data = data;
	}

	public MainIndexRowType getRowType() {
		return rowType;
	}

	public void setRowType(MainIndexRowType rowType) {
		this.rowType = rowType;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

}
