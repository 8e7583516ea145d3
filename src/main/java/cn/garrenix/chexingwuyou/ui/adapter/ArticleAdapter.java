/*
 * Feeds a RecyclerView of article cards from a list of ArticleBean. onCreateViewHolder inflates
 * the adapter_article row into a HoldView, and onBindViewHolder fills the title, hit count, a
 * relative post date and a picture loaded with Glide. Tapping a row's view_ll container opens
 * ArticleWebViewActivity for that article. The list is the caller's own instance, read by position
 * on every bind and every click.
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
import cn.garrenix.chexingwuyou.bean.ArticleBean;
import cn.garrenix.chexingwuyou.ui.activity.ArticleWebViewActivity;
import cn.garrenix.chexingwuyou.utils.DateUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * This starting list is replaced by the constructor argument, so the adapter reads the
     * caller's list by reference and the caller must call a RecyclerView notify method after
     * changing it.
     */
    private List<ArticleBean> list = new ArrayList<>();

    public ArticleAdapter(List<ArticleBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row take its layout params from the
        // RecyclerView, which attaches the view itself.
        View      view         = LayoutInflater.from(context).inflate(R.layout.adapter_article, parent, false);
        RecyclerView.ViewHolder holdView = new HoldView(view);
        return holdView;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Keeps only the first ten characters, the date part of a timestamp shaped like
        // yyyy-MM-ddTHH:mm:ss; posttime must be non-null and at least ten characters long, or this
        // throws.
        String posttime = list.get(position).getPosttime().substring(0,10);
        String nowTimeStr = DateUtils.getNowTimeStr();
        long intervalDays = DateUtils.getIntervalDays(posttime, nowTimeStr);
        // An interval of 0 shows "今天" (today), 1 shows "昨天" (yesterday), and any other value shows
        // the yyyy-MM-dd string itself.
        if (intervalDays == 0) {
            ((HoldView) holder).create_time.setText("今天");
        }else if(intervalDays == 1){
            ((HoldView) holder).create_time.setText("昨天");
        }else{
            ((HoldView) holder).create_time.setText(posttime);
        }
        ((HoldView) holder).articleTitle.setText(list.get(position).getTitle());
        ((HoldView) holder).read_amount.setText("阅读量:"+list.get(position).getHits());
        // An empty pic shows only the placeholder; a value containing "://" loads as a full URL;
        // anything else is treated as a path and appended to a fixed host. pic must be non-null.
        if (list.get(position).getPic().isEmpty()){
            Glide.with(context).load(R.mipmap.article_placeholder).into(((HoldView) holder).articlePic);
        } else if(list.get(position).getPic().contains("://")){
            Glide.with(context).load(list.get(position).getPic()).placeholder(R.mipmap.article_placeholder).error(R.mipmap.article_placeholder).into(((HoldView) holder).articlePic);
        } else {
            Glide.with(context).load("http://www.demo-host.example"+list.get(position).getPic()).placeholder(R.mipmap.article_placeholder).error(R.mipmap.article_placeholder).into(((HoldView) holder).articlePic);
        }
        ((HoldView) holder).viewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads list.get(position) at click time, using the position captured
                // when this row was bound.
                Intent intent = new Intent();
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("pic", list.get(position).getPic());
                intent.putExtra("desc", list.get(position).getDesc());
                // No new-task flag is set, so context must be an Activity for startActivity to
                // work.
                intent.setClass(context, ArticleWebViewActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the row's child views so binding doesn't repeat findViewById; viewLl is the tappable
     * container.
     */
    private class HoldView extends RecyclerView.ViewHolder {
        private TextView articleTitle;
        private ImageView articlePic;
        private LinearLayout viewLl;
        private TextView read_amount;
        private TextView create_time;

        public HoldView(View itemView) {
            super(itemView);
            articleTitle = (TextView) itemView.findViewById(R.id.article_title);
            articlePic = (ImageView) itemView.findViewById(R.id.article_pic);
            viewLl = (LinearLayout) itemView.findViewById(R.id.view_ll);
            read_amount = (TextView) itemView.findViewById(R.id.read_amount);
            create_time = (TextView) itemView.findViewById(R.id.create_time);
        }
    }
}
