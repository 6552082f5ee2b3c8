// Stand-in for Crashlytics (com.crashlytics.android, not served by any registry): the Fabric kit
// the app passes to Fabric.with at start. It collects and sends nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
	public Crashlytics() {
	}
}
