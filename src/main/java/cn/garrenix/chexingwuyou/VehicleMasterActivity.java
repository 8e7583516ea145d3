/*
 * Lists every vehicle held in VehicleStore and records a page view under the key "CLXX". Each row
 * shows the vehicle icon, the vehicle's hphm and a subtitle. For each stored Vehicle the
 * VehicleRepository info is loaded, and the subtitle comes from the type name resource, falling
 * back to the model name resource and then to an empty string. Rows are added in the same order as
 * vehicleList, and clicks go to a VehicleItemClickListener that receives this activity.
 */
package cn.garrenix.chexingwuyou;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import cn.garrenix.adapter.MasterListAdapter;
import cn.garrenix.service.VehicleRepository;
import cn.garrenix.service.VehicleStore;
import cn.garrenix.data.api.PageTracker;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.model.MasterListItem;
import cn.garrenix.model.VehicleInfo;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class VehicleMasterActivity extends FragmentActivity implements NavigationBarListener {
	
    @Override
    public void onNavigationBarReady(NavigationBarFragment fragment) {
    	fragment.setTitle(R.string.my_vehicle);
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
	
	private ListView listView;
	/**
	 * Package-visible and filled in onCreate from VehicleStore.loadAll, so row positions in the
	 * list view match its indexes.
	 */
	List vehicleList;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_master);

        PageTracker pageTracker = new PageTracker(this);
        pageTracker.track("CLXX");
        
        listView = (ListView) findViewById(R.id.personal_master_list);
        
        Resources res = getResources();
        List items = new ArrayList();
        
        VehicleRepository vehicleRepository = new VehicleRepository(this);
        VehicleStore vehicleStore = new VehicleStore(this);
        // Each vehicle from the store becomes exactly one row, in store order.
        vehicleList = vehicleStore.loadAll();
        String sub;
        for (Vehicle vehicle : (List<Vehicle>) vehicleList) {
            VehicleInfo vehicleInfo = vehicleRepository.load(vehicle);
            // A resource id of 0 means no name. For example, a type id of 0 with a nonzero model
            // id gives the model text, and 0 for both gives an empty subtitle.
            int nameRes = VehicleRepository.getTypeNameRes(vehicleInfo);
            if (nameRes != 0) {
            	sub = res.getText(nameRes).toString();
            } else {
            	nameRes = VehicleRepository.getModelNameRes(vehicleInfo);
            	if (nameRes != 0) {
            		sub = res.getText(nameRes).toString();
                } else {
                	sub = "";
                }
            }
            // Every row uses the same icon and passes 0 as the third argument; only the hphm and
            // the subtitle differ.
            items.add(new MasterListItem(R.drawable.item_master_icon_vehicle, vehicle.getHphm(), 0, sub));
        }
        
        MasterListAdapter adapter = new MasterListAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VehicleItemClickListener(this));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same as the navigation bar back item; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
            ActivityUtils.finishWithTransition(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
