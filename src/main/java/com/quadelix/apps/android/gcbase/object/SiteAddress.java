/*
 * Holds a postal address as five free-text lines and a postcode, each a String with a plain getter
 * and setter and no validation. The no-argument constructor leaves every field null. The copy
 * constructor reads each field of another instance, so the new object starts equal to it and can
 * then be changed on its own.
 */
package com.quadelix.apps.android.gcbase.object;

public class SiteAddress {
	
	private String _addressLine1;
	private String _addressLine2;
	private String _addressLine3;
	private String _addressLine4;
	private String _addressLine5;
	private String _postcode;
	
	public SiteAddress() {
		
	}
	
	// Copy constructor
	public SiteAddress(SiteAddress another) {
		// Values are read through the getters, and sharing the String references is enough because
		// Strings are immutable. A null argument throws NullPointerException at this first call.
		this._addressLine1 = another.get_addressLine1();
		this._addressLine2 = another.get_addressLine2();
		this._addressLine3 = another.get_addressLine3();
		this._addressLine4 = another.get_addressLine4();
		this._addressLine5 = another.get_addressLine5();
		this._postcode = another.get_postcode();
	}
	
	public String get_addressLine1() {
		return _addressLine1;
	}

	public void set_addressLine1(String _addressLine1) {
		this._addressLine1 = _addressLine1;
	}

	public String get_addressLine2() {
		return _addressLine2;
	}

	public void set_addressLine2(String _addressLine2) {
		this._addressLine2 = _addressLine2;
	}
	
	public String get_addressLine3() {
		return _addressLine3;
	}

	public void set_addressLine3(String _addressLine3) {
		this._addressLine3 = _addressLine3;
	}
	

	public String get_addressLine4() {
		return _addressLine4;
	}

	public void set_addressLine4(String _addressLine4) {
		this._addressLine4 = _addressLine4;
	}

	public String get_addressLine5() {
		return _addressLine5;
	}

	public void set_addressLine5(String _addressLine5) {
		this._addressLine5 = _addressLine5;
	}
	

	public String get_postcode() {
		return _postcode;
	}

	public void set_postcode(String _postcode) {
		this._postcode = _postcode;
	}


}
