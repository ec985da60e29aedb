/*
 * Three alarm precision choices: exact, inexact and automatic.
 */
package com.android.launcher3;

public enum AlarmPrecision {
	EXACT, INEXACT, AUTOMATIC;

	private AlarmPrecision() {
	}
}
