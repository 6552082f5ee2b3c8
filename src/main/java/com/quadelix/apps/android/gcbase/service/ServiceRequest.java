/*
 * Sends requests to a web service in three forms. GET queries of the shape base?q=id&key=value are
 * passed to NetService, while JSON posts and multipart JPEG uploads go through Apache HttpClient.
 * Query keys and values have %, newlines, & and # replaced before use, so those characters never
 * reach the server as typed. The JSON and upload methods print failures and return null, while the
 * GET methods let NetService's exceptions propagate.
 */
package com.quadelix.apps.android.gcbase.service;

import android.content.Context;
import android.util.Log;

import com.quadelix.apps.android.gcbase.exception.GeneralIOException;
import com.quadelix.apps.android.gcbase.exception.MalformedXMLException;
import com.quadelix.apps.android.gcbase.object.StringPairSet;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ServiceRequest {

	public static String TAG = "ServiceRequest";
	
	/**
	 * Generic method to post JSON data
	 */
	public static String httpJsonPostRequest(String uri, String json) {
		
        try {
        	Log.i(TAG, "httpJsonPostRequest: " + uri );
        	
           	HttpPost httpPost = new HttpPost(uri);
           	// The body is encoded as UTF-8, and each call makes a new DefaultHttpClient with the
           	// library's default timeouts.
           	httpPost.setEntity(new StringEntity(json, "UTF-8"));
           	httpPost.setHeader("Accept", "application/json");
           	httpPost.setHeader("Content-type", "application/json");
           	HttpResponse response = new DefaultHttpClient().execute(httpPost);

       		// The response is in json format
    	   	// Unescape \/ and remove the quotation marks
    	   	String r = EntityUtils.toString(response.getEntity(), "UTF-8");
    	   	r = r.replace("\\/", "/");
    	   	r = r.replace("\"", "");

    	   	return r;
        
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		
        } catch (ClientProtocolException e) {
			e.printStackTrace();
		
        } catch (IOException e) {
			e.printStackTrace();
		}
		
		// Reached only after one of the caught exceptions, so callers get null.
		return null;
    }

	public static StringBuffer httpRequest(String baseURL, String requestID, StringPairSet[] stringPairSet) throws Exception {
		
		// requestID is appended without encoding.
		String url = baseURL + "?q=" + requestID;
		
		try {
			
			for (int i = 0; i < stringPairSet.length; i++) {
				// Pairs with a null or empty key are skipped, and a kept pair needs a non-null
				// value.
				if (stringPairSet[i].getString1() != null && !stringPairSet[i].getString1().isEmpty()) {
					String key = encodeParam(stringPairSet[i].getString1().toString());
					String value = encodeParam(stringPairSet[i].getString2().toString());
					url = url + "&" + key + "=" + value;
				}
            }

			Log.d(TAG, "ServiceRequest: url = " + url);
			
			return NetService.httpRequest(url);
			
		} catch (SocketTimeoutException ste) {
			throw ste;
			
		} catch (MalformedXMLException me) {
			throw me;
			
		} catch (GeneralIOException ie) {
			throw ie;
			
		} catch (Exception e) {
			throw e;
			
		}
	}
	
	private static String encodeParam(String s) throws UnsupportedEncodingException {
		// Example: "50% off & more\n#1" becomes "50percentage off and more__1", then encoding
		// gives "50percentage%20off%20and%20more__1"; a literal + is encoded as %2B first, so the
		// final replace only touches encoded spaces.
		String t = s.replaceAll("%", "percentage").replaceAll("\n", "_").replace("&", "and").replaceAll("#", "_");
		return URLEncoder.encode(t, "UTF-8").replace("+", "%20");
	}

	public static String httpRequest(String url, String request) throws Exception {
		
		try {
			
			// Unlike the three-argument overload, this one puts a slash before ?q=, and request is
			// appended as given.
			String req = url + "/?q=" + request;
			
			Log.d(TAG, "ServiceRequest: url = " + req);
			
			StringBuffer buff = NetService.httpRequest(req);
			
			String response = buff.toString();
			
			Log.d(TAG, "ServiceRequest: response = " + response);

			return response;
			
		} catch (MalformedXMLException me) {
			throw me;
			
		} catch (GeneralIOException ie) {
			throw ie;
			
		} catch (Exception e) {
			throw e;
			
		}
	}
	
	/**
	 * Upload an image as a multipart JPEG post
	 */
	public static HttpResponse httpPostImage(Context ctx, String baseURL, String requestID, StringPairSet[] stringPairSet, File f) throws Exception {
		
		try {
			// A failure while logging the file name is printed and ignored.
			Log.d(TAG, "httpPostImage: " + f.getName());
		
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		String url = baseURL + "?q=" + requestID;
		
		// Append the additional parameters to the query string
		if (stringPairSet != null && stringPairSet.length > 0) {
			for (int i = 0; i < stringPairSet.length; i++) {
				if (stringPairSet[i].getString1() != null && !stringPairSet[i].getString1().isEmpty()) {
					// These values are not URL-encoded. % is replaced first, so the %20 that
					// stands for a space survives: "5% off" becomes "5percentage%20off", while
					// characters such as = or ? pass through unchanged.
					String key = stringPairSet[i].getString1().toString().replaceAll("%", "percentage").replaceAll(" ", "%20").replaceAll("\n", "_").replace("&", "and").replaceAll("#", "_");
					String value = stringPairSet[i].getString2().toString().replaceAll("%", "percentage").replaceAll(" ", "%20").replaceAll("\n", "_").replace("&", "and").replaceAll("#", "_");
					url = url + "&" + key + "=" + value;					
	            }
            }
		}
		
		Log.d(TAG, "ServiceRequest: url = " + url);
		
        // Instantiate an HttpClient with 40 second connection and socket timeouts
        HttpParams httpParameters = new BasicHttpParams();
        // The 40-second limits apply both to connecting and to waiting for data.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 40000);
        HttpConnectionParams.setSoTimeout(httpParameters,40000);
        
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        
        try {
            HttpPost httpPost = new HttpPost(url);
            MultipartEntity mpEntity = new MultipartEntity();
            ContentBody cbFile = new FileBody(f, "image/jpeg");
            // The single file part is named after the file itself.
            mpEntity.addPart(f.getName(), cbFile);
            
            httpPost.setEntity(mpEntity);
            
            HttpResponse response = client.execute(httpPost);
            
            // The response entity is left unread for the caller to consume.
            return response;
            
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // Returned after the caught network failures; other exceptions propagate.
        return null;
    }
}
