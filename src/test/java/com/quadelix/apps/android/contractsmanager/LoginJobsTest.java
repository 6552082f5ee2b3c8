package com.quadelix.apps.android.contractsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.quadelix.apps.android.contractsmanager.activity.LoginActivity;
import com.quadelix.apps.android.contractsmanager.activity.MainMenuActivity;
import com.quadelix.apps.android.stubs.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/** Starts the app and logs in on the login screen as a user would. */
	static Activity logIn(String user, String password) throws Exception {
		final Activity login = AppLauncher.launch();
		assertTrue(login instanceof LoginActivity);
		((EditText) login.findViewById(R.id.editTextLoginUsername)).setText(user);
		((EditText) login.findViewById(R.id.editTextLoginPassword)).setText(password);
		SharedPreferences prefs = login.getSharedPreferences("MY_SHARED_PREF", 0);
		prefs.edit().putLong("LAST_VEHICLE_CHECK", System.currentTimeMillis() / 86400000L).commit();
		login.findViewById(R.id.btnLogin).performClick();
		return AppLauncher.waitFor(() -> AppLauncher.front() != login || login.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
	}

	@Test
	public void logsInOnline() throws Exception {
		Activity main = logIn("jsmith", "secret1");
		assertTrue(AppLauncher.front().toString(), main instanceof MainMenuActivity);
		SharedPreferences prefs = main.getSharedPreferences("MY_SHARED_PREF", 0);
		assertEquals("jsmith", prefs.getString("USERNAME", ""));
		assertEquals(24, prefs.getString("TOKEN", "").length());
	}
}
