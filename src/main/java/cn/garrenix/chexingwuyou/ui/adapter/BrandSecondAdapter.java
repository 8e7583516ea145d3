/*
 * Shows car models as a flat list over groups. brandTypeList fixes the group order, and
 * brandSecondMap holds the models of each type. Every position lookup walks the groups in that
 * order, so both collections must match what the list view last counted. A tap on a row's
 * brand_second_ll passes its model to BrandSecondMenuInterface.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.BrandSecond;
import cn.garrenix.chexingwuyou.interfaces.BrandSecondMenuInterface;

import java.util.List;
import java.util.Map;

/**
 * 车型列表适配器：按BrandType分组，每组第一行显示类型名
 */
public class BrandSecondAdapter extends BaseAdapter {
    private Context context;
    private List<String> brandTypeList;
    private Map<String, List<BrandSecond>> brandSecondMap;
    private BrandSecondMenuInterface brandSecondMenuInterface;

    public BrandSecondAdapter(Context context, List<String> brandTypeList, Map<String, List<BrandSecond>> brandSecondMap, BrandSecondMenuInterface brandSecondMenuInterface) {
        this.context = context;
        this.brandTypeList = brandTypeList;
        this.brandSecondMap = brandSecondMap;
        this.brandSecondMenuInterface = brandSecondMenuInterface;
    }

    @Override
    public int getCount() {
        // A type with no entry in the map adds no rows. For example, types X=4 and Y=2 give 6
        // rows.
        int count = 0;
        for (String brandType : brandTypeList) {
            List<BrandSecond> brandSeconds = brandSecondMap.get(brandType);
            count += brandSeconds == null ? 0 : brandSeconds.size();
        }
        return count;
    }

    @Override
    public BrandSecond getItem(int position) {
        // With X=4 and Y=2, position 5 skips X (5-4=1) and returns Y's second model. Positions at
        // or past getCount return null.
        for (String brandType : brandTypeList) {
            List<BrandSecond> brandSeconds = brandSecondMap.get(brandType);
            if (brandSeconds == null) {
                continue;
            }
            if (position < brandSeconds.size()) {
                return brandSeconds.get(position);
            }
            position -= brandSeconds.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_second, null);
        }
        TextView brandTypeTv = (TextView) convertView.findViewById(R.id.brand_type_tv);
        TextView vehicleTv = (TextView) convertView.findViewById(R.id.vehicle_tv);
        // groupType stays null only if the walk runs past the last group. first ends as the flat
        // index of the first row in the row's group.
        String groupType = null;
        int first = 0;
        for (String brandType : brandTypeList) {
            List<BrandSecond> brandSeconds = brandSecondMap.get(brandType);
            int size = brandSeconds == null ? 0 : brandSeconds.size();
            if (position < first + size) {
                groupType = brandType;
                break;
            }
            first += size;
        }
        // With X=4 and Y=2, only rows 0 and 4 show their type name. Visibility is reset on every
        // bind because views are recycled.
        if (position == first) {
            brandTypeTv.setText(groupType);
            brandTypeTv.setVisibility(View.VISIBLE);
        } else {
            brandTypeTv.setVisibility(View.GONE);
        }
        // getItem repeats the same walk. The listener captures this model, so a recycled view
        // always reports the row it now shows.
        final BrandSecond brandSecond = getItem(position);
        vehicleTv.setText(brandSecond.getVehicle());
        convertView.findViewById(R.id.brand_second_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandSecondMenuInterface.getBrandSecond(brandSecond);
            }
        });
        return convertView;
    }
}
