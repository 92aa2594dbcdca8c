// Stand-in for pocketsphinx's RecognitionListener (edu.cmu.pocketsphinx.RecognitionListener), written from this app's calls.
package edu.cmu.pocketsphinx;

public interface RecognitionListener {
	void onBeginningOfSpeech();

	void onEndOfSpeech();

	void onPartialResult(Hypothesis hypothesis);

	void onResult(Hypothesis hypothesis);

	void onError(Exception e);

	void onTimeout();
}
