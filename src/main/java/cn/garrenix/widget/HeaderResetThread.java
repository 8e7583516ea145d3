/*
 * Runs off the main thread and posts padding steps to the view's handler, which does the view
 * changes.
 */
package cn.garrenix.widget;

/** 松手后让下拉头逐步回到原位，state 2（松手刷新）时回位后通知刷新 */
class HeaderResetThread extends Thread {
	private final RefreshListView view;

	HeaderResetThread(RefreshListView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Read before animating, so the final message reflects the state at release.
		boolean refresh = view.refreshState == 2;
		int top = view.headerView.getPaddingTop();
		while (top > 0) {
			// Steps 10 pixels every 10 ms, so a start of 35 gives 25, 15, 5, 0.
			top = Math.max(0, top - 10);
			view.handler.sendMessage(view.handler.obtainMessage(0, top, 0));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		// What 1 makes the handler reset the header and call onRefresh; otherwise the state is
		// reset here.
		view.handler.sendMessage(view.handler.obtainMessage(refresh ? 1 : 0, 0, 0));
		if (!refresh) {
			view.refreshState = 0;
		}
	}
}
