/*
 * Shows the personal tab: it reads the nickname, avatar address, login flag, VIP state, unread
 * message count and answerer flag from PreferencesUtils and renders them into ButterKnife-bound
 * views, once in onCreateView and again on every onResume. Fifteen clickable views share one
 * onClick switch, and most of those cases send a logged-out user to LoginActivity with a toast,
 * otherwise opening the matching screen. Tapping the avatar passes a camera permission check, then
 * opens a chooser dialog; the camera or gallery result goes to a crop activity, and the cropped
 * bitmap is rounded, saved to external storage and posted with OkGo. The static tempUri carries
 * the image between these activity-result steps, so they run in a fixed order: capture or pick,
 * then crop, then upload.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.activity.AccountVipPayActivity;
import cn.garrenix.chexingwuyou.ui.activity.AttentionActivity;
import cn.garrenix.chexingwuyou.ui.activity.BecomeAnswererActivity;
import cn.garrenix.chexingwuyou.ui.activity.EvaluateActivity;
import cn.garrenix.chexingwuyou.ui.activity.FeedBackAndHelpActivity;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.ui.activity.MessageActivity;
import cn.garrenix.chexingwuyou.ui.activity.SettingActivity;
import cn.garrenix.chexingwuyou.ui.activity.UserMessagesActivity;
import cn.garrenix.chexingwuyou.ui.activity.VehicleRecordActivity;
import cn.garrenix.chexingwuyou.ui.activity.WalletActivity;
import cn.garrenix.chexingwuyou.ui.custom.HeadImage;
import cn.garrenix.chexingwuyou.ui.kfchat.KfChatActivity;
import cn.garrenix.chexingwuyou.utils.AvatarUtils;
import cn.garrenix.chexingwuyou.utils.JudgeAccountVip;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 显示用户信息界面fragment
 */

@RuntimePermissions
public class PersonTabFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.setting)
    LinearLayout setting;       //设置
    @Bind(R.id.share)
    LinearLayout share;         //分享
    @Bind(R.id.help)
    LinearLayout help;          //问题反馈与帮助
    @Bind(R.id.wallet_ll)
    LinearLayout walletLl;      //车行钱包
    @Bind(R.id.evaluate_ll)
    LinearLayout evaluateLl;    //我的评价
    @Bind(R.id.vehicle_record_ll)
    LinearLayout vehicleRecordLl;    //我的车辆记录
    @Bind(R.id.become_answerer)
    LinearLayout becomeAnswerer;  //成为答主
    @Bind(R.id.attention_ll)
    LinearLayout attentionLl;    //我的关注
    /**
     * Its text is switched between the answerer labels in onResume, which checks it for null
     * before use.
     */
    @Bind(R.id.account_answerer_tv)
    TextView accountAnswererTv;      //账户的成为答主（部分）
    @Bind(R.id.personal_avatar)
    HeadImage personalAvatar;   //个人头像图片
    /**
     * Badge that onResume shows only for a logged-in user with the new-message flag set, holding
     * the stored new-message count.
     */
    @Bind(R.id.personal_haveMessageFlag)
    TextView messageFlagTv;     //新消息标志
    @Bind(R.id.account_ll)
    LinearLayout accountLl;     //用户账户整体界面
    @Bind(R.id.account_vip_end_time_ll)
    LinearLayout accountVipEndTimeLl;       //用户账户的vip到期部分
    @Bind(R.id.vip_end_time_tv)
    TextView vipEndTimeTv;      //用户vip到期显示
    @Bind(R.id.vip_end_time_value_tv)
    TextView vipEndTimeValueTv; //vip到期时间
    @Bind(R.id.vip_ll)
    LinearLayout vipLl;         //购买开通vip用户账户
    @Bind(R.id.account_vip_flag_img)
    ImageView accountVipFlagImg;    //账户vip标志
    @Bind(R.id.personal_user_nickname)
    TextView personalUserNickname;  //用户昵称
    @Bind(R.id.wuyoukefu_chat)
    LinearLayout wuyoukefuChat;     //联系车行无忧客服
    @Bind(R.id.edit_user_info_ll)
    LinearLayout editUserInfoLl;    //设置个人资料界面
    @Bind(R.id.personal_message)
    LinearLayout personalMessageLl; //消息中心

    /**
     * A new dialog is built on every avatar tap; the chooser buttons and both teardown callbacks
     * dismiss it if it is not null.
     */
    private Dialog mCameraDialog;
    /**
     * Last value read from the "avatar" preference; initView and onResume each re-read it before
     * loading it with Glide.
     */
    private String avatarUrl;   //头像图片路径

    private String nickName;    //用户昵称

    //使用照相机拍照获取图片
    protected static final int TAKE_PICTURE = 1;
    //使用相册中的图片
    protected static final int CHOOSE_PICTURE = 0;
    //裁剪
    protected static final int CROP_SMALL_PICTURE = 2;
    /**
     * The request codes above (0 for the gallery, 1 for the camera, 2 for cropping) route results
     * in onActivityResult; tempUri first holds the camera output target, is then overwritten with
     * the crop source in startPhotoZoom, and is finally passed to AvatarUtils in setImageToView.
     */
    protected static Uri tempUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.person_tab_fragment, container, false);
        //绑定ButterKnife的控件
        ButterKnife.bind(this, view);
        //初始化组件获取数据
        initView();
        return view;
    }

    /**
     * Runs once per created view; onResume repeats the nickname and avatar reads, so both are
     * displayed even before the first resume.
     */
    private void initView() {
        //获取用户昵称
        nickName = PreferencesUtils.getInstance().getString(getActivity(), "nickName", "");
        // An empty or missing nickname falls back to the "User" preference, which itself defaults
        // to an empty string.
        if (TextUtils.isEmpty(nickName)) {
            personalUserNickname.setText(PreferencesUtils.getInstance().getString(getActivity(), "User", ""));
        } else {
            personalUserNickname.setText(nickName);
        }
        //获取用户头像图片路径
        avatarUrl = PreferencesUtils.getInstance().getString(getActivity(), "avatar", "");
        // Memory and disk caches are both off because a new avatar is stored under the same
        // serial-based address, so a cached copy would keep showing the old picture.
        Glide.with(this).load(avatarUrl)
                .skipMemoryCache(true)  //禁用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.avatar_default)
                .into(personalAvatar);
        //初始化组件监听器
        initClick();
    }

    //初始化监听
    private void initClick() {
        // All rows use this fragment as the listener and are told apart by view id in onClick.
        setting.setOnClickListener(this);
        share.setOnClickListener(this);
        help.setOnClickListener(this);
        walletLl.setOnClickListener(this);

        //账户头像（申请相机权限）
        personalAvatar.setOnClickListener(this);
        vipLl.setOnClickListener(this);
        personalMessageLl.setOnClickListener(this);
        accountLl.setOnClickListener(this);
        editUserInfoLl.setOnClickListener(this);
        accountVipEndTimeLl.setOnClickListener(this);
        vehicleRecordLl.setOnClickListener(this);
        becomeAnswerer.setOnClickListener(this);
        attentionLl.setOnClickListener(this);
        evaluateLl.setOnClickListener(this);
        wuyoukefuChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cases that check login read isLogin with default false, so a device where the flag was
        // never stored counts as logged out.
        switch (view.getId()) {
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.share:
                // Plain-text ACTION_SEND holding the app's link, wrapped in a chooser so the user
                // picks the target app each time.
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, "http://carapp.example");
                startActivity(Intent.createChooser(textIntent, "分享到"));
                break;
            case R.id.help:
                startActivity(new Intent(getActivity(), FeedBackAndHelpActivity.class));
                break;
            case R.id.wallet_ll:
                if (!PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), WalletActivity.class));
                }
                break;
            case R.id.personal_avatar:
                if (!PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // The PermissionsDispatcher helper calls openAvatarPhotoDialog at once if
                    // CAMERA is already granted; otherwise it requests the permission and the
                    // result arrives through onRequestPermissionsResult.
                    PersonTabFragmentPermissionsDispatcher.openAvatarPhotoDialogWithCheck(this);
                }
                break;
            // Only the logged-out branch acts here; a logged-in tap on this row starts nothing.
            case R.id.vip_ll:
                if (!PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.personal_message:
                if (!PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MessageActivity.class));
                }
                break;
            // This row and edit_user_info_ll both lead to UserMessagesActivity, behind the same
            // login check.
            case R.id.account_ll:
                if (!PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), UserMessagesActivity.class));
                }
                break;
            case R.id.edit_user_info_ll:
                if (!PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), UserMessagesActivity.class));
                }
                break;
            case R.id.account_vip_end_time_ll:
                // Unlike the other guarded rows, a logged-out tap here is silently ignored, and an
                // account that already has VIP stays on this screen.
                if (PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    //未购买vip才能进入购买界面
                    if (!JudgeAccountVip.isAccountBuyVip(getContext())) {
                        startActivity(new Intent(getContext(), AccountVipPayActivity.class));
                    }
                }
                break;
            case R.id.vehicle_record_ll:
                if (!PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), VehicleRecordActivity.class));
                }
                break;
            case R.id.become_answerer:
                if (!PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), BecomeAnswererActivity.class));
                }
                break;
            case R.id.evaluate_ll:
                if (!PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), EvaluateActivity.class));
                }
                break;
            case R.id.attention_ll:
                if (!PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), AttentionActivity.class));
                }
                break;
            case R.id.wuyoukefu_chat:
                if (!PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
                    ToastUtils.showShort(getContext(), "请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), KfChatActivity.class));
                }
                break;
            default:
                break;
        }
    }


    //需要进行检测的权限
    @NeedsPermission(Manifest.permission.CAMERA)
    void openAvatarPhotoDialog() {
        // Any exception while building or showing the chooser is printed and swallowed, so the
        // user then sees no dialog and no message.
        try {
            uploadAvatar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //需要向用户解释权限的用途
    @OnShowRationale(Manifest.permission.CAMERA)
    void noPermission(final PermissionRequest request) {
        // The toast is shown and the request continues straight to the system prompt without
        // waiting for any reply from the user.
        ToastUtils.show(getActivity(), "该功能需要打开相机权限", 1000);
        request.proceed();
    }

    //用户权限被拒绝，提示用户将重要性
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onDeniedTakeCamera() {
        // Denial only shows a toast; the avatar is left unchanged and the next tap runs the
        // permission check again.
        ToastUtils.show(getActivity(), "您拒绝了使用相机权限", 1000);

    }

    //用户拒绝授权并勾选了不再询问
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onNeverAskTakeCamera() {
        // Reached when the user has chosen not to be asked again; the system prompt no longer
        // appears, so this toast is the only feedback.
        ToastUtils.show(getActivity(), "该功能需要打开相机权限", 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to the dispatcher is what calls openAvatarPhotoDialog or the denied
        // handlers after the system prompt closes; without it a fresh grant would not open the
        // chooser.
        PersonTabFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    //上传头像操作
    private void uploadAvatar() {
        // The three buttons in the inflated layout share avatarBtnListener, which tells them apart
        // by id.
        mCameraDialog = new Dialog(getActivity(), R.style.dialog_user_choose);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_user_choose_camera, null);
        //初始化视图
        root.findViewById(R.id.btn_open_camera).setOnClickListener(avatarBtnListener);
        root.findViewById(R.id.btn_choose_img).setOnClickListener(avatarBtnListener);
        root.findViewById(R.id.btn_cancel).setOnClickListener(avatarBtnListener);
        mCameraDialog.setContentView(root);

        // The window is centered, shifted 20 pixels up, stretched to the full screen width, and
        // given the height the content measures to.
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 调整全屏
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        //高度按内容自适应
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();

        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        // A tap outside the dialog cancels it with no further action.
        mCameraDialog.setCanceledOnTouchOutside(true);
        mCameraDialog.show();
    }

    /**
     * Each branch starts its activity first and then dismisses the dialog; the results come back
     * to onActivityResult in this fragment.
     */
    private View.OnClickListener avatarBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_open_camera:    //拍照
                    KLog.e("相机");
                    //指定照片存储路径
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //Android 7.0及以上通过FileProvider提供Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tempUri = FileProvider.getUriForFile(getActivity(),
                                "cn.garrenix.chexingwuyou.fileprovider",
                                new File(Environment.getExternalStorageDirectory(), "chexingwuyou_image.jpg"));
                        openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                        openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With EXTRA_OUTPUT set, the camera writes the full image to tempUri and
                        // the result intent may carry no data, which is why the TAKE_PICTURE
                        // result reads tempUri instead of data.
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                    } else {
                        //未超过7.0版本
                        tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                "chexingwuyou_image.jpg"));
                        //指定照片存储路径
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                    }
                    if (mCameraDialog != null)
                        mCameraDialog.dismiss();
                    break;
                case R.id.btn_choose_img:   //相册图片
                    KLog.e("相册");
                    Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    openAlbumIntent.setType("image/*");
                    startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                    if (mCameraDialog != null)
                        mCameraDialog.dismiss();
                    break;
                case R.id.btn_cancel:    //取消
                    if (mCameraDialog != null)
                        mCameraDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        KLog.i("进入", resultCode);
        // Any result other than RESULT_OK, such as a cancelled camera or crop, is dropped entirely
        // and tempUri keeps its last value.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // A gallery pick needs the returned data to get the URI; a null intent is only
                // logged and the flow stops.
                case CHOOSE_PICTURE:
                    if (data != null) {
                        Uri uri = data.getData();
                        startPhotoZoom(uri);
                    } else {
                        KLog.e("路径为空");
                    }
                    break;
                case TAKE_PICTURE:
                    // The camera result is read from tempUri, the file the camera was told to
                    // write.
                    startPhotoZoom(tempUri);
                    break;
                // The crop result carries the bitmap in its extras because the request set
                // return-data to true; a null intent ends the flow.
                case CROP_SMALL_PICTURE:
                    KLog.i("DATA", data);
                    if (data != null) {
                        setImageToView(data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    protected void startPhotoZoom(Uri uri) {
        // If no activity handles the crop action, startActivityForResult throws
        // ActivityNotFoundException, which the catch below turns into a toast.
        try {
            if (uri == null) {
                KLog.i("tag", "The uri is not exist.");
            } else {
                //保存接收到的uri
                tempUri = uri;
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                // aspectX aspectY 是宽高的比例
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // outputX outputY 是裁剪图片宽高
                intent.putExtra("outputX", 150);
                intent.putExtra("outputY", 150);
                intent.putExtra("return-data", true);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, CROP_SMALL_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(getContext(), "未找到可用的图片裁剪应用");
        }
    }

    //处理裁剪后的图片并上传
    protected void setImageToView(Intent data) {
        // Null extras end the flow silently; otherwise the bitmap is taken from the "data" extra
        // that the crop request asked for.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            //将截取的图片转成圆角，方便显示的时候是圆的头像
            photo = AvatarUtils.toRoundBitmap(photo, tempUri);
            KLog.e(tempUri);
            //上传到服务器更新用户头像
            uploadPic(photo);
        }
    }

    //将头像图片更新到服务器
    private void uploadPic(Bitmap bitmap) {
        //保存图片文件并获取文件地址
        String serial_url = PreferencesUtils.getInstance().getString(getActivity(), "Serial");
        // Writes the bitmap under the chexingwuyou/images folder of external storage, passing the
        // Serial preference; a null result skips the upload and only logs.
        String imagePath = AvatarUtils.savePhoto(bitmap, Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/chexingwuyou/images", serial_url);
        KLog.e("imagePath", "" + imagePath);
        if (imagePath != null) {
            KLog.i("imagePath", imagePath);
            //获取用户ID，验证号，图像文件
            final String serial = PreferencesUtils.getInstance().getString(getActivity(), "Serial", "");
            String access_token = PreferencesUtils.getInstance().getString(getActivity(), "access_token", "");
            // Passing a File as a param makes OkGo send a multipart upload; the tag lets the
            // request be cancelled through OkGo by that name.
            OkGo.<String>post("https://api.carapp.example/v2/account/avatar")
                    .tag("updateavatar")
                    .params("serial", serial)
                    .params("access_token", access_token)
                    .params("avatar", new File(imagePath))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // A missing or unparsable body throws inside this try and ends in the
                            // same failure toast as a non-zero code.
                            try {
                                String body = response.body();
                                JSONObject avatarJsonObject = JSON.parseObject(body);
                                int code = avatarJsonObject.getIntValue("code");
                                // Only code 0 counts as success; any other value keeps the old
                                // avatar and shows the retry toast.
                                if (code == 0) {
                                    // The new address is built from the serial instead of the
                                    // response, so serial 123 gives an address ending in
                                    // avatar/123.png; it is saved to preferences so that later
                                    // resumes load it.
                                    String avatar_url = "http://avatars.example/avatar/" + serial + ".png";
                                    //更新头像地址
                                    PreferencesUtils.getInstance().putString(getActivity(),
                                            "avatar", avatar_url);
                                    //Glide刷新
                                    Glide.with(getActivity()).load(avatar_url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.avatar_default).into(personalAvatar);
                                    ToastUtils.show(getActivity(), "头像修改成功", 3000);
                                } else {
                                    ToastUtils.show(getActivity(), "头像修改失败，请重试", 3000);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.show(getActivity(), "头像修改失败，请重试", 3000);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Reached on network or HTTP failure; the stored avatar address is
                            // left unchanged.
                            super.onError(response);
                            KLog.i("更新头像网络连接失败");
                            ToastUtils.show(getActivity(), "头像修改失败，请重试", 3000);
                        }
                    });

        } else {
            KLog.i("获取头像图片路径失败");
        }


    }

    @Override
    public void onResume() {
        // Runs each time the tab becomes visible, so login, VIP, nickname, avatar and message
        // changes that other screens wrote to preferences show up on return.
        super.onResume();
        //判断用户是否登录显示用户账户信息
        if (PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
            // VIP branch: the account block and the end-time value are shown, with the value text
            // in white.
            if (JudgeAccountVip.isAccountBuyVip(getContext())) {  //用户购买开通vip
                //用户账户显示
                accountLl.setVisibility(View.VISIBLE);
                //短信会员不显示到期时间
                if ("短信会员".equals(JudgeAccountVip.getAccountVipEndTime(getContext()))) {
                    accountVipEndTimeLl.setVisibility(View.GONE);
                } else {
                    accountVipEndTimeLl.setVisibility(View.VISIBLE);
                }
                vipEndTimeTv.setText("到期时间：");
                vipEndTimeValueTv.setText(JudgeAccountVip.getAccountVipEndTime(getContext()));
                vipEndTimeValueTv.setTextColor(getResources().getColor(R.color.white));

            } else {                                                //用户未开通vip支付，显示购买界面
                // Non-VIP branch: the VIP flag image is hidden and the end-time row turns into an
                // invitation, whose tap leads to AccountVipPayActivity through the
                // account_vip_end_time_ll case.
                accountLl.setVisibility(View.VISIBLE);
                accountVipFlagImg.setVisibility(View.GONE);
                accountVipEndTimeLl.setVisibility(View.VISIBLE);
                vipEndTimeTv.setText("您还未开通会员服务");
                vipEndTimeValueTv.setText("立即成为会员>>");
                vipEndTimeValueTv.setTextColor(getResources().getColor(R.color.account_not_vip));

            }
        } else {
            // A logged-out user sees neither the account block nor the end-time row.
            accountLl.setVisibility(View.GONE);
            accountVipEndTimeLl.setVisibility(View.GONE);
        }
        //刷新用户头像图片
        //获取用户头像图片路径
        avatarUrl = PreferencesUtils.getInstance().getString(getActivity(), "avatar", "");
        // A logged-out user always gets the default avatar, even if an avatar address is still
        // stored.
        if (PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
            Glide.with(this).load(avatarUrl)
                    .skipMemoryCache(true)  //禁用内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.mipmap.avatar_default)
                    .into(personalAvatar);
        } else {
            personalAvatar.setImageResource(R.mipmap.avatar_default);
        }

        //刷新用户昵称
        nickName = PreferencesUtils.getInstance().getString(getActivity(), "nickName", "");
        if (TextUtils.isEmpty(nickName)) {
            personalUserNickname.setText(PreferencesUtils.getInstance().getString(getActivity(), "User", ""));
        } else {
            personalUserNickname.setText(nickName);
        }

        //新消息标志显示
        if (PreferencesUtils.getInstance().getBoolean(getContext(),
                "isHaveMessageFlag", false)
                && PreferencesUtils.getInstance().getBoolean(getContext(), "isLogin", false)) {
            // Shown only when both isHaveMessageFlag and isLogin are true; the badge text is
            // newMessageNumber, or 0 if that was never stored.
            messageFlagTv.setVisibility(View.VISIBLE);
            messageFlagTv.setText(String.valueOf(PreferencesUtils.getInstance().getInt(getContext(),
                    "newMessageNumber", 0)));
        } else {
            messageFlagTv.setVisibility(View.GONE);
        }

        //是否是答主
        if (PreferencesUtils.getInstance().getBoolean(getContext(), "isAnswerer", false)) {
            // isAnswerer decides between the edit label and the become-answerer label; the null
            // check skips the update when the view is not bound.
            if (accountAnswererTv != null) {
                accountAnswererTv.setText("编辑答主信息");
            }
        } else {
            if (accountAnswererTv != null) {
                accountAnswererTv.setText("成为答主");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses any chooser that is still showing, so its window is not left attached to a
        // finishing activity.
        super.onDestroy();
        //解除绑定ButterKnife
        ButterKnife.unbind(this);
        if (mCameraDialog != null) {
            mCameraDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs whenever the view hierarchy is torn down, which can happen while the fragment
        // itself lives on; the next onCreateView binds fresh views and calls initView again.
        super.onDestroyView();
        //解除绑定ButterKnife
        ButterKnife.unbind(this);
        if (mCameraDialog != null) {
            mCameraDialog.dismiss();
        }
    }
}
