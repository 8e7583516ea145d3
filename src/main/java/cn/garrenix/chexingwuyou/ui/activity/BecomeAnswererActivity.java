/*
 * Runs the screen where a logged-in user applies to become an answerer, or edits an existing
 * answerer profile, by giving a nickname, expertise labels, a description and a price. Startup
 * binds views, prefills avatar and nickname from PreferencesUtils, shows a loading dialog and
 * fetches the profile; on success that request chains into fetching the label list, which builds
 * the PickerDialog. Picker selections rewrite the shared skill list and re-render the grid.
 * Submitting validates the form, then runs two chained POSTs: an account update carrying the
 * nickname, then the answerer-extension update, after which a success dialog closes the screen.
 * Changing the avatar goes through a camera permission check, a chooser dialog, the camera or
 * gallery, the system crop activity, and finally a rounded bitmap that is saved and uploaded.
 * Every request authenticates with the "Serial" and "access_token" values read from preferences.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.BecomeAnswererSkillBean;
import cn.garrenix.chexingwuyou.bean.PickerItem;
import cn.garrenix.chexingwuyou.interfaces.IContent;
import cn.garrenix.chexingwuyou.ui.adapter.BecomeAnswererSkillsAdapter;
import cn.garrenix.chexingwuyou.ui.custom.HeadImage;
import cn.garrenix.chexingwuyou.ui.custom.PickerDialog;
import cn.garrenix.chexingwuyou.utils.AvatarUtils;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates BecomeAnswererActivityPermissionsDispatcher from this annotation
 * and the camera-permission methods below; onClick and onRequestPermissionsResult call into that
 * generated class.
 */
@RuntimePermissions
public class BecomeAnswererActivity extends BaseActivity implements View.OnClickListener, PickerDialog.OnSelectedListener {

    /**
     * Used only as the log tag in onClick.
     */
    private static final String TAG = "BecomeAnswererActivity";
    @Bind(R.id.answerer_avatar)
    HeadImage answererAvatar;
    @Bind(R.id.user_nickname)
    EditText userNickname;
    @Bind(R.id.tv_location)
    TextView location;
    @Bind(R.id.answerer_field)
    LinearLayout answererField;
    @Bind(R.id.answerer_description)
    EditText answererDescription;
    @Bind(R.id.answerer_setting_money)
    EditText answererSettingMoney;
    @Bind(R.id.become_answerer)
    Button becomeAnswererBtn;
    @Bind(R.id.user_agreement)
    TextView userAgreement;
    @Bind(R.id.change_avatar)
    ImageView changeAvatar;
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.title_tv)
    TextView titleTv;

    /**
     * Takes the place of answererField as soon as at least one skill exists, and answererField
     * comes back when a selection is empty.
     */
    @Bind(R.id.skills_recycler_view)
    RecyclerView skillsRecyclerView;
    /**
     * Its text also stores the expand state for more than three skills: text containing "展开" means
     * collapsed to the first three, any other text means the full list.
     */
    @Bind(R.id.more_labels_tv)
    TextView moreLabelsTv;

    /**
     * Never updated in place; initSkillsData and the expand/collapse toggle each build a new
     * adapter and set it on the RecyclerView.
     */
    private BecomeAnswererSkillsAdapter skillsAdapter;
    /**
     * The current skill selection. It feeds the grid, the "choose a field" check in nickNameIsOnly
     * and the excelfield payload in becomeAnswerer. getAnswererInfo replaces it, and onSelected
     * clears and refills it in place.
     */
    private List<BecomeAnswererSkillBean> becomeAnswererSkillBeen = new ArrayList<>();
    /**
     * Built in initData and shared by every request; each request chain ends by dismissing it on
     * every outcome.
     */
    private LoadingAnimationDialog loadingAnimationDialog;
    /**
     * Stays null until getAnswererLabels completes (success, failure or error), so any code that
     * shows the picker depends on that request having run.
     */
    PickerDialog mNoLimitDialog;
    /**
     * 用来缓存所有可选的标签
     */
    private String[] answererLabels = new String[]{
            "新车购保", "车保险种", "续保", "责任划分", "快处快赔", "车险计算"
    };
    /**
     * Avatar source chooser built in uploadAvatar; onDestroy dismisses it if it is still open.
     */
    Dialog mCameraDialog;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to continue the
     * camera, gallery and crop flow.
     */
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;
    protected static final int CROP_SMALL_PICTURE = 2;
    /**
     * Holds the camera output URI first, then the crop source URI set by startPhotoZoom, which
     * setImageToView later passes to AvatarUtils.toRoundBitmap.
     */
    protected static Uri tempUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView because initView dereferences the bound views
        // directly, with no null checks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_answerer);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The dialog goes up before the first request and is dismissed by whichever callback ends
        // the profile-then-labels chain.
        loadingAnimationDialog = new LoadingAnimationDialog(BecomeAnswererActivity.this);
        loadingAnimationDialog.buildProgressDialog();
        getAnswererInfo();
    }

    /**
     * 获取当前编辑者的编辑信息
     */
    private void getAnswererInfo() {
        // Missing preferences fall back to empty strings, and the server then decides how to
        // answer. A code of 2 is handled below as an expired session.
        Map<String, String> params = new HashMap<>();
        params.put("serial", PreferencesUtils.getInstance().getString(this, "Serial", ""));
        params.put("access_token", PreferencesUtils.getInstance().getString(this, "access_token", ""));
        // tag(this) groups the request under this activity. The true flag makes these values
        // replace any params already set under the same keys.
        OkGo.<String>post("https://api.example/v2/accountextend/read").tag(this).params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            // Response code 0 means success, and 2 means the login is no longer
                            // valid (the dialog text says it was used elsewhere or timed out). Any
                            // other code falls through to a generic load-failure toast.
                            if(code == 0){
                                JSONObject resultJSONObject = jsonObject.getJSONObject("result");
                                int isExpert = resultJSONObject.getIntValue("IsExpert");
                                // IsExpert equal to 1 puts the screen in edit mode: title, button
                                // text and fields are prefilled from the server. Otherwise the
                                // values initView took from preferences stay.
                                if(isExpert == 1){
                                    if(titleTv != null){
                                        titleTv.setText("编辑答主信息");
                                    }
                                    if(answererAvatar != null){
                                        // Skipping both caches means a freshly changed avatar is
                                        // fetched again instead of being served from an old cached
                                        // copy.
                                        Glide.with(BecomeAnswererActivity.this)
                                                .load(resultJSONObject.getString("Avatar"))
                                                .skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(answererAvatar);
                                    }
                                    if(userNickname != null){
                                        userNickname.setText(resultJSONObject.getString("NickName"));
                                    }
                                    // ExcelField is JSON text stored inside the result object, so
                                    // it is parsed a second time. For example, a value holding two
                                    // objects whose "content" values are "续保" and "快处快赔" produces
                                    // two skill beans in that order.
                                    JSONArray resultJSONArray = JSON.parseArray(resultJSONObject.getString("ExcelField"));
                                    if(resultJSONArray != null && resultJSONArray.size() > 0){
                                        List<BecomeAnswererSkillBean> becomeAnswererSkillBeanList = new ArrayList<>();
                                        for(int i = 0; i < resultJSONArray.size(); i++){
                                            becomeAnswererSkillBeanList.add(
                                                    new BecomeAnswererSkillBean(resultJSONArray
                                                            .getJSONObject(i).getString("content")));
                                        }
                                        answererField.setVisibility(View.GONE);
                                        skillsRecyclerView.setVisibility(View.VISIBLE);
                                        // The field is reassigned before rendering, so later
                                        // picker selections, validation and submission all work on
                                        // this same list object.
                                        becomeAnswererSkillBeen = becomeAnswererSkillBeanList;
                                        initSkillsData(becomeAnswererSkillBeanList);
                                    }
                                    if (answererDescription != null) {
                                        answererDescription.setText(resultJSONObject.getString("Desc"));
                                    }
                                    if (answererSettingMoney != null){
                                        answererSettingMoney.setText(resultJSONObject.getString("ChargeStandard"));
                                    }
                                    if(becomeAnswererBtn != null){
                                        becomeAnswererBtn.setText("确认修改");
                                    }
                                }
                                // The label list is fetched only after a code-0 profile response,
                                // whether or not the user is already an expert. The loading dialog
                                // stays up until getAnswererLabels finishes.
                                KLog.i("答主信息获取结束");
                                getAnswererLabels();
                            } else if(code == 2) {
                                // On an invalid session the labels are never fetched, so
                                // mNoLimitDialog stays null. The OK button opens LoginActivity and
                                // leaves this activity on the back stack.
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(BecomeAnswererActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(BecomeAnswererActivity.this,
                                                        LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                // Showing a dialog for an activity that is finishing can fail with
                                // a bad window token, so every dialog and toast here is guarded by
                                // isFinishing.
                                if(!isFinishing()){
                                    dialog.show();
                                }
                            } else {
                                if(!isFinishing()){
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(BecomeAnswererActivity.this, "数据加载失败");
                                }
                            }
                        } catch (Exception e){
                            // This also catches a NullPointerException from an unparsable body or
                            // a missing "result" object, and reports it like any other load
                            // failure.
                            e.printStackTrace();
                            if(!isFinishing()){
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(BecomeAnswererActivity.this, "数据加载失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network failures end the chain here without building the picker; tapping
                        // answererField later retries the label request.
                        if(!isFinishing()){
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(BecomeAnswererActivity.this,
                                    getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    /**
     * 获取所有的标签的选项
     */
    private void getAnswererLabels() {
        // Sends the same credentials as getAnswererInfo. Both the code-0 path and the error paths
        // dismiss the loading dialog that initData or onClick opened.
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
        String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("serial", serial);
        OkGo.<String>post("https://api.example/v2/questionclassify/lst").tag(this).params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = JSON.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            if(code == 0) {
                                JSONArray resultJSONArray = jsonObject.getJSONArray("result");
                                if(resultJSONArray != null && resultJSONArray.size() > 0){
                                    // The array is replaced only when the server returns at least
                                    // one label. An empty or missing result keeps the six built-in
                                    // defaults.
                                    answererLabels = new String[resultJSONArray.size()];
                                    for(int i = 0; i < resultJSONArray.size(); i++){
                                        JSONObject answererLabelJSONObject = resultJSONArray.getJSONObject(i);
                                        // Each label's text comes from the "Theme" field of its
                                        // object, in server order.
                                        answererLabels[i] = answererLabelJSONObject.getString("Theme");
                                    }
                                }
                                if(!isFinishing()){
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            } else if(code == 2) {
                                // Same expired-session handling as getAnswererInfo. Unlike that
                                // path, the finally block below still builds the picker from the
                                // current labels.
                                loadingAnimationDialog.dismissProgressDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(BecomeAnswererActivity.this);
                                builder.setTitle("温馨提示")
                                        .setMessage("您的账号在其它地方登录或登录已超时，请重新登录")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(BecomeAnswererActivity.this,
                                                        LoginActivity.class));
                                                dialog.dismiss();
                                            }
                                        });
                                Dialog dialog = builder.create();
                                if(!isFinishing()){
                                    dialog.show();
                                }
                            } else {
                                if(!isFinishing()){
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showLong(BecomeAnswererActivity.this, "数据加载失败");
                                }
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            if(!isFinishing()){
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showLong(BecomeAnswererActivity.this, "数据加载失败");
                            }
                        } finally {
                            // Runs after success, failure code and parse exception alike, so the
                            // picker always exists once a response body arrives. Each run replaces
                            // the previous instance and re-registers this activity as its
                            // selection listener.
                            mNoLimitDialog = PickerDialog.newInstance(-1, "名称", new PickerItem.PickerItems().getList(answererLabels));
                            mNoLimitDialog.setOnSelectedListener(BecomeAnswererActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if(!isFinishing()){
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(BecomeAnswererActivity.this, "网络请求超时");
                        }
                        // finally does not cover onError, so the picker is built here as well,
                        // from whatever labels are current (the defaults unless an earlier call
                        // loaded others).
                        mNoLimitDialog = PickerDialog.newInstance(-1, "名称", new PickerItem.PickerItems().getList(answererLabels));
                        mNoLimitDialog.setOnSelectedListener(BecomeAnswererActivity.this);
                    }
                });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Prefills from locally stored values so the screen shows something before the profile
        // request returns. A missing or failing avatar URL falls back to the default avatar
        // resource.
        String avatarUrl = PreferencesUtils.getInstance().getString(this, "avatar", "");
        KLog.e("AAA", avatarUrl);
        Glide.with(this).load(avatarUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.avatar_default).into(answererAvatar);
        String nickName = PreferencesUtils.getInstance().getString(this, "nickName", "");
        userNickname.setText(nickName);
        // All six clickable views share the single onClick dispatcher below.
        mBack.setOnClickListener(this);
        location.setOnClickListener(this);
        changeAvatar.setOnClickListener(this);
        answererField.setOnClickListener(this);
        becomeAnswererBtn.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
    }

    /**
     * Picks the grid column count from the item count: 0 or 1 item gives one column, 2 gives two,
     * 3 gives three. Four or more use three columns plus the expand/collapse label. With five
     * skills and collapsed text, only the first three are shown until the label is tapped.
     */
    private void initSkillsData(final List<BecomeAnswererSkillBean> becomeAnswererSkillBeen) {
        GridLayoutManager layoutManager;
        if(becomeAnswererSkillBeen != null && (becomeAnswererSkillBeen.size() == 0 || becomeAnswererSkillBeen.size() == 1)){
            layoutManager = new GridLayoutManager(this, 1);
            moreLabelsTv.setVisibility(View.GONE);
            skillsAdapter = new BecomeAnswererSkillsAdapter(R.layout.item_become_answerer_skills, becomeAnswererSkillBeen);
        } else if(becomeAnswererSkillBeen != null && becomeAnswererSkillBeen.size() == 2){
            layoutManager = new GridLayoutManager(this, 2);
            moreLabelsTv.setVisibility(View.GONE);
            skillsAdapter = new BecomeAnswererSkillsAdapter(R.layout.item_become_answerer_skills, becomeAnswererSkillBeen);
        } else if(becomeAnswererSkillBeen != null && becomeAnswererSkillBeen.size() == 3){
            layoutManager = new GridLayoutManager(this, 3);
            moreLabelsTv.setVisibility(View.GONE);
            // With exactly three items the label is hidden, but its text is reset to the collapsed
            // wording, so a later render with more items starts collapsed.
            moreLabelsTv.setText(">>展开更多");
            skillsAdapter = new BecomeAnswererSkillsAdapter(R.layout.item_become_answerer_skills, becomeAnswererSkillBeen);
        } else {
            layoutManager = new GridLayoutManager(this, 3);
            moreLabelsTv.setVisibility(View.VISIBLE);
            // On the first render with four or more items, the label's existing text decides
            // whether the list starts collapsed or expanded.
            if(moreLabelsTv.getText().toString().contains("展开")){
                List<BecomeAnswererSkillBean> becomeAnswererSkillBeanList = new ArrayList<>();
                becomeAnswererSkillBeanList.add(becomeAnswererSkillBeen.get(0));
                becomeAnswererSkillBeanList.add(becomeAnswererSkillBeen.get(1));
                becomeAnswererSkillBeanList.add(becomeAnswererSkillBeen.get(2));
                skillsAdapter = new BecomeAnswererSkillsAdapter(R.layout.item_become_answerer_skills, becomeAnswererSkillBeanList);
            } else {
                skillsAdapter = new BecomeAnswererSkillsAdapter(R.layout.item_become_answerer_skills, becomeAnswererSkillBeen);
            }
        }
        skillsRecyclerView.setLayoutManager(layoutManager);
        skillsRecyclerView.setAdapter(skillsAdapter);
        // Tapping any skill reopens the shared picker, so editing works from the grid as well as
        // from answererField.
        skillsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mNoLimitDialog.show(getSupportFragmentManager(), "nolimit");
            }
        });
        // Replaces any earlier listener. It keeps the list passed in, which is the field's own
        // list when called from onSelected or getAnswererInfo, so later in-place changes to that
        // list are seen here.
        moreLabelsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding shows the full list and switches the text to the collapse wording;
                // collapsing rebuilds a three-item list. The text change is what flips the state
                // for the next tap.
                if(moreLabelsTv.getText().toString().contains("展开")){
                    skillsAdapter = new BecomeAnswererSkillsAdapter(R.layout.item_become_answerer_skills, becomeAnswererSkillBeen);
                    moreLabelsTv.setText("∧收回");//箭头为 ∧
                } else {
                    List<BecomeAnswererSkillBean> becomeAnswererSkillBeanList = new ArrayList<>();
                    becomeAnswererSkillBeanList.add(becomeAnswererSkillBeen.get(0));
                    becomeAnswererSkillBeanList.add(becomeAnswererSkillBeen.get(1));
                    becomeAnswererSkillBeanList.add(becomeAnswererSkillBeen.get(2));
                    skillsAdapter = new BecomeAnswererSkillsAdapter(R.layout.item_become_answerer_skills, becomeAnswererSkillBeanList);
                    moreLabelsTv.setText(">>展开更多");//箭头为 >>
                }
                skillsRecyclerView.setAdapter(skillsAdapter);
                // A new adapter has no click listener, so the listener must be attached again
                // after every swap.
                skillsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        mNoLimitDialog.show(getSupportFragmentManager(), "nolimit");
                    }
                });
            }
        });
    }

    @Override
    public void onSelected(List<? extends IContent> pos) {
        // The "已选择" summary string is only logged; the UI is driven entirely by the rebuilt skill
        // list.
        String content = "已选择：\n";
        // Cleared in place instead of replaced, because the adapter and the expand/collapse
        // listener from an earlier initSkillsData call may hold this same list object.
        becomeAnswererSkillBeen.clear();
        for (IContent c : pos) {
            content += "<" + c.getDesc() + ">";
            BecomeAnswererSkillBean becomeAnswererSkillBean = new BecomeAnswererSkillBean(c.getDesc());
            becomeAnswererSkillBeen.add(becomeAnswererSkillBean);
        }
        KLog.e("becomeAnswererSkillBeen", becomeAnswererSkillBeen.size());
        // An empty picker result restores the placeholder row and hides the grid, which the
        // submission check then rejects.
        if(becomeAnswererSkillBeen.size() == 0){
            answererField.setVisibility(View.VISIBLE);
            skillsRecyclerView.setVisibility(View.GONE);
        } else {
            answererField.setVisibility(View.GONE);
            skillsRecyclerView.setVisibility(View.VISIBLE);
            initSkillsData(becomeAnswererSkillBeen);
        }
        KLog.e("content", content);
    }

    @Override
    public void onClick(View v) {
        // The location entry only logs, and the submit button starts the validation and update
        // chain in nickNameIsOnly.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.become_answerer:
                nickNameIsOnly();
                break;
            case R.id.tv_location:
                KLog.e(TAG, "定位");
                break;
            // Goes through the generated dispatcher, which calls openAvatarPhotoDialog once CAMERA
            // is granted, or one of the rationale, denied or never-ask methods below.
            case R.id.change_avatar:
                //加入权限判断
                BecomeAnswererActivityPermissionsDispatcher.openAvatarPhotoDialogWithCheck(this);
                break;
            case R.id.answerer_field:
                KLog.e(TAG, "选择擅长领域");
                // If the label request has not yet produced a picker, this shows the loading
                // dialog and fetches again. The user must tap a second time, because the fetch
                // only builds the picker and does not show it.
                if(mNoLimitDialog != null){
                    mNoLimitDialog.show(getSupportFragmentManager(), "nolimit");
                } else {
                    if(loadingAnimationDialog != null){
                        loadingAnimationDialog.buildProgressDialog();
                    } else {
                        loadingAnimationDialog = new LoadingAnimationDialog(BecomeAnswererActivity.this);
                        loadingAnimationDialog.buildProgressDialog();
                    }
                    getAnswererLabels();
                }
                break;
            case R.id.user_agreement:
                startActivity(new Intent(BecomeAnswererActivity.this, UserAgreementActivity.class));
                break;
        }
    }

    /**
     * 成为答主的异步请求数据与业务方法
     */
    private void nickNameIsOnly() {
        // Checks run in order and stop at the first failure, which gets its own toast: nickname,
        // at least one skill, description, price present, price well-formed, price at least 2.
        String money = answererSettingMoney.getText().toString();
        String desc = answererDescription.getText().toString();
        final String user_nickname = userNickname.getText().toString();
        if (user_nickname.isEmpty()) {
            ToastUtils.show(BecomeAnswererActivity.this, "请输入昵称", 3000);
        } else if (becomeAnswererSkillBeen.size() == 0) {
            ToastUtils.show(BecomeAnswererActivity.this, "请选择您擅长的领域", 3000);
        } else if (desc.isEmpty()) {
            ToastUtils.show(BecomeAnswererActivity.this, "请描述你擅长的内容,有助于为您匹配到精准的用户", 3000);
        } else if (money.isEmpty()) {
            ToastUtils.show(BecomeAnswererActivity.this, "请设置服务价格", 3000);
        } else if (money.startsWith("0") || !isInteger(money)) {
            ToastUtils.show(BecomeAnswererActivity.this, "请输入正确的服务价格", 3000);
        } else if (Integer.parseInt(money) < 2) {
            ToastUtils.show(BecomeAnswererActivity.this, "服务价格不能低于2元", 3000);
        } else {
            // Step one of two: update the account with the nickname and stored profile fields. The
            // loading dialog stays up until becomeAnswerer or one of the failure branches
            // dismisses it.
            loadingAnimationDialog.buildProgressDialog();
            String sex = PreferencesUtils.getInstance().getString(BecomeAnswererActivity.this, "Gender", "");
            String birthday_user = PreferencesUtils.getInstance().getString(BecomeAnswererActivity.this, "Birthday", "");
            String serial = PreferencesUtils.getInstance().getString(this, "Serial");
            String access_token = PreferencesUtils.getInstance().getString(this, "access_token");
            Map<String, String> params = new HashMap<>();
            params.put("serial", serial);
            params.put("access_token", access_token);
            // The real name is always sent empty from this screen.
            params.put("realname", "");
            params.put("nickname", user_nickname);
            // A missing stored gender is sent as "2".
            if (sex.isEmpty()) {
                sex = "2";
            }
            params.put("gender", sex);
            //生日未设置时使用默认值
            if (birthday_user.length() < 10 || birthday_user.substring(0, 10).equals("0001-01-01")) {
                // A stored birthday shorter than ten characters, or starting with 0001-01-01, is
                // treated as unset and sent as 1970-01-01.
                params.put("birthday", "1970-01-01");
            } else {
                // Keeps only the date part, so "1990-05-12T00:00:00" is sent as "1990-05-12".
                params.put("birthday", birthday_user.substring(0, 10));
            }
            OkGo.<String>post("https://api.example/v2/account/update")
                    .tag("updateusermessage")
                    .params(params, true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String body = response.body();
                                JSONObject jsonObject = JSON.parseObject(body);
                                int code = jsonObject.getIntValue("code");
                                // The nickname is saved locally only after the server accepts it,
                                // and only then does step two run. Code 14 means the nickname is
                                // already taken.
                                if (code == 0) {
                                    PreferencesUtils.getInstance().putString(BecomeAnswererActivity.this, "nickName", user_nickname);
                                    becomeAnswerer();
                                } else if (code == 14) {
                                    ToastUtils.show(BecomeAnswererActivity.this, "该昵称已被注册", 3000);
                                    loadingAnimationDialog.dismissProgressDialog();
                                } else {
                                    ToastUtils.show(BecomeAnswererActivity.this, "设置失败,请重试", 3000);
                                    loadingAnimationDialog.dismissProgressDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.show(BecomeAnswererActivity.this, "设置失败,请重试", 3000);
                                loadingAnimationDialog.dismissProgressDialog();
                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtils.show(BecomeAnswererActivity.this, "网络错误,请重试", 3000);
                            loadingAnimationDialog.dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Returns true exactly when Integer.parseInt accepts the text: "12" and "+5" pass, while
     * "1.5", "" and "2147483648" (just past the int range) fail.
     */
    private static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Step two: sends the description, price and skill list that were validated in nickNameIsOnly.
     * The field values are read again here, so edits made while step one was running are included.
     */
    private void becomeAnswerer() {
        String desc = answererDescription.getText().toString();
        String money = answererSettingMoney.getText().toString();
        KLog.e("成为答主", money);
        String serial = PreferencesUtils.getInstance().getString(this, "Serial");
        String access_token = PreferencesUtils.getInstance().getString(this, "access_token");
        //上传服务器的时候还要简单地将集合转变为Json
        JSONArray excelfield = JSONArray.parseArray(JSON.toJSONString(becomeAnswererSkillBeen));
        KLog.e("params", excelfield);
        Map<String, String> params = new HashMap<>();
        params.put("serial", serial);
        params.put("access_token", access_token);
        params.put("desc", desc);
        params.put("excelfield", "" + excelfield);
        params.put("chargestandard", money);
        OkGo.<String>post("https://api.example/v2/accountextend/updateexport")
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body();
                            JSONObject jsonObject = JSON.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            // Success dismisses the loading dialog before showing the
                            // confirmation. A parse exception dismisses it with no toast.
                            if (code == 0) {
                                KLog.e("成为答主成功", "成为答主成功");
                                loadingAnimationDialog.dismissProgressDialog();
                                successfulDialog();
                            } else {
                                ToastUtils.show(BecomeAnswererActivity.this, "设置失败,请重试", 3000);
                                loadingAnimationDialog.dismissProgressDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingAnimationDialog.dismissProgressDialog();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(BecomeAnswererActivity.this, "网络错误,请重试", 3000);
                        loadingAnimationDialog.dismissProgressDialog();
                    }
                });
    }

    /**
     * 成为答主成功后的页面
     */
    private void successfulDialog() {
        // The dialog cannot be dismissed by tapping outside it, so its confirm button is the way
        // out, and that button finishes the activity.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_become_answerer_success, null);
            if (view != null) {
                builder.setView(view);
                final Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                if (!isFinishing()) {
                    dialog.show();
                }
                // The confirm view is looked up in the inflated layout rather than the activity,
                // because it lives inside the dialog.
                TextView sure = (TextView) view.findViewById(R.id.sure);
                if (sure != null) {
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * 相机权限
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void openAvatarPhotoDialog() {
        // Reached only through the dispatcher after CAMERA is granted. Any exception while
        // building the chooser is only logged.
        try {
            uploadAvatar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onDeniedTakeCamera() {
        ToastUtils.show(this, "您拒绝了使用相机权限", 1000);
    }
    /**
     * Shows the explanation as a toast and continues straight to the system request, without
     * waiting for any user reply.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void noPermission(final PermissionRequest request) {
        ToastUtils.show(this, "该功能需要打开相机权限", 1000);
        request.proceed();
    }
    /**
     * After "never ask again", only this toast appears; the chooser is not shown, so a gallery
     * pick is not reachable from this button either.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onNeverAskTakeCamera() {
        ToastUtils.show(this, "该功能需要打开相机权限", 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to the generated dispatcher is what invokes the annotated methods.
        // Without this call, granting the permission would not open the chooser.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        BecomeAnswererActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Builds a full-width chooser whose three buttons all use avatarBtnListener. measure(0, 0)
     * measures the root with an unspecified size, so the window height matches the content's
     * natural height.
     */
    private void uploadAvatar() {
        mCameraDialog = new Dialog(this, R.style.dialog_user_choose);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_user_choose_camera, null);
        root.findViewById(R.id.btn_open_camera).setOnClickListener(avatarBtnListener);
        root.findViewById(R.id.btn_choose_img).setOnClickListener(avatarBtnListener);
        root.findViewById(R.id.btn_cancel).setOnClickListener(avatarBtnListener);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // With center gravity, a negative y offset moves the dialog 20 pixels above center.
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mCameraDialog.setCanceledOnTouchOutside(true);
        mCameraDialog.show();
    }

    private View.OnClickListener avatarBtnListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_open_camera:
                    KLog.e("相机");
                    // The camera writes the full image to tempUri through EXTRA_OUTPUT, so
                    // onActivityResult reads the photo from tempUri instead of from the returned
                    // intent.
                    Intent openCameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= 24) {
                        //Android 7.0 及以上需通过 FileProvider 提供 uri
                        tempUri = FileProvider.getUriForFile(BecomeAnswererActivity.this,
                                "cn.garrenix.chexingwuyou.fileprovider"
                                , new File(Environment.getExternalStorageDirectory(), "chexingwuyou_image.jpg"));
                        openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent,TAKE_PICTURE);
                    } else {
                        tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "chexingwuyou_image.jpg"));
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent,TAKE_PICTURE);
                    }
                    // The chooser is closed after the external activity is launched, whatever
                    // button was pressed.
                    if(mCameraDialog != null){
                        mCameraDialog.dismiss();
                    }
                    break;
                case R.id.btn_choose_img:
                    KLog.e("相册");
                    Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    openAlbumIntent.setType("image/*");// 相片类型
                    startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                    if(mCameraDialog != null){
                        mCameraDialog.dismiss();
                    }
                    break;
                case R.id.btn_cancel:
                    if(mCameraDialog != null){
                        mCameraDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 处理拍照、相册选择和裁剪的返回结果
     *
     * @param requestCode 请求码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera, gallery or crop step silently ends the
        // flow.
        super.onActivityResult(requestCode, resultCode, data);
        KLog.i("进入",resultCode);
        if (resultCode == RESULT_OK) { //如果返回码是可以用的
            switch (requestCode) {
                case TAKE_PICTURE: //调用相机拍照
                    // The camera returns no URI of its own here, so the crop starts from the
                    // tempUri that the camera wrote to.
                    startPhotoZoom(tempUri); //用户点击了从相机获取
                    break;
                case CHOOSE_PICTURE: //直接从相册获取
                    if (data == null) {
                        KLog.e("路径为空");
                        break;
                    }
                    // A gallery result with no intent is only logged; otherwise its URI starts the
                    // crop step.
                    startPhotoZoom(data.getData());
                    break;
                case CROP_SMALL_PICTURE: //剪切图片返回
                    KLog.i("DATA", data);
                    if (data != null) {
                        // A crop result with no intent is ignored; otherwise its extras carry the
                        // cropped bitmap.
                        setImageToView(data); //处理裁剪得到的图片
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 调用图片剪辑程序
     */
    protected void startPhotoZoom(Uri uri) {
        // A null URI is only logged. Any failure to start the crop, such as no app handling the
        // action, becomes a toast.
        try {
            if (uri == null) {
                KLog.i("tag", "The uri is not exist.");
            } else {
                /** like this uri:
                 content://media/external/images/media/3951
                 */
                tempUri = uri;
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                // crop为true是设置在开启的intent中设置显示的view可以剪裁
                intent.putExtra("crop", "true");
                // aspectX,aspectY 是宽高的比例,这里设置正方形
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // outputX,outputY 是剪裁图片的宽高
                intent.putExtra("outputX", 150);
                intent.putExtra("outputY", 150);
                // With return-data true the cropped bitmap comes back in the result extras under
                // "data", which setImageToView reads.
                intent.putExtra("return-data", true);
                // 将存储图片的uri读权限授权给剪裁工具应用
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, CROP_SMALL_PICTURE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.show(this, "未找到可用的图片裁剪应用", 3000);
        }
    }

    /**
     * 处理裁剪之后的图片数据并上传
     *
     * @param picData 图片数据
     */
    protected void setImageToView(Intent picData) {
        // Nothing happens if the result has no extras. Otherwise the 150-pixel bitmap is made
        // round using tempUri and then handed to uploadPic.
        Bundle extras = picData.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            photo = AvatarUtils.toRoundBitmap(photo, tempUri); //此时图片已被处理成圆形

            KLog.e(tempUri);
            uploadPic(photo);
        }
    }

    /**
     * 保存并上传头像图片
     */
    private void uploadPic(Bitmap bitmap) {
        // 获取这个图片的地址
        String serial_url = PreferencesUtils.getInstance().getString(this, "Serial");
        // Saves the bitmap under an images folder in external storage, passing the serial to
        // savePhoto. A null path means saving failed, and then nothing is uploaded.
        String imagePath = AvatarUtils
                .savePhoto(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath() + "/chexingwuyou/images", serial_url);
        KLog.e("imagePath", imagePath + "");
        if (imagePath != null) {
            KLog.i("imagePath", imagePath);
            final String serial = PreferencesUtils.getInstance().getString(this, "Serial", "");
            String access_token = PreferencesUtils.getInstance().getString(this, "access_token", "");
            // The File param makes OkGo send a multipart upload carrying the image next to the
            // serial and token.
            OkGo.<String>post("https://api.example/v2/account/avatar")
                    .tag("updateavatar")
                    .params("serial", serial)
                    .params("access_token", access_token)
                    .params("avatar", new File(imagePath))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String body = response.body();
                                JSONObject jsonObject = JSON.parseObject(body);
                                int code = jsonObject.getIntValue("code");
                                if (code == 0) {
                                    // The new avatar address is built from a fixed prefix, the
                                    // serial and ".png". It is stored so initView shows it on
                                    // later visits, and reloaded now with caches bypassed so the
                                    // new image appears.
                                    String avatar_url = "http://img.example/avatar/" + serial + ".png";
                                    PreferencesUtils.getInstance().putString(BecomeAnswererActivity.this, "avatar", avatar_url);
                                    Glide.with(BecomeAnswererActivity.this).load(avatar_url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.avatar_default).into(answererAvatar);
                                    ToastUtils.show(BecomeAnswererActivity.this, "头像修改成功", 3000);
                                } else {
                                    ToastUtils.show(BecomeAnswererActivity.this, "头像修改失败，请重试", 3000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.show(BecomeAnswererActivity.this, "头像修改失败，请重试", 3000);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            KLog.i("更新头像网络连接失败");
                            ToastUtils.show(BecomeAnswererActivity.this, "头像修改失败，请重试", 3000);
                        }
                    });
        } else {
            KLog.i("获取头像图片路径失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind resets the bound view fields, so callbacks that arrive later must not rely on
        // them. The chooser is dismissed so its window is not left attached to a destroyed
        // activity.
        ButterKnife.unbind(this);
        if(mCameraDialog != null){
            mCameraDialog.dismiss();
        }
    }

}
