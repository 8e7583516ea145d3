package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrenix.model.Province;
import cn.garrenix.util.ActivityUtils;

import java.io.Serializable;
import java.util.List;

/** 一行一个名称的列表 */
abstract class NameListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List items;

	NameListAdapter(LayoutInflater inflater, List items) {
		this.inflater = inflater;
		this.items = items;
	}

	abstract String nameOf(Object item);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.item_province, parent, false);
		((TextView) view.findViewById(R.id.item_province_name)).setText(nameOf(items.get(position)));
		return view;
	}
}

class ProvinceListAdapter extends NameListAdapter {

	ProvinceListAdapter(ProvincesActivity activity) {
		super(activity.layoutInflater, activity.provinceNames);
	}

	@Override
	String nameOf(Object item) {
		return (String) item;
	}
}

/** 选中省份后列出它的地区 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	private final ProvincesActivity activity;

	ProvinceItemClickListener(ProvincesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CitysActivity.class);
		intent.putExtra("provinces", (Serializable) activity.cityMap.get(activity.provinceNames.get(position)));
		activity.startActivityForResult(intent, 1);
		ActivityUtils.openTransition(activity);
	}
}

class ProvincesAdapter extends NameListAdapter {

	ProvincesAdapter(CitysActivity activity) {
		super(activity.layoutInflater, activity.provinces);
	}

	@Override
	String nameOf(Object item) {
		return ((Province) item).getName();
	}
}

/** 选中地区：结果码2，带回 "province" */
class CityClickListener implements AdapterView.OnItemClickListener {
	private final CitysActivity activity;

	CityClickListener(CitysActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("province", (Province) activity.provinces.get(position));
		activity.setResult(2, data);
		activity.finish();
		ActivityUtils.closeTransition(activity);
	}
}
