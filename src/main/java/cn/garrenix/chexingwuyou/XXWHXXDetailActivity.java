/*
 * Shows the restriction text for a plate for today and tomorrow, a grid backed by that plate's
 * violations, and a rule notice with its key figures in red. onCreate reads the "hphm" extra and
 * asks one RestrictionService for both days' text and the violation list. It stores the violations
 * and inflater before the grid adapter is built from this activity. The back bar button and the
 * hardware back key share one exit path, which picks returnToRoot or returnToPrevious from the
 * "root" extra.
 */
package cn.garrenix.chexingwuyou;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.garrenix.service.RestrictionService;
import cn.garrenix.data.api.PageTracker;
import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.DateUtils;

import java.util.Date;
import java.util.List;

public class XXWHXXDetailActivity extends FragmentActivity implements NavigationBarListener {
	
	private TextView todayText;
	private TextView todayRemindText;
	private TextView tomorrowRemindText;

	private GridView gridView;
	private TextView infoText;

	/**
	 * Raw list of violations for the plate on today's date, filled in onCreate before the grid
	 * adapter is created.
	 */
	List violations;
	
	LayoutInflater inflater;
	
	/**
	 * Colour values resolved once from resources in onCreate and used to tint the two day texts.
	 */
	int redColor;
	int greenColor;
	int grayColor;

	@Override
	public void onNavigationBarReady(NavigationBarFragment bar) {
		bar.setTitle(R.string.whxx);
		bar.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment bar, Button button, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			// Needs the launching intent to carry extras. A missing "root" flag reads as false, so
			// the activity returns to the previous screen instead of the root.
			boolean root = this.getIntent().getExtras().getBoolean("root");
			this.finish();
			if (root) ActivityUtils.returnToRoot(this);
			else ActivityUtils.returnToPrevious(this);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_personal_whxx);
		
		new PageTracker(this).track("WHXX");
		this.todayText = (TextView) this.findViewById(R.id.personal_whxx_today);
		this.todayRemindText = (TextView) this.findViewById(R.id.personal_whxx_today_remind);
		this.tomorrowRemindText = (TextView) this.findViewById(R.id.personal_whxx_tomorrow_remind);

		this.gridView = (GridView) this.findViewById(R.id.personal_whxx_gridview);
		this.infoText = (TextView) this.findViewById(R.id.personal_whxx_text);

		Resources res = this.getResources();
		this.redColor = res.getColor(R.color.red);
		this.greenColor = res.getColor(R.color.green);
		this.grayColor = res.getColor(R.color.gray);
		
		RestrictionService rs = new RestrictionService(this);
		String hphm = this.getIntent().getExtras().getString("hphm");
		
		Date today = new Date();
		// The pattern gives year, month and day followed by the full weekday name in the default
		// locale.
		this.todayText.setText(DateUtils.format(today, "yyyy年MM月dd日 EEEE"));
		
		String todayRemind = rs.getRestriction(hphm, today);
		this.todayRemindText.setText(todayRemind);
		// Only an exact match of "限行" turns the text red; any other returned text, an empty string
		// included, shows green, and a null result throws at equals.
		if (todayRemind.equals("限行")) {
			this.todayRemindText.setTextColor(redColor);
		} else {
			this.todayRemindText.setTextColor(greenColor);
		}
		
		// Tomorrow is today plus one day, checked with the same red/green rule.
		String tomorrowRemind = rs.getRestriction(hphm, DateUtils.addDays(today, 1));
		this.tomorrowRemindText.setText(tomorrowRemind);
		if (tomorrowRemind.equals("限行")) {
			this.tomorrowRemindText.setTextColor(redColor);
		} else {
			this.tomorrowRemindText.setTextColor(greenColor);
		}
		
		violations = rs.getViolations(hphm, today);
		
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Built after violations and inflater are assigned, since the adapter receives this
		// activity.
		gridView.setAdapter(new WHXXGridAdapter(this));
		
		int red = this.getResources().getColor(R.color.red);
		String info = "贵阳市尾号限行时间为 7:00 至 20:00，违反规定处 200 元罚款，不扣分。";
		
		// Highlight the start time, end time and fine amount
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(info);
		// Each span starts just past a marker and ends at the next one: "时间为 " is four characters,
		// so +4 lands on "7:00" and the end stops before " 至 ". Likewise +3 past " 至 " covers
		// "20:00", and +4 past "规定处 " covers "200". Editing the sentence so that a marker no
		// longer appears makes indexOf return -1 and the range invalid.
		spannableBuilder.setSpan(new ForegroundColorSpan(red), info.indexOf("时间为 ") + 4, info.indexOf(" 至 "), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableBuilder.setSpan(new ForegroundColorSpan(red), info.indexOf(" 至 ") + 3, info.indexOf("，违反"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableBuilder.setSpan(new ForegroundColorSpan(red), info.indexOf("规定处 ") + 4, info.indexOf(" 元罚"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
		this.infoText.setText(spannableBuilder);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same exit path as the back bar button.
			boolean root = this.getIntent().getExtras().getBoolean("root");
			this.finish();
			if (root) ActivityUtils.returnToRoot(this);
			else ActivityUtils.returnToPrevious(this);
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

}
