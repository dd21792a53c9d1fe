/*
 * Tests for the venue's floor plans, the agenda pins on a static plan, the offline venue pages and
 * the Google maps. They also cover the web map, which needs a network. @Before starts the app and
 * waits up to 10 s for venue.html and floorplan2.png to arrive in the data folder, which the plan
 * and venue tests read. width tells floor images apart by their intrinsic width. map digs the
 * GoogleMap out of the support fragment. mobile replaces the device's networks with a mobile
 * network, connected or not, and a wifi network that is down.
 */
package com.valtara.conference2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MapsTest extends AgainstCms {

	@Before
	public void startApp() {
		Host.start();
		// The wait is for file presence only, and it returns after 10 s even if the files are
		// missing.
		Host.idleUntil(() -> new File(Host.DATA, "venue.html").exists() && new File(Host.DATA, "floorplan2.png").exists(), 10000);
	}

	static Intent screen(Class<? extends Activity> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	static int width(Activity a, int image) {
		return ((ImageView) a.findViewById(image)).getDrawable().getIntrinsicWidth();
	}

	static GoogleMap map(Activity a) {
		return ((SupportMapFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void theFloorPlanShowsItsFloorAndSwitches() {
		// Floor "-999" shows the 64 px image, and the first-floor button opens the 80 px image.
		Activity plan = Host.launch(screen(floorplan.class).putExtra("floor", "-999").putExtra("origin", "main"));
		assertEquals(64, width(plan, R.id.floorplanImage));
		TouchImageView image = (TouchImageView) plan.findViewById(R.id.floorplanImage);
		// The pointer with ID 0 goes down at (100,100), the pointer with ID 1 at (300,300), then
		// pointer index 0 lifts. ACTION_POINTER_UP carries no index bits here.
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = at[0].y = 100;
		at[1].x = at[1].y = 300;
		// The obtain arguments are down time, event time, action, pointer count, properties,
		// coordinates, meta and button state, x and y precision 1, then device, edge flags, source
		// and flags, all 0.
		image.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		image.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		image.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_POINTER_UP, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		at[1].x = at[1].y = 310;
		// The remaining pointer moves from 300 to 310. A pan from its own position gives x
		// translation 10, while one from the lifted pointer's 100 would give 210.
		image.onTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] { fingers[1] },
				new MotionEvent.PointerCoords[] { at[1] }, 0, 0, 1, 1, 0, 0, 0, 0));
		float[] moved = new float[9];
		image.getImageMatrix().getValues(moved);
		assertEquals("the finger that stays pans from where it is", 10f, moved[Matrix.MTRANS_X], 0.01f);
		Activity first = HomeTest.opens(plan, R.id.firstfloor, floorplan.class);
		assertEquals(80, width(first, R.id.floorplanImage));
		// From origin "main", back starts home.
		assertEquals(insightApp.class.getName(), HomeTest.opensIntent(first, R.id.backButton).getComponent().getClassName());
		Activity fromPage = Host.launch(screen(floorplan.class).putExtra("origin", "page"));
		fromPage.findViewById(R.id.backButton).performClick();
		// From origin "page", back finishes the screen instead.
		assertTrue(fromPage.isFinishing());
	}

	@Test
	public void agendaSessionsArePinnedOnThePlan() {
		// The agenda button on page 101 adds that session, which floorplanstatic on floor "-1"
		// then pins.
		Host.launch(PagesTest.page(pageLayoutFull.class, "101")).findViewById(R.id.agendaButton).performClick();
		Activity pins = Host.launch(screen(floorplanstatic.class).putExtra("floor", "-1"));
		assertNotNull(((ImageView) pins.findViewById(R.id.floorplanImage)).getDrawable());
		RelativeLayout container = (RelativeLayout) pins.findViewById(R.id.pinContainer);
		// Only one session is in the agenda, so exactly one pin is placed, at margins 40 and 60.
		assertEquals(1, container.getChildCount());
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
		assertEquals(40, at.leftMargin);
		assertEquals(60, at.topMargin);
		container.getChildAt(0).performClick();
		AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Opening Keynote", shadowOf(pin).getMessage().toString());
		// Pressing OK on the pin's dialog opens that session's page, which is started with pageID
		// 101.
		AgendaTest.pressOk(pin);
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("101", page.getStringExtra("pageID"));
	}

	@Test
	public void theVenuePagesOpenFromTheDataFolder() {
		Activity selector = Host.launch(screen(FloorplanSelector.class));
		Activity venue = HomeTest.opens(selector, R.id.venue, offlineMap.class);
		String link = venue.getIntent().getStringExtra("link");
		// The venue link points at venue.html in the app's data folder, and the WebView loads
		// exactly that link.
		assertEquals("file:///data/data/com.valtara.conference2017/venue.html", link);
		assertTrue(new File(Host.DATA, "venue.html").exists());
		assertEquals(link, shadowOf((WebView) venue.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("file:///data/data/com.valtara.conference2017/exhibition.html",
				HomeTest.opensIntent(selector, R.id.exhibition).getStringExtra("link"));
	}

	@Test
	public void theMapMarksEachPlaceAndTheListGivesDirections() {
		Activity all = Host.launch(screen(mapPageAll.class).putExtra("origin", "side"));
		List<MarkerOptions> markers = map(all).getMarkers();
		// Each place gets a marker carrying its title, its snippet and its latitude and longitude.
		assertEquals(2, markers.size());
		assertEquals("Congress Centre", markers.get(0).getTitle());
		assertEquals("Main venue", markers.get(0).getSnippet());
		assertEquals(59.3326, markers.get(0).getPosition().latitude, 1e-6);
		assertEquals(18.0649, markers.get(0).getPosition().longitude, 1e-6);
		// The camera target's latitude, 59.3268, is not the first marker's. It matches the place
		// the directions test reads below.
		assertEquals(59.3268, map(all).getCameraTarget().latitude, 1e-6);

		Activity list = Host.launch(screen(MapListing.class));
		assertEquals("Castle", ((android.widget.TextView) ListTap.row(list, 0).findViewById(R.id.infoText)).getText().toString());
		Intent directions = ListTap.tap(list, 0);
		// A row of the map list opens mapPageDisplayDirectons, with the row's subtitle passed as
		// an extra.
		assertEquals(mapPageDisplayDirectons.class.getName(), directions.getComponent().getClassName());
		assertEquals("Congress dinner", directions.getStringExtra("subtitle"));
		// The directions map marks the chosen place first.
		MarkerOptions place = map(Host.launch(directions)).getMarkers().get(0);
		assertEquals("Castle", place.getTitle());
		assertEquals(59.3268, place.getPosition().latitude, 1e-6);
	}

	/** A mobile network as a device names it, connected or not, and no wifi. */
	static void mobile(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		// newInstance takes no type name, so mTypeName is set by reflection to make getTypeName
		// give "MOBILE".
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		// All earlier networks are cleared first, so only this mobile network and the wifi entry
		// below remain.
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setActiveNetworkInfo(mobile);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		// Wifi is listed but disconnected, so mobile is the only network that can be up.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	@Test
	public void theWebMapShowsTheLocationOnlineOnly() {
		Intent location = screen(mapPageLayout.class).putExtra("lat", "59.3326").putExtra("longi", "18.0649").putExtra("origin", "page");
		mobile(true);
		Activity online = Host.launch(location);
		// Online, the WebView loads a URL that ends in the lat and longi extras joined by a comma.
		assertTrue(shadowOf((WebView) online.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("59.3326,18.0649"));
		mobile(false);
		Host.launch(location);
		// Offline, the screen shows this alert instead of loading the map.
		assertEquals("You need to be connected to the internet to view these pages.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
