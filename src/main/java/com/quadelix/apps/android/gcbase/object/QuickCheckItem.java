/*
 * Holds one quick check entry, made of a database ID, an item ID, a name and a score, and has a
 * copy constructor for duplicating it.
 */
package com.quadelix.apps.android.gcbase.object;

public class QuickCheckItem {
    private int _quickCheckItemDBId;
    private int _quickCheckItemId;
    private String _quickCheckItemName;
    private int _score;

    /**
     * Sets the item ID and score to 0 and the name to empty. _quickCheckItemDBId keeps Java's
     * default, which is also 0.
     */
    public QuickCheckItem()
    {
        _quickCheckItemId = 0;
        _quickCheckItemName = "";
        _score = 0;
    }

    /**
     * Copies all four fields. The name is an immutable String, so the copy can change without
     * affecting the source.
     */
    public QuickCheckItem(QuickCheckItem anotherQC)
    {
        _quickCheckItemDBId = anotherQC._quickCheckItemDBId;
        _quickCheckItemId = anotherQC._quickCheckItemId;
        _quickCheckItemName = anotherQC._quickCheckItemName;
        _score = anotherQC._score;
    }
    
    public int get_score() {
        return _score;
    }

    public void set_score(int _score) {
        this._score = _score;
    }

    public int get_quickCheckItemDBId() {
        return _quickCheckItemDBId;
    }

    public void set_quickCheckItemDBId(int _quickCheckItemDBId) {
        this._quickCheckItemDBId = _quickCheckItemDBId;
    }

    public int get_quickCheckItemId() {
        return _quickCheckItemId;
    }

    public void set_quickCheckItemId(int _quickCheckItemId) {
        this._quickCheckItemId = _quickCheckItemId;
    }

    public String get_quickCheckItemName() {
        return _quickCheckItemName;
    }

    public void set_quickCheckItemName(String _quickCheckItemName) {
        this._quickCheckItemName = _quickCheckItemName;
    }

}
