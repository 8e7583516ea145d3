package cn.garrenix.chexingwuyou;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.c.IllegalRecord;
import cn.garrenix.data.api.ApiTask;
import cn.garrenix.model.DxbaData;
import cn.garrenix.model.LicenceResult;
import cn.garrenix.model.ViolationInfo;
import cn.garrenix.model.request.DxbaRequest;
import cn.garrenix.service.api.DxbaTokenRequest;
import cn.garrenix.util.ActivityUtils;
import cn.garrenix.util.DateUtils;

import java.util.List;

/** 违法列表的一行：时间、地点、内容、处理情况 */
class RecordListAdapter extends ArrayAdapter<IllegalRecord> {
	private final WFCXListActivity activity;

	RecordListAdapter(WFCXListActivity activity, List<IllegalRecord> records) {
		super(activity, R.layout.item_wfcx_record, records);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: activity.inflater.inflate(R.layout.item_wfcx_record, parent, false);
		IllegalRecord record = getItem(position);
		((TextView) view.findViewById(R.id.wfcx_record_time)).setText(record.getTime() == null
				? activity.getString(R.string.unknow) : DateUtils.format(record.getTime(), "yyyy-MM-dd HH:mm"));
		((TextView) view.findViewById(R.id.wfcx_record_location)).setText(record.getLocation());
		((TextView) view.findViewById(R.id.wfcx_record_content)).setText(record.getContent());
		TextView status = (TextView) view.findViewById(R.id.wfcx_record_status);
		status.setText(record.isUnhandled() ? R.string.clbj_0 : R.string.clbj_1);
		status.setTextColor(activity.getResources().getColor(record.isUnhandled() ? R.color.red : R.color.green));
		return view;
	}
}

/** 打开违法详情 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
	private final WFCXListActivity activity;

	RecordItemClickListener(WFCXListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, WFCXInforActivity.class);
		intent.putExtra("vehicle", activity.vehicle);
		intent.putExtra("illegal", (IllegalRecord) parent.getItemAtPosition(position));
		activity.startActivity(intent);
		ActivityUtils.openTransition(activity);
	}
}

/** 网上处理：第一条有监控照片的未处理违法，用个人资料中的驾驶证申请处理 */
class RecordClickHandler {
	private final WFCXListActivity activity;

	RecordClickHandler(WFCXListActivity activity) {
		this.activity = activity;
	}

	void openService() {
		IllegalRecord record = null;
		for (Object o : activity.illegalRecords) {
			if (record == null && ((IllegalRecord) o).getType() == 0) {
				record = (IllegalRecord) o;
			}
		}
		if (record == null) {
			return;
		}
		SharedPreferences prefs = CXWYApplication.sharedPreferences;
		String dabh = prefs.getString("dabh", null);
		String jszh = prefs.getString("jszh", null);
		if (dabh == null || dabh.length() == 0 || jszh == null || jszh.length() == 0) {
			activity.showAlert(activity.getString(R.string.dxba_need_licence));
			return;
		}
		activity.queryTask = new ServiceQueryTask(activity, activity, R.string.loading,
				new DxbaTokenRequest(record.getRecordId(), dabh, jszh));
		activity.queryTask.execute("");
	}
}

class ServiceClickListener implements View.OnClickListener {
	private final WFCXListActivity activity;

	ServiceClickListener(WFCXListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listClickHandler.openService();
	}
}

class AlertConfirmListener implements DialogInterface.OnClickListener {
	private final WFCXListActivity activity;

	AlertConfirmListener(WFCXListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/** 取得处理令牌后打开网上处理；不能处理时提示原因 */
class ServiceQueryTask extends ApiTask<DxbaTokenRequest> {
	private final WFCXListActivity activity;

	ServiceQueryTask(Context context, WFCXListActivity activity, int loadingRes, DxbaTokenRequest request) {
		super(context, activity, loadingRes, request);
		this.activity = activity;
	}

	@Override
	protected void onResult(JSONObject result) {
		JSONObject v = result.getJSONObject("violation");
		JSONObject l = result.getJSONObject("licence");
		DxbaData data = new DxbaData(result.getString("token"),
				new ViolationInfo(v.getString("hphm"), v.getDate("time"), v.getString("place"), v.getString("content"),
						v.getIntValue("fine"), v.getIntValue("points")),
				new LicenceResult(l.getString("dabh"), l.getString("jszh"), l.getString("name"), l.getIntValue("score")),
				result.getDate("processTime"));
		Intent intent = new Intent(activity, DxbaActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("DXBA", new DxbaRequest());
		bundle.putSerializable("dxba_data", data);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		ActivityUtils.openTransition(activity);
	}

	@Override
	protected void onFailure(String message) {
		activity.showAlert(message != null ? message : activity.getString(R.string.network_error));
	}
}
