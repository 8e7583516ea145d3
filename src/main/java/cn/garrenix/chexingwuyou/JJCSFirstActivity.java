/*
 * Shows the time of the last saved drink record and routes the detail button by whether a record
 * exists. onCreate only finds views and wires the info button. The record is reloaded from
 * RecordStore on each resume, and onResume and onPause form a pair: one starts the one-second
 * Timer and sets the detail listener, the other cancels that Timer and removes the listener.
 */
package cn.garrenix.chexingwuyou;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import cn.garrenix.c.DrinkRecord;
import cn.garrenix.e.RecordStore;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.DateUtils;

import java.util.Timer;

@SuppressLint("HandlerLeak")
public class JJCSFirstActivity extends FragmentActivity implements
		NavigationBarListener {

	private Timer timer;
	private TextView lastTimeView;
	Handler handler = new TimeUpdateHandler(this);
	DrinkRecord drinkRecord;
	Button detailButton;
	private Button inforButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_jjcs_first);
		// 加载lastTimeView
		this.lastTimeView = (TextView) this.findViewById(R.id.jjcs_last_time);
		this.detailButton = (Button) this.findViewById(R.id.jjcs_click_detail);
		this.inforButton = (Button) this.findViewById(R.id.jjcs_click_infor);
		this.inforButton.setOnClickListener( new InforClickListener(this));
	}

	@Override
	public void onNavigationBarReady(NavigationBarFragment barFragment) {
		barFragment.setTitle(R.string.jjcs);
		barFragment.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment barFragment, Button button,
			NavigationBarItem itemType) {
		// Only the back item is handled; any other bar item is ignored.
		switch (itemType) {
		case BarButtomItemBack:
			this.finish();
			ActivityUtils.applyCloseTransition(this);
			break;
		}

	}

	// 监听back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Returning true consumes the key, so the framework's default back handling does not run
		// after this finish and transition; any other key goes to the superclass.
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			// 转场效果
			ActivityUtils.applyCloseTransition(this);
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public void onPause() {
		// 释放所有资源
		this.timer.cancel();
		this.timer = null;
		this.detailButton.setOnClickListener(null);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 重新加载View
		this.timer = new Timer();
		RecordStore recordStore = new RecordStore(this);
		this.drinkRecord = recordStore.loadRecord();
		if (this.drinkRecord != null) {
			this.lastTimeView.setText(DateUtils.format(
					this.drinkRecord.getDrinkTime(), "yyyy-MM-dd HH:mm:ss"));
			this.timer.schedule(new LastTimeTask(this), 0, 1000l);
			this.detailButton.setOnClickListener(new DetailClickListener(this));
		}else{
			// With no record, the detail button gets the same listener as the info button.
			this.detailButton.setOnClickListener(new InforClickListener(this));
		}
	}

}
