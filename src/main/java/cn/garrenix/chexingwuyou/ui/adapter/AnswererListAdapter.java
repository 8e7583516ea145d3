/*
 * Fills a RecyclerView with one card per answerer, showing avatar, nickname, specialty, price,
 * consultation count and approval rating, plus a nested grid of up to three skills parsed from the
 * answerer's JSON skill field, with the skill matching the current category moved to the front.
 * Tapping a card opens chat directly when the price is "0" and opens the payment screen otherwise,
 * then finishes the hosting activity. Tapping the follow label shows a loading dialog and posts a
 * follow request, and each reply path of that request closes the dialog again. All rows share one
 * scratch skill list and one loading dialog.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.AnswererListBean;
import cn.garrenix.chexingwuyou.bean.BecomeAnswererSkillBean;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.ui.activity.PayForAnswererActivity;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswererListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor argument, so the adapter reads the caller's own list; changes
     * the caller makes appear after a notify call.
     */
    private List<AnswererListBean> list = new ArrayList<>();
    private Context context;
    /**
     * Skill text that is moved to the first slot of a row's skill grid when that answerer has it.
     */
    private String category;
    /**
     * Holds only the skill adapter made by the latest bind; each row's grid gets its own instance.
     */
    private BecomeAnswererSkillsAdapter skillsAdapter;
    /**
     * Scratch list shared by all rows, cleared and refilled on each bind, so no row hands it to
     * its grid directly.
     */
    private List<BecomeAnswererSkillBean> becomeAnswererSkillBeen=new ArrayList<>();
    /**
     * Created on the first follow tap and reused for later taps; the request callbacks dismiss it.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    /**
     * The context must be an Activity, because a card tap casts it in order to finish the screen.
     */
    public AnswererListAdapter(List<AnswererListBean> list, Context context, String category) {
        this.list = list;
        this.context = context;
        this.category=category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_answerer_list, parent, false);
        HoldView holdView = new HoldView(view);
        return holdView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The default avatar shows both while the image loads and when loading fails.
        Glide.with(context).load(list.get(position).getAvatar()).placeholder(R.mipmap.avatar_default)
                .error(R.mipmap.avatar_default).into(((HoldView) holder).answererAvatar);
        ((HoldView) holder).answererNickname.setText(list.get(position).getNickname());
        ((HoldView) holder).answererDesc.setText("擅长：" + list.get(position).getDesc());
        ((HoldView) holder).answererChargeStandard.setText("￥" + list.get(position).getChargestandard() + "元/次");
        ((HoldView) holder).answererAskNum.setText(list.get(position).getAsknum() + "人咨询");
        ((HoldView) holder).answererGoodPercent.setText("好评率" + list.get(position).getGoodpercent());

        ((HoldView) holder).skillsRecyclerView.setAdapter(null);
        // 通过数据构建数据对象
        try {
            // A null field, malformed JSON or a null content value throws and is caught below;
            // because the grid adapter was cleared just above, such a row, like one with an empty
            // field or empty array, shows no skills instead of a recycled row's skills.
            String skills = list.get(position).getExcelfield();
            if (!skills.isEmpty()) {
                JSONArray jsonArray = JSONArray.parseArray(skills);
                becomeAnswererSkillBeen.clear();
                if (jsonArray.size() != 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String content = jsonArray.getJSONObject(i).getString("content");
                        KLog.e("content", content);
                        BecomeAnswererSkillBean becomeAnswererSkillBean = new BecomeAnswererSkillBean(content);
                        becomeAnswererSkillBeen.add(becomeAnswererSkillBean);
                        // Swaps the matching skill into slot 0. Example: contents A, B, C with
                        // category B give [A], then [A, B]; B sits at index 1 and is swapped with
                        // A to give [B, A]; C then makes [B, A, C].
                        if (content.equals(category)) {
                            int indexOf = becomeAnswererSkillBeen.indexOf(becomeAnswererSkillBean);
                            if (indexOf != 0) {
                                becomeAnswererSkillBeen.set(indexOf,becomeAnswererSkillBeen.get(0));
                                becomeAnswererSkillBeen.set(0,becomeAnswererSkillBean);
                            }
                        }
                    }
                    // Copies at most the first three skills into a fresh list, because the shared
                    // scratch list is cleared on the next bind and would otherwise change under
                    // this row's grid.
                    List<BecomeAnswererSkillBean> becomeAnswererSkillBeanList=new ArrayList<>();
                    for (int i = 0; i < becomeAnswererSkillBeen.size() && i < 3; i++) {
                        becomeAnswererSkillBeanList.add(becomeAnswererSkillBeen.get(i));
                    }
                    initSkillsData(becomeAnswererSkillBeanList, ((HoldView) holder).skillsRecyclerView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((HoldView) holder).viewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a price string of exactly "0" counts as free and goes straight to chat; any
                // other value, "0.00" included, goes to payment.
                if (list.get(position).getChargestandard().equals("0")) {
                    // The value stored under "User" and the answerer's phone form per-pair flag
                    // keys: with "A" and "B" the keys are "AToBisNewChat" and
                    // "AToBisNewChatGetMsg".
                    String from = PreferencesUtils.getInstance().getString(context, "User", "");
                    String to = list.get(position).getPhone();
                    String answererAvatar = list.get(position).getAvatar();
                    // The avatar and chat type are written to preferences; only the peer's phone
                    // travels in the intent.
                    PreferencesUtils.getInstance().putString(context, "answererAvatar", answererAvatar);
                    PreferencesUtils.getInstance().putString(context, "chatType", "findAnswerer");
                    PreferencesUtils.getInstance().putBoolean(context,from + "To" + to + "isNewChat", true);
                    PreferencesUtils.getInstance().putBoolean(context,from + "To" + to + "isNewChatGetMsg", true);
                    context.startActivity(new Intent(context, ChatActivity.class).putExtra("userId", list.get(position).getPhone()));
                } else {
                    // The payment screen gets phone, serial, openid and price as extras, while the
                    // avatar goes through preferences as on the free path; the later setClass
                    // names the same activity the constructor already set.
                    Intent intent = new Intent(context, PayForAnswererActivity.class);
                    String answererAvatar = list.get(position).getAvatar();
                    PreferencesUtils.getInstance().putString(context, "answererAvatar", answererAvatar);
                    intent.putExtra("phone", list.get(position).getPhone());
                    intent.putExtra("exportserial", list.get(position).getSerial());
                    intent.putExtra("openid", list.get(position).getOpenid());
                    intent.putExtra("orderMoney", list.get(position).getChargestandard());
                    intent.setClass(context, PayForAnswererActivity.class);
                    context.startActivity(intent);
                }
                ((Activity) context).finish();
            }
        });

        ((HoldView) holder).attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingAnimationDialog == null) {
                    loadingAnimationDialog = new LoadingAnimationDialog(context);
                }
                // Shown before the request starts; attentionExpert's callbacks dismiss it on
                // success, on each error code, on a parse failure and on a network error.
                loadingAnimationDialog.buildProgressDialog();
                attentionExpert(list.get(position));
            }
        });

    }

    /**
     * Posts a follow request with the answerer's serial plus the access token and user serial from
     * preferences, each an empty string when absent. The reply's code picks the outcome: 0 shows a
     * success toast, 2 shows a dialog leading to the login screen, and any other code or an
     * unparsable body shows a failure toast.
     */
    private void attentionExpert(AnswererListBean expertListBean) {
        Map<String, String> params = new HashMap<>();
        params.put("exportserial", expertListBean.getSerial());
        params.put("access_token", PreferencesUtils.getInstance().getString(context, "access_token", ""));
        params.put("serial", PreferencesUtils.getInstance().getString(context, "Serial", ""));
        // Tagging with the adapter lets OkGo cancel the requests from this list together by tag.
        OkGo.<String>post("https://app.example/v2/exportfollow/add")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            // fastjson's getIntValue gives 0 when code is absent, so such a reply
                            // takes the success branch; a null parse result throws and lands in
                            // the catch block.
                            if (jsonObject.getIntValue("code") == 0) {
                                // Each branch checks the context before using the dialog, which
                                // the tap that started this request has already created.
                                if (context != null) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(context, "关注成功");
                                }
                            } else if (jsonObject.getIntValue("code") == 2) {
                                if (context != null) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("温馨提示").setMessage("您的账号在其它地方登录或登录已超时，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only the login screen is started; this screen stays
                                            // open beneath it.
                                            context.startActivity(new Intent(context, LoginActivity.class));
                                            dialog.dismiss();
                                        }
                                    });
                                    Dialog dialog = builder.create();
                                    dialog.show();
                                }
                            } else {
                                if (context != null) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(AnswererListAdapter.this.context, "关注失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (context != null) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(context, "关注失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Any network failure shows the timeout message, whatever its cause.
                        if (context != null) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(context, context.getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * 初始化技能网格
     */
    private void initSkillsData(List<BecomeAnswererSkillBean> becomeAnswererSkillBeen, RecyclerView skillsRecyclerView) {
        // Three columns match the cap of three skills set in onBindViewHolder, so a row's skills
        // always fit on one line.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        skillsRecyclerView.setLayoutManager(layoutManager);
        skillsAdapter = new BecomeAnswererSkillsAdapter(R.layout.answerer_list_skills,
                becomeAnswererSkillBeen);
        skillsRecyclerView.setAdapter(skillsAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each row view once when the row is inflated, so rebinding does not search the
     * layout again.
     */
    private class HoldView extends RecyclerView.ViewHolder {

        private ImageView answererAvatar;
        private TextView answererNickname,answererDesc,answererChargeStandard,answererAskNum,answererGoodPercent;
        private RecyclerView skillsRecyclerView;
        private LinearLayout viewLl;
        private TextView attentionTv;

        public HoldView(View itemView) {
            super(itemView);
            answererAvatar = itemView.findViewById(R.id.answerer_avatar);
            answererNickname = itemView.findViewById(R.id.answerer_nickname);
            answererDesc = itemView.findViewById(R.id.answerer_desc);
            answererChargeStandard = itemView.findViewById(R.id.answerer_chargestandard);
            answererAskNum = itemView.findViewById(R.id.answerer_asknum);
            answererGoodPercent = itemView.findViewById(R.id.answerer_goodpercent);
            skillsRecyclerView=itemView.findViewById(R.id.skills_recyclerview);
            viewLl = itemView.findViewById(R.id.view_ll);
            attentionTv = itemView.findViewById(R.id.attention_tv);
        }
    }
}
