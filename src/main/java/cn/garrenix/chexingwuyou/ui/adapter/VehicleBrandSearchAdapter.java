/*
 * Lists brand search results, showing each BrandFirst as its logo and brand name, and reports a
 * tapped row to the VehicleBrandSearchInterface passed in. getView reuses a recycled row with its
 * tagged ViewHolder when one is given, and otherwise inflates and binds a new row. It then fills
 * the row from the result at the position and attaches a click handler for that result.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.BrandFirst;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * 车品牌搜索结果适配器
 */
public class VehicleBrandSearchAdapter extends BaseAdapter {
    private Context context;
    private List<BrandFirst> searchBrandFirstResultList;
    /**
     * Receives the BrandFirst of the tapped row from the click listener, so it must be non-null
     * once rows can be tapped.
     */
    private VehicleBrandSearchInterface vehicleBrandSearchInterface;

    public VehicleBrandSearchAdapter(Context context, List<BrandFirst> searchBrandFirstResultList, VehicleBrandSearchInterface vehicleBrandSearchInterface) {
        this.context = context;
        this.searchBrandFirstResultList = searchBrandFirstResultList;
        this.vehicleBrandSearchInterface = vehicleBrandSearchInterface;
    }

    @Override
    public int getCount() {
        // A null result list counts as empty.
        return searchBrandFirstResultList == null ? 0 : searchBrandFirstResultList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchBrandFirstResultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_brand_search, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BrandFirst brandFirst = searchBrandFirstResultList.get(position);
        // Both Glide caches are skipped, so each bind reloads the logo, and a failed load shows
        // the default avatar image.
        Glide.with(context).load(brandFirst.getLogo()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.avatar_default).into(viewHolder.brandIconImg);
        viewHolder.brandTv.setText(brandFirst.getBrand());
        // The listener is set again on every call because a recycled row would otherwise still
        // report the brand it showed before; the final local captures the brand at this position.
        viewHolder.brandInfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicleBrandSearchInterface.getSearchBrandFirst(brandFirst);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.brand_icon_img)
        ImageView brandIconImg;
        @Bind(R.id.brand_tv)
        TextView brandTv;
        @Bind(R.id.brand_info_ll)
        LinearLayout brandInfoLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * @detail 车品牌搜索结果接口
     */
    public interface VehicleBrandSearchInterface {
        /**
         * Called with the brand whose row was tapped.
         */
        void getSearchBrandFirst(BrandFirst searchBrandFirstBean);
    }
}
