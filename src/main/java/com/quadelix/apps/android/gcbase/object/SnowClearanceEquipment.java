/*
 * Describes one item of snow clearance equipment: an id, a name, a quantity and a number of hours,
 * plus a separate database id. Three constructors build it with defaults, from given values, or as
 * a copy of another instance.
 */
package com.quadelix.apps.android.gcbase.object;

public class SnowClearanceEquipment { 
	/**
	 * Set only through its setter; every constructor leaves it at the int default 0.
	 */
	private int 	_snowClearanceEquipmentDBId;
	private int 	_snowClearanceEquipmentId;
	private String 	_snowClearanceEquipmentName;
	private int 	_quantity;
	private double 	_hours;
	
	public SnowClearanceEquipment() {
		_snowClearanceEquipmentId = 0;
		_snowClearanceEquipmentName = "";
		_quantity = 0;
		_hours = 0.0;
	}

	/**
	 * The hours argument is an int widened to double here, so a fractional value such as 1.5 hours
	 * can only be given through set_hours.
	 */
	public SnowClearanceEquipment(int Id, String name, int quantity, int hours) {
		_snowClearanceEquipmentId = Id;
		_snowClearanceEquipmentName = name;
		_quantity = quantity;
		_hours = hours;
	}

	/**
	 * Copies the id, name, quantity and hours but not the database id, so the copy's database id
	 * is 0 until it is set.
	 */
	public SnowClearanceEquipment(SnowClearanceEquipment another) {
		this._snowClearanceEquipmentId 		= another._snowClearanceEquipmentId;
		this._snowClearanceEquipmentName 	= another._snowClearanceEquipmentName;
		this._quantity 						= another._quantity;
		this._hours 						= another._hours;
	}
	
	public int get_snowClearanceEquipmentDBId() {
		return _snowClearanceEquipmentDBId;
	}

	public void set_snowClearanceEquipmentDBId(int _snowClearanceEquipmentDBId) {
		this._snowClearanceEquipmentDBId = _snowClearanceEquipmentDBId;
	}

	public int get_snowClearanceEquipmentId() {
		return _snowClearanceEquipmentId;
	}

	public void set_snowClearanceEquipmentId(int _snowClearanceEquipmentId) {
		this._snowClearanceEquipmentId = _snowClearanceEquipmentId;
	}

	public String get_snowClearanceEquipmentName() {
		return _snowClearanceEquipmentName;
	}

	public void set_snowClearanceEquipmentName(String _snowClearanceEquipmentName) {
		this._snowClearanceEquipmentName = _snowClearanceEquipmentName;
	}

	public int get_quantity() {
		return _quantity;
	}

	public void set_quantity(int _quantity) {
		this._quantity = _quantity;
	}

	public double get_hours() {
		return _hours;
	}

	public void set_hours(double _hours) {
		this._hours = _hours;
	}
	
	
	


}
