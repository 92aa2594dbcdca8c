// Stand-in for the SpeechToText B4A library (com.inforpires.speechtotext), written from this app's calls: it wraps Android's SpeechRecognizer.
package com.inforpires.speechtotext;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import anywheresoftware.b4a.BA;

public class speechtotext {
	private BA ba;
	private String eventName;
	private SpeechRecognizer recognizer;

	/** RecognizerIntent's constants, read as fields. */
	public static class recognizerIntent {
		public final String ACTION_RECOGNIZE_SPEECH = RecognizerIntent.ACTION_RECOGNIZE_SPEECH;
		public final String EXTRA_CALLING_PACKAGE = RecognizerIntent.EXTRA_CALLING_PACKAGE;
		public final String EXTRA_LANGUAGE_MODEL = RecognizerIntent.EXTRA_LANGUAGE_MODEL;
		public final String LANGUAGE_MODEL_FREE_FORM = RecognizerIntent.LANGUAGE_MODEL_FREE_FORM;
		public final String EXTRA_MAX_RESULTS = RecognizerIntent.EXTRA_MAX_RESULTS;
		public final String EXTRA_PARTIAL_RESULTS = RecognizerIntent.EXTRA_PARTIAL_RESULTS;
		public final String EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS = RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS;
		public final String EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS = RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS;
		public final String EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS = RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS;
	}

	public void initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Creates the recognizer; its callbacks raise EVENT_onreadyforspeech, _onpartialresults, _onresults and _onerror. */
	public void createSpeechRecognizer() {
		recognizer = SpeechRecognizer.createSpeechRecognizer(ba.context);
		recognizer.setRecognitionListener(new RecognitionListener() {
			public void onReadyForSpeech(Bundle params) {
				ba.raiseEvent(speechtotext.this, eventName + "_onreadyforspeech");
			}

			public void onPartialResults(Bundle partialResults) {
				ba.raiseEvent(speechtotext.this, eventName + "_onpartialresults",
						partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));
			}

			public void onResults(Bundle results) {
				ba.raiseEvent(speechtotext.this, eventName + "_onresults",
						results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));
			}

			public void onError(int error) {
				ba.raiseEvent(speechtotext.this, eventName + "_onerror", error);
			}

			public void onBeginningOfSpeech() {
			}

			public void onRmsChanged(float rmsdB) {
			}

			public void onBufferReceived(byte[] buffer) {
			}

			public void onEndOfSpeech() {
			}

			public void onEvent(int eventType, Bundle params) {
			}
		});
	}

	public void startListening(Intent intent) {
		recognizer.startListening(intent);
	}

	public void stopListening() {
		recognizer.stopListening();
	}

	/** Releases the recognizer; nothing happens when there is none. */
	public void destroy() {
		if (recognizer != null)
			recognizer.destroy();
		recognizer = null;
	}
}
