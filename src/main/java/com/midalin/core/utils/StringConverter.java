/*
 * Static lookups that turn numeric codes and short strings into display labels, plus one delay
 * lookup. Each int overload switches on its value and falls back to a starting or default value
 * when no case matches. Each String overload either walks an if/else chain where the first equal
 * literal wins, or uses nested ternaries. Comparisons put the literal first, so a null argument
 * never throws there. The only cross-calls are labelForCode(String) to labelForLevel(int) and
 * labelForLevel(String) to labelForType(String).
 */
package com.midalin.core.utils;

public class StringConverter {
	
	/**
	 * Codes 0 and 1 each get their own label; any other code returns the starting value.
	 */
	public static String labelForType(int type){
		String s = "";
		switch (type) {
		case 0:
			s = "";
			break;
		case 1:
			s = "";
			break;
		}
		return s;
	}
	
	/**
	 * There is no null branch, so null and any unmatched joinType come back unchanged.
	 */
	public static String labelForType(String joinType){
		String s = joinType;
		if("".equals(joinType)){
			s = "";
		}else if("".equals(joinType)){
			s = "";
		}
		return s;
	}
	
	/**
	 * Same shape as labelForType(int): codes 0 and 1, otherwise the starting value.
	 */
	public static String labelForCode(int code){
		String s = "";
		switch (code) {
		case 0:
			s = "";
			break;
		case 1:
			s = "";
			break;
		}
		return s;
	}
	
	/**
	 * Parses the text as a decimal int and looks it up with labelForLevel(int); "3" gives
	 * labelForLevel(3). Non-numeric or null text throws NumberFormatException.
	 */
	public static String labelForCode(String code){
		String s = "";
		s = labelForLevel(Integer.valueOf(code).intValue());
		return s;
	}
	
	/**
	 * A default branch covers every status other than 1 and 2.
	 */
	public static String labelForStatus(int status){
		String s = "";
		switch (status) {
		case 1:
			s = "";
			break;
		case 2:
			s = "";
			break;
		default:
			s = "";
			break;
		}
		return s;
	}
	
	/**
	 * Null compares unequal to the literal and takes the second branch.
	 */
	public static String labelForStatus(String status){
		return "".equals(status) ? "" : "";
	}
	
	public static String labelForMode(int mode){
		String s = "";
		switch (mode) {
		case 1:
			s = "";
			break;
		case 2:
			s = "";
			break;
		default:
			s = "";
			break;
		}
		return s;
	}
	
	/**
	 * Null is tested last and still reaches its branch, because the literal-first equals calls
	 * above return false for it.
	 */
	public static String labelForMode(String mode){
		String s = mode;
		if("".equals(mode)){
			s = "";         				
		}else if("".equals(mode)){
			s = "";
		}else if(null == mode){
			s = "";
		}
		return s;
	}
	
	/**
	 * Levels 1 through 11; 0, negatives and 12 upward keep the starting value.
	 */
	public static String labelForLevel(int level){
		String s = "";
		switch (level) {
		case 1:
			s = "";
			break;
		case 2:
			s = "";
			break;
		case 3:
			s = "";
			break;
		case 4:
			s = "";
			break;
		case 5:
			s = "";
			break;
		case 6:
			s = "";
			break;
		case 7:
			s = "";
			break;
		case 8:
			s = "";
			break;
		case 9:
			s = "";
			break;
		case 10:
			s = "";
			break;
		case 11:
			s = "";
			break;
		}
		return s;
	}
	
	/**
	 * Delegates to labelForType(String), so level text gets that method's mapping and
	 * pass-through.
	 */
	public static String labelForLevel(String level){
		return StringConverter.labelForType(level);
	}
	
	/**
	 * Same 1 to 11 range as labelForLevel(int).
	 */
	public static String labelForRegion(int region){
		String s = "";
		switch (region) {
		case 1:
			s = "";
			break;
		case 2:
			s = "";
			break;
		case 3:
			s = "";
			break;
		case 4:
			s = "";
			break;
		case 5:
			s = "";
			break;
		case 6:
			s = "";
			break;
		case 7:
			s = "";
			break;
		case 8:
			s = "";
			break;
		case 9:
			s = "";
			break;
		case 10:
			s = "";
			break;
		case 11:
			s = "";
			break;
		}
		return s;
	}
	
	public static String labelForRegion(String region){
		String s = region;
		if("".equals(region)){ 
			s = "";         				
		}else if("".equals(region)){
			s = "";
		}else if(null == region){
			s = "";
		}
		return s;
	}
	
	/**
	 * Covers 0 through 7, eight cases, so both 0 and 7 get a label; 8 and above keep the starting
	 * value.
	 */
	public static String labelForWeekday(int day){
		String s = "";
		switch (day) {
		case 0:
			s = "";
			break;
		case 1:
			s = "";
			break;
		case 2:
			s = "";
			break;
		case 3:
			s = "";
			break;
		case 4:
			s = "";
			break;
		case 5:
			s = "";
			break;
		case 6:
			s = "";
			break;
		case 7:
			s = "";
			break;
		}
		return s;
	}
	
	public static String labelForWeekday(String day){
		String s = day;
		if("".equals(day)){ 
			s = "";         				
		}else if("".equals(day)){
			s = "";
		}else if("".equals(day)){
			s = "";
		}else if("".equals(day)){
			s = "";
		}else if(null == day){
			s = "";
		}
		return s;
	}
	
	/**
	 * Counts 1 to 4 get fixed labels. Any other count, such as 12, reaches the default, which
	 * concatenates the number's decimal digits onto the literal, contributing "12".
	 */
	public static String labelForCount(int pv){
		String s = "";
		switch (pv) {
		case 1:
			s = "";
			break;
		case 2:
			s = "";
			break;
		case 3:
			s = "";
			break;
		case 4:
			s = "";
			break;
		default:
			s = "" + pv;
			break;
		}
		return s;
	}
	
	public static String labelForCount(String pv){
		String s = pv;
		if("".equals(pv)){ 
			s = "";         				
		}else if("".equals(pv)){
			s = "";
		}else if("".equals(pv)){
			s = "";
		}else if("".equals(pv)){
			s = "";
		}else if(null == pv){
			s = "";
		}
		return s;
	}
	
	/**
	 * Only sources 1 and 2 are mapped.
	 */
	public static String labelForSource(int source){
		String s = "";
		switch (source) {
		case 1:
			s = "";
			break;
		case 2:
			s = "";
			break;
		}
		return s;
	}
	
	public static String labelForSource(String source){
		String s = source;
		if("".equals(source)){ 
			s = "";         				
		}else if("".equals(source)){
			s = "";
		}else if("".equals(source)){
			s = "";
		}else if("".equals(source)){
			s = "";
		}else if("".equals(source)){
			s = "";
		}else if(null == source){
			s = "";
		}
		return s;
	}
	
	/**
	 * Channels 1 to 3; any other value keeps the starting value.
	 */
	public static String labelForChannel(int pv){
		String s = "";
		switch (pv) {
		case 1:
			s = "";
			break;
		case 2:
			s = "";
			break;
		case 3:
			s = "";
			break;
		}
		return s;
	}
	
	/**
	 * The first equal literal decides the label. Null passes every equals test and ends at the
	 * null branch.
	 */
	public static String labelForChannel(String channel){
		String s = channel;
		if("".equals(channel)){ 
			s = "";         				
		}else if("".equals(channel)){
			s = "";
		}else if("".equals(channel)){
			s = "";
		}else if("".equals(channel)){
			s = "";
		}else if("".equals(channel)){
			s = "";
		}else if("".equals(channel)){
			s = "";
		}else if("".equals(channel)){
			s = "";
		}else if("".equals(channel)){
			s = "";
		}else if(null == channel){
			s = "";
		}
		return s;
	}
	
	/**
	 * Network codes 0, 1 and 2.
	 */
	public static String labelForNetwork(int pv){
		String s = "";
		switch (pv) {
		case 0:
			s = "";
			break;
		case 1:
			s = "";
			break;
		case 2:
			s = "";
			break;
		}
		return s;
	}
	
	public static String labelForNetwork(String network){
		String s = network;
		if("".equals(network)){ 
			s = "";         				
		}else if("".equals(network)){
			s = "";
		}else if("".equals(network)){
			s = "";
		}else if("".equals(network)){
			s = "";
		}else if("".equals(network)){
			s = "";
		}else if("".equals(network)){
			s = "";
		}else if("".equals(network)){
			s = "";
		}else if("".equals(network)){
			s = "";
		}else if("".equals(network)){
			s = "";
		}else if(null == network){
			s = "";
		}
		return s;
	}
	
	/**
	 * Sizes 1 and 2 only.
	 */
	public static String labelForSize(int size){
		String s = "";
		switch (size) {
		case 1:
			s = "";
			break;
		case 2:
			s = "";
			break;
		}
		return s;
	}
	
	public static String labelForSize(String size){
		String s = size;
		if("".equals(size)){ 
			s = "";         				
		}else if("".equals(size)){
			s = "";
		}else if(null == size){
			s = "";
		}
		return s;
	}
	
	/**
	 * Level 1 gives 3000, 2 gives 5000, 3 gives 10000 and 4 gives 30000. Any other level, such as
	 * 0 or 5, keeps the starting 1000.
	 */
	public static long delayForLevel(int level){
		long s = 1000;
		switch (level) {
		case 1:
			s = 3000;
			break;
		case 2:
			s = 5000;
			break;
		case 3:
			s = 10000;
			break;
		case 4:
			s = 30000;
			break;
		}
		return s;
	}
	
	/**
	 * Returns a string, not a number: matched status text is replaced, and anything else passes
	 * through.
	 */
	public static String labelForDelay(String status){
		String s = status;
		if("".equals(status)){ 
			s = "";         				
		}else if("".equals(status)){
			s = "";
		}else if("".equals(status)){
			s = "";
		}else if(null == status){
			s = "";
		}
		return s;
	}
	
	/**
	 * This normalizer and the ones below with a null branch never return null: null maps to that
	 * branch's label, and other text is replaced or returned as given.
	 */
	public static String normalizeLabel(String label){
		String s = label;
		if("".equals(label)){ 
			s = "";         				
		}else if("".equals(label)){
			s = "";
		}else if("".equals(label)){
			s = "";
		}else if("".equals(label)){
			s = "";
		}else if(null == label){
			s = "";
		}
		return s;
	}
	
	/**
	 * Nine literal tests precede the null check; an input matching none comes back unchanged.
	 */
	public static String normalizeName(String name){
		String s = name;
		if("".equals(name)){ 
			s = "";         				
		}else if("".equals(name)){
			s = "";
		}else if("".equals(name)){
			s = "";
		}else if("".equals(name)){
			s = "";
		}else if("".equals(name)){
			s = "";
		}else if("".equals(name)){
			s = "";
		}else if("".equals(name)){
			s = "";
		}else if("".equals(name)){
			s = "";
		}else if("".equals(name)){
			s = "";
		}else if(null == name){
			s = "";
		}
		return s;
	}
	
	/**
	 * Nested ternaries end in a fixed fallback, so unlike the if/else normalizers it never returns
	 * the input itself.
	 */
	public static String normalizeCode(String code){
		return "".equals(code) ? ""
				: "".equals(code) ? "" : "".equals(code) ? "" : "";
	}
	
	/**
	 * Ten literal tests, then null; the first match wins.
	 */
	public static String normalizeValue(String value){
		String s = value;
		if("".equals(value)){ 
			s = "";         				
		}else if("".equals(value)){
			s = "";
		}else if("".equals(value)){
			s = "";
		}else if("".equals(value)){
			s = "";
		}else if("".equals(value)){
			s = "";
		}else if("".equals(value)){
			s = "";
		}else if("".equals(value)){
			s = "";
		}else if("".equals(value)){
			s = "";
		}else if("".equals(value)){
			s = "";
		}else if("".equals(value)){
			s = "";
		}else if(null == value){
			s = "";
		}
		return s;
	}
	
	/**
	 * Four literal tests, then null; other text is returned unchanged.
	 */
	public static String normalizeText(String text){
		String s = text;
		if("".equals(text)){ 
			s = "";         				
		}else if("".equals(text)){
			s = "";
		}else if("".equals(text)){
			s = "";
		}else if("".equals(text)){
			s = "";
		}else if(null == text){
			s = "";
		}
		return s;
	}
	
	/**
	 * Fourteen literal tests precede the null check; the first match wins.
	 */
	public static String normalizeTitle(String type){
		String s = type;
		if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if("".equals(type)){
			s = "";
		}else if(null == type){
			s = "";
		}
		return s;
	}
	
	/**
	 * True only for an equal string; null gives false because equals is called on the literal.
	 */
	public static boolean isPlaceholder(String content){
		return "".equals(content);
	}
	
	/**
	 * Every input, null included, maps to one of the literals rather than passing through.
	 */
	public static String normalizeKind(String kind){
		return "".equals(kind) ? "" : "".equals(kind) ? "" : "";
	}
	
}
