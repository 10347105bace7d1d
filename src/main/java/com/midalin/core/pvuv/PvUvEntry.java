/*
 * Holds one string value, read back when PvUvRecords drains a report.
 */
package com.midalin.core.pvuv;

public class PvUvEntry {
	
	private String value;

	public String getValue() {
		return value;
	}

}
