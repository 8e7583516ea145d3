/*
 * Lists CitysActivity's Province objects, showing each one's name in the shared single-name row.
 */
package cn.garrenix.chexingwuyou;

import cn.garrenix.model.Province;

class ProvincesAdapter extends NameListAdapter {

	ProvincesAdapter(CitysActivity activity) {
		super(activity.layoutInflater, activity.provinces);
	}

	@Override
	String nameOf(Object item) {
		return ((Province) item).getName();
	}
}
