/*
 * Lists ProvincesActivity's provinceNames. Each item is already a String, so the item itself is
 * the row text.
 */
package cn.garrenix.chexingwuyou;

class ProvinceListAdapter extends NameListAdapter {

	ProvinceListAdapter(ProvincesActivity activity) {
		super(activity.layoutInflater, activity.provinceNames);
	}

	@Override
	String nameOf(Object item) {
		return (String) item;
	}
}
