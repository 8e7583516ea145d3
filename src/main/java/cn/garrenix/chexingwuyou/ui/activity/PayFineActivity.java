/*
 * Collects a fine-payment form (ticket number, handling date, amount, name, phone and an optional
 * ticket photo), checks it with the server and then hands payment to Alipay or WeChat Pay. onClick
 * routes taps, and verificationInputInfo validates the form and starts a chain: orderPayStatus,
 * calculationZnj, calculationOrderAmount, then, after the user confirms, judgeIsPay, choicePayWay,
 * orderCreate and finally alipay or weixinPay. Each step starts only from the previous step's
 * success callback. One shared loadingAnimationDialog is shown at the start and dismissed by
 * whichever step ends the chain or waits for the user. Form values are copied into fields such as
 * penaltyNum, dealTime and payMoney when the form is validated, and later steps read those fields,
 * not the widgets. A camera photo of the ticket, reached through a CAMERA permission check, is
 * kept as Base64 in penaltyPhotoBase64 and sent with the order.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.alipay.PayResult;
import cn.garrenix.chexingwuyou.utils.AvatarUtils;
import cn.garrenix.chexingwuyou.utils.BitmapBase64;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PictureDeal;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.TDevice;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 处理违章、罚款缴纳页面
 */
@RuntimePermissions
public class PayFineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The views below are bound by ButterKnife.bind in onCreate and released by ButterKnife.unbind
     * in onDestroy; initView still null-checks each one before attaching a listener.
     */
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.tv_buy_vip)
    TextView buyVipTV;
    /**
     * The watcher set up in initView checks the first two characters of this field against
     * payFineRegionList, and verificationInputInfo requires exactly 16 characters after trimming.
     */
    @Bind(R.id.et_input_penaltyNum)
    EditText inputPenaltyNumET;
    @Bind(R.id.tv_forget_penalty_number)
    TextView forgetPenaltyNumberTV;
    @Bind(R.id.iv_scan_code)
    ImageView scanCodeIV;
    /**
     * Shows a placeholder string until a date is picked; verificationInputInfo treats text equal
     * to R.string.pay_fine_choice_deal_time as no date chosen, and mDateSetListener replaces it
     * with year-MM-dd text.
     */
    @Bind(R.id.tv_choice_deal_time)
    TextView choiceDealTimeTV;
    /**
     * Holds the amount the user types; the payMoney field copied from it is later overwritten by
     * calculationOrderAmount with the server's formatted fkje.
     */
    @Bind(R.id.et_pay_money)
    EditText payMoneyET;
    @Bind(R.id.et_name)
    EditText nameET;
    @Bind(R.id.et_phone_num)
    EditText phoneNumET;
    @Bind(R.id.tv_next_step)
    TextView nextStepTV;
    @Bind(R.id.ll_penalty_number)
    LinearLayout penaltyNumberLL;
    @Bind(R.id.ll_penalty_photo)
    LinearLayout penaltyPhotoLL;
    @Bind(R.id.tv_calculation_znj)
    TextView calculationZnjTV;
    /**
     * Must be checked before anything is sent; it is the last test in verificationInputInfo.
     */
    @Bind(R.id.cb_agree_agreement)
    CheckBox agreeAgreementCB;
    @Bind(R.id.iv_remind)
    ImageView remindIV;
    @Bind(R.id.remind)
    TextView remind;
    @Bind(R.id.tv_pay_remind)
    TextView payRemindTV;
    //上传图片
    private ImageView penaltyPhotoIV;
    /**
     * Like penaltyPhotoIV, points into the most recently shown photo dialog:
     * showPenaltyPhotoDialog assigns both and onActivityResult updates them after the camera
     * returns, so they stay null until that dialog has been opened once.
     */
    private TextView penaltyTakeTV;
    /**
     * Output location handed to the camera in showPenaltyPhotoDialog; onActivityResult decodes the
     * picture from here because, with EXTRA_OUTPUT set, the camera writes the image to this URI
     * instead of returning it in the result Intent.
     */
    private Uri tempUri;
    /**
     * Request codes that onActivityResult switches on: 0 for the code scanner, 1 for the camera.
     */
    private final int SCAN_CODE_REQUEST_CODE = 0;
    private final int TAKE_PICTURE = 1;
    /**
     * Set true whenever a photo is shown and encoded, and false when taking or loading one fails
     * or the camera is cancelled.
     */
    private boolean isPenaltyTakeSuccess = false;
    private String penaltyNum = "";
    private String dealTime = "";
    private String name = "";
    private String phoneNum = "";
    private String payMoney = "";
    /**
     * Base64 of the current ticket photo, or null when there is none; orderCreate sends an empty
     * string in place of null.
     */
    private String penaltyPhotoBase64;
    /**
     * Created for each submission in verificationInputInfo and reused by every later step, so
     * those steps assume it is non-null; callbacks dismiss it before showing any dialog or toast
     * that ends the chain.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Total of service fee, fine and znj, rounded to two decimals by calculationOrderAmount;
     * orderCreate posts it as the amount parameter.
     */
    private float orderMoney;

    /**
     * Created in weixinPay just before a payment request is sent.
     */
    private IWXAPI api;
    /**
     * The what value of the Message that the Alipay worker thread posts back to the Handler in
     * alipay.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Accepted two-character prefixes of the ticket number; filled in initData and consulted both
     * while typing and at validation.
     */
    private List<String> payFineRegionList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fine);
        ButterKnife.bind(this);
        // The region notice is shown before listeners are attached, so it appears every time the
        // activity is created.
        showPayFineRegionDialog();
        initView();
        initData();
    }

    /**
     * Prefills the phone field from the stored User value, where the default text "null" means
     * nothing is stored, and registers the single supported region prefix.
     */
    private void initData() {
        if (phoneNumET != null) {
            String user = PreferencesUtils.getInstance().getString(this, "User", "null");
            if (!"null".equals(user)) {
                phoneNumET.setText(user);
            }
        }
        // With only this entry, any ticket number whose first two characters differ is rejected by
        // both the typing watcher and verificationInputInfo.
        payFineRegionList.add("52");
    }

    /**
     * Routes every tappable bound view to onClick, then watches the ticket number field.
     */
    private void initView() {
        if (backImg != null) {
            backImg.setOnClickListener(this);
        }
        if (forgetPenaltyNumberTV != null) {
            forgetPenaltyNumberTV.setOnClickListener(this);
        }
        if (buyVipTV != null) {
            buyVipTV.setOnClickListener(this);
        }
        if (penaltyNumberLL != null) {
            penaltyNumberLL.setOnClickListener(this);
        }
        if (calculationZnjTV != null) {
            calculationZnjTV.setOnClickListener(this);
        }
        if (payRemindTV != null) {
            payRemindTV.setOnClickListener(this);
        }
        if (remind != null) {
            remind.setOnClickListener(this);
        }
        if (remindIV != null) {
            remindIV.setOnClickListener(this);
        }
        if (scanCodeIV != null) {
            scanCodeIV.setOnClickListener(this);
        }
        if (choiceDealTimeTV != null) {
            choiceDealTimeTV.setOnClickListener(this);
        }
        if (penaltyPhotoLL != null) {
            penaltyPhotoLL.setOnClickListener(this);
        }
        if (nextStepTV != null) {
            nextStepTV.setOnClickListener(this);
        }
        // The watcher fires on every edit but checks only when the trimmed text is exactly two
        // characters long, so the unsupported-region toast appears once as the second character is
        // typed (or when deleting back to two), not on every later keystroke.
        inputPenaltyNumET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().trim().length() == 2) {
                    if (!payFineRegionList.contains(s.toString().trim().substring(0, 2))) {
                        ToastUtils.showLong(PayFineActivity.this, getResources()
                                .getString(R.string.pay_fine_dont_support_region));
                    }
                }
            }
        });
    }

    //弹出可处理的违章地区dialog
    private void showPayFineRegionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_fine_region_remind, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        // Showing a dialog on a finishing activity can throw WindowManager.BadTokenException; the
        // same isFinishing guard recurs before most dialogs and toasts below.
        if (!isFinishing()) {
            dialog.show();
        }
        // The button is wired after show(); its listener only needs the dialog reference captured
        // above.
        TextView sureTV = (TextView) view.findViewById(R.id.tv_sure);
        sureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels every OkGo request still pending that was tagged with this activity by the
        // server calls below.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all bound views: the three remind views share payRemindExplain, and
        // the photo area goes through the camera permission check instead of opening the camera
        // directly.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_buy_vip:
                startActivity(new Intent(this, AccountVipPayActivity.class));
                break;
            case R.id.ll_penalty_number:
                showPenaltyNumberDialog();
                break;
            case R.id.iv_scan_code:
                Intent openCameraIntent = new Intent(this, CaptureActivity.class);
                startActivityForResult(openCameraIntent, SCAN_CODE_REQUEST_CODE);
                break;
            case R.id.ll_penalty_photo:
                // Calls openPenaltyPhotoDialog only when CAMERA is granted, otherwise requests it; the
                // answer comes back through onRequestPermissionsResult.
                PayFineActivityPermissionsDispatcher.openPenaltyPhotoDialogWithCheck(this);
                break;
            case R.id.tv_choice_deal_time:
                // Managed dialog id 0: onCreateDialog builds the date picker on the first call and
                // Android reuses that instance later, so the picker reopens on the last picked
                // date rather than on today.
                showDialog(0);
                break;
            case R.id.tv_calculation_znj:
                znjCalculationExplain();
                break;
            case R.id.iv_remind:
                payRemindExplain();
                break;
            case R.id.remind:
                payRemindExplain();
                break;
            case R.id.tv_next_step:
                verificationInputInfo();
                break;
            case R.id.tv_pay_remind:
                payRemindExplain();
                break;
        }
    }

    //下一步的条件验证
    private void verificationInputInfo() {
        // Copies the widgets into fields; every later step in the chain reads these fields, so
        // edits made after tapping next do not reach the order being processed.
        if (inputPenaltyNumET != null) {
            penaltyNum = inputPenaltyNumET.getText().toString();
        }
        if (choiceDealTimeTV != null) {
            dealTime = choiceDealTimeTV.getText().toString();
        }
        if (nameET != null) {
            name = nameET.getText().toString();
        }
        if (phoneNumET != null) {
            phoneNum = phoneNumET.getText().toString();
        }
        if (payMoneyET != null) {
            payMoney = payMoneyET.getText().toString();
        }
        // Checks run in this order and only the first failing one is reported; no request is sent
        // until all pass.
        if (TextUtils.isEmpty(penaltyNum.trim())) {
            ToastUtils.showLong(this, getResources().getString(R.string.pay_fine_penalty_number_lengthdes));
        } else if (penaltyNum.trim().length() != 16) {
            ToastUtils.showLong(PayFineActivity.this, "罚单号长度为16位");
        } else if (!payFineRegionList.contains(penaltyNum.substring(0, 2))) {
            ToastUtils.showLong(PayFineActivity.this,
                    getResources().getString(R.string.pay_fine_dont_support_region));
        } else if (getResources().getString(R.string.pay_fine_choice_deal_time).equals(dealTime.trim())) {
            ToastUtils.showLong(PayFineActivity.this, "请选择处理时间");
        } else if (TextUtils.isEmpty(payMoney.trim())) {
            ToastUtils.showLong(PayFineActivity.this,
                    getResources().getString(R.string.pay_fine_input_fine_amount));
        } else if (TextUtils.isEmpty(name.trim())) {
            ToastUtils.showLong(PayFineActivity.this, getResources().getString(R.string.pay_fine_input_name));
        } else if (name.length() < 2) {
            ToastUtils.showLong(PayFineActivity.this, "请输入真实姓名");
        } else if (TextUtils.isEmpty(phoneNum.trim())) {
            ToastUtils.showLong(PayFineActivity.this, getResources().getString(R.string.pay_fine_input_phonenum));
        } else if (phoneNum.trim().length() != 11) {
            ToastUtils.showLong(PayFineActivity.this, "电话号码长度为11位");
        } else if (!agreeAgreementCB.isChecked()) {
            ToastUtils.showLong(PayFineActivity.this, "请同意交款须知");
        } else {
            // A new loading dialog per submission; every later step reuses this instance.
            loadingAnimationDialog = new LoadingAnimationDialog(PayFineActivity.this);
            loadingAnimationDialog.buildProgressDialog();
            orderPayStatus();//获取订单支付的情况
        }
    }

    //罚款缴纳提交订单之前，获取订单支付的情况
    private void orderPayStatus() {
        // Appending an empty string makes the value a String; if the stored value is null, the
        // parameter becomes the text "null".
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token") + "";
        String serial = PreferencesUtils.getInstance().getString(this, "Serial") + "";
        Map<String, String> params = new HashMap<>();
        params.put("jdsbh", penaltyNum);
        params.put("access_token", access_token);
        params.put("serial", serial);
        // Tagged with the activity so onDestroy can cancel it; judgeIsPay later posts to the same
        // endpoint with the same three parameters.
        PostRequest postRequest = OkGo.<String>post("https://app.backend.example/v2/order/getdjfkbyjdsbh")//
                .tag(this);
        // Adds the map's entries as form parameters, with true asking OkGo to replace any
        // parameter of the same name.
        postRequest.params(params, true);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    // Code 0 means the query worked, and result then says, as text, whether this
                    // ticket number already has a paid order.
                    if (jsonObject.getIntValue("code") == 0) {
                        String result = jsonObject.getString("result");
                        // Not paid yet: the progress dialog stays up and calculationZnj continues
                        // the chain, dismissing it later.
                        if ("false".equals(result)) {
                            KLog.e("订单未交款");
                            KLog.e("开始计算滞纳金");
                            calculationZnj();//计算滞纳金
                        } else if ("true".equals(result)) {
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(PayFineActivity.this);
                                View view = LayoutInflater.from(PayFineActivity.this)
                                        .inflate(R.layout.dialog_pay_fine_order_submited, null);
                                builder.setView(view);
                                final Dialog dialog = builder.create();
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                                TextView knownTV = (TextView) view.findViewById(R.id.tv_known);
                                knownTV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    } else if (jsonObject.getIntValue("code") == 2) {//登录超时
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(PayFineActivity.this);
                            // Not cancelable, so the button is the only way out; it closes the
                            // dialog and opens LoginActivity on top of this screen. calculationZnj
                            // and judgeIsPay build the same dialog for code 2.
                            builder.setTitle("温馨提示")
                                    .setMessage("您的账号在其它设备登录或登录已超时，请重新登录！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    startActivity(new Intent(PayFineActivity.this, LoginActivity.class));
                                }
                            });
                            builder.setCancelable(false);
                            Dialog dialog = builder.create();
                            dialog.show();
                        }
                    } else {//处理失败
                        // Any other code ends the chain with a failure toast.
                        KLog.e("获取判断订单是否已经支付返回数据失败");
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showLong(PayFineActivity.this, "代缴罚款订单提交失败，请稍后重试");
                        }
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or lacks the expected fields, ends up here;
                    // dismissing the progress dialog makes the form usable again.
                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport failures end the chain with the timeout message from resources.
                super.onError(response);
                if (!isFinishing()) {
                    loadingAnimationDialog.dismissProgressDialog();
                    ToastUtils.showLong(PayFineActivity.this, getString(R.string.network_request_timeout));
                }
            }
        });
    }

    //计算滞纳金的方法
    private void calculationZnj() {
        // Unlike orderPayStatus, missing stored values default to an empty string here.
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        Map<String, String> params = new HashMap<>();
        params.put("clsj", dealTime);//处理时间
        // payMoney is still the user's typed text at this point; calculationOrderAmount replaces
        // it with the fkje the server returns.
        params.put("fkje", payMoney);//罚款金额
        params.put("cljg", "520100000000");//处理机构
        params.put("access_token", access_token);
        params.put("serial", serial);
        PostRequest postRequest = OkGo.<String>post("https://app.backend.example/v2/violation/znj")//
                .tag(this);
        postRequest.params(params, true);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    // On success the result object carries fee, fkje and znj; fastjson's
                    // getFloatValue yields 0 for a missing key, so an absent part counts as zero
                    // in the total.
                    if (jsonObject.getIntValue("code") == 0) {
                        JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                        float fee = resultJsonObject.getFloatValue("fee");
                        float fkje = resultJsonObject.getFloatValue("fkje");
                        float znj = resultJsonObject.getFloatValue("znj");
                        KLog.e("滞纳金计算接口返回数据：" + fee + "\t" + fkje + "\t" + znj);
                        // The progress dialog is still showing; calculationOrderAmount dismisses
                        // it before opening its own dialog.
                        calculationOrderAmount(fee, fkje, znj);
                    } else if (jsonObject.getIntValue("code") == 2) {//重新登录
                        // The re-login dialog has its own try, so a failure while building it is
                        // caught here and not by the outer handler.
                        try {
                            loadingAnimationDialog.dismissProgressDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(PayFineActivity.this);
                            builder.setTitle("温馨提示")
                                    .setMessage("您的账号在其它设备登录或登录已超时，请重新登录!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    startActivity(new Intent(PayFineActivity.this, LoginActivity.class));
                                }
                            });
                            builder.setCancelable(false);
                            Dialog dialog = builder.create();
                            if (!isFinishing()) {
                                dialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {//获取滞纳金失败
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showLong(PayFineActivity.this, "滞纳金计算失败，请稍后重试");
                        }
                    }
                } catch (Exception e) {
                    // Parse failures dismiss the progress dialog; the stack trace is printed only
                    // while the activity is still running.
                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (!isFinishing()) {
                    loadingAnimationDialog.dismissProgressDialog();
                    ToastUtils.showLong(PayFineActivity.this, "网络请求超时，请稍后重试");
                }
            }
        });
    }

    //订单金额的计算，并且将数据显示到dialog上
    private void calculationOrderAmount(float fee, float fkje, float znj) {
        // Each part is rounded to two decimals first and the total is the sum of the rounded
        // parts, so the four amounts shown add up. E.g. fee 3, fkje 100 and znj 1.006 format as
        // 3.00, 100.00 and 1.01; their sum, 104.01, formats as 104.01 and becomes orderMoney.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String feeFormat = decimalFormat.format(fee);
        String fkjeFormat = decimalFormat.format(fkje);
        String znjFormat = decimalFormat.format(znj);
        KLog.e("RMB标准格式数据：" + feeFormat + "\t" + fkjeFormat + "\t" + znjFormat);
        // From here on, payMoney holds the server's fine amount with two decimals, and orderCreate
        // sends that value as fkje, not what the user typed.
        payMoney = fkjeFormat;
        // Parsing the formatted strings back keeps each part at its rounded value for the sum.
        float floatValue = Float.valueOf(feeFormat);
        float floatValue1 = Float.valueOf(fkjeFormat);
        float floatValue2 = Float.valueOf(znjFormat);
        float orderAmount = floatValue + floatValue1 + floatValue2;
        String orderAmountFormat = decimalFormat.format(orderAmount);
        // Formatting and parsing the sum again trims float noise from the addition before it is
        // stored and posted.
        orderAmount = Float.valueOf(orderAmountFormat);
        KLog.e("订单金额计算数据：" + floatValue + "\t" + floatValue1 + "\t" + floatValue2 + "\t合计：" + orderAmount);
        orderMoney = orderAmount;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_fine_order_amount, null);
        TextView fineAmountTV = (TextView) view.findViewById(R.id.tv_fine_amount);
        TextView znjTV = (TextView) view.findViewById(R.id.tv_znj);
        TextView serviceAmountTV = (TextView) view.findViewById(R.id.tv_service_amount);
        TextView orderAmountTV = (TextView) view.findViewById(R.id.tv_order_amount);
        TextView lookAgainTV = (TextView) view.findViewById(R.id.tv_look_again);
        TextView paySureTV = (TextView) view.findViewById(R.id.tv_pay_sure);
        fineAmountTV.setText("￥ " + fkjeFormat);
        znjTV.setText("￥ " + znjFormat);
        serviceAmountTV.setText("￥ " + feeFormat);
        orderAmountTV.setText("￥ " + orderAmountFormat);
        builder.setView(view);
        // Not cancelable: the user either picks look-again, which only closes it and returns to
        // the form, or confirms, which continues the chain.
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        // The loading dialog from verificationInputInfo ends here because the chain now waits for
        // the user.
        loadingAnimationDialog.dismissProgressDialog();
        if (!isFinishing()) {
            dialog.show();
        }
        lookAgainTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        paySureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("判断订单是否已经交款");
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Reuses the same LoadingAnimationDialog instance for the next request.
                loadingAnimationDialog.buildProgressDialog();
                judgeIsPay();//判断订单是否已经支付
            }
        });
    }

    //罚款缴纳提交订单前判断是否已经提交订单
    private void judgeIsPay() {
        // Repeats the orderPayStatus query after the user has confirmed the amount: only a false
        // result leads on to the payment choice, and true shows the already-submitted notice
        // again.
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token") + "";
        String serial = PreferencesUtils.getInstance().getString(this, "Serial") + "";
        Map<String, String> params = new HashMap<>();
        params.put("jdsbh", penaltyNum);
        params.put("access_token", access_token);
        params.put("serial", serial);
        PostRequest postRequest = OkGo.<String>post("https://app.backend.example/v2/order/getdjfkbyjdsbh")//
                .tag(this);
        postRequest.params(params, true);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    if (jsonObject.getIntValue("code") == 0) {
                        String result = jsonObject.getString("result");
                        // The progress dialog is dismissed before the choice dialog opens because
                        // the chain waits for the user again.
                        if ("false".equals(result)) {//未交款
                            try {
                                KLog.e("订单未交款");
                                loadingAnimationDialog.dismissProgressDialog();
                                choicePayWay();//选择支付方式
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("true".equals(result)) {//已经交款
                            try {
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(PayFineActivity.this);
                                View view = LayoutInflater.from(PayFineActivity.this)
                                        .inflate(R.layout.dialog_pay_fine_order_submited, null);
                                builder.setView(view);
                                final Dialog dialog = builder.create();
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                                TextView knownTV = (TextView) view.findViewById(R.id.tv_known);
                                knownTV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (jsonObject.getIntValue("code") == 2) {//重新登录
                        try {
                            loadingAnimationDialog.dismissProgressDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(PayFineActivity.this);
                            builder.setTitle("温馨提示")
                                    .setMessage("您的账号在其它设备登录或登录已超时，请重新登录！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    startActivity(new Intent(PayFineActivity.this, LoginActivity.class));
                                }
                            });
                            builder.setCancelable(false);
                            Dialog dialog = builder.create();
                            if (!isFinishing()) {
                                dialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {//处理失败
                        KLog.e("获取判断订单是否已经支付返回数据失败");
                        // Here and in onError the progress dialog is dismissed even while the
                        // activity is finishing; only the toast is guarded.
                        loadingAnimationDialog.dismissProgressDialog();
                        if (!isFinishing()) {
                            ToastUtils.showLong(PayFineActivity.this, "代缴罚款订单提交失败，请稍后重试");
                        }
                    }
                } catch (Exception e) {
                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingAnimationDialog.dismissProgressDialog();
                if (!isFinishing()) {
                    ToastUtils.showLong(PayFineActivity.this, "网络请求超时，请稍后重试");
                }
            }
        });
    }

    //弹出选择支付方式的dialog
    Dialog payWayDialog;

    /**
     * Builds a custom dialog whose two options both go to payWayListener; it is kept in
     * payWayDialog so that listener can close it.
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
        lp.y = -20;
        // The width spans the screen; measure(0, 0) passes UNSPECIFIED specs for both sides, so
        // the height is the layout's natural content height.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        // Tapping outside closes it with no request running; the user can tap next again to
        // restart from verificationInputInfo.
        payWayDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            payWayDialog.show();
        }
    }

    /**
     * Set by payWayListener to alipay or weixin before orderCreate runs; orderCreate's response
     * handler picks the payment SDK from the same value.
     */
    private String paytype;
    /**
     * Each option closes the choice dialog, shows the shared progress dialog and submits the order
     * with its pay type.
     */
    private View.OnClickListener payWayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.alipay_way://支付宝支付
                    paytype = "alipay";
                    if (payWayDialog != null) {
                        payWayDialog.dismiss();
                    }
                    loadingAnimationDialog.buildProgressDialog();
                    orderCreate(paytype);
                    break;
                case R.id.weixin_pay_way://微信支付
                    // WeChat Pay goes ahead only when the WeChat package is installed; otherwise
                    // the choice dialog stays open so Alipay can still be picked.
                    if (TDevice.isPackageExist("com.tencent.mm")) {
                        paytype = "weixin";
                        if (payWayDialog != null) {
                            payWayDialog.dismiss();
                        }
                        loadingAnimationDialog.buildProgressDialog();
                        orderCreate(paytype);
                    } else {
                        if (!isFinishing()) {
                            ToastUtils.showLong(PayFineActivity.this, "您的手机上没有安装微信");
                        }
                    }
                    break;
            }
        }
    };

    //提交代缴罚款支付订单
    private void orderCreate(String paytype) {
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token") + "";
        String serial = PreferencesUtils.getInstance().getString(this, "Serial") + "";
        // Order details travel as one JSON string in the detail parameter; fkje is parsed to a
        // Float, which needs payMoney to hold the two-decimal text set by calculationOrderAmount.
        Map<String, Object> params_detail = new HashMap<>();
        params_detail.put("jdsbh", penaltyNum);
        params_detail.put("clsj", dealTime);
        params_detail.put("fkje", Float.valueOf(payMoney));
        params_detail.put("clr", name);
        params_detail.put("phone", phoneNum);
        // No photo is sent as an empty string rather than as a missing key.
        if (penaltyPhotoBase64 == null) {
            params_detail.put("photo", "");
        } else {
            params_detail.put("photo", penaltyPhotoBase64);
        }
        String detail = JSON.toJSONString(params_detail);
        KLog.e("订单详情detail：" + detail);
        Map<String, String> params = new HashMap<>();
        params.put("type", "fineJdsbh");
        params.put("device", "Android");
        params.put("paytype", paytype);
        params.put("remark", "决定书编号代缴罚款");
        params.put("detail", detail);
        params.put("access_token", access_token);
        params.put("serial", serial);
        // 日志中不输出登录凭证
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("access_token");
        KLog.e("决定书编号代缴罚款订单：" + logParams);
        // amount is the float total from calculationOrderAmount, added before the string map.
        PostRequest postRequest = OkGo.<String>post("https://app.backend.example/v2/order/wxcreate")//
                .tag(this)//
                .params("amount", orderMoney);
        postRequest.params(params, true);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    // On code 0, result holds what the chosen SDK needs: an order string for
                    // alipay, or a JSON object of WeChat request fields for weixinPay. Each of
                    // those dismisses the progress dialog itself.
                    if (jsonObject.getIntValue("code") == 0) {
                        KLog.e("订单提交成功");
                        String result = jsonObject.getString("result");
                        switch (paytype) {
                            case "alipay"://支付宝支付
                                alipay(result);
                                break;
                            case "weixin":
                                // Clears the stored zhugeioSubmitHphm value before a WeChat
                                // payment; nothing in this class reads it.
                                PreferencesUtils.getInstance().putString(PayFineActivity.this, "zhugeioSubmitHphm", "");
                                weixinPay(result);
                                break;
                        }
                        if (paytype == null) {
                            loadingAnimationDialog.dismissProgressDialog();//支付类型为空，则取消加载框
                        }
                    } else if (jsonObject.getIntValue("code") == 3) {
                        // Code 3 means the order cannot be paid now; a message dialog offers a
                        // phone call instead, and the progress dialog is dismissed just before it
                        // shows.
                        try {
                            View view = LayoutInflater.from(PayFineActivity.this)
                                    .inflate(R.layout.dialog_messages, null);
                            TextView chat_online = (TextView) view.findViewById(R.id.chat_online);
                            TextView message = (TextView) view.findViewById(R.id.message);
                            message.setText("该条订单暂时无法完成支付！");
                            chat_online.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            TextView call_custom = (TextView) view.findViewById(R.id.callCustom);
                            call_custom.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_VIEW with a tel: URI opens the dialer with the number
                                    // filled in, without placing the call, so no CALL_PHONE
                                    // permission is needed.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("tel:0000-00000"));
                                    startActivity(intent);
                                }
                            });
                            AlertDialog.Builder builder = new AlertDialog.Builder(PayFineActivity.this);
                            builder.setTitle("温馨提示").setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            Dialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(true);
                            loadingAnimationDialog.dismissProgressDialog();
                            if (!isFinishing()) {
                                dialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {//处理失败
                        // Other codes end the chain with a submission-failure toast.
                        loadingAnimationDialog.dismissProgressDialog();
                        if (!isFinishing()) {
                            ToastUtils.showLong(PayFineActivity.this, "代缴罚款支付订单提交失败，请稍后重试");
                        }
                    }
                } catch (Exception e) {
                    if (!isFinishing()) {
                        loadingAnimationDialog.dismissProgressDialog();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingAnimationDialog.dismissProgressDialog();
                if (!isFinishing()) {
                    ToastUtils.showLong(PayFineActivity.this, "网络请求超时，请稍后重试");
                }
            }
        });
    }

    //微信支付方法
    private void weixinPay(String result) {
        //调起支付
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // result is the JSON object from the order endpoint; each field is copied unchanged into
        // the PayReq, including the server-made sign, so nothing is signed on the device.
        JSONObject jsonObject = JSON.parseObject(result);
        String appid = jsonObject.getString("appid");
        String noncestr = jsonObject.getString("noncestr");
        String packages = jsonObject.getString("package");
        String partnerid = jsonObject.getString("partnerid");
        String prepayid = jsonObject.getString("prepayid");
        String sign = jsonObject.getString("sign");
        String timestamp = jsonObject.getString("timestamp");
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packages;
        req.sign = sign;
        req.extData = "Android app data"; // optional
        KLog.e("正常调起支付");
        // Records the order type in preferences before the handoff; the WeChat payment result does
        // not come back to this activity.
        PreferencesUtils.getInstance().putString(this, "payType", "fineJdsbh");
        // sendReq only passes the request to WeChat, so the progress dialog is dismissed right
        // away, not when the payment ends.
        api.sendReq(req);
        loadingAnimationDialog.dismissProgressDialog();
    }

    // 支付宝支付
    private void alipay(final String result) {
        //支付宝支付
        @SuppressLint("HandlerLeak")
        Handler mHandler = new Handler() {
            // The no-argument Handler binds to the looper of the calling thread; alipay runs from
            // an OkGo success callback on the main thread, so the result is handled there and may
            // touch views.
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((String) msg.obj);
                        // PayResult is built from the raw string the SDK returned, and its
                        // resultStatus alone decides the outcome below.
                        KLog.e("payResult", payResult);
                        String resultStatus = payResult.getResultStatus();
                        KLog.e("resultStatus", resultStatus);
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            if (!isFinishing()) {
                                ToastUtils.showLong(PayFineActivity.this, "支付成功");
                            }
                            // On success the order list replaces this screen; every other status
                            // only shows a toast and leaves the form as it was.
                            startActivity(new Intent(PayFineActivity.this, PayFineOrdersActivity.class));
                            PayFineActivity.this.finish();
                        } else {
                            // "8000"代表支付结果还在等待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                if (!isFinishing()) {
                                    ToastUtils.showLong(PayFineActivity.this, "支付结果确认中");
                                }

                            } else if (TextUtils.equals(resultStatus, "6001")) {//"6001"代表该笔交易被用户中途取消
                                if (!isFinishing()) {
                                    ToastUtils.showLong(PayFineActivity.this, "取消支付");
                                }

                            } else {
                                // 其他值判断为支付失败
                                if (!isFinishing()) {
                                    ToastUtils.showLong(PayFineActivity.this, "支付失败");
                                }

                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
        // string comes back as a Message tagged with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayFineActivity.this);
                String result_alipay = alipay.pay(result, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result_alipay;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // Runs right after the thread starts; the Alipay screen takes over from here.
        loadingAnimationDialog.dismissProgressDialog();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ignores id, since only showDialog(0) reaches it. The month from Calendar is zero-based,
        // as DatePickerDialog expects, so today's date is passed straight through.
        Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
        final int mYear = dateAndTime.get(Calendar.YEAR);
        final int mMonth = dateAndTime.get(Calendar.MONTH);
        final int mDay = dateAndTime.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog
            .OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based: 8 becomes 9 and is padded to 09, while 9 becomes 10 and
            // needs no padding, which is why this test is < 9 but the day test is <= 9. A day of 5
            // becomes 05, giving text such as year-09-05.
            String mm;
            if (monthOfYear < 9) {
                mm = "0" + (monthOfYear + 1);
            } else {
                mm = String.valueOf(monthOfYear + 1);
            }
            String dd;

            if (dayOfMonth <= 9) {
                dd = "0" + dayOfMonth;
            } else {
                dd = String.valueOf(dayOfMonth);
            }
            if (choiceDealTimeTV != null) {
                choiceDealTimeTV.setText(year + "-" + mm + "-" + dd);
                // Black text marks a picked date, and the text no longer equals the placeholder
                // that verificationInputInfo compares against.
                choiceDealTimeTV.setTextColor(getResources().getColor(R.color.black));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes share this method: RESULT_OK goes to the first switch, and anything
        // else, such as a cancel, to the second.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCAN_CODE_REQUEST_CODE:
                    if (data == null) {
                        if (!isFinishing()) {
                            ToastUtils.showLong(PayFineActivity.this, "扫描失败，请手动填写16位罚单号");
                        }
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        if (!isFinishing()) {
                            ToastUtils.showLong(PayFineActivity.this, "扫描失败，请手动填写16位罚单号");
                        }
                        return;
                    }
                    // The scanner returns its text in the result_string extra; null or blank text
                    // counts as a failed scan.
                    String scanResult = bundle.getString("result_string");
                    KLog.e("罚单号扫描结果：" + scanResult);
                    if (scanResult == null || scanResult.trim().length() < 1) {
                        if (!isFinishing()) {
                            ToastUtils.showLong(PayFineActivity.this, "扫描失败，请手动填写16位罚单号");
                        }
                    } else {
                        if (inputPenaltyNumET != null) {
                            // setText runs the ticket number watcher, which only reacts when the
                            // scanned text is two characters long.
                            inputPenaltyNumET.setText(scanResult);
                            // The cursor goes to the end of the text, capped at 16: an
                            // 18-character scan puts it after the 16th character, a 10-character
                            // scan after the 10th.
                            if (scanResult.length() > 16) {
                                inputPenaltyNumET.setSelection(16);
                            } else {
                                inputPenaltyNumET.setSelection(scanResult.length());
                            }
                        }
                    }
                    break;
                case TAKE_PICTURE:
                    // tempUri is set only when the camera was launched from the photo dialog; null
                    // leaves nowhere to read the picture from.
                    if (tempUri == null) {
                        ToastUtils.show(this, "罚单拍照失败", 6000);
                        isPenaltyTakeSuccess = false;
                        penaltyPhotoBase64 = null;
                        if (penaltyTakeTV != null) {
                            penaltyTakeTV.setText(getResources().getString(R.string.pay_fine_take_photo));
                        }
                    } else {
                        try {
                            // Decodes the picture the camera wrote to tempUri.
                            Bitmap bitmap = PictureDeal.getBitmapFormUri(this, tempUri, 0, 0);
                            if (bitmap == null) {
                                isPenaltyTakeSuccess = false;
                                penaltyPhotoBase64 = null;
                                if (penaltyTakeTV != null) {
                                    penaltyTakeTV.setText(getResources().getString(R.string.pay_fine_take_photo));
                                }
                            } else {
                                // The photo counts as taken only when the dialog's image view
                                // exists to show it; its Base64 then feeds orderCreate's photo
                                // field.
                                if (penaltyPhotoIV != null) {
                                    penaltyPhotoIV.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                    isPenaltyTakeSuccess = true;
                                    penaltyPhotoBase64 = BitmapBase64.bitmapToBase64(bitmap);
                                    if (penaltyTakeTV != null) {
                                        penaltyTakeTV.setText(getResources().getString(R.string
                                                .pay_fine_take_photo_again));
                                    }
                                } else {
                                    isPenaltyTakeSuccess = false;
                                    penaltyPhotoBase64 = null;
                                    if (penaltyTakeTV != null) {
                                        penaltyTakeTV.setText(getResources().getString(R.string.pay_fine_take_photo));
                                    }
                                }
                                // Saved under the serial-based name in the images folder so
                                // showPenaltyPhotoDialog can load it back, with .png appended, the
                                // next time the dialog opens; this runs whether or not the image
                                // view was there.
                                String penaltyPhotoName = PreferencesUtils.getInstance().getString(this, "Serial")
                                        + "_penaltyPhoto";
                                AvatarUtils.savePhoto(bitmap, Environment.getExternalStorageDirectory()
                                        .getPath() + "/chexingwuyou/images", penaltyPhotoName);
                            }
                        } catch (Exception e) {
                            // Failures in decoding, encoding or saving clear the photo state; the
                            // button text is left as it was.
                            e.printStackTrace();
                            isPenaltyTakeSuccess = false;
                            penaltyPhotoBase64 = null;
                        }
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                case SCAN_CODE_REQUEST_CODE:
                    if (!isFinishing()) {
                        // A cancelled or failed scan asks the user to type the 16-character number
                        // by hand.
                        ToastUtils.show(this, "扫描失败，请手动填写16位罚单号", 6000);
                    }
                    break;
                case TAKE_PICTURE:
                    // A cancelled camera clears only the flag; penaltyPhotoBase64 keeps any
                    // earlier photo, and orderCreate sends it.
                    isPenaltyTakeSuccess = false;
                    break;
            }
        }
    }

    //交款特别提示显示dialog
    private void payRemindExplain() {
        // Reached from three views: the remind icon, its label and the pay-remind text.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("交款须知").setMessage(getResources().getString(R.string.pay_fine_payment_explain))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        Dialog dialog = builder.create();
        if (!isFinishing()) {
            dialog.show();
        }
    }

    //滞纳金计算说明 的Dialog
    private void znjCalculationExplain() {
        // Explanation dialog closed by its own button, which is wired after show().
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_znj_calculation_explain, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        if (!isFinishing()) {
            dialog.show();
        }
        TextView znjCalculationKnownTV = (TextView) view.findViewById(R.id.tv_znj_calculation_known);
        znjCalculationKnownTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    //罚款单号说明介绍 Dialog
    private void showPenaltyNumberDialog() {
        // Shows the ticket number help layout; no button handler is attached, so it closes only by
        // being cancelled, such as with back.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_fine_penalty_number, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        if (!isFinishing()) {
            dialog.show();
        }
    }

    //罚单拍照dialog
    @NeedsPermission(Manifest.permission.CAMERA)
    void openPenaltyPhotoDialog() {
        // Runs only once CAMERA is granted, through PermissionsDispatcher's companion class called
        // from onClick.
        showPenaltyPhotoDialog();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onDeniedTakeCamera() {
        // Denial, like never-ask-again below, only shows a toast, and the photo dialog does not
        // open.
        ToastUtils.show(this, "您拒绝了使用相机权限", 6000);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void noPermission(PermissionRequest request) {
        // Runs when Android suggests a rationale before asking, shows a toast and goes on with the
        // request.
        ToastUtils.show(this, "该功能需要打开相机权限", 6000);
        request.proceed();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onNeverAskTakeCamera() {
        ToastUtils.show(this, "该功能需要打开相机权限", 6000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the grant results lets the dispatcher call openPenaltyPhotoDialog or the denial
        // handlers; without it, none of the annotated methods above would run after a request.
        PayFineActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showPenaltyPhotoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_penalty_photo, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        if (!isFinishing()) {
            dialog.show();
        }
        // Stored in fields so onActivityResult can update this dialog after the camera returns;
        // each opening replaces the previous references.
        penaltyPhotoIV = (ImageView) view.findViewById(R.id.iv_penalty_photo);
        penaltyTakeTV = (TextView) view.findViewById(R.id.tv_penalty_take);
        String penaltyPhotoName = PreferencesUtils.getInstance().getString(this, "Serial") + "_penaltyPhoto";
        try {
            // The path is the stored Serial plus _penaltyPhoto.png, matching the name
            // onActivityResult saves under.
            final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/chexingwuyou/images",
                    penaltyPhotoName + ".png");
            if (file != null) {
                // Memory and disk caches are both skipped, so a photo saved again under the same
                // name is read fresh, not taken from an earlier cached copy.
                Glide.with(this).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource,
                                                        GlideAnimation<? super GlideDrawable> glideAnimation) {
                                if (penaltyPhotoIV != null) {
                                    penaltyPhotoIV.setBackgroundDrawable(resource);
                                    // Once an image is shown, tapping it opens
                                    // PenaltyPhotoBigActivity.
                                    if (resource != null) {
                                        penaltyPhotoIV.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(PayFineActivity.this,
                                                        PenaltyPhotoBigActivity.class));
                                            }
                                        });
                                    }
                                }
                                isPenaltyTakeSuccess = true;
                                // The file is decoded again with BitmapFactory to rebuild
                                // penaltyPhotoBase64, so opening the dialog restores the photo for
                                // orderCreate even in a new instance of this activity.
                                Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(file));
                                if (bitmap == null) {
                                    penaltyPhotoBase64 = null;
                                } else {
                                    penaltyPhotoBase64 = BitmapBase64.bitmapToBase64(bitmap);
                                }
                                if (penaltyTakeTV != null) {
                                    penaltyTakeTV.setText(getResources().getString(R.string.pay_fine_take_photo_again));
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                isPenaltyTakeSuccess = false;
                                penaltyPhotoBase64 = null;
                                if (penaltyTakeTV != null) {
                                    penaltyTakeTV.setText(getResources().getString(R.string.pay_fine_take_photo));
                                }
                            }
                        });
            } else {
                isPenaltyTakeSuccess = false;
                penaltyPhotoBase64 = null;
                if (penaltyTakeTV != null) {
                    penaltyTakeTV.setText(getResources().getString(R.string.pay_fine_take_photo));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isPenaltyTakeSuccess = false;
            penaltyPhotoBase64 = null;
            if (penaltyTakeTV != null) {
                penaltyTakeTV.setText(getResources().getString(R.string.pay_fine_take_photo));
            }
        }
        // Each tap launches the camera with the same output file in the external storage root, so
        // a new photo overwrites the previous one.
        penaltyTakeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= 24) {
                    tempUri = FileProvider.getUriForFile(PayFineActivity.this, "cn.garrenix.chexingwuyou.fileprovider",
                            new File(Environment.getExternalStorageDirectory(), "chexingwuyou_penalty_image.jpg"));
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                    startActivityForResult(openCameraIntent, TAKE_PICTURE);
                } else {
                    // Before API 24, a plain file URI to the same file is passed.
                    tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                            "chexingwuyou_penalty_image.jpg"));
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                    startActivityForResult(openCameraIntent, TAKE_PICTURE);
                }
            }
        });
    }
}
