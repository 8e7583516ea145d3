/*
 * Lets the user pick a vehicle brand, either from an A–Z list fed by a server request, from ten
 * fixed hot-brand tiles, or by typing into a search box. onCreate binds the views, starts the
 * brand request, fills the hot-brand tiles and wires every listener. The request's success
 * callback fills three shared containers: brandFirstMap (brands grouped by initial letter),
 * brandAlphaList (the sorted letters) and searchBrandFirstList (every brand in response order).
 * The list adapter and the search filter read from these. Whichever way a brand is chosen, its
 * name, logo and keyw go to BrandSecondActivity as extras and this screen finishes.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.BrandFirst;
import cn.garrenix.chexingwuyou.interfaces.BrandFirstMenuInterface;
import cn.garrenix.chexingwuyou.ui.adapter.AddVehicleRecordAdapter;
import cn.garrenix.chexingwuyou.ui.adapter.VehicleBrandSearchAdapter;
import cn.garrenix.chexingwuyou.ui.custom.SideBar;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PinyinUtils;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加车型的界面
 */
public class AddVehicleRecordActivity extends BaseActivity implements BrandFirstMenuInterface, View.OnClickListener ,VehicleBrandSearchAdapter.VehicleBrandSearchInterface{
    /**
     * Each field below is bound by ButterKnife.bind in onCreate, so none may be used before that
     * call; onDestroy releases them with ButterKnife.unbind.
     */
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.show_selected_letter_tv)
    TextView showSelectedLetterTv;
    @Bind(R.id.sort_letter_sb)
    SideBar sortLetterSb;
    @Bind(R.id.brand_lv)
    ListView brandLv;
    @Bind(R.id.da_zong_img)
    ImageView daZongImg;
    @Bind(R.id.da_zong_ll)
    LinearLayout daZongLl;
    @Bind(R.id.bie_ke_img)
    ImageView bieKeImg;
    @Bind(R.id.bie_ke_ll)
    LinearLayout bieKeLl;
    @Bind(R.id.fu_te_img)
    ImageView fuTeImg;
    @Bind(R.id.fu_te_ll)
    LinearLayout fuTeLl;
    @Bind(R.id.xue_fu_lan_img)
    ImageView xueFuLanImg;
    @Bind(R.id.xue_fu_lan_ll)
    LinearLayout xueFuLanLl;
    @Bind(R.id.ben_tian_img)
    ImageView benTianImg;
    @Bind(R.id.ben_tian_ll)
    LinearLayout benTianLl;
    @Bind(R.id.feng_tian_img)
    ImageView fengTianImg;
    @Bind(R.id.feng_tian_ll)
    LinearLayout fengTianLl;
    @Bind(R.id.ri_chan_img)
    ImageView riChanImg;
    @Bind(R.id.ri_chan_ll)
    LinearLayout riChanLl;
    @Bind(R.id.ao_di_img)
    ImageView aoDiImg;
    @Bind(R.id.ao_di_ll)
    LinearLayout aoDiLl;
    @Bind(R.id.xian_dai_img)
    ImageView xianDaiImg;
    @Bind(R.id.xian_dai_ll)
    LinearLayout xianDaiLl;
    @Bind(R.id.si_ke_da_img)
    ImageView siKeDaImg;
    @Bind(R.id.si_ke_da_ll)
    LinearLayout siKeDaLl;
    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.hot_brand_ll)
    LinearLayout hotBrandLl;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.cancle_search_tv)
    TextView cancleSearchTv;
    @Bind(R.id.search_ll)
    LinearLayout searchLl;
    @Bind(R.id.search_result_lv)
    ListView searchResultLv;
    @Bind(R.id.title_rl)
    RelativeLayout titleRl;

    /**
     * 存放车辆品牌的Map集合
     */
    private Map<String, List<BrandFirst>> brandFirstMap = new HashMap<>();
    /**
     * Created in init with the same brandFirstMap and brandAlphaList instances that the brand
     * request later fills, so notifyDataSetChanged alone is enough to show the loaded data.
     */
    private AddVehicleRecordAdapter addVehicleRecordAdapter;
    /**
     * 存放车辆品牌首字母按A-Z顺序排序的List集合
     */
    private List<String> brandAlphaList = new ArrayList<>();
    /**
     * 存放热门品牌名称的数组
     */
    private String[] hotBrandName;
    /**
     * 存放热门品牌图片的数组
     */
    private ImageView[] hotBrandImageView;
    /**
     * 存放热门品牌图片的Map集合
     */
    private Map<String, String> hotBrandIconUrlMap = new HashMap<>();
    /**
     * Created in initData before getBrandList runs, because getBrandList shows this dialog right
     * away.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**********搜索**************/
    private VehicleBrandSearchAdapter vehicleBrandSearchAdapter;
    /**
     * 存放搜索时的品牌的List集合
     */
    private List<BrandFirst> searchBrandFirstList = new ArrayList<>();
    /**
     * Holds the subset of searchBrandFirstList that matches the search text; it is cleared and
     * refilled in place so the search adapter, which keeps this instance, sees each new result.
     */
    private List<BrandFirst> searchBrandFirstResultList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle_record);
        ButterKnife.bind(this);
        // initData must run before init: it builds hotBrandName and hotBrandImageView from the
        // bound views, and init loops over both arrays by index.
        initData();
        init();
        initHotBrandViewOnClick();//设置热门品牌的点击事件
    }


    /**
     * 获取数据源
     */
    private void initData() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        // The request is asynchronous, so its callback runs after onCreate returns and init has
        // already created the adapters it notifies.
        getBrandList();
        //加到集合put("品牌名称", "品牌图标文件名")
        hotBrandIconUrlMap.put("大众", "f8ed9f5b-31bb-4456-9155-42dd37cf8c4d.png");
        hotBrandIconUrlMap.put("别克", "8e06bf2e-cd57-404b-9332-8a8af33d1628.png");
        hotBrandIconUrlMap.put("福特", "8a39a5ac-734f-4cb3-88a9-933a468d4d1f.png");
        hotBrandIconUrlMap.put("雪佛兰", "6f2353c1-705e-472a-827d-f0ee998c6392.png");
        hotBrandIconUrlMap.put("本田", "c94a9b66-176f-4295-a02e-dcd778aa3a67.png");
        hotBrandIconUrlMap.put("丰田", "6edd30f2-1938-4544-a392-27382148885a.png");
        hotBrandIconUrlMap.put("日产", "753163ad-5eef-4542-bceb-a511ac328b89.png");
        hotBrandIconUrlMap.put("奥迪", "e775f2fc-1213-4d40-a092-549c17f20fb8.png");
        hotBrandIconUrlMap.put("现代", "4c4e46fb-2c77-414f-b982-fc3665a50e95.png");
        hotBrandIconUrlMap.put("斯柯达", "52e2f7c4-1813-41cf-a636-f93fa4b009a4.png");

        //把所有的品牌名称存入
        hotBrandName = new String[]{"大众", "别克", "福特", "雪佛兰", "本田", "丰田", "日产", "奥迪", "现代", "斯柯达"};
        //把所有的品牌图片存进数组
        hotBrandImageView = new ImageView[]{daZongImg, bieKeImg, fuTeImg, xueFuLanImg, benTianImg,
                fengTianImg, riChanImg, aoDiImg, xianDaiImg, siKeDaImg};

    }

    //发送请求给网络获取品牌类型的list数据
    private void getBrandList() {
        // Shows the loading dialog; each outcome of the callback below dismisses it again, mostly
        // only while the Activity is not finishing.
        loadingAnimationDialog.buildProgressDialog();
        // Both values fall back to an empty string when nothing has been saved under these keys,
        // and they are sent as they are.
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        Map<String, String> params = new HashMap<>();
        params.put("access_token",access_token);
        params.put("serial",serial);
        // Page 0 with size 999 asks for the whole brand list in a single response, so no paging is
        // done here.
        params.put("page","0");
        params.put("size","999");
        ((PostRequest) ((PostRequest) OkGo.post("https://app.carapp.example/v2/brand/lst")
                .tag(this)).params(params, true)).execute(new StringCallback() {
            // A "code" of 0 means success and the "result" array is parsed, 2 shows the re-login
            // dialog, and any other code, or an exception while parsing, shows the load-failure
            // toast.
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    if (jsonObject.getIntValue("code") == 0) {
                        JSONArray resultJsonArray = jsonObject.getJSONArray("result");
                        // A null or empty result array leaves the adapter untouched and only
                        // dismisses the loading dialog.
                        if (resultJsonArray != null && resultJsonArray.size() > 0) {
                            List<BrandFirst> brandFirstListA = new ArrayList<>();
                            List<BrandFirst> brandFirstListB = new ArrayList<>();
                            List<BrandFirst> brandFirstListC = new ArrayList<>();
                            List<BrandFirst> brandFirstListD = new ArrayList<>();
                            List<BrandFirst> brandFirstListE = new ArrayList<>();
                            List<BrandFirst> brandFirstListF = new ArrayList<>();
                            List<BrandFirst> brandFirstListG = new ArrayList<>();
                            List<BrandFirst> brandFirstListH = new ArrayList<>();
                            List<BrandFirst> brandFirstListI = new ArrayList<>();
                            List<BrandFirst> brandFirstListJ = new ArrayList<>();
                            List<BrandFirst> brandFirstListK = new ArrayList<>();
                            List<BrandFirst> brandFirstListL = new ArrayList<>();
                            List<BrandFirst> brandFirstListM = new ArrayList<>();
                            List<BrandFirst> brandFirstListN = new ArrayList<>();
                            List<BrandFirst> brandFirstListO = new ArrayList<>();
                            List<BrandFirst> brandFirstListP = new ArrayList<>();
                            List<BrandFirst> brandFirstListQ = new ArrayList<>();
                            List<BrandFirst> brandFirstListR = new ArrayList<>();
                            List<BrandFirst> brandFirstListS = new ArrayList<>();
                            List<BrandFirst> brandFirstListT = new ArrayList<>();
                            List<BrandFirst> brandFirstListU = new ArrayList<>();
                            List<BrandFirst> brandFirstListV = new ArrayList<>();
                            List<BrandFirst> brandFirstListW = new ArrayList<>();
                            List<BrandFirst> brandFirstListX = new ArrayList<>();
                            List<BrandFirst> brandFirstListY = new ArrayList<>();
                            List<BrandFirst> brandFirstListZ = new ArrayList<>();
                            // Each entry's "Alpha" field decides the letter bucket, and every
                            // entry is also appended to searchBrandFirstList whatever its letter.
                            for (int i = 0; i < resultJsonArray.size(); i++) {
                                JSONObject resultJSONObject = resultJsonArray.getJSONObject(i);
                                String alpha = resultJSONObject.getString("Alpha");
                                BrandFirst brandFirst = new BrandFirst();
                                brandFirst.setAlpha(alpha);
                                brandFirst.setBrand(resultJSONObject.getString("Brand"));
                                brandFirst.setLogo(resultJSONObject.getString("Logo"));
                                brandFirst.setKeyw(resultJSONObject.getString("Keyw"));
                                searchBrandFirstList.add(brandFirst);
                                // The map entry for this letter is dropped and then put back just
                                // below with that letter's local list. The result is that each
                                // letter key maps to one list that grows as more brands with that
                                // letter arrive; for example, three "B" brands leave "B" mapped to
                                // a list of three. An Alpha outside A–Z still enters
                                // brandAlphaList but ends with no map entry.
                                brandFirstMap.remove(alpha);
                                // contains keeps each letter once however many brands share it.
                                if (!brandAlphaList.contains(alpha)) {
                                    brandAlphaList.add(alpha);
                                }
                                if ("A".equals(alpha)) {
                                    brandFirstListA.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListA);
                                } else if ("B".equals(alpha)) {
                                    brandFirstListB.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListB);
                                } else if ("C".equals(alpha)) {
                                    brandFirstListC.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListC);
                                } else if ("D".equals(alpha)) {
                                    brandFirstListD.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListD);
                                } else if ("E".equals(alpha)) {
                                    brandFirstListE.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListE);
                                } else if ("F".equals(alpha)) {
                                    brandFirstListF.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListF);
                                } else if ("G".equals(alpha)) {
                                    brandFirstListG.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListG);
                                } else if ("H".equals(alpha)) {
                                    brandFirstListH.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListH);
                                } else if ("I".equals(alpha)) {
                                    brandFirstListI.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListI);
                                } else if ("J".equals(alpha)) {
                                    brandFirstListJ.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListJ);
                                } else if ("K".equals(alpha)) {
                                    brandFirstListK.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListK);
                                } else if ("L".equals(alpha)) {
                                    brandFirstListL.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListL);
                                } else if ("M".equals(alpha)) {
                                    brandFirstListM.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListM);
                                } else if ("N".equals(alpha)) {
                                    brandFirstListN.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListN);
                                } else if ("O".equals(alpha)) {
                                    brandFirstListO.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListO);
                                } else if ("P".equals(alpha)) {
                                    brandFirstListP.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListP);
                                } else if ("Q".equals(alpha)) {
                                    brandFirstListQ.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListQ);
                                } else if ("R".equals(alpha)) {
                                    brandFirstListR.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListR);
                                } else if ("S".equals(alpha)) {
                                    brandFirstListS.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListS);
                                } else if ("T".equals(alpha)) {
                                    brandFirstListT.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListT);
                                } else if ("U".equals(alpha)) {
                                    brandFirstListU.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListU);
                                } else if ("V".equals(alpha)) {
                                    brandFirstListV.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListV);
                                } else if ("W".equals(alpha)) {
                                    brandFirstListW.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListW);
                                } else if ("X".equals(alpha)) {
                                    brandFirstListX.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListX);
                                } else if ("Y".equals(alpha)) {
                                    brandFirstListY.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListY);
                                } else if ("Z".equals(alpha)) {
                                    brandFirstListZ.add(brandFirst);
                                    brandFirstMap.put(alpha, brandFirstListZ);
                                }
                            }
                            // Sorting in place keeps the same list instance the adapter holds, so
                            // the side list shows letters as, for example, [A, B, D] rather than
                            // in response order.
                            Collections.sort(brandAlphaList);//按26个字母的顺序排序
                            KLog.i(brandAlphaList.toString());
                            addVehicleRecordAdapter.notifyDataSetChanged();
                            if (!isFinishing())
                                loadingAnimationDialog.dismissProgressDialog();
                        } else if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                        }
                    } else if (jsonObject.getIntValue("code") == 2) {
                        // Code 2 opens a dialog whose OK button opens LoginActivity; this screen
                        // is not finished here.
                        loadingAnimationDialog.dismissProgressDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddVehicleRecordActivity.this);
                        builder.setTitle("温馨提示")
                                .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(AddVehicleRecordActivity.this, LoginActivity.class));
                                        dialog.dismiss();
                                    }
                                });
                        Dialog dialog = builder.create();
                        // The dialog is shown only while the Activity is not finishing, since
                        // showing it on a finishing Activity has no window to attach to.
                        if (!isFinishing())
                            dialog.show();
                    } else {
                        // The isFinishing checks in this and the other branches keep the dialog
                        // and toast from acting on an Activity that is already being closed.
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(AddVehicleRecordActivity.this, "数据加载失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                        ToastUtils.showShort(AddVehicleRecordActivity.this, "数据加载失败");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failures use the timeout message from resources instead of the generic
                // load-failure text.
                super.onError(response);
                if (!isFinishing()) {
                    loadingAnimationDialog.dismissProgressDialog();
                    ToastUtils.showShort(AddVehicleRecordActivity.this, getString(R.string.network_request_timeout));
                }
            }
        });
    }

    private void init() {
        //设置热门品牌的图片
        for (int i = 0; i < hotBrandName.length; i++) {
            // Each tile's image path is a fixed base path plus the file name mapped to
            // hotBrandName[i]; if the image cannot be loaded, Glide shows the default avatar
            // resource.
            Glide.with(this)
                    .load("http://www.carapp.example/carlogo/" + hotBrandIconUrlMap.get(hotBrandName[i]))
                    .error(R.mipmap.avatar_default)
                    .into(hotBrandImageView[i]);
        }

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean extra decides whether leaving this screen should also reopen
                // VehicleRecordActivity; onBackPressed repeats the same rule.
                if (getIntent().getBooleanExtra("isFromVehicleRecordActivity", false)) {
                    startActivity(new Intent(AddVehicleRecordActivity.this, VehicleRecordActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        });
        // The SideBar gets the centred letter TextView so it can show the letter being touched.
        sortLetterSb.setTextView(showSelectedLetterTv);
        sortLetterSb.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        //该字母首次出现的位置
                        int position = addVehicleRecordAdapter.getPositionForSelection(s.charAt(0));
                        // The adapter maps the touched letter to the first row for that letter; -1
                        // is taken to mean the list has no such row, and the selection is left
                        // unchanged.
                        if (position != -1) {
                            brandLv.setSelection(position);
                        }
                    }
                });
        // brandAlphaList is sorted again when the request's callback fills it, so the list the
        // adapter shows stays in A–Z order.
        Collections.sort(brandAlphaList);
        addVehicleRecordAdapter = new AddVehicleRecordAdapter(this, brandFirstMap, brandAlphaList, this);
        brandLv.setAdapter(addVehicleRecordAdapter);



        //搜索内容
        //===============================================
        searchEt.addTextChangedListener(new SearehViewListener());
        // The search adapter shares searchBrandFirstResultList, which SearehViewListener refills
        // on every text change.
        vehicleBrandSearchAdapter = new VehicleBrandSearchAdapter(this, searchBrandFirstResultList, this);
        searchResultLv.setAdapter(vehicleBrandSearchAdapter);
        // The footer is added after setAdapter, so it sits below the result rows.
        searchResultLv.addFooterView(LayoutInflater.from(this).inflate(R.layout.view_search_result_list_view_footer, null));

        cancleSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also triggers afterTextChanged with an empty string, which
                // hides the cancel button as well.
                searchResultLv.setVisibility(View.GONE);
                searchEt.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // hideSoftInputFromWindow hides the keyboard if it is showing and does nothing
                // when it is already hidden.
                inputMethodManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
            }
        });
        //===============================================
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, and then the same return rule as the back image is
        // applied.
        if (getIntent().getBooleanExtra("isFromVehicleRecordActivity", false)) {
            startActivity(new Intent(AddVehicleRecordActivity.this, VehicleRecordActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels every request that is still pending and was tagged with this Activity in
        // getBrandList, so its callback does not act on a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void getBrandFirst(BrandFirst brandFirst) {
        // Called back by AddVehicleRecordAdapter through BrandFirstMenuInterface when a list row
        // is chosen. It passes the same three extras as the hot-brand and search paths and then
        // closes this screen.
        KLog.i(brandFirst.toString());
        startActivity(new Intent(this, BrandSecondActivity.class)
                .putExtra("brandFirstBrand", brandFirst.getBrand())
                .putExtra("brandFirstLogo", brandFirst.getLogo())
                .putExtra("brandFirstKeyw", brandFirst.getKeyw())
        );
        //如果已选择了品牌则结束此活动
        finish();
    }

    /**
     * 设置热门品牌的点击事件
     */
    private void initHotBrandViewOnClick() {
        // All ten tiles share this Activity's onClick, which tells them apart by view id.
        daZongLl.setOnClickListener(this);
        bieKeLl.setOnClickListener(this);
        fuTeLl.setOnClickListener(this);
        xueFuLanLl.setOnClickListener(this);
        benTianLl.setOnClickListener(this);
        fengTianLl.setOnClickListener(this);
        riChanLl.setOnClickListener(this);
        aoDiLl.setOnClickListener(this);
        xianDaiLl.setOnClickListener(this);
        siKeDaLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tile id maps to a fixed brand name, which must match a Brand value from the server
        // exactly for getBrandSeries to find it.
        switch (v.getId()) {
            case R.id.da_zong_ll:
                getBrandSeries("大众");
                break;
            case R.id.bie_ke_ll:
                getBrandSeries("别克");
                break;
            case R.id.fu_te_ll:
                getBrandSeries("福特");
                break;
            case R.id.xue_fu_lan_ll:
                getBrandSeries("雪佛兰");
                break;
            case R.id.ben_tian_ll:
                getBrandSeries("本田");
                break;
            case R.id.feng_tian_ll:
                getBrandSeries("丰田");
                break;
            case R.id.ri_chan_ll:
                getBrandSeries("日产");
                break;
            case R.id.ao_di_ll:
                getBrandSeries("奥迪");
                break;
            case R.id.xian_dai_ll:
                getBrandSeries("现代");
                break;
            case R.id.si_ke_da_ll:
                getBrandSeries("斯柯达");
                break;
            default:
                break;
        }
    }

    /**
     * 根据热门品牌的点击事件获取车型
     *
     * @param brandFirst 品牌名称
     */
    private void getBrandSeries(String brandFirst) {
        // The first character of the name goes through PinyinUtils.getFirstSpell and is
        // upper-cased to form the key into brandFirstMap. For example, a returned "d" becomes the
        // key "D", so the result has to match the server's Alpha letters.
        String brandFirstSpell = PinyinUtils.getFirstSpell(brandFirst.substring(0, 1)).toUpperCase();
        KLog.i("已经品牌 = " + brandFirst + "，首字母 = " + brandFirstSpell);
        List<BrandFirst> brandFirstList = brandFirstMap.get(brandFirstSpell);
        // A missing bucket includes the case where the brand list has not loaded yet, because
        // brandFirstMap stays empty until the request succeeds.
        if (brandFirstList == null || brandFirstList.size() == 0) {
            ToastUtils.showShort(this, "暂时不能添加该品牌的车辆");
            return;
        }
        for (int i = 0; i < brandFirstList.size(); i++) {
            BrandFirst brandFirstBean = brandFirstList.get(i);
            // Only an exact name match opens the next screen; if no brand in the bucket matches,
            // the method does nothing and shows no message.
            if (brandFirst.equals(brandFirstBean.getBrand())) {
                startActivity(new Intent(AddVehicleRecordActivity.this, BrandSecondActivity.class)
                        .putExtra("brandFirstBrand", brandFirst)
                        .putExtra("brandFirstLogo", brandFirstBean.getLogo())
                        .putExtra("brandFirstKeyw", brandFirstBean.getKeyw())
                );
                //如果已选择了品牌则结束此活动
                finish();
                // break stops the scan at the first match, so a duplicate name later in the bucket
                // is never used.
                KLog.i(i);
                break;
            }
        }
    }

    @Override
    public void getSearchBrandFirst(BrandFirst brandFirst) {
        KLog.i(brandFirst.toString());
        // Called by VehicleBrandSearchAdapter when a search result is tapped, and behaves the same
        // way as a pick from the letter list.
        startActivity(new Intent(this, BrandSecondActivity.class)
                .putExtra("brandFirstBrand", brandFirst.getBrand())
                .putExtra("brandFirstLogo", brandFirst.getLogo())
                .putExtra("brandFirstKeyw", brandFirst.getKeyw())
        );
        //如果已选择了品牌则结束此活动
        finish();
    }

    /**
     * Filters the loaded brands each time the search text changes and shows or hides the result
     * list and the cancel button.
     */
    private class SearehViewListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text hides both the results and the cancel button; any other text shows the
            // cancel button before filtering.
            if (s.toString().length() == 0) {
                searchResultLv.setVisibility(View.GONE);
                cancleSearchTv.setVisibility(View.GONE);
            } else {
                cancleSearchTv.setVisibility(View.VISIBLE);
                // Before the brand request succeeds this list is empty, so typing only hides the
                // result list.
                if (searchBrandFirstList != null && searchBrandFirstList.size() != 0) {
                    // Clearing first keeps results from earlier keystrokes out of the list.
                    searchBrandFirstResultList.clear();
                    for (int i = 0; i < searchBrandFirstList.size(); i++) {
                        BrandFirst brandFirst = searchBrandFirstList.get(i);
                        // A brand matches when its name contains the typed text anywhere; for
                        // example, typing one character lists every brand whose name has that
                        // character in any position.
                        if (brandFirst.getBrand().contains(s.toString()) || brandFirst.getBrand().equals(s.toString())) {
                            searchBrandFirstResultList.add(brandFirst);
                        }
                    }
                    // The result list is shown and refreshed only when there is at least one
                    // match, and hidden otherwise.
                    if (searchBrandFirstResultList.size() > 0) {
                        searchResultLv.setVisibility(View.VISIBLE);
                        vehicleBrandSearchAdapter.notifyDataSetChanged();
                    } else {
                        searchResultLv.setVisibility(View.GONE);
                    }
                } else {
                    searchResultLv.setVisibility(View.GONE);
                }
            }
        }
    }
}
