/*
 * Lists the engine displacements for a vehicle chosen on the earlier brand screens and passes the
 * user's pick on. onCreate binds the views. initData reads the brand and vehicle extras from the
 * Intent, shows a loading dialog and posts the list request, and initView fills the header and
 * attaches the adapter. The response is appended to vehicleDisplacementList, which the adapter
 * shares. The adapter reports a choice through getVehicleDisplacement(VehicleDisplacement), which
 * starts VehicleProductiveYearActivity with all extras carried forward. Going back re-opens
 * BrandSecondActivity with the first-level brand extras.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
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
import cn.garrenix.chexingwuyou.bean.VehicleDisplacement;
import cn.garrenix.chexingwuyou.interfaces.VehicleDisplacementInterface;
import cn.garrenix.chexingwuyou.ui.adapter.VehicleDisplacementAdapter;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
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

public class VehicleDisplacementActivity extends BaseActivity implements VehicleDisplacementInterface {
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.brand_icon_img)
    ImageView brandIconImg;
    @Bind(R.id.brand_tv)
    TextView brandTv;
    @Bind(R.id.vehicle_displacement_lv)
    ListView vehicleDisplacementLv;

    /**
     * Shown in initData before the request, and dismissed on every response path below.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * These five values come unchanged from the launching Intent and are forwarded to the next or
     * previous screen. A missing extra stays null.
     */
    private String brandFirstBrand;
    private String brandFirstLogo;
    private String brandFirstKeyw;
    private String brandSecondVehicle;
    private String brandSecondProductId;
    /**
     * The adapter holds this same list object, so rows appended in onSuccess show up after
     * notifyDataSetChanged without passing the adapter a new list.
     */
    private List<VehicleDisplacement> vehicleDisplacementList = new ArrayList<>();
    private VehicleDisplacementAdapter vehicleDisplacementAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_displacement);
        ButterKnife.bind(this);

        // initData must run first because initView reads the brand fields it sets. The request it
        // starts is answered only after onCreate returns, and by then initView has created the
        // adapter that onSuccess notifies.
        initData();
        initView();
    }

    private void initView() {
        // If the logo fails to load, the default avatar image is shown instead.
        Glide.with(this).load(brandFirstLogo).error(R.mipmap.avatar_default).into(brandIconImg);
        // Shows brand and vehicle separated by a space, so "A" and "B" give "A B". A missing extra
        // appears as the text "null".
        brandTv.setText(brandFirstBrand + " " + brandSecondVehicle);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon opens BrandSecondActivity again with only the first-level brand
                // extras, then finishes this screen so it does not stay on the back stack.
                startActivity(new Intent(VehicleDisplacementActivity.this,BrandSecondActivity.class)
                        .putExtra("brandFirstBrand",brandFirstBrand)
                        .putExtra("brandFirstLogo",brandFirstLogo)
                        .putExtra("brandFirstKeyw",brandFirstKeyw));
                finish();
            }
        });

        vehicleDisplacementAdapter = new VehicleDisplacementAdapter(this,vehicleDisplacementList,this);
        vehicleDisplacementLv.setAdapter(vehicleDisplacementAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same navigation as the back icon, so the system back key and the icon lead to the same
        // screen.
        startActivity(new Intent(this,BrandSecondActivity.class)
                        .putExtra("brandFirstBrand",brandFirstBrand)
                        .putExtra("brandFirstLogo",brandFirstLogo)
                        .putExtra("brandFirstKeyw",brandFirstKeyw));
        finish();
    }

    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);

        brandFirstBrand = getIntent().getStringExtra("brandFirstBrand");
        brandFirstLogo = getIntent().getStringExtra("brandFirstLogo");
        brandFirstKeyw = getIntent().getStringExtra("brandFirstKeyw");
        brandSecondVehicle = getIntent().getStringExtra("brandSecondVehicle");
        brandSecondProductId = getIntent().getStringExtra("brandSecondProductId");

        loadingAnimationDialog.buildProgressDialog();
        getVehicleDisplacement();
    }

    private void getVehicleDisplacement() {
        // The token and serial come from stored preferences, and an empty string is sent when none
        // is stored.
        String access_token = PreferencesUtils.getInstance().getString(this,"access_token","");
        String serial = PreferencesUtils.getInstance().getString(this,"Serial","");
        final Map<String, String> params = new HashMap<String, String>();
        params.put("access_token",access_token);
        params.put("serial",serial);
        // key is the product id chosen on the previous screen. Page 0 with size 999 fetches the
        // whole list in one request, with no paging.
        params.put("key",brandSecondProductId);
        params.put("page","0");
        params.put("size","999");
        OkGo.<String>post("https://api.example/v2/brand/pailianglst")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // A body that does not parse, or that parses to null, ends in the
                            // catch block. Code 0 means success, 2 means the session has expired,
                            // and any other code is treated as a failure.
                            JSONObject jsonObject = JSON.parseObject(body);
                            if(jsonObject.getIntValue("code") == 0){
                                JSONArray resultJSONArray = jsonObject.getJSONArray("result");
                                // A missing or empty result leaves the list unchanged, but the
                                // dialog is still dismissed below.
                                if(resultJSONArray != null && resultJSONArray.size() > 0){
                                    for(int i = 0 ; i < resultJSONArray.size() ; i++){
                                        JSONObject resultJSONObject = resultJSONArray.getJSONObject(i);
                                        VehicleDisplacement vehicleDisplacement = new VehicleDisplacement();
                                        // The server fields are "Key" and "Val", with capital
                                        // first letters. Val becomes the displacement text shown
                                        // and passed on.
                                        vehicleDisplacement.setKey(resultJSONObject.getString("Key"));
                                        vehicleDisplacement.setDisplacement(resultJSONObject.getString("Val"));
                                        // Appends rather than replaces. This is correct only
                                        // because the request runs once per onCreate, when the
                                        // list starts empty.
                                        vehicleDisplacementList.add(vehicleDisplacement);
                                    }
                                    vehicleDisplacementAdapter.notifyDataSetChanged();
                                }
                                // Skips window work once the activity is finishing, so a late
                                // response does not touch a closing screen.
                                if(!isFinishing()){
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            }else if(jsonObject.getIntValue("code") == 2){
                                // Expired session: the user is asked to log in again. OK opens
                                // LoginActivity but does not finish this screen.
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(VehicleDisplacementActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(VehicleDisplacementActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                if(!isFinishing()){
                                    dialog.show();
                                }
                            }else{
                                if(!isFinishing()){
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(VehicleDisplacementActivity.this,"数据加载失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is reported to the user in the same way as a
                            // non-zero, non-2 code.
                            if(!isFinishing()){
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(VehicleDisplacementActivity.this,"数据加载失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures and timeouts end here with a timeout message instead of
                        // the load-failure text.
                        super.onError(response);
                        if(!isFinishing()){
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(VehicleDisplacementActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views, then cancels any request still tagged with this activity.
        ButterKnife.unbind(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void getVehicleDisplacement(VehicleDisplacement vehicleDisplacement) {
        KLog.i(vehicleDisplacement.toString());
        startActivity(new Intent(VehicleDisplacementActivity.this,VehicleProductiveYearActivity.class)
                .putExtra("brandFirstBrand",brandFirstBrand)
                .putExtra("brandFirstLogo",brandFirstLogo)
                .putExtra("brandFirstKeyw",brandFirstKeyw)
                .putExtra("brandSecondVehicle",brandSecondVehicle)
                .putExtra("brandSecondProductId",brandSecondProductId)
                .putExtra("vehicleDisplacement",vehicleDisplacement.getDisplacement())
                .putExtra("vehicleDisplacementKey",vehicleDisplacement.getKey())
        );
        finish();
    }
}
