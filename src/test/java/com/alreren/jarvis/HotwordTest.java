/*
 * Tests hotword's listening loop and the sphenixwrapper around pocketsphinx. The loop covers
 * setup, spotting the key phrase, handing over to Android speech recognition, and recovery after
 * errors. Before each test the settings are written, AsyncTasks are made to run inline and starter
 * is created. up() then creates and starts hotword and drains the looper. The wrapper's inner
 * recognizer is inspected by reflection, and notification 1 serves as the service's visible
 * status.
 */
package com.alreren.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import edu.cmu.pocketsphinx.Assets;
import edu.cmu.pocketsphinx.Hypothesis;
import smm.sphinx.sphenixwrapper;

/** The hotword service and its pocketsphinx wrapper. */
public class HotwordTest extends AppProcess {
	@Before
	public void starterFirst() throws Exception {
		settings("basic settings.txt", "language", "en", "chkcommandscr", "1");
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
		// Any AsyncTask runs on the calling thread when executed, so background work finishes
		// before the next step of the test.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildService(starter.class).create();
	}

	private hotword up() {
		// start() runs create and then onStartCommand, and idle() lets the setup's posted results
		// arrive.
		hotword s = start(hotword.class, new Intent(app, hotword.class));
		idle();
		return s;
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField sees only fields declared by o's own class, not inherited ones.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** pocketsphinx's recognizer inside the wrapper. */
	private static Object sphinx() throws Exception {
		return field(hotword._recognizer, "recognizer");
	}

	private static boolean listening() throws Exception {
		// Counts as listening only when the recognizer runs and its current search is the keyword
		// search.
		return (Boolean) field(sphinx(), "listening") && sphenixwrapper.KWS_SEARCH.equals(field(sphinx(), "searchName"));
	}

	private Notification note() {
		// Returns null when notification 1 is not shown, which the tests use to check it was
		// removed.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	/** Notification 1's title, the start of its text, and its icon. */
	private void assertNote(String title, String text, String icon) {
		Notification n = note();
		String shown = n.extras.getCharSequence("android.title") + " / " + n.extras.getCharSequence("android.text");
		// A prefix match, so a message may carry more text after the expected part.
		assertTrue(shown, shown.startsWith(title + " / " + text));
		// The icon is compared by drawable resource id looked up from its name.
		assertEquals(app.getResources().getIdentifier(icon, "drawable", app.getPackageName()), n.getSmallIcon().getResId());
	}

	private static Bundle results(String... texts) {
		Bundle b = new Bundle();
		// Shaped as SpeechRecognizer delivers results, a string list under RESULTS_RECOGNITION.
		b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(texts)));
		return b;
	}

	@Test
	public void startSetsUpTheKeyPhraseAndListens() throws Exception {
		up();
		// The keyword search is registered with the key phrase "extreme".
		assertEquals("extreme", ((Map<?, ?>) field(sphinx(), "searches")).get(sphenixwrapper.KWS_SEARCH));
		assertNote("Extreme", "Hotword Service Started", "mic");
		assertTrue(listening());
		assertTrue(hotword._blpockets_initialised);
	}

	@Test
	public void aFailedSetupIsPostedStartPocketsSetsUpAgainAndDestroyStops() throws Exception {
		// A plain file where the synced folder would go makes setup fail before any recognizer
		// exists.
		File sync = new File(app.getFilesDir(), "sync");
		sync.createNewFile(); // the assets cannot be synced
		hotword s = up();
		// The failure reaches the notification as an "Error: " line.
		assertNote("Hotword Service", "Error: ", "mic");
		hotword._cancel_pockets(); // no recognizer: logged only
		hotword._stop_pockets();
		sync.delete();
		// A model folder that does not exist fails setup again, and the wrapper's message is
		// shown.
		hotword._recognizer.StartRecognizerSetup(1e-20f, "no-model", "cmudict-en-us.dict");
		idle();
		assertNote("Hotword Service", "Error: Acoustic model folder not found", "mic");
		// _start_pockets sets up afresh after the failures and then starts listening.
		hotword._start_pockets();
		idle();
		assertNote("Extreme", "Hotword Service Started", "mic");
		assertTrue(listening());
		s.onDestroy();
		// Destroy marks the service offline and clears the initialised flag.
		assertNote("Extreme", "Hotword Service Offline", "mic");
		assertFalse(hotword._blpockets_initialised);
	}

	@Test
	public void theKeyPhraseHandsOverToSpeechRecognition() throws Exception {
		up();
		// A hypothesis without the key phrase starts no speech recognizer and keyword listening
		// continues.
		hotword._recognizer.onPartialResult(new Hypothesis("hello"));
		assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
		assertTrue(listening());
		// The key phrase inside a longer hypothesis still counts: keyword search stops and
		// free-form recognition with partial results starts.
		hotword._recognizer.onPartialResult(new Hypothesis("hey extreme"));
		assertFalse(listening());
		SpeechRecognizer sr = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		Intent in = shadowOf(sr).getLastRecognizerIntent();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, in.getAction());
		assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, in.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
		assertTrue(in.getBooleanExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false));
		shadowOf(sr).triggerOnReadyForSpeech(new Bundle());
		// Ready-for-speech switches the notification to the micrec icon.
		assertNote("Listening", "Listening, speak", "micrec");
		shadowOf(sr).triggerOnPartialResults(results("what ti"));
		// Partial results are shown in brackets.
		assertNote("Listening", "[what ti]", "micrec");
		shadowOf(sr).triggerOnResults(results("What Time Is It", "what time"));
		// The time question is answered aloud with hour, minute and weekday.
		assertTrue(spoken().get(spoken().size() - 1).matches("It is \\d+:\\d+ of \\w+day"));
		assertTrue(listening());
		assertTrue(shadowOf(sr).isDestroyed());
		// After results the speech recognizer is destroyed, its notification removed, and keyword
		// listening resumes.
		assertNull(note());

		hotword._recognizer.onPartialResult(new Hypothesis("extreme"));
		sr = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		shadowOf(sr).triggerOnReadyForSpeech(new Bundle());
		// A recognition error ends the round the same way results do.
		shadowOf(sr).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		assertTrue(shadowOf(sr).isDestroyed());
		assertNull(note());
		assertTrue(listening());
	}

	@Test
	public void anErrorOrATimeoutSetsUpAfresh() throws Exception {
		up();
		for (int i = 0; i < 2; i++) {
			Object old = sphinx();
			if (i == 0)
				hotword._recognizer.onError(new RuntimeException("MSG"));
			else
				hotword._recognizer.onTimeout();
			assertNote("Hotword Service", i == 0 ? "Error: MSG" : "Timeout", "mic");
			idle();
			assertNotSame(old, sphinx());
			assertNote("Extreme", "Hotword Service Started", "mic");
			assertTrue(listening());
		}
	}

	@Test
	public void pauseResumeAndStop() throws Exception {
		up();
		hotword._cancel_pockets();
		// Both cancel and stop halt listening, and start resumes it each time.
		assertFalse(listening());
		hotword._start_pockets();
		assertTrue(listening());
		hotword._stop_pockets();
		assertFalse(listening());
		hotword._start_pockets();
		// Starts speech recognition so clean has a recognizer to destroy.
		hotword._recognizer.onPartialResult(new Hypothesis("extreme"));
		SpeechRecognizer sr = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		// Cleaning destroys the speech recognizer, empties the searches, clears the initialised
		// flag and marks the service offline.
		hotword._clean_pockets();
		assertTrue(shadowOf(sr).isDestroyed());
		assertTrue(((Map<?, ?>) field(sphinx(), "searches")).isEmpty());
		assertFalse(hotword._blpockets_initialised);
		assertNote("Extreme", "Hotword Service Offline", "mic");
	}

	@Test
	public void grammarNgramAndAllphoneSearchesComeFromTheSyncedAssets() throws Exception {
		up();
		// The search methods resolve file names against the synced assets folder, so empty files
		// are created there.
		File dir = new Assets(app).syncAssets();
		for (String f : new String[] { "menu.gram", "weather.lm", "phones.lm" })
			new File(dir, f).createNewFile();
		hotword._recognizer.addGrammarSearch("menu", "menu.gram");
		hotword._recognizer.addNgramSearch("forecast", "weather.lm");
		hotword._recognizer.addAllphoneSearch("phones", "phones.lm");
		Map<?, ?> searches = (Map<?, ?>) field(sphinx(), "searches");
		assertEquals(new File(dir, "menu.gram"), searches.get("menu"));
		assertEquals(new File(dir, "weather.lm"), searches.get("forecast"));
		assertEquals(new File(dir, "phones.lm"), searches.get("phones"));
		try {
			// A name with no file in that folder throws, and the message names the file.
			hotword._recognizer.addGrammarSearch("digits", "digits.gram");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("digits.gram"));
		}
	}

	@Test
	public void createWithoutCommandsOnScreenStopsTheService() throws Exception {
		// Written after @Before, this replaces the earlier settings file, so hotword reads "0"
		// when it is created.
		settings("basic settings.txt", "language", "en", "chkcommandscr", "0");
		up();
		assertEquals(hotword.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
