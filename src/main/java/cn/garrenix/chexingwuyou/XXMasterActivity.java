/*
 * Builds today's driving-restriction summary for the stored vehicles. onCreate loads every
 * vehicle, then runs two filters: plate-number rules through RestrictionService and the calendar
 * rule through DriveRestrictionChecker. It adds one list row per vehicle per filter, marking today
 * as restricted or not. The rows go to a MasterListAdapter, and taps are handled by
 * MasterItemClickListener.
 */
package cn.garrenix.chexingwuyou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import cn.garrenix.adapter.MasterListAdapter;
import cn.garrenix.model.MasterListItem;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.service.DriveRestrictionChecker;
import cn.garrenix.service.RestrictionService;
import cn.garrenix.service.VehicleStore;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.DateUtils;
import cn.garrenix.widget.CalendarCellType;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class XXMasterActivity extends FragmentActivity implements NavigationBarListener {

    private ListView listView;
    /**
     * Filled in onCreate from the same loaded vehicle list; a vehicle may be in both lists.
     */
    List plateVehicles;
    List evenOddVehicles;

    @Override
    public void onNavigationBarReady(NavigationBarFragment fragment) {
        fragment.setTitle(R.string.my_xx);
        fragment.setBackItem(R.string.back);
    }

    @Override
    public void onNavigationButtonClick(NavigationBarFragment sender, Button button, NavigationBarItem item) {
        switch (item) {
            case BarButtomItemBack:
                finish();
                ActivityUtils.applyCloseTransition(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_master);
        listView = (ListView) findViewById(R.id.personal_master_list);

        List items = new ArrayList();
        List vehicles = (new VehicleStore(this)).loadAll();
        plateVehicles = RestrictionService.filterVehicles(vehicles);
        evenOddVehicles = DriveRestrictionChecker.filterVehicles(vehicles);
        // The day-only date is used both as the range bounds and as the map lookup key below, so
        // the key must equal this truncated Date.
        Date now = DateUtils.dateOnly(new Date());
        RestrictionService service = new RestrictionService(this);
        Iterator iter = plateVehicles.iterator();
        while (iter.hasNext()) {
            Vehicle vehicle = (Vehicle) iter.next();
            // Calling equals on the literal means a null restriction falls to the else branch. A
            // restricted vehicle gets a literal status text and a 0 resource id; any other vehicle
            // gets the R.string.whxx resource and empty text.
            if ("限行".equals(service.getRestriction(vehicle.getPlateNumber(), now))) {
                items.add(new MasterListItem(R.drawable.item_master_icon_vehicle, vehicle.getPlateNumber(), 0, "尾号限行：限行"));
            }
            else {
                items.add(new MasterListItem(R.drawable.item_master_icon_vehicle, vehicle.getPlateNumber(), R.string.whxx, ""));
            }
        }
        // All plate-rule rows come first, then the calendar-rule rows, so a vehicle in both
        // filters appears twice.
        iter = evenOddVehicles.iterator();
        while (iter.hasNext()) {
            Vehicle vehicle = (Vehicle) iter.next();
            // A new checker is built for each vehicle because it takes that vehicle's type and
            // plate.
            DriveRestrictionChecker checker = new DriveRestrictionChecker(this, vehicle.getVehicleType(), vehicle.getPlateNumber());
            // Asks for the single-day range now..now, so the map should hold at most today's
            // entry.
            Map monthMap = checker.getCellTypes(null, now, now);
            CalendarCellType restriction = (CalendarCellType) monthMap.get(now);
            // Any other cell type, or no entry for today (null), gives the ordinary row with the
            // R.string.kstw resource.
            if (restriction == CalendarCellType.CalendarCellTypeCannotDrive) {
                items.add(new MasterListItem(R.drawable.item_master_icon_vehicle, vehicle.getPlateNumber(), 0, "开四停四：限行"));
            }
            else {
                items.add(new MasterListItem(R.drawable.item_master_icon_vehicle, vehicle.getPlateNumber(), R.string.kstw, ""));
            }
        }
        
        listView.setAdapter(new MasterListAdapter(this, items));
        // The listener is given this activity; row positions follow the order in which items were
        // added.
        listView.setOnItemClickListener(new MasterItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key is consumed and closes the screen the same way as the bar's back item.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityUtils.applyCloseTransition(this);
            flag = true;
        }
        else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
