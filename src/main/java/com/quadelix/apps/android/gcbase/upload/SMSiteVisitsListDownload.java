/*
 * Fetches one list from the summer maintenance service using the stored token, then routes the
 * reply by request ID to a handler that decodes entities, parses the text and reports one status
 * message back to the owning activity. The constructor fixes the activity, token, base URL and
 * request ID, and nothing is sent until downloadFromServer runs. Each active handler follows the
 * same steps: null reply, entity decoding, parse, then a check of the result code, then a check of
 * the list size. Every outcome, success included, is passed to one of the activity's two
 * error-named callbacks.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.util.Log;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.SMExtraWork;
import com.quadelix.apps.android.gcbase.object.SMExtraWorksResult;
import com.quadelix.apps.android.gcbase.object.SMVisit;
import com.quadelix.apps.android.gcbase.object.SMVisitsResult;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.SMExtraWorksParser;
import com.quadelix.apps.android.gcbase.parser.SMVisitsParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class SMSiteVisitsListDownload
{
	public static String TAG = "SMSiteVisitsListDownload";

	private BaseActivity context;
	private String token;
	private String baseURL;
	/**
	 * One value serves two purposes: it names the server operation passed to ServiceRequest, and
	 * it selects the reply handler in downloadItems.
	 */
	private String requestID;

	public SMSiteVisitsListDownload(BaseActivity context, String token, String baseURL, String requestID) 
	{
		this.context = context;
		this.token = token;
		this.baseURL = baseURL;
		this.requestID = requestID;
	}

	public void downloadFromServer() 
	{
		downloadItems();
	}

	private void downloadItems() 
	{		
		// The request carries a single parameter, the token, under the key "token".
		StringPairSet[] stringPairSet = new StringPairSet[1];

		stringPairSet[0] = new StringPairSet();
		stringPairSet[0].setString1("token");
		stringPairSet[0].setString2(token);

		StringBuffer buff = null;

		// A timeout or any other exception is only logged, so buff stays null and the chosen
		// handler then takes its no-reply branch.
		try 
		{
			buff = ServiceRequest.httpRequest(this.baseURL, this.requestID, stringPairSet);
		}
		catch (SocketTimeoutException ste) 
		{
			Log.e(TAG, "SocketTimeoutException: " + ste.toString());
		} 
		catch (Exception e) 
		{
			Log.e(TAG, "Exception: " + e.toString());
		}

		// Dispatch compares the exact request ID strings; an ID outside these six still sends the
		// request but leads to no handler and no callback.
		if(this.requestID.equals("site_list_request"))
		{
			onSiteListResultReceived(buff);
		}
		else if(this.requestID.equals("site_list_pole_request"))
		{
			onPolesSiteListResultReceived(buff);
		}
		else if(this.requestID.equals("sm_visit_list_request"))
		{
			onSMVisitsSiteListResultReceived(buff);
		}
		else if(this.requestID.equals("sm_extra_works_list_request"))
		{
			onSMExtraWorksListResultReceived(buff);
		}
		else if(this.requestID.equals("smartwater_visit_list_request"))
		{
			onSmartWaterVisitsSiteListResultReceived(buff);
		}
		else if(this.requestID.equals("sm_powerworks_list_result"))
		{
			onPowerWorksVisitsSiteListResultReceived(buff);
		}
	}

	private void onSiteListResultReceived(StringBuffer buff)
	{

	}

	private void onPolesSiteListResultReceived(StringBuffer buff)
	{

	}

	/**
	 * Decodes the reply, parses it with SMVisitsParser under the tag "sm_visit_list_result", and
	 * sends one message to onSMVisitsSiteListErrorReceived. The message is server_no_response for
	 * a null reply, parser_error for a null result, sites_error plus codes for result 500,
	 * maint_sites_downloaded or no_sites otherwise, and server_error for any exception.
	 */
	private void onSMVisitsSiteListResultReceived(StringBuffer buff)
	{
		try
		{
			if(buff != null)
			{
				String buffStr = buff.toString();
				// Entities are decoded before parsing, with "&amp;" last, so an escaped "&amp;lt;"
				// ends as the literal "&lt;" rather than "<".
				buffStr = buffStr.replaceAll("&lt;", "<");
				buffStr = buffStr.replaceAll("&gt;", ">");
				buffStr = buffStr.replaceAll("&amp;", "&");

				// A reply that is empty after decoding skips every branch below, so no callback
				// fires for it.
				if(!buffStr.equals(""))
				{
					SMVisitsParser parser = new SMVisitsParser(this.context, token);

					Log.d(TAG, buffStr);

					SMVisitsResult visitsResult = parser.parseContent(buffStr, "sm_visit_list_result");

					if(visitsResult != null)
					{
						// Only the code 500 counts as a failure; any other code, 200 included,
						// goes on to the list-size check.
						if(visitsResult.get_result() == 500)
						{
							String strError = context.getString(R.string.sites_error);

							if (visitsResult.get_errorCodes() != null && visitsResult.get_errorCodes().size() > 0)
							{
								strError += "\nAPI Error code(s): ";

								// The loop appends all codes but the last, each followed by a
								// comma, and the last one is added after it, so codes 12, 40 and 7
								// give "12,40,7" with no trailing comma.
								for (int i=0; i<(visitsResult.get_errorCodes().size()-1); i++)
									strError += visitsResult.get_errorCodes().get(i).toString() + ",";
								strError += visitsResult.get_errorCodes().get(visitsResult.get_errorCodes().size()-1).toString();
							}
							this.context.onSMVisitsSiteListErrorReceived(strError);
						}
						else
						{
							ArrayList<SMVisit> visits = visitsResult.get_visits();

							// A null list and an empty list both produce the no_sites message.
							if(visits != null && visits.size() != 0)
							{
								this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.maint_sites_downloaded));
							}
							else
							{
								this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.no_sites));
							}
						}
					}
					else
					{
						this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.parser_error));
					}
				}
			}
			else
			{
				this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.server_no_response));
			}
		}
		catch(Exception e)
		{
			// This covers exceptions from decoding, parsing or building the message, and reports
			// them all as server_error.
			e.printStackTrace();
			this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.server_error));
		}
	}

	/**
	 * Follows the same steps as the SM visits handler, with the tag "smartwater_visit_list_result"
	 * and the smart water strings. It reports through the same onSMVisitsSiteListErrorReceived
	 * callback, but a null reply here gives server_error, not server_no_response.
	 */
	private void onSmartWaterVisitsSiteListResultReceived(StringBuffer buff)
	{
		try
		{
			if(buff != null)
			{
				String buffStr = buff.toString();
				buffStr = buffStr.replaceAll("&lt;", "<");
				buffStr = buffStr.replaceAll("&gt;", ">");
				buffStr = buffStr.replaceAll("&amp;", "&");

				if(!buffStr.equals(""))
				{
					SMVisitsParser parser = new SMVisitsParser(this.context, token);

					Log.d(TAG, buffStr);

					SMVisitsResult visitsResult = parser.parseContent(buffStr, "smartwater_visit_list_result");

					if(visitsResult != null)
					{
						if(visitsResult.get_result() == 500)
						{
							String strError = context.getString(R.string.smart_water_sites_error);

							if (visitsResult.get_errorCodes() != null && visitsResult.get_errorCodes().size() > 0)
							{
								strError += "\nAPI Error code(s): ";

								for (int i=0; i<(visitsResult.get_errorCodes().size()-1); i++)
									strError += visitsResult.get_errorCodes().get(i).toString() + ",";
								strError += visitsResult.get_errorCodes().get(visitsResult.get_errorCodes().size()-1).toString();
							}
							this.context.onSMVisitsSiteListErrorReceived(strError);
						}
						else
						{
							ArrayList<SMVisit> visits = visitsResult.get_visits();

							if(visits != null && visits.size() != 0)
							{
								this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.smart_water_downloaded));
							}
							else
							{
								this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.no_smart_water_sites));
							}
						}
					}
					else
					{
						this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.parser_error));
					}
				}
			}
			else
			{
				this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.server_error));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.server_error));
		}
	}

	/**
	 * Uses SMExtraWorksParser and reads the list from get_items instead of get_visits, with the
	 * extra works strings. Otherwise the null, 500 and empty-list branches match the SM visits
	 * handler.
	 */
	private void onSMExtraWorksListResultReceived(StringBuffer buff)
	{
		try
		{
			if(buff != null)
			{
				String buffStr = buff.toString();
				buffStr = buffStr.replaceAll("&lt;", "<");
				buffStr = buffStr.replaceAll("&gt;", ">");
				buffStr = buffStr.replaceAll("&amp;", "&");

				if(!buffStr.equals(""))
				{
					SMExtraWorksParser parser = new SMExtraWorksParser(this.context, token);

					Log.d(TAG, buffStr);

					SMExtraWorksResult visitsResult = parser.parseContent(buffStr, "sm_extra_works_list_result");

					if(visitsResult != null)
					{
						if(visitsResult.get_result() == 500)
						{
							String strError = context.getString(R.string.extra_works_sites_error);

							if (visitsResult.get_errorCodes() != null && visitsResult.get_errorCodes().size() > 0)
							{
								strError += "\nAPI Error code(s): ";

								for (int i=0; i<(visitsResult.get_errorCodes().size()-1); i++)
									strError += visitsResult.get_errorCodes().get(i).toString() + ",";
								strError += visitsResult.get_errorCodes().get(visitsResult.get_errorCodes().size()-1).toString();
							}
							this.context.onSMVisitsSiteListErrorReceived(strError);
						}
						else
						{
							ArrayList<SMExtraWork> visits = visitsResult.get_items();

							if(visits != null && visits.size() != 0)
							{
								this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.extra_works_downloaded));
							}
							else
							{
								this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.no_extra_works_sites));
							}
						}
					}
					else
					{
						this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.parser_error));
					}
				}
			}
			else
			{
				this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.server_error));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			this.context.onSMVisitsSiteListErrorReceived(context.getString(R.string.server_error));
		}
	}

	/**
	 * Parses with SMVisitsParser under a tag that is the same string as the request ID. It reports
	 * every outcome through onPowerWorksVisitsSiteListErrorReceived, and a 500 result reuses the
	 * general sites_error text.
	 */
	private void onPowerWorksVisitsSiteListResultReceived(StringBuffer buff)
	{
		try
		{
			if(buff != null)
			{
				String buffStr = buff.toString();
				buffStr = buffStr.replaceAll("&lt;", "<");
				buffStr = buffStr.replaceAll("&gt;", ">");
				buffStr = buffStr.replaceAll("&amp;", "&");

				if(!buffStr.equals(""))
				{
					SMVisitsParser parser = new SMVisitsParser(this.context, token);

					Log.d(TAG, buffStr);

					SMVisitsResult visitsResult = parser.parseContent(buffStr, "sm_powerworks_list_result");

					if(visitsResult != null)
					{
						if(visitsResult.get_result() == 500)
						{
							String strError = context.getString(R.string.sites_error);

							if (visitsResult.get_errorCodes() != null && visitsResult.get_errorCodes().size() > 0)
							{
								strError += "\nAPI Error code(s): ";

								for (int i=0; i<(visitsResult.get_errorCodes().size()-1); i++)
									strError += visitsResult.get_errorCodes().get(i).toString() + ",";
								strError += visitsResult.get_errorCodes().get(visitsResult.get_errorCodes().size()-1).toString();
							}
							this.context.onPowerWorksVisitsSiteListErrorReceived(strError);
						}
						else
						{
							ArrayList<SMVisit> visits = visitsResult.get_visits();

							if(visits != null && visits.size() != 0)
							{
								this.context.onPowerWorksVisitsSiteListErrorReceived(context.getString(R.string.power_works_sites_downloaded));
							}
							else
							{
								this.context.onPowerWorksVisitsSiteListErrorReceived(context.getString(R.string.no_power_works_sites));
							}
						}
					}
					else
					{
						this.context.onPowerWorksVisitsSiteListErrorReceived(context.getString(R.string.parser_error));
					}
				}
			}
			else
			{
				this.context.onPowerWorksVisitsSiteListErrorReceived(context.getString(R.string.server_error));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			this.context.onPowerWorksVisitsSiteListErrorReceived(context.getString(R.string.server_error));
		}
	}
}
