package com.alreren.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/** J1, and the app's start: `mvn test -Dtest=StartTest` runs main as Android would and prints what comes out. */
public class StartTest extends AppProcess {
	@Test
	public void launchingMainStartsTheApp() throws Exception {
		ShadowLog.stream = System.out;
		settings("basic settings.txt", "language", "en", "chkcommandscr", "1");
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
		Robolectric.buildService(starter.class).create();
		anywheresoftware.b4a.obejcts.TTS tts = starter._tts;
		main._lastresult = "weather in paris";
		main activity = Robolectric.buildActivity(main.class).setup().get();
		start(notificationservice.class, null);
		TextView saying = activity.findViewById(activity.getResources().getIdentifier("saying", "id", activity.getPackageName()));
		System.out.println("main shows: " + saying.getText());
		for (android.app.Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			System.out.println("notification: " + n.extras.getCharSequence("android.title") + " / " + n.extras.getCharSequence("android.text"));
		assertSame(tts, starter._tts);
		TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals(new Locale("en"), shadowOf(engine).getCurrentLanguage());
		assertEquals("weather in paris", saying.getText().toString());
	}

	@Test
	public void aRefusedLanguageFallsBackToEnglish() throws Exception {
		settings("basic settings.txt", "language", "xx");
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
		Robolectric.buildService(starter.class).create();
		assertEquals(new Locale("en"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
	}
}
