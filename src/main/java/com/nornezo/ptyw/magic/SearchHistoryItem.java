/*
 * Value holder that pairs a label with a text for one search history entry. It has no behaviour
 * beyond get and set.
 */
package com.nornezo.ptyw.magic;

/**
 * Both fields start as empty strings. The setters return this, so calls can be chained.
 */
public class SearchHistoryItem {
	private String label = "";
	private String text = "";

	public String getLabel() {
		return label;
	}

	public SearchHistoryItem setLabel(String label) {
		// Stored as given; null is not replaced by an empty string.
		this.label = label;
		return this;
	}

	public String getText() {
		return text;
	}

	public SearchHistoryItem setText(String text) {
		this.text = text;
		return this;
	}
}
