/*
 * Builds a month calendar for the plate named in the extras, showing on which days it may drive
 * and whether it may drive today. onCreate finds the first and last day of the current month and
 * pads the grid with blank cells up to the first weekday. It then adds one cell per entry returned
 * by DriveRestrictionChecker and binds the cells through an anonymous DayGridAdapter. The bar's
 * back button and the back key both go through close, which honours the root extra.
 */
package cn.garrenix.chexingwuyou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.service.DriveRestrictionChecker;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.DateUtils;
import cn.garrenix.widget.CalendarCellType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 开四停四：号牌本月每天能否行驶的月历，以及今天的情况。
 * extras: "hpzl", "hphm"，"root" 为 true 时返回首页。
 */
public class KSTWActivity extends FragmentActivity implements NavigationBarListener {

	@Override
	public void onNavigationBarReady(NavigationBarFragment fragment) {
		fragment.setTitle(R.string.kstw);
		fragment.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment fragment, Button button, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			close();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kstw);
		// Extras must be present, since hphm and hpzl are both read from them.
		Bundle extras = getIntent().getExtras();
		String hphm = extras.getString("hphm");
		final int red = getResources().getColor(R.color.red);
		final int green = getResources().getColor(R.color.green);

		// Today is truncated so it can match the day keys of the map looked up below.
		Date today = DateUtils.truncate(new Date());
		Calendar c = Calendar.getInstance();
		c.setTime(today);
		c.set(Calendar.DAY_OF_MONTH, 1);
		Date first = c.getTime();
		List<Object[]> days = new ArrayList<Object[]>();
		// One null cell is added per weekday before the first of the month. If the first is a
		// Wednesday, DAY_OF_WEEK is 4 and three blanks are added for Sunday to Tuesday.
		for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) {
			days.add(null);
		}
		// Adding a month to the first and then subtracting a day lands on the last day of this
		// month: 1 Jan becomes 1 Feb, then 31 Jan.
		c.add(Calendar.MONTH, 1);
		c.add(Calendar.DAY_OF_MONTH, -1);
		Map<Date, CalendarCellType> types = new DriveRestrictionChecker(this, extras.getString("hpzl"), hphm)
				.getDayTypes(null, first, c.getTime());
		// Cells appear in the map's iteration order.
		for (Map.Entry<Date, CalendarCellType> e : types.entrySet()) {
			days.add(new Object[] { e.getKey(), e.getValue() });
		}

		((TextView) findViewById(R.id.kstw_hphm)).setText(hphm);
		TextView todayText = (TextView) findViewById(R.id.kstw_today);
		// Only the CannotDrive value stops driving, so a day missing from the map counts as a
		// driving day.
		boolean drive = types.get(today) != CalendarCellType.CalendarCellTypeCannotDrive;
		todayText.setText(DateUtils.format(today, "yyyy年MM月dd日 EEEE") + "  "
				+ getString(drive ? R.string.kstw_drive : R.string.kstw_stop));
		todayText.setTextColor(drive ? green : red);
		((GridView) findViewById(R.id.kstw_gridview)).setAdapter(new DayGridAdapter(getLayoutInflater(), days) {
			@Override
			void bind(Object[] day, TextView date, TextView text) {
				boolean can = day[1] != CalendarCellType.CalendarCellTypeCannotDrive;
				date.setText(DateUtils.format((Date) day[0], "d"));
				text.setText(can ? R.string.kstw_drive : R.string.kstw_stop);
				date.setTextColor(can ? green : red);
				text.setTextColor(can ? green : red);
			}
		});
		((TextView) findViewById(R.id.kstw_text)).setText(R.string.kstw_notice);
	}

	private void close() {
		finish();
		// When root is true, the user goes back to the home screen instead of getting the normal
		// closing transition.
		if (getIntent().getBooleanExtra("root", false)) {
			ActivityUtils.returnToRoot(this);
		} else {
			ActivityUtils.closeTransition(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so that it follows the same path as the bar's back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
