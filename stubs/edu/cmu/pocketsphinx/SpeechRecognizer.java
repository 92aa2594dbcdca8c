// Stand-in for pocketsphinx's SpeechRecognizer (edu.cmu.pocketsphinx.SpeechRecognizer), written from this app's calls: holds searches and listeners, hears nothing.
package edu.cmu.pocketsphinx;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * pocketsphinx is a device-level recognizer that no registry serves: this stand-in holds the searches and
 * listeners and checks their files and words, but hears nothing itself (a test delivers hypotheses through
 * the listener, e.g. smm.sphinx.sphenixwrapper's onPartialResult).
 */
public class SpeechRecognizer {
	private final Set<String> words;
	private final List<RecognitionListener> listeners = new ArrayList<>();
	private final Map<String, Object> searches = new HashMap<>();
	private String searchName = "";
	private boolean listening;

	SpeechRecognizer(Set<String> words) {
		this.words = words;
	}

	public void addListener(RecognitionListener listener) {
		listeners.add(listener);
	}

	/** Every word of the phrase must be in the dictionary. */
	public void addKeyphraseSearch(String name, String phrase) {
		for (String w : phrase.trim().split("\\s+"))
			if (!words.contains(w))
				throw new RuntimeException("Word not in the dictionary: " + w);
		searches.put(name, phrase);
	}

	public void addNgramSearch(String name, File file) {
		addFileSearch(name, file);
	}

	public void addGrammarSearch(String name, File file) {
		addFileSearch(name, file);
	}

	public void addAllphoneSearch(String name, File file) {
		addFileSearch(name, file);
	}

	private void addFileSearch(String name, File file) {
		if (!file.isFile())
			throw new RuntimeException("File not found: " + file);
		searches.put(name, file);
	}

	public boolean startListening(String name) {
		if (!searches.containsKey(name))
			throw new RuntimeException("No such search: " + name);
		searchName = name;
		listening = true;
		return true;
	}

	public boolean startListening(String name, int timeout) {
		return startListening(name);
	}

	/** Stops listening; false when it was not listening. */
	public boolean stop() {
		boolean was = listening;
		listening = false;
		return was;
	}

	public boolean cancel() {
		return stop();
	}

	public void shutdown() {
		listeners.clear();
		searches.clear();
	}

	/** The search last started ("" before any). */
	public String getSearchName() {
		return searchName;
	}
}
