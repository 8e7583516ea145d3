/*
 * Lists production years, given as strings, and reports the tapped year through
 * VehicleProductiveYearInterface. It reuses the displacement row layout and
 * VehicleDisplacementAdapter's ViewHolder, which it keeps in each row's tag, and shows each year
 * with the suffix 年生产.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.interfaces.VehicleProductiveYearInterface;

import java.util.List;

/**
 *
 * 年款
 *
 */
public class VehicleProductiveYearAdapter extends BaseAdapter{
    private Context context;
    private List<String> vehicleProductiveYearList;
    private VehicleProductiveYearInterface vehicleProductiveYearInterface;

    public VehicleProductiveYearAdapter(Context context,List<String> vehicleProductiveYearList, VehicleProductiveYearInterface vehicleProductiveYearInterface){
        this.context=context;
        this.vehicleProductiveYearList=vehicleProductiveYearList;
        this.vehicleProductiveYearInterface=vehicleProductiveYearInterface;
    }
    @Override
    public int getCount() {
        // A null list shows no rows; getItem returns the raw year string.
        return vehicleProductiveYearList==null?0:vehicleProductiveYearList.size();
    }

    @Override
    public Object getItem(int position) {
        return vehicleProductiveYearList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag cast below needs every recycled row to have been built here with this same
        // holder type.
        VehicleDisplacementAdapter.ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_displacement, null);
            viewHolder = new VehicleDisplacementAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VehicleDisplacementAdapter.ViewHolder) convertView.getTag();
        }
        final String vehicleProductiveYear = vehicleProductiveYearList.get(position);
        // For the year string "2015" the row reads "2015年生产"; a null entry would read "null年生产"
        // through string concatenation.
        viewHolder.displacementTv.setText(vehicleProductiveYear+"年生产");
        // The listener is replaced on every bind, so a recycled row reports the year it now shows,
        // which the final local captures.
        viewHolder.vehicleDisplacementLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicleProductiveYearInterface.getVehicleProductiveYear(vehicleProductiveYear);
            }
        });
        return convertView;
    }

    /**
     * Has the same two fields and ids as VehicleDisplacementAdapter.ViewHolder; ButterKnife.bind
     * finds its binder class by this class's name.
     */
    static class ViewHolder {
        @Bind(R.id.displacement_tv)
        TextView displacementTv;
        @Bind(R.id.vehicle_displacement_ll)
        LinearLayout vehicleDisplacementLl;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
