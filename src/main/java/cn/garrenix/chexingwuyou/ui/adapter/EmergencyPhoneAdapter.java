/*
 * Shows one row per title in parentList. Inside each row it builds one child view for every
 * EmergencyBean stored under that title in childMap. The children are rebuilt on every bind.
 * Tapping a child opens the dialer through dial, which first checks that some activity can take
 * the intent.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.EmergencyBean;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 一键救援：每组一个标题及其电话，点击电话打开拨号界面（拨 phoneTo）
 */
public class EmergencyPhoneAdapter extends BaseAdapter {
    private Context context;
    private List<String> parentList;
    private Map<String, List<EmergencyBean>> childMap;

    public EmergencyPhoneAdapter(Context context, List<String> parentList, Map<String, List<EmergencyBean>> childMap) {
        this.context = context;
        this.parentList = parentList;
        this.childMap = childMap;
    }

    @Override
    public int getCount() {
        // The count is the number of titles, not phones; each title's phones live inside its row.
        return parentList.size();
    }

    @Override
    public Object getItem(int position) {
        return parentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emergency_parent, parent, false);
        }
        String title = parentList.get(position);
        ((TextView) convertView.findViewById(R.id.emergency_parent_title)).setText(title);
        LinearLayout childLl = (LinearLayout) convertView.findViewById(R.id.emergency_child_ll);
        // A recycled row still holds the previous title's children, so they are cleared before the
        // new ones are added.
        childLl.removeAllViews();
        // A title with no map entry shows only its heading.
        List<EmergencyBean> children = childMap.get(title);
        if (children != null) {
            for (final EmergencyBean bean : children) {
                View child = LayoutInflater.from(context).inflate(R.layout.item_emergency_child, childLl, false);
                ((TextView) child.findViewById(R.id.emergency_name)).setText(bean.getEmergencyName());
                ((TextView) child.findViewById(R.id.emergency_phone)).setText(bean.getEmergencyPhone());
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialed number comes from getEmergencyPhoneTo, not from the displayed
                        // getEmergencyPhone.
                        dial(bean.getEmergencyPhoneTo());
                    }
                });
                childLl.addView(child);
            }
        }
        return convertView;
    }

    private void dial(String phone) {
        // ACTION_DIAL only fills the number into a dialer; it places no call by itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // With no activity able to take the intent, startActivity would throw
        // ActivityNotFoundException, so a toast is shown instead.
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            ToastUtils.showLong(context, "电话呼叫错误");
            return;
        }
        context.startActivity(intent);
    }
}
