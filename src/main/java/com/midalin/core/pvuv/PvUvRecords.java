/*
 * A process-wide singleton that buffers lists of entries under names and turns them into a
 * two-string report, emptying the buffer in the same locked step.
 */
package com.midalin.core.pvuv;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PvUvRecords {
	
	private Map<String, List<PvUvEntry>> records;
	
	private static PvUvRecords instance;
	private static Object lock = new Object();
	
	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from building two instances.
	 */
	public static PvUvRecords getInstance(){
		if(instance == null){
			synchronized (lock) {
				if(instance == null){
					instance = new PvUvRecords();
				}
			}
		}
		return instance;
	}
	
	private PvUvRecords(){
		records = new ConcurrentHashMap<String, List<PvUvEntry>>();
	}
	
	/**
	 * Names are joined by |, each name's values by commas, and groups by |, in map iteration
	 * order. For example, a→[x,y] and b→[z] give ["a|b", "x,y|z"]. An empty map gives two empty
	 * strings. The map is cleared before returning.
	 */
	public String[] drainReport(){
		synchronized (lock) {
			String[] pvuvStrings = new String[2]; 
			StringBuffer nameString = new StringBuffer();
			StringBuffer valueString = new StringBuffer();
			Set<String> keys = records.keySet();
			int i = 1;
			for(String key : keys){
				nameString.append(key);
				List<PvUvEntry> pvuvList = records.get(key);
				for(int j = 0; j < pvuvList.size(); j++){
					PvUvEntry entry = pvuvList.get(j);
					valueString.append(entry.getValue());
					if(j != (pvuvList.size() - 1)){
						valueString.append(",");
					}
				}
				// The counter i starts at 1, so no | is added after the last key.
				if(i != keys.size()){
					nameString.append("|");
					valueString.append("|");
				}
				i++;
			}
			pvuvStrings[0] = nameString.toString();
			pvuvStrings[1] = valueString.toString();
			records.clear();
			return pvuvStrings;
		}
	}

}
