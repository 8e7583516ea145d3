/*
 * Builds the personal centre screen. It shows a weather banner filled from cached preferences and
 * the two restricted plate digits for today. Below that it shows either a logged-out panel with
 * login and register buttons or a logged-in panel with four tiles carrying alert badges. onAttach
 * creates the data stores from the activity. onActivityCreated binds every view, picks the panel
 * and only then hands this fragment to the host through GRZXCallback, so the host can call
 * showWeather, refreshBadges or loadLocation. onDestroy stops location lookup and cancels any
 * pending query task.
 */
package cn.garrenix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.model.VehicleInfo;
import cn.garrenix.model.WeatherInfo;
import cn.garrenix.model.LicenceResult;
import cn.garrenix.model.entity.DriverLicense;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.chexingwuyou.R;
import cn.garrenix.service.DriveRestrictionChecker;
import cn.garrenix.data.IllegalRecordStore;
import cn.garrenix.service.RestrictionService;
import cn.garrenix.service.VehicleRepository;
import cn.garrenix.service.VehicleStore;
import cn.garrenix.service.WeatherUtil;
import cn.garrenix.util.DateUtils;
import cn.garrenix.util.LocationHelper;
import cn.garrenix.util.ScreenUtil;
import cn.garrenix.widget.CalendarCellType;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class GRZXFragment extends Fragment {
	/**
	 * Set in onAttach and used as the Context for every store, service and helper created here.
	 */
	Activity activity;
	/**
	 * The host activity cast in onAttach. A host that does not implement GRZXCallback makes attach
	 * fail with ClassCastException.
	 */
	GRZXCallback callback;
	
	/**
	 * Assigned by loadLocation and kept so onDestroy can stop it.
	 */
	LocationHelper locationLoader;
	
	private VehicleStore vehicleStore;
	/**
	 * Serves both vehicle results and licence results for the badge checks.
	 */
	private VehicleRepository violationChecker;
	/**
	 * Supplies the unhandled record count shown on the illegal badge.
	 */
	private IllegalRecordStore pendingCounter;
	
	private LinearLayout unloginLayout, loginLayout;
	private Button loginButton, registerButton;
	
	private LinearLayout weatherLayout;
	private ImageView weatherImage;
	private TextView weatherTime, weatherLocation, weatherTem, weatherWea;
	
	private TextView plateFirst, plateSecond;
	
	private ViewGroup vehicleLayout, licenceLayout, illegalLayout, whxxLayout;
	private TextView vehicleBadge, licenceBadge, illegalBadge, whxxBadge;
	
	/**
	 * Cancelled with interruption and cleared in onDestroy when it is set.
	 */
	VehicleQueryTask queryTask;
	
	/**
	 * Updates the icon, location, weather text and temperature from one WeatherInfo, but leaves
	 * the date label alone. The views must already be bound by onActivityCreated.
	 */
	final void showWeather(WeatherInfo weatherInfo) {
		int imageId = WeatherUtil.getWeatherIcon(activity, weatherInfo.getIconCode());
		weatherImage.setImageResource(imageId);
		weatherLocation.setText(weatherInfo.getLocation());
		
		String weatherStr = WeatherUtil.getWeatherText(weatherInfo.getWeatherCode());
		weatherWea.setText(weatherStr);
		
		weatherTem.setText(weatherInfo.getTemperature());
	}
	
	/**
	 * Every call creates fresh listeners that replace whatever was attached to the two buttons
	 * before.
	 */
	public void showUnlogin() {
		unloginLayout.setVisibility(View.VISIBLE);
		loginLayout.setVisibility(View.GONE);
		
		LoginClickListener loginListener = new LoginClickListener(this);
		loginButton.setOnClickListener(loginListener);
		
		RegisterClickListener registerClickListener = new RegisterClickListener(this);
		registerButton.setOnClickListener(registerClickListener);
	}
	
	/**
	 * Badges are recomputed before the tiles get their listeners. A single GRZXClickListener
	 * serves all four tiles and tells them apart by the tags 0 to 3 set in onActivityCreated.
	 */
	public void showLogin() {
		unloginLayout.setVisibility(View.GONE);
		loginLayout.setVisibility(View.VISIBLE);
		
		this.refreshBadges();
		
		GRZXClickListener listener = new GRZXClickListener(this);
		vehicleLayout.setOnClickListener(listener);
		licenceLayout.setOnClickListener(listener);
		illegalLayout.setOnClickListener(listener);
		whxxLayout.setOnClickListener(listener);
	}
	
	/**
	 * All four badges are hidden first so stale alerts disappear. Each badge is then shown at most
	 * once, because every loop breaks on its first hit.
	 */
	public void refreshBadges() {
		this.vehicleBadge.setVisibility(View.GONE);
		this.licenceBadge.setVisibility(View.GONE);
		this.illegalBadge.setVisibility(View.GONE);
		this.whxxBadge.setVisibility(View.GONE);
		
		List<Vehicle> vehicles = this.vehicleStore.getVehicles();
		List<DriverLicense> licences = this.vehicleStore.getDriverLicenses();
		
		int illegalCount = this.pendingCounter.getUnhandledCount();
				
		// Stops at the first vehicle with any insurance alert or inspection alert. Both cases show
		// the same "!" badge.
		for (Vehicle vehicle : vehicles) {
			VehicleInfo violationInfo = violationChecker.getVehicleInfo(vehicle);
			if (VehicleRepository.countInsuranceAlerts(violationInfo) > 0) {
				this.vehicleBadge.setVisibility(View.VISIBLE);
				this.vehicleBadge.setText("!");
				break;
			} else if (VehicleRepository.countInspectionAlerts(violationInfo) > 0) {
				this.vehicleBadge.setVisibility(View.VISIBLE);
				this.vehicleBadge.setText("!");
				break;
			}
		}
		
		// Does the same check as the vehicle loop, using the licence result from the same
		// repository.
		for (DriverLicense licence : licences) {
			LicenceResult violationInfo = violationChecker.getLicenceResult(licence);
			if (VehicleRepository.countInsuranceAlerts(violationInfo) > 0) {
				this.licenceBadge.setVisibility(View.VISIBLE);
				this.licenceBadge.setText("!");
				break;
			} else if (VehicleRepository.countInspectionAlerts(violationInfo) > 0) {
				this.licenceBadge.setVisibility(View.VISIBLE);
				this.licenceBadge.setText("!");
				break;
			}
		}
		
		// The count itself becomes the badge text, so 3 shows "3". Zero keeps the badge hidden.
		if(illegalCount > 0) {
			this.illegalBadge.setVisibility(View.VISIBLE);
			this.illegalBadge.setText(illegalCount+"");
		}
		
		// Vehicles are split into two groups: those checked by plate-number status and those
		// checked by city calendar rules.
		List<Vehicle> vehiclesPlateRestricted = RestrictionService.filterPlateRestricted(vehicles);
		List<Vehicle> vehiclesCityRestricted = DriveRestrictionChecker
				.filterCityRestricted(vehicles);
		
		// The same truncated date is used for the status query and as the lookup key into the map
		// from getDayTypes, so the key must equal that truncated value exactly.
		Date now = DateUtils.truncate(new Date());
		
		RestrictionService restrictionService = new RestrictionService(activity);
		for (Vehicle vehicle : vehiclesPlateRestricted) {
			String status = restrictionService.getRestrictionStatus(
					vehicle.getPlateNumber(), now);
			
			// Putting the literal first means a null status simply does not match instead of
			// throwing.
			if ("限行".equals(status)) {
				this.whxxBadge.setVisibility(View.VISIBLE);
				this.whxxBadge.setText("!");
				break;
			}
		}
		
		for (Vehicle vehicle : vehiclesCityRestricted) {
			DriveRestrictionChecker checker = new DriveRestrictionChecker(
					activity,
					vehicle.getPlateType(),
					vehicle.getPlateNumber());
			
			// The range runs from now to now, so only one day is evaluated for this vehicle.
			Map<Date, CalendarCellType> vehicleDates = checker.getDayTypes(null, now, now);
			CalendarCellType vehicleCalendarCellType = vehicleDates.get(now);
			
			// Only CalendarCellTypeCannotDrive raises the badge. A missing map entry (null) or any
			// other type leaves it hidden.
			if (vehicleCalendarCellType == CalendarCellType.CalendarCellTypeCannotDrive) {
				this.whxxBadge.setVisibility(View.VISIBLE);
				this.whxxBadge.setText("!");
				break;
			}
		}
	}
	
	/**
	 * The LocationCallback holds this fragment and receives the results. The helper is stored so
	 * onDestroy can stop it.
	 */
	public void loadLocation() {
		LocationCallback callback = new LocationCallback(this);
		locationLoader = new LocationHelper(activity, callback);
		locationLoader.start();
	}
	
	/**
	 * The stores are rebuilt on each attach from the new activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.callback = (GRZXCallback) activity;
		
		vehicleStore = new VehicleStore(activity);
		violationChecker = new VehicleRepository(this.activity);
		pendingCounter = new IllegalRecordStore(this.activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_grzx, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View view = this.getView();
		this.unloginLayout = (LinearLayout)view.findViewById(R.id.grzx_unlogin_layout);
		this.loginButton = (Button)view.findViewById(R.id.grzx_login);
		this.registerButton = (Button)view.findViewById(R.id.grzx_register);
		
		this.loginLayout = (LinearLayout)view.findViewById(R.id.grzx_login_layout);
		
		
		this.weatherLayout = (LinearLayout)view.findViewById(R.id.grzx_weather_layout);
		ViewGroup.LayoutParams params = weatherLayout.getLayoutParams();
		
		// For example, a screen 720 pixels wide gives 720 / 320 * 150 = 337.5, which rounds to a
		// height of 338.
		int screenWidth = ScreenUtil.getScreenWidth(activity);
		// the weather banner keeps a 320:150 aspect ratio
		int picHeight = Math.round(screenWidth / 320.0F * 150.0F);
		
		params.width = screenWidth;
		params.height = picHeight;
		this.weatherLayout.setLayoutParams(params);
		this.weatherImage = (ImageView) view.findViewById(R.id.grzx_weather_image);
		
		this.weatherTime = (TextView) view.findViewById(R.id.grzx_weather_time);
		// This one timestamp feeds both the date label and the restricted digit lookup below.
		Date now = new Date();
		// Formats as month-day followed by the full weekday name.
		this.weatherTime.setText(DateUtils.format(now,
				"MM-dd EEEE"));
		
		this.weatherLocation = (TextView) view
				.findViewById(R.id.grzx_weather_location);
		// When nothing is cached, the literal text "NULL" is displayed.
		String location = CXWYApplication.sharedPreferences.getString(
				"weather_location", "NULL");
		weatherLocation.setText(location);

		this.weatherTem = (TextView) view.findViewById(R.id.grzx_weather_tem);
		String tem = CXWYApplication.sharedPreferences.getString(
				"weather_tem", "NULL");
		weatherTem.setText(tem);

		this.weatherWea = (TextView) view.findViewById(R.id.grzx_weather_wea);
		// Falls back to code 99 when no weather code is cached. WeatherUtil turns the code into
		// text.
		int weaInt = CXWYApplication.sharedPreferences.getInt(
				"weather_weatcode", 99);
		weatherWea.setText(WeatherUtil.getWeatherText(weaInt));

		// Falls back to the icon key "d00" when no icon string has been stored.
		String weather = CXWYApplication.sharedPreferences.getString(
				"weather_weatcodestr", "d00");
		int iconResId = WeatherUtil.getWeatherIcon(activity, weather);
		this.weatherImage.setImageResource(iconResId);
		
		this.plateFirst = (TextView)view.findViewById(R.id.grzx_xh_number1);
		this.plateSecond = (TextView)view.findViewById(R.id.grzx_xh_number2);
		
		RestrictionService restrictionService = new RestrictionService(
				activity);
		// A value such as "1/6" splits into two parts, giving "1" and "6". Any result that does
		// not split into exactly two parts shows "#" in both boxes.
		String carNumber = restrictionService.getRestrictionDigits(now);
		String[] arr = carNumber.split("/");
		if (arr.length == 2) {
			this.plateFirst.setText(arr[0]);
			this.plateSecond.setText(arr[1]);
		} else {
			this.plateFirst.setText("#");
			this.plateSecond.setText("#");
		}
		
		vehicleLayout = (ViewGroup) view.findViewById(R.id.grzx_vehicle_layout);
		licenceLayout = (ViewGroup) view.findViewById(R.id.grzx_licence_layout);
		illegalLayout = (ViewGroup) view.findViewById(R.id.grzx_illegal_layout);
		whxxLayout = (ViewGroup) view.findViewById(R.id.grzx_whxx_layout);
		
		this.vehicleBadge = (TextView)view.findViewById(R.id.grzx_vehicle_badge);
		this.licenceBadge = (TextView)view.findViewById(R.id.grzx_licence_badge);
		this.illegalBadge = (TextView)view.findViewById(R.id.grzx_illegal_badge);
		this.whxxBadge = (TextView)view.findViewById(R.id.grzx_whxx_badge);
		
		// These tags identify the tile to GRZXClickListener.
		vehicleLayout.setTag(0);
		licenceLayout.setTag(1);
		illegalLayout.setTag(2);
		whxxLayout.setTag(3);
		
		// The user counts as logged in only when this flag is true and the stored phone number is
		// non-null and non-empty.
		boolean isLogin = CXWYApplication.sharedPreferences.getBoolean("phone_success2", false);
		String phone = CXWYApplication.sharedPreferences.getString("phone", null);

		if (!isLogin || phone == null || "".equals(phone)) {
			this.showUnlogin();
		} else {
			this.showLogin();
		}
		
		// Registration comes last so the host only receives the fragment after every view it may
		// touch is bound.
		callback.setGrzxFragment(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationLoader != null) {
			locationLoader.stop();
			locationLoader = null;
		}
		
		if(this.queryTask != null) {
			// Passing true allows a running task to be interrupted.
			this.queryTask.cancel(true);
			this.queryTask = null;
		}
	}
	
}
