/*
 * Extends APIResult with five int fields and one string, each int with plain accessors that do no
 * validation, so any value set is returned unchanged.
 */
package com.quadelix.apps.android.gcbase.object;

public class ImageMetadateUploadResult extends APIResult {
    private int _image_id;
    /**
     * Public with no accessor, unlike the int fields, so callers read and write it directly; it
     * stays null until assigned.
     */
    public String _filename;
    private int _image_type;
    private int _upload_result;
    private int _callOutID;
    private int _callOutSubType;

    public int get_callOutID() {
        return _callOutID;
    }

    public void set_callOutID(int _callOutID) {
        this._callOutID = _callOutID;
    }

    public int get_callOutSubType() {
        return _callOutSubType;
    }

    public void set_callOutSubType(int _callOutSubType) {
        this._callOutSubType = _callOutSubType;
    }

    public int get_image_type() {
        return _image_type;
    }

    public void set_image_type(int _image_type) {
        this._image_type = _image_type;
    }

    public int get_image_id() {
        return _image_id;
    }

    public void set_image_id(int _image_id) {
        this._image_id = _image_id;
    }

    public int get_upload_result() {
        return _upload_result;
    }

    public void set_upload_result(int _upload_result) {
        this._upload_result = _upload_result;
    }

}
