// Stand-in for the B4A TTS library (anywheresoftware.b4a.obejcts.TTS), written from this app's calls.
package anywheresoftware.b4a.obejcts;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import anywheresoftware.b4a.BA;

public class TTS {
	private TextToSpeech tts;

	/** Creates the engine; eventName_ready(success) is raised when it is ready. */
	public void Initialize(final BA ba, String eventName) {
		final String event = eventName.toLowerCase(BA.cul) + "_ready";
		tts = new TextToSpeech(ba.context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				ba.raiseEvent(TTS.this, event, status == TextToSpeech.SUCCESS);
			}
		});
	}

	/** True when the engine takes the language. */
	public boolean SetLanguage(String language, String country) {
		return tts.setLanguage(new Locale(language, country)) >= TextToSpeech.LANG_AVAILABLE;
	}

	public void Speak(String text, boolean clearQueue) {
		tts.speak(text, clearQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "b4a");
	}

	public void Stop() {
		tts.stop();
	}

	public void setSpeechRate(float rate) {
		tts.setSpeechRate(rate);
	}
}
