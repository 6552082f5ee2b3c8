// Stand-in for Fabric of the Fabric SDK (io.fabric.sdk.android, not served by any registry).
// with() only hands back the one Fabric instance; no kit is started and nothing is reported
// anywhere (the crash-reporting service is not rebuilt).
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
	private static Fabric instance;

	private Fabric() {
	}

	public static synchronized Fabric with(Context context, Kit... kits) {
		if (instance == null) {
			instance = new Fabric();
		}
		return instance;
	}
}
