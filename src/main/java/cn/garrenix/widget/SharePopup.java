/*
 * Inflates popup_share into a full-width popup with friend, moments and cancel buttons. All three
 * close the popup. Only friend and moments reach handler, which tells them apart by view id.
 */
package cn.garrenix.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.garrenix.chexingwuyou.R;

/** 分享方式弹框：微信好友、朋友圈；点击的按钮交给 handler */
public class SharePopup {
	private final PopupWindow window;

	public SharePopup(Activity activity, final View.OnClickListener handler) {
		View content = activity.getLayoutInflater().inflate(R.layout.popup_share, null);
		// Focusable, so the popup takes key events such as back.
		window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(0));
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				if (v.getId() != R.id.popup_share_cancel) {
					handler.onClick(v);
				}
			}
		};
		content.findViewById(R.id.popup_share_friend).setOnClickListener(click);
		content.findViewById(R.id.popup_share_moments).setOnClickListener(click);
		content.findViewById(R.id.popup_share_cancel).setOnClickListener(click);
	}

	public void show(View anchor) {
		// Shown at the bottom of the anchor's window with no offset.
		window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}
