/*
 * Shows the user's vehicles as a single-choice list and keeps two local greenDAO tables in step
 * with the server, all keyed by the "Serial" preference. On create, a worker thread checks the
 * local KaiSiTingSiBean rows for that serial and, only when there are none, posts to the server
 * and upserts each entry it returns. Every onResume rebuilds the list from local VehicleRecordBean
 * rows. When there are none, it fetches them from the server, upserts them and rebuilds the list
 * from the database inside the response callback. kstsBeanList is the one list the adapter shows,
 * and both build paths clear and refill it before setting a new adapter.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.KaiSiTingSiBean;
import cn.garrenix.chexingwuyou.bean.KstsBean;
import cn.garrenix.chexingwuyou.bean.KstsBean2;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.KaiSiTingSiBeanDao;
import cn.garrenix.chexingwuyou.dao.greendao.VehicleRecordBeanDao;
import cn.garrenix.chexingwuyou.ui.adapter.KstsAdapter;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 开死停死车辆车辆清单
 */
public class KstsReplaceActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate. mNoContent serves only as the ListView's empty view,
     * installed when kstsBeanList is empty.
     */
    @Bind(R.id.no_content)
    LinearLayout mNoContent;
    @Bind(R.id.ksts_cl_list)
    ListView mKstsClList;
    @Bind(R.id.add_ksts_cl)
    LinearLayout mAddKstsCl;
    @Bind(R.id.back_img)
    ImageView backImg;

    //VIP数据实体集合
    private List<KstsBean2> vipList = new ArrayList<KstsBean2>();
    //开死停死数据实体
    private KstsBean2 mVip;

    private KstsAdapter kstsAdapter;
    /**
     * Backing list for every KstsAdapter this activity creates. When no vehicle rows exist
     * locally, getCarListData does not clear it, so it keeps its previous entries until the server
     * callback clears it.
     */
    private List<KstsBean> kstsBeanList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksts_replace);
        // Must run before initView, which dereferences backImg and mAddKstsCl.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // The database query runs off the main thread, so getDataFromService is also started from
        // this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String serial = PreferencesUtils.getInstance().getString(KstsReplaceActivity.this, "Serial", "");
                KaiSiTingSiBeanDao kaiSiTingSiBeanDao = GreenDaoManager.getInstance().getSession().getKaiSiTingSiBeanDao();
                List<KaiSiTingSiBean> kaiSiTingSiBeanList = kaiSiTingSiBeanDao.queryBuilder().where(KaiSiTingSiBeanDao.Properties.Serial.eq(serial)).build().list();
                KLog.e("AAA", kaiSiTingSiBeanList.size());
                // The server is asked only when the local table has nothing for this serial. Once
                // any row exists, this screen never refreshes the data.
                if (kaiSiTingSiBeanList.size() == 0) {
                    getDataFromService();
                }
            }
        }).start();
    }

    private void getDataFromService() {
        String serial = PreferencesUtils.getInstance().getString(this, "Serial");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token");
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        // No tag is set on this request, so the cancelTag(this) in onDestroy does not cancel it.
        PostRequest<String> request = OkGo.<String>post("https://app.vehicle-service.example/v2/vehicle/halfyearopenf")
                .params(params, true);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    JSONObject jsonObject = JSON.parseObject(body);
                    // Only code 0 is handled; other codes are ignored. A null body or a missing
                    // "result" array throws, and the exception is only printed below.
                    if (jsonObject.getIntValue("code") == 0) {
                        JSONArray resultJsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < resultJsonArray.size(); i++) {
                            JSONObject resultJsonObject = resultJsonArray.getJSONObject(i);
                            String date = resultJsonObject.getString("Date");
                            // fastjson's getIntValue yields 0 for a missing key, so an absent Type
                            // is stored as "0".
                            String type = resultJsonObject.getIntValue("Type") + "";
                            String des = resultJsonObject.getString("Des");
                            String hphm = resultJsonObject.getString("Hphm");
                            String hpzl = resultJsonObject.getString("Hpzl");
                            // A null id lets greenDAO assign the key when a new row is inserted.
                            insOrUpdKstsStatus(null, hphm, hpzl, date, type, des);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Upserts one row keyed by hpzl, hphm, date and serial. An existing row gets the new type and
     * des plus a fresh timestamp. A new row is built with "flag" as its last value. unique()
     * throws if more than one row matches, and that ends the caller's loop over the remaining
     * entries.
     */
    private void insOrUpdKstsStatus(Long id, String hphm, String hpzl, String date, String type, String des) {
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        // Uses its own manager instance and closes it at the end, rather than the shared instance
        // used in initData.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        KaiSiTingSiBeanDao kaiSiTingSiBeanDao = greenDaoManager.getSession().getKaiSiTingSiBeanDao();
        KaiSiTingSiBean kaiSiTingSiBean = kaiSiTingSiBeanDao.queryBuilder().where(
                KaiSiTingSiBeanDao.Properties.Hpzl.eq(hpzl), KaiSiTingSiBeanDao.Properties.Hphm.eq(hphm),
                KaiSiTingSiBeanDao.Properties.Date.eq(date),KaiSiTingSiBeanDao.Properties.Serial.eq(serial)).build().unique();
        // Both branches store this current time, so the time column shows the last sync of each
        // row.
        long vioNumQueryTime = System.currentTimeMillis();
        if (kaiSiTingSiBean != null) {
            kaiSiTingSiBean.setType(type);
            kaiSiTingSiBean.setDes(des);
            kaiSiTingSiBean.setTime(vioNumQueryTime);
            kaiSiTingSiBeanDao.update(kaiSiTingSiBean);
        } else {
            KaiSiTingSiBean newKaiSiTingSiBean = new KaiSiTingSiBean(id, serial, hphm, hpzl, date, type, des, vioNumQueryTime, "flag");
            kaiSiTingSiBeanDao.insert(newKaiSiTingSiBean);
        }
        greenDaoManager.close();
    }

    private void initView() {
        // The click opens AddKstsClActivity. The list is rebuilt in onResume when the user
        // returns.
        if (mAddKstsCl != null) {
            mAddKstsCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(KstsReplaceActivity.this, AddKstsClActivity.class));
                }
            });
        }
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getCarListData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds kstsBeanList from the local vehicle records for the current serial. When there are
     * none, it starts a server fetch and still sets an adapter on the list as it stands.
     */
    private void getCarListData() {
        String serial = PreferencesUtils.getInstance().getString(KstsReplaceActivity.this, "Serial", "");
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
        List<VehicleRecordBean> vehicleRecordBeanList = vehicleRecordBeanDao.queryBuilder().where(VehicleRecordBeanDao.Properties.Serial.eq(serial)).build().list();
        // The session is closed before the loop; the loaded entities are only read afterwards.
        greenDaoManager.close();
        if (vehicleRecordBeanList != null && vehicleRecordBeanList.size() > 0) {
            kstsBeanList.clear();
            for (int i = 0; i < vehicleRecordBeanList.size(); i++) {
                VehicleRecordBean vehicleRecordBean = vehicleRecordBeanList.get(i);
                String content = vehicleRecordBean.getContent();
                if (content != null) {
                    // Example: content "AB1234567" (length 9) gives hpzl "AB" and hphm "1234567".
                    // For length 10, hphm still covers only indexes 2–8, so the last character is
                    // dropped. Lengths below 9 are skipped, since the substring would throw, and
                    // so are lengths 15 and 18.
                    if (content.length() >= 9 && content.length() != 15 && content.length() != 18) {
                        String hphm = content.substring(2, 9);
                        String hpzl = content.substring(0, 2);
                        // Records whose hphm starts with "贵A" are left out of the list.
                        if (!hphm.substring(0, 2).equals("贵A")) {
                            kstsBeanList.add(new KstsBean(hpzl, hphm, "0", vehicleRecordBean.getVehicleRecordId()));
                        }
                    }
                }
            }
        } else {
            // This call returns at once, so the code below runs on the list as it stood. The
            // callback later clears it, refills it and sets another adapter.
            initVehicleRecord();
        }
        // The empty view is only ever set, never cleared. ListView shows it only while the adapter
        // is empty, so a later non-empty adapter hides it.
        if (kstsBeanList.isEmpty()) {
            mKstsClList.setEmptyView(mNoContent);
        }
        // A new adapter is created each time, but always over the same kstsBeanList object.
        kstsAdapter = new KstsAdapter(kstsBeanList, this);
        mKstsClList.setAdapter(kstsAdapter);
        mKstsClList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /**
     * Fetches every record bound to the serial, upserts each one, then re-reads the table and
     * rebuilds the list with the same filter as getCarListData. The request is tagged with this
     * activity, so onDestroy cancels it.
     */
    private void initVehicleRecord() {
        final String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        PostRequest<String> request = OkGo.<String>post("https://app.vehicle-service.example/v2/bind/all")
                .tag(this)
                .params(params, true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    if (jsonObject.getIntValue("code") == 0) {
                        JSONArray vehicleRecordJsonArray = jsonObject.getJSONArray("result");
                        // A null or empty result skips the upserts, but the list is still rebuilt
                        // from whatever the database already holds.
                        if (vehicleRecordJsonArray != null && vehicleRecordJsonArray.size() > 0) {
                            for (int i = 0; i < vehicleRecordJsonArray.size(); i++) {
                                JSONObject vehicleRecordJSONObject = vehicleRecordJsonArray.getJSONObject(i);
                                //车辆档案编号
                                String vehicleRecordId = vehicleRecordJSONObject.getString("Id");
                                //车辆号牌号码
                                String content = vehicleRecordJSONObject.getString("Content");
                                //车辆加密号牌号码
                                String contentSecret = vehicleRecordJSONObject.getString("ContentSecret");
                                //车架号
                                String cjh = vehicleRecordJSONObject.getString("Cjh");
                                //初次登记时间
                                String cclzrq = vehicleRecordJSONObject.getString("Cclzrq");
                                //保险到期时间
                                String bxdqrq = vehicleRecordJSONObject.getString("Bxdqrq");
                                //生产年份
                                String scrq = vehicleRecordJSONObject.getString("Scrq");
                                //品牌LOGO链接
                                String logoUrl = vehicleRecordJSONObject.getString("LogoUrl");
                                //品牌系列 例如:丰田卡罗拉
                                String brandItem = vehicleRecordJSONObject.getString("BrandItem");
                                //款型年份 例如:2009年款
                                String carYear = vehicleRecordJSONObject.getString("CarYear");
                                //排量
                                String pailiang = vehicleRecordJSONObject.getString("Pailiang");
                                //车辆类别图片链接
                                String brandImg = vehicleRecordJSONObject.getString("BrandImg");

                                insOrUpdateVehicleRecord(serial, vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl, brandItem, carYear, pailiang, brandImg);

                            }
                        }
                        KLog.i("车辆档案信息获取结束");
                        // The list is re-read from the database instead of the response, so it
                        // also includes rows already stored for this serial that the server did
                        // not return.
                        GreenDaoManager greenDaoManager = new GreenDaoManager();
                        VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
                        List<VehicleRecordBean> vehicleRecordBeanList = vehicleRecordBeanDao.queryBuilder().where(VehicleRecordBeanDao.Properties.Serial.eq(serial)).build().list();
                        greenDaoManager.close();
                        if (vehicleRecordBeanList != null && vehicleRecordBeanList.size() > 0) {
                            kstsBeanList.clear();
                            for (int i = 0; i < vehicleRecordBeanList.size(); i++) {
                                VehicleRecordBean vehicleRecordBean = vehicleRecordBeanList.get(i);
                                String content = vehicleRecordBean.getContent();
                                if (content != null) {
                                    // This is the same length and prefix filter as in
                                    // getCarListData; any change must be made in both places.
                                    if (content.length() >= 9 && content.length() != 15 && content.length() != 18) {
                                        String hphm = content.substring(2, 9);
                                        String hpzl = content.substring(0, 2);
                                        String prefix = hphm.substring(0, 2);
                                        if (!prefix.equals("贵A")) {
                                            kstsBeanList.add(new KstsBean(hpzl, hphm, "0", vehicleRecordBean.getVehicleRecordId()));
                                        }
                                    }
                                }
                            }
                        }
                        if (kstsBeanList.isEmpty()) {
                            mKstsClList.setEmptyView(mNoContent);
                        }
                        kstsAdapter = new KstsAdapter(kstsBeanList, KstsReplaceActivity.this);
                        mKstsClList.setAdapter(kstsAdapter);
                        mKstsClList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    } else if (jsonObject.getIntValue("code") == 2) {
                        KLog.e("车辆档案信息获取失败");
                    } else {
                        KLog.e("车辆档案信息获取失败");
                    }
                } catch (Exception e) {
                    // A parse failure or database error anywhere above lands here, so some records
                    // may already be upserted before the list is rebuilt.
                    e.printStackTrace();
                    KLog.e("车辆档案信息获取失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                KLog.e("车辆档案信息获取失败");
            }
        });
    }

    /**
     * Upserts one vehicle record keyed by serial and vehicleRecordId. On a match, all eleven data
     * fields are overwritten, including with null for keys the JSON lacked, since getString
     * returns null for those. Otherwise a row with a null id is inserted.
     */
    private void insOrUpdateVehicleRecord(String serial, String vehicleRecordId, String content, String contentSecret, String cjh, String cclzrq, String bxdqrq, String scrq, String logoUrl, String brandItem, String carYear, String pailiang, String brandImg) {
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
        // unique() throws if two rows share this serial and vehicleRecordId; the caller's catch
        // then stops the whole rebuild.
        VehicleRecordBean vehicleRecordBean = vehicleRecordBeanDao.queryBuilder().where(VehicleRecordBeanDao.Properties.Serial.eq(serial), VehicleRecordBeanDao.Properties.VehicleRecordId.eq(vehicleRecordId)).build().unique();
        if (vehicleRecordBean != null) {
            vehicleRecordBean.setContent(content);
            vehicleRecordBean.setContentSecret(contentSecret);
            vehicleRecordBean.setCjh(cjh);
            vehicleRecordBean.setCclzrq(cclzrq);
            vehicleRecordBean.setBxdqrq(bxdqrq);
            vehicleRecordBean.setScrq(scrq);
            vehicleRecordBean.setLogoUrl(logoUrl);
            vehicleRecordBean.setBrandItem(brandItem);
            vehicleRecordBean.setCarYear(carYear);
            vehicleRecordBean.setPailiang(pailiang);
            vehicleRecordBean.setBrandImg(brandImg);
            vehicleRecordBeanDao.update(vehicleRecordBean);
        } else {
            VehicleRecordBean newVehicleRecordBean = new VehicleRecordBean(null, serial, vehicleRecordId, content, contentSecret, cjh, cclzrq, bxdqrq, scrq, logoUrl, brandItem, carYear, pailiang, brandImg);
            vehicleRecordBeanDao.insert(newVehicleRecordBean);
        }
        greenDaoManager.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. The following cancelTag stops a pending
        // initVehicleRecord request, whose callback would otherwise use those fields.
        ButterKnife.unbind(KstsReplaceActivity.this);
        OkGo.getInstance().cancelTag(this);
    }
}
