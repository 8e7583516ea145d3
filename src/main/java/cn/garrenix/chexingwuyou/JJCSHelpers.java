package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.garrenix.c.DrinkRecord;
import cn.garrenix.e.AlcoholCalculator;
import cn.garrenix.e.RecordStore;
import cn.garrenix.util.ActivityUtils;

import java.util.Calendar;
import java.util.TimerTask;

/** 酒驾测试三个页面的监听器与定时刷新 */
final class JJCSHelpers {
	private JJCSHelpers() {
	}

	static int drinkType(int checkedId) {
		if (checkedId == R.id.jjcs_drink_type_beer) {
			return DrinkRecord.TYPE_BEER;
		} else if (checkedId == R.id.jjcs_drink_type_white) {
			return DrinkRecord.TYPE_WHITE;
		} else if (checkedId == R.id.jjcs_drink_type_grape) {
			return DrinkRecord.TYPE_GRAPE;
		}
		return 0;
	}
}

/** 每秒刷新首页上距安全驾驶的时间 */
class TimeUpdateHandler extends Handler {
	private final JJCSFirstActivity activity;

	TimeUpdateHandler(JJCSFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.drinkRecord != null) {
			activity.detailButton.setText(AlcoholCalculator.getDriveTime(activity.drinkRecord));
		}
	}
}

class LastTimeTask extends TimerTask {
	private final JJCSFirstActivity activity;

	LastTimeTask(JJCSFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}

/** 录入饮酒信息 */
class InforClickListener implements View.OnClickListener {
	private final JJCSFirstActivity activity;

	InforClickListener(JJCSFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, JJCSSecondActivity.class));
		ActivityUtils.animateOpen(activity);
	}
}

/** 查看测试结果 */
class DetailClickListener implements View.OnClickListener {
	private final JJCSFirstActivity activity;

	DetailClickListener(JJCSFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, JJCSThirdActivity.class));
		ActivityUtils.animateOpen(activity);
	}
}

/** 酒类决定饮酒量的单位：啤酒按瓶、白酒按两、红酒按毫升 */
class DrinkTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final JJCSSecondActivity activity;

	DrinkTypeCheckListener(JJCSSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int type = JJCSHelpers.drinkType(checkedId);
		if (type == DrinkRecord.TYPE_BEER) {
			activity.weightUnitView.setText(R.string.bottle);
		} else if (type == DrinkRecord.TYPE_WHITE) {
			activity.weightUnitView.setText(R.string.g_50);
		} else if (type == DrinkRecord.TYPE_GRAPE) {
			activity.weightUnitView.setText(R.string.ml);
		}
	}
}

/** 校验后保存记录，打开结果页 */
class SubmitClickListener implements View.OnClickListener {
	private final JJCSSecondActivity activity;

	SubmitClickListener(JJCSSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DrinkRecord[] record = new DrinkRecord[1];
		String hour = activity.drinkHourInput.getText().toString();
		String minute = activity.drinkMinuteInput.getText().toString();
		int error = RecordStore.buildRecord(hour, minute,
				activity.bodyWeightInput.getText().toString(),
				JJCSHelpers.drinkType(activity.drinkTypeGroup.getCheckedRadioButtonId()),
				activity.alcoholConcentrationInput.getText().toString(),
				activity.wineWeightInput.getText().toString(), Calendar.getInstance(), record);
		if (error != 0) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			return;
		}
		new RecordStore(activity).saveRecord(record[0], Integer.parseInt(hour.trim()),
				Integer.parseInt(minute.trim()));
		activity.startActivity(new Intent(activity, JJCSThirdActivity.class));
		activity.finish();
		ActivityUtils.animateOpen(activity);
	}
}

class RefreshHandler extends Handler {
	private final JJCSThirdActivity activity;

	RefreshHandler(JJCSThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updateDisplay();
	}
}

class RefreshTask extends TimerTask {
	private final JJCSThirdActivity activity;

	RefreshTask(JJCSThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
