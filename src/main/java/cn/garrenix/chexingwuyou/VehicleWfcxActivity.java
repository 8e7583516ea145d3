/*
 * Builds and submits a wfcx query from a form of area, plate type, province prefix, hphm, fdjh and
 * cjh. onCreate wires the views, restores the last successfully validated values from shared
 * preferences and loads the saved area's Province. That Province decides which of the fdjh and cjh
 * rows are shown, and a Province returned through onActivityResult redraws that state.
 * validateAndSubmit checks the fields in a fixed order; on success it saves them and, when a
 * network is available, starts one of two background tasks chosen by the area. Both tasks are kept
 * in fields so onDestroy can cancel them.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.data.api.PageTracker;
import cn.garrenix.data.api.VehicleDetailRequest;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.model.Province;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.model.query.WfcxQuery;
import cn.garrenix.db.ProvinceStorage;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.InputTransformation;
import cn.garrenix.util.MobileTypeUtils;
import cn.garrenix.util.NetworkUtils;
import cn.garrenix.util.PlateTypeList;
import cn.garrenix.widget.ProvincePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 车辆违法查询
 *
 */
public class VehicleWfcxActivity extends FragmentActivity implements NavigationBarListener {

    @Override
    public void onNavigationBarReady(NavigationBarFragment fragment) {
        // Sets the title and back item once the fragment is ready.
        fragment.setTitle(R.string.clcx);
        fragment.setBackItem(R.string.back);
    }
    
    @Override
    public void onNavigationButtonClick(NavigationBarFragment fragment, Button item, NavigationBarItem clickItem) {
        switch (clickItem) {
        case BarButtomItemBack:
            finish();
            ActivityUtils.finishWithTransitionBack(this);
            break;
        default:
            break;
        }
    }
    
    LinearLayout rootLayout;
    private Button areaButton;
    private Spinner hpzlSpinner;
    Button provinceButton;
    private EditText hphmEdit;
    private LinearLayout fdjhLayout;
    private EditText fdjhEdit;
    private LinearLayout cjhLayout;
    private EditText cjhEdit;
    private Button queryButton;
    
    /**
     * The current area. It is set from the saved "area2" value in onCreate or replaced in
     * onActivityResult, and validateAndSubmit reads its area id, name and code for the general
     * query.
     */
    private Province province;
    ProvincePicker provincePicker;
    /**
     * At most one of these two tasks is started per submit. Each is kept so onDestroy can cancel
     * it.
     */
    private WfcxQueryTask queryTask;
    private WfcxTask wfcxTask;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_wfcx);
        
        PageTracker pageTracker = new PageTracker(this);
        pageTracker.track("WFCX");
        
        rootLayout = (LinearLayout) findViewById(R.id.activity_vehicle_wfcx_layout);
        areaButton = (Button) findViewById(R.id.vehicle_wfcx_area);
        hpzlSpinner = (Spinner) findViewById(R.id.vehicle_wfcx_hpzl);
        provinceButton = (Button) findViewById(R.id.vehicle_wfcx_province);
        hphmEdit = (EditText) findViewById(R.id.vehicle_wfcx_hphm);
        fdjhLayout = (LinearLayout) findViewById(R.id.vehicle_wfcx_fdjh_layout);
        fdjhEdit = (EditText) findViewById(R.id.vehicle_wfcx_fdjh);
        cjhLayout = (LinearLayout) findViewById(R.id.vehicle_wfcx_cjh_layout);
        cjhEdit = (EditText) findViewById(R.id.vehicle_wfcx_cjh);
        queryButton = (Button) findViewById(R.id.vehicle_wfcx_btn);
        // All three text inputs share the InputTransformation display method; the entered text
        // itself is normalised separately in validateAndSubmit.
        hphmEdit.setTransformationMethod(new InputTransformation());
        fdjhEdit.setTransformationMethod(new InputTransformation());
        cjhEdit.setTransformationMethod(new InputTransformation());
        
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                R.layout.simple_spinner_item, PlateTypeList.names);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        hpzlSpinner.setAdapter(spinnerAdapter);

        // These keys, including "area2" and "hphm2", are the ones written by validateAndSubmit, so
        // a form that passed validation is pre-filled on the next visit; hpzl defaults to the
        // first plate type name.
        SharedPreferences sp = CXWYApplication.sharedPreferences;
        String area = sp.getString("area2", null);
        String hpzl = sp.getString("hpzl", PlateTypeList.names[0]);
        String pvcn = sp.getString("province", null);
        String hphm = sp.getString("hphm2", null);
        String fdjh = sp.getString("fdjh", null);
        String cjh = sp.getString("cjh", null);
        
        List<String> types = new ArrayList<String>(
                Arrays.asList(PlateTypeList.names));
        // lastIndexOf maps the saved plate type name back to its spinner position.
        hpzlSpinner.setSelection(types.lastIndexOf(hpzl));
        provinceButton.setText(pvcn);
        hphmEdit.setText(hphm);
        fdjhEdit.setText(fdjh);
        cjhEdit.setText(cjh);
        
        ProvinceStorage DbManager = new ProvinceStorage(this);
        // Looked up by the saved area name. showProvince ignores a null result, which leaves the
        // area text and row visibility at their layout defaults.
        province = DbManager.load(area);
        showProvince(province);
        
        areaButton.setOnClickListener(new AreaClickListener(this));
        provinceButton.setOnClickListener(new ProvinceClickListener(this));
        // The picker is created once here with a listener bound to this activity.
        provincePicker = new ProvincePicker(this,
                new ProvinceSelectListener(this));
        queryButton.setOnClickListener(new QueryClickListener(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only result code 2 carries a province. Any other result leaves the form unchanged.
        if (resultCode == 2) {
            Bundle params = data.getExtras();
            province = (Province) params.getSerializable("province");
            showProvince(province);
        }
    }
    
    private void showProvince(Province province) {
        if (province != null) {
            String area = province.getName();
            areaButton.setText(area);
            
            // Type 1 shows the fdjh row. Digits of 0 asks for the whole number; otherwise the hint
            // contains the digit count, e.g. 6. Any other type hides the row.
            int type = province.getFdjhType();
            int digits = province.getFdjhDigits();
            if (type == 1) {
                String hint = digits == 0 ? "全部发动机号" : "发动机号后" + digits
                        + "位";
                fdjhLayout.setVisibility(View.VISIBLE);
                fdjhEdit.setHint(hint);
            } else {
                fdjhLayout.setVisibility(View.GONE);
            }
            
            // The same visibility and hint rule applies to cjh, using the Province's cjh type and
            // digits.
            type = province.getCjhType();
            digits = province.getCjhDigits();
            if (type == 1) {
                String hint = digits == 0 ? "全部车架号" : "车架号后" + digits + "位";
                cjhLayout.setVisibility(View.VISIBLE);
                cjhEdit.setHint(hint);
            } else {
                cjhLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Returns 0 when every check passes, otherwise the string resource id of the first failing
     * check. A return of 0 does not mean a query was sent, because the network check comes after
     * validation.
     */
    final int validateAndSubmit() {
        String area = null;
        String hpzl = null;
        String pvcn = null;
        String hphm = null;
        String fdjh = null;
        String cjh = null;
        int ret = 0;
        
        area = areaButton.getText().toString();
        hpzl = hpzlSpinner.getSelectedItem().toString();
        pvcn = provinceButton.getText().toString();
        // Text fields are trimmed and upper-cased with the default locale before they are checked
        // and saved.
        hphm = hphmEdit.getText().toString().trim().toUpperCase(Locale.getDefault());
        fdjh = fdjhEdit.getText().toString().trim().toUpperCase(Locale.getDefault());
        cjh = cjhEdit.getText().toString().trim().toUpperCase(Locale.getDefault());
        
        // Checks run in order: area, then hphm, then the full plate of province prefix plus hphm,
        // then fdjh and cjh only when their rows are shown. Only the first failure is reported;
        // for example, an empty area and an empty hphm return area_null.
        if (area == null || area.equals("")) {
            ret = R.string.area_null;
        } else if (hphm == null || hphm.equals("")) {
            ret = R.string.hphm_null;
        } else if (!MobileTypeUtils.isValidPlate(pvcn + hphm)) {
            ret = R.string.hphm_error;
        } else if (fdjhLayout.isShown() && (fdjh == null || fdjh.equals(""))) {
            ret = R.string.fdjh_null;
        } else if (cjhLayout.isShown() && (cjh == null || cjh.equals(""))) {
            ret = R.string.cjh_null;
        }
        
        boolean network = false;
        
        if (ret == 0) {
            // Values are saved before the network check, so they persist even when no query is
            // sent; commit writes them synchronously.
            SharedPreferences.Editor editor = CXWYApplication.sharedPreferences.edit();
            editor.putString("area2", area);
            editor.putString("hpzl", hpzl);
            editor.putString("province", pvcn);
            editor.putString("hphm2", hphm);
            editor.putString("fdjh", fdjh);
            editor.putString("cjh", cjh);
            editor.commit();

            // With no network nothing is sent, and the method still returns 0.
            network = NetworkUtils.isNetworkAvailable(this);
            
            if (network) {
                // Hidden fields are not part of the query
                if (!fdjhLayout.isShown()) {
                    fdjh = "";
                }
                if (!cjhLayout.isShown()) {
                    cjh = "";
                }
                
                // This area literal selects the VehicleDetailRequest path, which uses the hpzl
                // code, the full plate and fdjh only. Every other area builds a WfcxQuery from the
                // Province's area id, name and area code plus fdjh and cjh.
                if (area.equals("贵州全省")) {
                    Vehicle vehicle = new Vehicle(PlateTypeList.toCode(hpzl), pvcn + hphm, fdjh);
                    VehicleDetailRequest request = new VehicleDetailRequest(vehicle);
                    queryTask = new WfcxQueryTask(this, this, R.string.loading, request, vehicle);
                    queryTask.execute("");
                } else {
                    WfcxQuery query = new WfcxQuery(province.getAreaId(), pvcn + hphm, PlateTypeList.toCode(hpzl),
                            fdjh, cjh, "", province.getName(), province.getAreaCode());
                    wfcxTask = new WfcxTask(this);
                    wfcxTask.execute(query);
                }
            }
        }
        
        return ret;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same back transition as the navigation bar back item and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityUtils.finishWithTransitionBack(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // cancel(true) allows a running task to be interrupted. Each field is cleared afterwards
        // so the task is no longer referenced.
        if (queryTask != null) {
            queryTask.cancel(true);
            queryTask = null;
        }
        
        if (wfcxTask != null) {
            wfcxTask.cancel(true);
            wfcxTask = null;
        }
    }
}
