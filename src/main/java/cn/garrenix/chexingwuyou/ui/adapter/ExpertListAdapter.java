/*
 * Fills a list of answerers, one row per AnswererListBean, with avatar, name, expertise, price,
 * consult count, rating and a single-choice checkbox. getView inflates or reuses a row through the
 * ViewHolder stored in its tag, then attaches three click handlers bound to that row's bean. The
 * cost row opens a chat when the charge is "0" and a payment screen otherwise, then finishes the
 * hosting Activity. The follow text shows a lazily created loading dialog and posts a follow
 * request in attentionExpert, whose callbacks dismiss that dialog in each branch. The checkbox
 * clears every bean's flag, checks the tapped bean, redraws the list and reports that bean through
 * ExpertListViewInterface.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.AnswererListBean;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.ui.activity.PayForAnswererActivity;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertListAdapter extends BaseAdapter {

    private Context context;
    private List<AnswererListBean> expertListBeanList;
    /**
     * Created on the first follow tap and then shared by all rows; attentionExpert's callbacks
     * dismiss it, so it must exist before a request is sent.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Receives the bean the user selects with a row checkbox; it must be non-null, because the
     * checkbox handler calls it without a check.
     */
    private ExpertListViewInterface expertListViewInterface;

    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public ExpertListAdapter(Context context, List<AnswererListBean> expertListBeanList, ExpertListViewInterface expertListViewInterface) {
        this.context = context;
        this.expertListBeanList = expertListBeanList;
        this.expertListViewInterface = expertListViewInterface;
    }

    /**
     * Called only after the checked flags are updated and the redraw is requested, so the receiver
     * sees a consistent selection.
     */
    public interface ExpertListViewInterface {
        void checkBoxOnClickListener(AnswererListBean expertListBean);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return expertListBeanList == null ? 0 : expertListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return expertListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are list positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view; the holder is stored as the
        // view's tag, so a recycled row skips the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expert_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AnswererListBean expertListBean = expertListBeanList.get(position);
        // Memory and disk caching are both off, so the avatar is fetched again on every bind; a
        // failed load shows the default avatar.
        Glide.with(context)
                .load(expertListBean.getAvatar())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.avatar_default)
                .into(viewHolder.expertIconImg);
        viewHolder.expertNameTv.setText(expertListBean.getNickname());   //专家昵称
        viewHolder.fieldExpertiseTv.setText("擅长：" + expertListBean.getDesc());
        // The charge string is shown as is between the currency sign and the unit, for example
        // "20" becomes "￥20元/次"; likewise a goodpercent of 98 shows as "好评率(98%)".
        viewHolder.costTv.setText("￥" + expertListBean.getChargestandard() + "元/次");
        viewHolder.consultTv.setText("咨询(" + expertListBean.getAsknum() + ")");
        viewHolder.favorableRateTv.setText("好评率(" + expertListBean.getGoodpercent() + "%)");
        // The check state is set from the bean on every bind, because a recycled row would
        // otherwise keep the previous row's check mark.
        if (expertListBean.isChecked()) {
            viewHolder.chooseAnswererCb.setChecked(true);
        } else {
            viewHolder.chooseAnswererCb.setChecked(false);
        }
        // Listeners are set again on each bind so they capture this row's bean and position, not
        // those of the row the recycled view showed before.
        viewHolder.costConsultLl.setOnClickListener(new View.OnClickListener() {  //底下的费用
            @Override
            public void onClick(View v) {
                // A charge of exactly the string "0" counts as free and opens a chat directly;
                // since this is string equality, "0.00" goes to the payment screen.
                if (expertListBean.getChargestandard().equals("0")) {
                    String from = PreferencesUtils.getInstance().getString(context, "User", "");
                    String to = expertListBean.getPhone();
                    String answererAvatar = expertListBean.getAvatar();
                    PreferencesUtils.getInstance().putString(context, "answererAvatar", answererAvatar);
                    PreferencesUtils.getInstance().putString(context, "chatType", "findAnswerer");//寻找答主聊天类型
                    // These keys join the current user and the answerer's phone; user "A" and
                    // phone "B" give "AToBisNewChat" and "AToBisNewChatGetMsg".
                    PreferencesUtils.getInstance().putBoolean(context, from + "To" + to + "isNewChat", true);//是否新聊天
                    PreferencesUtils.getInstance().putBoolean(context, from + "To" + to + "isNewChatGetMsg", true);//chatActivity是否显示剩余的次数
                    // The chat is addressed by the answerer's phone, passed as userId.
                    context.startActivity(new Intent(context, ChatActivity.class).putExtra("userId", expertListBean.getPhone()));
                } else {
                    KLog.i("付费专家 = " + expertListBean.getNickname());
                    // The payment screen gets the answerer's phone, serial, openid and charge as
                    // extras; the avatar is passed through preferences as in the free branch.
                    Intent intent = new Intent(context, PayForAnswererActivity.class);
                    String answererAvatar = expertListBean.getAvatar();
                    PreferencesUtils.getInstance().putString(context, "answererAvatar", answererAvatar);
                    intent.putExtra("phone", expertListBean.getPhone());
                    intent.putExtra("exportserial", expertListBean.getSerial());
                    intent.putExtra("openid", expertListBean.getOpenid());
                    intent.putExtra("orderMoney", expertListBean.getChargestandard());
                    intent.setClass(context, PayForAnswererActivity.class);
                    context.startActivity(intent);
                }
                ((Activity) context).finish();
            }
        });
        viewHolder.attentionTv.setOnClickListener(new View.OnClickListener() {  //关注
            @Override
            public void onClick(View v) {
                // The dialog is created once and shown again on later taps, so rapid taps on
                // several rows share one dialog.
                if (loadingAnimationDialog == null)
                    loadingAnimationDialog = new LoadingAnimationDialog(context);
                loadingAnimationDialog.buildProgressDialog();  //将loading加载框弹出
                // The request runs asynchronously; the dialog stays up until one of
                // attentionExpert's callbacks dismisses it.
                attentionExpert(expertListBean);
            }
        });
        viewHolder.chooseAnswererCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection: every flag is cleared before the tapped row is set, so tapping
                // row 2 after row 0 leaves only row 2 checked once the redraw rebinds the rows
                // from the beans.
                for (int i = 0; i < expertListBeanList.size(); i++) {
                    expertListBeanList.get(i).setChecked(false);
                }
                expertListBeanList.get(position).setChecked(true);
                notifyDataSetChanged();
                expertListViewInterface.checkBoxOnClickListener(expertListBeanList.get(position));
            }
        });
        return convertView;
    }


    /**
     * The fields are not private so that the binder in this package can assign them directly.
     */
    static class ViewHolder {
        @Bind(R.id.expert_icon_img)  //专家图标
                ImageView expertIconImg;
        @Bind(R.id.attention_tv)    //关注文本框
                TextView attentionTv;
        @Bind(R.id.expert_icon_ll)   //专家图标所在的行
                LinearLayout expertIconLl;
        @Bind(R.id.expert_name_tv)    //专家昵称
                TextView expertNameTv;
        @Bind(R.id.company_name_tv)    //专家所在的公司信息
                TextView companyNameTv;
        @Bind(R.id.professional_institute_tv)    //专家所在的单位
                TextView professionalInstituteTv;
        @Bind(R.id.field_expertise_tv)    //专家擅长领域
                TextView fieldExpertiseTv;
        @Bind(R.id.cost_tv)    //专家收费标准
                TextView costTv;
        @Bind(R.id.consult_tv)  //专家咨询数
                TextView consultTv;
        @Bind(R.id.favorable_rate_tv)     //专家好评率
                TextView favorableRateTv;
        @Bind(R.id.cost_consult_ll)    //专家收费接单所在的行
                LinearLayout costConsultLl;
        @Bind(R.id.choose_answerer_cb)
        CheckBox chooseAnswererCb;

        /**
         * Fills every bound field from the inflated row view, or throws if a required id is
         * missing from the layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    //关注专家
    private void attentionExpert(AnswererListBean expertListBean) {

        // The body carries the answerer's serial plus the stored access token and user serial;
        // missing preferences are sent as empty strings.
        Map<String, String> params = new HashMap<>();
        params.put("exportserial", expertListBean.getSerial());
        params.put("access_token", PreferencesUtils.getInstance().getString(context, "access_token", ""));
        params.put("serial", PreferencesUtils.getInstance().getString(context, "Serial", ""));
        // The adapter instance is the request tag, so requests started here can be cancelled by
        // that tag.
        OkGo.<String>post("https://app.service.example/v2/exportfollow/add")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {  //请求成功
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // Code 0 means followed, code 2 means the login is no longer valid,
                            // and any other code is reported as a failed follow.
                            if (jsonObject.getIntValue("code") == 0) {
                                if (context != null) {
                                    loadingAnimationDialog.dismissProgressDialog();  //将loading加载框取消
                                    ToastUtils.showShort(context, "关注成功");
                                }

                            } else if (jsonObject.getIntValue("code") == 2) {
                                if (context != null) {
                                    loadingAnimationDialog.dismissProgressDialog();  //将loading加载框取消
                                    // The dialog offers a single button that opens the login
                                    // screen; the current screen stays open behind it.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("温馨提示")
                                            .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    context.startActivity(new Intent(context, LoginActivity.class));
                                                    dialog.dismiss();
                                                }
                                            });
                                    Dialog dialog = builder.create();
                                    dialog.show();
                                }
                            } else {
                                if (context != null) {
                                    loadingAnimationDialog.dismissProgressDialog();  //将loading加载框取消
                                    ToastUtils.showShort(context, "关注失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (context != null) {
                                loadingAnimationDialog.dismissProgressDialog();  //将loading加载框取消
                                ToastUtils.showShort(context, "关注失败");
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        if (context != null) {
                            loadingAnimationDialog.dismissProgressDialog();  //将loading加载框取消
                            ToastUtils.showShort(context, context.getString(R.string.network_request_timeout));
                        }
                    }
                });
    }
}
