/*
 * Base activity that gives every screen of the app one shared toolkit: static in-memory state
 * (configuration, call-out, site and operative lists, location, login token), file and storage
 * helpers, a one-shot GPS lookup with a timeout, network and ping checks, and thin wrappers around
 * DatabaseHandler. Each database wrapper follows the same pattern. It gets a handler from
 * DatabaseHandler.getInstance, makes one call, logs any exception and then closes the handler, so
 * a failure yields the method's default value instead of an exception. Tasks such as
 * SaveImageToSDTask and DownloadSpeedTask are built with this activity. The many on... methods are
 * hooks with empty bodies for subclasses to override. onCreate must run before any preference
 * saver, because it is what loads the static sharedPreferences.
 */
package com.quadelix.apps.android.gcbase.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.maps.model.LatLng;
import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.CallOut;
import com.quadelix.apps.android.gcbase.object.CallOutAction;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.CallOutSubType;
import com.quadelix.apps.android.gcbase.object.CallOutType;
import com.quadelix.apps.android.gcbase.object.CallOutsResult;
import com.quadelix.apps.android.gcbase.object.ConfigResult;
import com.quadelix.apps.android.gcbase.object.Contract;
import com.quadelix.apps.android.gcbase.object.ContractsManagerConfigResult;
import com.quadelix.apps.android.gcbase.object.ExtendedMarker;
import com.quadelix.apps.android.gcbase.object.ExtendedShape;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAction;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAdditionalCosts;
import com.quadelix.apps.android.gcbase.object.ExtraWorksActionResult;
import com.quadelix.apps.android.gcbase.object.GeneralReportResult;
import com.quadelix.apps.android.gcbase.object.LocationReport;
import com.quadelix.apps.android.gcbase.object.LoginCredentials;
import com.quadelix.apps.android.gcbase.object.Operation;
import com.quadelix.apps.android.gcbase.object.Operative;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.object.PoleSite;
import com.quadelix.apps.android.gcbase.object.PoleSiteSurveyReport;
import com.quadelix.apps.android.gcbase.object.PowerWorksReport;
import com.quadelix.apps.android.gcbase.object.QuickCheckItem;
import com.quadelix.apps.android.gcbase.object.Route;
import com.quadelix.apps.android.gcbase.object.SMExtraWork;
import com.quadelix.apps.android.gcbase.object.SMReedBedReport;
import com.quadelix.apps.android.gcbase.object.SMSingleReedBedReport;
import com.quadelix.apps.android.gcbase.object.SMVisit;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.SMVisitsReport;
import com.quadelix.apps.android.gcbase.object.ServiceArea;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteQCReport;
import com.quadelix.apps.android.gcbase.object.SmartWaterBottle;
import com.quadelix.apps.android.gcbase.object.SmartWaterReport;
import com.quadelix.apps.android.gcbase.object.SnowClearanceEquipment;
import com.quadelix.apps.android.gcbase.object.TMReportNotes;
import com.quadelix.apps.android.gcbase.object.TMVisitsOffSiteReport;
import com.quadelix.apps.android.gcbase.object.TMVisitsReport;
import com.quadelix.apps.android.gcbase.object.TaskBriefingSheetData;
import com.quadelix.apps.android.gcbase.object.UpdateFlag;
import com.quadelix.apps.android.gcbase.object.WeatherCondition;
import com.quadelix.apps.android.gcbase.object.json.GooglePlace;
import com.quadelix.apps.android.gcbase.survey.object.GCSurvey;
import com.quadelix.apps.android.gcbase.task.DownloadSpeedTask;
import com.quadelix.apps.android.gcbase.task.SaveImageToSDTask;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static fields hold state shared by every instance of this class and its subclasses, so a value
 * set on one screen is still there on the next. Instance fields such as the notification objects,
 * progress bar, camera and GPS timer belong to one activity only.
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Log tag used by every method here, the static ones included; it is a non-final static, so
	 * reassigning it anywhere changes the tag for all of them.
	 */
	public static String TAG = "BaseActivity";

	/**
	 * Values for _selectedCallOutList; the first three match the TAB_ positions one for one.
	 */
	public static final int LIST_GRIT = 0;
	public static final int LIST_SNOW = 1;
	public static final int LIST_SEARCH = 2;

	/**
	 * Tab positions; TAB_SITES has no LIST_ counterpart.
	 */
	public static final int TAB_GRIT = 0;
	public static final int TAB_SNOW = 1;
	public static final int TAB_SEARCH = 2;
	public static final int TAB_SITES = 3;

	/**
	 * Codes meant for the mediaType argument of the getOutputMediaFile... methods.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	/**
	 * Last measured download speed, written by onDownloadSpeedResultReceived; it stays 0 until a
	 * measurement arrives.
	 */
	public static float _bandwidthSpeed = 0;
	/**
	 * Grouping pattern for logged speeds; as an instance field, each activity builds its own copy.
	 */
	public final DecimalFormat formatter = new DecimalFormat("#,###,###");

	// ------------------------main activity variables--------------------------
	public static ConfigResult _appConfiguration = null;
	/**
	 * Configuration results start null and live in static fields, so they outlive the activity
	 * that set them; readers must check for null before use.
	 */
	public static ContractsManagerConfigResult _contractsManagerAppConfiguration = null;
	public static ContractsManagerConfigResult _summerMaintAppConfiguration = null;

	public static ArrayList<Operative> _currentOperativeList = null;
	public static ArrayList<Integer> _selectedOperativeIDList = null;

	/**
	 * Per-tab call-out lists; _selectedCallOutList tells which one is current, and every list
	 * starts null.
	 */
	public static ArrayList<CallOut> _gritCallOutsList = null;
	public static ArrayList<CallOut> _snowCallOutsList = null;

	public static ArrayList<CallOut> _PDAGeneratedCallOutsList = null;
	public static ArrayList<WeatherCondition> _weatherConditions = null;

	public static ArrayList<SnowClearanceEquipment> _snowClearanceEquipmentList = null;

	public static ArrayList<CallOut> _searchResultsCallOutsList = null;

	public static ArrayList<PoleSite> _polesSiteList = null;
	public static ArrayList<Site> _siteList = null;
	public static ArrayList<QuickCheckItem> _quickCheckItemList = null;

	public static Intent intentGCGrittingSyncService = null;

	/**
	 * The location manager and listener are static and shared, so a getGPSLocation call on any
	 * instance replaces the pair used by a pending request; both the timeout callback and the
	 * listener unregister through these fields.
	 */
	public static LocationManager lm = null;
	public static LocationListener ll = null;
	public static Location _myLocation = null;
	public static Date _systemDateTime = null;
	public static Date _gpsDateTime = null;
	/**
	 * Login token, read again from the TOKEN preference on every onCreate; it is the empty string
	 * until a token has been saved.
	 */
	public static String token = "";

	public static int _selectedCallOutList = LIST_GRIT;
	/**
	 * Assigned in onCreate; every Save...Preferences method dereferences it, so they need onCreate
	 * to have run first.
	 */
	public static SharedPreferences sharedPreferences = null;

	public static Long locationValidityTime = null;

	public static int _callOutIndex = 0;
	public static LoginCredentials _loginCredentials = null;

	/**
	 * Filled in onCreate from the application context.
	 */
	public static String strPackageName;
	public Intent notificationIntent = new Intent();
	public Notification notification;
	public NotificationManager mNotificationManager;
	public PendingIntent contentIntent = null;

	public ProgressBar progressBar = null;

	public static Long lastUpdatedTime = null;

	/**
	 * Camera opened elsewhere; releaseCamera frees it, and onDestroy calls that.
	 */
	public Camera mCamera;

	/**
	 * Loads the private preference file MY_SHARED_PREF into the static field and reads the token
	 * from it, so each activity creation refreshes both shared values before anything else uses
	 * them.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
		token = sharedPreferences.getString("TOKEN", "");

		strPackageName = getPackageNameString();
		// A null URL makes testBandwidthSpeed fall back to the default download URL from
		// BaseConstants, so a speed test starts on every creation.
		testBandwidthSpeed(null);
	}

	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the camera while the activity is torn down, so a camera opened by a subclass is
		// not kept after destruction.
		releaseCamera();
		System.gc();
	}

	public boolean checkemail(String email) {
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads a text file line by line and returns it with a newline after every line, the last one
	 * included. A null root means the /GC/photos/ folder under external storage. An IOException,
	 * such as a missing file, is printed and the text read so far is returned, which is the empty
	 * string when the file cannot be opened.
	 */
	public static String readFile(File root, String fileName) {
		File gpxfile;
		if (root == null) {
			root = new File(Environment.getExternalStorageDirectory(), "/GC/photos/");
		}

		gpxfile = new File(root, fileName);

		StringBuilder text = new StringBuilder();

		try {
			BufferedReader br = new BufferedReader(new FileReader(gpxfile));
			String line;

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return text.toString();
	}

	/**
	 * Writes to /GC/ at the root of external storage, not the Pictures folder used for task
	 * briefing sheets; writeFile creates the folder and replaces any existing file.
	 */
	public void writePDFFile(String fileName, String data) throws IOException {

		File root = new File(Environment.getExternalStorageDirectory(), "/GC/");

		writeFile(root, fileName, data);
	}

	/**
	 * Writes into a GC folder under the shared Pictures directory and returns the folder path plus
	 * "/" plus the file name, so callers can open or share the file afterwards.
	 */
	protected String writeTBSToFile(String fileName, String data) throws IOException {
		File root = new File(
				Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), "/GC/");
		writeFile(root, fileName, data);
		return root.getAbsolutePath() + "/" + fileName;
	}

	/**
	 * Reads back from the same Pictures GC folder that writeTBSToFile uses; a missing file gives
	 * an empty string through readFile rather than an exception.
	 */
	protected String readTBSFromFile(String fileName, String data) throws IOException {
		File root = new File(
				Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), "/GC/");
		return readFile(root, fileName);
	}

	private void writeToLogFile(String activityTag, String data) throws IOException {
		writeToLogFile("log.csv", activityTag, data);
	}

	private void writeToLogFile(String fileName, String activityTag, String data) throws IOException {
	}

	/**
	 * Copies the whole source over the destination in one channel transfer. Opening the
	 * destination for output truncates it, so no old bytes survive past the new length. The
	 * finally block closes both channels even when the transfer fails, and the exception still
	 * reaches the caller.
	 */
	public void copyFile(File sourceFile, File destFile) throws IOException {
		// Creates an empty destination first when it is missing; if the parent folder does not
		// exist, createNewFile throws IOException.
		if (!destFile.exists()) {
			destFile.createNewFile();
		}

		FileChannel source = null;
		FileChannel destination = null;

		try {
			source = new FileInputStream(sourceFile).getChannel();
			destination = new FileOutputStream(destFile).getChannel();

			// transferFrom copies up to source.size() bytes into the destination, starting at
			// position 0.
			destination.transferFrom(source, 0, source.size());
		} finally {
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}
	}

	/**
	 * Derives a 128-bit AES key by seeding a SHA1PRNG instance with the fixed seed bytes and
	 * letting a KeyGenerator draw from it. The whole array is then encrypted in one doFinal call.
	 * decryptByteArray repeats the same derivation, so it reverses this method only while both
	 * produce identical key bytes from that seed.
	 */
	@SuppressLint("TrulyRandom")
	public static byte[] encryptByteArray(byte[] byteArray) throws Exception {
		String seed = "ENCRYPTION_SEED_PLACEHOLDER";
		KeyGenerator keygen = KeyGenerator.getInstance("AES");
		SecureRandom secrand = SecureRandom.getInstance("SHA1PRNG");
		secrand.setSeed(seed.getBytes());
		keygen.init(128, secrand);
		SecretKey seckey = keygen.generateKey();
		byte[] rawKey = seckey.getEncoded();
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		// The transformation "AES" leaves mode and padding to the provider; decryptByteArray must
		// use the very same string to read this output back.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encryptedByteArray = cipher.doFinal(byteArray);

		return encryptedByteArray;
	}

	/**
	 * Mirror of encryptByteArray: the same seed, PRNG algorithm and key size give the key, and the
	 * cipher runs in decrypt mode. Input not produced by encryptByteArray, or cut short, makes
	 * doFinal throw, and that exception goes to the caller.
	 */
	public static byte[] decryptByteArray(byte[] encryptedByteArray) throws Exception {
		String seed = "ENCRYPTION_SEED_PLACEHOLDER";
		KeyGenerator keygen = KeyGenerator.getInstance("AES");
		SecureRandom secrand = SecureRandom.getInstance("SHA1PRNG");
		secrand.setSeed(seed.getBytes());
		keygen.init(128, secrand);
		SecretKey seckey = keygen.generateKey();
		byte[] rawKey = seckey.getEncoded();
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] byteArray = cipher.doFinal(encryptedByteArray);

		return byteArray;
	}

	/**
	 * Returns true when Double.parseDouble accepts the string, which includes forms such as " 12
	 * ", "1e3", "-0.5" and "NaN", while "12a" or "" give false. A null argument makes parseDouble
	 * throw NullPointerException, which this catch does not cover.
	 */
	public static boolean isNumeric(String str) {
		boolean res = false;
		try {
			Double.parseDouble(str);
			res = true;
		} catch (NumberFormatException e) {
			res = false;
		}
		return res;
	}

	/**
	 * Reads the device identifier from TelephonyManager and returns the literal N//A when the
	 * platform reports none, so callers get a non-null string. The call needs the phone-state
	 * permission, and a SecurityException from it is not caught here.
	 */
	public String getIMEI() {
		String str_IMEI = "";
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		str_IMEI = telephonyManager.getDeviceId();
		if (str_IMEI == null)
			str_IMEI = "N//A";
		return str_IMEI;
	}

	/**
	 * Reverse-geocodes the location in English, asks for at most two matches but uses only the
	 * first, and joins that address's lines with ", ". When no address text can be built, the
	 * result is the coordinates rounded to two decimals plus " Unknown address". For example
	 * 51.50735, -0.12776 becomes "(51.51,-0.13) Unknown address".
	 */
	public String getLocationAddress(Location currentLocation) {
		String _address = "";
		try {
			Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
			List<Address> addresses = geocoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 2);

			if (addresses != null) {
				// An empty result list makes get(0) throw, and the outer catch then builds the
				// coordinate text instead; a geocoder I/O failure takes the same path.
				Address currentLocationAddress = addresses.get(0);
				StringBuilder strReturnedAddress = new StringBuilder("");
				strReturnedAddress.append(currentLocationAddress.getAddressLine(0));

				for (int i = 1; i <= currentLocationAddress.getMaxAddressLineIndex(); i++) {
					strReturnedAddress.append(", " + currentLocationAddress.getAddressLine(i));
				}
				_address = strReturnedAddress.toString();
				Log.d(TAG, "getLocationAddress - address = " + _address);
			} else {
				_address = "(" + Double.toString(Math.round(currentLocation.getLatitude() * 100.0) / 100.0) + "," + Double.toString(Math.round(currentLocation.getLongitude() * 100.0) / 100.0)
						+ ") Unknown address";
			}
		} catch (Exception e1) {
			// This inner try covers a null location; in that case the method returns the empty
			// string.
			try {
				_address = "(" + Double.toString(Math.round(currentLocation.getLatitude() * 100.0) / 100.0) + "," + Double.toString(Math.round(currentLocation.getLongitude() * 100.0) / 100.0)
						+ ") Unknown address";
			} catch (Exception e2) {
			}
		}
		return _address;
	}

	// Gets a message to the attention of user at the time no GPS is detected.
	public void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be dismissed with back, and its only button opens the system location
		// settings. The method returns at once without waiting for the user.
		builder.setMessage(getString(R.string.your_gps_is_disabled)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(@SuppressWarnings("unused") final DialogInterface arg0, @SuppressWarnings("unused") final int arg1) {
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Starts a one-shot GPS fix. The listener reports the first fix and stops updates, while a
	 * timer fires after timeout seconds and reports a location at latitude 0, longitude 0 and time
	 * 0. Whichever fires first stops the other. Either way the answer goes to onLocationReceived,
	 * with provider "gps" for a real fix or "UNKNOWN" for the timeout.
	 */
	public void getGPSLocation(int timeout) {
		Log.d(TAG, "getGPSLocation");
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		ll = new mylocationlistener();
		// A disabled GPS provider only brings up the settings dialog; updates are still requested,
		// so without a fix the timeout path delivers the result.
		if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			buildAlertMessageNoGps();
		}
		// A minimum time and distance of 0 accept the very first fix; the listener unregisters
		// itself after it.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, ll);
		// A timer left from an earlier request is stopped first, so its timeout cannot report over
		// this new request.
		if (timer != null)
			timer.shutdownNow();
		final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		timer = executor;
		Log.d(TAG, "Creating Timer timeout = " + timeout);
		// The timeout body runs on the executor's own thread, so in that case onLocationReceived
		// is called away from the thread that asked for updates; an override that touches views
		// must move back to the UI thread itself.
		timer.schedule(new Callable<Void>() {
			public Void call() {
				Log.d(TAG, "Timer expired");
				// Zero coordinates and a zero time mark the timeout result, so a receiver can tell
				// it apart from a fix by the provider name "UNKNOWN" or by the zero time.
				Location location = new Location("System");
				location.setLatitude(0);
				location.setLongitude(0);
				location.setTime(0);
				if (lm != null)
					lm.removeUpdates(ll);
				onLocationReceived("UNKNOWN", location);
				// Shutting down after the single scheduled run lets the executor thread end; the
				// field still refers to it until the next request replaces it.
				executor.shutdown();
				return null;
			}
		}, timeout, TimeUnit.SECONDS);

		Log.d(TAG, "Done Creating Timer " + Integer.toString(timeout) + " seconds");

	}

	/**
	 * Timeout timer of the pending getGPSLocation request; the listener and the next request shut
	 * it down. Unlike lm and ll it is per instance, not static.
	 */
	private ScheduledExecutorService timer;

	/**
	 * Reads a text asset and joins its lines with no separator, so line breaks are lost, unlike
	 * readFile, which keeps a newline per line. On an IOException the error is logged and the
	 * lines read so far, or an empty string, are returned.
	 */
	public String readFileFromAssets(String fileName) {
		String content = "";
		StringBuffer buff = new StringBuffer();
		try {
			InputStream inputStream = this.getAssets().open(fileName);
			DataInputStream in = new DataInputStream(inputStream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = br.readLine()) != null) {
				buff.append(line);
			}
			in.close();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		}

		if (buff != null)
			content = buff.toString();

		return content;
	}

	/**
	 * Creates the folder when needed and writes the whole string, replacing any existing file
	 * because FileWriter opens without append. A null root means /GC/photos/ under external
	 * storage, the same default readFile uses. IOExceptions are printed and then rethrown, so
	 * callers still see the failure.
	 */
	public static void writeFile(File root, String sFileName, String sBody) throws IOException {
		try {
			if (root == null) {
				root = new File(Environment.getExternalStorageDirectory(), "/GC/photos/");
			}

			if (!root.exists()) {
				root.mkdirs();
			}
			File gpxfile;

			gpxfile = new File(root, sFileName);
			FileWriter writer = new FileWriter(gpxfile);
			writer.append(sBody);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Hands the write to SaveImageToSDTask, built with this activity, and returns without waiting
	 * for it.
	 */
	public void saveImageToSDTask(File pictureFile, byte[] data) {
		Log.d(TAG, "saveImageToSDTask");
		// create a task.
		SaveImageToSDTask task = new SaveImageToSDTask(this, pictureFile, data);
		// push the code to our new task.
		task.startTask();
	}

	/**
	 * Default handler that only logs; result must be non-null, since toString is called on it.
	 */
	public void onSaveImageToSDFinished(Boolean result) {
		Log.d(TAG, "onSaveImageToSDFinished result = " + result.toString());
	}

	/**
	 * Writes the bytes on the calling thread, then reports through onImageSavedToSD. A five-second
	 * watchdog reports false if the write has not finished by then. If the write completes after
	 * that, the callback fires again with the real result, so an override may receive false
	 * followed by true.
	 */
	public void saveImageToSD(File pictureFile, byte[] data) {
		Log.d(TAG, "saveImageToSD");

		// A local executor for this call only; it hides the GPS timer field of the same name and
		// does not touch it.
		ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
		timer.schedule(new Callable<Void>() {
			public Void call() {
				Log.d(TAG, "Timer expired");

				onImageSavedToSD(false);
				return null;
			}
		}, 5, TimeUnit.SECONDS);

		Boolean result = false;
		try {
			// FileOutputStream replaces an existing file; any exception leaves result false and is
			// only logged.
			FileOutputStream fos = new FileOutputStream(pictureFile);
			Log.d(TAG, " pictureFile: " + pictureFile.getName());
			fos.write(data);
			fos.close();

			result = true;
			Log.d(TAG, "saveImageToSD - Done");
		} catch (Exception e) {
			Log.e(TAG, "saveImageToSD: " + e.getMessage());

		}

		// shutdownNow cancels the watchdog when the write finished inside the five seconds.
		if (timer != null)
			timer.shutdownNow();

		System.gc();
		onImageSavedToSD(result);
	}

	/**
	 * Empty default; it may be called from the watchdog thread as well as from the thread that
	 * called saveImageToSD.
	 */
	public void onImageSavedToSD(Boolean result) {

	}

	public void OnSavePhotoFailure(String error) {

	}

	public void OnSaveImageToSD(File pictureFile, byte[] data) {

	}

	/**
	 * Writes bytes into /GC/photos/ under external storage, creating the folder first; a null
	 * array produces an empty file. Failures are printed and swallowed, so the caller gets no
	 * signal.
	 */
	public void writeByteArrayFile(String sFileName, byte[] byteArray) {
		try {
			File root = new File(Environment.getExternalStorageDirectory(), "/GC/photos/");

			if (!root.exists()) {
				root.mkdirs();
			}
			File gpxfile;

			gpxfile = new File(root, sFileName);
			FileOutputStream fos = new FileOutputStream(gpxfile);

			if (byteArray != null) {
				fos.write(byteArray);
			}
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a file from the same /GC/photos/ folder into memory and returns its bytes, or null
	 * when the file is missing or a read fails. An existing empty file gives a zero-length array,
	 * not null.
	 */
	public byte[] readByteArrayFile(String sFileName) {
		byte[] byteArray = null;
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		try {
			File root = new File(Environment.getExternalStorageDirectory(), "/GC/photos/");

			File gpxfile = new File(root, sFileName);
			FileInputStream fin = new FileInputStream(gpxfile);
			int ch;
			// Each read() fetches a single byte from an unbuffered stream, so the loop makes one
			// call per byte of the file.
			while ((ch = fin.read()) != -1)
				content.write(ch);
			fin.close();

			byteArray = content.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();

		}

		return byteArray;
	}

	/**
	 * Builds a new JPEG path, not yet created, in a photos folder under the shared Pictures
	 * directory, named CALLOUT_ plus the ID, _IMG_ and a timestamp. It returns null when the
	 * folder cannot be created or when sourceApp is anything other than 101.
	 */
	@SuppressLint("SimpleDateFormat")
	public static File getOutputMediaFileForCallOut(int sourceApp, int mediaType, String callOutID) {
		File mediaFile = null;
		boolean result = true;

		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/GC/photos/");

		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				result = false;
				Log.e(TAG, "failed to create directory in " + mediaStorageDir.toString());
			}
		}
		// A folder that cannot be made ends the method here, before any name is built.
		if (!result) {
			return null;
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSSS").format(new Date());
		// Only source code 101 yields a file; any other value falls through to the null return.
		// The yyyyMMdd_HHmmssSSSS pattern pads milliseconds to four digits, so two calls in the
		// same millisecond for one call-out give the same name.
		if (sourceApp == 101) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "CALLOUT_" + callOutID + "_IMG_" + timeStamp + ".jpg");
		}

		return mediaFile;
	}

	/**
	 * Same folder and timestamp scheme as the call-out version, with the prefix SITE_; only
	 * sourceApp 102 yields a file, and any other value returns null.
	 */
	@SuppressLint("SimpleDateFormat")
	public static File getOutputMediaFileForSite(int sourceApp, int mediaType, String siteID) {
		File mediaFile = null;
		boolean result = true;

		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/GC/photos/");

		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				result = false;
				Log.e(TAG, "failed to create directory in " + mediaStorageDir.toString());
			}
		}
		if (!result) {
			return null;
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSSS").format(new Date());
		if (sourceApp == 102) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "SITE_" + siteID + "_IMG_" + timeStamp + ".jpg");
		}

		return mediaFile;
	}

	/**
	 * Same as getOutputMediaFileForSite except that the accepted source code is 103. It uses the
	 * same SITE_ prefix, so pole-site and site photos with equal IDs share a name pattern and
	 * differ only by timestamp.
	 */
	@SuppressLint("SimpleDateFormat")
	public static File getOutputMediaFileForPoleSite(int sourceApp, int mediaType, String poleSiteID) {
		File mediaFile = null;
		boolean result = true;

		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/GC/photos/");

		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				result = false;
				Log.e(TAG, "failed to create directory in " + mediaStorageDir.toString());
			}
		}
		if (!result) {
			return null;
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSSS").format(new Date());
		if (sourceApp == 103) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "SITE_" + poleSiteID + "_IMG_" + timeStamp + ".jpg");
		}

		return mediaFile;
	}

	private String getPackageNameString() {
		return getApplicationContext().getPackageName();
	}

	/**
	 * Captures the window's root view through its drawing cache and writes it as PNG to
	 * Pictures/screenshot.png under external storage, replacing the previous screenshot each time.
	 * PNG is lossless, so the quality value 100 does not change the output.
	 */
	public void saveScreenShotBitmap() {
		// create bitmap screen capture
		View v1 = getWindow().getDecorView().getRootView();
		v1.setDrawingCacheEnabled(true);
		Bitmap bm = v1.getDrawingCache();
		String filePath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + "/screenshot.png";

		File imagePath = new File(filePath);
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(imagePath);
			bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			Log.e(TAG, e.getMessage(), e);
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
		}

		System.gc();
	}

	// ---------------------- preferences functions ---------------------
	public void SaveStringPreferences(String key, String value) {
		// Each saver opens an editor on the static preferences and commits synchronously. The
		// boolean that commit returns is dropped, so a failed write goes unnoticed.
		// sharedPreferences must already have been set by onCreate.
		Editor editor = sharedPreferences.edit();

		editor.putString(key, value);
		editor.commit();
	}

	public void SaveLongPreferences(String key, long value) {
		Editor editor = sharedPreferences.edit();

		editor.putLong(key, value);
		editor.commit();
	}

	public void SaveIntPreferences(String key, int value) {
		Editor editor = sharedPreferences.edit();

		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Preferences have no double type, so the value is narrowed to float and keeps about seven
	 * significant digits: 51.123456789 comes back as roughly 51.12346. It must be read with
	 * getFloat.
	 */
	public void SaveDoublePreferences(String key, double value) {
		Editor editor = sharedPreferences.edit();

		editor.putFloat(key, (float) value);
		editor.commit();
	}

	public void SaveFloatPreferences(String key, float value) {
		Editor editor = sharedPreferences.edit();

		editor.putFloat(key, value);
		editor.commit();
	}

	public void SaveBooleanPreferences(String key, boolean value) {
		Editor editor = sharedPreferences.edit();

		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Returns false without an active network. When a network is connected or connecting, the
	 * answer comes from checkBandwidthSettingsPreference, which returns true in this class, so a
	 * subclass can add a bandwidth rule by overriding that method.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return checkBandwidthSettingsPreference();
		}

		return false;
	}

	public boolean checkBandwidthSettingsPreference() {
		return true;
	}

	/**
	 * A null or empty URL is replaced by BaseConstants.get_DOWNLOAD_FILE_URL(null) before
	 * DownloadSpeedTask starts; the method returns without waiting for a measurement.
	 */
	public void testBandwidthSpeed(String downloadURL) {
		String url = downloadURL;
		if (url == null || url.equals(""))
			url = BaseConstants.get_DOWNLOAD_FILE_URL(null);
		// create a task.
		DownloadSpeedTask task = new DownloadSpeedTask(this, url);
		// push the code to our new task.
		task.startTask();
	}

	/**
	 * Stores the speed in the static field so every screen sees the latest value, and logs it
	 * grouped: 1234567.8 logs as 1,234,568 in a locale that groups with commas.
	 */
	public void onDownloadSpeedResultReceived(float bandwidthSpeed) {
		_bandwidthSpeed = bandwidthSpeed;
		Log.d(TAG, "bandwidthSpeed = " + formatter.format(bandwidthSpeed));
	}

	/**
	 * Runs the system ping once against the host and waits for it to exit. Only on exit code 0
	 * does it read the output and return the third value of the round-trip summary. Any other exit
	 * code, for example for an unreachable host, returns null. waitFor blocks the calling thread
	 * until ping ends.
	 */
	public static String ping(String host) throws IOException, InterruptedException {
		String result = null;

		StringBuffer echo = new StringBuffer();
		Runtime runtime = Runtime.getRuntime();

		Log.v(TAG, "About to ping using runtime.exec");
		// The argument array runs ping directly with -c 1, a single packet; String.valueOf turns a
		// null host into the text "null".
		Process proc = runtime.exec(new String[] { "ping", "-c", "1", String.valueOf(host) });

		proc.waitFor();
		int exit = proc.exitValue();
		if (exit == 0) {
			InputStreamReader reader = new InputStreamReader(proc.getInputStream());
			BufferedReader buffer = new BufferedReader(reader);
			String line = "";
			while ((line = buffer.readLine()) != null) {
				echo.append(line + "\n");
			}
			result = getPingStats(echo.toString(), 2);
		}
		return result;
	}

	/**
	 * Extracts one field from ping's summary line, which ends in "= a/b/c/d ms". The text between
	 * "/mdev = " (eight characters) and the next " ms\n" is split on '/', and index picks the
	 * field. For "/mdev = 1.2/3.4/5.6/0.7 ms\n", index 2 returns "5.6". Output without "0% packet
	 * loss" or without that marker returns null. The other branches only sort the failure kind and
	 * also leave null.
	 */
	public static String getPingStats(String output, int index) {
		String value = null;

		if (output.contains("0% packet loss") && output.contains("/mdev = ")) {
			int start = output.indexOf("/mdev = ");
			// end is searched from start, so an earlier " ms\n" in the output cannot cut the
			// substring short.
			int end = output.indexOf(" ms\n", start);

			String stats = output.substring(start + 8, end);
			String[] tokens = stats.split("/");
			value = tokens[index];
		} else if (output.contains("100% packet loss")) {
			// total failure
		} else if (output.contains("% packet loss")) {
			// partial failure
		} else if (output.contains("unknown host")) {
			// failed to ping, host not known
		}
		return value;
	}

	/**
	 * Runs one ping and parses the accumulated output after every line, keeping the last
	 * successful parse of the third summary value rounded to a whole number, so 5.6 ms gives 6.
	 * Before the summary appears, getPingStats returns null and parseDouble throws, which the
	 * inner catch ignores. maxTime therefore stays 0 if no summary ever arrives. Reading stops
	 * after 31 lines.
	 */
	public long runPing(String url) {
		long maxTime = 0;
		StringBuffer echo = new StringBuffer();
		int count = 0;
		try {
			Process proc = Runtime.getRuntime().exec(new String[] { "ping", "-c", "1", String.valueOf(url) });

			InputStreamReader reader = new InputStreamReader(proc.getInputStream());
			BufferedReader buffer = new BufferedReader(reader);
			String line = "";
			while ((line = buffer.readLine()) != null) {
				echo.append(line + "\n");
				if (echo != null) {
					count++;
					Log.d(TAG, "Stats = " + echo.toString());
					try {
						maxTime = Math.round(Double.parseDouble(getPingStats(echo.toString(), 2)));
					} catch (RuntimeException e) {
					}
					Log.d(TAG, "Max time = " + getPingStats(echo.toString(), 2));

					if (count > 30)
						break;
				}
			}

			// destroy ends the ping process even if the loop stopped early at the line limit.
			reader.close();
			proc.destroy();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return maxTime;
	}

	/**
	 * Order matters here: the preview callback is cleared and the preview stopped before release.
	 * The field is then nulled, so a second call, such as the one from onDestroy, does nothing.
	 */
	public void releaseCamera() {
		// stop and release camera
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Returns the File that getDatabasePath resolves for DatabaseHandler.DATABASE_NAME, which is
	 * the database file itself rather than its folder; its parent is the directory. The handler is
	 * fetched first but closed only when an exception occurs.
	 */
	public File getDatabaseFolder() {
		File result = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			result = this.getDatabasePath(DatabaseHandler.DATABASE_NAME);

		} catch (Exception e) {
			Log.e(TAG, "getDatabaseFolder Caught Exception" + e.getMessage());
			if (db != null)
				db.close();
		}

		return result;
	}

	// ----------critical assets CallOut Report functions------------------

	public ArrayList<WeatherCondition> getWeatherConditionsFromDB(String callOutID) {
		// Returns null when the handler or query throws before assignment. A null query result
		// also makes the size log throw into the catch, so null comes back in that case too.
		ArrayList<WeatherCondition> items = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getWeatherConditions(callOutID);
			Log.d(TAG, "getWeatherConditionsFromDB: items: " + items.size());
		} catch (Exception e) {

			Log.e(TAG, "getWeatherConditionsFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Starts from an empty list, which is returned if the handler or query throws; a query that
	 * returns null still yields null, after the size log throws into the catch.
	 */
	public ArrayList<WeatherCondition> getSelectedWeatherConditionsFromDB(String callOutID) {
		ArrayList<WeatherCondition> items = new ArrayList<WeatherCondition>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);

			items = db.getSelectedWeatherConditions(callOutID);
			Log.d(TAG, "getSelectedWeatherConditions: items: " + items.size());

		} catch (Exception e) {
			Log.e(TAG, "getSelectedWeatherConditionsFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Turns the selected weather conditions of the report's call-out into a comma-separated ID
	 * string. IDs 3, 7 and 12 build "3,7,12,", and the trailing comma is cut to give "3,7,12". No
	 * selection, or a failed lookup, gives the empty string.
	 */
	public String getSelectedWeatherConditions(CallOutReport cor) {
		String strSelectedWCs = "";

		ArrayList<WeatherCondition> weatherConditions = new ArrayList<WeatherCondition>();

		weatherConditions = getSelectedWeatherConditionsFromDB(cor.get_callOutID());

		if (weatherConditions != null && weatherConditions.size() > 0) {
			for (int i = 0; i < weatherConditions.size(); i++) {
				strSelectedWCs += Integer.toString(weatherConditions.get(i).get_weatherConditionId()) + ",";
			}

			// The guard protects substring; with at least one entry the string always ends in a
			// comma, so exactly that comma is removed.
			if (!strSelectedWCs.equals("") && strSelectedWCs.length() > 0) {
				strSelectedWCs = strSelectedWCs.substring(0, strSelectedWCs.length() - 1);
			}
		}
		return strSelectedWCs;
	}

	/**
	 * Inserts the whole list for the call-out; failures are only logged, so the caller cannot tell
	 * whether the rows were written.
	 */
	public void addWeatherConditionsToDB(String callOutID, ArrayList<WeatherCondition> wcs) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.insertWeatherConditions(callOutID, wcs);

		} catch (Exception e) {
			Log.e(TAG, "addWeatherConditionsToDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Passes the whole list to updateWeatherCondition for the call-out; as with the insert, errors
	 * are logged and dropped.
	 */
	public void updateWeatherConditionsinDB(String callOutID, ArrayList<WeatherCondition> wcs) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.updateWeatherCondition(callOutID, wcs);
		} catch (Exception e) {
			Log.e(TAG, "updateWeatherConditionsinDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	// ----------Snow Clearance Equipment ------------------
	public ArrayList<SnowClearanceEquipment> getSnowClearanceEquipmentListFromDB(String callOutID) {
		// Gives the empty list when the handler or query fails, and null when the query itself
		// returns null.
		DatabaseHandler db = null;
		ArrayList<SnowClearanceEquipment> items = new ArrayList<SnowClearanceEquipment>();

		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getSnowClearanceEquipment(callOutID);
			Log.d(TAG, "getSnowClearanceEquipmentListFromDB: items: " + items.size());
		} catch (Exception e) {
			Log.e(TAG, "getSnowClearanceEquipmentListFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Looks equipment up by the report's call-out ID; the empty list created first is always
	 * replaced by the lookup's result, and a null report throws before any lookup.
	 */
	public ArrayList<SnowClearanceEquipment> getSnowClearanceEquipmentList(CallOutReport cor) {
		ArrayList<SnowClearanceEquipment> items = new ArrayList<SnowClearanceEquipment>();

		items = getSnowClearanceEquipmentListFromDB(cor.get_callOutID());

		return items;
	}

	public void addSnowClearanceEquipmentListToDB(String callOutID, ArrayList<SnowClearanceEquipment> items) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.insertSnowClearanceEquipmentList(callOutID, items);

		} catch (Exception e) {
			Log.e(TAG, "addSnowClearanceEquipmentListToDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Updates the stored equipment rows for the call-out; errors are logged only.
	 */
	public void updatenowClearanceEquipmentListinDB(String callOutID, ArrayList<SnowClearanceEquipment> items) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.updateSnowClearanceEquipmentList(callOutID, items);
		} catch (Exception e) {
			Log.e(TAG, "updatenowClearanceEquipmentListinDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	// ---------------------callout functions----------------------
	public ArrayList<CallOut> getCallOutListFromDB(CallOutSubType subType) {
		// Loads the call-outs of one sub type, then attaches to each one's site the service areas
		// stored under that call-out's ID. Each attach opens its own handler through
		// getServiceAreasFromDB. A failure for one item, such as a call-out whose site is null, is
		// printed and skips only that item.
		ArrayList<CallOut> items = new ArrayList<CallOut>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getCallOuts(subType);

			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					try {
						CallOut item = items.get(i);
						Site site = item.get_site();
						// Service areas are looked up by the call-out ID, not by the site's own
						// ID.
						site.set_siteServiceAreas(getServiceAreasFromDB(item.get_callOutID()));
						item.set_site(site);
						items.set(i, item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			Log.d(TAG, "getCallOutListFromDB: items: " + items.size());
		} catch (Exception e) {
			Log.e(TAG, "getCallOutListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Applies the same service-area enrichment to the call-outs that DatabaseHandler finds within
	 * radius of p for the token. Unlike the other list loaders it never returns null, because a
	 * null result is replaced by an empty list at the end.
	 */
	public ArrayList<CallOut> getNearestCallOutListFromDB(CallOutSubType subType, String token, LatLng p, double radius) {
		ArrayList<CallOut> items = new ArrayList<CallOut>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getNearestCallOuts(subType, token, p, radius);

			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					try {
						CallOut item = items.get(i);
						Site site = item.get_site();
						site.set_siteServiceAreas(getServiceAreasFromDB(item.get_callOutID()));
						item.set_site(site);
						items.set(i, item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			Log.d(TAG, "getCallOutListFromDB: items: " + items.size());
		} catch (Exception e) {
			Log.e(TAG, "getCallOutListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
		if (items == null)
			items = new ArrayList<CallOut>();

		return items;
	}

	/**
	 * Variant keyed by call-out type rather than sub type, with the same enrichment and error
	 * handling; a null query result comes back as null.
	 */
	public ArrayList<CallOut> getCallOutListFromDB(CallOutType type) {
		ArrayList<CallOut> items = new ArrayList<CallOut>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getCallOuts(type);

			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					try {
						CallOut item = items.get(i);
						Site site = item.get_site();
						site.set_siteServiceAreas(getServiceAreasFromDB(item.get_callOutID()));
						item.set_site(site);
						items.set(i, item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			Log.d(TAG, "getCallOutListFromDB: items: " + items.size());
		} catch (Exception e) {
			Log.e(TAG, "getCallOutListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Variant filtered by sub type and token; its log lines carry the name
	 * getWorkingCallOutListFromDB, which is the text to search for when tracing it.
	 */
	public ArrayList<CallOut> getCallOutListFromDB(CallOutSubType subType, String token) {
		ArrayList<CallOut> items = new ArrayList<CallOut>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getCallOuts(subType, token);

			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					try {
						CallOut item = items.get(i);
						Site site = item.get_site();
						site.set_siteServiceAreas(getServiceAreasFromDB(item.get_callOutID()));
						item.set_site(site);
						items.set(i, item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			Log.d(TAG, "getWorkingCallOutListFromDB: items: " + items.size());
		} catch (Exception e) {
			Log.e(TAG, "getWorkingCallOutListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Loads every stored call-out and enriches each with its service areas, the same way as the
	 * filtered loaders.
	 */
	public ArrayList<CallOut> getCallOutListFromDB() {
		ArrayList<CallOut> items = new ArrayList<CallOut>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getCallOuts();

			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					try {
						CallOut item = items.get(i);
						Site site = item.get_site();
						site.set_siteServiceAreas(getServiceAreasFromDB(item.get_callOutID()));
						item.set_site(site);
						items.set(i, item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			Log.d(TAG, "getCallOutListFromDB: items: " + items.size());
		} catch (Exception e) {
			Log.e(TAG, "getCallOutListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Reports come back as stored, without the service-area enrichment that the call-out loaders
	 * apply.
	 */
	public ArrayList<CallOutReport> getCallOutReportListFromDB(CallOutStatus callOutStatus) {
		ArrayList<CallOutReport> items = new ArrayList<CallOutReport>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getCallOutReports(callOutStatus);
			Log.d(TAG, "getCallOutReportListFromDB: items: " + items.size());
		} catch (Exception e) {
			Log.e(TAG, "getCallOutReportListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * items is set to an empty list inside the try, before the handler is fetched, so a failure at
	 * getInstance or in the query still returns an empty list; only a null query result returns
	 * null.
	 */
	public ArrayList<CallOutReport> getCallOutReportListFromDB(CallOutAction callOutAction, boolean _actionReported) {
		Log.d(TAG, "Calling getCallOutReportListFromDB _actionReported = " + Boolean.toString(_actionReported));
		ArrayList<CallOutReport> items = null;
		DatabaseHandler db = null;
		try {
			items = new ArrayList<CallOutReport>();
			db = DatabaseHandler.getInstance(this);
			items = db.getCallOutReports(callOutAction, _actionReported);
		} catch (Exception e) {
			Log.e(TAG, "Calling getCallOutReportListFromDB Failed _actionReported = " + Boolean.toString(_actionReported));
			Log.e(TAG, "getCallOutReportListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Filters reports by status and synced flag; the empty list is returned on failure.
	 */
	public ArrayList<CallOutReport> getSyncedCallOutReportListFromDB(CallOutStatus callOutStatus, Boolean synced) {
		ArrayList<CallOutReport> items = new ArrayList<CallOutReport>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);

			items = db.getIsSyncedCallOutReports(callOutStatus, synced);
		} catch (Exception e) {
			Log.e(TAG, "getSyncedCallOutReportListFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Three-way filter by status, type and action, with the same defaults as the one-filter
	 * version.
	 */
	public ArrayList<CallOutReport> getCallOutReportListFromDB(CallOutStatus callOutStatus, CallOutType callOutType, CallOutAction callOutAction) {
		ArrayList<CallOutReport> items = new ArrayList<CallOutReport>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getCallOutReports(callOutStatus, callOutType, callOutAction);
			Log.d(TAG, "getCallOutReportListFromDB: items: " + items.size());
		} catch (Exception e) {
			Log.e(TAG, "getCallOutReportListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Returns null when the call-out is missing or the lookup fails; a found call-out gets its
	 * service areas attached as in the list loaders, and a failure there is printed while the
	 * call-out is still returned.
	 */
	public CallOut getCallOutFromDB(String callOutID) {
		CallOut item = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			item = db.getCallOut(callOutID);
			if (item != null) {
				try {
					Site site = item.get_site();
					site.set_siteServiceAreas(getServiceAreasFromDB(item.get_callOutID()));
					item.set_site(site);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getCallOutFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return item;
	}

	/**
	 * No service-area enrichment here; null on a miss or on failure.
	 */
	public CallOutReport getCallOutReportFromDB(String callOutID) {
		CallOutReport item = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			item = db.getCallOutReport(callOutID);
		} catch (Exception e) {
			Log.e(TAG, "getCallOutReportFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return item;
	}

	/**
	 * Inserts one call-out; errors are logged and swallowed, so duplicates or failed writes are
	 * not reported to the caller.
	 */
	public void insertCallOutToDB(CallOut callOut) {
		Log.d(TAG, "Calling insertCallOutToDB");
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.insertCallOut(callOut);
		} catch (Exception e) {
			Log.e(TAG, "insertCallOutToDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Updates one stored call-out with the same log-and-continue handling.
	 */
	public void updateCallOutInDB(CallOut callOut) {
		Log.d(TAG, "Calling updateCallOutInDB");
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.updateCallOut(callOut);
		} catch (Exception e) {
			Log.e(TAG, "updateCallOutInDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Clears all call-outs; the overload taking a status narrows the deletion to that status.
	 */
	public void removeAllCallOutsFromDatabase() {
		Log.d(TAG, "Calling removeAllCallOutsFromDatabase");
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteAllCallOuts();
		} catch (Exception e) {
			Log.e(TAG, "removeAllCallOutsFromDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Clears all call-out reports; the status overload below narrows it the same way.
	 */
	public void removeAllCallOutReportsFromDatabase() {
		Log.d(TAG, "Calling removeAllCallOutReportsFromDatabase");
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteAllCallOutReports();
		} catch (Exception e) {
			Log.e(TAG, "removeAllCallOutReportsFromDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void removeAllCallOutsFromDatabase(CallOutStatus callOutStatus) {
		Log.d(TAG, "Calling removeAllCallOutsFromDatabase");

		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteAllCallOuts(callOutStatus);
		} catch (Exception e) {
			Log.e(TAG, "removeAllCallOutsFromDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void removeAllCallOutReportsFromDatabase(CallOutStatus callOutStatus) {
		Log.d(TAG, "Calling removeAllCallOutReportsFromDatabase");
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteAllCallOutReports(callOutStatus);
		} catch (Exception e) {
			Log.e(TAG, "removeAllCallOutReportsFromDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Inserts one report; failures are only logged.
	 */
	public void insertCallOutReportToDB(CallOutReport callOutReport) {
		Log.d(TAG, "Calling insertCallOutReportToDB");
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.insertCallOutReport(callOutReport);
		} catch (Exception e) {
			Log.e(TAG, "insertCallOutReportToDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Updates one report with the same handling as the insert.
	 */
	public void updateCallOutReportInDB(CallOutReport callOutReport) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.updateCallOutReport(callOutReport);
		} catch (Exception e) {
			Log.e(TAG, "updateCallOutReportInDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	// ---------------------serviceArea functions----------------------
	public ServiceArea getServiceAreaFromDB(int serviceAreaID, String assetID) {
		// Starts with a blank ServiceArea, which comes back if the handler or query throws;
		// whatever the query returns, null included, replaces it otherwise.
		ServiceArea serviceArea = new ServiceArea();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			serviceArea = db.getServiceArea(serviceAreaID, assetID);
			Log.d(TAG, "getServiceAreaFromDB - Success");
		} catch (Exception e) {
			Log.e(TAG, "getServiceAreaFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return serviceArea;
	}

	// ---------------------siteServiceArea functions----------------------
	public ArrayList<ServiceArea> getSiteServiceAreasFromDB(String siteID) {
		// Looks areas up by site ID, whereas getServiceAreasFromDB takes the call-out or asset ID
		// that the call-out loaders pass.
		ArrayList<ServiceArea> items = new ArrayList<ServiceArea>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getSiteServiceAreas(siteID);
			Log.d(TAG, "getSiteServiceAreasFromDB: items: " + items.size());
		} catch (Exception e) {

			Log.e(TAG, "getSiteServiceAreasFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	// ---------------------serviceArea functions----------------------
	public ArrayList<ServiceArea> getServiceAreasFromDB(String assetID) {
		// Called once per call-out by every call-out loader, each call opening and closing its own
		// handler. Returns the empty list on failure and null when the query returns null.
		ArrayList<ServiceArea> items = new ArrayList<ServiceArea>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getServiceAreas(assetID);
			Log.d(TAG, "getServiceAreasFromDB: items: " + items.size());
		} catch (Exception e) {

			Log.e(TAG, "getServiceAreasFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Here the query decides which areas count as selected; getSelectedServiceAreas below instead
	 * loads all areas and filters on get_selected itself.
	 */
	public ArrayList<ServiceArea> getSelectedServiceAreasFromDB(String assetID) {
		ArrayList<ServiceArea> items = new ArrayList<ServiceArea>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);

			items = db.getSelectedServiceAreas(assetID);
			Log.d(TAG, "getSelectedServiceAreasFromDB: items: " + items.size());

		} catch (Exception e) {
			Log.e(TAG, "getSelectedServiceAreasFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Builds a comma-separated list of the IDs of selected areas. Areas 4 (selected), 5 (not) and
	 * 9 (selected) give "4,9,", which is trimmed to "4,9". The empty string means that none are
	 * selected, none are stored, or the load failed.
	 */
	public String getSelectedServiceAreas(String callOutID) {
		Log.d(TAG, "getSelectedServiceAreas for CallOutID = " + callOutID);
		String strSelectedSAs = "";

		ArrayList<ServiceArea> sas = getServiceAreasFromDB(callOutID);

		if (sas != null && sas.size() > 0) {
			Log.d(TAG, "sas.size() = " + sas.size());
			for (int i = 0; i < sas.size(); i++) {
				if (sas.get(i).get_selected()) {
					strSelectedSAs += Integer.toString(sas.get(i).get_serviceAreaID()) + ",";
				}
			}

			if (!strSelectedSAs.equals("") && strSelectedSAs.length() > 0) {
				strSelectedSAs = strSelectedSAs.substring(0, strSelectedSAs.length() - 1);
			}
		} else {
			Log.e(TAG, "sas.size() = null");
		}
		return strSelectedSAs;
	}

	public void addServiceAreasToDB(String callOutID, ArrayList<ServiceArea> serviceAreas) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.insertServiceAreas(callOutID, serviceAreas);

		} catch (Exception e) {
			Log.e(TAG, "addServiceAreasToDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Returns the value insertServiceArea returns, or -1 when the handler or insert throws.
	 */
	public long addServiceAreaToDB(String callOutID, ServiceArea serviceArea) {
		long result = -1;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			result = db.insertServiceArea(callOutID, serviceArea);

		} catch (Exception e) {
			Log.e(TAG, "addServiceAreaToDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return result;
	}

	public void updateServiceAreasinDB(String callOutID, ArrayList<ServiceArea> serviceAreas) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.updateServiceAreas(callOutID, serviceAreas);
		} catch (Exception e) {
			Log.e(TAG, "updateServiceAreasinDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	// ---------------------Photo functions----------------------
	public ArrayList<Photo> getPhotosListFromDB(String callOutID) {
		// Photos for one call-out; the empty list on failure, null if the query returns null.
		ArrayList<Photo> items = new ArrayList<Photo>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getPhotosList(callOutID);
			Log.d(TAG, "getPhotosListFromDB: items: " + items.size());
		} catch (Exception e) {

			Log.e(TAG, "getPhotosListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Photos filtered by an ID and an area number, both passed to the query unchanged.
	 */
	public ArrayList<Photo> getPhotosListFromDB(String srID, int area) {
		ArrayList<Photo> items = new ArrayList<Photo>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);

			items = db.getPhotosList(srID, area);
			Log.d(TAG, "getPhotosListFromDB: items: " + items.size());
		} catch (Exception e) {

			Log.e(TAG, "getPhotosListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	public ArrayList<Photo> getExtraWorksPhotosListFromDB(String serviceRequestID) {
		ArrayList<Photo> items = new ArrayList<Photo>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);

			items = db.getExtraWorksPhotosList(serviceRequestID);
			Log.d(TAG, "getExtraWorksPhotosListFromDB: items: " + items.size());
		} catch (Exception e) {

			Log.e(TAG, "getExtraWorksPhotosListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Returns null when the lookup throws; the log line prints the requested ID even when nothing
	 * is found.
	 */
	public Photo getPhotoFromDB(int photoID) {
		Photo item = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			item = db.getPhoto(photoID);
			Log.d(TAG, "getPhotoFromDB: item: " + photoID);
		} catch (Exception e) {

			Log.e(TAG, "getPhotoFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return item;
	}

	/**
	 * Inserts the photo record; its log message reads saveCallOutToDB, which is the text to search
	 * for when tracing photo saves.
	 */
	public void savePhotoToDB(Photo photo) {
		Log.d(TAG, "Calling saveCallOutToDB");
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.insertPhoto(photo);
		} catch (Exception e) {

			Log.e(TAG, "savePhotoToDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Uses the table named Photos; the overload below takes a table name, and both go through
	 * updatePhotoInTableInDB.
	 */
	public void updatePhotoInDB(Photo photo) {
		updatePhotoInTableInDB("Photos", photo);
	}

	public void updatePhotoInDB(String tablename, Photo photo) {
		updatePhotoInTableInDB(tablename, photo);
	}

	/**
	 * The table name goes straight to DatabaseHandler.updatePhoto, so it has to name an existing
	 * photo table.
	 */
	public void updatePhotoInTableInDB(String tablename, Photo photo) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.updatePhoto(tablename, photo);
		} catch (Exception e) {
			Log.e(TAG, "updatePhotoInDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Reads from the Photos table by default; the overload below picks another table.
	 */
	public ArrayList<Photo> getAllPhotosListFromDB() {
		return getAllPhotosListTable("Photos");
	}

	public ArrayList<Photo> getAllPhotosListFromDB(String tablename) {
		return getAllPhotosListTable(tablename);
	}

	/**
	 * The empty list comes back if the handler or query throws.
	 */
	public ArrayList<Photo> getAllPhotosListTable(String tablename) {
		ArrayList<Photo> items = new ArrayList<Photo>();
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getAllPhotosList(tablename);
		} catch (Exception e) {
			Log.e(TAG, "getAllPhotosListFromDB");
			Log.e(TAG, "Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Deletes from the Photos table only the rows whose metadata and image were both sent to the
	 * server; a photo with either flag false stays. Every deletion opens and closes its own
	 * handler through deleteRowFromTable.
	 */
	public void clearPhotosFromDatabase() {
		ArrayList<Photo> photos = getAllPhotosListFromDB();

		if (photos != null && photos.size() > 0) {
			for (int i = 0; i < photos.size(); i++) {
				if (photos.get(i).is_metadataSentToServer() && photos.get(i).is_sentToServer()) {
					deleteRowFromTable("Photos", "ID", photos.get(i).get_photoID());
				}
			}
		}
	}

	/**
	 * Deletes the row of the table whose keyID column equals rowID. The overloads below take a
	 * String ID, and one of them can leave the handler open.
	 */
	public void deleteRowFromTable(String tablename, String keyID, long rowID) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteEntry(tablename, keyID, rowID);
		} catch (Exception e) {
			Log.e(TAG, "deleteRowFromTable Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	// ---------------------site functions----------------------
	public void removeAllSitesFromDatabase() {
		// Deletes every site of every container; the overload below limits this to one container.
		Log.d(TAG, "Calling removeAllSitesFromDatabase");
		DatabaseHandler db = null;

		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteAllSites();
		} catch (Exception e) {
			Log.e(TAG, "Calling removeAllSitesFromDatabase - FAILED!!!");
			Log.e(TAG, "removeAllSitesFromDatabase Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

	}

	public void removeAllSitesFromDatabase(String containerId) {
		Log.d(TAG, "Calling removeAllSitesFromDatabase");
		DatabaseHandler db = null;

		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteAllSites(containerId);
		} catch (Exception e) {
			Log.e(TAG, "Calling removeAllSitesFromDatabase - FAILED!!!");
			Log.e(TAG, "removeAllSitesFromDatabase Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

	}

	/**
	 * Sites are stored under the container ID, and the get and update methods need that same ID to
	 * find them again.
	 */
	public void addSitesListToDB(String containerId, ArrayList<Site> sites) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.insertSites(containerId, sites);

		} catch (Exception e) {
			Log.e(TAG, "addSitesListToDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Returns null when the lookup fails or the query finds nothing that it reports as null.
	 */
	public ArrayList<Site> getSitesFromDB(String containerId) {
		ArrayList<Site> sites = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			sites = db.getSites(containerId);
			if (db != null)
				db.close();
		} catch (Exception e) {
			Log.e(TAG, "getSitesFromDB");
			Log.e(TAG, "Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return sites;
	}

	/**
	 * Sites of the container within radius of p, as DatabaseHandler decides; a null result is
	 * replaced by an empty list, so callers never receive null.
	 */
	public ArrayList<Site> getNearestSitesFromDB(String containerId, LatLng p, double radius) {
		ArrayList<Site> sites = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			sites = db.getNearestSitesFromDB(containerId, p, radius);
			if (db != null)
				db.close();
		} catch (Exception e) {
			Log.e(TAG, "getSitesFromDB");
			Log.e(TAG, "Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		if (sites == null)
			sites = new ArrayList<Site>();
		return sites;
	}

	/**
	 * byDistance and limit pass straight to the query; null on failure.
	 */
	public ArrayList<Site> getSitesFromDB(String containerId, Boolean byDistance, int limit) {
		ArrayList<Site> sites = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			sites = db.getSites(containerId, byDistance, limit);
		} catch (Exception e) {
			Log.e(TAG, "getSitesFromDB");
			Log.e(TAG, "Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return sites;
	}

	public Site getSiteFromDB(String siteID) {
		Site site = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			site = db.getSite(siteID);
		} catch (Exception e) {
			Log.e(TAG, "getSiteFromDB");
			Log.e(TAG, "Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return site;
	}

	public PoleSite getPoleSiteFromDB(String siteID) {
		PoleSite site = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			site = db.getPoleSite(siteID);
		} catch (Exception e) {
			Log.e(TAG, "getPoleSiteFromDB");
			Log.e(TAG, "Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return site;
	}

	/**
	 * Updates the site stored under the given container.
	 */
	public void updateSiteInDB(String containerId, Site site) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.updateSite(containerId, site);
		} catch (Exception e) {
			Log.e(TAG, "updateSiteInDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	// ---------------------SiteQCReport functions----------------------
	public void removeSiteQCReportFromDatabase(String siteID) {
		// Deletes the site's QC reports and then its quick check items on the same handler; if the
		// first delete throws, the second is skipped.
		Log.d(TAG, "Calling removeSiteQCReportFromDatabase");
		DatabaseHandler db = null;

		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteSiteQCReports(siteID);

			Log.d(TAG, "Calling deleteQuickCheckItems");
			db.deleteQuickCheckItems(siteID);
		} catch (Exception e) {
			Log.e(TAG, "removeSiteQCReportFromDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Returns the insert's result, or -1 on failure.
	 */
	public long addSiteQCReportToDB(SiteQCReport siteQCReport) {
		Log.d(TAG, "addSiteQCReportToDB");
		long result = -1;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			result = db.insertSiteQCReport(siteQCReport);

		} catch (Exception e) {
			Log.e(TAG, "addSiteQCReportToDB Caught Exception " + e.getMessage());
		}

		if (db != null)
			db.close();

		return result;
	}

	/**
	 * Works as an upsert. When no report list can be loaded for the site (null), the report is
	 * inserted; otherwise it is updated. An empty but non-null list still takes the update path.
	 */
	public long updateSiteQCReportinDB(SiteQCReport siteQCReport) {
		Log.d(TAG, "updateSiteQCReportinDB");
		ArrayList<SiteQCReport> items = getSiteQCReportListFromDB(siteQCReport.get_siteID());
		long result = -1;
		if (items == null) {
			result = addSiteQCReportToDB(siteQCReport);
		} else {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				result = db.updateSiteQCReport(siteQCReport);
			} catch (Exception e) {
				Log.e(TAG, "updateSiteQCReportinDB Caught Exception" + e.getMessage());
			}

			if (db != null)
				db.close();
		}
		return result;
	}

	/**
	 * Null on failure; the size is logged only for a non-null list.
	 */
	public ArrayList<SiteQCReport> getSiteQCReportListFromDB() {
		ArrayList<SiteQCReport> items = null;
		DatabaseHandler db = null;

		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getSiteQCReports();
			if (items != null)
				Log.d(TAG, "getSiteQCReportListFromDB items = " + items.size());
		} catch (Exception e) {
			Log.e(TAG, "getSiteQCReportListFromDB");
			Log.e(TAG, "Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	public ArrayList<SiteQCReport> getSiteQCReportListFromDB(String siteID) {
		ArrayList<SiteQCReport> items = null;
		DatabaseHandler db = null;

		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getSiteQCReports(siteID);

		} catch (Exception e) {
			Log.e(TAG, "getSiteQCReportListFromDB");
			Log.e(TAG, "Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Returns -1 on every path, success included, because the insert result is not stored.
	 */
	public long addQuickCheckItemListToDB(String siteID, ArrayList<QuickCheckItem> quickCheckItemList) {
		Log.d(TAG, "addQuickCheckItemListToDB");
		long result = -1;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.insertQuickCheckItemList(siteID, quickCheckItemList);

		} catch (Exception e) {
			Log.e(TAG, "addQuickCheckItemListToDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return result;
	}

	/**
	 * Returns -1 on every path as well.
	 */
	public long updateQuickCheckItemListinDB(String siteID, ArrayList<QuickCheckItem> quickCheckItemList) {
		long result = -1;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.updateQuickCheckItemList(siteID, quickCheckItemList);
		} catch (Exception e) {
			Log.e(TAG, "updateQuickCheckItemListinDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return result;
	}

	public ArrayList<QuickCheckItem> getQuickCheckItemListFromDB(String siteID) {
		ArrayList<QuickCheckItem> items = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);

			items = db.getQuickCheckItems(siteID);
		} catch (Exception e) {
			Log.e(TAG, "getQuickCheckItemListFromDB");
			Log.e(TAG, "Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	// ---------------------poleSite functions----------------------
	public void removeAllPoleSitesFromDatabase(String containerId) {
		Log.d(TAG, "Calling removeAllPoleSitesFromDatabase");

		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deletePolesSites(containerId);
		} catch (Exception e) {
			Log.e(TAG, "removeAllPoleSitesFromDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * A null or empty list skips the database entirely; the log messages use the name
	 * insertSitesIntoDB.
	 */
	public void insertPolesSitesIntoDB(String containerId, ArrayList<PoleSite> polesSites) {
		Log.d(TAG, "Calling insertSitesIntoDB");

		if (polesSites != null && polesSites.size() > 0) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.insertPolesSites(containerId, polesSites);
			} catch (Exception e) {
				Log.e(TAG, "insertSitesIntoDB Caught Exception" + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	/**
	 * Null on failure.
	 */
	public ArrayList<PoleSite> getPolesSitesFromDB(String containerId) {
		ArrayList<PoleSite> sites = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			sites = db.getPolesSites(containerId);

		} catch (Exception e) {
			Log.e(TAG, "getSitesFromDB");
			Log.e(TAG, "Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return sites;
	}

	public ArrayList<PoleSite> getPolesSitesFromDB(String containerId, Boolean byDistance, int limit) {
		ArrayList<PoleSite> sites = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			sites = db.getPolesSites(containerId, byDistance, limit);
		} catch (Exception e) {
			Log.e(TAG, "getSitesFromDB");
			Log.e(TAG, "Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
		return sites;
	}

	/**
	 * Adds a feederName argument ahead of the container, distance-order and limit arguments of the
	 * query.
	 */
	public ArrayList<PoleSite> getPolesSitesFromDB(String feederName, String containerId, Boolean byDistance, int limit) {
		ArrayList<PoleSite> sites = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);

			sites = db.getPolesSites(feederName, containerId, byDistance, limit);
		} catch (Exception e) {
			Log.e(TAG, "getSitesFromDB");
			Log.e(TAG, "Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
		return sites;
	}

	/**
	 * On failure this logs under the name updatePoleSiteInDB, so an insert error reads like an
	 * update error in the log.
	 */
	public void insertPoleSiteIntoDB(String containerId, PoleSite poleSite) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.insertPolesSite(containerId, poleSite);

		} catch (Exception e) {
			Log.e(TAG, "updatePoleSiteInDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void updatePoleSiteInDB(String containerId, PoleSite poleSite) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);

			db.updatePoleSite(containerId, poleSite);

		} catch (Exception e) {
			Log.e(TAG, "updatePoleSiteInDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	// ---------------------PoleSiteSurveyReport functions----------------------
	public PoleSiteSurveyReport getPoleSiteSurveyReport(String taskID, String poleSiteID) {
		// Report for one task and pole site; null on a miss or on failure.
		DatabaseHandler db = null;
		PoleSiteSurveyReport report = null;
		try {
			db = DatabaseHandler.getInstance(this);
			report = db.getPoleSiteSurveyReport(taskID, poleSiteID);
		} catch (Exception e) {
			Log.e(TAG, "getPoleSiteSurveyReport Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return report;
	}

	public ArrayList<PoleSiteSurveyReport> getPoleSiteSurveyReportsListFromDB(String containerId) {
		DatabaseHandler db = null;
		ArrayList<PoleSiteSurveyReport> reports = null;

		try {
			db = DatabaseHandler.getInstance(this);
			reports = db.getPoleSiteSurveyListReport(containerId);

		} catch (Exception e) {
			Log.e(TAG, "getPoleSiteSurveyReportsListFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return reports;
	}

	/**
	 * Counts the reports for a container and status; a failed or null query gives 0, because the
	 * exception from size() is swallowed.
	 */
	public int getNumberOfPoleSiteSurveyReportsFromDB(String containerId, CallOutStatus callOutStatus) {
		DatabaseHandler db = null;
		ArrayList<PoleSiteSurveyReport> reports = null;

		try {
			db = DatabaseHandler.getInstance(this);

			reports = db.getPoleSiteSurveyListReport(containerId, callOutStatus);
		} catch (Exception e) {
			Log.e(TAG, "getPoleSiteSurveyReportsListFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		int result = 0;
		try {
			result = reports.size();
		} catch (Exception e2) {

		}

		return result;
	}

	/**
	 * Returns the first report for the container and status, or null when the list is null or
	 * empty, since the exception from get(0) is caught.
	 */
	public PoleSiteSurveyReport get1stPoleSiteSurveyReportFromDB(String containerId, CallOutStatus callOutStatus) {
		DatabaseHandler db = null;
		ArrayList<PoleSiteSurveyReport> reports = null;

		try {
			db = DatabaseHandler.getInstance(this);
			reports = db.getPoleSiteSurveyListReport(containerId, callOutStatus);
		} catch (Exception e) {
			Log.e(TAG, "getPoleSiteSurveyReportsListFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		PoleSiteSurveyReport result = null;
		try {
			result = reports.get(0);
		} catch (Exception e2) {

		}

		return result;
	}

	public ArrayList<PoleSiteSurveyReport> getPoleSiteSurveyReportsListFromDB(String containerId, CallOutStatus callOutStatus) {
		DatabaseHandler db = null;
		ArrayList<PoleSiteSurveyReport> reports = null;

		try {
			db = DatabaseHandler.getInstance(this);

			reports = db.getPoleSiteSurveyListReport(containerId, callOutStatus);
		} catch (Exception e) {
			Log.e(TAG, "getPoleSiteSurveyReportsListFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return reports;
	}

	/**
	 * Inserts the report under the given container.
	 */
	public void insertPoleSiteSurveyReportToDB(String containerId, PoleSiteSurveyReport report) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);

			db.insertPoleSiteSurveyReport(containerId, report);

		} catch (Exception e) {
			Log.e(TAG, "insertPoleSiteSurveyReportToDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void updatePoleSiteSurveyReportToDB(String containerId, PoleSiteSurveyReport report) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.updatePoleSiteSurveyReport(containerId, report);
		} catch (Exception e) {
			Log.e(TAG, "updatePoleSiteSurveyReportToDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Overload without a container; which stored row it matches is decided by DatabaseHandler.
	 */
	public void updatePoleSiteSurveyReportToDB(PoleSiteSurveyReport report) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.updatePoleSiteSurveyReport(report);
		} catch (Exception e) {
			Log.e(TAG, "updatePoleSiteSurveyReportToDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	// ---------------------TMVisitReport functions----------------------
	public TMVisitsReport getTMVisitReportFromDB(String visitReportID) {
		// Null when not found or on failure.
		TMVisitsReport visitReport = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			visitReport = db.getTMVisitReport(visitReportID);
		} catch (Exception ex) {
			Log.e(TAG, "getTMVisitReportFromDB Caught Exception: " + ex.getMessage());
		}

		if (db != null)
			db.close();

		return visitReport;
	}

	public ArrayList<TMVisitsReport> getTMVisitReportListFromDB(String containerId) {
		DatabaseHandler db = null;
		ArrayList<TMVisitsReport> reports = null;
		try {
			db = DatabaseHandler.getInstance(this);
			reports = db.getTMVisitReports(containerId);
		} catch (Exception e) {
			Log.e(TAG, "getTMVisitReportListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return reports;
	}

	/**
	 * All off-site reports; the overload below limits them to one container.
	 */
	public ArrayList<TMVisitsOffSiteReport> getTMVisitOffSiteReportListFromDB() {
		DatabaseHandler db = null;
		ArrayList<TMVisitsOffSiteReport> reports = null;
		try {
			db = DatabaseHandler.getInstance(this);
			reports = db.getTMVisitOffSiteReports();
		} catch (Exception e) {
			Log.e(TAG, "getTMVisitOffSiteReportListFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return reports;
	}

	public ArrayList<TMVisitsOffSiteReport> getTMVisitOffSiteReportListFromDB(String containerId) {
		DatabaseHandler db = null;
		ArrayList<TMVisitsOffSiteReport> reports = null;
		try {
			db = DatabaseHandler.getInstance(this);

			reports = db.getTMVisitOffSiteReports(containerId);
		} catch (Exception e) {
			Log.e(TAG, "getTMVisitOffSiteReportListFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return reports;
	}

	/**
	 * Filters by the upload-ready flag; null on failure.
	 */
	public ArrayList<TMVisitsReport> getTMVisitReportListFromDB(Boolean readyToUpload) {
		DatabaseHandler db = null;
		ArrayList<TMVisitsReport> reports = null;
		try {
			db = DatabaseHandler.getInstance(this);
			reports = db.getTMVisitReports(readyToUpload);
		} catch (Exception e) {
			Log.e(TAG, "getTMVisitReportListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return reports;
	}

	public ArrayList<TMVisitsReport> getTMVisitReportListFromDB(SMVisitStatus status) {
		DatabaseHandler db = null;
		ArrayList<TMVisitsReport> reports = null;
		try {
			db = DatabaseHandler.getInstance(this);
			reports = db.getTMVisitReports(status);
		} catch (Exception e) {
			Log.e(TAG, "getTMVisitReportListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return reports;
	}

	/**
	 * A null or empty list skips the database.
	 */
	public void insertTMVisitReportListIntoDB(ArrayList<TMVisitsReport> TMVisitReportList) {
		if (TMVisitReportList != null && TMVisitReportList.size() > 0) {
			DatabaseHandler db = null;

			try {
				db = DatabaseHandler.getInstance(this);

				db.insertTMVisitReports(TMVisitReportList);

			} catch (Exception e) {
				Log.e(TAG, "insertTMVisitReportListIntoDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	/**
	 * Wraps the single report in a one-item list so it takes the same insertTMVisitReports path as
	 * batch inserts; a null report does nothing.
	 */
	public void insertTMVisitReportIntoDB(TMVisitsReport visitReport) {
		if (visitReport != null) {
			ArrayList<TMVisitsReport> TMVisitReportList = new ArrayList<TMVisitsReport>();
			TMVisitReportList.add(visitReport);

			DatabaseHandler db = null;

			try {
				db = DatabaseHandler.getInstance(this);

				db.insertTMVisitReports(TMVisitReportList);

			} catch (Exception e) {
				Log.e(TAG, "insertTMVisitReportIntoDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	/**
	 * The same one-item wrapping, for off-site reports.
	 */
	public void insertTMVisitOffSiteReportIntoDB(TMVisitsOffSiteReport visitReport) {
		if (visitReport != null) {
			ArrayList<TMVisitsOffSiteReport> TMVisitReportList = new ArrayList<TMVisitsOffSiteReport>();
			TMVisitReportList.add(visitReport);

			DatabaseHandler db = null;

			try {
				db = DatabaseHandler.getInstance(this);

				db.insertTMVisitOffSiteReports(TMVisitReportList);
			} catch (Exception e) {
				Log.e(TAG, "insertTMVisitOffSiteReportIntoDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	public void updateTMVisitReportListInDB(ArrayList<TMVisitsReport> TMVisitReportList) {
		if (TMVisitReportList != null && TMVisitReportList.size() > 0) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.updateTMVisitReports(TMVisitReportList);
			} catch (Exception e) {
				Log.e(TAG, "updateTMVisitReportListInDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	/**
	 * One-item list through updateTMVisitReports; a null report does nothing.
	 */
	public void updateTMVisitReportInDB(TMVisitsReport visitReport) {
		if (visitReport != null) {
			ArrayList<TMVisitsReport> TMVisitReportList = new ArrayList<TMVisitsReport>();
			TMVisitReportList.add(visitReport);

			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.updateTMVisitReports(TMVisitReportList);
			} catch (Exception e) {
				Log.e(TAG, "updateTMVisitReportInDB Caught Exception" + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	// ---------------------Operative functions----------------------
	public Operative getOperativeFromDB(String operativeGUID) {
		DatabaseHandler db = null;
		Operative operative = null;
		try {
			db = DatabaseHandler.getInstance(this);
			operative = db.getOperative(operativeGUID);

		} catch (Exception e) {
			Log.e(TAG, "getOperativeFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return operative;
	}

	/**
	 * Asks for operatives carrying any of the four flags NoChange, Updated, New and
	 * BothNewAndUpdated; rows with any other flag are not requested.
	 */
	public ArrayList<Operative> getOperativesListFromDB() {
		ArrayList<UpdateFlag> updateFlags = new ArrayList<UpdateFlag>();
		updateFlags.add(UpdateFlag.NoChange);
		updateFlags.add(UpdateFlag.Updated);
		updateFlags.add(UpdateFlag.New);
		updateFlags.add(UpdateFlag.BothNewAndUpdated);

		ArrayList<Operative> operatives = getOperativesListFromDB(updateFlags);
		return operatives;
	}

	public ArrayList<Operative> getOperativesListFromDB(UpdateFlag updateFlag) {
		DatabaseHandler db = null;
		ArrayList<Operative> operatives = null;
		try {
			db = DatabaseHandler.getInstance(this);

			operatives = db.getOperatives(updateFlag);
		} catch (Exception e) {

			Log.e(TAG, "getOperativesListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return operatives;
	}

	public ArrayList<Operative> getOperativesListFromDB(ArrayList<UpdateFlag> updateFlags) {
		DatabaseHandler db = null;
		ArrayList<Operative> operatives = null;
		try {
			db = DatabaseHandler.getInstance(this);
			operatives = db.getOperatives(updateFlags);
		} catch (Exception e) {
			Log.e(TAG, "getOperativesListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
		return operatives;
	}

	/**
	 * A null or empty list skips the database.
	 */
	public void insertOperativesListIntoDB(ArrayList<Operative> operatives) {
		if (operatives != null && operatives.size() > 0) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.insertOperatives(operatives);
			} catch (Exception e) {
				Log.e(TAG, "insertOperativesListIntoDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	/**
	 * Null on failure; the error log names getContractsListIntoDB.
	 */
	public ArrayList<Contract> getContractsListFromDB() {
		DatabaseHandler db = null;
		ArrayList<Contract> operatives = null;
		try {
			db = DatabaseHandler.getInstance(this);

			operatives = db.getContracts();
		} catch (Exception e) {

			Log.e(TAG, "getContractsListIntoDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
		return operatives;
	}

	public void insertContractsListIntoDB(ArrayList<Contract> contracts) {
		if (contracts != null && contracts.size() > 0) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.insertContracts(contracts);
			} catch (Exception e) {
				Log.e(TAG, "insertContractsListIntoDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	public void insertOperativeIntoDB(Operative operative) {
		Log.d(TAG, "Calling insertOperativeIntoDB");

		if (operative != null) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);

				db.insertOperative(operative);
			} catch (Exception e) {
				Log.e(TAG, "insertOperativeIntoDB Caught Exception" + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	public void updateOperativesListInDB(ArrayList<Operative> operatives) {
		Log.d(TAG, "Calling updateOperativesListInDB");

		if (operatives != null && operatives.size() > 0) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.updateOperatives(operatives);
			} catch (Exception e) {
				Log.e(TAG, "updateOperativesListInDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	/**
	 * Passes newId together with the operative to DatabaseHandler.updateOperative; a null
	 * operative does nothing.
	 */
	public void updateOperativeInDB(Operative operative, String newId) {
		Log.d(TAG, "Calling updateOperativeInDB");
		if (operative != null) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.updateOperative(operative, newId);
			} catch (Exception e) {
				Log.e(TAG, "updateOperativeInDB Caught Exception" + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	public void updateOperativeInDB(Operative operative) {
		Log.d(TAG, "Calling updateOperativeInDB");
		if (operative != null) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.updateOperative(operative);
			} catch (Exception e) {
				Log.e(TAG, "updateOperativeInDB Caught Exception" + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	/**
	 * Deletes every stored operative.
	 */
	public void removeAllOperativesFromDatabase() {
		Log.d(TAG, "Calling removeAllOperativesFromDatabase");
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteAllOperatives();
		} catch (Exception e) {
			Log.e(TAG, "removeAllOperativesFromDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Deletes every stored contract.
	 */
	public void removeAllContractsFromDatabase() {
		Log.d(TAG, "Calling removeAllContractsFromDatabase");
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteAllContracts();
		} catch (Exception e) {
			Log.e(TAG, "removeAllContractsFromDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public ArrayList<Operative> getVisitReportOperativesListFromDB() {
		DatabaseHandler db = null;
		ArrayList<Operative> operatives = null;
		try {
			db = DatabaseHandler.getInstance(this);
			operatives = db.getVisitReportOperatives();
		} catch (Exception ex) {
			Log.e(TAG, "getVisitReportOperativesListFromDB Caught Exception: " + ex.getMessage());
		}

		if (db != null)
			db.close();
		return operatives;
	}

	/**
	 * Returns a list even though it is given one GUID; null on failure.
	 */
	public ArrayList<Operative> getVisitReportOperativeFromDB(String operativeGUID) {
		DatabaseHandler db = null;
		ArrayList<Operative> operatives = null;
		try {
			db = DatabaseHandler.getInstance(this);
			operatives = db.getVisitReportOperative(operativeGUID);
		} catch (Exception ex) {
			Log.e(TAG, "getVisitReportOperativeFromDB Caught Exception: " + ex.getMessage());
		}

		if (db != null)
			db.close();
		return operatives;
	}

	public ArrayList<Operative> getVisitReportOperativesListFromDB(TMVisitsReport item) {
		DatabaseHandler db = null;
		ArrayList<Operative> operatives = null;
		try {
			db = DatabaseHandler.getInstance(this);
			operatives = db.getVisitReportOperatives(item);
		} catch (Exception ex) {
			Log.e(TAG, "getVisitReportOperativesListFromDB Caught Exception: " + ex.getMessage());
		}

		if (db != null)
			db.close();
		return operatives;
	}

	public ArrayList<Operative> getVisitReportOperativesListFromDB(String item) {
		DatabaseHandler db = null;
		ArrayList<Operative> operatives = null;
		try {
			db = DatabaseHandler.getInstance(this);
			operatives = db.getVisitReportOperatives(item);
		} catch (Exception ex) {
			Log.e(TAG, "getVisitReportOperativesListFromDB Caught Exception: " + ex.getMessage());
		}

		if (db != null)
			db.close();
		return operatives;
	}

	/**
	 * Deletes the operatives of one visit report through deleteAllVisitReportOperatives;
	 * removeAllVisitReportOperativesFromDatabase is the variant that takes no ID.
	 */
	public void removeVisitReportOperativesListFromDB(String visitReportID) {
		Log.d(TAG, "Calling removeVisitReportOperativesListIntoDB");
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteAllVisitReportOperatives(visitReportID);
		} catch (Exception e) {
			Log.e(TAG, "removeVisitReportOperativesListIntoDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Wraps one operative in a list and reuses the list insert; null does nothing.
	 */
	public void insertVisitReportOperativeIntoDB(String reportID, Operative op) {
		if (op != null) {
			ArrayList<Operative> ops = new ArrayList<Operative>();
			ops.add(op);
			this.insertVisitReportOperativesListIntoDB(reportID, ops);
		}
	}

	public void insertVisitReportOperativeIntoDB(TMVisitsReport item, Operative op) {
		if (op != null) {
			ArrayList<Operative> ops = new ArrayList<Operative>();
			ops.add(op);
			this.insertVisitReportOperativesListIntoDB(item, ops);
		}
	}

	/**
	 * Errors go to System.err rather than the Android log, as in several wrappers below.
	 */
	public void insertVisitReportOperativesListIntoDB(String reportID, ArrayList<Operative> operatives) {
		if (operatives != null && operatives.size() > 0) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);

				db.insertVisitReportOperatives(reportID, operatives);
			} catch (Exception e) {
				System.err.println("insertVisitReportOperativesListIntoDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	public void insertVisitReportOperativesListIntoDB(TMVisitsReport item, ArrayList<Operative> operatives) {
		if (operatives != null && operatives.size() > 0) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.insertVisitReportOperatives(item, operatives);
			} catch (Exception e) {
				System.err.println("insertVisitReportOperativesListIntoDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	public void updateVisitReportOperativesListInDB(String visitReportID, ArrayList<Operative> operatives) {
		if (operatives != null && operatives.size() > 0) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.updateVisitReportOperatives(visitReportID, operatives);
			} catch (Exception e) {
				System.err.println("updateVisitReportOperativesListInDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	public void updateVisitReportOperativesListInDB(TMVisitsReport visitReport, ArrayList<Operative> operatives) {
		if (operatives != null && operatives.size() > 0) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.updateVisitReportOperatives(visitReport, operatives);
			} catch (Exception e) {
				System.err.println("updateVisitReportOperativesListInDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	/**
	 * Defaults forExtraWork to false.
	 */
	public void updateVisitReportOperativeInDB(String visitReportID, Operative op) {
		updateVisitReportOperativeInDB(visitReportID, op, false);
	}

	/**
	 * A null operative does nothing; forExtraWork is passed through unchanged.
	 */
	public void updateVisitReportOperativeInDB(String visitReportID, Operative op, Boolean forExtraWork) {
		if (op != null) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.updateVisitReportOperative(visitReportID, op, forExtraWork);
			} catch (Exception e) {
				Log.e(TAG, "updateVisitReportOperativeInDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	public void updateTMVisitReportOperativeInDB(String visitReportID, Operative op) {
		if (op != null) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.updateTMVisitReportOperative(visitReportID, op);
			} catch (Exception e) {
				Log.e(TAG, "updateTMVisitReportOperativeInDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	public void updateVisitReportOperativeInDB(TMVisitsReport visitReport, Operative op) {
		if (op != null) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				db.updateVisitReportOperative(visitReport, op);
			} catch (Exception e) {
				Log.e(TAG, "updateVisitReportOperativeInDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	/**
	 * Clears the operatives of every visit report.
	 */
	public void removeAllVisitReportOperativesFromDatabase() {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteAllVisitReportOperatives();
		} catch (Exception e) {
			System.err.println("removeAllVisitReportOperativesFromDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	// ---------------------Task Briefing Sheet functions----------------------
	public ArrayList<TaskBriefingSheetData> getTBSReportListFromDB() {
		// Null on failure.
		DatabaseHandler db = null;
		ArrayList<TaskBriefingSheetData> items = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getTBSReports();

		} catch (Exception e) {
			Log.e(TAG, "getTBSReportListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Returns the first row for refId, or null when the query fails. get(0) sits outside the try,
	 * so a non-null empty list throws IndexOutOfBoundsException to the caller.
	 */
	public TaskBriefingSheetData getTBSReportFromDB(String refId) {
		DatabaseHandler db = null;
		ArrayList<TaskBriefingSheetData> items = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getTBSReport(refId);
		} catch (Exception e) {
			Log.e(TAG, "getTBSReportFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items != null ? items.get(0) : null;
	}

	public void insertTBSReportToDB(TaskBriefingSheetData taskBriefingSheetData) {
		if (taskBriefingSheetData != null) {

			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);

				db.insertTBSReport(taskBriefingSheetData);
			} catch (Exception e) {
				System.err.println("insertTBSReportToDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	public ArrayList<GCSurvey> getSurveyListFromDB() {
		DatabaseHandler db = null;
		ArrayList<GCSurvey> items = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getSurveys();

		} catch (Exception e) {
			Log.e(TAG, "getSurveyListFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * Same first-row rule as getTBSReportFromDB, the empty-list case included.
	 */
	public GCSurvey getSurveyFromDB(String id) {
		DatabaseHandler db = null;
		ArrayList<GCSurvey> items = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getSurvey(id);
		} catch (Exception e) {
			Log.e(TAG, "getSurveyFromDB Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();

		return items != null ? items.get(0) : null;
	}

	public void insertSurveyToDB(GCSurvey survey) {
		if (survey != null) {

			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);

				db.insertSurvey(survey);
			} catch (Exception e) {
				System.err.println("insertSurveyToDB Caught  Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	public void updateSurveyToDB(GCSurvey survey) {
		if (survey != null) {

			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);

				db.updateSurvey(survey);
			} catch (Exception e) {
				System.err.println("updateSurveyToDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	public void updateTBSReportInDB(TaskBriefingSheetData taskBriefingSheetData) {
		if (taskBriefingSheetData != null) {

			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);

				db.updateTBSReport(taskBriefingSheetData);
			} catch (Exception e) {
				System.err.println("updateTBSReportInDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	/**
	 * Overload that hands refId to the update alongside the data.
	 */
	public void updateTBSReportInDB(TaskBriefingSheetData taskBriefingSheetData, String refId) {
		if (taskBriefingSheetData != null) {

			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);

				db.updateTBSReport(taskBriefingSheetData, refId);
			} catch (Exception e) {
				System.err.println("updateTBSReportInDB Caught Exception: " + e.getMessage());
			}

			if (db != null)
				db.close();
		}
	}

	// ---------------------callback functions----------------------
	public void onLoginResultReceived(StringBuffer buff) {

	}

	/**
	 * This hook and the ones that follow do nothing here. A subclass overrides only those it
	 * needs, and calling one on an activity that did not override it has no effect.
	 */
	public void onConfigResultReceived(StringBuffer buff) {

	}

	public void onOperativesResultReceived(StringBuffer buff) {

	}

	public void onCalloutsResultReceived(StringBuffer buff) {

	}

	public void onCalloutUpdateResultReceived(CallOutReport callOutReport) {

	}

	public void onCalloutReportResultReceived(CallOutReport callOutReport) {

	}

	public void onCallOutActionResultReceived(CallOutReport callOutReport) {

	}

	public void onImageListUploadResultReceived(Boolean result) {

	}

	public void onCalloutsParserReceived(CallOutsResult calloutResult) {

	}

	public void onSiteListResultReceived(StringBuffer buff) {

	}

	public void onCalloutReportUpdateDone() {

	}

	public void onMainReportTaskFinished() {

	}

	public void onImageUploadProgressReceived(int progress) {

	}

	public void onImageUploadResultReceived(Boolean result) {

	}

	public void onQCCalloutReportResultReceived(SiteQCReport report) {

	}

	/**
	 * Receives the getGPSLocation result: provider "gps" with a real fix from the listener, or
	 * "UNKNOWN" with a zero location from the timeout, the latter on the timer's thread.
	 */
	public void onLocationReceived(String provider, Location gctLocation) {

	}

	public void onPolesSiteListResultReceived(StringBuffer buff) {

	}

	public void onCalculatePolesSitesDistanceTaskFinished() {

	}

	public void onPolesurveyReportResultReceived() {

	}

	public void onSMVisitsSiteListResultReceived(StringBuffer buff) {

	}

	public void onCalculateSMVisitsSitesDistanceTaskFinished() {

	}

	public void onOperativesUpdateReportResultReceived(boolean result) {

	}

	public void onOperativeOnSiteReportResultReceived() {

	}

	public void onSMVisitReportResultReceived() {

	}

	// Called when user register
	public void onRegisterResultReceived(StringBuffer buff) {

	}

	public void onTMVisitReportResultReceived(String visitID) {

	}

	public void onTMVisitOffSiteReportResultReceived(String visitID) {

	}

	public void onSMExtraWorksListResultReceived(StringBuffer buff) {

	}

	public void onCalculateSitesDistanceTaskFinished() {
	}

	public void setCalculateSitesDistanceTaskProgressPercent(Integer progressPercent) {
	}

	public void onSavePolesSitesToDBTaskFinished() {

	}

	public void setSavePolesSitesToDBTaskProgressPercent(Integer progressPercent) {

	}

	public void onSMReedBedVisitReportResultReceived() {

	}

	public void onSMSingleReedBedVisitReportResultReceived() {

	}

	public void setSortSMVisitsSitesByDateProgressPercent(Integer progressPercent) {

	}

	public void onSortSMVisitsSitesByDateTaskFinished(ArrayList<SMVisit> smVisitsSites) {

	}

	// Marker
	public void deleteMarkersFromDB() {
		// Deletes every stored marker; the overloads below narrow this to one asset, one site or
		// one marker ID.
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteMarkers();
		} catch (Exception e) {
			Log.e(TAG, "deleteMarkersFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void deleteMarkersFromDB(String assetId) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteMarkers(assetId);
		} catch (Exception e) {
			Log.e(TAG, "deleteMarkersFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void deleteSitesMarkersFromDB(String siteId) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteSitesMarkers(siteId);
		} catch (Exception e) {
			Log.e(TAG, "deleteMarkersFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void deleteMarkerFromDB(String markerId) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteMarker(markerId);
		} catch (Exception e) {
			Log.e(TAG, "deleteMarkerFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	// Shapes
	public void deleteShapesFromDB() {
		// Deletes all shapes; its error log reads deleteMarkersFromDB, as do the logs of the two
		// shape overloads below.
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteShapes();
		} catch (Exception e) {
			Log.e(TAG, "deleteMarkersFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void deleteShapesFromDB(String assetId) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteShapes(assetId);
		} catch (Exception e) {
			Log.e(TAG, "deleteMarkersFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void deleteSitesShapesFromDB(String siteId) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteSitesShapes(siteId);
		} catch (Exception e) {
			Log.e(TAG, "deleteMarkersFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public ArrayList<ExtendedMarker> getMarkersListFromDB() {
		DatabaseHandler db = null;
		ArrayList<ExtendedMarker> items = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getMarkers();
		} catch (Exception e) {
			Log.e(TAG, "getMarkersListFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	/**
	 * sentToServer is unboxed inside the try, so a null argument throws there, is logged, and null
	 * is returned.
	 */
	public ArrayList<ExtendedMarker> getMarkersListFromDB(Boolean sentToServer) {
		DatabaseHandler db = null;
		ArrayList<ExtendedMarker> items = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getMarkers(sentToServer.booleanValue());
		} catch (Exception e) {
			Log.e(TAG, "getMarkersListFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	public ExtendedMarker getMarkerFromDB(String markerId) {
		DatabaseHandler db = null;
		ExtendedMarker item = null;
		try {
			db = DatabaseHandler.getInstance(this);
			item = db.getMarker(markerId);
		} catch (Exception e) {
			Log.e(TAG, "getMarkersFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return item;
	}

	public ArrayList<ExtendedShape> getShapesListFromDB() {
		DatabaseHandler db = null;
		ArrayList<ExtendedShape> items = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getShapes();
		} catch (Exception e) {
			Log.e(TAG, "getShapesListFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	public ExtendedShape getShapesFromDB(String shapeID) {
		DatabaseHandler db = null;
		ExtendedShape item = null;
		try {
			db = DatabaseHandler.getInstance(this);
			item = db.getShape(shapeID);
		} catch (Exception e) {
			Log.e(TAG, "getShapesFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return item;
	}

	/**
	 * Takes a primitive boolean, unlike the marker overload, so there is no null case.
	 */
	public ArrayList<ExtendedShape> getShapesListFromDB(boolean sentToServer) {
		DatabaseHandler db = null;
		ArrayList<ExtendedShape> items = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getShapes(sentToServer);
		} catch (Exception e) {
			Log.e(TAG, "getShapesListFromDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	public void addMarkersToDB(ArrayList<ExtendedMarker> markers) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.insertMarkers(markers);
		} catch (Exception e) {

			Log.e(TAG, "addMarkersToDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void updateMarkerInDB(ExtendedMarker exMarker) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);

			db.updateMarker(exMarker);
		} catch (Exception e) {
			Log.e(TAG, "updateMarkerInDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void updateShapeInDB(ExtendedShape exShape) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);

			db.updateShape(exShape);
		} catch (Exception e) {
			Log.e(TAG, "updateShapeInDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void addShapesToDB(ArrayList<ExtendedShape> shapes) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.insertShapes(shapes);
		} catch (Exception e) {
			Log.e(TAG, "addShapesToDB Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void onSaveShapesToDatabaseCompleted(){
		
		
		
	}

	public void setSaveSitesToDBTaskProgressPercent(Integer progressPercent){
		
		
	}
	
	public void setSaveSitesToDBTaskProgressPercent(int counter, Site site){
		
		
	}

	public void onSaveSitesToDBTaskFinished(){
		
		
	}

	// Extra Works Action
	public ArrayList<ExtraWorkAction> getExtraWorksActionsFromDB() {
		// Null on failure; the error goes to System.err.
		Log.d(TAG, "Calling getExtraWorksActionsFromDB");
		DatabaseHandler db = null;
		ArrayList<ExtraWorkAction> items = null;
		try {

			db = DatabaseHandler.getInstance(this);

			items = db.getExtraWorksActions();
		} catch (Exception e) {
			System.err.println("Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	public ExtraWorkAction getExtraWorksActionFromDB(String extraWorkId) {
		Log.d(TAG, "Calling getExtraWorksActionFromDB");
		DatabaseHandler db = null;
		ExtraWorkAction item = null;
		try {

			db = DatabaseHandler.getInstance(this);

			item = db.getExtraWorksAction(extraWorkId);
		} catch (Exception e) {
			System.err.println("Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return item;
	}

	public ArrayList<ExtraWorkAdditionalCosts> getExtraWorkAdditionalCostsFromDB() {
		Log.d(TAG, "Calling getExtraWorkAdditionalCostsFromDB");
		ArrayList<ExtraWorkAdditionalCosts> addtionalCosts = null;
		DatabaseHandler db = null;
		try {

			db = DatabaseHandler.getInstance(this);

			addtionalCosts = db.getExtraWorksAdditionalCosts();
		} catch (Exception e) {
			System.err.println("Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return addtionalCosts;
	}

	/**
	 * A null reportID skips the database and returns null. Otherwise the first cost row is
	 * returned, and an empty result is caught and also gives null.
	 */
	public ExtraWorkAdditionalCosts getExtraWorkAdditionalCostsFromDB(String reportID) {
		Log.d(TAG, "Calling getExtraWorkAdditionalCostsFromDB");
		ExtraWorkAdditionalCosts additionalCosts = null;

		if (reportID != null) {
			DatabaseHandler db = null;
			try {
				db = DatabaseHandler.getInstance(this);
				additionalCosts = db.getExtraWorksAdditionalCosts(reportID).get(0);
			} catch (Exception e) {
				System.err.println("Caught Exception: " + e.getMessage());
			}
			if (db != null)
				db.close();
		}

		return additionalCosts;
	}

	/**
	 * Inserts the whole notes list in one call; failures are only logged.
	 */
	public void addTMReportNotestoDatabase(ArrayList<TMReportNotes> TMReportNotes_list) {
		Log.d(TAG, "Calling addTMReportNotestoDatabase");

		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.insertTMReportNotes(TMReportNotes_list);
		} catch (Exception e) {
			Log.e(TAG, "addTMReportNotestoDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void deleteTMReportNotesfromDatabase(String visitReportID) {
		Log.d(TAG, "Calling removeTMReportNotesfromDatabase");

		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteTMReportNotes(visitReportID);
		} catch (Exception e) {
			Log.e(TAG, "deleteTMReportNotesfromDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * String-key twin of the long-key deleteRowFromTable.
	 */
	public void deleteRowFromTable(String tablename, String keyID, String rowID) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteEntry(tablename, keyID, rowID);
		} catch (Exception e) {
			Log.e(TAG, "deleteRowFromTable Caught Exception" + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	/**
	 * Closes the handler only when cloaseDB is true, so a caller running several deletions in a
	 * row can keep it open and close it after the last.
	 */
	public void deleteRowFromTable(String tablename, String keyID, String rowID, boolean cloaseDB) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteEntry(tablename, keyID, rowID);
		} catch (Exception e) {
			Log.e(TAG, "deleteRowFromTable Caught Exception" + e.getMessage());
		}

		if (db != null && cloaseDB)
			db.close();
	}

	/**
	 * Null on failure.
	 */
	public ArrayList<LocationReport> getLocationReportFromDatabase() {
		DatabaseHandler db = null;
		ArrayList<LocationReport> items = null;
		try {
			db = DatabaseHandler.getInstance(this);
			items = db.getLocationReports();
		} catch (Exception e) {
			Log.e(TAG, "getLocationReportFromDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

		return items;
	}

	public void addLocationReportToDatabase(LocationReport locationReport) {
		DatabaseHandler db = null;

		try {
			db = DatabaseHandler.getInstance(this);
			db.insertLocationReport(locationReport);

		} catch (Exception e) {
			Log.e(TAG, "addLocationReportToDatabase Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();

	}

	/**
	 * Calls deleteVisitReportOperatives, a different DatabaseHandler method from the
	 * deleteAllVisitReportOperatives used by removeVisitReportOperativesListFromDB.
	 */
	public void deleteVisitReportOperativesFromDatabase(String visitReportID) {
		Log.d(TAG, "Calling deleteVisitReportOperativesFromDatabase  " + visitReportID);
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteVisitReportOperatives(visitReportID);
		} catch (Exception e) {
			System.err.println("Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	public void deleteVisitReportOperationsFromDatabase(String reportID) {
		Log.d(TAG, "Calling deleteVisitReportOperationsFromDatabase  " + reportID);
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(this);
			db.deleteVisitReportOperations(reportID);
		} catch (Exception e) {
			System.err.println("Caught Exception: " + e.getMessage());
		}

		if (db != null)
			db.close();
	}

	// -------------------locationTask functions-------------------
	public void onLocationReportUplaodTaskFinished() {

	}

	public void onGetDrivingDirectionsTaskFinished(Route route) {

	}

	public void onShapeUploadResultReceived(ExtendedShape shape) {

	}

	public void onShapeUploadResultReceived(ExtendedMarker exMarker) {

	}

	public void onContractsResultReceived(StringBuffer buff) {

	}

	public void onCheckInOnSiteTaskFinished(StringBuffer buff) {

	}

	public void onSmartWaterVisitsSiteListResultReceived(StringBuffer buff) {

	}

	public void onSmartWaterVisitReportResultReceived() {

	}

	public void onSmartWaterBottleReportResultReceived() {

	}

	public void onGooglePlaceResultsReceived(ArrayList<GooglePlace> nearByHospitals) {

	}

	public void onJSONDataUploadReceived(GeneralReportResult result) {

	}

	public void onSMExtraWorksAcceptedReportResultReceived(ExtraWorksActionResult result) {

	}

	public void onUploadAllOperativesOnSiteCompleted(Boolean result){
		
	}
	
	public void onUploadAllSMVisitReportsCompleted(Boolean result){
		
	}

	public void onSMVisitsSiteListErrorReceived(String message){
		
	}

	public void onSMVisitReportUploadProgressUpdate(boolean success, String message, Integer progressPercent){
		
	}

	public void onSmartWaterReportUploadProgressUpdate(boolean success, String message, Integer progressPercent){
		
	}

	public void onSmartWaterBottleReportUploadProgressUpdate(boolean success, String message, Integer progressPercent){
		
	}

	public void onSingleReedBedReportUploadProgressUpdate(boolean success, String message, Integer progressPercent){
		
	}

	public void onReedBedReportUploadProgressUpdate(boolean success, String message, Integer progressPercent){
		
	}

	public void onPhotoUploadProgressUpdate(boolean success, String message, Integer progressPercent){
		
	}
	
	public void onOperativesOnSiteUploadProgressUpdate(Integer progressPercent){
		
	}

	public void onFileDownloaded(){
		
	}
	
	public void onPowerWorksVisitsSiteListErrorReceived(String message){
		
	}

	/**
	 * Does nothing in this class, like the other update methods near it. The getters from here on
	 * return null and updateSMVisitReportInDB returns false, so callers must handle those defaults
	 * when no subclass overrides them.
	 */
	public void updateSmartWaterBottleReportIntoDB(SmartWaterBottle smartWaterBottle){
		
	}
	
	public void updateSmartWaterReportIntoDB(SmartWaterReport swr){
		
	}
	
	public ArrayList<SMReedBedReport> getSMReedBedVisitReportListFromDB(String visitId){
		return null;
	}

	public ArrayList<SMReedBedReport> getSMReedBedVisitReportListFromDB(SMVisitStatus status){
		return null;
	}

	public ArrayList<SmartWaterReport> getSmartWaterVisitReportListFromDB(SMVisitStatus status){
		return null;
	}

	public void updateSMReedBedVisitReportInDB(SMReedBedReport smrbr){
		
	}

	public ArrayList<SMSingleReedBedReport> getSMSingleReedBedVisitReportListFromDB(){
		return null;
	}

	public ArrayList<SmartWaterBottle> getSmartWaterBottleReportListFromDB(SMVisitStatus status){
		return null;
	}

	public SmartWaterReport getSmartWaterVisitReportFromDB(String visitID){
		return null;
	}

	public PowerWorksReport getPowerWorksVisitReportFromDB(String visitID){
		return null;
	}
	
	public ArrayList<PowerWorksReport> getSMPowerWorksReportsToUpload(){
		return null;
	}
	
	//-------------------Visit Report Operations functions-------------------
	public ArrayList<Operation> getVisitReportOperationsListFromDB(SMVisitsReport visitReport){
		return null;
	}
	
	public ArrayList<Operation> getVisitReportOperationsListFromDB(SmartWaterReport visitReport){
		return null;
	}
	
	public ArrayList<Operation> getVisitReportNoAccessOptionsListFromDB(SmartWaterReport visitReport){
		return null;
	}
	
	public ArrayList<Operation> getVisitReportNoAccessOptionsListFromDB(SMVisitsReport visitReport){
		return null;
	}
	
	/**
	 * Returns false here, and nothing is written.
	 */
	public boolean updateSMVisitReportInDB(SMVisitsReport smVisitReport){
		return false;
	}
	
	public SMReedBedReport getSMReedBedVisitReportFromDB(String visitID){
		return null;
	}
	
	public SMVisitsReport getSMVisitReportFromDB(String visitID){
		return null;
	}
	
	public SMVisitsReport getExtraWorksVisitReportFromDB(String visitID){
		return null;
	}
	
	public ArrayList<SMVisitsReport> getSMVisitReportListFromDB(String containerId, SMVisitStatus status){
		return null;
	}

	public ArrayList<SMVisitsReport> getSMVisitReportListFromDB(String containerId){
		return null;
	}

	public void OnSavePhotoToDatabase(Photo photo, int saveState){
		
	}

	public SMVisit getSMVisitFromDB(String visitID){
		return null;
	}

	public SMExtraWork getSMExtraWorkFromDB(String visitID){
		return null;
	}
	
	public void onExtraWorksReportUploadProgressUpdate(boolean success, String message, int progressPercent){
		
	}

	public void onAddCostsSelected(SMExtraWork currentExtraWork){
		
	}

	public void onNoAdditionalCostsSelected(SMExtraWork currentExtraWork){
		
	}

	public void onSMExtraWorkActionErrorReceived(String message){
		
	}

	public void onExtraWorkActionReportUploadProgressUpdate(boolean success, String message, Integer progressPercent){
		
	}
	
	public void onUploadAllExtraWorkActionReportsCompleted(Boolean result){
		
	}

	public void onSMExtraWorkAdditionalCostsErrorReceived(String message){
		
	}
	public void onUploadAllExtraWorkAdditionalCostsReportsCompleted(Boolean result){
		
	}

	public void onImageSavedCompleted(Boolean result, Photo photo, int taskID, String message){
		
	}

	public void updateQCReportListener(ArrayList<QuickCheckItem> qualityChecks){
		
	}
	
	public void onExtraWorkAdditionalCostsReportUploadProgressUpdate(boolean success, String message, int progressPercent){
		
	}
	
	public void onExtraWorkAdditionalCostsReportUploadProgressUpdate(Integer progressPercent){
		
	}
	
	// ------------------------location listener-------------------
	private class mylocationlistener implements LocationListener {

		/**
		 * Reports the first fix only. It unregisters through the shared lm and ll fields and shuts
		 * down the timeout timer before calling onLocationReceived, so the timeout cannot report
		 * as well. Because lm and ll are static, a newer getGPSLocation call on another activity
		 * replaces them.
		 */
		public void onLocationChanged(Location location) {
			Log.d(TAG, "onLocationChanged");
			if (lm != null)
				lm.removeUpdates(ll);
			if (timer != null)
				timer.shutdownNow();

			onLocationReceived("gps", location);
		}

		/**
		 * Provider changes are ignored; a provider switched off during a request is left to the
		 * timeout.
		 */
		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

	}

}
