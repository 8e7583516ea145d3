/*
 * Shows a grid screen: the view is inflated from frag_cxwy, and once the activity is created its
 * grid gets a CXWYGridAdapter built around this fragment. On attach the fragment caches the
 * activity's layout inflater and keeps the host as its CXWYInterface listener.
 */
package cn.garrenix.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.garrenix.chexingwuyou.R;

public class CXWYFragment extends Fragment {
	CXWYInterface listener;
	private GridView gridView;
	LayoutInflater inflater;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		try {
			// The host must implement CXWYInterface. A failed cast is rethrown with the activity's
			// description in the message, so the error names the offending host.
			listener = (CXWYInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "必须实现 CXWYFragment.CXWYInterface。");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_cxwy, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View view = this.getView();
		gridView = (GridView)view.findViewById(R.id.cxwy_grid);
		// This runs after onCreateView, so getView() already returns the inflated layout and the
		// grid can be looked up.
		gridView.setAdapter(new CXWYGridAdapter(this));
	}
}
