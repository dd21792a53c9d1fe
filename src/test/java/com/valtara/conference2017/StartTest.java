/*
 * Runs the splash start-up against the cms server inherited from AgainstCms and checks what first
 * and later starts fetch and store. startApp takes the intent the splash screen starts, checks
 * that it opens SponsorScreen and launches that. databaseDownloads counts the GET /db/ requests
 * the server has logged during the test, so a start that downloads nothing leaves the count
 * unchanged. State is read back from the releaseInfo preferences, the sqlite files and images
 * under Host.DATA, the server's requests and devices, and the alert dialogs the splash screen
 * shows when it cannot go on.
 */
package com.valtara.conference2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gcm.GCMRegistrar;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AgainstCms {

	private Activity startApp() {
		Intent next = Host.splash();
		assertNotNull("the splash screen opens the next screen", next);
		assertEquals(SponsorScreen.class.getName(), next.getComponent().getClassName());
		return Host.launch(next);
	}

	private long databaseDownloads() {
		// The count is cumulative over the whole test. After the first start it is 4, and any
		// later start adds only what it downloads again.
		return cms.requests.stream().filter(r -> r.startsWith("GET /db/")).count();
	}

	@Test
	public void firstRunDownloadsTheConferenceAndOpensWelcome() {
		startApp();

		for (String db : new String[] { "MHL_Content", "content", "database-download", "conferenceInfo" }) {
			// Each of the four databases must exist with a non-zero length.
			assertTrue(db, new File(Host.DATA, db + ".sqlite").length() > 0);
		}
		SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		assertEquals(1, settings.getInt("releaseVersion", 0));
		assertEquals(20, settings.getInt("checklist", 0));
		assertEquals(1, settings.getInt("eventID", 0));
		assertEquals(1, settings.getInt("appID", 0));
		assertEquals(-1, settings.getInt("agendaID", 0));
		assertEquals("conference2017event", settings.getString("eventAPIKey", null));
		assertTrue("the first run asks the CMS for the release", cms.requests.contains("GET /device/api/release"));
		assertTrue("without a push token yet, it registers no device", cms.devices.isEmpty());

		// The images are fetched in the background after the sponsor screen opens, so the test
		// waits for all four files with a limit of 10000.
		assertTrue("the pictures the databases name are fetched", Host.idleUntil(() ->
				new File(Host.DATA, "background.png").exists() && new File(Host.DATA, "floorplan1.png").exists()
						&& new File(Host.DATA, "sponsor1.png").exists() && new File(Host.DATA, "sponsor2.png").exists(), 10000));

		Intent next = Host.nextStarted(5000);
		assertEquals(welcome.class.getName(), next.getComponent().getClassName());
		Host.launch(next);
	}

	@Test
	public void laterStartDownloadsTheDatabasesOnlyForANewRelease() {
		startApp();
		assertTrue(Host.idleUntil(() -> new File(Host.DATA, "sponsor1.png").exists(), 10000));
		assertEquals(4, databaseDownloads());

		// A REGISTRATION intent carrying the id device-1 is fed to GCMIntentService, and the test
		// waits until GCMRegistrar reports that id. The next start then has a token to register
		// the device with.
		Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "device-1");
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
		assertTrue(Host.idleUntil(() -> GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()).equals("device-1"), 5000));
		Activity sponsor = startApp();
		assertEquals("the same release downloads nothing again", 4, databaseDownloads());
		assertNotNull("the sponsor graphic shows", ((ImageView) sponsor.findViewById(R.id.floorplanImage)).getDrawable());
		assertTrue("a registered device is recorded", cms.devices.contains("conference2017app device-1 0"));

		cms.setRelease("2");
		startApp();
		// The count rises from 4 to 7, so the new release downloads three of the four database
		// files again.
		assertEquals("a new release downloads the three content files again", 7, databaseDownloads());
	}

	@Test
	public void noNetworkBeforeActivationSaysInternetError() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(splashscreen.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet Error", shadowOf(dialog).getTitle().toString());

		// A checklist of 20 is what a finished first run stores, as the first test shows. The app
		// still reports the error when it has this data but no activation.
		RuntimeEnvironment.getApplication().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).edit().putInt("checklist", 20).commit();
		Robolectric.buildActivity(splashscreen.class).setup();
		// A second dialog must have been shown; the first one still being the latest would not
		// count.
		assertTrue("the data of an earlier run, but no activation", ShadowAlertDialog.getLatestAlertDialog() != dialog);
		assertEquals("Internet Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void aReleaseThatIsNotANumberSaysDataDownloadError() {
		cms.setRelease("maintenance");
		// The release is fetched in the background, so the test waits for a dialog with a limit of
		// 10000.
		Robolectric.buildActivity(splashscreen.class).setup();
		assertTrue(Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		assertEquals("Data Downlaod Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
