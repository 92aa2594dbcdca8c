/*
 * Each test feeds a command to hotword._processcommand inside a created hotword service and checks
 * what came out of it. It looks at the last text spoken, the Wi-Fi, Bluetooth, audio and clipboard
 * state, the activity started, and the toast, vibration and notification. Replies picked at random
 * are checked by repeating the command.
 */
package com.alreren.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The command router of hotword, run on a created hotword service as the app runs it. */
public class SmallCommandsTest extends AppProcess {
	@Before
	public void hotwordCreated() throws Exception {
		settings("basic settings.txt", "language", "en", "chkcommandscr", "1");
		// English is marked available on the shadow text-to-speech engine so that setting it as
		// the language can succeed.
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
		Robolectric.buildService(starter.class).create();
		Robolectric.buildService(hotword.class).create();
	}

	/** Runs the command; gives the last text spoken. */
	private static String run(String command) throws Exception {
		// spoken() keeps growing through a test, so a command that speaks nothing after an earlier
		// reply returns that earlier reply; null comes only while nothing has been spoken yet.
		hotword._processcommand(command);
		List<String> s = spoken();
		return s.isEmpty() ? null : s.get(s.size() - 1);
	}

	private Intent started() {
		// Takes the next started activity off the shadow application's queue, so a second call
		// sees a later one; null when none is left.
		return shadowOf(app).getNextStartedActivity();
	}

	private Object service(String name) {
		return app.getSystemService(name);
	}

	@Test
	public void speechRate() throws Exception {
		// The same mParams bundle is read by reflection before the commands and checked after each
		// one, so the commands must store the rate in it: fast 150, normal 120, slowly 50.
		Bundle engine = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
		run("talk fast");
		assertEquals(150, engine.getInt("rate"));
		run("talk normal");
		assertEquals(120, engine.getInt("rate"));
		run("talk slowly");
		assertEquals(50, engine.getInt("rate"));
	}

	@Test
	public void toggles() throws Exception {
		WifiManager wifi = (WifiManager) service(Context.WIFI_SERVICE);
		boolean on = wifi.isWifiEnabled();
		// The command toggles rather than sets: starting with Wi-Fi on, it replies ", wifi turned
		// off" and turns Wi-Fi off, and the same command again turns it back on.
		assertEquals(on ? ", wifi turned off" : ", wifi turned on", run("turn on wifi"));
		assertEquals(!on, wifi.isWifiEnabled());
		assertEquals(on ? ", wifi turned on" : ", wifi turned off", run("turn on wifi"));
		assertEquals(on, wifi.isWifiEnabled());

		android.bluetooth.BluetoothAdapter bt = ((BluetoothManager) service(Context.BLUETOOTH_SERVICE)).getAdapter();
		boolean enabled = bt.isEnabled();
		// This reply is the same in both directions, so only the adapter state shows the flip.
		assertEquals(", bluetooth status has been changed.", run("turn on bluetooth"));
		assertEquals(!enabled, bt.isEnabled());

		run("turn on gps");
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started().getAction());

		AudioManager audio = (AudioManager) service(Context.AUDIO_SERVICE);
		assertEquals(", your phone is now on silent mode", run("silent mode"));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(", your phone is now on vibrate mode", run("vibrate mode"));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertEquals(", your phone is now on normal mode", run("normal mode"));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		run("silent mode");
		run("full volume");
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void readsTheClipboard() throws Exception {
		assertEquals(", first copy the text to read.", run("read the clipboard"));
		((ClipboardManager) service(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "buy milk"));
		// Once a plain-text clip is set, the reply is the fixed prefix followed directly by the
		// clip text, with no space between them.
		assertEquals(", I am reading out the clipboard text.buy milk", run("read the clipboard"));
	}

	/** The reply to the command is the format filled with the time before or after it ran. */
	private static void assertNow(String format, String command) throws Exception {
		// Reading the clock both before and after the command lets a reply made just as the minute
		// changes match one of the two readings.
		Calendar before = Calendar.getInstance();
		String said = run(command);
		Calendar after = Calendar.getInstance();
		assertTrue(said, said.equals(at(format, before)) || said.equals(at(format, after)));
	}

	private static String at(String format, Calendar c) {
		// Argument 1 is the calendar for the %t conversions, followed by hour 0 to 23, minute and
		// day of month, all unpadded. For example, 9:05 on a Monday gives "It is 9:5 of Monday".
		return String.format(Locale.US, format, c, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void timeDayAndDate() throws Exception {
		assertNow("It is %2$d:%3$d of %1$tA", "what time is it");
		assertNow("Today is %1$tA", "what day is it");
		assertNow("Today is %4$dth %1$tB %1$tY", "what is the date");
	}

	private static void assertOneOf(String command, String... replies) throws Exception {
		// Each of the 12 runs must add exactly one spoken line, which guarantees that run returns
		// this command's reply and not an older one; that reply must also be among those listed.
		for (int i = 0; i < 12; i++) {
			int n = spoken().size();
			String said = run(command);
			assertEquals(n + 1, spoken().size());
			assertTrue(said, List.of(replies).contains(said));
		}
	}

	@Test
	public void smallTalk() throws Exception {
		assertEquals("Well, I would only really be interested in your favoritecolour is blueif it were jumping up and down and shouting at me.", run("my favourite colour is blue"));
		assertEquals("Damn it! My name is Extreme..", run("what is your name"));
		assertEquals("Oh ! You are ! Now, that was easy.", run("what is my name"));
		assertEquals("Oh ! You are ", run("who am i"));
		assertEquals("  Umm........   My favorite movie is the story of the ", run("your favourite movie"));
		assertTrue(run("what is your favourite color").startsWith("Well, my favorite color is greenish blue"));
		assertOneOf("how are you", "Just fine...", "Great! ", "Nothing new...");
		assertOneOf("how do i look", "Just awesome!! ", "Shabby ", "you look like an idiot ", "You look cool", "I like your look..");
	}

	@Test
	public void calculator() throws Exception {
		// Words become operators, so 2 raise to 3 plus 1 gives 8 + 1 = 9. Whole results carry no
		// decimal part, 10 / 4 gives 2.5, and a trailing = is accepted.
		assertEquals("7", run("what is five plus two"));
		assertEquals("42", run("what is 6 multiplied by 7"));
		assertEquals("9", run("calculate 2 raise to 3 plus 1"));
		assertEquals("2.5", run("solve 10 / 4"));
		assertEquals("10", run("what is 8 plus 2 ="));
		assertTrue(run("calculate 5 plus plus").startsWith("I can't understand your expression. "));
	}

	@Test
	public void booksACab() throws Exception {
		run("book a cab");
		assertEquals("com.google.android.gms.actions.RESERVE_TAXI_RESERVATION", started().getAction());
		assertTrue(spoken().isEmpty());
		// With checkActivities(true), an intent that no activity resolves makes startActivity
		// throw, and the command answers that no app was found.
		shadowOf(app).checkActivities(true);
		assertEquals(", no app found to book a cab...", run("book a cab"));
	}

	@Test
	public void queriesOpenMain() throws Exception {
		// Each query starts the main activity and leaves the query text in main._lastresult,
		// without speaking.
		for (String query : new String[] { "weather in paris", "update me on cricket", "tell me a joke", "define gravity", "latest news", "wikipedia.com", "buy shoes" }) {
			run(query);
			assertEquals(main.class.getName(), started().getComponent().getClassName());
			assertEquals(query, main._lastresult);
		}
		assertTrue(spoken().isEmpty());
	}

	@Test
	public void everyCommandIsEchoedAndEndsListening() throws Exception {
		NotificationManager nm = (NotificationManager) service(Context.NOTIFICATION_SERVICE);
		// Being ready for speech posts notification 1. Even an empty command then shows a toast of
		// its empty text, cancels that notification and vibrates for 30 ms, with no speech and no
		// activity started.
		hotword._vrs_onreadyforspeech();
		assertNotNull(shadowOf(nm).getNotification(1));
		run("");
		assertEquals("", ShadowToast.getTextOfLatestToast());
		assertTrue(spoken().isEmpty());
		assertNull(started());
		assertNull(shadowOf(nm).getNotification(1));
		assertEquals(30, shadowOf((Vibrator) service(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// An unrecognised command gets one of five error replies at random, and its toast shows
		// the command as heard.
		assertOneOf("call", ", maybe i am malfunctioning. Rebooting speech drive, re-accessing database....",
				", an internal error occured. Please try again.", ", illegal command detected, database access failure.",
				", error looping statement.", ", data encryption failure, reloading components....");
		assertEquals("call", ShadowToast.getTextOfLatestToast());
	}
}
