/*
 * Lets the user type a navigation destination, with live suggestions limited to the city of the
 * location passed in by RoadNaviActivity, then geocodes that address and starts navigation from
 * the passed location. Each text change queries SuggestionSearch, and MySearchResListener refills
 * mSearchRes, the list backing the adapter. Picking a suggestion copies it into the field with
 * mContinueSearch off, so the resulting text change does not search again. go geocodes the field's
 * text in the same city, and GetGeoCoderResultListener converts start and end to GCJ-02, plans a
 * route and opens BNGuideActivity.
 */
package cn.garrenix.chexingwuyou_hybrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrenix.chexingwuyou.R;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.util.ArrayList;
import java.util.List;

public class RoadSearchActivity extends Activity {

	/**
	 * Extra key under which the caller passes its BDLocation.
	 */
	public static final String LOCATION = "location";

	/**
	 * Set to false after a suggestion is picked, so edits clear the list instead of searching,
	 * until a tap on the field sets it back to true.
	 */
	private boolean mContinueSearch = true;
	private EditText endET;
	private BDLocation bdLocation;
	private TextView mNoteTextView;
	private ListView mSearchResListView;
	/**
	 * Backing list shared with mSearchResAdapter. It is cleared and refilled in place, and
	 * notifyDataSetChanged makes the list show the change.
	 */
	private List<String> mSearchRes;
	private View mSpinner;
	private ArrayAdapter<String> mSearchResAdapter;
	private SuggestionSearch mSuggestionSearch;
	/**
	 * Created on the first go press and reused for later presses. onDestroy destroys it if it
	 * exists.
	 */
	private GeoCoder mGeoCoder;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_search);

		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(new MySearchResListener());

		mSearchRes = new ArrayList<String>();

		endET = (EditText) findViewById(R.id.map_search_end);
		endET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				// Non-empty text with searching allowed requests suggestions within the start
				// city. Otherwise the list is emptied and hidden and the note is shown, so
				// deleting the last character clears the list.
				if (s != null && s.toString().length() > 0 && mContinueSearch) {
					mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
							.city(bdLocation.getCity()).keyword(s.toString()));
				} else {
					mSearchRes.clear();
					mSearchResAdapter.notifyDataSetChanged();
					mSearchResListView.setVisibility(View.GONE);
					mNoteTextView.setVisibility(View.VISIBLE);
				}
			}
		});
		endET.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				mContinueSearch = true;
			}
		});

		final Intent intent = getIntent();
		final Bundle bundle = intent.getExtras();
		// The start city and start point both come from the location in the launching intent's
		// extras.
		bdLocation = bundle.getParcelable(LOCATION);

		mNoteTextView = (TextView) findViewById(R.id.activity_map_search_note);
		mSearchResListView = (ListView) findViewById(R.id.activity_map_search_res);

		mSearchResListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
				mSearchResListView.setVisibility(View.GONE);
				mNoteTextView.setVisibility(View.VISIBLE);
				// mContinueSearch is cleared before setText, so the afterTextChanged call that
				// setText triggers takes the clearing branch.
				final String place = mSearchRes.get(i);
				mContinueSearch = false;
				endET.setText(place);
			}
		});

		// Rows are built from mSearchRes using the item layout's text view.
		mSearchResAdapter = new ArrayAdapter<String>(this, R.layout.map_search_item, R.id.map_search_item_text,
				mSearchRes);
		mSearchResListView.setAdapter(mSearchResAdapter);

		mSpinner = findViewById(R.id.activity_map_search_spinner);
	}

	public void goBack(final View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		mSuggestionSearch.destroy();
		if (mGeoCoder != null) {
			mGeoCoder.destroy();
			mGeoCoder = null;
		}
		super.onDestroy();
	}

	public void go(final View v) {
		// Trims the typed address, shows a toast if nothing is left, and otherwise geocodes it
		// within the start city with the spinner shown.
		final String address = endET.getText().toString().trim();
		if (address == null || address.equals("")) {
			Toast.makeText(this, "请输入导航终点", Toast.LENGTH_SHORT).show();
		} else {
			if (mGeoCoder == null) {
				mGeoCoder = GeoCoder.newInstance();
				mGeoCoder.setOnGetGeoCodeResultListener(new GetGeoCoderResultListener());
			}
			final GeoCoder coder = mGeoCoder;
			//以当前城市和输入的地址作为终点
			final String city = bdLocation.getCity();
			final GeoCodeOption option = new GeoCodeOption().city(city).address(address);
			mSpinner.setVisibility(View.VISIBLE);
			coder.geocode(option);
		}
	}

	class MySearchResListener implements OnGetSuggestionResultListener {

		@Override
		public void onGetSuggestionResult(final SuggestionResult suggestionResult) {
			// The old suggestions are cleared first, so a null or empty result leaves the list
			// empty and hidden.
			mSearchRes.clear();
			if (suggestionResult == null || suggestionResult.getAllSuggestions() == null
					|| suggestionResult.getAllSuggestions().size() <= 0) {
				mSearchResListView.setVisibility(View.GONE);
				mNoteTextView.setVisibility(View.VISIBLE);
				return;
			}
			// A result can arrive after the field has been emptied, so suggestions are shown only
			// while the field still has text.
			if (endET.getEditableText().toString() != null
					&& endET.getEditableText().toString().length() != 0) {
				mSearchResListView.setVisibility(View.VISIBLE);
				mNoteTextView.setVisibility(View.GONE);
				for (final SuggestionResult.SuggestionInfo si : suggestionResult.getAllSuggestions()) {
					// Only each suggestion's key text is kept for display and for later selection.
					mSearchRes.add(si.key);
				}
				mSearchResAdapter.notifyDataSetChanged();
			} else {
				mSearchResListView.setVisibility(View.GONE);
				mNoteTextView.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Same flow as RoadNaviActivity's geocode listener, starting from the passed-in location
	 * instead of a live fix.
	 */
	private class GetGeoCoderResultListener implements OnGetGeoCoderResultListener {

		@Override
		public void onGetGeoCodeResult(final GeoCodeResult geoCodeResult) {
			if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
				//坐标系转换
				final BDLocation sLocation = LocationClient.getBDLocationInCoorType(bdLocation, "bd09ll2gcj");
				//构建起始路径节点
				final BNRoutePlanNode startNote = new BNRoutePlanNode(sLocation.getLongitude(), sLocation.getLatitude(),
						sLocation.getAddrStr(), null, BNRoutePlanNode.CoordinateType.GCJ02);

				final LatLng eLatLng = geoCodeResult.getLocation();
				//坐标系转换
				final BDLocation emLocation = new BDLocation();
				emLocation.setLongitude(eLatLng.longitude);
				emLocation.setLatitude(eLatLng.latitude);
				// The geocoded lat/lng goes through the same conversion, wrapped in a temporary
				// BDLocation.
				final BDLocation eLocation = LocationClient.getBDLocationInCoorType(emLocation, "bd09ll2gcj");
				//构建终点路径节点
				final BNRoutePlanNode endNote = new BNRoutePlanNode(eLocation.getLongitude(), eLocation.getLatitude(),
						geoCodeResult.getAddress(), null, BNRoutePlanNode.CoordinateType.GCJ02);

				if (startNote != null && endNote != null) {

					final List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
					list.add(startNote);
					list.add(endNote);

					//开始导航
					BaiduNaviManager.getInstance().launchNavigator(RoadSearchActivity.this, list, 1, true,
							new BaiduNaviManager.RoutePlanListener() {

								@Override
								public void onRoutePlanFailed() {
									mSpinner.setVisibility(View.GONE);
								}

								@Override
								public void onJumpToNavigator() {
									// Route planning succeeded, so the spinner is hidden and
									// guidance opens with the start node under "note".
									mSpinner.setVisibility(View.GONE);
									final Intent intent = new Intent(RoadSearchActivity.this, BNGuideActivity.class);
									final Bundle bundle = new Bundle();
									bundle.putSerializable("note", startNote);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							});
				} else {
					mSpinner.setVisibility(View.GONE);
					return;
				}
			} else {
				// No result or a geocoding error shows a toast and hides the spinner.
				Toast.makeText(RoadSearchActivity.this, "解析终点地理位置失败", Toast.LENGTH_SHORT).show();
				mSpinner.setVisibility(View.GONE);
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
		}

	}
}
