/*
 * Form screen for a drink record: drinking hour and minute, body weight, drink type, alcohol
 * concentration and amount, with a unit label that follows the type. onCreate finds every input,
 * attaches the type-change and submit listeners, then prefills the form from the record that
 * RecordStore holds, if any. The back key and the bar's back item both finish the screen with the
 * back transition.
 */
package cn.garrenix.chexingwuyou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.garrenix.c.DrinkRecord;
import cn.garrenix.e.RecordStore;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;

public class JJCSSecondActivity extends FragmentActivity implements
		NavigationBarListener {

	// 喝酒时间
	EditText drinkHourInput;

	EditText drinkMinuteInput;
	// 体重
	EditText bodyWeightInput;
	// 饮酒类型组件
	RadioGroup drinkTypeGroup;

	EditText alcoholConcentrationInput;
	EditText wineWeightInput;
	TextView weightUnitView;
	private Button submitButton;

	/**
	 * Reads the saved record and copies it into the inputs; the views must already be found, so it
	 * runs at the end of onCreate. Numbers become text by concatenating with an empty string.
	 */
	public void loadRecordIntoForm() {
		RecordStore recordStore = new RecordStore(this);
		DrinkRecord record = recordStore.loadRecord();
		// With no saved record the form keeps its layout defaults.
		if (record == null) {
			return;
		}
		int hour = recordStore.getDrinkHour();
		// An hour above 24 stops the import before any field is written, so nothing is
		// half-filled; 24 itself still passes.
		if (hour > 24) {
			return;
		}
		int minute = recordStore.getDrinkMinute();

		// 导入表单
		drinkHourInput.setText(hour + "");
		drinkMinuteInput.setText(minute + "");
		bodyWeightInput.setText(record.getBodyWeight().toString());
		// 酒精浓度处理
		alcoholConcentrationInput.setText(record.getAlcoholConcentration() + "");
		wineWeightInput.setText(record.getWineWeight().toString());
		// The type picks both the radio button and the unit: beer in bottles, white in 50 g, grape
		// in ml. A type matching none of the three leaves the group and the unit as they were.
		if (record.getDrinkType() == DrinkRecord.TYPE_BEER) {
			drinkTypeGroup.check(R.id.jjcs_drink_type_beer);
			weightUnitView.setText(R.string.bottle);
		} else if (record.getDrinkType() == DrinkRecord.TYPE_WHITE) {
			drinkTypeGroup.check(R.id.jjcs_drink_type_white);
			weightUnitView.setText(R.string.g_50);
		} else if (record.getDrinkType() == DrinkRecord.TYPE_GRAPE) {
			drinkTypeGroup.check(R.id.jjcs_drink_type_grape);
			weightUnitView.setText(R.string.ml);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_jjcs_second);
		// 喝酒时间
		this.drinkHourInput = (EditText) this
				.findViewById(R.id.jjcs_drink_hour);

		this.drinkMinuteInput = (EditText) this
				.findViewById(R.id.jjcs_drink_minute);
		// 体重
		this.bodyWeightInput = (EditText) this
				.findViewById(R.id.jjcs_body_weight);
		// 饮酒类型组件
		this.drinkTypeGroup = (RadioGroup) this
				.findViewById(R.id.jjcs_drink_type);
		// 酒精浓度
		this.alcoholConcentrationInput = (EditText) this
				.findViewById(R.id.jjcs_alcohol_concentration);
		// 酒的重量
		this.wineWeightInput = (EditText) this
				.findViewById(R.id.jjcs_wine_weight);
		// 单位
		this.weightUnitView = (TextView) this
				.findViewById(R.id.jjcs_weight_unit);

		// 提交button按钮
		this.submitButton = (Button) this.findViewById(R.id.jjcs_second_btn);

		// Listeners are attached before loadRecordIntoForm, so its check() call also reaches
		// DrinkTypeCheckListener; the unit text set just after check() is the value that stays.
		this.drinkTypeGroup
				.setOnCheckedChangeListener(new DrinkTypeCheckListener(this));
		this.submitButton.setOnClickListener(new SubmitClickListener(this));

		// 尝试读取之前的记录并导入
		this.loadRecordIntoForm();
	}

	@Override
	public void onNavigationBarReady(NavigationBarFragment barFragment) {
		barFragment.setTitle(R.string.enter_information);
		barFragment.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment barFragment, Button button,
			NavigationBarItem itemType) {
		switch (itemType) {
		case BarButtomItemBack:
			this.finish();
			ActivityUtils.applyBackTransition(this);
			break;
		}

	}

	// 监听back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Returning true consumes the key, so the default back handling does not run as well.
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			// 转场效果
			ActivityUtils.applyBackTransition(this);
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
