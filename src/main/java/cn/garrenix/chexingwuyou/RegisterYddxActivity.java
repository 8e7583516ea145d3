/*
 * Shows the Yddx registration form, which has the same plate type spinner and plate and licence
 * number inputs as the Lt screen. It adds a radio group for choosing the type, vehicle and licence
 * layout containers and a cost label. The radio group reports changes to PlateTypeCheckedListener
 * and the submit button to RegisterYddxSubmitListener; both receive the activity, and the
 * package-visible fields let them reach its views. The static openRegisterAlert bridge lets such
 * classes raise the confirmation dialog, whose buttons go to RegisterYddxConfirmListener and
 * RegisterYddxCancelListener. The navigation bar offers back and a help page item but sets no
 * title.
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

import cn.garrenix.data.api.PageTracker;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.InputTransformation;
import cn.garrenix.util.PlateTypeList;

public class RegisterYddxActivity extends FragmentActivity implements NavigationBarListener {
	RadioGroup typeGroup;
	Spinner plateTypeSpinner;
	TextView plateNumberView;
	TextView licenseNumberView;
	LinearLayout vehicleLayout;
	LinearLayout licenceLayout;
	private Button submitButton;
	TextView costView;
	PageTracker plateHelper;

	// Lets the listener classes of this screen show the register alert
	static void openRegisterAlert(RegisterYddxActivity activity, String account) {
		// Bridge to the private showRegisterAlert; the account is passed on to the confirm
		// listener only.
		activity.showRegisterAlert(account);
	}

	private void showRegisterAlert(String account) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title)
				.setMessage(R.string.register_alert)
				.setPositiveButton(R.string.confirm, new RegisterYddxConfirmListener(this, account))
				.setNegativeButton(R.string.cancel, new RegisterYddxCancelListener(this))
				.create();
		builder.show();
	}

	@Override
	public void onNavigationBarReady( NavigationBarFragment navigationBarFragment) {
		navigationBarFragment.setBackItem(R.string.back);
		navigationBarFragment.setPrevItem(R.string.register_infor);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment bar, Button item, NavigationBarItem type) {
		// Only back and prev are handled; any other bar item is ignored.
		switch (type) {
		case BarButtomItemBack:
			finish();
			ActivityUtils.animateExit(this);
			break;
		case BarButtomItemPrev:
			Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "为什么注册不成功");
            // Same help page title and bundled asset as the Lt screen, loaded without network
            // access.
            intent.putExtra("url", "file:///android_asset/register_failed.html");
            startActivity(intent);
            ActivityUtils.animateEnter(this);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_yddx);

		typeGroup = (RadioGroup) findViewById(R.id.register_yddx_type);
		plateTypeSpinner = (Spinner) findViewById(R.id.register_yddx_hpzl);
		plateNumberView = (TextView) findViewById(R.id.register_yddx_hphm);
		licenseNumberView = (TextView) findViewById(R.id.register_yddx_jszh);
		vehicleLayout = (LinearLayout) findViewById(R.id.register_yddx_vehicle_layout);
		licenceLayout = (LinearLayout) findViewById(R.id.register_yddx_licence_layout);
		submitButton = (Button) findViewById(R.id.register_yddx_btn);
		costView = (TextView) findViewById(R.id.register_yddx_cost);

		plateHelper = new PageTracker(this);
		plateNumberView.setTransformationMethod(new InputTransformation());

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, PlateTypeList.PLATE_TYPES);
		adapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		plateTypeSpinner.setAdapter(adapter1);
		// The spinner opens on the first plate type in PLATE_TYPES.
		plateTypeSpinner.setSelection(0);
		
		// Both listeners get the activity itself, and are attached only once every view field
		// above has been assigned.
		typeGroup.setOnCheckedChangeListener(new PlateTypeCheckedListener(this));
		submitButton.setOnClickListener(new RegisterYddxSubmitListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			finish();
			ActivityUtils.animateExit(this);
			// Back is consumed here: the screen finishes with the shared exit animation and the
			// key goes no further.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
