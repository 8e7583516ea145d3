/*
 * Turns the drink form into a stored record. The hour, minute, body weight, checked drink type,
 * concentration and amount fields go to RecordStore.buildRecord, which checks them and fills a
 * one-slot array. The record is saved only after that check passes, and then this screen is
 * replaced by the result screen.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.garrenix.c.DrinkRecord;
import cn.garrenix.e.RecordStore;
import cn.garrenix.util.ActivityUtils;

import java.util.Calendar;

/** 校验后保存记录，打开结果页 */
class SubmitClickListener implements View.OnClickListener {
	private final JJCSSecondActivity activity;

	SubmitClickListener(JJCSSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// One-element array used as an out parameter: buildRecord writes the built record into
		// slot 0 when it accepts the input.
		DrinkRecord[] record = new DrinkRecord[1];
		String hour = activity.drinkHourInput.getText().toString();
		String minute = activity.drinkMinuteInput.getText().toString();
		int error = RecordStore.buildRecord(hour, minute,
				activity.bodyWeightInput.getText().toString(),
				DrinkTypeButtons.drinkType(activity.drinkTypeGroup.getCheckedRadioButtonId()),
				activity.alcoholConcentrationInput.getText().toString(),
				activity.wineWeightInput.getText().toString(), Calendar.getInstance(), record);
		// A non-zero return is a string resource id, which is passed straight to the toast;
		// nothing is saved in that case.
		if (error != 0) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			return;
		}
		// Parsing the trimmed hour and minute is only reached after buildRecord returned 0 for
		// these same strings.
		new RecordStore(activity).saveRecord(record[0], Integer.parseInt(hour.trim()),
				Integer.parseInt(minute.trim()));
		activity.startActivity(new Intent(activity, JJCSThirdActivity.class));
		// Finishing after startActivity lets the result screen take this screen's place, so going
		// back skips the form.
		activity.finish();
		ActivityUtils.animateOpen(activity);
	}
}
