/*
 * Shows car brands as one flat list built from groups. brandAlphaList gives the letter order, and
 * brandFirstMap holds the brands under each letter. getCount, getItem, getPositionForSelection and
 * getView each walk the groups in that order to turn a flat row into a group and an offset. The
 * map and the letter list must therefore match what the list view last counted. A tap on a row's
 * brand area hands that brand to the BrandFirstMenuInterface callback.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.BrandFirst;
import cn.garrenix.chexingwuyou.interfaces.BrandFirstMenuInterface;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

/**
 * 车辆品牌列表适配器：按首字母分组，每组第一行显示字母
 */
public class AddVehicleRecordAdapter extends BaseAdapter {
    private Context context;
    private Map<String, List<BrandFirst>> brandFirstMap;
    private List<String> brandAlphaList;
    private BrandFirstMenuInterface brandFirstMenuInterface;

    public AddVehicleRecordAdapter(Context context, Map<String, List<BrandFirst>> brandFirstMap, List<String> brandAlphaList, BrandFirstMenuInterface brandFirstMenuInterface) {
        this.context = context;
        this.brandFirstMap = brandFirstMap;
        this.brandAlphaList = brandAlphaList;
        this.brandFirstMenuInterface = brandFirstMenuInterface;
    }

    @Override
    public int getCount() {
        // A letter with no entry in the map adds zero rows. For example, A with 3 brands, B
        // missing and C with 2 brands gives 5 rows.
        int count = 0;
        for (String alpha : brandAlphaList) {
            List<BrandFirst> brandFirstList = brandFirstMap.get(alpha);
            count += brandFirstList == null ? 0 : brandFirstList.size();
        }
        return count;
    }

    @Override
    public BrandFirst getItem(int position) {
        // Subtracts each group's size until the position falls inside one group. With A=3 and C=2,
        // position 4 skips A (4-3=1) and returns C's second brand. Positions at or past getCount
        // return null.
        for (String alpha : brandAlphaList) {
            List<BrandFirst> brandFirstList = brandFirstMap.get(alpha);
            if (brandFirstList == null) {
                continue;
            }
            if (position < brandFirstList.size()) {
                return brandFirstList.get(position);
            }
            position -= brandFirstList.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 某字母第一个品牌所在的行，没有该字母的品牌时返回-1
     */
    public int getPositionForSelection(char selection) {
        // Adds up the rows of the earlier groups and skips empty groups, so an empty group never
        // matches. With A=3 and B=2, 'A' gives 0 and 'B' gives 3. Only the letter's first
        // character is compared.
        int position = 0;
        for (String alpha : brandAlphaList) {
            List<BrandFirst> brandFirstList = brandFirstMap.get(alpha);
            if (brandFirstList == null || brandFirstList.size() == 0) {
                continue;
            }
            if (alpha.charAt(0) == selection) {
                return position;
            }
            position += brandFirstList.size();
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_vehicle_record, null);
        }
        TextView alphaTv = (TextView) convertView.findViewById(R.id.alpha_tv);
        ImageView brandIconImg = (ImageView) convertView.findViewById(R.id.brand_icon_img);
        TextView brandTv = (TextView) convertView.findViewById(R.id.brand_tv);
        // first ends as the flat index of the first row in this row's group. A row shows the
        // letter header only when it equals that index.
        String groupAlpha = "";
        int first = 0;
        for (String alpha : brandAlphaList) {
            List<BrandFirst> brandFirstList = brandFirstMap.get(alpha);
            int size = brandFirstList == null ? 0 : brandFirstList.size();
            if (position < first + size) {
                groupAlpha = alpha;
                break;
            }
            first += size;
        }
        // With A=3 and C=2, rows 0 and 3 show their letter and the others hide it. Visibility is
        // set on every bind because views are recycled.
        if (position == first) {
            alphaTv.setText(groupAlpha);
            alphaTv.setVisibility(View.VISIBLE);
        } else {
            alphaTv.setVisibility(View.GONE);
        }
        // This repeats the group walk through getItem, so the position must be below getCount,
        // since getItem returns null beyond it.
        final BrandFirst brandFirst = getItem(position);
        Glide.with(context).load(brandFirst.getLogo()).error(R.mipmap.avatar_default).into(brandIconImg);
        brandTv.setText(brandFirst.getBrand());
        // The listener is set again on every bind and captures this row's brand, so a recycled
        // view reports its current brand.
        convertView.findViewById(R.id.brand_info_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandFirstMenuInterface.getBrandFirst(brandFirst);
            }
        });
        return convertView;
    }
}
