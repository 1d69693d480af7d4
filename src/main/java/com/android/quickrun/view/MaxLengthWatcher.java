/*
 * Keeps an editable's text to at most maxLen characters by cutting off the excess after every
 * change; the other callbacks do nothing.
 */
package com.android.quickrun.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Cuts the text of an EditText to at most maxLen characters.
 */
public class MaxLengthWatcher implements TextWatcher {

	private int maxLen;

	public MaxLengthWatcher(Context context, int maxLen, EditText editText) {
		this.maxLen = maxLen;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLen) {
			// Deleting from maxLen to the end keeps the first maxLen characters: maxLen 5 turns
			// "abcdefg" into "abcde". The edit calls this method again, which then finds the
			// length within bounds and stops.
			s.delete(maxLen, s.length());
		}
	}
}
