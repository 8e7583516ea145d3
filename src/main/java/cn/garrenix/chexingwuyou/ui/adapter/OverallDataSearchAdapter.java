/*
 * Lists stored search entries, each with its text and a delete icon. Tapping the text passes the
 * entry's content to the OverallDataSearchViewInterface given to the constructor. Tapping the icon
 * deletes the entry through the GreenDao SearchDataBeanDao and removes it from the shared list. It
 * then calls notifyDataSetChanged, so the ListView redraws with one row fewer. Rows are recycled
 * through a ViewHolder kept in the view tag, and getCount treats a null list as empty.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.SearchDataBean;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.SearchDataBeanDao;

import java.util.List;

public class OverallDataSearchAdapter extends BaseAdapter {

    private Context context;
    private List<SearchDataBean> searchDataBeanList;
    private OverallDataSearchViewInterface overallDataSearchViewInterface;

    public OverallDataSearchAdapter(Context context, List<SearchDataBean> searchDataBeanList, OverallDataSearchViewInterface overallDataSearchViewInterface) {
        this.context = context;
        this.searchDataBeanList = searchDataBeanList;
        this.overallDataSearchViewInterface = overallDataSearchViewInterface;
    }

    @Override
    public int getCount() {
        return searchDataBeanList==null ? 0 : searchDataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchDataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_overall_data_search, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        final SearchDataBean searchDataBean = searchDataBeanList.get(position);
        viewHolder.searchContentTv.setText(searchDataBean.getSearchContent());
        // Both listeners are replaced on every call and capture the final searchDataBean. A
        // recycled row therefore acts on the entry it currently shows, not the one it was first
        // built for.
        viewHolder.deleteSearchContentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new GreenDaoManager is made on each tap, and the database delete runs before
                // the in-memory list changes.
                GreenDaoManager greenDaoManager = new GreenDaoManager();
                SearchDataBeanDao searchDataBeanDao = greenDaoManager.getSession().getSearchDataBeanDao();
                searchDataBeanDao.delete(searchDataBean);
                // List.remove(Object) drops the first element equal to this entry. The list is the
                // caller's own instance, so the caller sees the removal too.
                searchDataBeanList.remove(searchDataBean);
                notifyDataSetChanged();
            }
        });
        viewHolder.searchContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored text is passed on; the implementer decides what to do with it.
                overallDataSearchViewInterface.searchContentViewOnClickListener(searchDataBean.getSearchContent());
            }
        });
        return convertView;
    }

    /**
     * Implemented by whoever owns this list, so it can react when a history entry's text is
     * tapped.
     */
    public interface OverallDataSearchViewInterface{
        public void searchContentViewOnClickListener(String searchContent);
    }

    static class ViewHolder {
        @Bind(R.id.search_content_tv)
        TextView searchContentTv;
        @Bind(R.id.delete_search_content_img)
        ImageView deleteSearchContentImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
