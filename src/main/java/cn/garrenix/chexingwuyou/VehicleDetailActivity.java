/*
 * Shows the stored details of one vehicle. The vehicle is identified by the hpzl and hphm strings
 * in the launching intent's extras. onCreate builds a Vehicle key from those extras, puts its hphm
 * in the title and asks VehicleRepository for a VehicleInfo. The detail views are looked up and
 * filled only when a VehicleInfo is returned, and a status or date that needs attention is drawn
 * in red. The navigation bar back item and the hardware back key both close the screen the same
 * way.
 */
package cn.garrenix.chexingwuyou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import cn.garrenix.service.VehicleRepository;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.model.VehicleInfo;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.DateUtils;
import cn.garrenix.util.PlateTypeList;

import java.util.Date;

public class VehicleDetailActivity extends FragmentActivity implements NavigationBarListener {
	
    @Override
    public void onNavigationBarReady(NavigationBarFragment fragment) {
    	// Called once the navigation bar fragment is ready, so the title and back item are set on
    	// a fragment that already exists.
    	fragment.setTitle(R.string.vehicle_detail);
        fragment.setBackItem(R.string.back);
    }
    
    @Override
    public void onNavigationButtonClick(NavigationBarFragment fragment, Button item, NavigationBarItem clickItem) {
        switch (clickItem) {
        // Only the back item is handled; any other item is ignored.
        case BarButtomItemBack:
            finish();
            ActivityUtils.finishWithTransition(this);
            break;
        default:
            break;
        }
    }
	
	/**
	 * All views except titleView are looked up only when a VehicleInfo exists, so they stay null
	 * otherwise.
	 */
	private TextView titleView;
	private TextView hpzlView;
	private TextView hphmView;
	private TextView clztView;
	private TextView yxqzView;
	private TextView bxzzrqView;
	private TextView qzbfrqView;
	/**
	 * Resolved once in onCreate and reused as the warning color for every field flagged below.
	 */
	private int redColor;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_vehicle);
        
        redColor = getResources().getColor(R.color.red);
        Bundle params = this.getIntent().getExtras();
        // The caller must supply the "hpzl" and "hphm" extras, because this Vehicle is the key
        // passed to VehicleRepository.load.
        Vehicle vehicle = new Vehicle(params.getString("hpzl"), params.getString("hphm"));
        
        titleView = (TextView) findViewById(R.id.personal_center_vehicle_title);
        titleView.setText(vehicle.getHphm());
        
        VehicleRepository vehicleRepository = new VehicleRepository(this);
        VehicleInfo vehicleInfo = vehicleRepository.load(vehicle);
        // Without stored info only the title shows the plate, and the other fields keep their
        // layout defaults.
        if (vehicleInfo != null) {
        	hpzlView = (TextView) findViewById(R.id.personal_center_vehicle_hpzl);
            hphmView = (TextView) findViewById(R.id.personal_center_vehicle_hphm);
            clztView = (TextView) findViewById(R.id.personal_center_vehicle_clzt);
            yxqzView = (TextView) findViewById(R.id.personal_center_vehicle_yxqz);
            bxzzrqView = (TextView) findViewById(R.id.personal_center_vehicle_bxzzrq);
            qzbfrqView = (TextView) findViewById(R.id.personal_center_vehicle_qzbfrq);
            
            hpzlView.setText(PlateTypeList.toName(vehicleInfo.getHpzl()));
            hphmView.setText(vehicleInfo.getHphm());
            String clzt = PlateTypeList.toStatusName(vehicleInfo.getClzt());
            // The status code is first mapped to a display name, and any name other than this
            // fixed literal turns the status red; the color is set before the text.
            if (!"正常".equals(clzt)) {
            	clztView.setTextColor(redColor);
            }
            clztView.setText(clzt);
            
            Date date = vehicleInfo.getYxqz();
            // A negative result from DateUtils.compareDates against the current Date marks yxqz
            // red, and the same test is repeated for bxzzrq and qzbfrq.
            if (DateUtils.compareDates(date, new Date()) < 0) {
            	yxqzView.setTextColor(redColor);
            }
            // Date.toString prints the full default form, with day of week, time and zone, not
            // only the calendar date.
            yxqzView.setText(date.toString());
            date = vehicleInfo.getBxzzrq();
            if (DateUtils.compareDates(date, new Date()) < 0) {
            	bxzzrqView.setTextColor(redColor);
            }
            bxzzrqView.setText(date.toString());
            date = vehicleInfo.getQzbfrq();
            if (DateUtils.compareDates(date, new Date()) < 0) {
            	qzbfrqView.setTextColor(redColor);
            }
            qzbfrqView.setText(date.toString());
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled the same way as the navigation bar back item; returning true consumes the key so
        // super never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
            ActivityUtils.finishWithTransition(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
