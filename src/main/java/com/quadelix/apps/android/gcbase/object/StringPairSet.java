/*
 * Holds two independent Strings with getters and setters. The no-argument constructor starts both
 * as empty strings, while the two-argument one stores whatever is passed, null included.
 */
package com.quadelix.apps.android.gcbase.object;

public class StringPairSet {

	private String _string1;
	private String _string2;
	
	public StringPairSet() {
		_string1 = "";
		_string2 = "";
	}
	
	public StringPairSet(String string1, String string2) {
		_string1 = string1;
		_string2 = string2;
	}
	
	public void setString1(String string) {
		_string1 = string;
	}
	
	public void setString2(String string) {
		_string2 = string;
	}
	
	public String getString1() {
		return _string1;
	}
	
	public String getString2() {
		return _string2;
	}
	
	
	
}
