package com.quadelix.apps.android.gcbase.task;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.StringPairSet;

/**
 * Runs the login_request off the main thread as SiteListTask does, which hands the response, or
 * null when there is none, to BaseActivity.onLoginResultReceived on the main thread.
 */
public class LoginTask extends SiteListTask {

	public LoginTask(BaseActivity ctx, String url, String request, StringPairSet[] ss) {
		super(ctx, url, request, ss);
	}
}
