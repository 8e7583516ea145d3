/*
 * Shows today's date, the plate restriction that RestrictionService reports for today, and a
 * calendar grid. It also shows a fixed notice with three highlighted figures. onCreate first
 * records a page view, then resolves three colours and asks the service for today's restriction
 * text and a list of restricted dates. It builds the CalendarAdapter only after limitDates,
 * inflater and the colours are set. Both back paths finish and return to the root via
 * ActivityUtils.exitToRoot.
 */
package cn.garrenix.chexingwuyou;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.garrenix.data.api.PageTracker;
import cn.garrenix.service.RestrictionService;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.DateUtils;

import java.util.Date;
import java.util.List;

public class WHXXActivity extends FragmentActivity implements NavigationBarListener{
	
	private TextView todayText;
	private TextView todayLimitText;
	private GridView calendarGrid;
	private TextView noticeText;
	
	LayoutInflater inflater;
	/**
	 * Colour values are resolved once in onCreate; these fields are assigned before the
	 * CalendarAdapter receives this activity.
	 */
	int redColor;
	int greenColor;
	int grayColor;
	
	List limitDates;
	
	@Override
	public void onNavigationBarReady(NavigationBarFragment navBarFragment) {
		navBarFragment.setTitle(R.string.whxx);
		navBarFragment.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment navBarFragment,
			Button button, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			finish();
			ActivityUtils.exitToRoot(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whxx);
		
		PageTracker tracker = new PageTracker(this);
		tracker.track("WHXX");
		
		todayText = (TextView) findViewById(R.id.whxx_today);
		todayLimitText = (TextView) findViewById(R.id.whxx_today_limit_number);
		calendarGrid = (GridView) findViewById(R.id.whxx_gridview);
		noticeText = (TextView) findViewById(R.id.whxx_text);
		
		Resources res = getResources();
		redColor = res.getColor(R.color.red);
		greenColor = res.getColor(R.color.green);
		grayColor = res.getColor(R.color.gray);
		
		RestrictionService service = new RestrictionService(this);
		Date today = new Date();
		
		todayText.setText(DateUtils.format(today, "yyyy年MM月dd日 EEEE"));
		String limitPlates = service.getTodayLimit(today);
		todayLimitText.setText(limitPlates);
		// Green only for the two exact phrases the service may return (no restriction or holiday);
		// any other text, including the plate numbers, is shown in red.
		if (limitPlates.equals("不限行")||limitPlates.equals("节假日")) {
			todayLimitText.setTextColor(greenColor);
		} else {
			todayLimitText.setTextColor(redColor);
		}
		limitDates = service.getLimitDates(today);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		// Created last so every field the adapter can reach through this activity already holds
		// its value.
		calendarGrid.setAdapter(new CalendarAdapter(this));
		
		int red = getResources().getColor(R.color.red);
		String fulltext = "贵阳市尾号限行时间为 7:00 至 20:00，违反规定处 200 元罚款，不扣分。";
		SpannableStringBuilder ssb = new SpannableStringBuilder(fulltext);
		// Each span starts just past a marker and stops at the next one. The markers "时间为 " and
		// "规定处 " are 4 chars and " 至 " is 3. In this text "时间为 " is at 7, so begin1 = 11 and end1
		// = 15, which highlights "7:00".
		int begin1 = fulltext.indexOf("时间为 ")+4;
		int end1 = fulltext.indexOf(" 至 ");
		ssb.setSpan(new ForegroundColorSpan(red), begin1, end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 

		// Skipping the 3-char " 至 " gives begin2 = 18, and "，违反" is at 23, so the span is "20:00".
		int begin2 = end1+3;
		int end2 = fulltext.indexOf("，违反");
		ssb.setSpan(new ForegroundColorSpan(red), begin2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 

		// "规定处 " is at 26, so begin3 = 30, and " 元罚" is at 33, which highlights "200".
		int begin3 = fulltext.indexOf("规定处 ")+4;
		int end3 = fulltext.indexOf(" 元罚");		
		ssb.setSpan(new ForegroundColorSpan(red), begin3, end3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		noticeText.setText(ssb);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        	// Unlike the other detail screens, the back key always unwinds to the root and never
        	// just closes this activity.
        	ActivityUtils.exitToRoot(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}
}
