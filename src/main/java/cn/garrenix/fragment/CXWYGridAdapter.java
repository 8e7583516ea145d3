/*
 * Fills the home grid from two parallel arrays of icon and name resources. Each tile click goes to
 * the fragment's listener, with the tile's position as the view's tag.
 */
package cn.garrenix.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;

/** 首页九宫格：每格的tag为服务序号0..8，点击交给 CXWYInterface */
class CXWYGridAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * NAMES must be as long as ICONS, since getCount uses ICONS.length and getView indexes both
	 * arrays by position.
	 */
	static final int[] ICONS = { R.drawable.cxwy_clcx, R.drawable.cxwy_jszcx, R.drawable.cxwy_whxx, R.drawable.cxwy_kstw,
			R.drawable.cxwy_gslk, R.drawable.cxwy_jjcs, R.drawable.cxwy_cgsyw, R.drawable.cxwy_xgfg, R.drawable.cxwy_jtbang };
	static final int[] NAMES = { R.string.clcx, R.string.jszcx, R.string.whxx, R.string.kstw, R.string.gslk,
			R.string.jjcs, R.string.cgsyw, R.string.xgfg, R.string.jtbang };
	private final CXWYFragment fragment;

	CXWYGridAdapter(CXWYFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return ICONS.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the name's string resource id, boxed as an Integer.
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : fragment.inflater.inflate(R.layout.item_cxwy_grid, parent, false);
		((ImageView) view.findViewById(R.id.item_cxwy_image)).setImageResource(ICONS[position]);
		((TextView) view.findViewById(R.id.item_cxwy_text)).setText(NAMES[position]);
		// Recycled views carry an earlier position, so the tag and listener are set again on every
		// bind; the listener reads the tag to know which service was tapped.
		view.setTag(position);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.onServiceSelected(fragment, v);
	}
}
