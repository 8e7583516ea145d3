/*
 * Shows the "more" screen with five tappable rows: personal, about, feedback, share and update.
 * All five rows share one MoreClickListener that holds this fragment, so a click is handled by
 * that listener rather than by the fragment itself. The host activity is kept as a MoreInterface
 * listener, and attach fails with ClassCastException if the host does not implement it.
 */
package cn.garrenix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.garrenix.chexingwuyou.R;

public class MoreFragment extends Fragment {
	/**
	 * The host interface set in onAttach. The local listener in onActivityCreated shadows this
	 * field without changing it.
	 */
	MoreInterface listener;
	
	private LinearLayout personalLayout, aboutLayout, feedbackLayout,
	shareLayout, updateLayout;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
			listener = (MoreInterface) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_more, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View view = this.getView();
		this.personalLayout = (LinearLayout) view
				.findViewById(R.id.more_personal);
		this.aboutLayout = (LinearLayout) view.findViewById(R.id.more_about);

		this.feedbackLayout = (LinearLayout) view
				.findViewById(R.id.more_feedback);
		this.shareLayout = (LinearLayout) view.findViewById(R.id.more_share);
		this.updateLayout = (LinearLayout) view.findViewById(R.id.more_update);

		// One instance serves every row and receives the clicked view.
		MoreClickListener listener = new MoreClickListener(this);

		this.personalLayout.setOnClickListener(listener);
		this.aboutLayout.setOnClickListener(listener);
		this.feedbackLayout.setOnClickListener(listener);
		this.shareLayout.setOnClickListener(listener);
		this.updateLayout.setOnClickListener(listener);
	}
}
