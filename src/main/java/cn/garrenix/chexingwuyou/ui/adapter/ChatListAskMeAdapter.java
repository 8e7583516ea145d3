/*
 * Turns a list of ChatListBean2 conversation records into RecyclerView rows, and decides for each
 * row which chat screen a tap opens. onCreateViewHolder inflates item_chat_list into a HoldView
 * that keeps its child views. onBindViewHolder clears the reused row, then fills in the avatar,
 * name, date, theme, price badge and a colored status label worked out from getStatus, getTo,
 * getBegintime and getEndtime. The click listener repeats that classification, writes the chat's
 * details and flags through PreferencesUtils, then starts ChatActivity with the sender as the
 * userId extra. In one branch it first asks the server whether the current user has IsExpert set,
 * and then either records the chat in a local greenDAO table or offers to open
 * BecomeAnswererActivity.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.ChatListBean2;
import cn.garrenix.chexingwuyou.bean.FastChatSaveMessageBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.FastChatSaveMessageBeanDao;
import cn.garrenix.chexingwuyou.ui.activity.BecomeAnswererActivity;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the rows of chats addressed to the current user. The context passed in must be an
 * Activity for the dialog branch, because onSuccess casts it to Activity before showing the
 * dialog.
 */
public class ChatListAskMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list reference as given, since the constructor assigns it without
     * copying, so the initial empty ArrayList is replaced at once; the caller changing that list
     * changes what every row and click reads.
     */
    private List<ChatListBean2> list = new ArrayList<>();
    /**
     * Used for inflating, Glide loads, color lookups, every PreferencesUtils read and write, and
     * startActivity.
     */
    private Context context;

    public ChatListAskMeAdapter(List<ChatListBean2> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the XML layout params resolve against the
        // RecyclerView while leaving the actual attaching to RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_list, parent, false);
        HoldView holdView = new HoldView(view);
        return holdView;
    }

    /**
     * The clearing statements that open this method matter because holders are recycled: if the
     * try block below throws partway, the row shows blanks instead of text and price visibility
     * left over from the item it last displayed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((HoldView) holder).chatCratetime.setText("");
        ((HoldView) holder).chatTheme.setText("");
        ((HoldView) holder).chatStatus.setText("");
        ((HoldView) holder).amountPrice.setText("");
        ((HoldView) holder).amountPrice.setVisibility(View.GONE);
        ((HoldView) holder).amountPriceFree.setVisibility(View.GONE);
        // Any exception from the getters or from substring on a timestamp shorter than 19
        // characters lands in the catch, leaving a partly filled row; the click listener is still
        // attached after the catch.
        try {
            // The default avatar is both the placeholder during loading and the fallback when the
            // load fails, so a blank or bad avatar URL still shows an image.
            Glide.with(context).load(list.get(position).getAvatar()).placeholder(R.mipmap.avatar_default).error(R.mipmap.avatar_default).into(((HoldView) holder).chatAvatar);
            // The name shown is chosen in order: the nickname if it is non-empty, otherwise the
            // masked getFrom value, otherwise getFrom is also empty and the empty nickname is set.
            // With getFrom "13812345678" the regex needs a run of 3+4+4 digits and gives
            // "138****5678"; a value without such a run is shown unchanged.
            if (list.get(position).getNickName().isEmpty()) {
                if (list.get(position).getFrom().isEmpty()) {
                    ((HoldView) holder).chatNickname.setText(list.get(position).getNickName());
                } else {
                    // mask the middle digits of the phone number
                    ((HoldView) holder).chatNickname.setText(list.get(position).getFrom().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                }
            } else {
                ((HoldView) holder).chatNickname.setText(list.get(position).getNickName());
            }
            ((HoldView) holder).chatCratetime.setText(list.get(position).getCreatetime().substring(0, 10));
            ((HoldView) holder).chatTheme.setText(list.get(position).getTheme());
            // Cuts a timestamp shaped like yyyy-MM-ddTHH:mm:ss... to its first 19 characters and
            // swaps T for a space, giving yyyy-MM-dd HH:mm:ss; only the first 10 characters, the
            // date, are compared later against the sentinel.
            String beginTime = list.get(position).getBegintime().substring(0, 19).replace("T", " ");
            String endTime = list.get(position).getEndtime().substring(0, 19).replace("T", " ");
            // Status "0" is the free kind: it shows the free badge and picks one of three labels.
            // getTo empty gives the red label; getTo set with an unset end time gives the green
            // one; a set end time gives the gray one. The begin time is not consulted here.
            if (list.get(position).getStatus().equals("0")) {
                ((HoldView) holder).amountPriceFree.setVisibility(View.VISIBLE);
                ((HoldView) holder).amountPrice.setVisibility(View.GONE);
                if (list.get(position).getTo().isEmpty()) {
                    ((HoldView) holder).chatStatus.setText("\u5f85\u56de\u590d");
                    ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    // "0001-01-01" marks a time that has not been set yet
                    if (endTime.substring(0, 10).equals("0001-01-01")) {
                        ((HoldView) holder).chatStatus.setText("\u56de\u590d\u4e2d");
                        ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.green));
                    } else {
                        ((HoldView) holder).chatStatus.setText("\u5df2\u5173\u95ed");
                        ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }
            } else {
                ((HoldView) holder).amountPriceFree.setVisibility(View.GONE);
                ((HoldView) holder).amountPrice.setVisibility(View.VISIBLE);
                ((HoldView) holder).amountPrice.setText("\uffe5" + list.get(position).getAmount());
                // Any status other than "0" is the paid kind and shows the amount badge. An unset
                // end time with an unset begin time gives the red label, an unset end time with a
                // set begin time gives the green one, and a set end time gives the gray one
                // whatever the begin time is.
                if (endTime.substring(0, 10).equals("0001-01-01")) {
                    if (beginTime.substring(0, 10).equals("0001-01-01")) {
                        ((HoldView) holder).chatStatus.setText("\u5f85\u56de\u590d");
                        ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.red));
                    } else {
                        ((HoldView) holder).chatStatus.setText("\u56de\u590d\u4e2d");
                        ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.green));
                    }
                } else {
                    ((HoldView) holder).chatStatus.setText("\u5df2\u5173\u95ed");
                    ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }
        } catch (Exception e) {
            // Binding errors are only printed, so a malformed record shows a partly filled row.
            e.printStackTrace();
        }

        ((HoldView) holder).viewLl.setOnClickListener(new View.OnClickListener() {
            // position is the final value captured at bind time, so each tap reads
            // list.get(position) as it is at the moment of the click.
            @Override
            public void onClick(View v) {
                // The tap branches follow the same split as the bind labels. A free chat whose
                // getFrom is empty has no branch here, so tapping it does nothing.
                if (list.get(position).getStatus().equals("0")) {
                    if (!list.get(position).getFrom().isEmpty()) {
                        // Unanswered free chat: opening it first needs a server check that the
                        // current user is an expert.
                        if (list.get(position).getTo().isEmpty()) {
                            // Serial and access_token come from preferences with "" as the
                            // default, so a missing login still sends the request with empty
                            // values.
                            Map<String, String> params = new HashMap<>();
                            params.put("serial", PreferencesUtils.getInstance().getString(context, "Serial", ""));
                            params.put("access_token", PreferencesUtils.getInstance().getString(context, "access_token", ""));
                            // The request tag is this anonymous OnClickListener, so cancelling the
                            // call by tag needs that same listener object.
                            OkGo.<String>post("https://app.service.example/v2/accountextend/read")
                                    .tag(this)
                                    .params(params, true)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            // Parse failures, a missing result object and errors
                                            // in the dialog code are all caught and printed by the
                                            // outer catch.
                                            try {
                                                String body = response.body();
                                                JSONObject jsonObject = JSON.parseObject(body);
                                                // Only code 0 goes on; any other code falls through
                                                // with nothing shown to the user.
                                                if (jsonObject.getIntValue("code") == 0) {
                                                    JSONObject json = jsonObject.getJSONObject("result");
                                                    // IsExpert equal to 1 lets the user answer; any
                                                    // other value leads to the prompt to become an
                                                    // answerer.
                                                    if (json.getIntValue("IsExpert") == 1) {
                                                        try {
                                                            // Reads Serial with no default, unlike the request
                                                            // parameters, and uses it as half of the lookup key
                                                            // for the saved record.
                                                            String Serial = PreferencesUtils.getInstance().getString(context, "Serial");
                                                            GreenDaoManager greenDaoManager = new GreenDaoManager();
                                                            FastChatSaveMessageBeanDao mFastChatSaveMessageBeanDao = greenDaoManager.getSession().getFastChatSaveMessageBeanDao();
                                                            // The pair of FastChatId and Serial acts as the key.
                                                            // greenDAO's unique() returns null when nothing
                                                            // matches, so a second tap on the same chat finds
                                                            // the existing row and does not insert a duplicate.
                                                            FastChatSaveMessageBean bean = mFastChatSaveMessageBeanDao.queryBuilder()
                                                                    .where(FastChatSaveMessageBeanDao.Properties.FastChatId.eq(list.get(position).getId()),
                                                                            FastChatSaveMessageBeanDao.Properties.Serial.eq(Serial))
                                                                    .build().unique();
                                                            if (bean == null) {
                                                                KLog.i("\u63d2\u5165");
                                                                // A null first argument leaves the primary key to
                                                                // greenDAO; the id and title come from the tapped
                                                                // record.
                                                                bean = new FastChatSaveMessageBean(null,
                                                                        list.get(position).getId(),
                                                                        Serial,
                                                                        list.get(position).getTitle(),
                                                                        false);
                                                                mFastChatSaveMessageBeanDao.insert(bean);
                                                            } else {
                                                                KLog.i("\u66f4\u65b0");
                                                            }
                                                            // The manager is created and closed within this one
                                                            // tap, so no database session outlives the handler.
                                                            greenDaoManager.close();
                                                            // These keys are how the tapped chat's type, avatar,
                                                            // other party, id and title are stored before
                                                            // ChatActivity starts.
                                                            PreferencesUtils.getInstance().putString(context, "chatType", "fastChat");
                                                            PreferencesUtils.getInstance().putString(context, "answererAvatar", list.get(position).getAvatar());
                                                            PreferencesUtils.getInstance().putString(context, "answererID", list.get(position).getFrom());
                                                            PreferencesUtils.getInstance().putString(context, "fastChatId", list.get(position).getId());
                                                            PreferencesUtils.getInstance().putString(context, "fastChatTitle", list.get(position).getTitle());

                                                            // Per-pair flag keys are the "User" preference, then
                                                            // "To", then the sender, then a suffix; for example
                                                            // User "u1" and sender "u2" give "u1Tou2isNewChat".
                                                            // Here isNewFastChat is set to true, while reopening
                                                            // an already answered free chat sets it to false.
                                                            String FromID = PreferencesUtils.getInstance().getString(context, "User", "");
                                                            String ToID = list.get(position).getFrom();
                                                            PreferencesUtils.getInstance().putBoolean(context, FromID + "To" + ToID + "isNewChat", false);
                                                            PreferencesUtils.getInstance().putBoolean(context, FromID + "To" + ToID + "isNewFastChat", true);
                                                            PreferencesUtils.getInstance().putBoolean(context, "chatIsClose", false);
                                                            context.startActivity(new Intent(context, ChatActivity.class)
                                                                    .putExtra("userId", list.get(position).getFrom()));
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        // Non-expert path: "no" only dismisses the dialog,
                                                        // and "yes" opens BecomeAnswererActivity and then
                                                        // dismisses.
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                        builder.setTitle("\u6e29\u99a8\u63d0\u793a")
                                                                .setMessage("\u60a8\u8fd8\u4e0d\u662f \u7b54\u4e3b \u6210\u4e3a\u7b54\u4e3b\u540e\u624d\u80fd\u56de\u590d \n \u662f\u5426\u6210\u4e3a\u7b54\u4e3b")
                                                                .setNegativeButton("\u5426",
                                                                        new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        })
                                                                .setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        context.startActivity(new Intent(context, BecomeAnswererActivity.class));
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                        Dialog normalDialog = builder.create();
                                                        // The dialog is not shown if the Activity is already
                                                        // finishing, since it would attach to a window that
                                                        // is going away; a context that is not an Activity
                                                        // throws here and is caught below.
                                                        if (!((Activity) context).isFinishing()) {
                                                            normalDialog.show();
                                                        }
                                                    }

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // On a network or HTTP failure nothing beyond the base
                                        // handling happens, so the tap seems to do nothing.
                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                        }
                                    });
                        } else {
                            // Answered free chat: with the end time unset it opens as a live fast
                            // chat with isNewFastChat false; with it set, only chatIsClose is
                            // written as true, and the other preference keys keep whatever an
                            // earlier tap stored.
                            String endTime = list.get(position).getEndtime().substring(0, 19).replace("T", " ");
                            if (endTime.substring(0, 10).equals("0001-01-01")) {
                                PreferencesUtils.getInstance().putString(context, "chatType", "fastChat");
                                PreferencesUtils.getInstance().putString(context, "answererAvatar", list.get(position).getAvatar());
                                PreferencesUtils.getInstance().putString(context, "answererID", list.get(position).getFrom());
                                PreferencesUtils.getInstance().putString(context, "fastChatId", list.get(position).getId());
                                PreferencesUtils.getInstance().putString(context, "fastChatTitle", list.get(position).getTitle());

                                String FromID = PreferencesUtils.getInstance().getString(context, "User", "");
                                String ToID = list.get(position).getFrom();
                                PreferencesUtils.getInstance().putBoolean(context, FromID + "To" + ToID + "isNewChat", false);
                                PreferencesUtils.getInstance().putBoolean(context, FromID + "To" + ToID + "isNewFastChat", false);
                                PreferencesUtils.getInstance().putBoolean(context, "chatIsClose", false);
                                context.startActivity(new Intent(context, ChatActivity.class)
                                        .putExtra("userId", list.get(position).getFrom()));
                            } else {
                                PreferencesUtils.getInstance().putBoolean(context, "chatIsClose", true);
                                context.startActivity(new Intent(context, ChatActivity.class)
                                        .putExtra("userId", list.get(position).getFrom()));
                            }

                        }
                    }
                } else {
                    // Paid chat: the date parts of the end and begin times pick one of three
                    // opening modes, matching the red, green and gray labels from binding.
                    String beginTime = list.get(position).getBegintime().substring(0, 19).replace("T", " ");
                    String endTime = list.get(position).getEndtime().substring(0, 19).replace("T", " ");
                    if (endTime.substring(0, 10).equals("0001-01-01")) {
                        if (beginTime.substring(0, 10).equals("0001-01-01")) {
                            // Neither time is set: it opens as findAnswerer and also stores this
                            // chat's id under findAnswererChatId.
                            PreferencesUtils.getInstance().putString(context, "chatType", "findAnswerer");
                            PreferencesUtils.getInstance().putString(context, "answererAvatar", list.get(position).getAvatar());
                            PreferencesUtils.getInstance().putString(context, "findAnswererChatId", list.get(position).getId());
                            // Per-chat flag key built from "answerFlag" plus the chat id; for
                            // example id "42" gives "answerFlag42".
                            PreferencesUtils.getInstance().putBoolean(context, "answerFlag" + list.get(position).getId(), true);
                            String FromID = PreferencesUtils.getInstance().getString(context, "User", "");
                            String ToID = list.get(position).getFrom();
                            PreferencesUtils.getInstance().putBoolean(context, FromID + "To" + ToID + "isNewChat", false);
                            PreferencesUtils.getInstance().putBoolean(context, "chatIsClose", false);
                            context.startActivity(new Intent(context, ChatActivity.class)
                                    .putExtra("userId", list.get(position).getFrom()));
                        } else {
                            // Begun but not ended: same as above except that findAnswererChatId
                            // and the answerFlag key are not written.
                            PreferencesUtils.getInstance().putString(context, "chatType", "findAnswerer");
                            PreferencesUtils.getInstance().putString(context, "answererAvatar", list.get(position).getAvatar());
                            String FromID = PreferencesUtils.getInstance().getString(context, "User", "");
                            String ToID = list.get(position).getFrom();
                            PreferencesUtils.getInstance().putBoolean(context, FromID + "To" + ToID + "isNewChat", false);
                            PreferencesUtils.getInstance().putBoolean(context, "chatIsClose", false);
                            context.startActivity(new Intent(context, ChatActivity.class)
                                    .putExtra("userId", list.get(position).getFrom()));
                        }
                    } else {
                        // Ended paid chat: only the closed flag is set before ChatActivity opens
                        // for the sender.
                        PreferencesUtils.getInstance().putBoolean(context, "chatIsClose", true);
                        context.startActivity(new Intent(context, ChatActivity.class)
                                .putExtra("userId", list.get(position).getFrom()));
                    }
                }
            }
        });
    }

    /**
     * Counts the shared list reference directly, so the row count follows whatever that list holds
     * when RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once when the row is inflated, so binding reuses these references
     * instead of searching the view tree again.
     */
    private class HoldView extends RecyclerView.ViewHolder {

        private ImageView chatAvatar;
        private TextView chatNickname, chatStatus, chatCratetime, chatSkillsCategory, chatCarDesc, chatTheme, amountPrice, amountPriceFree;
        private LinearLayout viewLl;

        public HoldView(View itemView) {
            super(itemView);
            chatAvatar = (ImageView) itemView.findViewById(R.id.chat_avatar);
            chatNickname = (TextView) itemView.findViewById(R.id.chat_nickname);
            chatStatus = (TextView) itemView.findViewById(R.id.chat_status);
            chatCratetime = (TextView) itemView.findViewById(R.id.chat_cratetime);
            chatSkillsCategory = (TextView) itemView.findViewById(R.id.chat_skills_category);
            chatCarDesc = (TextView) itemView.findViewById(R.id.chat_car_desc);
            chatTheme = (TextView) itemView.findViewById(R.id.chat_theme);
            amountPrice = (TextView) itemView.findViewById(R.id.amount_price);
            amountPriceFree = (TextView) itemView.findViewById(R.id.amount_price_free);

            // The whole-row container that receives the tap listener set during binding.
            viewLl = (LinearLayout) itemView.findViewById(R.id.view_ll);
        }
    }

}
