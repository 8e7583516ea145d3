/*
 * Shows one violation and the matching licence record from the DxbaData extra, and the navigation
 * bar's prev item runs a DxbaQuery built from the DxbaRequest extra inside a QueryTask. onCreate
 * first copies the token from the data into the request, so the query carries it. The running task
 * is cancelled when the activity is destroyed.
 */
package cn.garrenix.chexingwuyou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.model.DxbaData;
import cn.garrenix.model.LicenceResult;
import cn.garrenix.model.ViolationInfo;
import cn.garrenix.model.request.DxbaRequest;
import cn.garrenix.service.api.DxbaQuery;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.DateUtils;

public class DxbaActivity extends FragmentActivity implements NavigationBarListener {
	/**
	 * Kept so onDestroy can cancel the query if the screen closes while it runs.
	 */
	private QueryTask queryTask;
	private TextView plateNumberView;
	private TextView violationTimeView;
	private TextView violationPlaceView;
	private TextView violationContentView;
	private TextView punishView;
	private TextView caseNumberView;
	private TextView licenseNumberView;
	private TextView nameView;
	private TextView processTimeView;
	private TextView scoreView;
	
	DxbaRequest dxbaRequest;
	DxbaData dxbaData;

	@Override
	public void onNavigationBarReady(NavigationBarFragment fragment) {
		fragment.setTitle(R.string.wfzzcl);
		fragment.setBackItem(R.string.back);
		fragment.setPrevItem(R.string.cl);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment navigationBarFragment, Button clickedButton, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			this.finish();
			ActivityUtils.slideOut(this);
			break;
		case BarButtomItemPrev: {
			// Each press builds a new task and replaces queryTask, so onDestroy cancels only the
			// latest one.
			DxbaQuery dxbaQuery = new DxbaQuery(dxbaRequest);
			queryTask = new QueryTask(this, this,
					R.string.loading, dxbaQuery);
			queryTask.execute(new String[] { "" });
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dxba);
		plateNumberView = (TextView) findViewById(R.id.dxba_hphm);
		violationTimeView = (TextView) findViewById(R.id.dxba_wfsj);
		violationPlaceView = (TextView) findViewById(R.id.dxba_wfdd);
		violationContentView = (TextView) findViewById(R.id.dxba_wfnr);
		punishView = (TextView) findViewById(R.id.dxba_punish);
		caseNumberView = (TextView) findViewById(R.id.dxba_dabh);
		licenseNumberView = (TextView) findViewById(R.id.dxba_jszh);
		nameView = (TextView) findViewById(R.id.dxba_xm);
		processTimeView = (TextView) findViewById(R.id.dxba_bdsj);
		scoreView = (TextView) findViewById(R.id.dxba_ljjf);
		
		Bundle extras = getIntent().getExtras();
		dxbaRequest = (DxbaRequest) extras.get("DXBA");
		dxbaData = (DxbaData) extras.get("dxba_data");
		// Both the "DXBA" and "dxba_data" extras must be present, since each is dereferenced here.
		dxbaRequest.setToken(dxbaData.getToken());
		
		ViolationInfo violationInfo = dxbaData.getViolation();
		plateNumberView.setText(violationInfo.getPlateNumber());
		// EEEE yields the full weekday name between the date and the time.
		violationTimeView.setText(DateUtils.format(violationInfo.getTime(),
				"yyyy年MM月dd日 EEEE HH:mm"));
		violationPlaceView.setText(violationInfo.getPlace());
		violationContentView.setText(violationInfo.getContent());
		
		int red = this.getResources().getColor(R.color.red);
		String punishStr = "罚款 " + violationInfo.getFine()
				+ " 扣 " + violationInfo.getPoints() + " 分";
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
				punishStr);
		// Colours only the numbers, and 3 is the length of each marker. Example: a fine of 200 and
		// 3 points give "罚款 200 扣 3 分", so the fine span runs from 0+3 to 6 and covers "200", and
		// the points span runs from 6+3 to 10 and covers "3".
		spanBuilder.setSpan(new ForegroundColorSpan(red), punishStr
				.indexOf("罚款 ") + 3, punishStr.indexOf(" 扣 "),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		spanBuilder.setSpan(new ForegroundColorSpan(red), punishStr
				.indexOf(" 扣 ") + 3, punishStr.indexOf(" 分"),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		punishView.setText(spanBuilder);

		LicenceResult licenceResult = dxbaData.getLicence();
		caseNumberView.setText(licenceResult.getCaseNumber());
		licenseNumberView.setText(licenceResult.getLicenseNumber());
		nameView.setText(licenceResult.getName());
		processTimeView.setText(DateUtils.format(
				dxbaData.getProcessTime(),
				"yyyy年MM月dd日"));
		scoreView.setTextColor(red);
		// Appending "" passes text; given an int, setText would look it up as a string resource
		// id.
		scoreView.setText(licenceResult.getScore() + "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (queryTask != null) {
			// cancel(true) also interrupts the task's worker thread if it is already running.
			queryTask.cancel(true);
			queryTask = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ActivityUtils.slideOut(this);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
