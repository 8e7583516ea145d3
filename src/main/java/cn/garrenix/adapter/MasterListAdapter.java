/*
 * Fills rows of icon, title and description from MasterListItem entries, reusing row views that
 * the list hands back for recycling.
 */
package cn.garrenix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.model.MasterListItem;

import java.util.List;

/** 图标、标题和说明的列表 */
public class MasterListAdapter extends ArrayAdapter<MasterListItem> {

	public MasterListAdapter(Activity activity, List<MasterListItem> items) {
		super(activity, R.layout.item_master_list, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_master_list, parent, false);
		MasterListItem item = getItem(position);
		((ImageView) view.findViewById(R.id.item_master_icon)).setImageResource(item.iconRes);
		((TextView) view.findViewById(R.id.item_master_title)).setText(item.title);
		// A textRes of 0 means there is no string resource, so the plain text field is shown
		// instead. For example, an item built with textRes 0 and a formatted score string displays
		// that string.
		TextView text = (TextView) view.findViewById(R.id.item_master_text);
		if (item.textRes != 0) {
			text.setText(item.textRes);
		} else {
			text.setText(item.text);
		}
		return view;
	}
}
