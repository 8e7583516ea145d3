/*
 * Shows fast-chat requests in a RecyclerView, one item_chat_list row per ChatListBean, with
 * avatar, nickname, a fixed "待回复" status, theme and creation date. Tapping a row whose sender is
 * non-empty looks up a local GreenDao record for that chat id and the current user's serial, and
 * inserts one if none exists. It then writes the chat's details to preferences and opens
 * ChatActivity addressed to the sender. Each lookup opens its own GreenDaoManager and closes it
 * before the chat starts.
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
import cn.garrenix.chexingwuyou.bean.FastChatSaveMessageBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.FastChatSaveMessageBeanDao;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FastChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<ChatListBean> list = new ArrayList<>();
    private Context context;
    private BecomeAnswererSkillsAdapter skillsAdapter;
    private List<BecomeAnswererSkillBean> becomeAnswererSkillBeen = new ArrayList<>();

    /**
     * The list is kept by reference and must be non-null, because getItemCount calls size on it
     * without a check.
     */
    public FastChatListAdapter(List<ChatListBean> list, Context context){
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the RecyclerView's layout
        // params; the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_list,parent,false);
        HoldView holdView = new HoldView(view);
        return holdView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Unlike the expert list, caching is left at Glide's defaults, and the default avatar
        // shows both while loading and on error.
        Glide.with(context)
                .load((list.get(position).getAvatar()))
                .placeholder(R.mipmap.avatar_default)
                .error(R.mipmap.avatar_default)
                .into(((HoldView) holder).chatAvatar);
        ((HoldView) holder).chatNickname.setText(list.get(position).getNickName());
        // Only the first ten characters of createtime are shown. A shorter or null value throws
        // here, and the exception is caught, so the status and theme set before it stay. The date
        // text keeps whatever it held, which on a recycled holder is the previous row's date.
        try {
            ((HoldView) holder).chatStatus.setText("待回复");
            ((HoldView) holder).chatTheme.setText(list.get(position).getTheme());
            ((HoldView) holder).chatCratetime.setText(list.get(position).getCreatetime().substring(0,10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((HoldView)holder).viewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose sender is empty ignore taps.
                if (!list.get(position).getFrom().isEmpty()){
                    try {
                        String serial = PreferencesUtils.getInstance().getString(context, "Serial");
                        GreenDaoManager greenDaoManager = new GreenDaoManager();
                        FastChatSaveMessageBeanDao fastChatSaveMessageBeanDao = greenDaoManager.getSession().getFastChatSaveMessageBeanDao();
                        // unique returns null when no record matches this chat id and user serial,
                        // and throws if more than one does; that exception ends in the catch
                        // below.
                        FastChatSaveMessageBean fastChatSaveMessageBean = fastChatSaveMessageBeanDao.queryBuilder()
                                .where(FastChatSaveMessageBeanDao.Properties.FastChatId.eq(list.get(position).getId()),
                                        FastChatSaveMessageBeanDao.Properties.Serial.eq(serial))
                                .build()
                                .unique();
                        // A record is inserted only on the first open of a chat; an existing
                        // record is left unchanged.
                        if (fastChatSaveMessageBean == null) {//插入
                            KLog.i("插入");
                            // A null key lets GreenDao assign the id on insert.
                            FastChatSaveMessageBean fastChatSaveMessageBeans = new FastChatSaveMessageBean(null, list.get(position).getId(),
                                    serial, list.get(position).getTitle(), false);
                            fastChatSaveMessageBeanDao.insert(fastChatSaveMessageBeans);
                        } else {
                            KLog.i("更新");
                        }
                        // The manager is closed before preferences are written and the chat opens,
                        // so each tap opens and closes its own session.
                        greenDaoManager.close();
                        PreferencesUtils.getInstance().putString(context,"chatType","fastChat");
                        PreferencesUtils.getInstance().putString(context,"answererAvatar",list.get(position).getAvatar());
                        PreferencesUtils.getInstance().putString(context,"answererID",list.get(position).getFrom());
                        PreferencesUtils.getInstance().putString(context,"fastChatId",list.get(position).getId());
                        PreferencesUtils.getInstance().putString(context,"fastChatTitle",list.get(position).getTitle());
                        String from = PreferencesUtils.getInstance().getString(context, "User", "");
                        String to = list.get(position).getFrom();
                        // With user "A" and sender "B", these write "AToBisNewChat" as false and
                        // "AToBisNewFastChat" as true, so the chat opens as a fast chat rather
                        // than a new ordinary chat.
                        PreferencesUtils.getInstance().putBoolean(context,from + "To" + to + "isNewChat",false);//是否新聊天
                        PreferencesUtils.getInstance().putBoolean(context,from + "To" + to + "isNewFastChat",true);//是否新快速聊天
                        context.startActivity(new Intent(context,ChatActivity.class).putExtra("userId",list.get(position).getFrom()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each holder looks up its row's views once, so binding a recycled row does no id searches.
     */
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
            super(itemView);
            chatAvatar = (ImageView) itemView.findViewById(R.id.chat_avatar);
            chatNickname = (TextView) itemView.findViewById(R.id.chat_nickname);
            chatStatus = (TextView) itemView.findViewById(R.id.chat_status);
            chatCratetime = (TextView) itemView.findViewById(R.id.chat_cratetime);
            chatSkillsCategory = (TextView) itemView.findViewById(R.id.chat_skills_category);
            chatCarDesc = (TextView) itemView.findViewById(R.id.chat_car_desc);
            chatTheme = (TextView) itemView.findViewById(R.id.chat_theme);
            viewLl = (LinearLayout)itemView.findViewById(R.id.view_ll);

        }

    }
}
