package com.quadelix.apps.android.gcbase.task;

import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.maps.GeoPoint;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.object.Route;
import com.quadelix.apps.android.gcbase.object.RouteSegment;
import com.quadelix.apps.android.gcbase.service.NetService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Asks the directions service for a driving route from origin to destination off the main
 * thread, and hands the first route of the reply to
 * BaseActivity.onGetDrivingDirectionsTaskFinished on the main thread. When there is no route (no reply, a status other than OK, no routes or no
 * steps, or a reply that cannot be read) the callback gets null, so the map is drawn without a
 * route.
 */
public class GetDrivingDirectionsTask {

	public static final String TAG = "GetDrivingDirectionsTask";

	GetTask contentTask;
	LatLng origin;
	LatLng destination;
	private BaseActivity context;

	public GetDrivingDirectionsTask(BaseActivity ctx, LatLng from, LatLng to) {
		context = ctx;
		origin = from;
		destination = to;
	}

	public void startTask () {
		doRequest();
	}

	private void doRequest () {
		// Do a get
		contentTask = new GetTask();
		contentTask.execute();
	}

	private class GetTask extends AsyncTask<String, Integer, Route > {
		protected Route doInBackground(String... api) {
			Route route = null;
			try {
				String url = BaseConstants.DIRECTIONS_URL
						+ "?origin=" + toText(origin.latitude) + "," + toText(origin.longitude)
						+ "&destination=" + toText(destination.latitude) + "," + toText(destination.longitude);
				Log.d(TAG, "url = " + url);
				StringBuffer buff = NetService.httpRequest(url);
				route = parseRoute(buff.toString());
			} catch (Exception e) {
				Log.w(TAG, "Error getting directions: " + e.toString());
			}
			return route;
		}

		protected void onPostExecute(Route route) {
			// This runs on the main thread. The callback gets the route even when it is null.
			context.onGetDrivingDirectionsTaskFinished(route);
		}
	}

	/**
	 * Reads the first route of a directions reply: name = its summary, warning = its warnings
	 * joined by new lines ("" when there are none), one segment per step with the step's
	 * instruction as plain text, and the points = every step's start plus the last step's end.
	 * Returns null when the status is not OK or the reply has no steps.
	 */
	static Route parseRoute(String json) throws Exception {
		JSONObject reply = new JSONObject(json);
		String status = reply.optString("status");
		if (!"OK".equals(status)) {
			Log.w(TAG, "Directions status: " + status);
			return null;
		}
		JSONArray routes = reply.optJSONArray("routes");
		if (routes == null || routes.length() == 0) {
			return null;
		}
		JSONObject first = routes.getJSONObject(0);

		Route route = new Route();
		route.setName(first.optString("summary"));
		StringBuilder warning = new StringBuilder();
		JSONArray warnings = first.optJSONArray("warnings");
		if (warnings != null) {
			for (int i = 0; i < warnings.length(); i++) {
				if (warning.length() > 0) warning.append("\n");
				warning.append(warnings.getString(i));
			}
		}
		route.setWarning(warning.toString());

		GeoPoint end = null;
		JSONArray legs = first.optJSONArray("legs");
		for (int l = 0; legs != null && l < legs.length(); l++) {
			JSONArray steps = legs.getJSONObject(l).optJSONArray("steps");
			for (int s = 0; steps != null && s < steps.length(); s++) {
				JSONObject step = steps.getJSONObject(s);
				GeoPoint start = toGeoPoint(step.getJSONObject("start_location"));
				route.addPoint(start);
				route.addSegment(new RouteSegment(toPlainText(step.optString("html_instructions")), start));
				end = toGeoPoint(step.getJSONObject("end_location"));
			}
		}
		if (end == null) {
			return null;
		}
		route.addPoint(end);
		return route;
	}

	// Degrees to microdegrees, rounded: 51.5074 gives 51507400.
	private static GeoPoint toGeoPoint(JSONObject location) throws Exception {
		return new GeoPoint((int) Math.round(location.getDouble("lat") * 1E6),
				(int) Math.round(location.getDouble("lng") * 1E6));
	}

	// Drops the HTML tags and entities of an instruction and joins its lines with single spaces,
	// e.g. "Turn <b>left</b><div>Toll road</div>" gives "Turn left Toll road".
	@SuppressWarnings("deprecation")
	private static String toPlainText(String html) {
		return Html.fromHtml(html).toString().replaceAll("\\s+", " ").trim();
	}

	// A coordinate in plain decimal notation (0.0001 rather than 1.0E-4).
	private static String toText(double degrees) {
		return BigDecimal.valueOf(degrees).stripTrailingZeros().toPlainString();
	}
}
