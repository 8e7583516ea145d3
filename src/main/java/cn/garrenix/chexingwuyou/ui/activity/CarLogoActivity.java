/*
 * Lets the user pick a car logo for the vehicle named by the "hphm"/"hpzl" extras. The logos are
 * local data, read from assets/carlogo.json into CarLogoBean rows; a tap hands the logo URL back
 * as "carLogoIconUrl" with RESULT_OK, and back leaves with RESULT_CANCELED.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.CarLogoBean;
import cn.garrenix.chexingwuyou.utils.AppJsonFileReader;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车标的界面
 */
public class CarLogoActivity extends BaseActivity {

    /**
     * These are the rows behind the grid. They are filled once in onCreate and read by position by
     * both the adapter and the click handler, so the list order is the grid order.
     */
    private List<CarLogoBean> carLogoList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_logo);
        // Only hphm is read here. Without it, the title keeps the layout's own text.
        String hphm = getIntent().getStringExtra("hphm");
        if (hphm != null) {
            ((TextView) findViewById(R.id.car_logo_title_tv)).setText(hphm + " " + getString(R.string.car_logo_title));
        }
        // Any read or parse failure is only logged and leaves the list empty. A null result from
        // parseArray makes addAll throw, and the same catch absorbs that too.
        try {
            carLogoList.addAll(JSON.parseArray(AppJsonFileReader.getJson(this, "carlogo.json"), CarLogoBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The screen still opens in that case, with an empty grid and a short toast.
        if (carLogoList.size() == 0) {
            ToastUtils.showShort(this, getString(R.string.car_logo_load_failed));
        }
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView carLogoGv = (GridView) findViewById(R.id.car_logo_gv);
        carLogoGv.setAdapter(new CarLogoAdapter());
        carLogoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes carLogoList directly because the adapter uses the same
                // positions. The caller reads the chosen URL from the carLogoIconUrl extra.
                setResult(RESULT_OK, new Intent().putExtra("carLogoIconUrl", carLogoList.get(position).getCarLogoIconUrl()));
                finish();
            }
        });
    }

    /**
     * Reads the outer carLogoList directly, so it keeps no copy of the rows.
     */
    private class CarLogoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return carLogoList.size();
        }

        @Override
        public Object getItem(int position) {
            return carLogoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so the name and image below are set again on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(CarLogoActivity.this).inflate(R.layout.item_car_logo, parent, false);
            }
            CarLogoBean carLogoBean = carLogoList.get(position);
            ((TextView) convertView.findViewById(R.id.car_logo_name_tv)).setText(carLogoBean.getCarLogoName());
            // Glide loads the icon from its URL, and a failed load shows logo_header instead.
            Glide.with(CarLogoActivity.this).load(carLogoBean.getCarLogoIconUrl()).error(R.mipmap.logo_header)
                    .into((ImageView) convertView.findViewById(R.id.car_logo_img));
            return convertView;
        }
    }
}
