/*
 * A ListView with a pull-down header and a trigger that fires when the list is scrolled to its
 * bottom. onScrollStateChanged stores the scroll state, and onScroll reads it to move refreshState
 * through 0, 1 and 2 as more of the header comes into view. onTouchEvent records finger positions,
 * stretches the header in state 2, and on release in state 1 or 2 starts a HeaderResetThread.
 * Calling setSelection(1) after init and after setAdapter keeps the header scrolled just above the
 * top until the user pulls.
 */
package cn.garrenix.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener
{
	//下拉拖动头信息
	LinearLayout headerView;
	TextView headerText;
	TextView lastUpdateText;
	ImageView pullDownArrow;
	ImageView releaseUpArrow;
	ProgressBar progressBar;
	/**
	 * Measured once in init through measureView; onScroll compares the header's bottom edge
	 * against it to tell a partly visible header from a fully visible one.
	 */
	int headerHeight;
	/**
	 * Baseline for the header stretch; it is reset to moveY on entering state 2, so the stretch
	 * starts at zero from that point.
	 */
	float downY = 0;
	float moveY = 0;
	/**
	 * State 2 is only entered from onScroll while touch-scrolling with the whole header visible;
	 * ACTION_UP in state 1 or 2 starts the reset thread.
	 */
	int refreshState = 0 /** 0下拉还未完成 1显示刷新 2松手刷新*/;
	Handler handler;
	
	int scrollState;
	LinearLayout footerView;
	
	/**
	 * 是否允许加载更多
	 */
	boolean loadMoreEnabled = true;
	
	/**
	 * 刷新时间的格式
	 */
	SimpleDateFormat dateFormat;
	
	/**
	 * 数据源
	 */
	List items;
	
	/**
	 * 监听器
	 */
	OnRefreshListener onRefreshListener;

	public RefreshListView(Context context)
	{
		this(context, null);
	}


	public RefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		handler = new RefreshHandler(this);
		init(context);
	}
	
	/**
	 * 测量view的尺寸
	 */
	private void measureView(View child)
	{
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null)
		{
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A zero parent spec and zero padding let MATCH_PARENT or WRAP_CONTENT widths measure
		// without a parent limit, since the header is not laid out yet.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		if (lpHeight > 0)
		{
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		}
		else
		{
			// Without a fixed positive height, UNSPECIFIED lets the header report its natural
			// height.
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	void init(Context context)
	{
		//初始化下拉刷新相关
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.header_refresh_list, null);
		addHeaderView(headerView);
		// ListView's view lookup also searches registered header views, so these ids resolve
		// inside the inflated header.
		headerText = (TextView) findViewById(R.id.header_refresh_list_text);
		lastUpdateText = (TextView) findViewById(R.id.header_refresh_list_last_update);
		pullDownArrow = (ImageView) findViewById(R.id.header_refresh_list_pull_down);
		releaseUpArrow = (ImageView) findViewById(R.id.header_refresh_list_release_up);
		progressBar = (ProgressBar) findViewById(R.id.header_refresh_list_progressbar);

		//初始化上拉加载更多相关
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.footer_list, null);
		
		// Position 0 is the header, so selecting 1 starts the list with the header hidden above
		// the top.
		setSelection(1);
		setOnScrollListener(this);
		
		// Measuring here, before any layout pass, is what makes headerHeight available to the
		// first onScroll.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		lastUpdateText.setText("上次刷新于:" + dateFormat.format(new Date()));
	}
	
	@Override
	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter);
		// A new adapter resets the list to position 0, which would show the header, so position 1
		// is reselected.
		setSelection(1);
	}
	
	/**
	 * 根据滑动位置更新下拉状态，滑到底部时加载更多
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		//处理头
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && firstVisibleItem == 0 && headerView.getBottom() >= 0 && headerView.getBottom() < headerHeight)
		{
			// The header is partly showing during a drag, so an idle state becomes "pulling".
			if (refreshState == 0)
				refreshState = 1;
		}else if (scrollState == SCROLL_STATE_TOUCH_SCROLL && firstVisibleItem == 0 && headerView.getBottom() >= headerHeight)
		{
			if (refreshState == 1 || refreshState == 0)
			{
				refreshState = 2;
				// Resetting downY makes the padding stretch in onTouchEvent start from zero once
				// the header is fully out.
				downY = moveY;
				
				headerText.setText("松手刷新");
				pullDownArrow.setVisibility(View.GONE);
				releaseUpArrow.setVisibility(View.VISIBLE);
			}
		}else if (scrollState == SCROLL_STATE_TOUCH_SCROLL && firstVisibleItem != 0)
		{
			if (refreshState == 1)
				refreshState = 0;
		}else if (scrollState == SCROLL_STATE_FLING && firstVisibleItem == 0 && refreshState == 0)
		{
			// A fling that reaches the top without a pull snaps back to position 1, keeping the
			// header hidden.
			setSelection(1);
		}
		
		
		//处理上拉
		int lastVisiblePosition = getLastVisiblePosition();
		//列表至少有20条记录且已滑到底部时
		if (lastVisiblePosition >= 19 && ++lastVisiblePosition == totalItemCount && loadMoreEnabled)
		{
			// Reached when the last visible index plus one equals totalItemCount and that index is
			// at least 19. For example, index 19 with 20 items gives 20 == 20. A new LoadMoreTask
			// is created on every onScroll call where this holds.
			LoadMoreTask task = new LoadMoreTask(this);
			task.execute("");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Saved because onScroll receives no scroll state of its own.
		this.scrollState = scrollState;
	}
	

	/**
	 * 处理触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				// Starting Y for the gesture; onScroll may later move it to the point where the
				// header became fully visible.
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (refreshState == 2 || refreshState == 1)
				{
					// Releasing in state 0 does nothing extra; only a pull that showed the header
					// starts the reset.
					HeaderResetThread resetThread = new HeaderResetThread(this);
					resetThread.start();
					break;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				moveY = ev.getY();
				// In state 2 the header's top padding grows by a third of the finger travel. For
				// example, 90 px below downY gives 30 px of padding.
				if (refreshState == 2)
					headerView.setPadding(headerView.getPaddingLeft(), (int) ((moveY - downY) / 3), headerView.getPaddingRight(), headerView.getPaddingBottom());
				break;
			default:
				break;
		}
		// Always delegating keeps the normal ListView scrolling working under the pull handling.
		return super.onTouchEvent(ev);
	}
	
	/**
	 * 设置刷新监听器
	 */
	public void setOnRefreshListener(OnRefreshListener onRefreshListener)
	{
		this.onRefreshListener = onRefreshListener;
	}
}
