package com.quadelix.apps.android.contractsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadelix.apps.android.contractsmanager.activity.LoginActivity;
import com.quadelix.apps.android.contractsmanager.activity.MainMenuActivity;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.stubs.AppLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The "My sites" screen (MainMenuActivity with the site list and site details). */
@RunWith(RobolectricTestRunner.class)
public class SitesJobsTest {

	private static final List<String> ALL = Arrays.asList("GC1001", "GC1002", "GC1003", "GC1004");

	@After
	public void resetStatics() {
		BaseActivity._myLocation = null;
		BaseConstants.BANDWIDTH_MINIMUM_SETTINGS = BaseConstants.BANDWIDTH_SETTINGS_OPTIONS[0];
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Logs in as jsmith and waits for the first download of the site list to be shown. */
	private static Activity mySites() throws Exception {
		final Activity main = LoginJobsTest.logIn("jsmith", "secret1");
		assertTrue(AppLauncher.front().toString(), main instanceof MainMenuActivity);
		AppLauncher.waitFor(() -> shownSites(main).size() == 4 && !visible(ShadowDialog.getLatestDialog()));
		return main;
	}

	/** The site IDs the list rows show, top to bottom. */
	private static List<String> shownSites(Activity main) {
		List<String> ids = new ArrayList<String>();
		ListView list = (ListView) main.findViewById(R.id.callOutsListView);
		ListAdapter adapter = list == null ? null : list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView id = (TextView) adapter.getView(i, null, list).findViewById(R.id.content_additional1);
			ids.add(id.getText().toString().replace("SiteID: ", ""));
		}
		return ids;
	}

	private static boolean visible(Dialog dialog) {
		return dialog != null && dialog.isShowing();
	}

	private static String token(Activity activity) {
		return activity.getSharedPreferences("MY_SHARED_PREF", 0).getString("TOKEN", "");
	}

	private static int storedSites(Activity activity, String token) {
		DatabaseHandler db = DatabaseHandler.getInstance(activity);
		List<?> sites = db.getSites(token, true, 0);
		db.close();
		return sites == null ? 0 : sites.size();
	}

	/** The Back key, pressed and released: MainMenuActivity takes it in onKeyUp. */
	private static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The list is downloaded on first entry and again from the refresh menu item. */
	@Test
	public void downloadsTheSitesOnFirstEntryAndOnRefresh() throws Exception {
		final Activity main = mySites();
		assertEquals(ALL, shownSites(main));
		assertEquals(4, storedSites(main, token(main)));

		DatabaseHandler db = DatabaseHandler.getInstance(main);
		db.deleteSites(token(main));
		db.close();
		shadowOf(main).clickMenuItem(R.id.action_refresh);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Updating sites...", shadowOf(progress).getMessage());
		AppLauncher.waitFor(() -> !progress.isShowing() && AppLauncher.texts(main).contains("All sites saved succesfully."));
		assertEquals(4, storedSites(main, token(main)));
		assertEquals(ALL, shownSites(main));
	}

	/** A refused token gets result 500: the error and its code are shown and the stored sites stay. */
	@Test
	public void aRefusedTokenShowsTheErrorAndKeepsTheStoredSites() throws Exception {
		Activity main = mySites();
		// The token that came with these sites is no longer known to the server.
		DatabaseHandler db = DatabaseHandler.getInstance(main);
		db.getWritableDatabase().execSQL("UPDATE Sites SET _token = 'stale1'");
		db.close();
		main.getSharedPreferences("MY_SHARED_PREF", 0).edit().putString("TOKEN", "stale1").commit();

		// Next start without a signal: the saved login and token are used.
		final Activity login = AppLauncher.launch();
		assertTrue(login instanceof LoginActivity);
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		login.findViewById(R.id.btnLogin).performClick();
		final Activity offline = AppLauncher.waitFor(() -> AppLauncher.front() instanceof MainMenuActivity);
		assertEquals(ALL, shownSites(offline));

		shadowOf(cm).setActiveNetworkInfo(network);
		shadowOf(offline).clickMenuItem(R.id.action_refresh);
		AppLauncher.waitFor(() -> !visible(ShadowDialog.getLatestDialog()));
		assertEquals(offline.getString(R.string.sites_error) + "\nAPI Error code(s): 201", ShadowToast.getTextOfLatestToast());
		assertEquals(4, storedSites(offline, "stale1"));
		assertEquals(ALL, shownSites(offline));
	}

	/** On a later start the stored sites are searched by site or client name and filtered by contracts manager. */
	@Test
	public void searchesAndFiltersTheStoredSites() throws Exception {
		// A spinner tells its listener of a new selection only, as on a phone (not on every setSelection).
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		mySites();
		// The manager filter is filled from the stored sites when the list is shown, so from the next start on.
		final Activity main = LoginJobsTest.logIn("jsmith", "secret1");
		AppLauncher.waitFor(() -> shownSites(main).size() == 4);
		AppLauncher.settle();
		EditText search = (EditText) main.findViewById(R.id.etSearch);
		final Spinner managers = (Spinner) main.findViewById(R.id.spinnerSiteContractsManagers);
		assertEquals(3, managers.getCount());

		search.setText("thames valley");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(Arrays.asList("GC1001", "GC1002", "GC1004"), shownSites(main));
		search.setText("OAKWOOD");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(Arrays.asList("GC1003"), shownSites(main));

		assertEquals("Priya Patel", managers.getItemAtPosition(2));
		managers.setSelection(2);
		AppLauncher.waitFor(() -> shownSites(main).size() == 2);
		assertEquals(Arrays.asList("GC1003", "GC1004"), shownSites(main));
		assertEquals("", search.getText().toString());
		managers.setSelection(0);
		AppLauncher.waitFor(() -> shownSites(main).size() == 4);

		// A search while a manager is chosen sets the filter back to all and keeps its result.
		managers.setSelection(2);
		AppLauncher.waitFor(() -> shownSites(main).size() == 2);
		search.setText("longwater");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppLauncher.settle();
		assertEquals(0, managers.getSelectedItemPosition());
		assertEquals(Arrays.asList("GC1001", "GC1002"), shownSites(main));
		// A search without a match leaves that list, and its rows still open.
		search.setText("nowhere");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(Arrays.asList("GC1001", "GC1002"), shownSites(main));
		shadowOf((ListView) main.findViewById(R.id.callOutsListView)).performItemClick(1);
		AppLauncher.waitFor(() -> main.findViewById(R.id.tvSiteID) != null);
		assertEquals("GC1002", ((TextView) main.findViewById(R.id.tvSiteID)).getText().toString());
	}

	/** With GPS off the alert opens the location settings; a fix then orders the list by distance. */
	@Test
	public void sortsTheSitesByDistanceFromHere() throws Exception {
		final Activity main = mySites();
		LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager gps = shadowOf(lm);
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);

		shadowOf(main).clickMenuItem(R.id.action_sort_by_distance);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.your_gps_is_disabled), shadowOf(alert).getMessage());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppLauncher.waitFor(() -> !AppLauncher.outsideIntents.isEmpty());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppLauncher.outsideIntents.get(0).getAction());

		// Near the Oakwood Medical Centre (GC1003) in Wokingham.
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(51.4115);
		here.setLongitude(-0.8345);
		here.setTime(System.currentTimeMillis());
		gps.simulateLocation(here);
		AppLauncher.waitFor(() -> AppLauncher.texts(main).contains("Sites sorted by distance."));
		assertEquals(Arrays.asList("GC1003", "GC1004", "GC1002", "GC1001"), shownSites(main));
	}

	/** A tapped site shows its details, the call button rings its team, Back returns to the list. */
	@Test
	public void showsASiteAndCallsItsTeam() throws Exception {
		final Activity main = mySites();
		shadowOf((ListView) main.findViewById(R.id.callOutsListView)).performItemClick(2);
		AppLauncher.waitFor(() -> main.findViewById(R.id.tvSiteName) != null);
		assertEquals("Barker & Sons Ltd", ((TextView) main.findViewById(R.id.tvClientDetails)).getText().toString());
		assertEquals("Oakwood Medical Centre", ((TextView) main.findViewById(R.id.tvSiteName)).getText().toString());
		assertEquals("GC1003", ((TextView) main.findViewById(R.id.tvSiteID)).getText().toString());
		assertEquals("12 Oakwood Road\nWokingham\nBerkshire\nRG40 1XS", ((TextView) main.findViewById(R.id.tvSiteAddress)).getText().toString());
		assertEquals("Patients & staff parking at the rear.", ((TextView) main.findViewById(R.id.tvSiteComments)).getText().toString());
		assertEquals("Wokingham Team", ((TextView) main.findViewById(R.id.tvSnowTeamName)).getText().toString());
		assertEquals("Tel: 01184960456, Email: wokingham@example.com", ((TextView) main.findViewById(R.id.tvSnowTeamContact)).getText().toString());
		assertEquals("GC1003", main.getSharedPreferences("MY_SHARED_PREF", 0).getString("SITE_ID", ""));

		main.findViewById(R.id.btnCall).performClick();
		AppLauncher.waitFor(() -> !AppLauncher.outsideIntents.isEmpty());
		Intent call = AppLauncher.outsideIntents.get(0);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:01184960456"), call.getData());

		pressBack(main);
		AppLauncher.waitFor(() -> main.findViewById(R.id.tvSiteName) == null);
		assertEquals(ALL, shownSites(main));
		assertFalse(visible(ShadowDialog.getLatestDialog()));
	}

	/** The network settings dialog shows the last measured speed and keeps the chosen minimum. */
	@Test
	public void networkSettingsShowTheSpeedAndSaveTheChoice() throws Exception {
		Activity main = mySites();
		AppLauncher.waitFor(() -> BaseActivity._bandwidthSpeed > 0);
		String speed = ((BaseActivity) main).formatter.format(BaseActivity._bandwidthSpeed);
		shadowOf(main).clickMenuItem(R.id.action_settings);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Last measured download speed\n" + speed + " KB/Sec", ((TextView) dialog.findViewById(R.id.tvCurrentSpeed)).getText().toString());

		dialog.findViewById(R.id.radioNetwork2).performClick();
		dialog.findViewById(R.id.btnFormSave).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(100f, BaseConstants.BANDWIDTH_MINIMUM_SETTINGS, 0f);
		assertEquals(100f, main.getSharedPreferences("MY_SHARED_PREF", 0).getFloat("BANDWIDTH_MINIMUM_SETTINGS", 0f), 0f);
		AppLauncher.waitFor(() -> "Minimum network settings set: 100 KB/Sec".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Contact support copies the database and asks for an e-mail with the copy attached. */
	@Test
	public void contactSupportMailsACopyOfTheDatabase() throws Exception {
		Activity main = mySites();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnFormContactSupport).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Contact support", shadowOf(confirm).getTitle());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppLauncher.waitFor(() -> !AppLauncher.outsideIntents.isEmpty());

		Intent mail = AppLauncher.outsideIntents.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertEquals(Arrays.asList(main.getString(R.string.support_email)), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Team Id: jsmith"));
		File copy = new File(Environment.getExternalStorageDirectory(), "GC/database_file.db");
		assertEquals(Arrays.asList(Uri.fromFile(copy)), mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
		assertEquals(main.getDatabasePath("CallOutManager.db").length(), copy.length());
	}

	/** Back on the list asks to log off; Cancel stays, OK closes the screen. */
	@Test
	public void backOnTheListLogsOff() throws Exception {
		final Activity main = mySites();
		pressBack(main);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.logoff_title), shadowOf(ask).getTitle());
		assertEquals(main.getString(R.string.logoff_text), shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppLauncher.settle();
		assertFalse(main.isFinishing());

		pressBack(main);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppLauncher.waitFor(() -> AppLauncher.front() == null);
		assertTrue(main.isDestroyed());
	}
}
