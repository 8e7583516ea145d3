/*
 * Lists every stored driver licence with its holder's name and accumulated points. onCreate reads
 * the licences from VehicleStore and looks up each one's saved query result in VehicleRepository.
 * Each licence becomes a MasterListItem shown by MasterListAdapter. The bar's back button and the
 * back key both finish with the closing transition.
 */
package cn.garrenix.chexingwuyou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import cn.garrenix.adapter.MasterListAdapter;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.model.LicenceResult;
import cn.garrenix.model.MasterListItem;
import cn.garrenix.model.entity.DriverLicense;
import cn.garrenix.service.VehicleRepository;
import cn.garrenix.service.VehicleStore;
import cn.garrenix.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/** 我的驾驶证：每本驾驶证的姓名与累积记分 */
public class LicenceMasterActivity extends FragmentActivity implements NavigationBarListener {

	@Override
	public void onNavigationBarReady(NavigationBarFragment fragment) {
		fragment.setTitle(R.string.my_licence);
		fragment.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment fragment, Button item, NavigationBarItem clickItem) {
		switch (clickItem) {
		case BarButtomItemBack:
			finish();
			ActivityUtils.finishWithTransition(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_master);
		VehicleRepository repository = new VehicleRepository(this);
		List<MasterListItem> items = new ArrayList<MasterListItem>();
		for (DriverLicense licence : new VehicleStore(this).getDriverLicenses()) {
			LicenceResult result = repository.getLicenceResult(licence);
			// A licence with no saved result still gets a row, with an empty description.
			String text = result == null ? "" : getString(R.string.licence_score, result.getName(), result.getScore());
			// textRes 0 makes MasterListAdapter show this text string instead of a resource.
			items.add(new MasterListItem(R.drawable.item_master_icon_driver, licence.getDisplayName(), 0, text));
		}
		((ListView) findViewById(R.id.personal_master_list)).setAdapter(new MasterListAdapter(this, items));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key is consumed after finishing, so the default back handling does not run as
			// well.
			finish();
			ActivityUtils.finishWithTransition(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
