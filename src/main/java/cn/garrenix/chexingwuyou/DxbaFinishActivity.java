/*
 * Shows a fixed result screen after a violation has been processed. It has a success line and a
 * prompt about when the penalty decision number becomes available, where to print it and the daily
 * late fee for unpaid fines. The navigation bar's back item and the hardware back key both close
 * it with the slide-out transition.
 */
package cn.garrenix.chexingwuyou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import cn.garrenix.fragment.NavigationBarFragment;
import cn.garrenix.fragment.NavigationBarItem;
import cn.garrenix.fragment.NavigationBarListener;
import cn.garrenix.util.ActivityUtils;

public class DxbaFinishActivity extends FragmentActivity implements NavigationBarListener {

	private TextView successView;
	private TextView promptView;

	@Override
	public void onNavigationBarReady(NavigationBarFragment fragment) {
		fragment.setTitle(R.string.dxba_cljg);
		fragment.setBackItem(R.string.back);
	}

	@Override
	public void onNavigationButtonClick(NavigationBarFragment navigationBarFragment, Button clickedButton, NavigationBarItem item) {
		switch (item) {
		case BarButtomItemBack:
			this.finish();
			ActivityUtils.slideOut(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dxba_finish);
		successView = (TextView) findViewById(R.id.dxba_finish_success);
		promptView = (TextView) findViewById(R.id.dxba_finish_prompt);
		
		successView.setText("处理成功");
		// The texts are set in code rather than read from string resources, so changing them means
		// editing this call.
		promptView.setText("处罚决定书号将在10分钟-48小时内生成，返回后再次点击处理可以查询处罚决定书号。"
				+ "打印处罚决定书请登录贵州省公安厅交通管理局网站 http://www.gzjjzd.gov.cn/Autonomous_work.php"
				+ " 按照提示进行操作。如果48小时后无法查询到处罚决定书号，请拨打96699客服热线咨询。" + "\n\n请及时缴纳罚款，处理后超过15日未缴纳罚款的，将按日加处3%的罚款滞纳金。");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back is consumed here, so only this finish and transition run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ActivityUtils.slideOut(this);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
