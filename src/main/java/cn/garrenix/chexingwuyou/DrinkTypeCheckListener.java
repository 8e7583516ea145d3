/*
 * Updates the amount unit label on JJCSSecondActivity whenever the drink-type radio selection
 * changes.
 */
package cn.garrenix.chexingwuyou;

import android.widget.RadioGroup;

import cn.garrenix.c.DrinkRecord;

/** 酒类决定饮酒量的单位：啤酒按瓶、白酒按两、红酒按毫升 */
class DrinkTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final JJCSSecondActivity activity;

	DrinkTypeCheckListener(JJCSSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The id is first mapped to a type code. A result of 0 falls through every branch and
		// leaves the unit label unchanged, so the label only ever shows bottle, g_50 or ml text.
		int type = DrinkTypeButtons.drinkType(checkedId);
		if (type == DrinkRecord.TYPE_BEER) {
			activity.weightUnitView.setText(R.string.bottle);
		} else if (type == DrinkRecord.TYPE_WHITE) {
			activity.weightUnitView.setText(R.string.g_50);
		} else if (type == DrinkRecord.TYPE_GRAPE) {
			activity.weightUnitView.setText(R.string.ml);
		}
	}
}
