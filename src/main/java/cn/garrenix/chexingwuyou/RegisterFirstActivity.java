/*
 * Collects a phone number for the first registration step and, when the device is online and
 * MobileTypeUtils recognises the number, opens RegisterAllActivity with the number and its type.
 * The navigation bar's back item and the hardware back key both close the screen with the shared
 * exit animation, while the bar's prev item triggers the forward step.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.MobileTypeUtils;
import cn.garrenix.util.NetworkUtils;

public class RegisterFirstActivity extends FragmentActivity implements NavigationBarListener{

	private TextView phoneInput;
	
	public void goToRegisterAll(){
		// Connectivity is checked first, so an offline device gets only the toast and the typed
		// number is not even read.
		if(!NetworkUtils.isNetworkAvailable(this)){
			Toast.makeText(this, R.string.disable_to_send, Toast.LENGTH_SHORT).show();
		}else{
			String phone = phoneInput.getText().toString();
			int type = MobileTypeUtils.getMobileType(phone);
			
			// A type of 0 is treated as an unrecognised number; any other value is passed on
			// unchanged as the "mobile_type" extra.
			if (type == 0) {
				Toast.makeText(this, R.string.enter_right_phone, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, RegisterAllActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("mobile_type", type);
				startActivity(intent);
				ActivityUtils.animateEnter(this);
			}
		}
	}
	
	@Override
	public void onNavigationBarReady(NavigationBarFragment navigationBarFragment) {
		navigationBarFragment.setTitle(R.string.register);
		navigationBarFragment.setBackItem(R.string.back);
		navigationBarFragment.setPrevItem(R.string.next);
	}


	@Override
	public void onNavigationButtonClick(NavigationBarFragment bar, Button item, NavigationBarItem type) {
		switch (type) {
		// Other bar items reach the default branch and are ignored.
		case BarButtomItemBack:
			finish();
			ActivityUtils.animateExit(this);
			break;
		case BarButtomItemPrev:
			goToRegisterAll();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_first);
		
		phoneInput = (TextView) findViewById(R.id.register_first_phone);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			ActivityUtils.animateExit(this);
			// Returning true consumes the key so the framework's own back handling does not also
			// run; every other key goes to the default handling.
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

}
