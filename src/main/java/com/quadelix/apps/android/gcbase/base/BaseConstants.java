package com.quadelix.apps.android.gcbase.base;

/**
 * Settings shared by the apps built on gcbase: the service addresses, the file downloads, the
 * bandwidth options of the network settings dialog, the check-in distance and the request
 * parameter names used by the uploads.
 */
public class BaseConstants {

	/**
	 * The one server setting. It is read once from the system property gc.server.url, e.g.
	 * "http://localhost:8080"; every address below is built on it. A trailing "/" is dropped so
	 * the paths below are not doubled.
	 */
	private static final String SERVER_URL = trimTrailingSlash(System.getProperty("gc.server.url", "http://localhost:8080"));

	// Service base addresses. The callers append "?q=<request>&key=value..." to these.
	public static final String CONTENT_CONTRACT_MANAGER_SERVICE_BASE_URL = SERVER_URL + "/contractsmanager/";
	public static final String CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL = SERVER_URL + "/summermaintenance/";
	public static final String CONTENT_EXTRA_WORKS_MAINTENANCE_SERVICE_BASE_URL = SERVER_URL + "/extraworks/";

	// Driving directions service, asked with "?origin=lat,lng&destination=lat,lng".
	public static final String DIRECTIONS_URL = SERVER_URL + "/directions/json";

	// The team's terms and conditions, saved under the same name on the SD card.
	public static final String TEAM_CONTRACT_FILE = "TermsAndConditions.pdf";

	/**
	 * Minimum download speeds in KB/Sec offered by the network settings dialog, in the order of
	 * its radio buttons radioNetwork0, radioNetwork1, radioNetwork2 and radioNetwork99. The last
	 * one stands for "Network disabled": no measured speed reaches it.
	 */
	public static final float[] BANDWIDTH_SETTINGS_OPTIONS = { 5f, 25f, 100f, Float.MAX_VALUE };

	/**
	 * The chosen minimum download speed in KB/Sec. It starts at the lowest option and is set by
	 * the network settings dialog.
	 */
	public static float BANDWIDTH_MINIMUM_SETTINGS = BANDWIDTH_SETTINGS_OPTIONS[0];

	// Largest distance in metres between the current fix and a site for checking in on it.
	public static final double MAX_DISTANCE_TO_CHECKIN_ON_SITE = 500.0;

	// Request parameter names.
	public static final String API_IS_EXTRA_WORK = "isExtraWork";
	public static final String API_WIP_NUMBER = "wipNumber";
	public static final String API_WORK_ID = "workID";
	public static final String API_REPORT_ACCEPTED = "accepted";
	public static final String API_REPORT_ETA = "eta";
	public static final String API_REPORT_REASON = "reason";

	/**
	 * Address of a file on the server. A null name gives the terms and conditions file, which is
	 * also the file the bandwidth test downloads.
	 */
	public static String get_DOWNLOAD_FILE_URL(String fileName) {
		return SERVER_URL + "/files/" + (fileName == null ? TEAM_CONTRACT_FILE : fileName);
	}

	private static String trimTrailingSlash(String url) {
		String result = url.trim();
		while (result.endsWith("/")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
}
