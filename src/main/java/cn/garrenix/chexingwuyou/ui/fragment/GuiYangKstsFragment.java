/*
 * Shows a list of the user's vehicles, read from local greenDAO tables keyed by the "Serial"
 * preference, and keeps two of those tables in step with the server. When the view is created it
 * binds views, wires the add row to AddKstsClActivity, and on a background thread fetches
 * KaiSiTingSi records from the server only when none are stored for this serial. Each resume
 * rebuilds kstsBeanList from stored vehicle records. When none are stored it downloads them, saves
 * each one, then rebuilds the list inside the request callback. Requests are tagged with the
 * fragment so cancelTag can cancel them when its view or the fragment is destroyed.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.garrenix.chexingwuyou.ui.activity.AddKstsClActivity;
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
 * 贵阳开四停四预览Fragment
 */

public class GuiYangKstsFragment extends Fragment {

    /**
     * The ListView shows this as its empty view once it is attached while kstsBeanList has no
     * entries.
     */
    @Bind(R.id.no_content)
    LinearLayout mNoContent;
    @Bind(R.id.ksts_cl_list)
    ListView mKstsClList;
    /**
     * Clickable row that opens AddKstsClActivity, wired in initView.
     */
    @Bind(R.id.add_ksts_cl)
    LinearLayout mAddKstsCl;

    /**
     * Recreated around kstsBeanList each time the list is rebuilt, in getCarListData or in the
     * initVehicleRecord callback.
     */
    private KstsAdapter kstsAdapter;
    private List<KstsBean2> vipList = new ArrayList<>();
    /**
     * Rows shown in mKstsClList, built from VehicleRecordBean content strings as plate type, plate
     * number, the status "0" and the record id.
     */
    private List<KstsBean> kstsBeanList = new ArrayList<>();
    private KstsBean2 mVip;

    /**
     * Creates the fragment with no arguments; its data comes from preferences, the local database
     * and the server.
     */
    public static android.support.v4.app.Fragment newInstance() {
        GuiYangKstsFragment fragment = new GuiYangKstsFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_guiyang_ksts, container, false);
        // Binding must come before initView, which reads mAddKstsCl, and before onResume uses
        // mKstsClList.
        ButterKnife.bind(this, view);
        initView();
        // initData only starts a background thread, so the view is returned before its query
        // finishes.
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Keeps the database query off the main thread; the thread ends after the check and, when
        // needed, after starting the request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String serial = PreferencesUtils.getInstance().getString(getActivity(), "Serial", "");
                KaiSiTingSiBeanDao kaiSiTingSiBeanDao = GreenDaoManager.getInstance().getSession().getKaiSiTingSiBeanDao();
                List<KaiSiTingSiBean> kaiSiTingSiBeanList = kaiSiTingSiBeanDao.queryBuilder()
                        .where(KaiSiTingSiBeanDao.Properties.Serial.eq(serial)).build().list();
                KLog.e("AAA", kaiSiTingSiBeanList.size());
                // The server is asked only when no KaiSiTingSiBean row exists for the current
                // serial, so once any row is stored this path makes no request.
                if (kaiSiTingSiBeanList.size() == 0) {
                    getDataFromService();
                }
            }
        }).start();


    }

    /**
     * 获取开四停四信息
     */
    private void getDataFromService() {
        // Serial and access token from preferences form the POST parameters; an empty string is
        // sent when either is missing.
        String serial = PreferencesUtils.getInstance().getString(getActivity(), "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(getActivity(), "access_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        // Tagging with the fragment lets cancelTag in onDestroyView and onDestroy cancel this
        // request.
        PostRequest<String> request = OkGo.<String>post("https://app.carservice.example/v2/vehicle/halfyearopenf")
                .tag(this)
                .params(params, true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    JSONObject jsonObject = JSON.parseObject(body);
                    // Only code 0 stores anything. Any other code does nothing, and a missing
                    // result array or an unparsable body ends in the catch, leaving the table as
                    // it was.
                    if (jsonObject.getIntValue("code") == 0) {
                        JSONArray resultJsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < resultJsonArray.size(); i++) {
                            JSONObject resultJsonObject = resultJsonArray.getJSONObject(i);
                            String date = resultJsonObject.getString("Date");
                            // Type is read as an int and turned into text, so 2 becomes "2" and a
                            // missing Type becomes "0".
                            String type = resultJsonObject.getIntValue("Type")+"";
                            String des = resultJsonObject.getString("Des");
                            String hphm = resultJsonObject.getString("Hphm");
                            String hpzl = resultJsonObject.getString("Hpzl");
                            // Each entry is upserted on its own with a null id. Entries that
                            // repeat the same plate type, number and date update one row instead
                            // of adding two.
                            insOrUpdKstsStatus(null,hphm,hpzl,date,type,des);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                // A failure reaches only the default handler; nothing is stored and no retry is
                // made.
                super.onError(response);
            }
        });
    }

    /**
     * 添加或者修改开四停四状态
     *
     * @param id
     * @param hphm
     * @param hpzl
     */
    private void insOrUpdKstsStatus(Long id, String hphm, String hpzl, String date,String type,String des) {
        // Rows are matched on plate type, plate number, date and serial. unique() returns null
        // when none match and throws when more than one does, which the caller's catch absorbs.
        String serial = PreferencesUtils.getInstance().getString(getActivity(), "Serial", "");
        // Opens its own GreenDaoManager and closes it at the end, where initData uses the shared
        // instance.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        KaiSiTingSiBeanDao kaiSiTingSiBeanDao = greenDaoManager.getSession().getKaiSiTingSiBeanDao();
        KaiSiTingSiBean kaiSiTingSiBean = kaiSiTingSiBeanDao.queryBuilder()
                .where(KaiSiTingSiBeanDao.Properties.Hpzl.eq(hpzl),
                        KaiSiTingSiBeanDao.Properties.Hphm.eq(hphm),
                        KaiSiTingSiBeanDao.Properties.Date.eq(date),
                        KaiSiTingSiBeanDao.Properties.Serial.eq(serial))
                .build().unique();
        // Both branches stamp the row with the current time in milliseconds.
        long vioNumQueryTime = System.currentTimeMillis();
        if (kaiSiTingSiBean != null) {
            // An existing row keeps its id, plate fields and date; only type, description and time
            // change.
            kaiSiTingSiBean.setType(type);
            kaiSiTingSiBean.setDes(des);
            kaiSiTingSiBean.setTime(vioNumQueryTime);
            kaiSiTingSiBeanDao.update(kaiSiTingSiBean);
        } else {
            // A new row takes the serial from preferences and the fixed last value "flag".
            KaiSiTingSiBean newKaiSiTingSiBean = new KaiSiTingSiBean(id,serial,hphm,hpzl,date,type,des,vioNumQueryTime,"flag");
            kaiSiTingSiBeanDao.insert(newKaiSiTingSiBean);
        }
        greenDaoManager.close();
    }


    /**
     * Only wires the add row; the list itself is filled in onResume.
     */
    private void initView() {

        // 添加车辆
        if (mAddKstsCl != null) {
            mAddKstsCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), AddKstsClActivity.class));
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Rebuilding on every resume refreshes the list after returning from
            // AddKstsClActivity; an exception is printed and the list keeps its previous contents.
            getCarListData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从数据库中获取车辆档案信息
     */
    private void getCarListData() {
        String serial = PreferencesUtils.getInstance().getString(getActivity(), "Serial", "");

        // The manager is closed right after the query because the later steps use only the
        // returned beans.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
        List<VehicleRecordBean> vehicleRecordBeanList = vehicleRecordBeanDao.queryBuilder()
                .where(VehicleRecordBeanDao.Properties.Serial.eq(serial)).build().list();
        greenDaoManager.close();
        // With no stored records the list is not cleared here. initVehicleRecord runs
        // asynchronously, so the adapter set below shows whatever kstsBeanList already holds until
        // the callback rebuilds it.
        if (vehicleRecordBeanList != null && vehicleRecordBeanList.size() > 0) {
            kstsBeanList.clear();
            for (int i = 0; i < vehicleRecordBeanList.size(); i++) {
                VehicleRecordBean vehicleRecordBean = vehicleRecordBeanList.get(i);
                String content = vehicleRecordBean.getContent();
                // Content must be at least 9 characters long and not exactly 15 or 18. For a
                // 10-character content, characters 0-1 become hpzl, characters 2-8 become hphm,
                // and the tenth is ignored.
                if (content != null && content.length() >= 9 && content.length() != 15 && content.length() != 18) {
                    String hphm = content.substring(2, 9);
                    String hpzl = content.substring(0, 2);
                    String hphmPrefix = hphm.substring(0, 2);
                    // Plate numbers whose first two characters are "贵A" are left out of the list.
                    if (hphmPrefix.equals("贵A")) {
                        continue;
                    }
                    // Every row built here starts with status "0".
                    kstsBeanList.add(new KstsBean(hpzl, hphm, "0",vehicleRecordBean.getVehicleRecordId()));
                }
            }
        } else {
            initVehicleRecord();
        }

        // The empty view is only ever set, never removed, so once attached the ListView shows it
        // whenever the adapter is empty.
        if (kstsBeanList.isEmpty()) {
            //没有内容的时候
            mKstsClList.setEmptyView(mNoContent);
        }
        // A new adapter is built on each rebuild instead of notifying the old one.
        kstsAdapter = new KstsAdapter(kstsBeanList, getActivity());
        mKstsClList.setAdapter(kstsAdapter);
        // Single choice mode lets one row at a time be checked.
        mKstsClList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    }

    /**
     * 请求车辆档案
     */
    private void initVehicleRecord() {
        // final so the callback can reuse the same serial both to save records and to query them
        // back.
        final String serial = PreferencesUtils.getInstance().getString(getContext(), "Serial", "");
        String access_token = PreferencesUtils.getInstance().getString(getContext(), "access_token", "");
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        PostRequest<String> request = OkGo
                .<String>post("https://app.carservice.example/v2/bind/all")
                .tag(this)
                .params(params, true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    // Only code 0 saves records and rebuilds the list; any other code logs a
                    // failure and leaves the list as it is.
                    if (jsonObject.getIntValue("code") == 0) {
                        JSONArray vehicleRecordJsonArray = jsonObject.getJSONArray("result");
                        // An empty or missing result array stores nothing but still runs the
                        // rebuild below.
                        if (vehicleRecordJsonArray != null && vehicleRecordJsonArray.size() > 0) {
                            for (int i = 0; i < vehicleRecordJsonArray.size(); i++) {
                                JSONObject vehicleRecordJSONObject = vehicleRecordJsonArray.getJSONObject(i);
                                String vehicleRecordId = vehicleRecordJSONObject.getString("Id");
                                String content = vehicleRecordJSONObject.getString("Content");
                                String contentSecret = vehicleRecordJSONObject.getString("ContentSecret");
                                String cjh = vehicleRecordJSONObject.getString("Cjh");
                                String cclzrq = vehicleRecordJSONObject.getString("Cclzrq");
                                String bxdqrq = vehicleRecordJSONObject.getString("Bxdqrq");
                                String scrq = vehicleRecordJSONObject.getString("Scrq");
                                String logoUrl = vehicleRecordJSONObject.getString("LogoUrl");
                                String brandItem = vehicleRecordJSONObject.getString("BrandItem");
                                String carYear = vehicleRecordJSONObject.getString("CarYear");
                                String pailiang = vehicleRecordJSONObject.getString("Pailiang");
                                //品牌图标
                                String brandImg = vehicleRecordJSONObject.getString("BrandImg");
                                // Each record is upserted by serial and record id before the table
                                // is read back.
                                insOrUpdateVehicleRecord(serial,vehicleRecordId,content,contentSecret,cjh,cclzrq,bxdqrq,scrq,logoUrl,brandItem,carYear,pailiang,brandImg);

                            }
                        }
                        KLog.i("车辆档案信息获取结束");

                        // Reads the table back after saving, so the list reflects both new and
                        // previously stored records for this serial.
                        GreenDaoManager greenDaoManager = new GreenDaoManager();
            VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
            List<VehicleRecordBean> vehicleRecordBeanList = vehicleRecordBeanDao.queryBuilder()
                    .where(VehicleRecordBeanDao.Properties.Serial.eq(serial)).build().list();
            greenDaoManager.close();
                // Same filter as getCarListData: content of 9 or more characters, except lengths
                // 15 and 18, split into hpzl and hphm, skipping "贵A" plates.
                if (vehicleRecordBeanList != null && vehicleRecordBeanList.size() > 0) {
                    kstsBeanList.clear();
                    for (int i = 0; i < vehicleRecordBeanList.size(); i++) {
                        VehicleRecordBean vehicleRecordBean = vehicleRecordBeanList.get(i);
                        String content = vehicleRecordBean.getContent();
                        if (content != null && content.length() >= 9 && content.length() != 15 && content.length() != 18) {
                            String hphm = content.substring(2, 9);
                            String hpzl = content.substring(0, 2);
                            String hphmPrefix = hphm.substring(0, 2);
                            if (hphmPrefix.equals("贵A")) {
                                continue;
                            }
                            kstsBeanList.add(new KstsBean(hpzl, hphm, "0",vehicleRecordBean.getVehicleRecordId()));
                        }
                    }
                }

        
            if (kstsBeanList.isEmpty()) {
                //没有内容的时候
                mKstsClList.setEmptyView(mNoContent);
            }
            // Same adapter setup as getCarListData, now over the downloaded records.
            kstsAdapter = new KstsAdapter(kstsBeanList, getActivity());
            mKstsClList.setAdapter(kstsAdapter);
            mKstsClList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                    } else {
                        KLog.e("车辆档案信息获取失败");
                    }
                } catch (Exception e) {
                    // A parse or database error stops the loop at the failing record; records
                    // saved before it stay stored.
                    e.printStackTrace();
                    KLog.e("车辆档案信息获取失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // With nothing stored, the next onResume finds the table empty and requests the
                // records again.
                KLog.e("车辆档案信息获取失败");
            }


        });
    }
    /**
    * 建立或者更新车辆档案信息
    * @param serial
    * @param vehicleRecordId
    * @param content
    * @param contentSecret
    * @param cjh
    * @param cclzrq
    * @param bxdqrq
    * @param scrq
    * @param logoUrl
    * @param brandItem
    * @param carYear
    * @param pailiang
    * @param brandImg
    */
    private void insOrUpdateVehicleRecord(String serial,String vehicleRecordId,String content,String contentSecret,String cjh,String cclzrq,String bxdqrq,String scrq,String logoUrl,String brandItem,String carYear,String pailiang,String brandImg)
    {
        // Matches on serial and server record id; unique() returns null when none match and throws
        // if two do.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        VehicleRecordBeanDao vehicleRecordBeanDao = greenDaoManager.getSession().getVehicleRecordBeanDao();
        VehicleRecordBean vehicleRecordBean = vehicleRecordBeanDao.queryBuilder()
                .where(VehicleRecordBeanDao.Properties.Serial.eq(serial),VehicleRecordBeanDao.Properties.VehicleRecordId.eq(vehicleRecordId)).build().unique();
        if (vehicleRecordBean != null)
        {
            // An existing row has all eleven server fields overwritten, including nulls for keys
            // absent from the response.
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
        }
        else
        {
            // A null id is passed for the new row, followed by serial and record id, the two match
            // keys.
            VehicleRecordBean newVehicleRecordBean = new VehicleRecordBean(null,serial,vehicleRecordId,content,contentSecret,cjh,cclzrq,bxdqrq,scrq,logoUrl,brandItem,carYear,pailiang,brandImg);
            vehicleRecordBeanDao.insert(newVehicleRecordBean);
        }
        greenDaoManager.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the three view fields to null through the generated ViewBinder.
        ButterKnife.unbind(this);
        //OkGo框架取消
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        //OkGo框架取消
        OkGo.getInstance().cancelTag(this);
    }


}
