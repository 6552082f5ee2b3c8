/*
 * Reads an XML string in one pass with a pull parser and builds a ConfigResult. The "result"
 * element creates the result object, so it must come before the other handled elements, whose
 * setters would otherwise be called on null. Error ids, weather conditions and snow clearance
 * equipment are collected into instance-field lists and attached to the result when each list's
 * closing tag is seen. Two flags mark whether the cursor is inside a weather condition or an
 * equipment entry, so that child id and name tags fill the current object. Pull parser and I/O
 * errors are logged and rethrown as the app's own exception types.
 */
package com.quadelix.apps.android.gcbase.parser;

import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.ConfigResult;
import com.quadelix.apps.android.gcbase.object.SnowClearanceEquipment;
import com.quadelix.apps.android.gcbase.object.WeatherCondition;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppConfigurationWinterMaintenanceParser extends BaseParser
{
	public static final String TAG = "AppConfigurationWinterMaintenanceParser";
	
	// Temporary holders for the values being set
	public static String startTag = "";
	/**
	 * Static fields are shared by every instance of this class, so they hold the tag names of
	 * whichever parse ran last.
	 */
	public static String endTag = "";
	public static String text = "";
	public static String currentTag = null;
	private ArrayList<Integer> errorCodesList;
	private WeatherCondition weatherCondition;
	private ArrayList<WeatherCondition> weatherConditions;
	/**
	 * Set at a "weatherCondition" start tag and cleared at its end tag; the id and name tags seen
	 * while it is true are written to weatherCondition.
	 */
	private boolean inWeatherCondition = false;
	private SnowClearanceEquipment snowClearanceEquipment;
	private ArrayList<SnowClearanceEquipment> snowClearanceEquipmentList;
	/**
	 * Same role as inWeatherCondition for "snowClearanceEquipment" entries and the
	 * snowClearanceEquipment object.
	 */
	private boolean inSnowClearanceEquipment = false;

	/**
	 * Returns null if no "result" element is present; the lists are fields, so they keep their
	 * contents between calls on the same instance until a new container tag replaces them.
	 */
	public ConfigResult parseContent(String xml, String baseTag) throws Exception
	{
		ConfigResult appConfiguration = null;
		
		try
		{
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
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
								appConfiguration = new ConfigResult();
								// nextText leaves the parser on this element's END_TAG, which
								// next() at the loop's end skips, so leaf elements read this way
								// never reach the END_TAG case.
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
								// Reached only for tags other than "result", "date", "time",
								// "errors", "errorId" and baseTag.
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
								else if (startTag.equals("useWeatherUnderground"))
								{
									appConfiguration.set_useWeatherUnderground(getParsedBoolean(xpp.nextText()));
								}
								else if (startTag.equals("forceAppUpdate"))
								{
									appConfiguration.set_forceAppUpdate(getParsedBoolean(xpp.nextText()));
								}
								else if (startTag.equals("timeToFindGPS"))
								{
									appConfiguration.set_timeToFindGPS(getParsedInteger(xpp.nextText()));
								}
								else if (startTag.equals("weatherConditions"))
								{
									weatherConditions = new ArrayList<WeatherCondition>();
								}
								else if (startTag.equals("weatherCondition"))
								{
									weatherCondition = new WeatherCondition();
									// Each condition starts unselected; no tag in this parser
									// changes that.
									weatherCondition.set_selected(false);
									
									inWeatherCondition = true;
								}
							}
							
							// Evaluated after the chain above, so the flag set on the
							// "weatherCondition" tag already holds when its child tags arrive.
							if (inWeatherCondition)
							{
								if (startTag.equals("weatherConditionId"))
								{
									weatherCondition.set_weatherConditionId(getParsedInteger(xpp.nextText()));
								}
								else if (startTag.equals("weatherConditionName"))
								{
									weatherCondition.set_weatherConditionName(getParseString(xpp.nextText()));
								}
							}
							
							// Unlike the weather tags, these checks sit outside the baseTag test
							// and run for every start tag, even one that equals baseTag.
							if (startTag.equals("snowClearanceEquipmentList"))
							{
								snowClearanceEquipmentList = new ArrayList<SnowClearanceEquipment>();
							}
							else if (startTag.equals("snowClearanceEquipment"))
							{
								snowClearanceEquipment = new SnowClearanceEquipment();
								// Quantity starts at zero, as no tag read here supplies it.
								snowClearanceEquipment.set_quantity(0);
								
								inSnowClearanceEquipment = true;
							}
							
							if (inSnowClearanceEquipment)
							{
								if (startTag.equals("snowClearanceEquipmentId"))
								{
									snowClearanceEquipment.set_snowClearanceEquipmentId(getParsedInteger(xpp.nextText()));
								}
								else if (startTag.equals("snowClearanceEquipmentName"))
								{
									snowClearanceEquipment.set_snowClearanceEquipmentName(getParseString(xpp.nextText()));
								}
							}
						}
						
						break;

					case XmlPullParser.TEXT:
						break;
					
					case XmlPullParser.END_TAG:
						endTag = xpp.getName();
						
						// Only container end tags matter here: an item is added to its list and
						// its flag cleared, or a finished list is attached to the result.
						if (endTag.equals("errors"))
						{
							appConfiguration.set_errorCodes(errorCodesList);
						}
						else if (endTag.equals("weatherCondition"))
						{
							weatherConditions.add(weatherCondition);
							
							inWeatherCondition = false;
						}
						else if (endTag.equals("weatherConditions"))
						{
							appConfiguration.set_weatherConditions(weatherConditions);
						}
						else if (endTag.equals("snowClearanceEquipment"))
						{
							snowClearanceEquipmentList.add(snowClearanceEquipment);
							
							inSnowClearanceEquipment = false;
						}
						else if (endTag.equals("snowClearanceEquipmentList"))
						{
							appConfiguration.set_snowClearanceEquipmentList(snowClearanceEquipmentList);
						}
						
						break;
				}
				eventType = xpp.next();
			}
		}
		catch (XmlPullParserException e)
		{
			Log.e(TAG, "XmlPullParserException Error: " + e.getMessage());
			
			// XmlPullParserException becomes MalformedXMLException and IOException becomes
			// GeneralIOException; other exceptions are logged and rethrown as they are.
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
