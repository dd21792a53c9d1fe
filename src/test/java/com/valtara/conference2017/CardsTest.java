/*
 * Drives the business-card screens under Robolectric and checks what they store in
 * conferenceInfo.sqlite and what they post to the CMS stub. One test saves the delegate's own card
 * and reads the rendered QR image back with ZXing. The others feed CARD through scan to the
 * contact screen and to the exhibitor-lead screen, then list, open, edit, send and delete the
 * saved row. scan must be given an already launched screen, because it clicks that screen's button
 * and answers the activity the click started.
 */
package com.valtara.conference2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.dm.zbar.android.scanner.ZBarConstants;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardsTest extends AgainstCms {

	/**
	 * Thirteen ^-separated fields with empty ones between them. The tests expect the non-empty
	 * fields in the contact columns and the last field as an exhibitor's description, so moving a
	 * field here changes several expectations.
	 */
	static final String CARD = "Anna^Berg^Nordic Health^Cardiologist^^anna.berg@mail.example^+46 8 5550100^^^^^+46 70 7654321^NA";

	static String decode(ImageView view) throws Exception {
		// Assumes the view holds a BitmapDrawable; any other drawable fails the cast and the test
		// errors.
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// Copies the pixels row by row with a stride of the bitmap's width, giving
		// RGBLuminanceSource one ARGB int per pixel in reading order.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// PURE_BARCODE tells the reader the image holds only the code with nothing around it. If
		// no code is found, decode throws rather than returning null, so a missing or unreadable
		// image fails the test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	/** Plays the camera: the scanner answers the screen with a card. */
	static void scan(Activity screen, int button, String card) {
		// The camera feature is switched on before the click, so the screen sees a device that has
		// a camera.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Intent scanner = HomeTest.opensIntent(screen, button);
		assertEquals("com.dm.zbar.android.scanner.ZBarScannerActivity", scanner.getComponent().getClassName());
		// The result arrives as if the scanner had finished with RESULT_OK and the card text under
		// ZBarConstants.SCAN_RESULT, which is the form in which the screen receives a scan.
		shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(ZBarConstants.SCAN_RESULT, card));
	}

	@Test
	public void myCardIsSavedWithARealQrCode() throws Exception {
		Activity home = Host.launch(HomeTest.activate());
		// Reaches the own-card screen through the home screen's fourth slide button and then the
		// network screen, the same path a user takes.
		Activity card = HomeTest.opens(HomeTest.opens(home, R.id.slideButtonFour, network.class), R.id.comment, BusinessCardDetails.class);
		// The surname is already shown before any typing, so the form starts from details held for
		// the activated delegate.
		assertEquals("Berg", ((EditText) card.findViewById(R.id.surname)).getText().toString());
		((EditText) card.findViewById(R.id.mobile)).setText("+46 70 7654321");
		((EditText) card.findViewById(R.id.email)).setText("anna.berg.mail.example");
		// The first save uses an address without an @ and must be refused with a toast.
		card.findViewById(R.id.saveQRbutton).performClick();
		assertEquals("Please enter a valid email.", ShadowToast.getTextOfLatestToast());
		((EditText) card.findViewById(R.id.email)).setText("anna.berg@mail.example");
		card.findViewById(R.id.saveQRbutton).performClick();
		assertEquals("Your personal details and the QR code have been updated.", ShadowToast.getTextOfLatestToast());
		// HomeTest.query ends each row with a newline, so one stored card compares as CARD plus a
		// newline. The stored string keeps all thirteen fields, empty ones included.
		assertEquals(CARD + "\n", HomeTest.query("conferenceInfo.sqlite", "SELECT qrcodeString FROM personalBC"));
		// Decoding the image checks that the displayed QR code encodes exactly the stored string,
		// not merely that some image was set.
		assertEquals(CARD, decode((ImageView) card.findViewById(R.id.QRCode)));
	}

	@Test
	public void aScannedCardBecomesAContact() {
		Host.start();
		// The details screen is launched directly after Host.start, without going through
		// activation.
		Activity details = Host.launch(new Intent(RuntimeEnvironment.getApplication(), BusinessCardDetails.class));
		scan(details, R.id.qrreaderButton, CARD);
		assertEquals("The contact has been saved.", ShadowToast.getTextOfLatestToast());
		// Only the non-empty card fields reach the contact row; the query joins columns with a
		// pipe.
		assertEquals("Anna|Berg|Nordic Health|Cardiologist|anna.berg@mail.example|+46 8 5550100|+46 70 7654321\n",
				HomeTest.query("conferenceInfo.sqlite", "SELECT firstname, surname, company, position, email, phone, mobile FROM contacts"));
		Activity contacts = HomeTest.opens(details, R.id.viewcontactsButton, BusinessCardListing.class);
		// The listing shows the surname first, then a comma and the first name.
		assertEquals("Berg, Anna", ((android.widget.TextView) ListTap.row(contacts, 0).findViewById(R.id.link)).getText().toString());
		Activity contact = Host.launch(ListTap.tap(contacts, 0));
		assertTrue(Host.text(contact).contains("+46 70 7654321"));
		contact.findViewById(R.id.deleteButton).performClick();
		// An empty result means no contact row is left after the delete.
		assertEquals("", HomeTest.query("conferenceInfo.sqlite", "SELECT contactID FROM contacts"));
	}

	@Test
	public void exhibitorLeadsAreScannedEditedAndSent() {
		Host.start();
		Activity leads = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ExhibitorListing.class));
		scan(leads, R.id.qrreaderButton, CARD);
		assertEquals("The contact has been saved.", ShadowToast.getTextOfLatestToast());
		// The mobile column gets the card's mobile number and description gets the card's last
		// field.
		assertEquals("+46 70 7654321|NA\n", HomeTest.query("conferenceInfo.sqlite", "SELECT mobile, description FROM exhibitors"));
		// Saving the lead starts the next screen. It is taken from the application's queue of
		// started activities and launched so that its new row can be tapped.
		leads = Host.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		Intent open = ListTap.tap(leads, 0);
		Activity lead = Host.launch(open);
		((EditText) lead.findViewById(R.id.company)).setText("Nordic Health AB");
		lead.findViewById(R.id.save).performClick();
		// Saving twice checks that the second save updates the same row instead of inserting
		// another.
		lead.findViewById(R.id.save).performClick();
		assertEquals("The details have been updated.", ShadowToast.getTextOfLatestToast());
		// The expected id comes from the intent the list tap produced; 0 is only the default used
		// when the extra is missing.
		assertEquals("a second save keeps one row, under its id", open.getIntExtra("contactID", 0) + "|Nordic Health AB\n",
				HomeTest.query("conferenceInfo.sqlite", "SELECT contactID, company FROM exhibitors"));

		leads = HomeTest.opens(lead, R.id.backButton, ExhibitorListing.class);
		leads.findViewById(R.id.send).performClick();
		AlertDialog email = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(email).getView()).setText("sales@medtech.example");
		AgendaTest.pressOk(email);
		// The send completes in the background, so the test polls for up to ten seconds until the
		// stub has recorded the form.
		Host.idleUntil(() -> cms.form("/device/exhibitor") != null, 10000);
		// Contacts are posted as a record that starts with a pipe and separates fields with ^. It
		// carries the edited company, so the edit is what gets sent.
		assertTrue(cms.form("/device/exhibitor").get("contacts").startsWith("|Anna^Berg^Nordic Health AB^anna.berg@mail.example^"));

		// The lead screen opened before the send still works, and its delete removes the row.
		lead.findViewById(R.id.deleteButton).performClick();
		assertEquals("", HomeTest.query("conferenceInfo.sqlite", "SELECT contactID FROM exhibitors"));
	}
}
