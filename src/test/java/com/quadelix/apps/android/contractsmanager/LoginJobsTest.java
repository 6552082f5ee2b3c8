/*
 * Robolectric tests of the login screen: online login against AppLauncher's server, a refused
 * password, an empty field, the weekly vehicle-check confirmation, and offline login from saved
 * credentials. The helpers logIn and waitForSites are also called by the map and quick-check
 * tests. Through them, every flow starts from a fresh launch, a login, and the downloaded site
 * list. Tests read the app's MY_SHARED_PREF preferences to see what a login stored. The offline
 * test changes the connectivity shadow and the server's answering flag, and restores the flag in a
 * finally block.
 */
package com.quadelix.apps.android.contractsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.quadelix.apps.android.contractsmanager.activity.LoginActivity;
import com.quadelix.apps.android.contractsmanager.activity.MainMenuActivity;
import com.quadelix.apps.android.stubs.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/** Starts the app and logs in on the login screen as a user would. */
	static Activity logIn(String user, String password) throws Exception {
		final Activity login = AppLauncher.launch();
		assertTrue(login instanceof LoginActivity);
		((EditText) login.findViewById(R.id.editTextLoginUsername)).setText(user);
		((EditText) login.findViewById(R.id.editTextLoginPassword)).setText(password);
		// Stores today's day number (current milliseconds divided by the 86400000 in a day) as
		// LAST_VEHICLE_CHECK before the click. weeklyVehicleCheckIsConfirmedBeforeLogin stores
		// nothing and gets the check dialog instead of a login, so this keeps that dialog out of
		// the flow.
		SharedPreferences prefs = login.getSharedPreferences("MY_SHARED_PREF", 0);
		prefs.edit().putLong("LAST_VEHICLE_CHECK", System.currentTimeMillis() / 86400000L).commit();
		login.findViewById(R.id.btnLogin).performClick();
		// The wait ends when another activity comes to front or when the login screen's progress
		// bar stops showing, which is what a refused login does. Callers tell the two outcomes
		// apart by the type of the returned activity.
		return AppLauncher.waitFor(() -> AppLauncher.front() != login || login.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
	}

	/** Waits until the main menu lists the sites it downloaded (and so has saved them). */
	static Activity waitForSites(Activity main) throws Exception {
		// A non-empty adapter on the main menu's list is taken as the sign that the sites arrived.
		final ListView list = (ListView) main.findViewById(R.id.callOutsListView);
		return AppLauncher.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
	}

	@Test
	public void logsInOnline() throws Exception {
		Activity main = logIn("jsmith", "secret1");
		assertTrue(AppLauncher.front().toString(), main instanceof MainMenuActivity);
		SharedPreferences prefs = main.getSharedPreferences("MY_SHARED_PREF", 0);
		assertEquals("jsmith", prefs.getString("USERNAME", ""));
		assertEquals("secret1", prefs.getString("PASSWORD", ""));
		// The token comes from the server, so only its length of 24 characters is checked.
		assertEquals(24, prefs.getString("TOKEN", "").length());
		waitForSites(main);
	}

	@Test
	public void wrongPasswordOrEmptyFieldStaysOnLogin() throws Exception {
		Activity login = logIn("jsmith", "secret2");
		assertSame(login, AppLauncher.front());
		// A refusal from the server appends its API error code on a new line after the login_error
		// text.
		assertEquals(login.getString(R.string.login_error) + "\nAPI Error code(s): 102", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.editTextLoginPassword)).setText("");
		// An empty password is refused by the screen itself with check_login_details. settle lets
		// pending work finish before checking that login is still in front. No token was stored,
		// so TOKEN still reads as the default.
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(login.getString(R.string.check_login_details), ShadowToast.getTextOfLatestToast());
		assertSame(login, AppLauncher.settle());
		assertEquals("", login.getSharedPreferences("MY_SHARED_PREF", 0).getString("TOKEN", ""));
	}

	@Test
	public void weeklyVehicleCheckIsConfirmedBeforeLogin() throws Exception {
		// Unlike logIn, this test stores no LAST_VEHICLE_CHECK, so the login click raises the
		// vehicle-check dialog instead of logging in.
		Activity login = AppLauncher.launch();
		((EditText) login.findViewById(R.id.editTextLoginUsername)).setText("mjones");
		((EditText) login.findViewById(R.id.editTextLoginPassword)).setText("tea&toast 42");
		login.findViewById(R.id.btnLogin).performClick();
		AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(check.isShowing());
		// Confirming the dialog lets the login go on to the main menu.
		check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity main = AppLauncher.waitFor(() -> AppLauncher.front() instanceof MainMenuActivity);
		// Confirming stores today's day number, computed the same way as in logIn.
		assertEquals(System.currentTimeMillis() / 86400000L, main.getSharedPreferences("MY_SHARED_PREF", 0).getLong("LAST_VEHICLE_CHECK", 0));
		// AppLauncher.receivedDir/logins.txt holds one line per login request the server got. Its
		// last line shows this request carried WeeklyVehicleCheckDone=1 and was answered with 200.
		List<String> logins = Files.readAllLines(new File(AppLauncher.receivedDir, "logins.txt").toPath(), StandardCharsets.UTF_8);
		assertTrue(logins.get(logins.size() - 1), logins.get(logins.size() - 1).endsWith("Username=mjones AppRelease=1 WeeklyVehicleCheckDone=1 -> 200"));
		waitForSites(main);
	}

	@Test
	public void logsInOfflineWithSavedCredentials() throws Exception {
		// A first online login saves the credentials that every offline step below reuses.
		waitForSites(logIn("jsmith", "secret1"));
		ConnectivityManager cm = (ConnectivityManager) AppLauncher.front().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept so it can be restored later; setting it to null makes the app
		// see no connection.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);

		Activity login = AppLauncher.launch();
		// Launching without a network shows no_internet_connection at once.
		assertEquals(login.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.editTextLoginPassword)).setText("secret2");
		// Offline, a password other than the saved one is refused with the plain login_error text,
		// with no API code line, and the screen stays in front.
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(login.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
		assertSame(login, AppLauncher.settle());

		// the fields come filled in from the saved login
		login = AppLauncher.launch();
		// Only the username is checked; the click that follows types no password yet still reaches
		// the main menu.
		assertEquals("jsmith", ((EditText) login.findViewById(R.id.editTextLoginUsername)).getText().toString());
		login.findViewById(R.id.btnLogin).performClick();
		assertTrue(AppLauncher.waitFor(() -> AppLauncher.front() instanceof MainMenuActivity) instanceof MainMenuActivity);

		// online, but the server does not answer: the saved login is used as well
		shadowOf(cm).setActiveNetworkInfo(network);
		// With the network back but the server not answering, login again falls back to the saved
		// credentials. The finally block turns answering back on even if the wait fails.
		AppLauncher.server().setAnswering(false);
		try {
			login = AppLauncher.launch();
			login.findViewById(R.id.btnLogin).performClick();
			AppLauncher.waitFor(() -> AppLauncher.front() instanceof MainMenuActivity);
		} finally {
			AppLauncher.server().setAnswering(true);
		}
	}
}
