/*
 * Drives hotword._processcommand with spoken commands and checks three results: the activity
 * intent each command starts, the last line starter's TTS speaks, and any toast. Each test calls
 * hotword() to write the settings and create starter, then hotword. Some tests first seed a
 * contacts provider, launcher apps or a media row. run() executes a command, drains the main
 * looper so posted work finishes, then pops the next started activity. A command that starts
 * nothing therefore yields null.
 */
package com.alreren.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.service.notification.NotificationListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import anywheresoftware.b4a.objects.NotificationListenerWrapper;

/** The command router of hotword, run on a created hotword service with the starter created first. */
public class CommandsTest extends AppProcess {
	/** The phone's contacts: one, "Mom", with one number. */
	public static class Contacts extends ContentProvider {
		/**
		 * Returning true reports the provider as loaded; there is no state to set up because every
		 * query builds its row afresh.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// MatrixCursor.addRow throws unless the row has exactly as many values as the
			// projection has columns, so this works only for callers asking for three columns on a
			// contact lookup and two on a "phones" lookup.
			MatrixCursor c = new MatrixCursor(p);
			// Values fill the caller's columns by position: a phones URI gets the number and "2",
			// any other URI gets 7, "Mom" and 1, whatever the columns are named.
			c.addRow(u.getPath().contains("phones") ? new Object[] { "+15550001111", "2" } : new Object[] { 7, "Mom", 1 });
			return c;
		}

		/**
		 * The remaining overrides do nothing, since the commands only read contacts.
		 */
		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	private void hotword() throws Exception {
		// Settings go to disk before either service is created, so they are in place when the
		// services are created; "chkcommandscr" "1" matters because HotwordTest shows "0" makes
		// hotword stop itself.
		settings("basic settings.txt", "language", "en", "chkcommandscr", "1");
		// Makes the shadow TTS report English as available so starter's speech can be read back
		// through said().
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
		// Only create() runs for both services; neither gets onStartCommand here, unlike
		// HotwordTest.up().
		Robolectric.buildService(starter.class).create();
		Robolectric.buildService(hotword.class).create();
	}

	/** Runs the command; the activity it started, or null. */
	private Intent run(String command) throws Exception {
		hotword._processcommand(command);
		// Drained before reading, so an activity started from posted work is still seen as this
		// command's result.
		idle();
		// getNextStartedActivity removes the intent it returns, so a command that starts two
		// activities leaves the second for the caller to pop.
		return shadowOf(app).getNextStartedActivity();
	}

	private static String said() {
		List<String> s = spoken();
		// Spoken lines accumulate across commands, so a command that says nothing leaves the
		// previous command's line as the result.
		return s.isEmpty() ? null : s.get(s.size() - 1);
	}

	/**
	 * Installs a package whose launcher activity is "<pkg>.A" with the given label, so the app is
	 * both listed and resolvable by a MAIN/LAUNCHER query.
	 */
	private void install(String pkg, String label) throws Exception {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.nonLocalizedLabel = label;
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.installPackage(p);
		ComponentName c = new ComponentName(pkg, pkg + ".A");
		pm.addActivityIfNotPresent(c);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(c, f);
	}

	@Test
	public void callsAContactByName() throws Exception {
		// Registered before the services are created, on the authority the contacts URIs use.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		hotword();
		Intent in = run("call mom");
		assertEquals(Intent.ACTION_CALL, in.getAction());
		assertEquals("tel:+15550001111", in.getDataString());
		assertEquals("Calling mom", said());
		// A prefix of the name still finds the contact and the same number.
		assertEquals("tel:+15550001111", run("call mo").getDataString());
		// No contact matches, so no call intent is started and only the apology is spoken.
		assertNull(run("call bob"));
		assertEquals("Sorry, , but no such contact found.", said());
	}

	@Test
	public void opensAnAppByPackageOrLabel() throws Exception {
		install("com.google.android.gm", "Gmail");
		install("a.calc", "Calculator");
		// Two labels contain "Calculator", so "open calculator" is expected to launch both.
		install("b.calc", "Sci Calculator");
		install("c.clock", "Clock");
		hotword();
		// The label matches whatever its case, and the intent names the package's launcher
		// activity.
		assertEquals("com.google.android.gm.A", run("open gmail").getComponent().getClassName());
		assertNull(run("open youtube"));
		assertEquals("App not found", said());
		// Both matches are started in an order the test does not fix, hence the set; the next line
		// shows no third app starts.
		assertEquals(Set.of("a.calc", "b.calc"), Set.of(run("open calculator").getPackage(), shadowOf(app).getNextStartedActivity().getPackage()));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("Opening calculator", said());
	}

	@Test
	public void sharesTextToWhatsApp() throws Exception {
		hotword();
		Intent in = run("whatsapp hello");
		assertEquals(Intent.ACTION_SEND, in.getAction());
		assertEquals("text/plain", in.getType());
		assertEquals("com.whatsapp/.ContactPicker", in.getComponent().flattenToShortString());
		// The words after the command word, leading space kept, become the shared text.
		assertEquals(" hello", in.getStringExtra(Intent.EXTRA_TEXT));
		// Asking for a call over the other service starts nothing and only speaks the usage hint.
		assertNull(run("call mom on skype"));
		assertEquals(", say: Skype 'name of person' to skype the person.", said());
	}

	@Test
	public void takesAPictureIntoDcimCamera() throws Exception {
		hotword();
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		Intent in = run("take a picture");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, in.getAction());
		Uri out = in.getParcelableExtra("output");
		// The capture output is a file ending in pic.jpg inside DCIM/Camera, and the command
		// creates that folder.
		assertEquals(dir.getPath(), new File(out.getPath()).getParent());
		assertTrue(out.getPath().endsWith("pic.jpg") && dir.isDirectory());
		in = run("selfie");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, in.getAction());
		// The selfie form adds the camera-facing extra with value 1.
		assertEquals(1, in.getIntExtra("android.intent.extras.CAMERA_FACING", 0));
		// With activity checking on, the capture intent cannot resolve, and the command answers
		// with a toast instead of starting anything.
		shadowOf(app).checkActivities(true);
		run("take a picture");
		assertEquals("Camera is not available.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void capturesMainsScreen() throws Exception {
		hotword();
		run("take a screenshot");
		// Before main exists there is no screen to capture, so one of several error lines is
		// spoken; the pattern accepts any of them.
		assertTrue(said().matches(", (maybe i am|an internal|illegal|error looping|data encryption).*"));
		// Once main is set up and laid out, the capture succeeds and exactly one PNG is written to
		// Screenshots.
		Robolectric.buildActivity(main.class).setup();
		run("take a screenshot");
		assertEquals("Screenshot captured, ", said());
		String[] png = new File(Environment.getExternalStorageDirectory(), "Screenshots").list();
		assertEquals(1, png.length);
		assertTrue(png[0].endsWith(".png"));
	}

	@Test
	public void setsATimer() throws Exception {
		hotword();
		Intent in = run("set a timer for 5 minutes");
		assertEquals("android.intent.action.SET_TIMER", in.getAction());
		// Lengths are sent in seconds: 5 minutes is 5 x 60 = 300.
		assertEquals(300, in.getIntExtra("android.intent.extra.alarm.LENGTH", 0));
		// A fractional hour is accepted: 1.5 x 3600 = 5400.
		assertEquals(5400, run("set a timer for 1.5 hours").getIntExtra("android.intent.extra.alarm.LENGTH", 0));
	}

	@Test
	public void showsAndSetsAlarms() throws Exception {
		hotword();
		assertEquals("android.intent.action.SHOW_ALARMS", run("show alarms").getAction());
		Intent in = run("wake me up at 7:30");
		assertEquals("android.intent.action.SET_ALARM", in.getAction());
		// Hour and minute are read from the H:MM text after the trigger words, with or without
		// "at" or "for".
		assertEquals(7, in.getIntExtra("android.intent.extra.alarm.HOUR", -1));
		assertEquals(30, in.getIntExtra("android.intent.extra.alarm.MINUTES", -1));
		in = run("wake me 09:05");
		// A leading zero is dropped: "09:05" gives 9 and 5.
		assertEquals(9, in.getIntExtra("android.intent.extra.alarm.HOUR", -1));
		assertEquals(5, in.getIntExtra("android.intent.extra.alarm.MINUTES", -1));
		in = run("set alarm for 10:05");
		assertEquals(10, in.getIntExtra("android.intent.extra.alarm.HOUR", -1));
		assertEquals(5, in.getIntExtra("android.intent.extra.alarm.MINUTES", -1));
	}

	@Test
	public void remembersANote() throws Exception {
		hotword();
		Intent in = run("remember that buy milk");
		assertEquals("com.evernote.action.CREATE_NEW_NOTE", in.getAction());
		// The note text is whatever follows the trigger phrase, leading space included.
		assertEquals(" buy milk", in.getStringExtra(Intent.EXTRA_TEXT));
		// With only "remember", the rest of the sentence is " milk".
		assertEquals(" milk", run("remember milk").getStringExtra(Intent.EXTRA_TEXT));
		String store = "https://play.google.com/store/apps/details?id=com.evernote";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), new ResolveInfo());
		shadowOf(app).checkActivities(true);
		in = run("remember that buy milk");
		assertEquals(Intent.ACTION_VIEW, in.getAction());
		// When the note action no longer resolves but the store page does, the command opens the
		// store page instead.
		assertEquals(store, in.getDataString());
	}

	@Test
	public void showsEventsAndClearsNotifications() throws Exception {
		install("a.cal", "Calendar");
		hotword();
		// The calendar is found by its label among installed launcher apps.
		assertEquals("a.cal", run("show my events").getPackage());
		assertEquals("Here are all your events", said());
		// notificationservice has not been created: the command starts it, then clears
		NotificationListenerService l = Robolectric.buildService(NotificationListenerWrapper.ListenerService.class).create().get();
		shadowOf(l).addActiveNotification("a.cal", 3, new Notification());
		shadowOf(l).addActiveNotification("a.cal", 4, new Notification());
		run("clear notifications");
		// Peeked, not popped, so startRequestedServices can still run the request.
		assertEquals(notificationservice.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
		startRequestedServices();
		idle();
		// Only after the requested service starts and the looper drains are both active
		// notifications gone.
		assertEquals(0, l.getActiveNotifications().length);
	}

	@Test
	public void controlsAndPlaysMusic() throws Exception {
		ContentValues v = new ContentValues();
		v.put(MediaStore.Audio.Media.TITLE, "Hello");
		Uri track = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
		Cursor c = app.getContentResolver().query(track, new String[] { MediaStore.Audio.Media.DATA }, null, null, null);
		c.moveToFirst();
		String path = "file://" + c.getString(0);
		c.close();
		hotword();
		// Pairs of command and the "command" extra its music-service intent must carry.
		String[] said = { "pause the music", "pause", "resume music", "play", "previous song", "previous", "next track", "next" };
		for (int i = 0; i < said.length; i += 2)
			assertEquals(said[i + 1], run(said[i]).getStringExtra("command"));
		// A different wording of pause is checked only for the broadcast-style action.
		assertEquals("com.android.music.musicservicecommand", run("pause song").getAction());
		// A generic request and a request by title both resolve to the single stored track.
		for (String command : new String[] { "play some music", "play hello" }) {
			Intent in = run(command);
			assertEquals(Intent.ACTION_VIEW, in.getAction());
			assertEquals(path, in.getDataString());
			assertEquals("audio/*", in.getType());
			assertEquals("playing Hello", said());
		}
	}
}
