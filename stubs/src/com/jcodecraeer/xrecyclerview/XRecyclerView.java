// Stand-in for XRecyclerView: a RecyclerView with header views, pull-down refresh and load-more at the end.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the refresh row and load-more footer as plain text rows whose height changes at once. The
 * library's header has an arrow and animated progress, and its footer has a progress animation.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 2;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headers = new ArrayList<>();
    private final TextView refreshView;
    private final TextView footerView;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshView = row(context);
        footerView = row(context);
    }

    private static TextView row(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    private static void setHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    private int threshold() {
        return Math.round(50 * getResources().getDisplayMetrics().density);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /** The library's choice of progress animation; this stand-in shows plain text instead. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The library's choice of progress animation; this stand-in shows plain text instead. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /** Ends a refresh or a load-more: the app calls it after both. */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
        setHeight(refreshView, 0);
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        footerView.setText(noMore ? "没有更多了" : "正在加载...");
        setHeight(footerView, noMore || loadingMore ? LayoutParams.WRAP_CONTENT : 0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean canPull = pullRefreshEnabled && loadingListener != null && !refreshing;
        int height = refreshView.getLayoutParams().height;
        if (lastY == -1) lastY = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                // only while the refresh row is on screen at the very top
                if (canPull && (height > 0 || dy > 0) && refreshView.getParent() != null && refreshView.getTop() >= 0) {
                    height = Math.max(0, height + (int) (dy / 2));
                    refreshView.setText(height > threshold() ? "释放立即刷新" : "下拉刷新");
                    setHeight(refreshView, height);
                    if (height > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (canPull && height > 0) {
                    if (height > threshold()) {
                        refreshing = true;
                        refreshView.setText("正在刷新...");
                        setHeight(refreshView, threshold());
                        loadingListener.onRefresh();
                    } else {
                        setHeight(refreshView, 0);
                    }
                }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingListener != null && loadingMoreEnabled
                && !loadingMore && !noMore && !refreshing) {
            // the last row before the footer, which has no height until loading starts
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            // Only linear and grid managers work here; the library also finds the last visible row
            // of a staggered grid.
            if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                loadingMore = true;
                updateFooter();
                loadingListener.onLoadMore();
            }
        }
    }

    /** Puts the refresh row and the header views before the given adapter's rows, the footer after. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Turns every range change into a full redraw, so no row animations play, unlike the
            // library's wrapper, which passes ranges on.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int heads() {
            return headers.size() + 1;
        }

        @Override
        public int getItemCount() {
            return heads() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position < heads()) return TYPE_HEADER + position - 1;
            if (position - heads() < adapter.getItemCount()) return adapter.getItemViewType(position - heads());
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == TYPE_REFRESH ? refreshView : viewType == TYPE_FOOTER ? footerView
                    : viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size() ? headers.get(viewType - TYPE_HEADER)
                    : null;
            if (view == null) return adapter.onCreateViewHolder(parent, viewType);
            return new ViewHolder(view) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= heads() && position - heads() < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position - heads());
            }
        }
    }
}
