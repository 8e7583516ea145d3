/*
 * Lists a set of records passed in the intent, sorted, above a summary of counts and totals.
 * onCreate reads the "vehicle" and "illegal" extras, sorts the list in place and calls
 * refreshSummary. refreshSummary computes the counts and totals, binds the list adapter and click
 * handling, and reveals a service link when the list holds a type 0 record. Back navigation
 * consults the boolean "root" extra to decide how far to unwind.
 */
package cn.garrenix.chexingwuyou;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.c.IllegalRecord;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WFCXListActivity extends FragmentActivity implements NavigationBarListener{
	private TextView unhandledCountText;
	private TextView handledCountText;
	private TextView fineTotalText;
	private TextView pointsTotalText;
	private ListView recordList;
	private LinearLayout serviceLayout;
	private TextView serviceText;
	
	Vehicle vehicle;
	/**
	 * Raw list of IllegalRecord objects; refreshSummary casts each element, so the extra must
	 * contain only that type.
	 */
	List illegalRecords;
	
	LayoutInflater inflater;
	ServiceQueryTask queryTask;
	
	RecordClickHandler listClickHandler;

	void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title).setMessage(message)
				.setPositiveButton(R.string.confirm, new AlertConfirmListener(this))
				.create();
		builder.show();
	}

	/**
	 * Types 0 and 3 count as unhandled and every other type as handled. Fines and points are
	 * summed only when positive, so the -1 "unknown" marker never lowers a total. Example: (type
	 * 0, fine 200, points 6), (type 1, fine -1, points 3), (type 3, fine 0, points -1) gives
	 * unhandled 2, handled 1, fine 200, points 9.
	 */
	public void refreshSummary() {
        int wcl = 0;
        int ycl = 0;
        int fk = 0;
        int kf = 0;
        boolean hasCameraRecord = false;
        for(Iterator it=illegalRecords.iterator();it.hasNext();){
        	IllegalRecord illegalRecord = (IllegalRecord)it.next();
        	if(illegalRecord.getType()==0){
        		hasCameraRecord = true;
        		wcl += 1;
        	}else if(illegalRecord.getType()==3){
        		wcl += 1;
        	}else{
        		ycl += 1;
        	}
        	int fine = illegalRecord.getFine();
        	int points = illegalRecord.getPoints();
        	if(fine>0){
        		fk += fine;
        	}
        	if(points>0){
        		kf += points;
        	}     	
        }
        
		
		unhandledCountText.setText(String.valueOf(wcl));
		handledCountText.setText(String.valueOf(ycl));
		fineTotalText.setText(String.valueOf(fk));
		pointsTotalText.setText(String.valueOf(kf));		
		// The adapter, item listener and RecordClickHandler are all rebuilt on each call.
		recordList.setAdapter(new RecordListAdapter(this,illegalRecords));
		recordList.setOnItemClickListener(new RecordItemClickListener(this));		
		listClickHandler = new RecordClickHandler(this);
		
		// The row is only ever made visible here; nothing hides it again, so with an empty list or
		// no type 0 record it keeps its layout visibility.
		if(hasCameraRecord){
			serviceLayout.setVisibility(View.VISIBLE);	
			serviceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			serviceText.setOnClickListener(new ServiceClickListener(this));
		}
	}

	@Override
	public void onNavigationBarReady(NavigationBarFragment navBarFragment) {
		navBarFragment.setTitle(R.string.wflb);
		navBarFragment.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment navBarFragment,
			Button button, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			Bundle bundle = getIntent().getExtras();
			// getBoolean yields false when "root" is absent, so a missing extra takes the
			// exitActivity path.
			boolean fromRoot = bundle.getBoolean("root");
			finish();
			if(fromRoot){
				ActivityUtils.exitToRoot(this);
			}else{
				ActivityUtils.exitActivity(this);
			}			
			break;
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wfcx_list);
		unhandledCountText  = (TextView) findViewById(R.id.wfcx_list_wcl);
		handledCountText = (TextView) findViewById(R.id.wfcx_list_ycl);
		fineTotalText = (TextView) findViewById(R.id.wfcx_list_fk);
		pointsTotalText = (TextView) findViewById(R.id.wfcx_list_kf);
		recordList = (ListView) findViewById(R.id.wfcx_list_list);
		serviceLayout = (LinearLayout) findViewById(R.id.wfcx_list_service_layout);
		serviceText = (TextView) findViewById(R.id.wfcx_list_service);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Bundle bundle = getIntent().getExtras();
		vehicle = (Vehicle) bundle.get("vehicle");
		illegalRecords = (List) bundle.getSerializable("illegal");
		// Sorting in place uses the elements' natural ordering; elements that are not mutually
		// Comparable make this throw.
		Collections.sort(illegalRecords);

		refreshSummary();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// queryTask is assigned outside onCreate; it is cancelled only if one was started.
		if(queryTask!=null){
			queryTask.cancel(true);
			queryTask = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Same unwinding rule as the navigation back button, and returns true so the key is
        	// consumed.
        	Bundle bundle = getIntent().getExtras();
			boolean fromRoot = bundle.getBoolean("root");
			finish();
			if(fromRoot){
				ActivityUtils.exitToRoot(this);
			}else{
				ActivityUtils.exitActivity(this);
			}	
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}
}
