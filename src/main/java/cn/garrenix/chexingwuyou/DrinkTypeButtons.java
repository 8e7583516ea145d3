/*
 * Translates a checked radio button id into a DrinkRecord type code.
 */
package cn.garrenix.chexingwuyou;

import cn.garrenix.c.DrinkRecord;

final class DrinkTypeButtons {
	private DrinkTypeButtons() {
	}

	static int drinkType(int checkedId) {
		if (checkedId == R.id.jjcs_drink_type_beer) {
			return DrinkRecord.TYPE_BEER;
		} else if (checkedId == R.id.jjcs_drink_type_white) {
			return DrinkRecord.TYPE_WHITE;
		} else if (checkedId == R.id.jjcs_drink_type_grape) {
			return DrinkRecord.TYPE_GRAPE;
		}
		// Any other id, including -1 when nothing is checked, yields 0, which matches no type.
		return 0;
	}
}
