/*
 * Shows the second level of a vehicle brand picker. onCreate reads the first-level brand, logo and
 * key from the Intent, shows a loading dialog and posts the key to the brand item endpoint. The
 * response is grouped by BrandType into brandTypeList, in order of first appearance, and
 * brandSecondMap; the adapter built in initView reads both, so they are filled in place and the
 * adapter is then notified. A picked item comes back through getBrandSecond, which forwards it to
 * VehicleDisplacementActivity, while back from the header or the system key returns to
 * AddVehicleRecordActivity.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.BrandSecond;
import cn.garrenix.chexingwuyou.interfaces.BrandSecondMenuInterface;
import cn.garrenix.chexingwuyou.ui.adapter.BrandSecondAdapter;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandSecondActivity extends BaseActivity implements BrandSecondMenuInterface {

    /**
     * Distinct BrandType values in response order, each one a key of brandSecondMap; the adapter
     * holds this same list instance, so it must be changed in place and never replaced.
     */
    private List<String> brandTypeList = new ArrayList<>();
    private String brandFirstBrand;
    private String brandFirstLogo;
    private String brandFirstKeyw;
    private LoadingAnimationDialog loadingAnimationDialog;
    private BrandSecondAdapter brandSecondAdapter;
    /**
     * Items for each BrandType, shared with the adapter in the same way as brandTypeList.
     */
    Map<String, List<BrandSecond>> brandSecondMap = new HashMap<String, List<BrandSecond>>();
    @Bind(R.id.brand_second_lv)
    ListView brandSecondLv;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.brand_icon_img)
    ImageView brandIconImg;
    @Bind(R.id.brand_tv)
    TextView brandTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_second);
        ButterKnife.bind(this);
        // initData must run first: it reads the extras that initView uses for the logo and the
        // title, and it creates the loading dialog. It also starts the request whose success path
        // calls brandSecondAdapter, which initView creates.
        initData();
        initView();
    }

    private void initView() {
        // A missing or failing logo URL falls back to the default avatar image.
        Glide.with(this).load(brandFirstLogo).error(R.mipmap.avatar_default).into(brandIconImg);
        brandTv.setText(brandFirstBrand);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddVehicleRecordActivity explicitly rather than relying on the back stack,
                // then closes this screen.
                startActivity(new Intent(BrandSecondActivity.this, AddVehicleRecordActivity.class));
                finish();
            }
        });
        brandSecondAdapter = new BrandSecondAdapter(this, brandTypeList, brandSecondMap, this);
        brandSecondLv.setAdapter(brandSecondAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, AddVehicleRecordActivity.class));
        finish();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        brandFirstBrand = getIntent().getStringExtra("brandFirstBrand");
        brandFirstLogo = getIntent().getStringExtra("brandFirstLogo");
        brandFirstKeyw = getIntent().getStringExtra("brandFirstKeyw");
        loadingAnimationDialog.buildProgressDialog();
        getBrandSecondData();
    }

    /**
     * 获取品牌子选項数据
     */
    private void getBrandSecondData() {
        // Missing preferences are sent as empty strings; page 0 with size 999 asks for all items
        // in one page.
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("serial", serial);
        params.put("key", brandFirstKeyw);
        params.put("page", "0");
        params.put("size", "999");
        // tag(this) lets onDestroy cancel this request by the same tag.
        OkGo.<String>post("https://api.example/v2/brand/itemlst").tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            // Code 0 is success and code 2 leads to the login prompt; any other
                            // code is treated as a load failure.
                            if (code == 0) {
                                JSONArray result = jsonObject.getJSONArray("result");
                                if (result!=null&&result.size()>0){
                                    // First pass collects each BrandType once, e.g. types A, B, A
                                    // in the result give brandTypeList [A, B].
                                    for (int i = 0; i < result.size(); i++) {
                                        JSONObject json = result.getJSONObject(i);
                                        String brandType = json.getString("BrandType");
                                        if (!brandTypeList.contains(brandType)) {
                                            brandTypeList.add(brandType);
                                        }
                                    }
                                    KLog.i(brandTypeList.toString());

                                    // Second pass scans the whole result once per type, so the
                                    // work grows as types times items; within each group the items
                                    // keep response order.
                                    for (int i = 0; i < brandTypeList.size(); i++) {
                                        List<BrandSecond> brandSeconds = new ArrayList<>();
                                        String brandType = brandTypeList.get(i);
                                        for (int j = 0; j < result.size(); j++) {
                                            JSONObject object = result.getJSONObject(j);
                                            String brandType1 = object.getString("BrandType");
                                            if (brandType.equals(brandType1)) {
                                                String vehicle = object.getString("Vehicle");
                                                // Keeps only the text before the first '-', e.g.
                                                // "X1-abc" becomes "X1"; a Vehicle without '-' makes
                                                // substring throw, and the catch below turns that
                                                // into the failure toast.
                                                int indexOf = vehicle.indexOf("-");
                                                vehicle = vehicle.substring(0, indexOf);
                                                BrandSecond brandSecond = new BrandSecond();
                                                brandSecond.setProductID(object.getString("ProductID"));
                                                brandSecond.setVehicle(vehicle);
                                                brandSeconds.add(brandSecond);
                                            }
                                        }
                                        brandSecondMap.put(brandType, brandSeconds);
                                    }
                                    // The adapter reads the shared collections, so this notify is
                                    // what makes the filled data appear.
                                    brandSecondAdapter.notifyDataSetChanged();
                                    // isFinishing keeps the callback from touching dialogs once
                                    // the activity has started to close.
                                    if (!isFinishing()){
                                        loadingAnimationDialog.dismissProgressDialog();
                                    }
                                } else if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            } else if (code == 2) {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder dialog = new AlertDialog.Builder(BrandSecondActivity.this);
                                // The confirm button opens LoginActivity and leaves this screen
                                // behind it.
                                dialog.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(BrandSecondActivity.this, LoginActivity.class));
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialog2 = dialog.create();
                                if (!isFinishing()){
                                    dialog2.show();
                                }
                            }else {
                                if (!isFinishing()){
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(BrandSecondActivity.this, "数据加载失败");
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or data error, including a body that is not JSON, ends
                            // here with the same message as an unknown code.
                            e.printStackTrace();
                            if (!isFinishing()){
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(BrandSecondActivity.this, "数据加载失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failed requests only dismiss the dialog and show the timeout string; no
                        // retry is made.
                        super.onError(response);
                        if (!isFinishing()){
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(BrandSecondActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels the request if it is still running, by the tag set when it was sent.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 接口回调，点击品牌子选项，进入下一页
     *
     * @param brandSecond
     */
    @Override
    public void getBrandSecond(BrandSecond brandSecond) {
        KLog.i(brandSecond.toString());
        // Passes the first-level extras on unchanged together with the chosen item's vehicle and
        // product id, then finishes so this picker does not stay on the stack.
        startActivity(new Intent(this, VehicleDisplacementActivity.class).putExtra("brandFirstBrand", brandFirstBrand).putExtra("brandFirstLogo", brandFirstLogo).putExtra("brandFirstKeyw", brandFirstKeyw)
                .putExtra("brandSecondVehicle", brandSecond.getVehicle()).putExtra("brandSecondProductId", brandSecond.getProductID()));
        finish();
    }
}
