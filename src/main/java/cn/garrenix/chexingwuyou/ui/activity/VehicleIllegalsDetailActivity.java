/*
 * Shows the details of one traffic violation and, when the record allows it, walks the user
 * through paying its fine. initData reads the plate number, plate type, time and behaviour from
 * the Intent extras and the serial and token from preferences, then loads the matching
 * IllegalAddextra row from the local GreenDao database. showData fills the labels and picks the
 * pay button's behaviour from the clbj and jkbj flags. When the record has a clsj value, showData
 * also asks the backend for the late fee; that callback fills the int_ amount fields and znj_flag.
 * A later pay tap chains judgeIsPay, choicePayWay and orderCreate, which reads those amount
 * fields, and then alipay or weixinPay.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.alipay.PayResult;
import cn.garrenix.chexingwuyou.bean.IllegalAddextra;
import cn.garrenix.chexingwuyou.dao.GreenDaoManager;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalAddextraDao;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.TDevice;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆违章详情信息
 */
public class VehicleIllegalsDetailActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    ImageView backTV;
    @Bind(R.id.tv_hphm)
    TextView hphmTV;
    @Bind(R.id.tv_wzsj)
    TextView wzsjTV;
    @Bind(R.id.tv_wzdz)
    TextView wzdzTV;
    @Bind(R.id.tv_wzxw)
    TextView wzxwTV;
    @Bind(R.id.tv_cljg)
    TextView cljgTV;
    @Bind(R.id.tv_fkje)
    TextView fkjeTV;
    @Bind(R.id.tv_znje)
    TextView znjeTV;
    @Bind(R.id.tv_sxfy)
    TextView sxfyTV;
    @Bind(R.id.tv_wzkf)
    TextView wzkfTV;
    @Bind(R.id.tv_clbj)
    TextView clbjTV;
    @Bind(R.id.tv_jkbj)
    TextView jkbjTV;
    @Bind(R.id.tv_nopic)
    TextView nopicTV;
    @Bind(R.id.iv_pic1)
    ImageView pic1IV;
    @Bind(R.id.iv_pic2)
    ImageView pic2IV;
    @Bind(R.id.iv_pic3)
    ImageView pic3IV;
    @Bind(R.id.rl_showBigPic)
    RelativeLayout showBigPicRl;
    @Bind(R.id.tv_dealIllegals)
    TextView dealIllegalsTV;
    @Bind(R.id.tv_dealWzkf)
    TextView dealWzkfTV;
    @Bind(R.id.tv_nowIsOk)
    TextView nowIsOkTV;
    @Bind(R.id.tv_refreshIllegalsPic)
    TextView refreshIllegalsPicTV;
    @Bind(R.id.checkBox)
    CheckBox checkBox;
    @Bind(R.id.amount_price_ll)
    LinearLayout amountPriceLl;
    @Bind(R.id.amount_price)
    TextView amountPrice;
    @Bind(R.id.ll_dealExplain)
    LinearLayout dealExplainLL;
    @Bind(R.id.dealExplainTv)
    TextView dealExplainTv;
    @Bind(R.id.znj_ll)
    LinearLayout znjLl;
    @Bind(R.id.fee_ll)
    LinearLayout feeLl;


    /**
     * Plate number, plate type, violation time and violation behaviour from the Intent extras;
     * together with serial they form the lookup key for the database row.
     */
    private String hphm;
    private String hpzl;
    private String wfsj;
    private String wfxw;
    /**
     * Read from preferences in initData and sent with the late-fee request; judgeIsPay and
     * orderCreate read their own fresh copies instead of these fields.
     */
    private String serial;
    private String access_token;
    /**
     * The single row loaded in initData; showData and the payment methods read every displayed and
     * submitted value from it.
     */
    private IllegalAddextra illegalAddextra;
    /**
     * One shared loading dialog: the late-fee request and orderCreate show it, and the network
     * callbacks and the payment methods dismiss it.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    private List<String> photoUrlList = new ArrayList<>();
    /**
     * Set by the late-fee callbacks: true on code 0, false on any other code or on a network
     * error. It starts false, so payment stays blocked until a late-fee lookup succeeds and fills
     * the int_ amount fields.
     */
    private boolean znj_flag = false;
    /**
     * Set in payWayListener just before orderCreate; holds either "alipay" or "weixin".
     */
    private String paytype;


    /**
     * The order matters: views must be bound and the loading dialog created before initData,
     * because initData calls showData, which writes to the bound views and may show the dialog at
     * once.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_illegals_detail);
        ButterKnife.bind(this);
        loadingAnimationDialog = new LoadingAnimationDialog(this);
        initData();
        initView();
    }

    /**
     * Only the back arrow is wired here; every other listener is set in showData, based on the
     * record's state.
     */
    private void initView() {
        backTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * getExtras() must not be null, so the launching Intent has to carry the extras; the four
     * strings read here and the stored serial are the exact-match filter for the query below.
     */
    private void initData() {
        hphm = getIntent().getExtras().getString("hphm");
        hpzl = getIntent().getExtras().getString("hpzl");
        wfsj = getIntent().getExtras().getString("wfsj");
        wfxw = getIntent().getExtras().getString("wfxw");

        serial = PreferencesUtils.getInstance().getString(this, "Serial");
        access_token = PreferencesUtils.getInstance().getString(this, "access_token");


        // unique() expects at most one matching row. The five equality conditions together pick
        // out one violation of one vehicle for the stored serial.
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        IllegalAddextraDao illegalAddextraDao = greenDaoManager.getSession().getIllegalAddextraDao();

        illegalAddextra = illegalAddextraDao.queryBuilder().where(IllegalAddextraDao.Properties.Serial.eq(serial), IllegalAddextraDao.Properties.Hphm.eq(hphm), IllegalAddextraDao.Properties.Hpzl.eq(hpzl), IllegalAddextraDao.Properties.Wfsj.eq(wfsj), IllegalAddextraDao.Properties.Wfxw.eq(wfxw)).build().unique();

        showData();
    }

    /**
     * Fills every label from illegalAddextra. The clbj flag picks the outer branch and the jkbj
     * flag the inner one; only clbj "1" with jkbj "0" leads to the payment flow. At the end it
     * requests the late fee when a clsj value exists.
     */
    private void showData() {
        hphmTV.setText(hphm);
        wzsjTV.setText(illegalAddextra.getWfsj());
        wzdzTV.setText(illegalAddextra.getWfdz());
        wzxwTV.setText(illegalAddextra.getWfxw());
        // A null or whitespace-only authority name is shown as "--" instead of an empty label.
        if (illegalAddextra.getCjjgmc() != null && illegalAddextra.getCjjgmc().trim().length() > 0) {
            cljgTV.setText(illegalAddextra.getCjjgmc());
        } else {
            cljgTV.setText("--");
        }
        fkjeTV.setText("￥" + illegalAddextra.getFkje() + "元");
        wzkfTV.setText(illegalAddextra.getWfjfs() + "分");
        // clbj "0": the violation is unprocessed. The button reads as an action but only shows a
        // toast, and the explanation row stays hidden.
        if ("0".equals(illegalAddextra.getClbj())) {
            clbjTV.setText("【未处理】");
            clbjTV.setTextColor(getResources().getColor(R.color.illegals_wcl));
            dealIllegalsTV.setText("当前违章可处理");
            dealWzkfTV.setVisibility(View.VISIBLE);
            dealWzkfTV.setText("扣" + illegalAddextra.getWfjfs() + "分");
            nowIsOkTV.setText("立即处理");
            dealExplainLL.setVisibility(View.GONE);
            dealExplainTv.setText("处理说明");
            nowIsOkTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.e("违章处理");
                    ToastUtils.show(VehicleIllegalsDetailActivity.this, "很抱歉，暂时无法处理违章", 3000);
                }
            });

        } else if ("1".equals(illegalAddextra.getClbj())) {
            clbjTV.setText("【已处理】");
            clbjTV.setTextColor(getResources().getColor(R.color.vehicle_clbj));
            // jkbj "0": payment is due. The explanation row is shown, and tapping its text opens
            // the payment-notes dialog that the checkbox agreement refers to.
            if ("0".equals(illegalAddextra.getJkbj())) {
                dealIllegalsTV.setText("当前违章需交款");
                nowIsOkTV.setText("立即交款");
                dealExplainLL.setVisibility(View.VISIBLE);
                dealExplainTv.setText("缴款须知");
                dealExplainTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            KLog.e("点击");
                            AlertDialog.Builder builder = new AlertDialog.Builder(VehicleIllegalsDetailActivity.this);
                            builder.setTitle("缴款须知")
                                    .setMessage(R.string.pay_fine_payment_explain)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            Dialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Payment is gated three ways, in order: the notes checkbox must be ticked, the
                // plate's first character must equal 贵, and znj_flag must have been set by a
                // successful late-fee lookup. Only then does judgeIsPay run.
                nowIsOkTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KLog.e("违章交款");
                        if (checkBox.isChecked() == true) {
                            String jdsbh = illegalAddextra.getJdsbh();
                            // substring(0, 1) takes the first character of the stored plate
                            // number, so the plate must be non-empty here.
                            String single = illegalAddextra.getHphm().substring(0, 1);
                            if (single.equals("贵")) {
                                if (znj_flag) {
                                    judgeIsPay();
                                } else {
                                    try {
                                        KLog.i("滞纳金接口访问失败");
                                        AlertDialog.Builder builder = new AlertDialog.Builder(VehicleIllegalsDetailActivity.this);
                                        builder.setTitle("温馨提示")
                                                .setMessage("亲，很抱歉，该违章暂时不能代缴罚款")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        Dialog dialog = builder.create();
                                        dialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                ToastUtils.show(VehicleIllegalsDetailActivity.this, "该违章暂时无法办理代缴业务", 6000);
                            }

                        } else {
                            ToastUtils.show(VehicleIllegalsDetailActivity.this, "请先同意缴款须知", 6000);
                        }
                    }
                });
            } else if ("1".equals(illegalAddextra.getJkbj())) {
                dealIllegalsTV.setText("当前违章已处理，已交款");
                dealWzkfTV.setVisibility(View.GONE);
                nowIsOkTV.setText("立即处理");
                dealExplainLL.setVisibility(View.GONE);

                nowIsOkTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(VehicleIllegalsDetailActivity.this, "当前违章已处理，已交款", 6000);
                    }
                });
            } else if ("9".equals(illegalAddextra.getJkbj())) {

                dealIllegalsTV.setText("当前违章已处理，无需交款");
                dealWzkfTV.setVisibility(View.GONE);
                nowIsOkTV.setText("立即处理");
                dealExplainLL.setVisibility(View.GONE);
                nowIsOkTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(VehicleIllegalsDetailActivity.this, "当前违章已处理，无需交款", 6000);
                    }
                });
            }
        } else {
            clbjTV.setText("--");
            clbjTV.setTextColor(getResources().getColor(R.color.illegals_wcl));
        }
        // The payment label is set from jkbj on its own, whatever the clbj branch above did.
        if ("0".equals(illegalAddextra.getJkbj())) {
            jkbjTV.setText("【未交款】");
            jkbjTV.setTextColor(getResources().getColor(R.color.illegals_wcl));
        } else if ("1".equals(illegalAddextra.getJkbj())) {
            jkbjTV.setText("【已交款】");
            jkbjTV.setTextColor(getResources().getColor(R.color.vehicle_clbj));
        } else if ("9".equals(illegalAddextra.getJkbj())) {
            jkbjTV.setText("【无需交款】");
            jkbjTV.setTextColor(getResources().getColor(R.color.vehicle_clbj));
        } else {
            jkbjTV.setText("--");
            jkbjTV.setTextColor(getResources().getColor(R.color.illegals_wcl));
        }


        // No clsj means no late-fee request is sent. The late fee shows as a placeholder, and the
        // int_ amounts keep their default 0.0.
        if (illegalAddextra.getClsj() == null || illegalAddextra.getClsj().trim().length() == 0) {

            znjeTV.setText("￥--元");

        } else {

            // Shown here and dismissed in both onSuccess and onError below.
            loadingAnimationDialog.buildProgressDialog("加载中...");

            Map<String, String> params = new HashMap<String, String>();

            // Sends only the first ten characters of clsj, so clsj must be at least ten characters
            // long or substring throws.
            String clsj = illegalAddextra.getClsj().substring(0, 10);
            params.put("clsj", clsj);

            String fkje = illegalAddextra.getFkje();
            params.put("fkje", fkje);

            // Uses cjjg when it is non-blank; otherwise it falls back to the fixed code below.
            String cljg;
            if (illegalAddextra.getCjjg() != null && illegalAddextra.getCjjg().trim().length() > 0) {
                cljg = illegalAddextra.getCjjg();
            } else {
                cljg = "520100000000";
            }
            params.put("cljg", cljg);

            params.put("access_token", access_token);
            params.put("serial", serial);

            // Tagged with this activity, so onDestroy's cancelTag(this) cancels it if the screen
            // closes first.
            OkGo.<String>post("https://app.backend.example/v2/violation/znj")//
                    .tag(this)//
                    .params(params, true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();

                            KLog.e("滞纳金", body);

                            JSONObject jsonObject = JSON.parseObject(body);
                            int code = jsonObject.getIntValue("code");

                            // Code 0 is success; any other code is handled like a network error:
                            // placeholders are shown and znj_flag is cleared.
                            if (code == 0) {

                                JSONObject resultJsonObject = jsonObject.getJSONObject("result");

                                znj_flag = true;

                                String fee = resultJsonObject.getString("fee");
                                String fkje = resultJsonObject.getString("fkje");
                                String znj = resultJsonObject.getString("znj");

                                // The three amounts are parsed as doubles and kept for
                                // orderCreate. parseDouble throws on null or non-numeric text, so
                                // the result must hold all three as numbers.
                                int_fkje = Double.parseDouble(fkje);
                                int_fee = Double.parseDouble(fee);
                                int_znj = Double.parseDouble(znj);

                                // The total is the fine plus the fee plus the late fee; for
                                // example 200 + 10 + 5.5 gives 215.5, shown as "￥215.5元", while
                                // 200 + 10 + 0 gives 210.0, shown as "￥210.0元".
                                int_cont_price = BigDecimal.valueOf(int_fkje).add(BigDecimal.valueOf(int_fee)).add(BigDecimal.valueOf(int_znj)).doubleValue();

                                // Each view is null-checked because the response can arrive after
                                // ButterKnife.unbind in onDestroy has nulled the bound fields.
                                if (amountPriceLl != null) {

                                    amountPriceLl.setVisibility(View.VISIBLE);
                                }

                                if (znjLl != null) {

                                    znjLl.setVisibility(View.VISIBLE);
                                }

                                if (feeLl != null) {

                                    feeLl.setVisibility(View.VISIBLE);
                                }

                                if (znjeTV != null) {

                                    znjeTV.setText("￥" + znj + "元");
                                }

                                if (amountPrice != null) {

                                    amountPrice.setText("￥" + int_cont_price + "元");
                                }


                                // dealWzkfTV, which showData first set to the point deduction, is
                                // overwritten here with the total amount to pay.
                                if (dealWzkfTV != null) {
                                    dealWzkfTV.setText("￥" + int_cont_price + "元");
                                }

                                if (sxfyTV != null) {

                                    sxfyTV.setText("￥" + fee + "元");
                                }


                                KLog.i("int_cont_price", int_cont_price);

                            } else {
                                if (znjeTV != null) {
                                    znjeTV.setText("￥--元");
                                }

                                if (amountPrice != null) {
                                    amountPrice.setText("￥--元");
                                }


                                if (dealWzkfTV != null) {
                                    dealWzkfTV.setText("￥--元");
                                }

                                znj_flag = false;
                            }

                            loadingAnimationDialog.dismissProgressDialog();
                        }

                        // Network failure takes the same path as a non-zero code: placeholders,
                        // the flag cleared and the loading dialog dismissed.
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);

                            if (znjeTV != null) {
                                znjeTV.setText("￥--元");
                            }

                            if (amountPrice != null) {
                                amountPrice.setText("￥--元");
                            }

                            if (dealWzkfTV != null) {
                                dealWzkfTV.setText("￥--元");
                            }

                            znj_flag = false;

                            loadingAnimationDialog.dismissProgressDialog();
                        }
                    });
        }
    }


    /**
     * Asks the backend whether an order already exists for this decision number (jdsbh). A result
     * of "false" opens the payment choice, "true" warns against paying twice, and code 2 offers a
     * route to LoginActivity. Any other outcome is only logged, so the user sees nothing.
     */
    private void judgeIsPay() {
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token");
        String serial = PreferencesUtils.getInstance().getString(this, "Serial");

        Map<String, String> params = new HashMap<String, String>();

        params.put("jdsbh", illegalAddextra.getJdsbh());
        params.put("access_token", access_token);
        params.put("serial", serial);


        KLog.i("决定书编号", illegalAddextra.getJdsbh());
        OkGo.<String>post("https://app.backend.example/v2/order/getdjfkbyjdsbh")//
                .tag(this)//
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        JSONObject jsonObject = JSON.parseObject(body);
                        int code = jsonObject.getIntValue("code");

                        // The result is compared as the text "false" or "true"; any other value
                        // falls through with no dialog.
                        if (code == 0) {
                            String result = jsonObject.getString("result");
                            if (result.equals("false")) {
                                try {
                                    choicePayWay();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (result.equals("true")) {
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(VehicleIllegalsDetailActivity.this);
                                    builder.setTitle("温馨提示")
                                            .setMessage("该订单已提交，缴款成功后需3个工作日左右对账，请勿重复交款！")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    Dialog dialog = builder.create();
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (code == 2) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(VehicleIllegalsDetailActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("你的账号在其他地方登录，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                startActivity(new Intent(VehicleIllegalsDetailActivity.this, LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            KLog.i("获取判断订单是否已经支付返回数据失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        KLog.i("访问判断订单是否已经支付接口失败");
                    }
                });

    }

    //弹出支付方式选择框

    Dialog payWayDialog;

    /**
     * Builds the payment-method dialog from dialog_payway, with both options routed to
     * payWayListener. The window spans the full screen width, and its height comes from measuring
     * the root view. measure(0, 0) passes an UNSPECIFIED spec, so the content takes its natural
     * height.
     */
    private void choicePayWay() {
        payWayDialog = new Dialog(this, R.style.dialog_user_choose);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_payway, null);

        root.findViewById(R.id.alipay_way).setOnClickListener(payWayListener);
        root.findViewById(R.id.weixin_pay_way).setOnClickListener(payWayListener);

        payWayDialog.setContentView(root);
        Window dialogWindow = payWayDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // A small upward shift from the centred position.
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();

        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        payWayDialog.setCanceledOnTouchOutside(true);
        payWayDialog.show();
    }

    //支付方式选择的点击监听
    private View.OnClickListener payWayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.alipay_way:

                    paytype = "alipay";

                    orderCreate(paytype);

                    if (payWayDialog != null) {
                        payWayDialog.dismiss();
                    }
                    break;

                // The order is created only when the com.tencent.mm package is installed;
                // otherwise a toast is shown.
                case R.id.weixin_pay_way://判断手机是否安装微信客户端，未安装则提示用户
                    KLog.i("判断微信是否安装", TDevice.isPackageExist("com.tencent.mm"));
                    if (TDevice.isPackageExist("com.tencent.mm")) {
                        paytype = "weixin";
                        orderCreate(paytype);
                    } else {
                        ToastUtils.show(VehicleIllegalsDetailActivity.this, "您的手机上没有安装微信", 1000);
                    }

                    if (payWayDialog != null) {
                        payWayDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Filled only by the late-fee success callback and read by orderCreate. If that callback never
     * ran, all four stay 0.0, and znj_flag keeps the pay tap from reaching orderCreate.
     */
    private double int_fkje;
    private double int_fee;
    private double int_znj;
    private double int_cont_price;

    //生成支付订单
    private void orderCreate(final String paytype) {
        loadingAnimationDialog.buildProgressDialog("加载中...");
        PreferencesUtils.getInstance().putString(this, "order_type", "illegal_pay");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token");
        String serial = PreferencesUtils.getInstance().getString(this, "Serial");

        Map<String, Object> params_detail = new HashMap<String, Object>();

        // The detail object carries the plate data and the three parsed amounts as numbers. hpzl
        // is forced to a string by concatenation.
        params_detail.put("finetype", "");
        params_detail.put("jdsbh", illegalAddextra.getJdsbh());
        String hpzl = "" + illegalAddextra.getHpzl();
        params_detail.put("hpzl", hpzl);
        params_detail.put("hphm", illegalAddextra.getHphm());
        params_detail.put("fineamount", int_fkje);
        params_detail.put("znj", int_znj);
        params_detail.put("fee", int_fee);

        // Wrapped in brackets because the detail field is a JSON array with one entry, for example
        // [{"jdsbh":…,"fineamount":200.0,…}].
        String json = "[" + JSON.toJSONString(params_detail) + "]";

        KLog.i("json:" + json);

        Map<String, String> params = new HashMap<String, String>();

        params.put("access_token", access_token);
        params.put("serial", serial);
        params.put("type", "fine");
        // The total travels as the double's decimal text, for example "215.5" or "210.0".
        params.put("amount", "" + int_cont_price);
        params.put("outtradeid", "");
        params.put("device", "Android");
        params.put("paytype", paytype);

        params.put("remark", "代交罚款");
        params.put("detail", json);

        KLog.i("params", "amount=" + params.get("amount") + ", paytype=" + paytype);

        OkGo.<String>post("https://app.backend.example/v2/order/create")//
                .tag(this)//
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        JSONObject jsonObject = JSON.parseObject(body);
                        int code = jsonObject.getIntValue("code");

                        // On code 0, result is passed on as is: alipay receives it as the order
                        // string, while weixinPay parses it as a JSON object of payment fields.
                        if (code == 0) {
                            String result = jsonObject.getString("result");
                            //根据支付方式调起支付
                            if (paytype.equals("alipay")) {
                                alipay(result);
                            }

                            if (paytype.equals("weixin")) {
                                // The displayed plate text is saved under the zhugeioSubmitHphm
                                // key before WeChat is launched.
                                PreferencesUtils.getInstance().putString(VehicleIllegalsDetailActivity.this, "zhugeioSubmitHphm", hphmTV.getText().toString());
                                weixinPay(result);
                            }
                        } else if (code == 3) {
                            try {
                                LayoutInflater factory = LayoutInflater.from(VehicleIllegalsDetailActivity.this);
                                final View view = factory.inflate(R.layout.dialog_messages, null);

                                TextView chat_online = (TextView) view.findViewById(R.id.chat_online);
                                TextView message = (TextView) view.findViewById(R.id.message);
                                message.setText("该条订单暂时无法完成支付。");
                                chat_online.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });

                                TextView call_custom = (TextView) view.findViewById(R.id.callCustom);
                                call_custom.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:000-0000000"));
                                        startActivity(intent);
                                    }
                                });

                                AlertDialog.Builder builder = new AlertDialog.Builder(VehicleIllegalsDetailActivity.this);
                                builder.setTitle("温馨提示")
                                        .setView(view)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                loadingAnimationDialog.dismissProgressDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.show(VehicleIllegalsDetailActivity.this, "生成支付订单失败", 3000);
                            KLog.i("生成订单失败");
                            loadingAnimationDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        KLog.i("访问网络数据失败");
                        loadingAnimationDialog.dismissProgressDialog();
                    }
                });
    }

    /**
     * what value that tags the message carrying the SDK result from the payment thread back to the
     * Handler.
     */
    private static final int SDK_PAY_FLAG = 1;

    //支付宝支付
    private void alipay(final String result) {

        // A Handler created with no Looper argument binds to the calling thread's looper, so
        // handleMessage runs on the thread that called alipay.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // PayResult wraps the raw SDK string, and only its status field decides
                        // which toast is shown.
                        PayResult payResult = new PayResult((String) msg.obj);
                        KLog.i("payResult", payResult);
                        String resultStatus = payResult.getResultStatus();

                        KLog.i("resultStatus", resultStatus);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.show(VehicleIllegalsDetailActivity.this, "支付成功", 1000);

                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // 判断resultStatus 为“8000”则代表支付结果确认中

                            ToastUtils.show(VehicleIllegalsDetailActivity.this, "支付结果确认中", 1000);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 判断resultStatus 为6001则代表支付取消

                            ToastUtils.show(VehicleIllegalsDetailActivity.this, "取消支付", 1000);
                        } else {
                            // 其他值判断为支付失败

                            ToastUtils.show(VehicleIllegalsDetailActivity.this, "支付失败", 1000);
                        }
                        break;
                    }
                }
            }
        };

        // PayTask.pay blocks until the payment UI returns; the true argument asks the SDK to show
        // its loading indicator. The raw result is then posted back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VehicleIllegalsDetailActivity.this);
                String result_alipay = alipay.pay(result, true);

                KLog.a("result_alipay", result_alipay);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result_alipay;
                mHandler.sendMessage(msg);

            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

        loadingAnimationDialog.dismissProgressDialog();
    }

    //微信支付
    private IWXAPI api;

    /**
     * Turns the order result into a WeChat PayReq and sends it. The JSON must contain the seven
     * fields read below, whose values are copied one to one into the request; the JSON key package
     * maps to packageValue. Nothing here waits for or handles the payment outcome.
     */
    private void weixinPay(final String result) {
        // IWXAPI 是第三方app和微信通信的openApi接口
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        KLog.a("result", result);
        JSONObject jsonObject = JSON.parseObject(result);
        String appid = jsonObject.getString("appid");
        String noncestr = jsonObject.getString("noncestr");
        String packages = jsonObject.getString("package");
        String partnerid = jsonObject.getString("partnerid");
        String prepayid = jsonObject.getString("prepayid");
        String sign = jsonObject.getString("sign");
        String timestamp = jsonObject.getString("timestamp");

        KLog.a("timestamp", timestamp);

        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packages;
        req.sign = sign;
        req.extData = "Android app data"; // optional
        KLog.i("正常调起支付");
        // sendReq only hands the request to the WeChat client; the loading dialog is dismissed
        // right after it.
        api.sendReq(req);
        loadingAnimationDialog.dismissProgressDialog();

        KLog.e("appid", appid);
    }

    /**
     * unbind nulls the bound views, which is why the network callbacks null-check them.
     * cancelTag(this) cancels any late-fee, order-check or order-create request still pending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        OkGo.getInstance().cancelTag(this);
    }
}
