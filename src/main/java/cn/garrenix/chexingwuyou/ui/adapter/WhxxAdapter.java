/*
 * Backs a list of city rows, each showing a city name and, above it, a letter that is shown only
 * on the first row of a run of equal letters. A tap on the name opens WhxxDetailActivity with that
 * city's xx_url and city_name extras. The adapter reads the list it was given, unsorted, so rows
 * with the same letter must be adjacent, or a letter header appears more than once.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.WhxxBean;
import cn.garrenix.chexingwuyou.ui.activity.WhxxDetailActivity;

import java.util.List;

/**
 * 尾号限行城市列表：每个字母的第一个城市上显示字母，点击打开该城市的限行页面
 */
public class WhxxAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly by getCount and getView, so position p in the list is row p on screen.
     */
    private List<WhxxBean> list;

    public WhxxAdapter(Context context, List<WhxxBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles the row view; every field set below is set on each bind so nothing stale from
        // an earlier position stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_whxx, parent, false);
        }
        final WhxxBean city = list.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.whxx_letter);
        TextView cityName = (TextView) convertView.findViewById(R.id.whxx_city_name);
        letter.setText(city.getLetter());
        // 与上一个城市字母相同时不再显示字母
        boolean first = position == 0 || !city.getLetter().equals(list.get(position - 1).getLetter());
        // GONE collapses the header so grouped rows sit together; e.g. letters A, A, B give
        // visible, gone, visible for positions 0, 1 and 2.
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        cityName.setText(city.getCity_name());
        // A fresh listener on each bind captures this row's city, replacing the one a recycled
        // view kept from its previous position.
        cityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WhxxDetailActivity.class);
                // The keys xx_url and city_name are what the detail screen receives; changing them
                // here means changing them there.
                intent.putExtra("xx_url", city.getXx_url());
                intent.putExtra("city_name", city.getCity_name());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
