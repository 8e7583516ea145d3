/*
 * Supplies a RecyclerView with one row per ChatListBean, showing the avatar, the nickname, a
 * status derived from the begin and end times, the theme and the creation date. The status text
 * and the click action both rest on the same test: a time whose date part is 0001-01-01 counts as
 * not set. Tapping a chat that has not ended writes chat context into PreferencesUtils and then
 * starts ChatActivity, while tapping an ended chat only shows a toast. The list given to the
 * constructor replaces the empty default, and every callback reads it directly.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.BecomeAnswererSkillBean;
import cn.garrenix.chexingwuyou.bean.ChatListBean;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyAskChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChatListBean> list = new ArrayList<>();
    private List<BecomeAnswererSkillBean> becomeAnswererSkillBeen = new ArrayList<>();
    private BecomeAnswererSkillsAdapter skillsAdapter;
    private Context context;

    public MyAskChatListAdapter(List<ChatListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but attachToRoot false, so the item gets layout params from the
        // RecyclerView while the RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_list, parent, false);
        HoldView holdView = new HoldView(view);
        return holdView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Both the placeholder shown while loading and the image shown on failure are the default
        // avatar.
        Glide.with(context).load(list.get(position).getAvatar())
                .placeholder(R.mipmap.avatar_default)
                .error(R.mipmap.avatar_default)
                .into(((HoldView) holder).chatAvatar);
        ((HoldView) holder).chatNickname.setText(list.get(position).getNickName());
        try {
            // Each timestamp is cut to its first 19 characters and T is replaced by a space, so a
            // value shaped like yyyy-MM-ddTHH:mm:ss.fff becomes yyyy-MM-dd HH:mm:ss. A shorter or
            // null value throws, and the catch then skips the remaining text updates for this row.
            String beginTime = list.get(position).getBegintime().substring(0, 19).replace("T", " ");
            String endTime = list.get(position).getEndtime().substring(0, 19).replace("T", " ");
            list.get(position).getCreatetime().substring(0, 19).replace("T", " ");
            KLog.e("beginTime", beginTime);
            // If the end is unset and the begin is unset, the status is 待回复 in red. If the end is
            // unset and the begin is set, it is 回复中 in green. Any set end gives 已关闭 in gray.
            if (endTime.substring(0, 10).equals("0001-01-01")) {
                if (beginTime.substring(0, 10).equals("0001-01-01")) {
                    ((HoldView) holder).chatStatus.setText("待回复");
                    ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.red));

                } else {
                    ((HoldView) holder).chatStatus.setText("回复中");
                    ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.green));
                }

            } else {
                ((HoldView) holder).chatStatus.setText("已关闭");
                ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.gray));
            }
            ((HoldView) holder).chatTheme.setText(list.get(position).getTheme());
            ((HoldView) holder).chatCratetime.setText(list.get(position).getCreatetime().substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((HoldView) holder).viewLl.setOnClickListener(new View.OnClickListener() {
            // Re-reads the bean at the captured position and repeats the same date tests as the
            // status text, so the action taken matches the label shown.
            @Override
            public void onClick(View view) {
                String beginTime = list.get(position).getBegintime().substring(0, 19).replace("T", " ");
                String endTime = list.get(position).getEndtime().substring(0, 19).replace("T", " ");
                KLog.e(beginTime);
                KLog.e(endTime);
                if (endTime.substring(0, 10).equals("0001-01-01")) {

                    if (beginTime.substring(0, 10).equals("0001-01-01")) {
                        // For a pending chat, stores chatType, the answerer's avatar and the chat
                        // id, then sets two flags keyed on the stored "User" value and the chat's
                        // target. For example, User u1 and target u2 give keys
                        // u1Tou2isNewChatGetMsg set to true and u1Tou2isNewChat set to false.
                        PreferencesUtils.getInstance().putString(context, "chatType", "findAnswerer");
                        PreferencesUtils.getInstance().putString(context, "answererAvatar", list.get(position).getAvatar());
                        PreferencesUtils.getInstance().putString(context, "findAnswererChatId", list.get(position).getId());
                        String from = PreferencesUtils.getInstance().getString(context, "User", "");
                        String to = list.get(position).getTo();
                        PreferencesUtils.getInstance().putBoolean(context, from + "To" + to + "isNewChatGetMsg", true);
                        PreferencesUtils.getInstance().putBoolean(context, from + "To" + to + "isNewChat", false);
                        context.startActivity(new Intent(context, ChatActivity.class)
                                .putExtra("userId", list.get(position).getTo()));

                    } else {
                        // For a chat already in progress, writes the same preferences, except that
                        // isNewChatGetMsg is left untouched and only isNewChat is set to false.
                        String from = PreferencesUtils.getInstance().getString(context, "User", "");
                        String to = list.get(position).getTo();
                        PreferencesUtils.getInstance().putString(context, "chatType", "findAnswerer");
                        PreferencesUtils.getInstance().putString(context, "answererAvatar", list.get(position).getAvatar());
                        PreferencesUtils.getInstance().putString(context, "findAnswererChatId", list.get(position).getId());
                        PreferencesUtils.getInstance().putBoolean(context, from + "To" + to + "isNewChat", false);
                        context.startActivity(new Intent(context, ChatActivity.class)
                                .putExtra("userId", list.get(position).getTo()));
                    }


                } else {
                    // An ended chat that never began gets the toast about automatic closing and
                    // refund; an ended chat that had begun just reports that the consultation is
                    // over.
                    if (beginTime.substring(0, 10).equals("0001-01-01")) {
                        ToastUtils.show(context, "您好，您的问题超过2小时无应答，系统自动关闭该问题，费用会在三个工作日退到支付账户内。", 3000);

                    } else {
                        ToastUtils.show(context, "该咨询已结束", 3000);
                    }

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class HoldView extends RecyclerView.ViewHolder {
        private ImageView chatAvatar;
        private TextView chatNickname;
        private TextView chatStatus;
        private TextView chatCratetime;
        private TextView chatSkillsCategory;
        private TextView chatCarDesc;
        private TextView chatTheme;
        private LinearLayout viewLl;

        public HoldView(View itemView) {
            // Each row view is looked up once per holder, so later binds reuse these references
            // instead of searching the view tree again.
            super(itemView);
            chatAvatar = (ImageView) itemView.findViewById(R.id.chat_avatar);
            chatNickname = (TextView) itemView.findViewById(R.id.chat_nickname);
            chatStatus = (TextView) itemView.findViewById(R.id.chat_status);
            chatCratetime = (TextView) itemView.findViewById(R.id.chat_cratetime);
            chatSkillsCategory = (TextView) itemView.findViewById(R.id.chat_skills_category);
            chatCarDesc = (TextView) itemView.findViewById(R.id.chat_car_desc);
            chatTheme = (TextView) itemView.findViewById(R.id.chat_theme);
            viewLl = (LinearLayout) itemView.findViewById(R.id.view_ll);
        }
    }
}
