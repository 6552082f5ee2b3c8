/*
 * Robolectric tests of a site's quick check as a user walks it. Scores and notes are kept in the
 * database and saved or deleted on leaving. Photos taken through the PhotoCamera shadow are stored
 * as files and rows. The report is e-mailed to the site team and uploaded to AppLauncher's server.
 * Each test reaches the check screen through onSite, which logs in via LoginJobsTest.logIn, clicks
 * the row with the site's SiteID text, and presses On Site. phone() runs before each test to clear
 * the static location, give the app a back camera and an enabled GPS provider, and build the JPEG
 * bytes the shadow returns. Upload results are found by comparing the server's qc and photos
 * folders before and after.
 */
package com.quadelix.apps.android.contractsmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadelix.apps.android.contractsmanager.activity.MainMenuActivity;
import com.quadelix.apps.android.contractsmanager.activity.QuickCheckActivity;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.camera.CameraPreview;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.object.QuickCheckItem;
import com.quadelix.apps.android.gcbase.object.SiteQCReport;
import com.quadelix.apps.android.stubs.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** The quick check of a site, its photos, the e-mail to the site team and the upload. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuickCheckJobsTest.PhotoCamera.class)
public class QuickCheckJobsTest {

	/**
	 * The one site used throughout; takePhoto and scores read it directly instead of taking it as
	 * an argument.
	 */
	private static final String SITE = "GC1001";
	/**
	 * JPEG bytes rebuilt in phone() before each test. PhotoCamera returns them as every picture,
	 * and tests compare saved and uploaded files with them byte for byte.
	 */
	private static byte[] picture;

	/** The phone's camera: Robolectric's, except that a picture comes as real JPEG bytes. */
	@Implements(Camera.class)
	public static class PhotoCamera extends ShadowCamera {
		/**
		 * The Camera this shadow belongs to; it is handed to the JPEG callback as its camera
		 * argument.
		 */
		@RealObject private Camera camera;

		@Override
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// Passing null keeps ShadowCamera from calling the JPEG callback itself. The callback
			// is then called here once with the prepared bytes, while shutter and raw are left to
			// the superclass.
			super.takePicture(shutter, raw, null);
			if (jpeg != null) {
				jpeg.onPictureTaken(picture, camera);
			}
		}
	}

	@Before
	public void phone() {
		BaseActivity._myLocation = null; // static: a fix kept by an earlier test would skip the location step
		Context app = RuntimeEnvironment.getApplication();
		// Reports a camera feature and registers camera 0 as back-facing with orientation 90, so
		// the camera screen has a camera to open.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		// giveLocation later feeds positions through this same GPS provider with simulateLocation.
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// A 16x12 bitmap compressed as JPEG at quality 90 gives a small valid JPEG for the camera
		// to return.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		picture = out.toByteArray();
	}

	// ---- the score sheet ----

	@Test
	public void scoresAndNotesAreKeptAndSavedOnLeaving() throws Exception {
		// Only rows 0 and 3 are tapped, so the stored scores read [3, 0, 0, 4], with the untouched
		// items at 0. Sending with no photo is refused with a toast, yet the report is stored with
		// its notes trimmed of the surrounding spaces.
		QuickCheckActivity qc = onSite(SITE);
		tapScore(qc, 0, 3);
		tapScore(qc, 3, 4);
		((EditText) qc.findViewById(R.id.etQCNotes)).setText("  Gate left open ");
		qc.findViewById(R.id.btnSendReport).performClick(); // no photo yet: the report is kept, the screen stays
		AppLauncher.settle();
		assertEquals(qc.getString(R.string.no_photos_taken), ShadowToast.getTextOfLatestToast());
		assertSame(qc, AppLauncher.front());
		assertEquals("Gate left open", qc.getSiteQCReportListFromDB(SITE).get(0).get_notes());
		assertEquals("[3, 0, 0, 4]", scores(qc));
		// The screen goes to the background and comes back: the stored report stays on it.
		getInstrumentation().callActivityOnPause(qc);
		getInstrumentation().callActivityOnResume(qc);
		AppLauncher.settle();

		tapScore(qc, 1, 2);
		// Save on leaving keeps a single report rather than adding a second one. The main menu's
		// upload area counts it with no photos.
		Activity main = leave(qc, AlertDialog.BUTTON_POSITIVE); // Save
		assertTrue(main instanceof MainMenuActivity);
		assertEquals(1, ((BaseActivity) main).getSiteQCReportListFromDB(SITE).size());
		assertEquals("[3, 2, 0, 4]", scores((BaseActivity) main));
		assertEquals("1 report(s) to upload\nNo photos", uploadArea(main));
	}

	@Test
	public void discardOnLeavingDeletesTheReport() throws Exception {
		QuickCheckActivity qc = onSite(SITE);
		assertEquals(1, qc.getSiteQCReportListFromDB(SITE).size()); // opening the screen makes the report
		tapScore(qc, 2, 1);
		// Discard shows "Report deleted" and removes both the report and its item rows, which then
		// read as null rather than empty. The upload area hides.
		Activity main = leave(qc, AlertDialog.BUTTON_NEGATIVE); // Discard
		assertEquals("Report deleted", ShadowToast.getTextOfLatestToast());
		assertTrue(main instanceof MainMenuActivity);
		assertNull(((BaseActivity) main).getSiteQCReportListFromDB(SITE));
		assertNull(((BaseActivity) main).getQuickCheckItemListFromDB(SITE));
		assertEquals(View.GONE, main.findViewById(R.id.LLReportsUploadArea).getVisibility());
	}

	// ---- photos ----

	@Test
	public void photoTakenAndSavedIsAFileAndARowOfTheSite() throws Exception {
		final QuickCheckActivity qc = onSite(SITE);
		// The camera menu item swaps in the camera layout; the first child of its preview
		// container is the app's CameraPreview.
		shadowOf(qc).clickMenuItem(R.id.action_camera);
		AppLauncher.waitFor(() -> qc.findViewById(R.id.btnClick) != null);
		View preview = ((ViewGroup) qc.findViewById(R.id.camera_preview)).getChildAt(0);
		assertTrue(preview instanceof CameraPreview);

		// Continue before any photo is refused with a toast, and the shutter button is still
		// shown.
		qc.findViewById(R.id.btnNext).performClick(); // Continue before any photo
		assertEquals(qc.getString(R.string.no_photos_taken), ShadowToast.getTextOfLatestToast());
		assertNotNull(qc.findViewById(R.id.btnClick));

		// The saved row belongs to the site, and its file name carries the site id and a
		// timestamp-like digit pattern.
		Photo photo = takePhoto(qc);
		assertEquals(SITE, photo.get_callOutID());
		assertTrue(photo.get_fileName(), photo.get_fileName().matches("_Visit" + SITE + "_IMG_\\d{8}_\\d{10}\\.jpg"));
		// The saved file holds exactly the bytes PhotoCamera returned.
		assertArrayEquals(picture, Files.readAllBytes(photoFile(photo).toPath()));
		// Without a GPS fix every photo, not only the first, takes the phone's time.
		for (Photo each : Arrays.asList(photo, takePhoto(qc))) {
			// A time within 60000 ms, one minute, of now counts as the phone's clock.
			assertTrue(each.get_gpsTime().toString(), System.currentTimeMillis() - each.get_gpsTime().getTime() < 60000);
		}

		// After at least one photo, Continue returns to the score sheet and the shutter button is
		// gone.
		qc.findViewById(R.id.btnNext).performClick(); // Continue: back to the score sheet
		AppLauncher.waitFor(() -> qc.findViewById(R.id.qcsListView) != null);
		assertNull(qc.findViewById(R.id.btnClick));
	}

	// ---- send report ----

	@Test
	public void sendReportEmailsTheSiteTeamWithThePhotos() throws Exception {
		// One photo, then back to the sheet, where item 0 is scored 4 and the notes set to "Fine".
		final QuickCheckActivity qc = onSite(SITE);
		Photo photo = takePhoto(qc);
		qc.findViewById(R.id.btnNext).performClick();
		AppLauncher.waitFor(() -> qc.findViewById(R.id.qcsListView) != null);
		tapScore(qc, 0, 4);
		((EditText) qc.findViewById(R.id.etQCNotes)).setText("Fine");
		// With a photo present, Send Report asks about the e-mail with email_notofication_text.
		// Confirming it leads back to the main menu.
		qc.findViewById(R.id.btnSendReport).performClick();
		AppLauncher.settle();
		AlertDialog email = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(qc.getString(R.string.email_notofication_text), shadowOf(email).getMessage().toString());
		email.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity main = AppLauncher.waitFor(() -> AppLauncher.front() instanceof MainMenuActivity);

		// Only one intent leaves the app: a chooser whose EXTRA_INTENT holds the
		// ACTION_SEND_MULTIPLE mail.
		assertEquals(1, AppLauncher.outsideIntents.size());
		Intent chooser = AppLauncher.outsideIntents.get(0);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		// The mail goes to the site team's single address, and the subject carries the site id.
		// The body has the notes, a blank line, then one line per item, such as the first item
		// with the 4 tapped above.
		assertArrayEquals(new String[] { "reading.north@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("[Site ID: " + SITE + "]"));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Fine\n\nGrass: 4\n"));
		// The only attachment is a Uri whose path is the saved photo file itself.
		ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(1, attached.size());
		assertEquals(photoFile(photo).getAbsolutePath(), attached.get(0).getPath());

		// After e-mailing, the report stays in the database, marked as sent by e-mail, and still
		// waits for upload together with its photo.
		SiteQCReport saved = ((BaseActivity) main).getSiteQCReportListFromDB(SITE).get(0);
		assertTrue(saved.isReportSentByEmail());
		assertEquals("Fine", saved.get_notes());
		assertEquals("1 report(s) to upload\n1 photo(s) to upload", uploadArea(main));
	}

	// ---- upload ----

	@Test
	public void uploadSendsTheReportThenThePhotoAndDeletesThem() throws Exception {
		// reportWithPhoto ends on the main menu, so the front activity is the menu whose upload
		// button is used.
		Photo photo = reportWithPhoto();
		final Activity main = AppLauncher.front();
		// Snapshot of the server's files, so only what this upload adds or changes is counted
		// afterwards.
		Map<String, Long> before = received();
		main.findViewById(R.id.btnUpload).performClick();
		giveLocation(); // the upload asks for the position first
		AppLauncher.waitFor(() -> "Photos uploaded successfully".equals(text(main, R.id.tvProgressReport)));

		List<File> got = receivedSince(before);
		assertEquals(got.toString(), 3, got.size()); // the report, the photo and its metadata
		// The report arrives as a properties file under qc/. qc_item_1 holds the 3 tapped on row
		// 0, so item numbers start at 1. latitude is the position given by giveLocation.
		Properties report = properties(got, "qc/");
		assertEquals(SITE, report.getProperty("siteID"));
		assertEquals("jsmith", report.getProperty("username"));
		assertEquals("3", report.getProperty("qc_item_1_score"));
		assertEquals("51.4236", report.getProperty("latitude"));
		// The photo is stored under photos/ with its own file name and the camera's bytes.
		File sent = new File(AppLauncher.receivedDir, "photos/" + photo.get_fileName());
		assertArrayEquals(picture, Files.readAllBytes(sent.toPath()));
		assertTrue(file(got, "qc/").lastModified() <= sent.lastModified()); // the report went first

		// After a full upload, the report list reads null rather than empty, no photo rows remain,
		// the local file is deleted and the upload area hides.
		BaseActivity app = (BaseActivity) main;
		assertNull(app.getSiteQCReportListFromDB());
		assertEquals(0, app.getAllPhotosListFromDB().size());
		assertFalse(photoFile(photo).exists());
		assertEquals(View.GONE, main.findViewById(R.id.LLReportsUploadArea).getVisibility());
	}

	@Test
	public void uploadWithoutNetworkKeepsTheReportAndThePhoto() throws Exception {
		// Same report and photo as the upload test, but with no active network.
		Photo photo = reportWithPhoto();
		Activity main = AppLauncher.front();
		Map<String, Long> before = received();
		// A null active network makes the app see no connection for the upload.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.findViewById(R.id.btnUpload).performClick();
		giveLocation();
		AppLauncher.settle();

		// Nothing reaches the server. The report, the photo row and its file all stay, and the
		// counts still show both waiting.
		assertEquals(0, receivedSince(before).size());
		assertEquals(1, ((BaseActivity) main).getSiteQCReportListFromDB().size());
		assertEquals(1, ((BaseActivity) main).getAllPhotosListFromDB().size());
		assertTrue(photoFile(photo).exists());
		assertEquals("1 report(s) to upload\n1 photo(s) to upload", uploadArea(main));
	}

	@Test
	public void photoRefusedByTheServerIsKept() throws Exception {
		final QuickCheckActivity qc = onSite(SITE);
		Photo photo = takePhoto(qc);
		final Activity main = leave(qc, AlertDialog.BUTTON_NEGATIVE); // Discard keeps the photo
		// Discard deleted the report but not the photo, so only the photo is counted for upload.
		assertEquals("No reports to upload\n1 photo(s) to upload", uploadArea(main));
		// The menu's private token field is overwritten by reflection, so the upload sends a
		// session token the server does not know.
		Field token = MainMenuActivity.class.getDeclaredField("token");
		token.setAccessible(true);
		token.set(main, "expired0session0token0"); // a token the server no longer knows
		Map<String, Long> before = received();
		main.findViewById(R.id.btnUpload).performClick();
		// The upload ends with "Failed to upload photos". Nothing new arrives, and the photo row
		// and its file are kept.
		AppLauncher.waitFor(() -> "Failed to upload photos".equals(text(main, R.id.tvProgressReport)));

		assertEquals(0, receivedSince(before).size());
		assertEquals(1, ((BaseActivity) main).getAllPhotosListFromDB().size());
		assertTrue(photoFile(photo).exists());
	}

	// ---- helpers ----

	/** Logs in, taps the site in the list, then "On Site" in its details. */
	static QuickCheckActivity onSite(String siteID) throws Exception {
		// Uses the shared login helper, which also sets today's vehicle check so no dialog
		// interrupts.
		final Activity main = LoginJobsTest.logIn("jsmith", "secret1");
		final ListView list = (ListView) main.findViewById(R.id.callOutsListView);
		AppLauncher.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Rows are built with getView and matched on the exact "SiteID: " text. The loop does not
		// stop at a match, so every matching row is clicked.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.content_additional1)).getText().toString().equals("SiteID: " + siteID)) {
				list.performItemClick(row, i, i);
			}
		}
		// The site's details show an On Site button; pressing it opens the quick check, returned
		// cast to QuickCheckActivity.
		AppLauncher.waitFor(() -> main.findViewById(R.id.btnOnSite) != null);
		main.findViewById(R.id.btnOnSite).performClick();
		return (QuickCheckActivity) AppLauncher.waitFor(() -> AppLauncher.front() instanceof QuickCheckActivity);
	}

	/** A report with score 3 on the first item and one photo, saved on leaving: ends on the list. */
	private static Photo reportWithPhoto() throws Exception {
		// Takes the photo before scoring, then goes back to the sheet so the score can be tapped.
		final QuickCheckActivity qc = onSite(SITE);
		Photo photo = takePhoto(qc);
		qc.findViewById(R.id.btnNext).performClick();
		AppLauncher.waitFor(() -> qc.findViewById(R.id.qcsListView) != null);
		tapScore(qc, 0, 3);
		Activity main = leave(qc, AlertDialog.BUTTON_POSITIVE);
		assertEquals("1 report(s) to upload\n1 photo(s) to upload", uploadArea(main));
		return photo;
	}

	/** Opens the camera if needed, takes a picture, saves it, and returns the saved Photos row. */
	private static Photo takePhoto(final QuickCheckActivity qc) throws Exception {
		// The camera is opened only when its shutter button is absent, so a second photo reuses
		// the camera already open.
		if (qc.findViewById(R.id.btnClick) == null) {
			shadowOf(qc).clickMenuItem(R.id.action_camera);
			AppLauncher.waitFor(() -> qc.findViewById(R.id.btnClick) != null);
		}
		// Shutter, then wait for the save bar to show, then save.
		qc.findViewById(R.id.btnClick).performClick();
		AppLauncher.waitFor(() -> qc.findViewById(R.id.LLCameraPreviewSave).getVisibility() == View.VISIBLE);
		qc.findViewById(R.id.btnSaveImage).performClick();
		// The photo count is read before the save lands; getPhotosListFromDB gives null for no
		// photos, counted as 0. Waiting for one more row and returning the row at the old count
		// gives the new photo. For example, with one earlier photo, taken is 1 and the new photo
		// is row 1.
		final int taken = qc.getPhotosListFromDB(SITE) == null ? 0 : qc.getPhotosListFromDB(SITE).size();
		AppLauncher.waitFor(() -> qc.getPhotosListFromDB(SITE).size() == taken + 1);
		return qc.getPhotosListFromDB(SITE).get(taken);
	}

	private static void tapScore(QuickCheckActivity qc, int row, int score) throws Exception {
		// getChildAt only sees laid-out rows, so this waits until all four item rows are children
		// of the list.
		final ListView items = (ListView) qc.findViewById(R.id.qcsListView);
		AppLauncher.waitFor(() -> items.getChildCount() == 4);
		// The score picks one of five views in the row, img_score_0 to img_score_4, so it must be
		// 0 to 4.
		int[] ids = { R.id.img_score_0, R.id.img_score_1, R.id.img_score_2, R.id.img_score_3, R.id.img_score_4 };
		items.getChildAt(row).findViewById(ids[score]).performClick();
	}

	/** Back, then the button chosen in the Save/Discard dialog; returns the activity in front after. */
	private static Activity leave(final QuickCheckActivity qc, int button) throws Exception {
		// Back must raise the save_changes_text dialog. After the chosen button, the method waits
		// for any other activity to come to front and returns it.
		qc.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(qc.getString(R.string.save_changes_text), shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		return AppLauncher.waitFor(() -> AppLauncher.front() != qc);
	}

	/**
	 * Lists the site's item scores in database order as a string such as [3, 0, 0, 4].
	 */
	private static String scores(BaseActivity activity) {
		List<Integer> scores = new ArrayList<Integer>();
		for (QuickCheckItem item : activity.getQuickCheckItemListFromDB(SITE)) {
			scores.add(item.get_score());
		}
		return scores.toString();
	}

	/**
	 * The area must be visible before its count text is read, so a hidden area fails here.
	 */
	private static String uploadArea(Activity main) {
		assertEquals(View.VISIBLE, main.findViewById(R.id.LLReportsUploadArea).getVisibility());
		return text(main, R.id.tvReportsCount);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Photos are expected under GC/photos in the public Pictures folder of external storage, named
	 * by the row's file name.
	 */
	private static File photoFile(Photo photo) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GC/photos/" + photo.get_fileName());
	}

	/** Waits for "Establishing your location", then the GPS gives a fix and the dialog closes. */
	private static void giveLocation() throws Exception {
		// settle lets the upload get as far as its progress dialog, which must be a showing
		// ProgressDialog.
		AppLauncher.settle();
		final Dialog locating = ShadowDialog.getLatestDialog();
		assertTrue(locating instanceof ProgressDialog && locating.isShowing());
		// The position carries the current time and goes through the GPS provider enabled in
		// phone(); the wait ends when the dialog closes.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.4236);
		fix.setLongitude(-0.9862);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locationManager()).simulateLocation(fix);
		AppLauncher.waitFor(() -> !locating.isShowing());
	}

	private static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** What the server stand-in holds: file and last change, under qc/ and photos/. */
	private static Map<String, Long> received() throws Exception {
		// The server is asked for before its folders are read; the returned value is not used.
		AppLauncher.server();
		Map<String, Long> files = new HashMap<String, Long>();
		// Keys look like "qc/name" and map to last-modified times. A folder that does not exist
		// lists as null and counts as empty.
		for (String folder : new String[] { "qc", "photos" }) {
			File[] list = new File(AppLauncher.receivedDir, folder).listFiles();
			for (File f : list == null ? new File[0] : list) {
				files.put(folder + "/" + f.getName(), f.lastModified());
			}
		}
		return files;
	}

	/**
	 * A file counts when its time differs from the snapshot or it was absent before, since a null
	 * from before.get never equals a Long. Files deleted since the snapshot are not reported.
	 */
	private static List<File> receivedSince(Map<String, Long> before) throws Exception {
		List<File> got = new ArrayList<File>();
		for (Map.Entry<String, Long> e : received().entrySet()) {
			if (!e.getValue().equals(before.get(e.getKey()))) {
				got.add(new File(AppLauncher.receivedDir, e.getKey()));
			}
		}
		return got;
	}

	/**
	 * Matches on the parent folder's name with the slash removed, so "qc/" finds a file in qc. The
	 * first match wins, and no match fails the test.
	 */
	private static File file(List<File> files, String folder) {
		for (File f : files) {
			if (f.getParentFile().getName().equals(folder.replace("/", ""))) {
				return f;
			}
		}
		throw new AssertionError("nothing under " + folder + " in " + files);
	}

	/**
	 * Loads the matched file as java.util.Properties; try-with-resources closes the stream even if
	 * loading fails.
	 */
	private static Properties properties(List<File> files, String folder) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(file(files, folder))) {
			p.load(in);
		}
		return p;
	}
}
