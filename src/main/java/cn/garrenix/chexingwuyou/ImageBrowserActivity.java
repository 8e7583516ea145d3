/*
 * Shows a full-screen, swipeable gallery of images passed in the intent extras, with one dot per
 * image and the chosen image shown first. For each of "number" images it builds a black page
 * holding a ZoomImageView and a centred spinner, tagged "image"+i and "progress"+i, and starts an
 * ImageLoadTask with that index. After the pager is set, it moves to the starting "index", starts
 * a PreloadTask for it and records that index in loadedPositions. The name and URL lists, page
 * layouts and the InformationStore stay in package-visible fields for the tasks, adapter and
 * listener.
 */
package cn.garrenix.chexingwuyou;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.garrenix.service.InformationStore;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.widget.browser.HackyViewPager;
import cn.garrenix.widget.browser.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

/*********************************************************************
 * 浏览图片
 * 
 *********************************************************************/
public class ImageBrowserActivity extends FragmentActivity {

	/** index列表存储已加载状态 */
	List loadedPositions = new ArrayList();
	List pendingPositions = new ArrayList();

	/** 页面容器 */
	private HackyViewPager viewPager;

	/** 页面显示圆点的节点 */
	private ViewGroup indicatorContainer;

	/** 用于容纳各图片页面 */
	ArrayList pageLayouts;

	ArrayList smallImageNames;
	ArrayList smallImageUrls;
	ArrayList bigImageNames;
	ArrayList bigImageUrls;

	/** 定义显示页面的圆点 */
	ImageView[] indicators;

	InformationStore imageCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browser);

		// 初始化页面容器及圆点的节点
		viewPager = (HackyViewPager) findViewById(R.id.image_browser_pages);
		indicatorContainer = (ViewGroup) findViewById(R.id.image_browser_points);

		// The caller must supply the four string lists and the two ints; a missing int key reads
		// as 0, so a missing "number" builds no pages.
		Bundle bundle = this.getIntent().getExtras();
		smallImageNames = bundle.getStringArrayList("small_images_name");
		smallImageUrls = bundle.getStringArrayList("small_images_url");
		bigImageNames = bundle.getStringArrayList("big_images_name");
		bigImageUrls = bundle.getStringArrayList("big_images_url");
		int number = bundle.getInt("number");
		int index = bundle.getInt("index");

		imageCache = new InformationStore();
		pageLayouts = new ArrayList();
		for (int i = 0; i < number; i++) {
			RelativeLayout page = new RelativeLayout(this);
			page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			page.setBackgroundColor(Color.BLACK);

			ZoomImageView imageView = new ZoomImageView(this);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// The per-index tags, such as "image0" and "progress0", give each page's image and
			// spinner a distinct key; an ImageLoadTask with the matching index starts for every
			// page at once, not only the visible one.
			imageView.setTag("image" + i);
			new ImageLoadTask(ImageBrowserActivity.this).execute(i);

			// An inverse-style spinner centred on the page, covering the image area until it is
			// removed or hidden.
			ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleInverse);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			progressBar.setLayoutParams(layoutParams);
			progressBar.setTag("progress" + i);

			page.addView(imageView);
			page.addView(progressBar);
			pageLayouts.add(page);
		}

		indicators = new ImageView[number];
		for (int i = 0; i < number; i++) {
			ImageView imageView = new ImageView(this);
			// Dots are 18x18 raw pixels with 5 px side margins.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(18, 18);
			layoutParams.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(layoutParams);
			indicators[i] = imageView;
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.guide_indicator_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.guide_indicator2);
			}
			indicatorContainer.addView(indicators[i]);
		}

		viewPager.setAdapter(new ImagePagerAdapter(this));
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
		// Called after setAdapter, so the pager already has its pages when it jumps to the
		// starting index.
		viewPager.setCurrentItem(index);
		new PreloadTask(ImageBrowserActivity.this).execute(index);
		// The starting index is marked as loaded only after its PreloadTask has been started.
		loadedPositions.add(index);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes the gallery and plays the image close animation; returning true consumes
			// the key.
			ImageBrowserActivity.this.finish();
			ActivityUtils.imageCloseTransition(ImageBrowserActivity.this);
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
}
