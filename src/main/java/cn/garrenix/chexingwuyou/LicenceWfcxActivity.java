/*
 * Driving-licence violation query screen. The archive number field and the licence number field
 * are prefilled from the app-wide shared preferences keys "dabh" and "jszh". The query button runs
 * submitQuery, which trims and upper-cases both inputs and checks them in a fixed order. It then
 * writes the accepted values back under the same keys and, only if the network is available,
 * starts a LicenceQueryTask. Back, from the bar or the hardware key, finishes the activity with
 * the exit animation.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.model.entity.DriverLicense;
import cn.garrenix.net.api.LicenceQueryRequest;
import cn.garrenix.data.api.PageTracker;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.InputTransformation;
import cn.garrenix.util.MobileTypeUtils;
import cn.garrenix.util.NetworkUtils;

import java.util.Locale;

/**
 * 驾驶证违法查询Activity
 */
public class LicenceWfcxActivity extends FragmentActivity implements
		NavigationBarListener {
	private Button areaButton;
	private EditText dabhEdit;
	private EditText jszhEdit;
	private Button queryButton;

	/**
	 * Holds the most recently started query task; each valid submit replaces it with a new one.
	 */
	private LicenceQueryTask queryTask;

	/**
	 * 校验输入并发起查询，返回错误提示的字符串资源，0 表示无错误
	 */
	final int submitQuery() {
		// The checks stop at the first failure: empty dabh, invalid dabh, empty jszh, then invalid
		// jszh. For example, a valid dabh with a blank jszh yields R.string.jszh_null, and jszh's
		// format is never tested.
		int result = 0;

		// Inputs are trimmed and upper-cased with the default locale before checking, so " ab12 "
		// is validated and stored as "AB12".
		String dabh = dabhEdit.getText().toString().trim()
				.toUpperCase(Locale.getDefault());
		String jszh = jszhEdit.getText().toString().trim()
				.toUpperCase(Locale.getDefault());

		if (dabh == null || dabh.equals("")) {
			result = R.string.dabh_null;
		} else if (!MobileTypeUtils.isValidDabh(dabh)) {
			result = R.string.dabh_error;
		} else if (jszh == null || jszh.equals("")) {
			result = R.string.jszh_null;
		} else if (!MobileTypeUtils.isValidJszh(jszh)) {
			result = R.string.jszh_error;
		} else {
			// Values are saved before the network check, so they are kept for prefilling even when
			// no request is sent; commit writes them synchronously.
			SharedPreferences.Editor editor = CXWYApplication.sharedPreferences
					.edit();
			editor.putString("dabh", dabh);
			editor.putString("jszh", jszh);
			editor.commit();
			// With no network nothing is sent, and the method still returns 0.
			if (NetworkUtils.isNetworkAvailable(this)) {
				DriverLicense query = new DriverLicense(dabh, jszh);
				LicenceQueryRequest request = new LicenceQueryRequest(query);
				// The request wraps both numbers in a DriverLicense; this activity and
				// R.string.loading are handed to the task with it.
				queryTask = new LicenceQueryTask(this, this, R.string.loading,
						request);
				// The string passed to execute is empty; the query data travels in the request
				// given to the constructor.
				queryTask.execute("");
			}
		}

		return result;
	}

	@Override
	public void onNavigationBarReady(NavigationBarFragment navigation) {
		navigation.setTitle(R.string.jszcx);
		navigation.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment navigation,
			Button button, NavigationBarItem item) {
		// Only the back item is handled; any other item is ignored.
		switch (item) {
		case BarButtomItemBack:
			finish();
			ActivityUtils.animateExit(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_licence_wfcx);
		// Records a visit under the tag "WFCX" each time the activity is created.
		PageTracker request = new PageTracker(this);
		request.track("WFCX");
		areaButton = (Button) findViewById(R.id.licence_wfcx_area);
		dabhEdit = (EditText) findViewById(R.id.licence_wfcx_dabh);
		jszhEdit = (EditText) findViewById(R.id.licence_wfcx_jszh);
		queryButton = (Button) findViewById(R.id.licence_wfcx_btn);
		dabhEdit.setTransformationMethod(new InputTransformation());
		jszhEdit.setTransformationMethod(new InputTransformation());
		// Reads the same keys that submitQuery and MorePersonalActivity write; a missing key gives
		// null, and setText(null) leaves the field empty.
		SharedPreferences prefs = CXWYApplication.sharedPreferences;
		String dabh = prefs.getString("dabh", null);
		String jszh = prefs.getString("jszh", null);
		// 设置数据
		dabhEdit.setText(dabh);
		jszhEdit.setText(jszh);
		areaButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LicenceWfcxActivity.this,
						ProvincesActivity.class);
				// Request code 1 opens the province list with the open animation.
				startActivityForResult(intent, 1);
				ActivityUtils.animateOpen(LicenceWfcxActivity.this);
			}

		});

		// 查询
		queryButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				submitQuery();
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the exit animation and consumes the event; every other key
		// gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityUtils.animateExit(LicenceWfcxActivity.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
