/*
 * Collects a vehicle's plate and whichever identifying numbers its region requires, checks them,
 * and starts an offence-count query. On success it stores the totals locally and binds the vehicle
 * to the user's account on the server. The plate prefix comes from an intent extra, from a grid
 * picker, or from a one-shot location fix mapped to a province abbreviation. showQueryUI then
 * either requests the region's field rules at once or waits, through a text watcher, for a full
 * plate. vehicleQueryCondition turns those rules into updateUI calls, and checkInputData later
 * enforces the lengths that updateUI stores. The query helper reports back through the interface
 * callbacks, which lead to the database write and then to bindQueryVehicleInfo.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalsStatisticsDao;
import cn.garrenix.chexingwuyou.dao.greendao.VehicleRecordBeanDao;
import cn.garrenix.chexingwuyou.illegals.VehicleIllegalsQueryNum;
import cn.garrenix.chexingwuyou.illegals.VipJudge;
import cn.garrenix.chexingwuyou.illegals.dataDealMethod.VehicleIllegalsQueryOkInterface;
import cn.garrenix.chexingwuyou.ui.activity.IllegalActivity;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.utils.DateUtils;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the query callback interface so that VehicleIllegalsQueryNum can hand back success,
 * logout and daily-limit outcomes. The fields below carry the values typed at submit time into
 * those later callbacks.
 */
public class VehicleStatisticsQueryFragment extends Fragment implements VehicleIllegalsQueryOkInterface {


    @Bind(R.id.tv_hpzlType)
    TextView hpzlTypeTV;
    @Bind(R.id.et_hphmhww)
    EditText hphmhwwET;
    @Bind(R.id.et_syr)
    EditText syrET;
    @Bind(R.id.iv_hphmNote)
    ImageView hphmNoteIV;
    @Bind(R.id.et_cjh)
    EditText cjhET;
    @Bind(R.id.btn_vehicleOK)
    Button vehicleOKBtn;
    @Bind(R.id.ll_syr)
    LinearLayout syrLL;
    @Bind(R.id.view_syr)
    View syrView;
    @Bind(R.id.et_fdjh)
    EditText fdjhET;
    @Bind(R.id.ll_fdjh)
    LinearLayout fdjhLL;
    @Bind(R.id.view_fdjh)
    View fdjhView;
    @Bind(R.id.tv_hphmCity)
    TextView hphmCityTV;
    @Bind(R.id.ll_choiceHpzl)
    LinearLayout choiceHpzlLL;
    @Bind(R.id.ll_choiceHphmCity)
    LinearLayout choiceHphmCityLL;
    @Bind(R.id.ll_cjh)
    LinearLayout cjhLL;
    @Bind(R.id.view_cjh)
    View cjhView;
    @Bind(R.id.iv_fdjhNote)
    ImageView fdjhNoteIV;
    @Bind(R.id.iv_cjhNote)
    ImageView cjhNoteIV;
    @Bind(R.id.iv_syrNote)
    ImageView syrNoteIV;
    @Bind(R.id.ll_hpzl)
    LinearLayout hpzlLL;
    @Bind(R.id.view_hpzl)
    View hpzlView;

    /**
     * Plate type code sent with every query and used in the storage key; hpzlBtnListener switches
     * it between "02" and "01" and updates the visible label to match.
     */
    private String hpzl = "02";
    /**
     * Current plate prefix character shown in hphmCityTV. Both the location fix and the grid
     * picker overwrite it, and it decides which branch showQueryUI and vehicleQueryCondition take.
     */
    private String hphmDefaultCity = "贵";
    /**
     * Prefix plus the six typed characters, built in checkInputData and reused later as part of
     * the database key and the bind request.
     */
    private String hphm;
    private String fdjh;
    private String cjh;
    private String syr;
    private String hphmCity;
    private String hphmhww;
    private String serial;
    private String access_token;
    /**
     * Kept as "1" or "0" rather than a boolean because it is written as a string into
     * IllegalsStatistics.
     */
    private String isVip;
    Dialog hpzlDialog;
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Required field lengths from the region rules: 0 hides the field and skips its check, 99
     * shows it without a length limit, and any other value is the exact digit count. The defaults
     * 0, 6 and 0 match the local-rule branch of vehicleQueryCondition, so the engine number is
     * required even before any rules arrive.
     */
    private int carCodelen = 0;
    private int carEnginelen = 6;
    private int carOwnerlen = 0;
    private AMapLocationClient mLocationClient;


    public static Fragment newInstance() {
        VehicleStatisticsQueryFragment fragment = new VehicleStatisticsQueryFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initView runs, because it reads and wires the bound fields.
        // initData runs first because showQueryUI can trigger a request that needs serial and
        // access_token.
        View view = inflater.inflate(R.layout.fragment_vehicle_statistics_query, container, false);
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    /**
     * Handles the single location fix. It maps the reported province, or failing that the city, to
     * a plate abbreviation. On failure it only logs, leaving the default prefix in place.
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {

                    //省
                    String province = aMapLocation.getProvince();
                    //市
                    String city = aMapLocation.getCity();
                    KLog.e("定位位置：" + province + city);


                    String[] provinceArray;
                    String[] abbreviationArray;
                    // The two resource arrays are read as parallel lists: the name found at index
                    // i in province_and_city selects the abbreviation at index i. If province
                    // names sit at index 3, for example, abbreviationArray[3] becomes the prefix.
                    provinceArray = getResources().getStringArray(R.array.province_and_city);
                    abbreviationArray = getResources().getStringArray(R.array.provinceAbbreviation);


                    List<String> provinceList = new ArrayList<>();
                    for (int i = 0; i < provinceArray.length; i++) {
                        provinceList.add(provinceArray[i]);
                    }
                    int index = -1;
                    // Province is tried before city; if neither matches, index stays -1 and the
                    // prefix and form are left unchanged.
                    if (provinceList.contains(province)) {
                        index = provinceList.indexOf(province);

                    } else if (provinceList.contains(city)) {
                        index = provinceList.indexOf(city);
                    }
                    if (index >= 0) {
                        hphmDefaultCity = abbreviationArray[index];
                        // Re-runs the prefix logic so the new abbreviation is shown and the
                        // watcher or condition request fits the located region.
                        showQueryUI();
                    }

                } else {
                    //定位失败
                    KLog.e("ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            } else {
                KLog.e("定位失败");
            }
        }
    };

    /**
     * Starts one high-accuracy, address-resolving fix with a 30-second HTTP timeout and no cached
     * result; onDestroyView stops and releases this client.
     */
    private void initAmapLocation() {
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());

        mLocationClient.setLocationListener(mLocationListener);

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        mLocationOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置只定位一次
        mLocationOption.setOnceLocation(true);

        mLocationOption.setNeedAddress(true);

        mLocationOption.setHttpTimeOut(30000);

        // With the cache off, each fix is fresh rather than a stored earlier position.
        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //启动定位
        mLocationClient.startLocation();

    }

    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(getContext());
        // Session values are read once here and reused by the condition request and as part of the
        // statistics lookup key.
        serial = PreferencesUtils.getInstance().getString(getContext(), "Serial");
        access_token = PreferencesUtils.getInstance().getString(getContext(), "access_token");

    }

    private void initView() {
        // A "prefix" extra fixes the region, so the optional fields are hidden and no location is
        // requested. Otherwise the default prefix is shown at once and the location fix may
        // replace it later.
        if (getActivity().getIntent().getStringExtra("prefix") != null) {
            hphmDefaultCity = getActivity().getIntent().getStringExtra("prefix");
            KLog.e("hphmDefaultCity", hphmDefaultCity);
            goneView();
            showQueryUI();
        } else {
            showQueryUI();
            initAmapLocation();
        }

        // Concatenating with "" turns a missing extra into the text "null", which is why that
        // literal is tested next.
        String hphmhlw = "" + getActivity().getIntent().getStringExtra("hphmhlw");
        KLog.e("hphmhlw", "" + hphmhlw);
        if (hphmhlw.length() == 0 || hphmhlw.equals("null") || hphmhlw == null) {
            KLog.e("用户手动输入");
        } else {
            // Setting the text after showQueryUI has attached the watcher means a six-character
            // prefilled plate fires a condition request right away. With the default prefix, for
            // example, "A12345" leads to vehicleQueryCondition("贵A") and so to updateUI(0, 6, 0).
            hphmhwwET.setText(hphmhlw);
        }
        // Input is forced to upper case and capped at six characters, so the watcher's length-6
        // test marks a complete plate.
        hphmhwwET.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(6),});


        choiceHpzlLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHpzlChooseDialog();
            }
        });

        choiceHphmCityLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHphmCityDialog();
            }
        });

        vehicleOKBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInputData();
            }
        });

        // All four help icons open the same explanation dialog.
        hphmNoteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showParameterExplain();
            }
        });
        fdjhNoteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showParameterExplain();
            }
        });
        cjhNoteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showParameterExplain();
            }
        });
        syrNoteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showParameterExplain();
            }
        });
    }

    /**
     * Shows the 31 plate abbreviations in a bottom-anchored grid. Picking one resets the optional
     * fields and re-applies the prefix logic for that region.
     */
    private void showHphmCityDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_hphm_city, null);
        GridView hphmCityGV = (GridView) view.findViewById(R.id.gv_hphm_city);
        final String[] hphmCitys = {
                "辽", "吉", "苏", "浙", "鲁", "豫", "鄂", "湘", "粤", "琼", "贵", "渝", "皖", "新", "藏", "京", "云", "闽", "川", "甘", "宁", "蒙", "沪", "冀", "陕", "津", "黑", "晋", "赣", "桂", "青"
        };
        List<Map<String, Object>> data = new ArrayList<>();
        for (String hphmCity : hphmCitys) {
            Map<String, Object> map = new HashMap<>();
            map.put("hphmCity", hphmCity);
            data.add(map);
        }

        String[] from = {"hphmCity"};
        int[] to = new int[]{R.id.tv_hphm_city};
        // SimpleAdapter copies each map's "hphmCity" value into the tv_hphm_city text view of
        // every grid cell.
        SimpleAdapter adapter = new SimpleAdapter(getContext(), data, R.layout.item_hphm_city, from, to);
        hphmCityGV.setAdapter(adapter);


        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);


        final Dialog dialog = builder.create();

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.show();


        hphmCityGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same array that built the adapter, so it always maps to
                // the abbreviation shown in the tapped cell.
                hphmDefaultCity = hphmCitys[position];
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Fields are hidden first so that rules from the previous region do not stay
                // visible until the new region's rules arrive.
                goneView();
                showQueryUI();
            }
        });

    }

    private void showParameterExplain() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        Dialog dialog = builder.setView(R.layout.view_vehicle_parameter_explain)
                .create();
        dialog.show();
    }

    /**
     * Reads and normalises all inputs, then checks them against the stored region lengths. It
     * stops at the first missing field with a toast; only when all checks pass does it start the
     * query. The frame number is trimmed but not upper-cased, matching its input filters, which
     * also leave case alone.
     */
    private void checkInputData() {
        hphmCity = hphmCityTV.getText().toString().trim().toUpperCase();
        hphmhww = hphmhwwET.getText().toString().trim().toUpperCase();
        hphm = hphmCity + hphmhww;
        fdjh = fdjhET.getText().toString().trim().toUpperCase();
        cjh = cjhET.getText().toString().trim();
        syr = syrET.getText().toString().trim().toUpperCase();

        // The plate part must be exactly six characters; for example "ab123" gives length 5 and is
        // rejected, while "ab123c" becomes "AB123C" and, with prefix 贵, hphm "贵AB123C".
        if (hphmhww.length() == 0 || hphmhww.length() != 6) {
            ToastUtils.show(getContext(), "请输入车牌号后6位", 6000);

        } else if (carEnginelen != 0 && fdjh.length() == 0) {
            ToastUtils.show(getContext(), "请输入发动机号", 6000);

        } else if (carCodelen != 0 && cjh.length() == 0) {
            ToastUtils.show(getContext(), "请输入车架号", 6000);

        } else if (carOwnerlen != 0 && syr.length() == 0) {
            ToastUtils.show(getContext(), "请输入车主身份证号码", 6000);

        } else {
            KLog.e("判断机动车是否为会员");
            // The loading dialog stays up through the query and is dismissed in the later
            // callbacks or in bindQueryVehicleInfo.
            loadingAnimationDialog.buildProgressDialog();
            // Membership is looked up by serial and by plate type joined to plate, for example
            // "02贵AB123C"; the result is kept as a string for the later database write.
            boolean isVip = (boolean) VipJudge.vip(serial, hpzl + hphm, getContext()).get("isVip");
            if (isVip) {
                this.isVip = "1";
            } else {
                KLog.e(hpzl+hphm+"不是会员，直接查询违章统计");
                this.isVip = "0";
            }
            // The "vehicleIllegalsQuery" preference is reset to "0" just before the query starts.
            PreferencesUtils.getInstance().putString(getActivity(), "vehicleIllegalsQuery", "0");
            // Passes this fragment as the callback target, so the outcome arrives in
            // vehicleIllegalsQueryOkMethod, appAccountLogout or guiZhouForbidQuery.
            new VehicleIllegalsQueryNum(getContext(), loadingAnimationDialog, VehicleStatisticsQueryFragment.this).start(hphm, hpzl, fdjh, cjh, syr);
        }
    }

    /**
     * The four listed municipality abbreviations need no plate letter, so their rules are
     * requested immediately and the watcher is detached. Any other prefix waits for the watcher to
     * add the plate's first letter.
     */
    private void showQueryUI() {
        try {
            hphmCityTV.setText(hphmDefaultCity);

            if (hphmDefaultCity.contains("京") || hphmDefaultCity.contains("津") || hphmDefaultCity.contains("沪") || hphmDefaultCity.contains("渝")) {
                hphmhwwET.removeTextChangedListener(hphmTextWatcher);
                KLog.e("直辖市，直接请求查询条件");
                vehicleQueryCondition(hphmDefaultCity);

            } else {
                // Removing before adding keeps at most one registration of the watcher, however
                // often this method runs.
                hphmhwwET.removeTextChangedListener(hphmTextWatcher);
                KLog.e("开启号牌号码输入框监听事件");
                hphmhwwET.addTextChangedListener(hphmTextWatcher);


            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides every optional row and the submit button; it serves as a reset before updateUI and as
     * the final state when a region cannot be queried.
     */
    private void goneView() {
        if (VehicleStatisticsQueryFragment.this != null) {
            try {
                fdjhView.setVisibility(View.GONE);
                fdjhLL.setVisibility(View.GONE);

                hpzlView.setVisibility(View.GONE);
                hpzlLL.setVisibility(View.GONE);

                cjhView.setVisibility(View.GONE);
                cjhLL.setVisibility(View.GONE);
                syrView.setVisibility(View.GONE);
                syrLL.setVisibility(View.GONE);


                vehicleOKBtn.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private TextWatcher hphmTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 号牌输满6位后，按省份简称加首字母请求查询条件
            if (s.toString().length() == 6) {
                vehicleQueryCondition(hphmDefaultCity + s.toString().substring(0, 1));
            }

        }
    };

    /**
     * A prefix containing 贵 uses fixed local rules (no frame number, six engine digits, no owner
     * number) without a network call. Any other prefix asks the server for the region's lengths.
     */
    private void vehicleQueryCondition(String prefix) {
        if (prefix.contains("贵")) {
            updateUI(0, 6, 0);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("serial", serial);
            params.put("access_token", access_token);
            params.put("prefix", prefix);
            OkGo.<String>post("https://app.vehicle-query.example/v2/cxy/condition").tag(this).params(params, true).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    JSONObject jsonObject = JSON.parseObject(body);
                    int code = jsonObject.getIntValue("code");
                    // Code 0 carries the three lengths in "result"; code 2 means the session is
                    // invalid and leads to login; code 5 and any other code hide the form after a
                    // toast.
                    if (code == 0) {
                        JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                        int carcodelen = resultJsonObject.getIntValue("Carcodelen");
                        int carenginelen = resultJsonObject.getIntValue("Carenginelen");
                        int carownerlen = resultJsonObject.getIntValue("Carownerlen");
                        KLog.e("carcodelen：" + carcodelen);
                        KLog.e("carenginelen：" + carenginelen);
                        KLog.e("carownerlen：" + carownerlen);
                        updateUI(carcodelen, carenginelen, carownerlen);
                    } else if (code == 5) {
                        if (prefix.contains("贵")) {
                            ToastUtils.show(getContext(), "抱歉,本日查询已达上限", 6000);
                        } else {
                            ToastUtils.show(getContext(), "该地区暂时无法查询", 6000);

                        }
                        goneView();
                    } else if (code == 2) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle("温馨提示")
                                    .setMessage("您的账号在其它地方登录或登录已超时，请重新登录！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            startActivity(new Intent(getContext(), LoginActivity.class));
                                        }
                                    });
                            // The dialog cannot be dismissed without pressing the button, so the
                            // only way out is the login screen.
                            builder.setCancelable(false);
                            Dialog dialog = builder.create();
                            dialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (prefix.contains("贵")) {
                            ToastUtils.show(getContext(), "抱歉,本日查询已达上限", 6000);
                        } else {
                            ToastUtils.show(getContext(), "该地区暂时无法查询", 6000);

                        }
                        goneView();
                    }
                }


                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The toast is skipped once the host activity is gone or finishing, because no
                    // context would be left to show it.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ToastUtils.showShort(getContext(), getString(R.string.network_request_timeout));
                    }
                }
            });
        }
    }

    /**
     * Stores the lengths that checkInputData will enforce, resets the form, then shows each field
     * according to its length. For carenginelen 6 the engine row shows the hint with 6, a
     * six-character limit and upper-casing; 99 shows upper-casing with no limit; 0 keeps the row
     * hidden.
     */
    private void updateUI(int carcodelen, int carenginelen, int carownerlen) {
        this.carCodelen = carcodelen;
        this.carEnginelen = carenginelen;
        this.carOwnerlen = carownerlen;

        goneView();

        if (carenginelen == 0) {
            fdjhView.setVisibility(View.GONE);
            fdjhLL.setVisibility(View.GONE);
        } else if (carenginelen == 99) {
            fdjhView.setVisibility(View.VISIBLE);
            fdjhLL.setVisibility(View.VISIBLE);

            fdjhET.setHint("输入发动机号");
            fdjhET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        } else {
            fdjhView.setVisibility(View.VISIBLE);
            fdjhLL.setVisibility(View.VISIBLE);

            fdjhET.setHint("输入发动机号后" + carenginelen + "位");
            InputFilter[] inputFilters2 = new InputFilter[]{
                    new InputFilter.LengthFilter(carenginelen),
                    new InputFilter.AllCaps(),
            };
            fdjhET.setFilters(inputFilters2);
        }


        // Unlike the other optional rows, the plate-type row and the submit button are always
        // shown once rules are applied.
        hpzlView.setVisibility(View.VISIBLE);
        hpzlLL.setVisibility(View.VISIBLE);

        if (carcodelen == 0) {
            cjhView.setVisibility(View.GONE);
            cjhLL.setVisibility(View.GONE);
        } else if (carcodelen == 99) {
            cjhView.setVisibility(View.VISIBLE);
            cjhLL.setVisibility(View.VISIBLE);


            cjhET.setHint("输入车架号");
            // An empty filter array removes any length limit left by an earlier region.
            cjhET.setFilters(new InputFilter[0]);

        } else {
            cjhView.setVisibility(View.VISIBLE);
            cjhLL.setVisibility(View.VISIBLE);

            cjhET.setHint("输入车架号后" + carcodelen + "位");
            InputFilter[] inputFilters3 = new InputFilter[]{
                    new InputFilter.LengthFilter(carcodelen),
            };

            cjhET.setFilters(inputFilters3);
        }
        if (carownerlen == 0) {
            syrView.setVisibility(View.GONE);
            syrLL.setVisibility(View.GONE);
        } else if (carownerlen == 99) {
            syrView.setVisibility(View.VISIBLE);
            syrLL.setVisibility(View.VISIBLE);

            syrET.setHint("输入车主驾驶证号码");
            syrET.setFilters(new InputFilter[0]);
        } else {
            syrView.setVisibility(View.VISIBLE);
            syrLL.setVisibility(View.VISIBLE);

            syrET.setHint("输入车主驾驶证号码后" + carownerlen + "位");
            InputFilter[] inputFilters4 = new InputFilter[]{
                    new InputFilter.LengthFilter(carownerlen),
            };
            syrET.setFilters(inputFilters4);
        }
        vehicleOKBtn.setVisibility(View.VISIBLE);


    }

    /**
     * Builds the plate-type chooser as a full-width dialog sized to its content. Both options
     * share hpzlBtnListener.
     */
    private void showHpzlChooseDialog() {
        hpzlDialog = new Dialog(getActivity(), R.style.dialog_user_choose);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choice_hpzl, null);
        root.findViewById(R.id.hpzl_01).setOnClickListener(hpzlBtnListener);
        root.findViewById(R.id.hpzl_02).setOnClickListener(hpzlBtnListener);
        hpzlDialog.setContentView(root);
        Window dialogWindow = hpzlDialog.getWindow();
        try {
            dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置

        } catch (Exception e) {
            e.printStackTrace();
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        lp.x = 0;
        lp.y = -20; //新位置Y坐标

        lp.width = getResources().getDisplayMetrics().widthPixels; //宽度

        // Measuring with zero specs, which means UNSPECIFIED, gives the layout's natural height,
        // and that becomes the dialog window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; //透明度
        dialogWindow.setAttributes(lp);
        hpzlDialog.setCanceledOnTouchOutside(true);//设置点击dialog外部可取消
        hpzlDialog.show();
    }


    /**
     * Updates the code and the visible label together, so the label always names the plate type
     * that will be submitted.
     */
    private View.OnClickListener hpzlBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hpzl_02:
                    hpzlTypeTV.setText("蓝牌");
                    hpzl = "02";
                    if (hpzlDialog != null) {
                        hpzlDialog.dismiss();
                    }
                    break;
                case R.id.hpzl_01:
                    hpzlTypeTV.setText("黄牌");
                    hpzl = "01";
                    if (hpzlDialog != null) {
                        hpzlDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Stops and releases the location client so that a late fix cannot reach views that are no
     * longer bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void vehicleIllegalsQueryOkMethod(String datasources, String wzts, String fkzje, String wzzjf) {
        String dataUpdateTime = DateUtils.strTodate(System.currentTimeMillis());

        GreenDaoManager greenDaoManager = new GreenDaoManager();
        IllegalsStatisticsDao illegalsStatisticsDao = greenDaoManager.getSession().getIllegalsStatisticsDao();
        // greenDAO's unique() returns null when no row matches and throws when more than one does,
        // so each key is expected to occur at most once.
        IllegalsStatistics illegalsStatistics = illegalsStatisticsDao.queryBuilder().where(IllegalsStatisticsDao.Properties.Serial.eq(serial), IllegalsStatisticsDao.Properties.Content.eq(hpzl + hphm)).build().unique();
        if (illegalsStatistics != null) {
            illegalsStatistics.setContentSecret(fdjh);
            illegalsStatistics.setCjh(cjh);
            illegalsStatistics.setSyr(syr);
            illegalsStatistics.setClwzts(wzts);
            illegalsStatistics.setClfkzje(fkzje);
            illegalsStatistics.setClwzzjf(wzzjf);
            illegalsStatistics.setIsVip(isVip);
            illegalsStatistics.setDataUpdateTime(dataUpdateTime);
            illegalsStatisticsDao.update(illegalsStatistics);
            KLog.e("违章统计数据更新成功");
        } else {
            // A null id lets greenDAO assign the primary key; the four empty strings fill columns
            // this screen does not collect.
            IllegalsStatistics illegalsStatistics1 = new IllegalsStatistics(null, serial, hpzl + hphm, fdjh, cjh, syr, wzts, fkzje, wzzjf, "", "", "", "",isVip, dataUpdateTime);
            illegalsStatisticsDao.insert(illegalsStatistics1);
            KLog.e("违章统计数据插入成功");
        }
        greenDaoManager.close();

        bindQueryVehicleInfo(wzts);

    }

    /**
     * Registers the vehicle with the account. Without a "vehicleRecordId" extra it sends only the
     * plate and identifying numbers; with one, it loads the stored record and sends its saved
     * details along. Every outcome dismisses the loading dialog.
     */
    private void bindQueryVehicleInfo(final String wzts) {
        // These locals, read with an empty-string default, shadow the fields of the same names for
        // the rest of this method.
        String serial = PreferencesUtils.getInstance().getString(getContext(), "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(getContext(), "access_token", "");

        if (getActivity().getIntent().getStringExtra("vehicleRecordId") == null) {

            Map<String, String> params = new HashMap<>();
            params.put("content", hpzl + hphm);
            params.put("contentsecret", fdjh);
            params.put("cjh", cjh);
            params.put("serial", serial);
            params.put("access_token", access_token);
            OkGo.<String>post("https://app.vehicle-query.example/v2/bind/bindcontent").tag(this).params(params, true).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    try {
                        JSONObject jsonObject = JSON.parseObject(body);
                        if (jsonObject.getIntValue("code") == 0) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(getContext(), "违章条数" + wzts);

                            // On success the screen closes; IllegalActivity is started first only
                            // when this screen was not opened from it.
                            boolean isFromIllegalActivity = getActivity().getIntent().getBooleanExtra("isFromIllegalActivity", false);
                            if (!isFromIllegalActivity) {
                                startActivity(new Intent(getContext(), IllegalActivity.class));
                            }
                            getActivity().finish();
                        } else if (jsonObject.getIntValue("code") == 2) {
                            loadingAnimationDialog.dismissProgressDialog();

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle("温馨提示")
                                    .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(getContext(), LoginActivity.class));
                                            dialog.dismiss();
                                        }
                                    });

                            Dialog dialog = builder.create();
                            if (!getActivity().isFinishing()) {
                                dialog.show();
                            }
                        } else {
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(getContext(), "车辆信息保存失败");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!getActivity().isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(getContext(), "车辆信息保存失败");
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (!getActivity().isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                        ToastUtils.showShort(getContext(), getString(R.string.network_request_timeout));
                    }
                }
            });
        } else {
            String vehicleRecordId = getActivity().getIntent().getStringExtra("vehicleRecordId");
            GreenDaoManager greenDaoManager = new GreenDaoManager();
            VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
            // If no stored record matches the serial and record id, the request is skipped and the
            // failure toast is shown instead.
            VehicleRecordBean vehicleRecordBean = vehicleRecordBeanDao.queryBuilder().where(VehicleRecordBeanDao.Properties.Serial.eq(serial), VehicleRecordBeanDao.Properties.VehicleRecordId.eq(vehicleRecordId)).build().unique();
            greenDaoManager.close();
            if (vehicleRecordBean != null) {
                Map<String, String> params = new HashMap<>();
                params.put("id", vehicleRecordId);
                params.put("content", hpzl + hphm);
                params.put("contentsecret", fdjh);
                params.put("cjh", cjh);
                // cclzrq is always sent empty here; the other date and brand values are copied
                // from the stored record.
                params.put("cclzrq", "");
                params.put("bxdqrq", vehicleRecordBean.getBxdqrq());
                params.put("scrq", vehicleRecordBean.getScrq());
                params.put("logourl", vehicleRecordBean.getLogoUrl());
                params.put("branditem", vehicleRecordBean.getBrandItem());
                params.put("caryear", vehicleRecordBean.getCarYear());
                params.put("pailiang", vehicleRecordBean.getPailiang());
                params.put("brandimg", vehicleRecordBean.getBrandImg());
                params.put("serial", serial);
                params.put("access_token", access_token);
                OkGo.<String>post("https://app.vehicle-query.example/v2/bind/bindall").tag(this).params(params, true).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            if (jsonObject.getIntValue("code") == 0) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(getContext(), "违章条数" + wzts);
                                boolean isFromIllegalActivity = getActivity().getIntent().getBooleanExtra("isFromIllegalActivity", false);
                                if (!isFromIllegalActivity) {
                                    startActivity(new Intent(getContext(), IllegalActivity.class));
                                }
                                getActivity().finish();
                            } else if (jsonObject.getIntValue("code") == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它设备登录或登录已超时，请重新登录!")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                {
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                                }
                                            }
                                        });
                                builder.setCancelable(false);
                                Dialog dialog = builder.create();
                                if (!getActivity().isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (!getActivity().isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(getContext(), "车辆档案信息保存失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!getActivity().isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(getContext(), "车辆档案信息保存失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!getActivity().isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(getContext(), getString(R.string.network_request_timeout));
                        }
                    }
                });


            } else {
                loadingAnimationDialog.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "车辆档案信息保存失败");
            }

        }

    }

    @Override
    public void appAccountLogout() {
        if (getActivity() != null) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void guiZhouForbidQuery() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(2000);
                    if (getActivity() == null) {
                        KLog.e("getActivity()为空");
                        loadingAnimationDialog.dismissProgressDialog();

                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingAnimationDialog.dismissProgressDialog();
                                if (!getActivity().isFinishing()) {
                                    ToastUtils.show(getContext(), "抱歉,本日查询已达上限", 6000);
                                }

                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };
        thread.start();
    }

    /**
     * Offers two actions in one dialog: closing it, or dismissing it and opening the system
     * dialer.
     */
    private void showOutlineServeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vehicle_statistics_query_outline_serve, null);
        final TextView outlineServeTV = (TextView) view.findViewById(R.id.tv_outline_serve);
        final TextView callPhoneTV = (TextView) view.findViewById(R.id.tv_call_phone);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.show();
        outlineServeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        callPhoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 *  调用系统的拨号服务实现电话拨打功能
                 */

                if (dialog != null) {
                    dialog.dismiss();
                }

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:55501"));
                // The dialer is started only if some activity resolves the dial intent; otherwise
                // a toast is shown, so startActivity never gets an intent that nothing can handle.
                List<ResolveInfo> resolveInfoList = getActivity().getPackageManager().queryIntentActivities(intent, 0);
                if (resolveInfoList == null || resolveInfoList.size() == 0) {
                    ToastUtils.showShort(getContext(), "系统错误");
                } else {
                    startActivity(intent);
                }


            }
        });
    }

}
