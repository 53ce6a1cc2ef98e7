/*
 * Shows the category list inside MainActivity and, on a tap, slides in an OperationsFragment for
 * that category and puts it on the back stack. It borrows the activity's DatabaseAdapter and
 * shared categories adapter, and hooks a search watcher onto the activity's search field only
 * while its view exists.
 */
package com.dorronex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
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

public class CategoriesFragment extends SherlockFragment {
	private ArrayAdapter<String> categoriesAdapter;
	private DatabaseAdapter databaseAdapter;
	private ListView categoriesList;
	private EditTextWatcher categoriesTextWatcher;
	private EditText searchEditText;

	public CategoriesFragment newInstance() {
		return new CategoriesFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initializes variables
		databaseAdapter = ((MainActivity) getActivity()).databaseAdapter;
		// Reuses the adapter MainActivity filled at startup; a fresh query runs only when that is
		// null, and the new adapter then stays local to this fragment.
		categoriesAdapter = ((MainActivity) getActivity()).categoriesAdapter;
		categoriesList = (ListView) getActivity().findViewById(R.id.list);
		if (categoriesAdapter == null) {
			categoriesAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(),
					android.R.layout.simple_list_item_1, databaseAdapter.queryCategories());
		}
		// set adapter and onclick event listener to the list view
		categoriesList.setAdapter(categoriesAdapter);
		categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// The tapped row's text is the category used to filter the operations.
				addOperationFragmentToStack(getActivity(), getTag(), adapter.getItemAtPosition(position).toString());
			}
		});
		// A new watcher is made each time the view is built, and the field keeps it so
		// onDestroyView can remove this exact instance.
		categoriesTextWatcher = new EditTextWatcher(categoriesAdapter);
		// This stays null until MainActivity has built its options menu, which attaches the
		// watcher of the list shown at launch itself.
		searchEditText = ((MainActivity) getActivity()).searchEditText;
		if (searchEditText != null) {
			searchEditText.addTextChangedListener(categoriesTextWatcher);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, container, false);
	}

	@Override
	public void onDestroyView() {
		// onActivityCreated adds a new watcher each time the view is made again.
		if (searchEditText != null) {
			searchEditText.removeTextChangedListener(categoriesTextWatcher);
		}
		super.onDestroyView();
	}

	/**
	 * Swaps the categories fragment for an OperationsFragment of the given category inside the
	 * same container, found through the fragment tagged categories_tag, so that fragment must be
	 * attached when this runs. The new fragment is tagged detailed_categories_tag, which
	 * MainActivity's tab listener looks up to show it again when the categories tab is chosen.
	 */
	static void addOperationFragmentToStack(FragmentActivity activity, String tag, String category) {
		// Create new fragment and transaction
		Fragment newFragment = OperationsFragment.newInstance(category);
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// set transaction animations
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter,
				R.anim.fragment_slide_right_exit);
		Fragment categoriesFragment = activity.getSupportFragmentManager().findFragmentByTag(
				activity.getApplicationContext().getString(R.string.categories_tag));
		ft.replace(categoriesFragment.getId(), newFragment, activity.getApplicationContext().getString(R.string.detailed_categories_tag));
		// Back undoes the replace with the pop animations set above and brings the category list
		// back.
		ft.addToBackStack(null);
		// Commit the transaction
		ft.commit();
	}

}
