// Stand-in for pocketsphinx's Hypothesis (edu.cmu.pocketsphinx.Hypothesis), written from this app's calls: the text heard.
package edu.cmu.pocketsphinx;

public class Hypothesis {
	private final String hypstr;

	public Hypothesis(String hypstr) {
		this.hypstr = hypstr;
	}

	public String getHypstr() {
		return hypstr;
	}
}
