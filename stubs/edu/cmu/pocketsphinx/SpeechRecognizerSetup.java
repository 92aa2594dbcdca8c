// Stand-in for pocketsphinx's SpeechRecognizerSetup (edu.cmu.pocketsphinx.SpeechRecognizerSetup), written from this app's calls.
package edu.cmu.pocketsphinx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/** Checks that the acoustic-model folder and the dictionary exist and reads the dictionary's words. */
public class SpeechRecognizerSetup {
	private File acousticModel;
	private File dictionary;

	public static SpeechRecognizerSetup defaultSetup() {
		return new SpeechRecognizerSetup();
	}

	public SpeechRecognizerSetup setAcousticModel(File dir) {
		acousticModel = dir;
		return this;
	}

	public SpeechRecognizerSetup setDictionary(File file) {
		dictionary = file;
		return this;
	}

	public SpeechRecognizerSetup setKeywordThreshold(float threshold) {
		return this;
	}

	public SpeechRecognizerSetup setBoolean(String key, boolean value) {
		return this;
	}

	public SpeechRecognizer getRecognizer() throws IOException {
		// As the decoder does, a missing model is rejected with an unchecked exception.
		if (!acousticModel.isDirectory())
			throw new RuntimeException("Acoustic model folder not found: " + acousticModel);
		if (!dictionary.isFile())
			throw new IOException("Dictionary not found: " + dictionary);
		Set<String> words = new HashSet<>();
		try (BufferedReader r = new BufferedReader(new FileReader(dictionary))) {
			String line;
			while ((line = r.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts[0].isEmpty())
					continue;
				// alternative pronunciations are written "word(2)"
				words.add(parts[0].replaceAll("\\(\\d+\\)$", ""));
			}
		}
		return new SpeechRecognizer(words);
	}
}
