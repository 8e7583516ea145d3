/*
 * Registration form for one mobile carrier. The launching intent supplies the phone number and a
 * carrier type, and the type picks the bar title: 1, 2 or 3, with any other value leaving the
 * title unset. onCreate binds the form fields, fills the plate-type spinner from
 * PlateTypeList.names, and wires a register-type change listener and a submit listener, each built
 * with this activity. showConfirmDialog is the confirm step and hands the phone to
 * RegisterConfirmListener. The bar's second item opens a bundled help page in WebViewActivity.
 */
package cn.garrenix.chexingwuyou;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.data.api.PageTracker;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.InputTransformation;
import cn.garrenix.util.PlateTypeList;

public class RegisterAllActivity extends FragmentActivity implements
		NavigationBarListener {

	private Button submitButton;
	TextView plateNumberView;
	TextView licenseNumberView;
	TextView costView;
	Spinner plateTypeSpinner;
	PageTracker registerService;
	String phoneNumber;
	int carrierType;
	RadioGroup registerTypeGroup;
	LinearLayout vehicleLayout;
	LinearLayout licenceLayout;

	/**
	 * Both buttons get listeners built with this activity, but only the confirm listener receives
	 * the phone.
	 */
	void showConfirmDialog(String phone) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.alert_title)
				.setMessage(R.string.register_alert)
				.setPositiveButton(R.string.confirm, new RegisterConfirmListener(this, phone))
				.setNegativeButton(R.string.cancel, new RegisterCancelListener(this)).create();
		dialog.show();
	}

	@Override
	public void onNavigationBarReady(NavigationBarFragment barFragment) {
		switch (carrierType) {
		case 1:
			barFragment.setTitle(R.string.register_yd);
			break;
		case 2:
			barFragment.setTitle(R.string.register_dx);
			break;
		case 3:
			barFragment.setTitle(R.string.register_lt);
			break;
		default:
			break;
		}
		barFragment.setBackItem(R.string.back);
		// The prev slot works as a help button, handled by the BarButtomItemPrev case below.
		barFragment.setPrevItem(R.string.register_infor);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment barFragment,
			Button buttonPressed, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			finish();
			ActivityUtils.applyExitTransition(this);
			break;
		case BarButtomItemPrev:

			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", "为什么注册不成功");
			// Loads a page bundled in the app's assets, not one fetched from the network.
			intent.putExtra("url", "file:///android_asset/register_failed.html");
			startActivity(intent);
			ActivityUtils.applyEnterTransition(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_yddx);

		registerTypeGroup = (RadioGroup) findViewById(R.id.register_yddx_type);
		plateTypeSpinner = (Spinner) findViewById(R.id.register_yddx_hpzl);
		plateNumberView = (TextView) findViewById(R.id.register_yddx_hphm);
		licenseNumberView = (TextView) findViewById(R.id.register_yddx_jszh);
		vehicleLayout = (LinearLayout) findViewById(R.id.register_yddx_vehicle_layout);
		licenceLayout = (LinearLayout) findViewById(R.id.register_yddx_licence_layout);
		submitButton = (Button) findViewById(R.id.register_yddx_btn);
		costView = (TextView) findViewById(R.id.register_yddx_cost);
		registerService = new PageTracker(this);

		Bundle extras = getIntent().getExtras();
		// Precondition: extras must exist. A missing mobile_type key makes getInt return 0, which
		// matches no title case.
		phoneNumber = extras.getString("phone");
		carrierType = extras.getInt("mobile_type");

		// Only the plate number field gets InputTransformation; the licence number field does not.
		plateNumberView.setTransformationMethod(new InputTransformation());
		ArrayAdapter plateTypeAdapter = new ArrayAdapter(this,
				R.layout.simple_spinner_item,
				PlateTypeList.names);
		plateTypeAdapter
				.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		plateTypeSpinner.setAdapter(plateTypeAdapter);
		// Preselects the first plate type, so the spinner always starts with a choice.
		plateTypeSpinner.setSelection(0);

		registerTypeGroup
				.setOnCheckedChangeListener(new RegisterTypeChangeListener(this));
		submitButton.setOnClickListener(new RegisterSubmitClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			ActivityUtils.applyExitTransition(this);
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}
}
