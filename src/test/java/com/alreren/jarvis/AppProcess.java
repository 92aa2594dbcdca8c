package com.alreren.jarvis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

/** Each test starts in a fresh app process: the modules' process state is what Android starts with. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppProcess {
	protected Application app;

	@Before
	public void newProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		BA.applicationContext = app;
		starter.processBA = hotword.processBA = notificationservice.processBA = main.processBA = null;
		starter.mostCurrent = null;
		hotword.mostCurrent = null;
		notificationservice.mostCurrent = null;
		main.mostCurrent = null;
		java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.setBoolean(null, false);
		ServiceHelper.StarterHelper.waitForLayout = null;
	}

	/** Writes a settings file of the app's internal folder, as the app's screens do. */
	protected static void settings(String file, String... keyValues) throws Exception {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keyValues.length; i += 2)
			m.Put(keyValues[i], keyValues[i + 1]);
		Common.File.WriteMap(Common.File.getDirInternal(), file, m);
	}

	/** Builds a service as Android does for this intent: create, then start. */
	protected static <T extends Service> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
	}

	/** Carries out the service starts that the app has asked for, as Android does. */
	protected void startRequestedServices() throws Exception {
		for (Intent in; (in = shadowOf(app).getNextStartedService()) != null;)
			start(Class.forName(in.getComponent().getClassName()).asSubclass(Service.class), in);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What starter's TTS has spoken. */
	protected static List<String> spoken() {
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		return tts == null ? List.of() : shadowOf(tts).getSpokenTextList();
	}
}
