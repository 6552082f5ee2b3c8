/*
 * Holds an asset type's ID, description and colour string as public fields, each starting empty.
 */
package com.quadelix.apps.android.gcbase.object;

public class AssetType {
	public  String _AssetTypeID="";
	public  String _Description="";
	public  String _rgbcolour="";
}
