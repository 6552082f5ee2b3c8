/*
 * Robolectric tests of the map screen: site markers and the camera target, the position kept after
 * leaving, items 0 to 3 of a site's options dialog (centre, route, navigation intent, check-in),
 * the long-press list of nearby sites with its distance check on check-in, and an error answer
 * from the directions service. Each test gets its main menu from mainWithSites, which logs in
 * through LoginJobsTest.logIn and waits for a known site row. The map is then opened from a site's
 * details or from the menu. Listeners are invoked directly on the GoogleMap taken from the map
 * fragment, and markers and list rows are found by the site name.
 */
package com.quadelix.apps.android.contractsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.quadelix.apps.android.contractsmanager.activity.MainMenuActivity;
import com.quadelix.apps.android.contractsmanager.activity.MapActivity;
import com.quadelix.apps.android.contractsmanager.activity.QuickCheckActivity;
import com.quadelix.apps.android.stubs.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

	/** Logs in as jsmith and waits for the four sites in the list. */
	private static Activity mainWithSites() throws Exception {
		// The wait looks for one known site name rather than just a non-empty adapter, so the rows
		// hold real site names before tests look them up by name.
		final Activity main = LoginJobsTest.logIn("jsmith", "secret1");
		assertTrue(main instanceof MainMenuActivity);
		AppLauncher.waitFor(() -> indexIn((ListView) main.findViewById(R.id.callOutsListView), "Kennet Lock Offices") >= 0);
		return main;
	}

	/** The position of the row showing the named site in a list of sites, or -1. */
	private static int indexIn(ListView list, String name) {
		// A null list or null adapter falls through the loop condition to -1 instead of throwing.
		ListAdapter adapter = list == null ? null : list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is built fresh by getView with a null convertView, so the lookup does not
			// depend on rows the ListView has laid out. The name is read from content_subtitle.
			TextView row = (TextView) adapter.getView(i, null, list).findViewById(R.id.content_subtitle);
			if (name.equals(row.getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/** Opens the map from the main menu's map item. */
	private static Activity openMap(Activity main) throws Exception {
		// The menu item is clicked through the activity shadow; the wait returns once MapActivity
		// is in front.
		shadowOf(main).clickMenuItem(R.id.action_map);
		return AppLauncher.waitFor(() -> AppLauncher.front() instanceof MapActivity);
	}

	private static GoogleMap mapOf(Activity map) {
		// The extended map from the androidmapsextensions fragment is used because its GoogleMap
		// offers getMarkers, getPolylines and the listener getters these tests call.
		return ((SupportMapFragment) ((MapActivity) map).getSupportFragmentManager().findFragmentById(R.id.map)).getExtendedMap();
	}

	private static Marker marker(GoogleMap map, String title) {
		// Returns the first marker with the exact title. A missing one fails the test with the
		// full marker list in the message.
		for (Marker m : map.getMarkers()) {
			if (title.equals(m.getTitle())) {
				return m;
			}
		}
		throw new AssertionError(title + " not on the map: " + map.getMarkers());
	}

	private static Location location(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		return l;
	}

	/** Taps the site marker's info window and picks an item of the options dialog. */
	private static void infoWindowOption(GoogleMap map, String site, int item) {
		// Calls the info-window listener with the site's marker, then clicks the item by index in
		// the AlertDialog that call opened.
		map.getOnInfoWindowClickListener().onInfoWindowClick(marker(map, site));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Long-presses the map at a point, picks the site in "Nearest sites" and an item of its options dialog. */
	private static void nearestSiteOption(GoogleMap map, LatLng point, String site, int item) {
		// The long press opens a dialog whose sitesList lists sites. Clicking a row by name opens
		// an options dialog whose items are picked by the same indexes as the info window's.
		map.getOnMapLongClickListener().onMapLongClick(point);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.sitesList);
		list.performItemClick(null, indexIn(list, site), 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void mapShowsSitesCentredOnSiteThenOnSavedPosition() throws Exception {
		final Activity main = mainWithSites();
		ListView sites = (ListView) main.findViewById(R.id.callOutsListView);
		// Picking a site in the main list shows its details with a map button; the map opened from
		// there is centred on that site.
		sites.performItemClick(null, indexIn(sites, "Oakwood Medical Centre"), 0);
		AppLauncher.waitFor(() -> main.findViewById(R.id.btnMap) != null);
		main.findViewById(R.id.btnMap).performClick();
		Activity map = AppLauncher.waitFor(() -> AppLauncher.front() instanceof MapActivity);
		GoogleMap gm = mapOf(map);
		List<String> shown = new ArrayList<String>();
		for (Marker m : gm.getMarkers()) {
			shown.add(m.getTitle() + " / " + m.getSnippet());
		}
		// All four sites become markers, each titled with the site name and with a second name as
		// snippet.
		assertEquals(4, shown.size());
		assertTrue(shown.toString(), shown.contains("Oakwood Medical Centre / Barker & Sons Ltd"));
		assertTrue(shown.toString(), shown.contains("Kennet Lock Offices / Thames Valley Estates"));
		// The camera is centred on the chosen site's coordinates at zoom 17.
		assertEquals(51.4112, gm.getCameraPosition().target.latitude, 1e-9);
		assertEquals(-0.8339, gm.getCameraPosition().target.longitude, 1e-9);
		assertEquals(17f, gm.getCameraPosition().zoom, 0f);
		assertTrue(gm.getMapType() == 4 && gm.isMyLocationEnabled() && !gm.isTrafficEnabled());

		// Leaving the map saves its position; the map item then opens it there.
		map.onBackPressed();
		// Reopening from the menu item names no site, yet the camera returns to the same point,
		// compared here only to 1e-5. The four markers are shown again.
		AppLauncher.waitFor(() -> AppLauncher.front() == main);
		gm = mapOf(openMap(main));
		assertEquals(4, gm.getMarkers().size());
		assertEquals(51.4112, gm.getCameraPosition().target.latitude, 1e-5);
		assertEquals(-0.8339, gm.getCameraPosition().target.longitude, 1e-5);
	}

	@Test
	public void infoWindowOptionsCentreRouteNavigateAndCheckIn() throws Exception {
		final Activity map = openMap(mainWithSites());
		GoogleMap gm = mapOf(map);
		// Item 0 centres the camera on the site.
		infoWindowOption(gm, "Oakwood Medical Centre", 0);
		assertEquals(51.4112, gm.getCameraPosition().target.latitude, 1e-9);
		assertEquals(-0.8339, gm.getCameraPosition().target.longitude, 1e-9);

		// Item 1 takes the start of the route from the map's own position, so a position is set
		// first. Without one, the later test gets only a toast.
		gm.setMyLocation(location(51.4236, -0.9862));
		infoWindowOption(gm, "Oakwood Medical Centre", 1);
		// The route arrives asynchronously, so the test waits for its single polyline. It also
		// adds a marker titled "start lat,lng to site lat,lng".
		AppLauncher.waitFor(() -> mapOf(map).getPolylines().size() == 1);
		assertNotNull(marker(gm, "51.4236,-0.9862 to 51.4112,-0.8339"));
		List<String> steps = new ArrayList<String>();
		// Step markers are told apart from site markers by their map_pin icon. There are three,
		// the first a heading instruction and the last the arrival.
		for (Marker m : gm.getMarkers()) {
			if (m.getIcon().getResourceId() == R.drawable.map_pin) {
				steps.add(m.getTitle());
			}
		}
		assertEquals(3, steps.size());
		assertTrue(steps.get(0), steps.get(0).startsWith("Head south for"));
		assertEquals("Arrive at the destination", steps.get(2));
		// The route line has four points, and the last is the site's own position.
		List<LatLng> line = gm.getPolylines().get(0).getPoints();
		assertEquals(4, line.size());
		assertEquals(51.4112, line.get(3).latitude, 1e-6);
		assertEquals(-0.8339, line.get(3).longitude, 1e-6);

		// Item 2 leaves the app. AppLauncher.outsideIntents collects the ACTION_VIEW intent whose
		// google.navigation URI holds the site's lat,lng.
		infoWindowOption(gm, "Oakwood Medical Centre", 2);
		AppLauncher.waitFor(() -> !AppLauncher.outsideIntents.isEmpty());
		Intent nav = AppLauncher.outsideIntents.get(0);
		assertEquals(Intent.ACTION_VIEW, nav.getAction());
		assertEquals("google.navigation:q=51.4112,-0.8339", nav.getDataString());

		// Item 3 opens QuickCheckActivity with the site's SITE_ID, and the map finishes.
		infoWindowOption(gm, "Oakwood Medical Centre", 3);
		Activity check = AppLauncher.waitFor(() -> AppLauncher.front() instanceof QuickCheckActivity);
		assertEquals("GC1003", check.getIntent().getStringExtra("SITE_ID"));
		assertTrue(map.isFinishing());
	}

	@Test
	public void longPressOnSiteRefusesFarSiteAndAcceptsNearOne() throws Exception {
		Activity main = mainWithSites();
		// Every location provider gets the same last known position before the map opens,
		// whichever provider the app reads.
		LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : lm.getAllProviders()) {
			shadowOf(lm).setLastKnownLocation(provider, location(51.4236, -0.9862));
		}
		Activity map = openMap(main);
		GoogleMap gm = mapOf(map);

		// A long press at the phone's own position lists three sites, one fewer than the four
		// markers on the map.
		gm.getOnMapLongClickListener().onMapLongClick(new LatLng(51.4236, -0.9862));
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.sitesList);
		assertEquals(3, list.getAdapter().getCount());
		// Check-in to this site is refused with a toast, and the map stays open.
		list.performItemClick(null, indexIn(list, "Kennet Lock Offices"), 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("Too far from site, you can't check in from a distance.", ShadowToast.getTextOfLatestToast());
		assertFalse(map.isFinishing());

		// Another site, picked the same way from the same point, is accepted and opens the check
		// with its own id.
		nearestSiteOption(gm, new LatLng(51.4236, -0.9862), "Longwater Retail Units", 3);
		Activity check = AppLauncher.waitFor(() -> AppLauncher.front() instanceof QuickCheckActivity);
		assertEquals("GC1002", check.getIntent().getStringExtra("SITE_ID"));
	}

	@Test
	public void nearestSiteDirectionsWaitForAFixAndGoToThePickedSite() throws Exception {
		final Activity map = openMap(mainWithSites());
		GoogleMap gm = mapOf(map);
		// A marker is clicked first so the test can show that the directions go to the site picked
		// from the list, not to this marker.
		gm.getOnMarkerClickListener().onMarkerClick(marker(gm, "Oakwood Medical Centre"));
		LatLng here = new LatLng(51.4236, -0.9862);
		// With no position on the map yet, item 1 only shows the establishing-location toast.
		nearestSiteOption(gm, here, "Kennet Lock Offices", 1);
		assertEquals("Establishing your location...", ShadowToast.getTextOfLatestToast());
		// Once the map has a position, the same choice draws the route, whose last point is the
		// picked site.
		gm.setMyLocation(location(here.latitude, here.longitude));
		nearestSiteOption(gm, here, "Kennet Lock Offices", 1);
		AppLauncher.waitFor(() -> mapOf(map).getPolylines().size() == 1);
		List<LatLng> line = gm.getPolylines().get(0).getPoints();
		assertEquals(51.4530, line.get(line.size() - 1).latitude, 1e-6);
		assertEquals(-0.9650, line.get(line.size() - 1).longitude, 1e-6);
	}

	@Test
	public void directionsErrorStatusDrawsNoRoute() throws Exception {
		final Activity map = openMap(mainWithSites());
		GoogleMap gm = mapOf(map);
		// A latitude beyond 90 is no lat,lng: the directions service answers with an error status.
		gm.setMyLocation(location(95, -0.9862));
		infoWindowOption(gm, "Oakwood Medical Centre", 1);
		// The progress bar shows while the directions request runs and hides when it ends. The
		// error answer leaves no polyline and no step markers beyond the four sites.
		final View progress = map.findViewById(R.id.mainProgressBar);
		assertEquals(View.VISIBLE, progress.getVisibility());
		AppLauncher.waitFor(() -> progress.getVisibility() != View.VISIBLE);
		assertEquals(0, gm.getPolylines().size());
		assertEquals(4, gm.getMarkers().size());
	}
}
