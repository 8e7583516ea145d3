/*
 * Shows a pull-to-refresh news list with a full-width header for one headline item.
 * onActivityCreated builds the header at a 8:5 ratio of the screen width, adds it before any
 * adapter is set, wires the reload, item, header and refresh listeners, then starts a ListLoadTask
 * for the first page. bindHeader must run after items is filled. It moves the first item whose
 * title starts with the headline prefix into the header, loads that item's image asynchronously
 * and installs a new adapter. onDestroy cancels a pending load.
 */
package cn.garrenix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrenix.adapter.InformationAdapter;
import cn.garrenix.chexingwuyou.R;
import cn.garrenix.model.Information;
import cn.garrenix.service.InformationStore;
import cn.garrenix.util.ScreenUtil;
import cn.garrenix.widget.RefreshListView;

import java.util.List;

public class ZXSHFragment extends Fragment {
	ZXSHInterface listener;
	private RefreshListView listView;
	LinearLayout progressLayout;
	Button reloadButton;
	
	/**
	 * Set in onAttach and used for the header inflater and the adapter context.
	 */
	private Activity activity;
	
	private View headerView;
	private Button headerImage;
	private TextView headerTitle;

	ListLoadTask loadTask;
	InformationStore dataStore;
	/**
	 * Paging starts at page 1 with a step of 1. Both values are handed to ListLoadTask.
	 */
	int currentPage = 1;
	int pageStep = 1;

	/**
	 * A raw list whose elements are cast to Information in bindHeader. It must be set before
	 * bindHeader runs.
	 */
	List items;
	InformationAdapter adapter;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View view = this.getView();
		listView = (RefreshListView) view.findViewById(R.id.zxsh_list);
		progressLayout = (LinearLayout) view.findViewById(R.id.zxsh_progress_linear);
		reloadButton = (Button) view.findViewById(R.id.zxsh_reload);

		headerView = activity.getLayoutInflater().inflate(R.layout.header_information_list,
				null);
		this.headerImage = (Button) headerView
				.findViewById(R.id.header_information_image);
		this.headerTitle = (TextView) headerView
				.findViewById(R.id.header_information_title);

		int screenWidth = ScreenUtil.getScreenWidth(activity);
		// Integer division happens first. For example, width 720 gives 720 / 8 = 90 and 90 * 5 =
		// 450, while width 725 also gives 450 because the remainder is dropped.
		int picHeight = screenWidth / 8 * 5;

		headerImage
				.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
						picHeight));

		headerView.setLayoutParams(new AbsListView.LayoutParams(screenWidth, picHeight));

		// On older platform versions a header can only be added before setAdapter, which is why it
		// is added here before bindHeader installs the adapter.
		listView.addHeaderView(headerView);

		reloadButton.setOnClickListener(new ReloadClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		headerImage.setOnClickListener(new HeaderClickListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));

		this.dataStore = new InformationStore();
		this.loadTask = new ListLoadTask(this);
		// The arguments are passed in the order pageStep, currentPage.
		this.loadTask.execute(this.pageStep, this.currentPage);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		listener = (ZXSHInterface) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_zxsh, container, false);
	}
	
	// the first headline item is shown in the list header; without one the header collapses
	final void bindHeader() {
		Information headline = null;
		int headlineIndex = -1;
		// Only the first item whose title starts with the prefix becomes the headline.
		for (int i = 0; i < items.size(); i++) {
			Information target = (Information) items.get(i);
			if (target.getTitle().startsWith("头条：")) {
				headline = target;
				headlineIndex = i;
				break;
			}
		}

		// With no headline, the title, image and header view are all set to zero size, so the
		// header takes no space in the list.
		if (headline == null || headlineIndex == -1) {
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(0, 0);
			p.setMargins(0, 0, 0, 0);
			headerTitle.setLayoutParams(p);

			headerImage.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));

			headerView.setLayoutParams(new AbsListView.LayoutParams(0, 0));
		} else {
			HeaderImageTask imageTask = new HeaderImageTask(this,
					headerImage);
			imageTask.execute(headline.getImageUrl());
			
			this.headerTitle.setText(headline.getTitle());
			// The index is an int, so this removes by position. That takes the headline out of the
			// list rows so it appears only in the header.
			this.items.remove(headlineIndex);
			
			// The headline is stored on the button so HeaderClickListener can read it.
			this.headerImage.setTag(headline);
		}

		// A fresh adapter is built on every call, from the possibly shortened items list.
		this.adapter = new InformationAdapter(this.activity, this.items);
		this.listView.setAdapter(this.adapter);

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.loadTask != null) {
			// Passing true allows the running load to be interrupted.
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
	}
}
