/*
 * Fetches the body of a URL by GET or by a form-encoded POST and returns it as a StringBuffer with
 * each line followed by "\n". Both methods use a 5-second connect timeout, log each failure and
 * rethrow it unchanged.
 */
package com.quadelix.apps.android.gcbase.service;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

public class NetService {

	public static String TAG = "NetService";

	public static StringBuffer httpRequest(String sUrl) throws Exception {

		StringBuffer buff = new StringBuffer();

		try {

			InputStream ins;
			try {
				URL updateURL = new URL(sUrl);
				URLConnection conn = updateURL.openConnection();
				// Only connecting is bounded; reads use the connection's default timeout.
				conn.setConnectTimeout(5000);
				ins = conn.getInputStream();
			} catch (SocketTimeoutException e) {
				Log.e(TAG, "HttpRequest: SocketTimeoutException: " + e.getMessage());
				throw e;
			} catch (IOException e) {
				Log.e(TAG, "HttpRequest: IOException: " + e.getMessage());
				throw e;
			}

			InputStreamReader isr = new InputStreamReader(ins);
			BufferedReader in = new BufferedReader(isr, 8192);

			String inputLine;

			try {
				while ((inputLine = in.readLine()) != null) {
					// readLine strips line endings, so a body "a\r\nb" comes back as "a\nb\n",
					// with a trailing newline added even if the body had none.
					buff.append(inputLine + "\n");
				}
			} finally {
				// Closing the reader also closes the underlying stream, even when a read fails.
				in.close();
			}

		} catch (MalformedURLException e) {
			Log.e(TAG, "HttpRequest: MalformedURLException: " + e.toString());
			throw e;
		} catch (IOException e) {
			Log.e(TAG, "HttpRequest: IOException: " + e.toString());
			throw e;
		} catch (Exception e) {
			Log.e(TAG, "HttpRequest: Exception: " + e.toString());
			throw e;
		}

		return buff;
	}

	public static StringBuffer httpPost(String sUrl, String data) throws Exception {

		Log.i(TAG, "HTTP POST");
		Log.i(TAG, "HTTP url: " + sUrl);
		Log.i(TAG, "HTTP data: " + data);
		
		StringBuffer buff = new StringBuffer();
		HttpURLConnection con = null;
		try {
			
			// Create connection
			URL myurl = new URL(sUrl);
			con = (HttpURLConnection) myurl.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.setConnectTimeout(5000);
			con.connect();
			
			// Send data
			OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
            // data must already be form-encoded; it is written with the platform default charset.
            wr.write(data);
            wr.flush();
			
            // Get the response
            BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream()), 8192);
            String line;
            while( (line = rd.readLine()) != null) {
            	 buff.append(line + "\n");
            }

            // The streams are closed only on success, but the finally block disconnects in every
            // case.
            wr.close();
            rd.close();

			return buff;

		} catch (SocketTimeoutException e) {
			Log.e(TAG, "HttpRequest SocketTimeoutException " + e.getMessage());
			throw e;

		} catch (MalformedURLException e) {
			Log.e(TAG, "HttpRequest: MalformedURLException: " + e.toString());
			throw e;

		} catch (IOException e) {
			Log.e(TAG, "HttpRequest: IOException: " + e.toString());
			throw e;

		} catch (Exception e) {
			Log.e(TAG, "HttpRequest: Exception: " + e.toString());
			throw e;
			
		} finally {
			if (con != null) {
				con.disconnect();
			}
			
		}
	}
}
