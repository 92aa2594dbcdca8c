/*
 * Runs main the way a first launch from the launcher would: create it, start the services it asked
 * for, then start, post-create, resume and show it, and start the services requested since. It
 * prints the text shown, the mic's bounds and the notifications. It then checks the settings file,
 * the English speech language, the shown search and the mic's place.
 */
package com.alreren.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Locale;

/** The app's start: `mvn test -Dtest=StartTest` runs main as Android would and prints what comes out. */
public class StartTest extends AppProcess {
	/** A first launch: nothing in the app's folder, main started from the launcher. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void launchingMainStartsTheApp() throws Exception {
		// Sends Android log output to the console along with the printed lines.
		ShadowLog.stream = System.out;
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<main> controller = Robolectric.buildActivity(main.class, launcher).create();
		startRequestedServices();
		// Set between create and start; the test expects this text to appear in the saying view.
		main._lastresult = "weather in paris";
		main activity = controller.start().postCreate(null).resume().visible().get();
		idle();
		startRequestedServices();
		TextView saying = activity.findViewById(id("saying"));
		View content = activity.findViewById(android.R.id.content), mic = activity.findViewById(id("mic"));
		// The mic's drawing rectangle is moved into content-view coordinates so it can be compared
		// with the content area.
		Rect bounds = new Rect(), area = new Rect(0, 0, content.getWidth(), content.getHeight());
		mic.getDrawingRect(bounds);
		((ViewGroup) content).offsetDescendantRectToMyCoords(mic, bounds);
		System.out.println("main shows: " + saying.getText() + "; mic " + bounds.toShortString() + " in " + area.toShortString());
		for (android.app.Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			System.out.println("notification: " + n.extras.getCharSequence("android.title") + " / " + n.extras.getCharSequence("android.text"));
		assertTrue(new File(app.getFilesDir(), "basic settings.txt").exists());
		assertEquals(new Locale("en"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
		assertEquals("weather in paris", saying.getText().toString());
		assertTrue(area.contains(bounds));
		// The qualifiers give xxhdpi, which is density 3, so a mic bottom 10 dp above the content
		// bottom sits 30 px above it.
		assertEquals(area.bottom - 10 * 3, bounds.bottom);
	}

	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	@Test
	public void aRefusedLanguageFallsBackToEnglish() throws Exception {
		// A language the engine does not list as available makes starter fall back to English.
		settings("basic settings.txt", "language", "xx");
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
		Robolectric.buildService(starter.class).create();
		assertEquals(new Locale("en"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
	}
}
