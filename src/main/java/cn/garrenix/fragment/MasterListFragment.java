/*
 * Shows a selectable menu list whose titles come from the host's ListMenuListener. Each click is
 * reported to the host by position, and that row is marked as checked.
 */
package cn.garrenix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MasterListFragment extends ListFragment {
	private ListMenuListener callbacks;

	@SuppressLint("InlinedApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// From Honeycomb on, the activated row layout highlights the checked item. Older versions
		// use the plain single-line layout.
		int layoutId = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB
				? android.R.layout.simple_list_item_activated_1
				: android.R.layout.simple_list_item_1;
		
		String[] menu = callbacks.getTitles();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this.getActivity(),
				layoutId,
				menu);
		
		setListAdapter(adapter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement ListMenuListener, otherwise attach throws ClassCastException.
		callbacks = (ListMenuListener) activity;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		callbacks.onItemSelected(position);
		// The row is checked after the host has handled the selection.
		getListView().setItemChecked(position, true);
	}
}
