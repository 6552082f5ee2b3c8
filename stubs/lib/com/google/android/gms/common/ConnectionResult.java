// Stand-in for ConnectionResult of Google Play services (play-services-basement, served only as
// an AAR): just the status codes the app's Play services check switches on. They are
// compile-time constants because the app uses them as case labels.
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
	public static final int SERVICE_DISABLED = 3;

	private ConnectionResult() {
	}
}
