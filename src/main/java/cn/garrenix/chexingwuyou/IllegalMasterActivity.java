/*
 * Lists the user's vehicles followed by their driver licences, each row showing the number of
 * violation records IllegalRecordStore counts for it. Rows are built once in onCreate from
 * VehicleStore, in that fixed order. The lists stay in fields, and the item click listener
 * receives this activity. The back button on the bar and the hardware back key both finish the
 * screen with the close transition.
 */
package cn.garrenix.chexingwuyou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import cn.garrenix.adapter.MasterListAdapter;
import cn.garrenix.model.MasterListItem;
import cn.garrenix.model.entity.DriverLicense;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.data.IllegalRecordStore;
import cn.garrenix.service.VehicleStore;
import cn.garrenix.data.api.PageTracker;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*********************************************************************
 * 显示车辆违法记录页面，主要用于管理车辆违法信息
 * 
 *********************************************************************/
public class IllegalMasterActivity extends FragmentActivity implements NavigationBarListener {

	/** 列表控件 */
	private ListView listView;

	/**
	 * Rows come in this order: vehicles first, then licences. With 2 vehicles and 1 licence,
	 * positions 0 and 1 are vehicles and position 2 is the licence.
	 */
	List driverList;
	List vehicleList;

	IllegalRecordStore countHelper;

	@Override
	public void onNavigationBarReady(NavigationBarFragment navigationBarFragment) {
		// Sets the title to "my violations" and adds a back item, whose tap reaches
		// onNavigationButtonClick.
		navigationBarFragment.setTitle(R.string.my_illegal);
		navigationBarFragment.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment navigationBarFragment, Button clickedButton, NavigationBarItem item) {
		switch (item) {
		// finish comes first, then the closing animation, so the animation applies to leaving this
		// screen.
		case BarButtomItemBack:
			this.finish();
			ActivityUtils.closeTransition(IllegalMasterActivity.this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_master);

		// Records a visit under the "WFCX" tag each time the screen is created.
		new PageTracker(this).track("WFCX");

		// 获取UI组件的实例
		listView = (ListView) findViewById(R.id.personal_master_list);

		// 创建一个MasterListItem列表对象
		List objects = new ArrayList();

		// 添加数据
		countHelper = new IllegalRecordStore(IllegalMasterActivity.this);
		VehicleStore vehicleStore = new VehicleStore(IllegalMasterActivity.this);
		vehicleList = vehicleStore.getVehicles();
		Iterator iter = vehicleList.iterator();
		Vehicle vehicle;
		int count;
		while (iter.hasNext()) {
			vehicle = (Vehicle) iter.next();
			// The count is computed per entry on the UI thread and shown as text; a vehicle with
			// no records shows "0".
			count = countHelper.countRecords(vehicle);
			objects.add(new MasterListItem(R.drawable.item_master_icon_vehicle, vehicle.getDisplayName(), 0, String.valueOf(count)));
		}

		// Licences come from the same VehicleStore, so both lists read the same store.
		driverList = vehicleStore.getDriverLicenses();
		iter = driverList.iterator();
		DriverLicense driverLicense;
		while (iter.hasNext()) {
			driverLicense = (DriverLicense) iter.next();
			count = countHelper.countRecords(driverLicense);
			objects.add(new MasterListItem(R.drawable.item_master_icon_driver, driverLicense.getDisplayName(), 0, String.valueOf(count)));
		}

		countHelper = new IllegalRecordStore(IllegalMasterActivity.this);

		// 初始化适配器
		MasterListAdapter adapter = new MasterListAdapter(this, objects);
		// 为ListView设置适配器
		listView.setAdapter(adapter);
		// 设置监听器
		listView.setOnItemClickListener(new ItemClickListener(IllegalMasterActivity.this));
	}

	/** 用于监听返回键的点击事件 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		// The hardware back key follows the same path as the bar's back item and returns true to
		// consume the key.
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			ActivityUtils.closeTransition(this);
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
}
