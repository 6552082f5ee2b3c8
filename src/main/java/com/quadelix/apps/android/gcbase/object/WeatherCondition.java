/*
 * Holds one weather condition: an id, a name, a selected flag and a separate database id, each
 * with a getter and setter. A default constructor and a copy constructor set the first three
 * fields.
 */
package com.quadelix.apps.android.gcbase.object;

public class WeatherCondition {
    private int _weatherConditionId;
    private String _weatherConditionName;
    private Boolean _selected;
    private int _weatherConditionDBId;

    public int get_weatherConditionDBId() {
        return _weatherConditionDBId;
    }

    public void set_weatherConditionDBId(int _weatherConditionDBId) {
        this._weatherConditionDBId = _weatherConditionDBId;
    }

    public Boolean get_selected() {
        return _selected;
    }

    public void set_selected(Boolean _selected) {
        this._selected = _selected;
    }

    /**
     * Starts with id 0, an empty name and selected false; _weatherConditionDBId keeps its default
     * 0.
     */
    public WeatherCondition()
    {
        _weatherConditionId = 0;
        _weatherConditionName = "";
        _selected = false;
    }

    /**
     * Copies id, name and selected from another; _weatherConditionDBId is not copied and stays 0
     * in the new object. A null argument throws NullPointerException.
     */
    public WeatherCondition(WeatherCondition another)
    {
        this._weatherConditionId   = another._weatherConditionId;
        this._weatherConditionName = another._weatherConditionName;
        this._selected             = another._selected;
    }

    public int get_weatherConditionId() {
        return _weatherConditionId;
    }

    public void set_weatherConditionId(int _weatherConditionId) {
        this._weatherConditionId = _weatherConditionId;
    }

    public String get_weatherConditionName() {
        return _weatherConditionName;
    }

    public void set_weatherConditionName(String _weatherConditionName) {
        this._weatherConditionName = _weatherConditionName;
    }
}
