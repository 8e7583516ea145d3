/*
 * Supplies the chat screen's title bar to the Alibaba mobile IM SDK through its advice hook. The
 * SDK calls getCustomTitleView with the chat fragment, and the back button on the returned view
 * finishes that fragment's host activity.
 */
package cn.garrenix.chexingwuyou_hybrid;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import cn.garrenix.chexingwuyou.R;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingTitleAdvice;
import com.alibaba.mobileim.conversation.YWConversation;

public class CustomChatTitle extends BaseAdvice implements CustomChattingTitleAdvice {

	/**
	 * BaseAdvice默认构造函数，Pointcut可以设置成想要进行插入的场景
	 * @param pointcut 需要进行插入的场景
	 */
	public CustomChatTitle(Pointcut pointcut) {
		// The pointcut handed to BaseAdvice decides which scene this advice applies to.
		super(pointcut);
	}

	@Override
	public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater inflater, 
			YWConversation conversation) {
		// The view is inflated without a parent, so the caller places it and no root layout params
		// are applied.
		View view = inflater.inflate(R.layout.custom_chat_title, null);
		ImageButton backText = (ImageButton)view.findViewById(R.id.custom_chat_title_back);
		backText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing the host activity closes the whole chat screen, not just the fragment.
				fragment.getActivity().finish();
			}
		});
		return view;
	}

}
