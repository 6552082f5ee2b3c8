/*
 * Reads an XML string in one pass with a pull parser and builds a TotalViewConfigResult. The
 * "result" element creates the result object and later elements fill its fields, so "result" must
 * appear before any other handled element or the setters are called on null. Error ids,
 * quick-check items and asset types are collected into instance-field lists, and each list is
 * attached to the result when its closing tag is reached. Two flags record whether the cursor is
 * inside a quick-check item or an asset-type "results" block, so child tags go to the object being
 * built.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.AssetType;
import com.quadelix.apps.android.gcbase.object.QuickCheckItem;
import com.quadelix.apps.android.gcbase.object.TotalViewConfigResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppConfigurationTotalViewParser extends BaseParser
{
	public static final String TAG = "AppConfigurationTotalViewParser";
	
	// Temporary holders for the values being set
	public static String startTag = "";
	/**
	 * Static, so the latest start and end tag names are shared by every instance of this class
	 * rather than held per parse.
	 */
	public static String endTag = "";
	public static String text = "";
	public static String currentTag = null;
	/**
	 * Created at an "errors" start tag and handed to the result at its end tag; "errorId" entries
	 * are added in between, so they rely on an enclosing "errors" element.
	 */
	private ArrayList<Integer> errorCodesList;
	private QuickCheckItem quickCheckItem;
	private ArrayList<QuickCheckItem> quickCheckItems;
	/**
	 * True from a "quickCheckItem" start tag to its end tag, so the id and name tags inside go to
	 * quickCheckItem; inAssetTypeItem does the same for "results" blocks and assetType.
	 */
	private boolean inQuickCheckItem = false;
	private AssetType assetType;
	private ArrayList<AssetType> assetTypes;
	private boolean inAssetTypeItem = false;

	/**
	 * Returns null when the XML has no "result" element; a start tag equal to baseTag skips the
	 * configuration-field branch but is still tested against the item tags further down.
	 */
	public TotalViewConfigResult parseContent(String xml, String baseTag) throws Exception
	{
		TotalViewConfigResult appConfiguration = null;
		
		try
		{
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName returns the local name without any prefix, which is the
			// form the string comparisons below expect.
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser xpp = pullParserFactory.newPullParser();
			xpp.setInput(new StringReader(xml));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
					case XmlPullParser.START_DOCUMENT:
						break;

					case XmlPullParser.START_TAG:
						startTag = xpp.getName();

						if (startTag != null)
						{ 
							if (startTag.equals("result"))
							{
								appConfiguration = new TotalViewConfigResult();
								// nextText returns the element's text and leaves the parser on its
								// END_TAG, and next() at the loop's end steps past it, so closing
								// tags of elements read this way never reach the END_TAG case.
								appConfiguration.set_result(getParsedInteger(xpp.nextText()));
							}
							else if (startTag.equals("date"))
							{
								appConfiguration.set_date(getParseString(xpp.nextText()));
							}
							else if (startTag.equals("time"))
							{
								appConfiguration.set_time(getParseString(xpp.nextText()));
							}
							else if (startTag.equals("errors"))
							{
								errorCodesList = new ArrayList<Integer>();
							}
							else if (startTag.equals("errorId"))
							{
								errorCodesList.add(getParsedInteger(xpp.nextText()));
							}
							else if (!startTag.equals(baseTag))
							{
								if (startTag.equals("datePublished"))
								{
									appConfiguration.set_datePublished(getParseString(xpp.nextText()));
								}
								else if (startTag.equals("releaseVersionNumber"))
								{
									appConfiguration.set_releaseVersionNumber(getParsedInteger(xpp.nextText()));
								}
								else if (startTag.equals("releaseSubVersionNumber"))
								{
									appConfiguration.set_releaseSubVersionNumber(getParsedInteger(xpp.nextText()));
								}
								else if (startTag.equals("releaseNotes"))
								{
									appConfiguration.set_releaseNotes(getParseString(xpp.nextText()));
								}
								else if (startTag.equals("sdCardStoragePath"))
								{
									appConfiguration.set_sdCardStoragePath(getParseString(xpp.nextText()));
								}
								else if (startTag.equals("forceAppUpdate"))
								{
									appConfiguration.set_forceAppUpdate(getParsedBoolean(xpp.nextText()));
								}
								else if (startTag.equals("timeToFindGPS"))
								{
									appConfiguration.set_timeToFindGPS(getParsedInteger(xpp.nextText()));
								}
								else if (startTag.equals("quickCheckItems"))
								{
									quickCheckItems = new ArrayList<QuickCheckItem>();
								}
								else if (startTag.equals("quickCheckItem"))
								{
									quickCheckItem = new QuickCheckItem();
									// No tag handled here sets the score, so every item keeps
									// zero.
									quickCheckItem.set_score(0);
									
									inQuickCheckItem = true;
								}
								else if (startTag.equals("assettypes"))
								{
									assetTypes = new ArrayList<AssetType>();
								}
								else if (startTag.equals("results"))
								{
									assetType = new AssetType();
									
									inAssetTypeItem = true;
								}
							}	
							
							// Checked after the chain above, so on the "quickCheckItem" tag itself
							// the flag has just been set and neither child name matches.
							if (inQuickCheckItem)
							{
								if (startTag.equals("quickCheckItemId"))
								{
									quickCheckItem.set_quickCheckItemId(getParsedInteger(xpp.nextText()));
								}
								else if (startTag.equals("quickCheckItemName"))
								{
									String qcName = getParseString(xpp.nextText());
									// Spaces and encoded spaces both become line breaks, e.g.
									// "Tyre%20Pressure" becomes "Tyre\nPressure".
									qcName = qcName.replace(" ", "\n");
									qcName = qcName.replace("%20", "\n");
									
									quickCheckItem.set_quickCheckItemName(qcName);
								}
							}
							
							if (inAssetTypeItem)
							{
								if (startTag.equals("AssetTypeID"))
								{
									// Asset type values are stored as raw element text, without
									// passing through getParseString.
									assetType._AssetTypeID = xpp.nextText();
								}
								else if (startTag.equals("Description"))
								{
									assetType._Description = xpp.nextText();
								}
								else if (startTag.equals("rgbcolour"))
								{
									assetType._rgbcolour = xpp.nextText();
								}
							}
						}
						
						break;

					case XmlPullParser.TEXT:
						break;
					
					case XmlPullParser.END_TAG:
						endTag = xpp.getName();
						
						// Only container tags arrive here; each finished item or list is attached
						// to its parent and the matching flag is cleared.
						if (endTag.equals("errors"))
						{
							appConfiguration.set_errorCodes(errorCodesList);
						}
						else if (endTag.equals("quickCheckItem"))
						{
							quickCheckItems.add(quickCheckItem);
							
							inQuickCheckItem = false;
						}
						else if (endTag.equals("quickCheckItems"))
						{
							appConfiguration.set_quickCheckItems(quickCheckItems);
						}
						else if (endTag.equals("results"))
						{
							assetTypes.add(assetType);
							
							inAssetTypeItem = false;
						}
						else if (endTag.equals("assettypes"))
						{
							appConfiguration.set_assetTypes(assetTypes);
						}
						
						break;
				}
				eventType = xpp.next();
			}
		}
		catch (XmlPullParserException e)
		{
			Log.e(TAG, "XmlPullParserException Error: " + e.getMessage());
			
			// Pull parser errors are wrapped in MalformedXMLException and I/O errors in
			// GeneralIOException; any other exception is logged and rethrown unchanged.
			throw new MalformedXMLException(e);
		}
		catch (IOException e)
		{
			Log.e(TAG, "IOException Error: " + e.getMessage());
			
			throw new GeneralIOException(e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "General Error: " + e.getMessage());
		
			throw e;
		}
		
		return appConfiguration;
	}
}
