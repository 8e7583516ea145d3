/*
 * Personal details screen that edits vehicle and licence data stored in the app-wide shared
 * preferences. onCreate fills the plate type spinner from PlateTypeList.names and restores every
 * field from its key. It then looks up the saved area with ProvinceStorage and passes the result
 * to applyProvince. applyProvince shows or hides the engine, chassis, archive and licence rows and
 * sets their hints from that Province's settings. The area button opens ProvincesActivity, and a
 * result code of 2 carries a new Province that is applied again. save writes all fields back at
 * once, including "dabh" and "jszh", the keys the licence query screen also reads and writes.
 */
package cn.garrenix.chexingwuyou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.db.ProvinceStorage;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.model.Province;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.InputTransformation;
import cn.garrenix.util.PlateTypeList;
import cn.garrenix.widget.ProvincePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 个人资料Activity
 */
public class MorePersonalActivity extends FragmentActivity implements
		NavigationBarListener {
	private Button areaButton;
	private Spinner plateTypeSpinner;
	private EditText plateNumberEdit;
	private LinearLayout engineLayout;
	private EditText engineEdit;
	private LinearLayout chassisLayout;
	private EditText chassisEdit;
	private LinearLayout archiveLayout;
	private EditText archiveEdit;
	private LinearLayout licenceLayout;
	private EditText licenceEdit;
	private Button saveButton;

	// 省
	ProvincePicker provincePicker;
	/**
	 * The Province whose settings decide which rows are shown; it is set on create and again when
	 * a province comes back from the list.
	 */
	private Province selectedProvince;

	/**
	 * Shows the plate's province, chosen through provincePicker; it is separate from areaButton,
	 * whose text is the applied Province's name.
	 */
	Button provinceButton;
	LinearLayout layout;

	/**
	 * 初始化选中的省
	 * 
	 * @param p
	 */
	private void applyProvince(Province p) {
		// A null province, such as when no saved area is found, leaves the area text and every row
		// as the layout defines them.
		if (p != null) {
			String province = p.getName();
			areaButton.setText(province);

			int showEngine = p.getShowEngine();
			int engineDigit = p.getEngineDigit();
			// A flag of 1 shows the engine row and any other value hides it. A digit count of 0
			// selects the fixed whole-number hint. Any other count is placed between a fixed
			// prefix and suffix; for example, 6 gives prefix + "6" + suffix.
			if (showEngine == 1) {
				String hintEngineNo;
				if (engineDigit == 0) {
					hintEngineNo = "\u5168\u90e8\u53d1\u52a8\u673a\u53f7";
				} else {
					hintEngineNo = "\u53d1\u52a8\u673a\u53f7\u540e" + engineDigit + "\u4f4d";
				}

				engineLayout.setVisibility(View.VISIBLE);
				engineEdit.setHint(hintEngineNo);
			} else {
				engineLayout.setVisibility(View.GONE);
			}

			int showChasis = p.getShowChassis();
			int chassisDigit = p.getChassisDigit();
			// Same rule as the engine row, using the chassis flag and digit count.
			if (showChasis == 1) {
				String hintChassisNo;
				if (chassisDigit == 0) {
					hintChassisNo = "\u5168\u90e8\u8f66\u67b6\u53f7";
				} else {
					hintChassisNo = "\u8f66\u67b6\u53f7\u540e" + chassisDigit + "\u4f4d";
				}
				chassisLayout.setVisibility(View.VISIBLE);
				chassisEdit.setHint(hintChassisNo);
			} else {
				chassisLayout.setVisibility(View.GONE);
			}

			// The archive and licence rows are shown only when the province name exactly equals
			// this fixed string; every other province hides both.
			if (province.equals("\u8d35\u5dde\u5168\u7701")) {
				// 驾驶证
				archiveLayout.setVisibility(View.VISIBLE);
				licenceLayout.setVisibility(View.VISIBLE);
			} else {
				archiveLayout.setVisibility(View.GONE);
				licenceLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 保存个人资料
	 */
	final void save() {
		// 省份地区
		String area = areaButton.getText().toString();
		// 车牌类型
		String plateType = plateTypeSpinner.getSelectedItem().toString();
		// 省份
		String province = provinceButton.getText().toString();
		// 车牌号码
		String plateNumber = plateNumberEdit.getText().toString().trim()
				.toUpperCase(Locale.getDefault());
		// 发动机号码
		String engineNo = engineEdit.getText().toString().trim()
				.toUpperCase(Locale.getDefault());
		// 车架号码
		String chassisNo = chassisEdit.getText().toString().trim()
				.toUpperCase(Locale.getDefault());
		// 档案编号
		String archiveNo = archiveEdit.getText().toString().trim()
				.toUpperCase(Locale.getDefault());
		// 驾驶证号码
		String licenceNo = licenceEdit.getText().toString().trim()
				.toUpperCase(Locale.getDefault());

		// Every field is written, including those in hidden rows, so text left in a hidden field
		// is saved as well; commit finishes before the toast is shown.
		SharedPreferences.Editor editor = CXWYApplication.sharedPreferences
				.edit();
		editor.putString("area2", area);
		// The plate type is stored as its display name, not an index; onCreate finds the name
		// again in PlateTypeList.names.
		editor.putString("hpzl", plateType);
		editor.putString("province", province);
		editor.putString("hphm2", plateNumber);
		editor.putString("fdjh", engineNo);
		editor.putString("cjh", chassisNo);
		// These two keys are shared with LicenceWfcxActivity, so saving here changes what that
		// screen prefills, and its submits change what this screen restores.
		editor.putString("dabh", archiveNo);
		editor.putString("jszh", licenceNo);
		editor.commit();

		Toast.makeText(this, R.string.update_success, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onNavigationBarReady(NavigationBarFragment navigation) {
		navigation.setTitle(R.string.set_personal);
		navigation.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment navigation,
			Button button, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			finish();
			ActivityUtils.animateBack(this);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, not the request code. Only result 2 is handled, and its
		// extras must hold a Serializable Province under "province".
		switch (resultCode) {
		case 2:
			Bundle bundle = data.getExtras();
			selectedProvince = (Province) bundle
					.getSerializable("province");
			applyProvince(selectedProvince);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_personal);

		layout = (LinearLayout) findViewById(R.id.activity_more_personal_layout);
		// 地区、车牌类型
		areaButton = (Button) findViewById(R.id.more_personal_area);
		plateTypeSpinner = (Spinner) findViewById(R.id.more_personal_hpzl);

		// 车牌省份、车牌号码
		provinceButton = (Button) findViewById(R.id.more_personal_province);
		plateNumberEdit = (EditText) findViewById(R.id.more_personal_hphm);

		// 发动机号码
		engineLayout = (LinearLayout) findViewById(R.id.more_personal_fdjh_layout);
		engineEdit = (EditText) findViewById(R.id.more_personal_fdjh);
		// 车架号码
		chassisLayout = (LinearLayout) findViewById(R.id.more_personal_cjh_layout);
		chassisEdit = (EditText) findViewById(R.id.more_personal_cjh);
		// 档案编号
		archiveLayout = (LinearLayout) findViewById(R.id.more_personal_dabh_layout);
		archiveEdit = (EditText) findViewById(R.id.more_personal_dabh);
		// 驾驶证号码
		licenceLayout = (LinearLayout) findViewById(R.id.more_personal_jszh_layout);
		licenceEdit = (EditText) findViewById(R.id.more_personal_jszh);

		saveButton = (Button) findViewById(R.id.more_personal_btn);

		plateNumberEdit.setTransformationMethod(new InputTransformation());
		engineEdit.setTransformationMethod(new InputTransformation());
		chassisEdit.setTransformationMethod(new InputTransformation());
		archiveEdit.setTransformationMethod(new InputTransformation());
		licenceEdit.setTransformationMethod(new InputTransformation());

		// Spinner entries come straight from PlateTypeList.names, so spinner positions equal
		// indexes into that array.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, PlateTypeList.names);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		plateTypeSpinner.setAdapter(adapter);

		SharedPreferences prefs = CXWYApplication.sharedPreferences;
		String area = prefs.getString("area2", null);
		// The plate type defaults to the first name; every other key defaults to null, which
		// leaves its field empty.
		String plateType = prefs.getString("hpzl", PlateTypeList.names[0]);
		String province = prefs.getString("province", null);
		String plateNumber = prefs.getString("hphm2", null);
		String engineNo = prefs.getString("fdjh", null);
		String chassisNo = prefs.getString("cjh", null);
		String archiveNo = prefs.getString("dabh", null);
		String licenceNo = prefs.getString("jszh", null);

		// Maps the saved name back to a position; if it is the third name, index 2 is selected.
		// lastIndexOf picks the last match if a name repeats.
		List<String> plates = new ArrayList<String>(
				Arrays.asList(PlateTypeList.names));
		plateTypeSpinner.setSelection(plates.lastIndexOf(plateType));
		provinceButton.setText(province);
		plateNumberEdit.setText(plateNumber);
		engineEdit.setText(engineNo);
		chassisEdit.setText(chassisNo);
		archiveEdit.setText(archiveNo);
		licenceEdit.setText(licenceNo);

		// 按保存的地区查出省份配置
		selectedProvince = new ProvinceStorage(this).findByName(area);
		// Runs after the fields are filled and also sets the area text from the found Province; a
		// null lookup result changes nothing.
		applyProvince(selectedProvince);

		areaButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MorePersonalActivity.this,
						ProvincesActivity.class);
				// Request code 1; onActivityResult looks only at the result code.
				startActivityForResult(intent, 1);
				ActivityUtils.animateOpen(MorePersonalActivity.this);
			}

		});

		// 选择车牌省份
		provinceButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// provincePicker is assigned further down in onCreate, but a click can only arrive
				// after onCreate returns, so it is set by then.
				provincePicker.show();
			}

		});

		// A picked province changes only the button text; selectedProvince and the row visibility
		// stay as they are.
		provincePicker = new ProvincePicker(this,
				new ProvincePicker.OnProvincePickedListener() {

					@Override
					public void onProvincePicked(Province p) {
						provinceButton.setText(p.getName());
					}

				});

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				save();
			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key after finishing with the back animation; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityUtils.animateBack(MorePersonalActivity.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
