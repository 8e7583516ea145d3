/*
 * Result screen for the saved drink record: it shows the drinking time, the current blood alcohol
 * value, the time left before driving and a needle gauge, all coloured by severity. onCreate finds
 * the views, records a page view, loads the colours and the record, and writes the drinking time
 * once. updateDisplay recomputes every live value through AlcoholCalculator and animates the
 * needle from the last angle it reached. onResume starts a Timer that runs RefreshTask immediately
 * and then every second, and onPause cancels it, so a new Timer is built on each resume.
 */
package cn.garrenix.chexingwuyou;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrenix.c.DrinkRecord;
import cn.garrenix.e.AlcoholCalculator;
import cn.garrenix.e.RecordStore;
import cn.garrenix.data.api.PageTracker;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.DateUtils;

import java.util.Timer;

@SuppressLint("HandlerLeak")
public class JJCSThirdActivity extends FragmentActivity implements
		NavigationBarListener {

	// 开车时间
	private TextView driveTimeView;
	// 驾车标识
	private TextView driveTypeView;
	// 血液浓度
	private TextView concentrationView;
	// 喝酒时间
	private TextView drinkTimeView;
	// 指针
	private ImageView needleView;

	private TextView concentrationRaiseView;
	// record
	private DrinkRecord drinkRecord;
	// Timer
	private java.util.Timer refreshTimer;

	// 颜色定义
	private int yellowColor;
	private int greenColor;
	private int redColor;
	// 当前指针指向
	private float currentAngle = 0f;

	// 获得Handler由Timer表现
	Handler handler = new RefreshHandler(this);

	/**
	 * Each call recomputes from the record and the current time, so it can run repeatedly without
	 * its own state except currentAngle.
	 */
	final void updateDisplay() {

		String concentration = AlcoholCalculator.getConcentration(this.drinkRecord);
		String driveTime = AlcoholCalculator.getDriveTime(this.drinkRecord);

		// 判断当前是否在20到80之间
		int tmpTextId = 0;
		int tmpColor = 0;
		// The concentration must be a decimal string, or parseDouble throws NumberFormatException.
		double tmpConcentration = Double.parseDouble(concentration);
		// A zero remaining drive time wins over the concentration and shows green. Otherwise
		// SAFE_LIMIT up to below 80 is yellow, 80 and above is red, and a value under SAFE_LIMIT
		// with time still left also falls to yellow.
		if ("00时00分00秒".equals(driveTime)) {
			tmpColor = this.greenColor;
			tmpTextId = R.string.safety_drive;
		} else if (tmpConcentration >= AlcoholCalculator.SAFE_LIMIT && tmpConcentration < 80) {
			tmpColor = this.yellowColor;
			tmpTextId = R.string.drink_light_drive;
		} else if (tmpConcentration >= 80) {
			tmpColor = this.redColor;
			tmpTextId = R.string.drink_serious_drive;
		} else {
			tmpColor = this.yellowColor;
			tmpTextId = R.string.drink_light_drive;
		}
		// 获取当前多少秒
		double elapsedSeconds = AlcoholCalculator.getElapsedSeconds(this.drinkRecord);
		// 设置指针
		float goAngle = 0;
		// 判断是否超过102.9
		float tmpConcentrationFloat = Float.parseFloat(concentration);
		// The reading is capped at 102.9 so the needle stops at about 177 degrees: 102.9 × 1.72 =
		// 176.988.
		if (tmpConcentrationFloat > 102.9f) {
			tmpConcentrationFloat = 102.9f;
		}
		// Each unit of concentration turns the needle 1.72 degrees, so 50 gives 86 degrees.
		goAngle = (float) (tmpConcentrationFloat * 1.72);
		// While the angle is zero, the animation starts at the target and does not sweep up from
		// zero.
		if (this.currentAngle == 0) {
			this.currentAngle = goAngle;
		}
		// The needle pivots about its own centre, with both pivots at 0.5 relative to the view.
		RotateAnimation anim = new RotateAnimation(this.currentAngle, goAngle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(1000);
		// FillAfter keeps the needle at goAngle after the animation ends, and currentAngle saves
		// that angle as the next start point. The 1000 ms duration matches the refresh period.
		anim.setFillAfter(true);
		this.needleView.startAnimation(anim);
		this.currentAngle = goAngle;

		// 写入血液浓度
		this.concentrationView.setText(concentration);
		this.driveTimeView.setText(driveTime);
		// 写入color
		this.drinkTimeView.setTextColor(tmpColor);
		this.concentrationView.setTextColor(tmpColor);
		this.driveTypeView.setTextColor(tmpColor);
		this.driveTimeView.setTextColor(tmpColor);
		// 写入tmpTextId
		this.driveTypeView.setText(tmpTextId);
		// 超过90分钟后隐藏浓度上升提示
		if (elapsedSeconds > AlcoholCalculator.ABSORB_SECONDS) {
			// Once hidden, the rise hint is not shown again by this class.
			this.concentrationRaiseView.setVisibility(View.GONE);
		}
	}

	/**
	 * Resources.getColor(int) is deprecated in newer APIs, so that warning is suppressed.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_jjcs_third);
		// 页面追踪
		PageTracker pageTracker = new PageTracker(this);
		pageTracker.track("JJCS");

		// 获得view
		// 喝酒时间
		this.drinkTimeView = (TextView) this.findViewById(R.id.jjcs_drink_time);
		// 血液浓度
		this.concentrationView = (TextView) this
				.findViewById(R.id.jjcs_concentration);
		// 驾车标示
		this.driveTypeView = (TextView) this.findViewById(R.id.jjcs_drive_type);
		// 开车时间
		this.driveTimeView = (TextView) this.findViewById(R.id.jjcs_drive_time);
		// 指针对象
		this.needleView = (ImageView) this.findViewById(R.id.jjcs_needle);
		// 浓度上升
		this.concentrationRaiseView = (TextView) this
				.findViewById(R.id.concentration_raise);

		// 获得颜色
		Resources res = this.getResources();
		this.yellowColor = res.getColor(R.color.yellow);
		this.greenColor = res.getColor(R.color.green);
		this.redColor = res.getColor(R.color.red);

		// 加载之前的配置
		RecordStore recordStore = new RecordStore(this);
		this.drinkRecord = recordStore.loadRecord();

		// 写入喝酒的情况
		String timeString = DateUtils.format(
				this.drinkRecord.getDrinkTime(), "MM月dd日 HH:mm");
		this.drinkTimeView.setText(timeString);

	}

	// 监听back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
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

	@Override
	public void onPause() {
		// Cancelling stops the refresh while the screen is hidden; a cancelled Timer cannot be
		// reused, so it is dropped.
		this.refreshTimer.cancel();
		this.refreshTimer = null;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Delay 0 shows fresh values at once on resume, then the refresh repeats every second.
		this.refreshTimer = new Timer();
		this.refreshTimer.schedule(new RefreshTask(this), 0, 1000);
	}

	@Override
	public void onNavigationBarReady(NavigationBarFragment barFragment) {
		barFragment.setTitle(R.string.detail);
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

}
