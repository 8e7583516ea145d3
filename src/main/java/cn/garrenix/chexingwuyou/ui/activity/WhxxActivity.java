/*
 * Shows a list of cities read from the file whxxjson.json, with a letter slider to jump through
 * it, and opens WhxxDetailActivity for one fixed city when the common-use row is tapped. onCreate
 * binds the views, registers this activity as the slider's listener and starts GetJsonTask. The
 * task reads the file off the main thread, then onPostExecute parses it with setData into the
 * shared list field and attaches the adapter. Until then list is null and letter touches do
 * nothing. A letter touch scrolls to the first city with that letter and briefly shows the letter
 * in tvCenter.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.WhxxBean;
import cn.garrenix.chexingwuyou.ui.adapter.WhxxAdapter;
import cn.garrenix.chexingwuyou.ui.custom.WhxxSliderBar;
import cn.garrenix.chexingwuyou.utils.AppJsonFileReader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WhxxActivity extends BaseActivity implements WhxxSliderBar.OnTouchLetterChangedListener {

    @Bind(R.id.cityList)
    ListView listView;
    @Bind(R.id.tv_center)
    TextView tvCenter;
    @Bind(R.id.sliderBar)
    WhxxSliderBar sliderBar;

    @Bind(R.id.tv_back)
    TextView mBack;

    @Bind(R.id.common_use)
    LinearLayout commonUse;

    // 获取的数据，带字母
    private List<WhxxBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whxx);
        // Binding has to come before the listeners below, since sliderBar, mBack and commonUse are
        // null until it runs.
        ButterKnife.bind(this);
        // 设置监听
        sliderBar.setOnTouchLetterChangedListener(this);
        // 获取 assets 文件夹下到 json 文件
        new GetJsonTask().execute();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commonUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // These are the two extras WhxxDetailActivity reads in initView: the page to load
                // and the city used in its title.
                intent.putExtra("xx_url", "https://wx.carinfo.example/WeChat/index.html?plat=app.cxwy#plate_rule_guiyang");
                intent.putExtra("city_name", "贵阳市");
                intent.setClass(WhxxActivity.this, WhxxDetailActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * 监听右侧 slidebar 返回到值
     */
    @Override
    public void onTouchLetterChanged(String s) {
        // 这里是遍历 list ，根据字母确定所在的条目
        int pos = list == null ? -1 : findIndex(list, s);
        // 这里要判断一下，防止出错
        if (pos != -1) {
            // pos indexes the same list the adapter was built from, so it is also the row position
            // in listView.
            listView.setSelection(pos);
            showText(s);

        }
    }

    /**
     * 查找字母所在的条目位置，找不到返回 -1
     */
    public int findIndex(List<WhxxBean> list, String str) {
        // Returns at the first match, so with several cities under one letter the list jumps to
        // the earliest; for letters A, B, B and "B" the result is 1, and for "C" it is -1.
        int pos = -1;
        for (int i = 0; i < list.size(); i++) {
            // 根据点击到字母获取所在的条目
            WhxxBean city = list.get(i);
            if (city.getLetter().equals(str)) {
                pos = i;
                return pos;
            }
        }
        return pos;
    }

    /**
     * 显示快速浏览到字母
     *
     * @param s
     */
    public void showText(String s) {
        // Each call posts its own hide, so a hide posted by an earlier touch can remove a letter
        // shown less than 200 ms ago.
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText(s);
        // 定时消失,效果比较好
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // By the time the delayed hide runs, onDestroy may have unbound the views and set
                // tvCenter to null, hence the check.
                if (tvCenter != null) {
                    tvCenter.setVisibility(View.GONE);
                }
            }
        }, 200);
    }

    // 解析数据，非数据库
    public static List<WhxxBean> setData(String json) {
        // Each entry of the "result" array becomes one WhxxBean with its city name, letter and
        // url; a missing key leaves that property null.
        List<WhxxBean> list = new ArrayList<>();
        try {
            // 提取外层 json 数据
            JSONArray jsonArray1 = JSON.parseObject(json).getJSONArray("result");
            int len = jsonArray1.size();
            for (int i = 0; i < len; i++) {
                // 实例化实体 bean
                JSONObject obj = jsonArray1.getJSONObject(i);
                WhxxBean city = new WhxxBean();
                city.setCity_name(obj.getString("city_name"));
                city.setLetter(obj.getString("letter"));
                city.setXx_url(obj.getString("xx_url"));
                list.add(city);

            }

        } catch (JSONException e) {
            // On a JSONException the cities added so far are returned, so the method hands back a
            // list, possibly empty, rather than null.
            e.printStackTrace();
        }
        return list;
    }

    public class GetJsonTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a background thread, so the file read does not block the UI.
            String json = AppJsonFileReader.getJson(WhxxActivity.this, "whxxjson.json");
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            list = setData(json);
            // The activity may be destroyed before the task ends; unbind has then set listView to
            // null and the adapter is skipped.
            if (listView == null) {
                return;
            }
            listView.setAdapter(new WhxxAdapter(WhxxActivity.this, list));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super nulls the bound views, which the delayed hide and onPostExecute
        // check for.
        ButterKnife.unbind(this);
    }
}
