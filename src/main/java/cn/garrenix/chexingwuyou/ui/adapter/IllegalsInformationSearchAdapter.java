/*
 * Feeds a list widget with ArticleBean rows showing a picture, title and relative post date, and
 * opens ArticleWebViewActivity with the article's id, title, pic and desc on tap. getView recycles
 * rows by keeping a ButterKnife-bound ViewHolder in each row's tag and resetting every field on
 * each call. This is needed because a recycled row still carries the previous item's text, image,
 * split-line visibility and click listener.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.ArticleBean;
import cn.garrenix.chexingwuyou.ui.activity.ArticleWebViewActivity;
import cn.garrenix.chexingwuyou.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Desc:违法咨询搜索适配器
 * <p/>
 */
public class IllegalsInformationSearchAdapter extends BaseAdapter{
    private Context context;
    private List<ArticleBean> articleBeanList;

    public IllegalsInformationSearchAdapter(Context context, List<ArticleBean> articleBeanList) {
        this.context = context;
        this.articleBeanList = articleBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows; getItem and getView assume
        // a non-null list once getCount is positive.
        return articleBeanList == null ? 0 : articleBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return articleBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated without a parent and its holder is stored in the tag; a recycled
        // row reads that holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_illegals_information_search, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ArticleBean articleBean = articleBeanList.get(position);
        //替换时间显示
        String postTime = articleBean.getPosttime().substring(0, 10);
        String nowTime = DateUtils.getNowTimeStr();
        // Interval 0 gives 今天, 1 gives 昨天, and anything else shows the first ten characters of
        // posttime, which must be at least that long.
        long interval = DateUtils.getIntervalDays(postTime, nowTime);
        if (interval == 0) {
            viewHolder.articlePostTimeTv.setText("今天");
        } else if (interval == 1) {
            viewHolder.articlePostTimeTv.setText("昨天");
        } else {
            viewHolder.articlePostTimeTv.setText(postTime);
        }
        viewHolder.articleTitleTv.setText(articleBean.getTitle());
        // Glide loads the picture with both disk and memory caching turned off, so each bind
        // fetches it again; a failed load shows the placeholder.
        Glide.with(context)
                .load(articleBean.getPic())
                .diskCacheStrategy(DiskCacheStrategy.NONE) //不缓存到磁盘
                .skipMemoryCache(true) //不缓存到内存
                .error(R.mipmap.article_placeholder)
                .into(viewHolder.articleIconImg);
        // With more than one item, only the row at position 1 hides its split line and all other
        // rows show it; with zero or one item the line is hidden. For three items, rows 0 and 2
        // show the line and row 1 does not.
        if (articleBeanList.size() > 1) {
            if (position == 1) {
                viewHolder.splitView.setVisibility(View.GONE);
            } else {
                viewHolder.splitView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.splitView.setVisibility(View.GONE);
        }
        /**
         * 进入资讯详情
         */
        viewHolder.itemLl.setOnClickListener(new View.OnClickListener() {
            // The listener is replaced on every bind and captures the bean for this position, so a
            // recycled row opens the article it now shows.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", articleBean.getId());
                intent.putExtra("title", articleBean.getTitle());
                intent.putExtra("pic", articleBean.getPic());
                intent.putExtra("desc", articleBean.getDesc());
                intent.setClass(context, ArticleWebViewActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.article_icon_img)
        ImageView articleIconImg;
        @Bind(R.id.article_title_tv)
        TextView articleTitleTv;
        @Bind(R.id.article_post_time_tv)
        TextView articlePostTimeTv;
        @Bind(R.id.split_view)
        View splitView;
        @Bind(R.id.item_ll)
        LinearLayout itemLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
