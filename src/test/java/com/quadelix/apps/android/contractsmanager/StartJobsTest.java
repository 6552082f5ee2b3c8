/*
 * Launches the app under Robolectric against the stub server and checks the start and login
 * screen: config caching and forced updates, the password mask, the terms PDF, the hidden database
 * copy and the download-speed measurement. serveConfig copies the shipped stub data into a temp
 * directory, rewrites two config values and points the server there. The @After method points the
 * server back at the shipped data, turns answering back on and deletes those copies, so each test
 * starts from the shipped data. What the app asks other apps to do is read from
 * AppLauncher.outsideIntents.
 */
package com.quadelix.apps.android.contractsmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quadelix.apps.android.contractsmanager.activity.LoginActivity;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.stubs.AppLauncher;
import com.quadelix.apps.android.stubs.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	/**
	 * Relative path, so it resolves against the directory the tests run in.
	 */
	private static final File DATA = new File("stubs/data");

	/**
	 * JUnit 4 makes a new instance for each test, so this list holds only the directories made by
	 * the current test.
	 */
	private final List<File> copies = new ArrayList<File>();

	@After
	public void serveShippedData() throws Exception {
		// Resetting here keeps one test's rewritten config or silent server from reaching the next
		// test.
		AppLauncher.server().setDataDir(DATA);
		AppLauncher.server().setAnswering(true);
		for (File dir : copies) {
			for (File f : dir.listFiles()) {
				f.delete();
			}
			dir.delete();
		}
	}

	/** Serves a copy of the shipped data whose config has these forceAppUpdate and releaseVersionNumber. */
	private void serveConfig(String force, String release) throws Exception {
		// A fresh directory per call, so a second call in the same test serves a new config
		// without changing the first copy.
		File dir = Files.createTempDirectory("data").toFile();
		copies.add(dir);
		for (File f : DATA.listFiles()) {
			Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
		}
		File config = new File(dir, "config.xml");
		// Only the exact shipped text is matched; for example serveConfig("1", "2") turns
		// <forceAppUpdate>0< into <forceAppUpdate>1< and <releaseVersionNumber>1< into
		// <releaseVersionNumber>2<. Other shipped values would leave the file unchanged.
		String xml = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
				.replace("<forceAppUpdate>0<", "<forceAppUpdate>" + force + "<")
				.replace("<releaseVersionNumber>1<", "<releaseVersionNumber>" + release + "<");
		Files.write(config.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		AppLauncher.server().setDataDir(dir);
	}

	private static File externalFile(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	private static void assertStoreOpened() {
		// Exactly one outside intent: a market page for the app's own package.
		assertEquals(1, AppLauncher.outsideIntents.size());
		Intent store = AppLauncher.outsideIntents.get(0);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + AppLauncher.PACKAGE, store.getDataString());
	}

	@Test
	public void startCachesConfigAndShowsLogin() throws Exception {
		// Clearing the static first means a non-null value afterwards must have been set by this
		// launch.
		BaseActivity._contractsManagerAppConfiguration = null;
		assertTrue(AppLauncher.launch() instanceof LoginActivity);
		assertTrue(read(externalFile("GC/photos/cm_config_result.xml")).contains("<releaseVersionNumber>1</releaseVersionNumber>"));
		assertEquals(1, BaseActivity._contractsManagerAppConfiguration.get_releaseVersionNumber());
		assertEquals("Hard\nStanding", BaseActivity._quickCheckItemList.get(2).get_quickCheckItemName());
		assertTrue(AppLauncher.outsideIntents.isEmpty());
	}

	@Test
	public void forcedUpdateOfANewerReleaseOpensTheStore() throws Exception {
		// A forced update whose release is 1 still reaches login; only the release-2 config below
		// makes launch return no activity and open the store.
		serveConfig("1", "1");
		assertTrue(AppLauncher.launch() instanceof LoginActivity);
		assertTrue(AppLauncher.outsideIntents.isEmpty());

		serveConfig("1", "2");
		assertNull(AppLauncher.launch());
		assertStoreOpened();
	}

	@Test
	public void withoutAnAnswerTheCachedConfigDecides() throws Exception {
		StubServer server = AppLauncher.server();
		// With no answer, the launch still reaches login but shows the local-configuration error
		// toast.
		server.setAnswering(false);
		assertTrue(AppLauncher.launch() instanceof LoginActivity);
		assertTrue(ShadowToast.showedToast("Error reading local configuration file."));

		server.setAnswering(true);
		serveConfig("1", "2");
		// This answered launch caches the release-2 forced config; the silent launch after it
		// still opens the store, so the cached copy decides.
		assertNull(AppLauncher.launch());
		server.setDataDir(DATA);
		server.setAnswering(false);
		assertNull(AppLauncher.launch());
		assertStoreOpened();
	}

	@Test
	public void showPasswordTogglesTheMask() throws Exception {
		Activity login = AppLauncher.launch();
		EditText password = (EditText) login.findViewById(R.id.editTextLoginPassword);
		CheckBox show = (CheckBox) login.findViewById(R.id.cbShowPwd);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		show.performClick();
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		show.performClick();
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void termsAreDownloadedAndOpenedAsPdf() throws Exception {
		Activity login = AppLauncher.launch();
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Without a network the tap leaves the progress bar invisible and opens nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		login.findViewById(R.id.LLTermsConditions).performClick();
		assertEquals(View.INVISIBLE, login.findViewById(R.id.progressBar).getVisibility());

		shadowOf(cm).setActiveNetworkInfo(network);
		login.findViewById(R.id.LLTermsConditions).performClick();
		AppLauncher.waitFor(() -> !AppLauncher.outsideIntents.isEmpty());
		Intent chooser = AppLauncher.outsideIntents.get(0);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		File pdf = new File(view.getData().getPath());
		assertEquals(externalFile("GC/TermsAndConditions.pdf"), pdf);
		// The opened PDF must be a byte-for-byte copy of the stub server's file.
		assertArrayEquals(Files.readAllBytes(new File(DATA, "TermsAndConditions.pdf").toPath()), Files.readAllBytes(pdf.toPath()));
	}

	@Test
	public void fifteenLogoTapsCopyTheDatabase() throws Exception {
		// Logging in first and waiting for the sites gives a database with content to copy.
		LoginJobsTest.waitForSites(LoginJobsTest.logIn("jsmith", "secret1"));
		Activity login = AppLauncher.launch();
		View logo = login.findViewById(R.id.imageLogo);
		int toasts = ShadowToast.shownToastCount();
		// Taps 1 to 10 show no toast; tap 11 shows "4 to go." and tap 15 (11 + 4) copies the
		// database.
		for (int i = 1; i <= 10; i++) {
			logo.performClick();
		}
		assertEquals(toasts, ShadowToast.shownToastCount());
		logo.performClick();
		assertEquals("4 to go.", ShadowToast.getTextOfLatestToast());
		for (int i = 12; i <= 15; i++) {
			logo.performClick();
		}
		assertEquals("Database file copied to SD card.", ShadowToast.getTextOfLatestToast());
		// Only one database_*.db file may exist in GC after the copy.
		File[] copies = externalFile("GC").listFiles((dir, name) -> name.startsWith("database_") && name.endsWith(".db"));
		assertEquals(1, copies.length);
		assertArrayEquals(Files.readAllBytes(login.getDatabasePath("CallOutManager.db").toPath()), Files.readAllBytes(copies[0].toPath()));
	}

	@Test
	public void eachStartMeasuresTheDownloadSpeed() throws Exception {
		// Starting from 0 means a value above 0 can only come from this launch's measurement.
		BaseActivity._bandwidthSpeed = 0;
		AppLauncher.launch();
		AppLauncher.waitFor(() -> BaseActivity._bandwidthSpeed > 0);

		// Starting from -1 means reaching 0 shows the launch with a silent server recorded 0.
		BaseActivity._bandwidthSpeed = -1;
		AppLauncher.server().setAnswering(false);
		AppLauncher.launch();
		AppLauncher.waitFor(() -> BaseActivity._bandwidthSpeed == 0);
	}
}
