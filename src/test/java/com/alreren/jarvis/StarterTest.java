/*
 * Tests hand the starter service broadcasts that Android would deliver and check what starter
 * produces. The broadcasts are a volume change, a connectivity change, phone-state changes, screen
 * off and on, a received SMS and a finished speech queue. The checks cover notification 1, its
 * files, spoken text, services started, and fields of main, hotword and notificationservice.
 */
package com.alreren.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.GsmAlphabet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import anywheresoftware.b4a.keywords.Common;

/** What Android hands the starter service, and what comes out. */
public class StarterTest extends AppProcess {
	/**
	 * Writes the settings file only when pairs are given, registers English with the shadow speech
	 * engine, and creates the service without starting it.
	 */
	private ServiceController<starter> starter(String... keyValues) throws Exception {
		if (keyValues.length > 0)
			settings("basic settings.txt", keyValues);
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
		return Robolectric.buildService(starter.class).create();
	}

	private void send(Intent in) {
		// Idling after the broadcast lets the receivers run before the test looks at the result.
		app.sendBroadcast(in);
		idle();
	}

	/** Notification 1 as "title / text", or null. */
	private String note() {
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	private static String file(String name, String key) throws Exception {
		return (String) Common.File.ReadMap(Common.File.getDirInternal(), name).Get(key);
	}

	/** The started-service intent that the manifest's starter_BR builds for a volume change of a stream type. */
	private Intent volume(int type, int prev, int now) {
		// The broadcast reaches the manifest's receiver, which starts the starter service. The
		// shadow only records that start, so the test takes the intent and delivers it itself
		// through startCommand.
		send(new Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", type)
				.putExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", prev).putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", now));
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void ringerVolumeMutesAndUnmutes() throws Exception {
		ServiceController<starter> s = starter("language", "en");
		// After a type-2 drop from 1 to 0 and a type-3 event at 0 there is still no notification.
		// The type-2 event with both values 0 then posts Mute and saves mute.
		s.withIntent(volume(2, 1, 0)).startCommand(0, 1);
		s.withIntent(volume(3, 0, 0)).startCommand(0, 1);
		assertNull(note());
		s.withIntent(volume(2, 0, 0)).startCommand(0, 1);
		assertEquals("Mute / Extreme is in silent mode", note());
		assertEquals("mute", file("volume.txt", "vol"));
		// While muted, speech asked of starter is dropped, and spoken() stays empty.
		starter._speak("muted", true);
		assertEquals(List.of(), spoken());
		// A type-2 change to a non-zero volume unmutes, and speech gets through again.
		s.withIntent(volume(2, 3, 2)).startCommand(0, 1);
		assertEquals("UnMute / Silent mode turned off", note());
		assertEquals("unmute", file("volume.txt", "vol"));
		starter._speak("back", true);
		assertEquals(List.of("back"), spoken());
	}

	@Test
	public void connectionBackShowsTheSavedSearch() throws Exception {
		starter("search", "weather in paris");
		// A broadcast that reports no connectivity posts nothing. One without that extra posts the
		// saved search as notification 1, puts the search in main._lastresult and removes it from
		// the settings file.
		send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		assertNull(note());
		send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("Search query / weather in paris", note());
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("weather in paris", main._lastresult);
		assertNull(file("basic settings.txt", "search"));
	}

	private void call(int state, String extra) {
		// Both the shadow call state and the broadcast's extra are set, so the two agree whichever
		// one starter reads.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
		send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extra));
	}

	@Test
	public void callsAreAnnouncedAndHoldSpeech() throws Exception {
		starter("language", "en", "chkcall", "1");
		// With chkcall 1, ringing announces the call and holds other speech, which is dropped
		// rather than queued, since "held" never appears. Off-hook stops the engine, and idle
		// announces the end and lets speech through again.
		call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
		starter._speak("held", true);
		assertEquals(List.of("Incoming call"), spoken());
		call(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK);
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
		call(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
		starter._speak("free", true);
		assertEquals(List.of("Incoming call", "Call disconnected", "free"), spoken());
		settings("basic settings.txt", "language", "en"); // no call setting: calls pass unannounced
		call(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
		call(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
		// Without the call setting, ringing and idle add nothing spoken, and no toast appears
		// anywhere in the test.
		assertEquals(3, spoken().size());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	private static boolean logged(String msg) {
		// Matches the exact message among lines logged under the B4A tag, the tag the stub runtime
		// logs under.
		return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals(msg));
	}

	@Test
	public void screenOffAndOnSwitchReadingAndHotword() throws Exception {
		// With volume unmuted, screen off turns notification reading on and starts hotword, and
		// screen on turns reading off and starts hotword again. The first intent is then delivered
		// to hotword.
		settings("volume.txt", "vol", "unmute");
		starter("chkcommandscr", "1");
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		assertTrue(notificationservice._speakenabled);
		Intent hot = shadowOf(app).getNextStartedService();
		assertEquals(hotword.class.getName(), hot.getComponent().getClassName());
		send(new Intent(Intent.ACTION_SCREEN_ON));
		assertFalse(notificationservice._speakenabled);
		assertEquals(hotword.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Makes AsyncTasks run inline on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		start(hotword.class, hot);
		idle();
		// Once muted, screen off turns reading off even though it was on and pauses the running
		// hotword service. Screen on resumes that service instead of starting one.
		settings("volume.txt", "vol", "mute");
		notificationservice._speakenabled = true;
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		assertFalse(notificationservice._speakenabled);
		assertTrue(logged("Hotword Service paused"));
		send(new Intent(Intent.ACTION_SCREEN_ON));
		assertTrue(logged("Hotword Service resumed"));
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** A received SMS as the radio hands it over: one 3GPP SMS-DELIVER PDU, 7-bit GSM text. */
	private static Intent sms(String body) throws Exception {
		// A fixed PDU header followed by the body packed as GSM 7-bit, wrapped in the one-element
		// pdus array with format 3gpp that SMS_RECEIVED_ACTION carries.
		byte[] head = { 0, 4, 7, (byte) 0x81, 0x55, 0x15, 0x32, (byte) 0xF4, 0, 0, 0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0 };
		byte[] ud = GsmAlphabet.stringToGsm7BitPacked(body);
		byte[] pdu = java.util.Arrays.copyOf(head, head.length + ud.length);
		System.arraycopy(ud, 0, pdu, head.length, ud.length);
		return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new byte[][] { pdu }).putExtra("format", "3gpp");
	}

	@Test
	public void smsIsReadOut() throws Exception {
		starter("language", "en", "chksms", "1");
		// Replies get main._currenttext as a prefix. A short body is read out, while an
		// 80-character one gets only "Text received.". With chksms 0 or no chksms at all, nothing
		// is read; these cases change the in-memory settings map, not the file.
		main._currenttext = "Sir. ";
		send(sms("hello"));
		send(sms("a".repeat(80)));
		starter._settings.Put("chksms", "0");
		send(sms("hello"));
		starter._settings.Remove("chksms");
		send(sms("hello"));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("Sir. Text received: hello", "Sir. Text received."), spoken());
	}

	@Test
	public void speechFinishedStopsMainsTimer() throws Exception {
		starter();
		Robolectric.buildActivity(main.class).setup();
		main._timertwo.setEnabled(true);
		// The speech-queue-finished broadcast turns off main's timertwo, which the test had turned
		// on.
		send(new Intent(TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED));
		assertFalse(main._timertwo.getEnabled());
	}
}
