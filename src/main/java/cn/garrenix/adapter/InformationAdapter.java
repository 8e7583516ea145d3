/*
 * Shows each Information item as a row holding only its title, reusing the recycled row view when
 * the list supplies one and inflating item_information otherwise.
 */
package cn.garrenix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.model.Information;

import java.util.List;

/** 资讯列表，直接使用传入的列表（加载更多时接在后面） */
public class InformationAdapter extends ArrayAdapter<Information> {

	public InformationAdapter(Activity activity, List items) {
		super(activity, R.layout.item_information, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation uses the Activity's layout inflater, so the context passed to the constructor
		// must be an Activity or this cast fails.
		View view = convertView != null ? convertView
				: ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_information, parent, false);
		((TextView) view.findViewById(R.id.item_information_title)).setText(getItem(position).getTitle());
		return view;
	}
}
