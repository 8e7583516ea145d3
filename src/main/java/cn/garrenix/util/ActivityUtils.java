/*
 * Wraps overridePendingTransition with fixed pairs of animations: the first resource animates the
 * incoming activity and the second the outgoing one. Android applies the pair only when it is
 * called right after startActivity or finish. Only the seven named methods choose animations, and
 * every one-line method below forwards to one of them, so changing a base method changes all of
 * its aliases.
 */
package cn.garrenix.util;

import android.app.Activity;

import cn.garrenix.chexingwuyou.R;

/**
 * 页面转场效果：打开新页面从右侧滑入，返回时向右滑出，回到首页时淡出，
 * 图片与资讯页面用缩放与淡入淡出。其余名称是这几种效果的别名。
 */
public class ActivityUtils {

	/** 打开下一级页面 */
	public static void openTransition(Activity activity) {
		// The new screen slides in from the right while the current one leaves to the left.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/** 返回上一级页面 */
	public static void closeTransition(Activity activity) {
		// Mirror of openTransition: the previous screen comes back from the left and the closing
		// one exits to the right.
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/** 直接回到首页 */
	public static void returnToRoot(Activity activity) {
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/** 从首页宫格打开服务 */
	public static void serviceOpenTransition(Activity activity) {
		// The service page zooms in while the home screen fades.
		activity.overridePendingTransition(R.anim.zoom_in, R.anim.fade_out);
	}

	/** 打开资讯正文 */
	public static void informationOpenTransition(Activity activity) {
		// The article rises from the bottom over a fading screen.
		activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
	}

	/** 关闭资讯正文等网页 */
	public static void returnFromWebPage(Activity activity) {
		// Reverse of informationOpenTransition: the web page drops out through the bottom.
		activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom);
	}

	/** 关闭大图浏览 */
	public static void imageCloseTransition(Activity activity) {
		activity.overridePendingTransition(R.anim.fade_in, R.anim.zoom_out);
	}

	/**
	 * These five aliases all give the slide-in-from-right opening of openTransition.
	 */
	public static void slideIn(Activity activity) { openTransition(activity); }
	public static void animateOpen(Activity activity) { openTransition(activity); }
	public static void animateEnter(Activity activity) { openTransition(activity); }
	public static void applyEnterTransition(Activity activity) { openTransition(activity); }
	public static void applyOpenTransition(Activity activity) { openTransition(activity); }

	/**
	 * These eleven aliases all give the slide-back closing of closeTransition.
	 */
	public static void slideBack(Activity activity) { closeTransition(activity); }
	public static void slideOut(Activity activity) { closeTransition(activity); }
	public static void animateBack(Activity activity) { closeTransition(activity); }
	public static void animateExit(Activity activity) { closeTransition(activity); }
	public static void applyExitTransition(Activity activity) { closeTransition(activity); }
	public static void applyCloseTransition(Activity activity) { closeTransition(activity); }
	public static void applyBackTransition(Activity activity) { closeTransition(activity); }
	public static void finishWithTransition(Activity activity) { closeTransition(activity); }
	public static void finishWithTransitionBack(Activity activity) { closeTransition(activity); }
	public static void returnToPrevious(Activity activity) { closeTransition(activity); }
	public static void exitActivity(Activity activity) { closeTransition(activity); }

	/**
	 * Both aliases give the fade of returnToRoot.
	 */
	public static void applyRootCloseTransition(Activity activity) { returnToRoot(activity); }
	public static void exitToRoot(Activity activity) { returnToRoot(activity); }
}
