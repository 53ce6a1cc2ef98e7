/*
 * Shows operation titles in MainActivity's R.id.list and passes a tapped title to DetailedActivity
 * as the "title" extra. newInstance stores the category in the fragment arguments, and
 * onActivityCreated reads it back. Without a category it reuses the activity's shared adapter;
 * with one it builds an adapter from databaseAdapter.queryTitles(category) and hooks its own
 * EditTextWatcher onto the activity's search box. onDestroyView unhooks that watcher.
 */
package com.dorronex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.dorronex.R;
import com.dorronex.content.DatabaseAdapter;
import com.dorronex.utils.EditTextWatcher;

/**
 * Lists operation titles: every title, or those of the category it was made for. Tapping one opens
 * it in DetailedActivity.
 */
public class OperationsFragment extends SherlockFragment {
	/**
	 * The argument key for the category. A missing or null value means every title.
	 */
	private static final String CATEGORY = "category";
	private ArrayAdapter<String> operationsAdapter;
	private DatabaseAdapter databaseAdapter;
	private ListView operationsList;
	private EditTextWatcher operationsTextWatcher;
	private EditText searchEditText;

	/**
	 * The category goes into the arguments rather than a field because a fragment keeps its
	 * arguments when it is re-created.
	 */
	public static OperationsFragment newInstance(String category) {
		OperationsFragment f = new OperationsFragment();
		Bundle args = new Bundle();
		args.putString(CATEGORY, category);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initializes variables
		databaseAdapter = ((MainActivity) getActivity()).databaseAdapter;
		// A fragment made without newInstance has no arguments and is treated as having no
		// category.
		String category = getArguments() == null ? null : getArguments().getString(CATEGORY);
		// Without a category the activity's adapter of every title is shown.
		if (category == null) {
			operationsAdapter = ((MainActivity) getActivity()).operationsAdapter;
		} else {
			// Filled once from the database each time the view is made. Later changes to the data
			// are not reflected until then.
			operationsAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(),
					android.R.layout.simple_list_item_1, databaseAdapter.queryTitles(category));
		}
		// Looked up through the activity. By onActivityCreated, the view inflated in onCreateView
		// is attached, so its R.id.list can be found.
		operationsList = (ListView) getActivity().findViewById(R.id.list);
		// set adapter and onclick event listener to the list view
		operationsList.setAdapter(operationsAdapter);
		operationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), DetailedActivity.class);
				// Uses the row as shown, so after filtering the position maps to the filtered row
				// rather than the original one.
				intent.putExtra("title", adapter.getItemAtPosition(position).toString());
				startActivity(intent);
			}
		});
		// Made even when it is not registered, so onDestroyView can remove it without a separate
		// check.
		operationsTextWatcher = new EditTextWatcher(operationsAdapter);
		searchEditText = ((MainActivity) getActivity()).searchEditText;
		// The activity's adapter of every title is already filtered by MainActivity's own watcher.
		if (searchEditText != null && category != null) {
			searchEditText.addTextChangedListener(operationsTextWatcher);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.list, container, false);
	}

	@Override
	public void onDestroyView() {
		// onActivityCreated adds a new watcher each time the view is made again.
		if (searchEditText != null) {
			// Removing a watcher that was never added, as happens for the every-title list, does
			// nothing.
			searchEditText.removeTextChangedListener(operationsTextWatcher);
		}
		super.onDestroyView();
	}

}
