/*
 * Robolectric tests for sending the day's times by e-mail and SMS, both reached through the
 * settings dialog of Main_Menu. Before each test a Mailer is started on port 0 with a mailbox file
 * in a temporary folder, and the JVM's plain HTTP proxy is pointed at its port; the e-mail tests
 * then read that file. The SMS tests read the shadow SmsManager, and a fake contacts provider
 * feeds the contact list.
 */
package en.hsh.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import en.hsh.fast.helper.PT;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import mailer.Mailer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendTimesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File box;
	private Mailer mailer;

	/** Contacts provider: Amina and Chen with one number each, Bilal with none. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Any URI whose path does not start with /data/phones is answered with the contacts
			// table, where has_phone_number marks who has a number.
			if (!uri.getPath().startsWith("/data/phones")) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number" });
				c.addRow(new Object[] { 7, "Amina", 1 });
				c.addRow(new Object[] { 8, "Bilal", 0 });
				c.addRow(new Object[] { 9, "Chen", 1 });
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "data1", "contact_id" });
			// A null selection argument returns every phone row; otherwise only the row whose
			// contact_id equals the first argument is returned.
			if (a == null || a[0].equals("7"))
				c.addRow(new Object[] { 1, "Amina", "5559876", 7 });
			if (a == null || a[0].equals("9"))
				c.addRow(new Object[] { 2, "Chen", "5554321", 9 });
			return c;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void startMailer() throws Exception {
		box = new File(tmp.getRoot(), "mailbox.txt");
		mailer = Mailer.start(0, box);
		// Routes the JVM's plain HTTP connections through the local Mailer; cleared after each
		// test so later tests connect directly.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(mailer.port()));
	}

	@After
	public void stopMailer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		mailer.stop();
	}

	/** Today's text with default settings: the next of sehar/iftaar by time of day, then both. */
	private static String times() {
		Calendar now = Calendar.getInstance();
		// These arguments equal the Settings defaults, so the expected text is right only while no
		// test has stored other values.
		PrayerTime1[] p = PT.getPrayerTimes(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DAY_OF_MONTH), 51.5074, -0.1278, 0, 0, 5);
		String sehar = p[0].getTime(), iftaar = p[4].getTime();
		String t = new SimpleDateFormat("HH:mm:ss").format(now.getTime());
		// Fixed-width zero-padded strings compare in time order, so 13:05:00 falls between
		// 04:00:00 and 20:30:00 and iftaar is next.
		String next = t.compareTo(sehar) >= 0 && t.compareTo(iftaar) < 0 ? "Iftaar Time " + iftaar
				: "Sehar Time " + sehar;
		// Spacing must match the sent text character for character.
		return "Next is " + next + "\nSehar Time is  " + sehar + "\nIftaar Time is " + iftaar;
	}

	private static Activity open(int button, Class<? extends Activity> job) {
		Main_Menu menu = Robolectric.buildActivity(Main_Menu.class).setup().get();
		menu.findViewById(R.id.textViewSettings).performClick();
		// The settings dialog starts the activity through the menu's context, so the menu's shadow
		// records it.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(job.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(job, next).setup().get();
	}

	private static TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	private TextView sendMail(Activity a, String to) throws InterruptedException {
		((EditText) a.findViewById(R.id.editTextPersonal)).setText(to);
		((EditText) a.findViewById(R.id.editTextTo)).setText("Ali");
		// editTextPersonal holds the recipient and editTextTo the sender name, as the To and From
		// lines of the expected mail show.
		a.findViewById(R.id.buttonSend).performClick();
		TextView notify = a.findViewById(R.id.textViewNotify);
		// Polls up to 100 times, 50 ms apart, until the status text appears.
		for (int i = 0; i < 100 && notify.getText().length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return notify;
	}

	@Test
	public void emailDeliversTimesToFriendAndClearsForm() throws Exception {
		Activity a = open(R.id.buttonSendMail, SendEmailNotification.class);
		String expected = times();
		assertEquals("email sent successfully", sendMail(a, "friend@example.com").getText().toString());
		assertEquals("", ((EditText) a.findViewById(R.id.editTextPersonal)).getText().toString());
		assertEquals("", ((EditText) a.findViewById(R.id.editTextTo)).getText().toString());
		String mail = new String(Files.readAllBytes(box.toPath()), "UTF-8");
		// The subject follows the same sehar/iftaar choice as the first line of the body.
		String subject = expected.startsWith("Next is Sehar") ? "Sehar Time" : "Iftaar Time";
		// The mailbox is expected to hold exactly this message followed by the separator line.
		assertEquals("To: friend@example.com\nFrom: Ali\nSubject: " + subject + "\n\n" + expected
				+ "\n-----\n", mail);
	}

	@Test
	public void emailToNonAddressIsReportedAndNotDelivered() throws Exception {
		Activity a = open(R.id.buttonSendMail, SendEmailNotification.class);
		assertEquals("email not sent successfully", sendMail(a, "friend").getText().toString());
		// The mailbox file is never created when the address is rejected.
		assertFalse(box.exists());
	}

	@Test
	public void smsSendsTimesToTypedNumber() {
		Activity a = open(R.id.buttonSendSms, SendSmsActivity.class);
		((EditText) a.findViewById(R.id.editTextPhoneNo)).setText("5551234");
		a.findViewById(R.id.buttonSend).performClick();
		assertEquals("SMS Sent!", ShadowToast.getTextOfLatestToast());
		assertEquals("5551234", lastSms().getDestinationAddress());
		assertEquals(times(), lastSms().getText());
	}

	@Test
	public void smsWithoutNumberReportsFailure() {
		Activity a = open(R.id.buttonSendSms, SendSmsActivity.class);
		// With the number field left empty, the failure toast is expected.
		a.findViewById(R.id.buttonSend).performClick();
		assertEquals("SMS faild, please try again later!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactListSendsTimesToTappedContact() {
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		Activity sms = open(R.id.buttonSendSms, SendSmsActivity.class);
		sms.findViewById(R.id.buttonShowList).performClick();
		Intent next = shadowOf(sms).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(ContactListActivity.class, next).setup().get();
		// Lets the list finish loading before its rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = a.findViewById(R.id.contactList);
		// Position 2 must show the third contact, the one with contact_id 9; the SMS is then
		// expected at the number the fake provider gives for that id.
		TextView row = list.getChildAt(2).findViewById(R.id.contactEntryText);
		assertEquals("Chen", row.getText().toString());
		list.performItemClick(row, 2, list.getItemIdAtPosition(2));
		assertEquals("5554321", lastSms().getDestinationAddress());
		assertEquals(times(), lastSms().getText());
	}
}
