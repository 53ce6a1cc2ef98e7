/*
 * Keeps one ArrayAdapter narrowed to the search text: every change passes the whole current text
 * on, not just the edited part.
 */
package com.dorronex.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

/**
 * Filters its adapter by the typed text, through the adapter's own Filter.
 */
public class EditTextWatcher implements TextWatcher {
	private ArrayAdapter<String> adapter;

	public EditTextWatcher(ArrayAdapter<String> adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// ArrayAdapter's filter runs off the main thread and keeps rows whose text, or any
		// space-separated word of it, starts with the text, ignoring case. An empty text brings
		// back every row.
		adapter.getFilter().filter(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
