package cn.garrenix.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.garrenix.model.Information;
import cn.garrenix.widget.OnRefreshListener;

import java.util.List;

/** 载入资讯列表：第一页替换列表并重设头条，之后的页接在后面 */
class ListLoadTask extends AsyncTask<Integer, Void, List<Information>> {
	private final ZXSHFragment fragment;

	ListLoadTask(ZXSHFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		fragment.progressLayout.setVisibility(View.VISIBLE);
		fragment.reloadButton.setVisibility(View.GONE);
	}

	@Override
	protected List<Information> doInBackground(Integer... params) {
		try {
			return fragment.dataStore.loadPage(params[0], params[1]);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<Information> list) {
		fragment.progressLayout.setVisibility(View.GONE);
		if (list == null) {
			fragment.reloadButton.setVisibility(View.VISIBLE);
			return;
		}
		fragment.items = list;
		fragment.bindHeader();
	}
}

/** 载入头条图片作为按钮背景 */
class HeaderImageTask extends AsyncTask<String, Void, Bitmap> {
	private final ZXSHFragment fragment;
	private final Button headerImage;

	HeaderImageTask(ZXSHFragment fragment, Button headerImage) {
		this.fragment = fragment;
		this.headerImage = headerImage;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return fragment.dataStore.loadImage(params[0]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null && fragment.getActivity() != null) {
			headerImage.setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), bitmap));
		}
	}
}

class ReloadClickListener implements View.OnClickListener {
	private final ZXSHFragment fragment;

	ReloadClickListener(ZXSHFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.currentPage = 1;
		fragment.loadTask = new ListLoadTask(fragment);
		fragment.loadTask.execute(fragment.pageStep, fragment.currentPage);
	}
}

/** 列表项点击：打开资讯（列表的头视图不是资讯） */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final ZXSHFragment fragment;

	ItemClickListener(ZXSHFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Information) {
			fragment.listener.openInformation((Information) item);
		}
	}
}

class HeaderClickListener implements View.OnClickListener {
	private final ZXSHFragment fragment;

	HeaderClickListener(ZXSHFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Information) {
			fragment.listener.openInformation((Information) v.getTag());
		}
	}
}

/** 下拉刷新重新载入第一页；滑到底部时在后台取下一页 */
class RefreshListener implements OnRefreshListener {
	private final ZXSHFragment fragment;

	RefreshListener(ZXSHFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.currentPage = 1;
		fragment.loadTask = new ListLoadTask(fragment);
		fragment.loadTask.execute(fragment.pageStep, fragment.currentPage);
	}

	@Override
	public List onLoadMore() {
		try {
			List<Information> more = fragment.dataStore.loadPage(fragment.pageStep, fragment.currentPage + 1);
			if (!more.isEmpty()) {
				fragment.currentPage++;
			}
			return more;
		} catch (Exception e) {
			return null;
		}
	}
}
