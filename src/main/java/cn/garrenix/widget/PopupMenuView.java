/*
 * Shows the grzx_more_items string array as a full-width list in a focusable popup. Choosing a row
 * closes the popup and reports its index, 0 for the first item.
 */
package cn.garrenix.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.garrenix.chexingwuyou.R;

/** 从底部弹出的菜单，菜单项为 grzx_more_items */
public class PopupMenuView {

	public interface OnItemSelectedListener {
		void onItemSelected(int index);
	}

	private final PopupWindow window;

	public PopupMenuView(Activity activity, final OnItemSelectedListener listener) {
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				activity.getResources().getStringArray(R.array.grzx_more_items)));
		list.setBackgroundColor(activity.getResources().getColor(R.color.white));
		window = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Setting a background, even a transparent one, lets a touch outside close the popup.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				window.dismiss();
				listener.onItemSelected(position);
			}
		});
	}

	/** 底边在 parent 中的 y 处 */
	public void showAt(View parent, int x, int y) {
		// The list is measured here because its height is not known before showing. With y = 800
		// and a 300 px list, the top is placed at 500, so the bottom edge sits at y.
		window.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		window.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, x, y - window.getContentView().getMeasuredHeight());
	}
}
