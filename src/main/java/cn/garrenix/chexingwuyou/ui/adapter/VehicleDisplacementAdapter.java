/*
 * Lists VehicleDisplacement entries as single text rows and reports the tapped entry through
 * VehicleDisplacementInterface. Rows are recycled through the ViewHolder kept in each view's tag.
 * Each getView call sets the text from getDisplacement and replaces the row's click listener with
 * one bound to the entry at that position. VehicleProductiveYearAdapter also uses this ViewHolder
 * for the same layout.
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
import cn.garrenix.chexingwuyou.bean.VehicleDisplacement;
import cn.garrenix.chexingwuyou.interfaces.VehicleDisplacementInterface;

import java.util.List;

/**
 * 车型排量列表适配器
 */

public class VehicleDisplacementAdapter extends BaseAdapter {

    private Context context;
    private List<VehicleDisplacement> vehicleDisplacementList;
    /**
     * Called from row clicks with the selected entry, so it must be non-null once rows can be
     * tapped.
     */
    private VehicleDisplacementInterface vehicleDisplacementInterface;

    public VehicleDisplacementAdapter(Context context, List<VehicleDisplacement> vehicleDisplacementList, VehicleDisplacementInterface vehicleDisplacementInterface) {
        this.context = context;
        this.vehicleDisplacementList = vehicleDisplacementList;
        this.vehicleDisplacementInterface = vehicleDisplacementInterface;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return vehicleDisplacementList==null?0:vehicleDisplacementList.size();
    }

    @Override
    public Object getItem(int position) {
        return vehicleDisplacementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_displacement, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final VehicleDisplacement vehicleDisplacement = vehicleDisplacementList.get(position);
        viewHolder.displacementTv.setText(vehicleDisplacement.getDisplacement());
        // Replacing the listener on each bind keeps a recycled row from reporting the entry it
        // held earlier.
        viewHolder.vehicleDisplacementLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicleDisplacementInterface.getVehicleDisplacement(vehicleDisplacement);
            }
        });
        return convertView;
    }

    /**
     * Has default access, so VehicleProductiveYearAdapter in the same package can build it for the
     * same row layout.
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
