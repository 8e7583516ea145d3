/*
 * Shows the start point of a planned Baidu navigation route, read from the serializable "note"
 * extra, in the bnguide_start text view.
 */
package cn.garrenix.chexingwuyou_hybrid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

import cn.garrenix.chexingwuyou.R;

/** 百度导航的诱导页面：路线规划成功后打开，"note" 为起点 */
public class BNGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bnguide);
		BNRoutePlanNode start = (BNRoutePlanNode) getIntent().getSerializableExtra("note");
		// The extra is missing when the screen is opened without it; the label then keeps its
		// layout text.
		if (start != null) {
			((TextView) findViewById(R.id.bnguide_start)).setText(start.getName());
		}
	}
}
