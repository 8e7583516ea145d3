/*
 * Shows an emergency-contact screen: four fixed call buttons plus a list whose groups and child
 * entries are built from parallel string-array resources and handed to EmergencyPhoneAdapter.
 * Tapping a call button splits its label into a title and a number. It then opens a dialog that
 * either opens the dialer or opens a new-contact form prefilled with both values. ButterKnife
 * binds the views in onCreate before initData uses the list view, and unbinds them in onDestroy.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.EmergencyBean;
import cn.garrenix.chexingwuyou.ui.adapter.EmergencyPhoneAdapter;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一键应急页面
 */
public class OneKeyEmergencyActivity extends BaseActivity {

    /**
     * Bound from the layout by ButterKnife.bind in onCreate and set back to null by unbind in
     * onDestroy, so these fields are only usable between those two calls.
     */
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_call_122)
    TextView tvCall122;
    @Bind(R.id.tv_call_120)
    TextView tvCall120;
    @Bind(R.id.tv_call_110)
    TextView tvCall110;
    @Bind(R.id.tv_call_119)
    TextView tvCall119;
    @Bind(R.id.lv_emergency_parent)
    ListView lvEmergencyParent;

    /**
     * Group titles in resource order; each title is also the key into emergencyChildMap.
     */
    private List<String> emergencyParentList = new ArrayList<>();
    /**
     * Children per group title. Only the first two titles get an entry, so a lookup for any later
     * title returns null.
     */
    private Map<String, List<EmergencyBean>> emergencyChildMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_emergency);
        // Binding must happen before initData, which sets the adapter on lvEmergencyParent.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Builds the group list and child lists, then sets the adapter once. Index j is read from all
     * three arrays of a group, so each name array must be no longer than its phone and phone-to
     * arrays; a shorter companion array throws ArrayIndexOutOfBoundsException.
     */
    private void initData() {
        String[] emergencyNames = getResources().getStringArray(R.array.emergency_name);
        String[] emergencyPhones = getResources().getStringArray(R.array.emergency_phone);
        String[] emergencyPhoneTos = getResources().getStringArray(R.array.emergency_phone_to);

        String[] insuranceCompanyNames = getResources().getStringArray(R.array.insurance_company_name);
        String[] insuranceCompanyPhones = getResources().getStringArray(R.array.insurance_company_phone);
        String[] insuranceCompanyPhoneTos = getResources().getStringArray(R.array.insurance_company_phone_to);

        String[] emergencyParents = getResources().getStringArray(R.array.emergency_parent);

        for (int i = 0; i < emergencyParents.length; i++) {
            String emergencyParent = emergencyParents[i];
            emergencyParentList.add(emergencyParent);
            // Group 0 is filled from the emergency_* arrays and group 1 from the
            // insurance_company_* arrays. Groups from index 2 on are listed as titles with no
            // children. If two group titles are equal, the later put replaces the earlier list.
            if (i == 0) {
                List<EmergencyBean> emergencyBeanList = new ArrayList<>();
                for (int j = 0; j < emergencyNames.length; j++) {
                    EmergencyBean emergencyBean = new EmergencyBean();
                    emergencyBean.setEmergencyName(emergencyNames[j]);
                    emergencyBean.setEmergencyPhone(emergencyPhones[j]);
                    emergencyBean.setEmergencyPhoneTo(emergencyPhoneTos[j]);
                    emergencyBeanList.add(emergencyBean);
                }
                emergencyChildMap.put(emergencyParent, emergencyBeanList);
            }
            if (i == 1) {
                List<EmergencyBean> emergencyBeanList = new ArrayList<>();
                for (int j = 0; j < insuranceCompanyNames.length; j++) {
                    EmergencyBean emergencyBean = new EmergencyBean();
                    emergencyBean.setEmergencyName(insuranceCompanyNames[j]);
                    emergencyBean.setEmergencyPhone(insuranceCompanyPhones[j]);
                    emergencyBean.setEmergencyPhoneTo(insuranceCompanyPhoneTos[j]);
                    emergencyBeanList.add(emergencyBean);
                }
                emergencyChildMap.put(emergencyParent, emergencyBeanList);
            }
        }

        lvEmergencyParent.setAdapter(new EmergencyPhoneAdapter(this, emergencyParentList, emergencyChildMap));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields so they are not used after destruction.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_call_122, R.id.tv_call_120, R.id.tv_call_110, R.id.tv_call_119})
    public void onViewClicked(View view) {
        // findViewById checks the view's own id first, so this returns the clicked TextView
        // itself.
        TextView phoneNumberTV = (TextView) view.findViewById(view.getId());
        String emergencyBean = phoneNumberTV.getText().toString();
        String title = "";
        String phoneNumber = "";
        // A label shorter than 5 characters leaves both strings empty, and showCallPhoneDialog
        // then shows an error toast instead of a dialog. Otherwise the title is the first two
        // characters and the number is the last three. For example, a 6-character label gives
        // chars 0–1 as the title and chars 3–5 as the number.
        if (emergencyBean.length() >= 5) {
            title = emergencyBean.substring(0, 2);
            phoneNumber = emergencyBean.substring(emergencyBean.length() - 3, emergencyBean.length());
        }
        showCallPhoneDialog(title, phoneNumber);
    }

    /**
     * Shows a dialog with the title, the number and two actions: dial, or add to contacts. With an
     * empty title or number it shows only the error toast.
     */
    private void showCallPhoneDialog(final String title, final String phoneNumber) {

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(phoneNumber)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_call_phone, null);
            TextView tvCallPhone = (TextView) view.findViewById(R.id.tv_call_phone);
            TextView tvAddToMailList = (TextView) view.findViewById(R.id.tv_add_to_mail_list);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvPhoneNumber = (TextView) view.findViewById(R.id.tv_phone_number);
            tvTitle.setText(title);
            tvPhoneNumber.setText(phoneNumber);
            builder.setView(view);
            final Dialog dialog = builder.create();
            // Showing a dialog for a finishing activity can fail because its window is going away,
            // so the dialog is only shown while the activity is live.
            if (!isFinishing()) {
                dialog.show();
            }

            tvCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call.
                    Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    // Starting an intent that no activity can handle would throw
                    // ActivityNotFoundException; querying first lets the code show a toast
                    // instead.
                    List<ResolveInfo> acceptActivityList = getPackageManager().queryIntentActivities(callPhoneIntent, 0);
                    if (acceptActivityList == null || acceptActivityList.size() == 0) {
                        ToastUtils.showLong(OneKeyEmergencyActivity.this, "电话呼叫错误");
                        return;
                    }
                    startActivity(callPhoneIntent);
                }
            });


            tvAddToMailList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Intent intent = new Intent(
                            Intent.ACTION_INSERT);
                    // Targets the raw-contact insert screen; the NAME and PHONE extras prefill the
                    // new contact with the dialog's title and number.
                    intent.setType("vnd.android.cursor.dir/raw_contact");
                    intent.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, title)
                            .putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, phoneNumber);
                    List<ResolveInfo> acceptActivityList = getPackageManager().queryIntentActivities(intent, 0);
                    if (acceptActivityList == null || acceptActivityList.size() == 0) {
                        ToastUtils.showLong(OneKeyEmergencyActivity.this, "联系人信息保存错误");
                        return;
                    }
                    startActivity(intent);
                }
            });
        } else {
            if (!isFinishing()) {
                ToastUtils.showLong(this, "电话呼叫错误");
            }
        }

    }

    /**
     * The back view finishes the activity; this no-argument overload is the one the binder calls
     * for tv_back.
     */
    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}
