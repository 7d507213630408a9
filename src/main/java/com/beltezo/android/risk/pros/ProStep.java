/*
 * Project steps, each with a check that compares its ordinal with one named step.
 */
package com.beltezo.android.risk.pros;

/**
 * 项目状态
 */
enum ProStep {

	NULL, FIRST, SECOND, THRID;

	boolean isStep1() {
		return FIRST.ordinal() == this.ordinal();
	}

	boolean isStep2() {
		return SECOND.ordinal() == this.ordinal();
	}

	boolean isStep3() {
		return THRID.ordinal() == this.ordinal();
	}

}
