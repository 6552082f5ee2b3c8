// Stand-in for GooglePlayServicesUtil of Google Play services (play-services-base, served only as
// an AAR). The map the app needs is the stand-in in this source root, so the check always
// reports SUCCESS; the error dialog is a plain AlertDialog saying the services are unavailable.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/** requestCode is not used: the dialog offers no repair, only an OK button that closes it. */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		String message;
		switch (errorCode) {
			case ConnectionResult.SERVICE_MISSING:
				message = "Google Play services are missing on this device.";
				break;
			case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
				message = "Google Play services are out of date on this device.";
				break;
			case ConnectionResult.SERVICE_DISABLED:
				message = "Google Play services are disabled on this device.";
				break;
			default:
				message = "Google Play services are unavailable (error " + errorCode + ").";
				break;
		}
		return new AlertDialog.Builder(activity)
				.setTitle("Google Play services unavailable")
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create();
	}
}
