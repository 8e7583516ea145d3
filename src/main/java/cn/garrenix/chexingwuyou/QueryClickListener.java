/*
 * Connects the VehicleWfcxActivity query button to its validation and submission.
 */
package cn.garrenix.chexingwuyou;

import android.view.View;
import android.widget.Toast;

import cn.garrenix.util.NetworkUtils;

/** 校验并查询，有错时提示 */
class QueryClickListener implements View.OnClickListener {
	private final VehicleWfcxActivity activity;

	QueryClickListener(VehicleWfcxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// validateAndSubmit returns a string resource id to show as a toast, or 0 when the input
		// passed. The network warning is shown only when the input passed.
		int error = activity.validateAndSubmit();
		if (error != 0) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		} else if (!NetworkUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}
}
