/*
 * Lets the user view and edit the profile values kept in preferences (nickname, gender, birthday)
 * and change the avatar, then sends the changes to the account service with OkGo. initView fills
 * the form from preferences, and onClick routes each tap to one of several actions: the save
 * request, the sex dialog, the date dialog, the camera-permission check or the membership screen.
 * A new avatar passes through a chain of activity results: camera or gallery, then the system crop
 * intent, then a rounded bitmap that is saved to external storage and uploaded. Preferences are
 * rewritten only after the server answers with code 0.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.custom.HeadImage;
import cn.garrenix.chexingwuyou.utils.AvatarUtils;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * description：修改用户默认信息
 */
@RuntimePermissions
public class UserMessagesActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.save_user_message_tv)
    TextView saveUserMessageTv;
    @Bind(R.id.avatar)
    HeadImage avatar;
    @Bind(R.id.user_nickname)
    EditText userNickName;//用户昵称
    @Bind(R.id.user_phone)
    TextView userPhone;//用户手机号码
    @Bind(R.id.user_sex)
    TextView userSex;//用户性别
    @Bind(R.id.user_sex_ll)
    LinearLayout userSexLL;//用户性别
    @Bind(R.id.birthday)
    TextView userBirthday;//用户生日
    @Bind(R.id.birthday_ll)
    LinearLayout userBirthdayLL;//用户生日
    @Bind(R.id.buy_vip_tv)
    TextView buyVipTv;

    /**
     * The date picker callbacks share these three fields. onCreateDialog sets them to today, with
     * a 0-based month, and onDateSet overwrites them with the picked date, with a 1-based month.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * These request codes go to startActivityForResult and are matched in onActivityResult, which
     * chains camera or gallery into crop.
     */
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;
    /**
     * Static, so every instance of this activity shares it. It first holds the camera output file,
     * then startPhotoZoom replaces it with the Uri being cropped, and setImageToView passes it to
     * AvatarUtils.toRoundBitmap.
     */
    protected static Uri tempUri;
    protected static final int CROP_SMALL_PICTURE = 2;
    private String nickName;
    Dialog mCameraDialog;

    private LoadingAnimationDialog loadingAnimationDialog;
    private String avatarUrl;
    private String gender;
    private String birthday;
    /**
     * Gender code sent as "gender" and saved under "Gender": "1" for 男 and "0" for 女. initView
     * overwrites the default whenever the stored gender is not "1".
     */
    private String sex = "1";
    Dialog sexDialog;
    /**
     * Set to 0 before the date dialog opens. onDateSet reads it, and with either value it writes
     * the picked date into the birthday field.
     */
    int timeFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //监听窗体从屏幕下方上方弹出输入法状态
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_user_messages);
        // Must run after setContentView and before initView, because initView uses every @Bind
        // field. onDestroy undoes it with unbind.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化 信息
     */
    private void initView() {
        loadingAnimationDialog = new LoadingAnimationDialog(this);

        // The save and avatar callbacks write back to these same preference keys on success, so
        // reopening the screen shows the saved values.
        avatarUrl = PreferencesUtils.getInstance().getString(this, "avatar", "");
        nickName = PreferencesUtils.getInstance().getString(this, "nickName", "");

        gender = PreferencesUtils.getInstance().getString(this, "Gender", "");
        birthday = PreferencesUtils.getInstance().getString(this, "Birthday", "");

        KLog.e("avatarUrl", avatarUrl);
        KLog.e("nickName", nickName);

        userPhone.setText(PreferencesUtils.getInstance().getString(this, "User", ""));
        // Caching is off, so every load fetches the image again. This matters because uploadPic
        // reuses the same serial-based URL for every new avatar.
        Glide.with(this).load(avatarUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.avatar_default).into(avatar);
        userNickName.setText(nickName);
        // Any stored gender other than "1", including the empty default, shows 女 and sets sex to
        // "0".
        if (gender.equals("1")) {
            userSex.setText("男");
        } else {
            userSex.setText("女");
            sex = "0";
        }

        // A stored value longer than a date keeps only its first 10 characters, e.g. "1990-05-07
        // 00:00:00" shows as "1990-05-07". Shorter values are shown unchanged.
        userBirthday.setText(birthday.length() >= 10 ? birthday.substring(0, 10) : birthday);
        buyVipTv.setOnClickListener(this);
        userSexLL.setOnClickListener(this);
        userBirthdayLL.setOnClickListener(this);
        mBack.setOnClickListener(this);
        avatar.setOnClickListener(this);
        saveUserMessageTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save_user_message_tv:
                uploadUserMessage();
                break;
            case R.id.avatar:
                // The generated PermissionsDispatcher class calls openAvatarPhotoDialog only when
                // CAMERA is granted. Otherwise it runs the rationale, denied or never-ask handler
                // below.
                UserMessagesActivityPermissionsDispatcher.openAvatarPhotoDialogWithCheck(this);
                break;
            case R.id.user_sex_ll:
                try {
                    chooseSex();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.birthday_ll:
                // Activity.showDialog builds the dialog for id 0 through onCreateDialog only once
                // and reuses it on later taps, so its starting date comes from that first build.
                timeFlag = 0;
                showDialog(0);//启动DatePickerDialog
                break;
            case R.id.buy_vip_tv://开通会员
                startActivity(new Intent(this, AccountVipPayActivity.class));
                // The activity finishes after starting the membership screen, so any unsaved edits
                // on this form are dropped.
                finish();
                break;
        }
    }

    private void uploadUserMessage() {
        final String name_user_nick = "" + userNickName.getText().toString().trim(); //用户昵称
        final String phone_user = "" + userPhone.getText().toString().trim();//用户手机号
        String birthday_user = userBirthday.getText().toString().trim();//用户生日
        //检验数据
        if (TextUtils.isEmpty(name_user_nick)) {
            ToastUtils.show(UserMessagesActivity.this, "请填写昵称", 1000);
        } else if (TextUtils.isEmpty(birthday_user) || birthday_user.equals("null")) {
            ToastUtils.show(UserMessagesActivity.this, "请选择出生日期", 1000);
        } else {
            // The loading dialog appears only once the input is valid, and every response path
            // below dismisses it.
            loadingAnimationDialog.buildProgressDialog("加载中...");
            String serial = PreferencesUtils.getInstance().getString(UserMessagesActivity.this, "Serial");
            String access_token = PreferencesUtils.getInstance().getString(UserMessagesActivity.this, "access_token");
            Map<String, String> params = new HashMap<>();
            params.put("serial", serial);
            params.put("access_token", access_token);
            // realname is always sent empty. The other fields come from the form, and gender comes
            // from the sex field.
            params.put("realname", "");
            params.put("nickname", name_user_nick);
            params.put("gender", sex);
            params.put("birthday", birthday_user);
            // params(map, true) adds every entry of the map, replacing any value already set for
            // the same key.
            OkGo.<String>post("https://app.service.example/v2/account/update")
                    .tag("updateusermessage")
                    .params(params, true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String body = response.body();
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(body);
                                // Code 0 is success: the four values are stored so initView shows
                                // them next time, and then the activity finishes.
                                if (jsonObject.getIntValue("code") == 0) {
                                    PreferencesUtils.getInstance().putString(UserMessagesActivity.this, "nickName", name_user_nick);
                                    PreferencesUtils.getInstance().putString(UserMessagesActivity.this, "User", phone_user);
                                    // sex is read when the response arrives, not when the request
                                    // was sent, so a change made in the sex dialog while the
                                    // request is pending is what gets stored.
                                    PreferencesUtils.getInstance().putString(UserMessagesActivity.this, "Gender", sex);
                                    PreferencesUtils.getInstance().putString(UserMessagesActivity.this, "Birthday", birthday_user);

                                    ToastUtils.show(UserMessagesActivity.this, "保存成功", 1000);
                                    finish();
                                    loadingAnimationDialog.dismissProgressDialog();
                                } else if (jsonObject.getIntValue("code") == 14) {//用户名不可用 错误代码 14
                                    ToastUtils.show(UserMessagesActivity.this, "该昵称已被注册", 3000);
                                    loadingAnimationDialog.dismissProgressDialog();
                                } else {
                                    KLog.i("修改用户信息失败");
                                    ToastUtils.show(UserMessagesActivity.this, "保存失败，请重试", 5000);
                                }
                                // Runs after each branch, so the final else branch, which does not
                                // dismiss by itself, still closes the loading dialog.
                                loadingAnimationDialog.dismissProgressDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.show(UserMessagesActivity.this, "保存失败，请重试", 5000);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.show(UserMessagesActivity.this, "网络请求超时,请重试", 5000);
                        }
                    });
        }
    }

    //启动DatePickerDialog
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        //使用Calendar对象获取年月日
        Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
        mYear = dateAndTime.get(Calendar.YEAR);
        mMonth = dateAndTime.get(Calendar.MONTH);
        mDay = dateAndTime.get(Calendar.DAY_OF_MONTH);
        // Ids 0 and 1 build the same picker, and any other id returns null, so showDialog shows
        // nothing.
        switch (id) {
            case 0:
                // The month is passed 0-based, as DatePickerDialog expects, and mDateSetListener
                // receives the pick.
                dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                break;
            case 1:
                dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return dialog;
    }

    //取得DatePickerDialog中选择的年月日
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            String mm;
            String dd;
            // monthOfYear is 0-based, so values below 9 are months 1 to 9 and get a leading zero.
            // For example, March arrives as 2, giving mMonth 3 and mm "03", while December arrives
            // as 11 and gives "12".
            if (monthOfYear < 9) {//月份
                mMonth = monthOfYear + 1;
                mm = "0" + mMonth;
            } else {
                mMonth = monthOfYear + 1;
                mm = String.valueOf(mMonth);
            }

            // Days 1 to 9 are zero-padded, e.g. 7 becomes "07", so the text always has two digits.
            if (dayOfMonth <= 9) {//天数少于10日时，前面补0
                mDay = dayOfMonth;
                dd = "0" + mDay;
            } else {
                mDay = dayOfMonth;
                dd = String.valueOf(mDay);
            }
            mDay = dayOfMonth;
            KLog.i("月份", mm);
            if (timeFlag == 0) {
                KLog.i("月份", mm);
                // Produces yyyy-MM-dd, e.g. "1990-03-07". This is the 10-character form that
                // initView shows and that uploadUserMessage sends as birthday.
                userBirthday.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
            } else {
                userBirthday.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
            }
        }
    };

    /**
     * 性别部分
     */
    private void chooseSex() {
        // A new dialog is built on each tap. Only the latest one is kept in sexDialog, and that is
        // the one the listener and onDestroy dismiss.
        sexDialog = new Dialog(this, R.style.dialog_user_choose);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_user_choose_sex, null);
        //男
        root.findViewById(R.id.male).setOnClickListener(sexBtnListener);
        //女
        root.findViewById(R.id.female).setOnClickListener(sexBtnListener);
        sexDialog.setContentView(root);
        Window dialogWindow = sexDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // The dialog spans the full screen width. measure(0, 0) passes UNSPECIFIED specs, so the
        // height becomes the layout's natural height.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        sexDialog.setCanceledOnTouchOutside(true);//当点击窗口外是否可以关闭sexDialog
        sexDialog.show();
    }

    private View.OnClickListener sexBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.male:
                    userSex.setText("男");
                    // Only the label and the sex field change here. Nothing reaches the server or
                    // preferences until save is tapped.
                    sex = "1";
                    if (sexDialog != null) {
                        sexDialog.dismiss();
                    }
                    break;
                case R.id.female:
                    userSex.setText("女");
                    sex = "0";
                    if (sexDialog != null) {
                        sexDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @NeedsPermission({Manifest.permission.CAMERA})
    void openAvatarPhotoDialog() {
        // Any exception while building the photo dialog is only printed, so the tap then does
        // nothing visible.
        try {
            uploadAvatar();//打开相机
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnPermissionDenied({Manifest.permission.CAMERA})
    void onDeniedTakeCamera() {
        ToastUtils.show(this, "您拒绝了使用相机权限", 1000);
    }

    @OnShowRationale({Manifest.permission.CAMERA})
    void noPermission(PermissionRequest request) {
        // proceed() is called right after the toast, so the system permission prompt follows at
        // once without waiting for the user.
        ToastUtils.show(this, "该功能需要打开相机权限", 1000);
        request.proceed();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void onNeverAskTakeCamera() {
        // Only a toast appears: once the user chose never to be asked again, the photo dialog
        // cannot open from here.
        ToastUtils.show(this, "该功能需要打开相机权限", 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to the dispatcher, which then calls openAvatarPhotoDialog or one
        // of the denial handlers.
        UserMessagesActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * description：头像部分
     */

    private void uploadAvatar() {
        // Same sizing and placement as chooseSex, with three buttons handled by avatarBtnListener.
        mCameraDialog = new Dialog(this, R.style.dialog_user_choose);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_user_choose_camera, null);
        root.findViewById(R.id.btn_open_camera).setOnClickListener(avatarBtnListener);
        root.findViewById(R.id.btn_choose_img).setOnClickListener(avatarBtnListener);
        root.findViewById(R.id.btn_cancel).setOnClickListener(avatarBtnListener);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.setCanceledOnTouchOutside(true);//当点击窗口外是否可以关闭mCameraDialog
        mCameraDialog.show();
    }

    private View.OnClickListener avatarBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_open_camera:
                    KLog.e("相机");
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tempUri = FileProvider.getUriForFile(UserMessagesActivity.this, "cn.garrenix.chexingwuyou.fileprovider", new File(Environment.getExternalStorageDirectory(), "chexingwuyou_image.jpg"));
                        // 对目标应用临时授权该Uri所代表的文件
                        openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                    } else {
                        // Older versions pass a plain file Uri. Both branches point at the same
                        // file in external storage root, which each capture overwrites.
                        tempUri = Uri.fromFile(new File((Environment.getExternalStorageDirectory()), "chexingwuyou_image.jpg"));
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                    }
                    if (mCameraDialog != null) {
                        mCameraDialog.dismiss();
                    }
                    break;
                case R.id.btn_choose_img:
                    KLog.e("相册");
                    Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    openAlbumIntent.setType("image/*");
                    // The chosen image's Uri comes back in the result intent's data, and
                    // onActivityResult reads it for CHOOSE_PICTURE.
                    startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                    if (mCameraDialog != null) {
                        mCameraDialog.dismiss();
                    }
                    break;
                case R.id.btn_cancel:
                    if (mCameraDialog != null) {
                        mCameraDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.i("进入", resultCode);
        // Cancelled or failed results are ignored, so the chain stops at whatever step the user
        // backed out of.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // With EXTRA_OUTPUT the camera writes into the file behind tempUri, so that
                    // Uri is cropped rather than the result intent.
                    startPhotoZoom(tempUri);//开始对图片进行裁剪处理
                    break;
                case CHOOSE_PICTURE:
                    if (null != data) {
                        startPhotoZoom(data.getData());//开始对图片进行裁剪处理
                    } else {
                        KLog.e("路径为空");
                    }
                    break;
                case CROP_SMALL_PICTURE:
                    // The crop result carries the bitmap in its extras because startPhotoZoom set
                    // return-data.
                    KLog.i("DATA", data);
                    if (data != null) {
                        setImageToView(data); //让刚才选择裁剪得到的图片显示在界面上
                    }
                    break;
            }
        }
    }

    /**
     * 调用系统的裁剪功能
     */
    protected void startPhotoZoom(Uri uri) {
        try {
            if (uri == null) {
                // A null Uri is only logged, and the avatar stays as it was.
                KLog.i("tag", "The uri is not exist.");
            } else {
                // tempUri now points at the image being cropped, including a gallery Uri, and
                // setImageToView later passes it to toRoundBitmap.
                tempUri = uri;
                // This action is not a public SDK constant. If no app handles it,
                // startActivityForResult throws ActivityNotFoundException, which the catch turns
                // into the "no crop app" toast.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                // crop为true是设置在开启的intent中设置显示的view可以剪裁
                intent.putExtra("crop", "true");
                // aspectX aspectY 是宽高的比例,这里设置正方形
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // outputX outputY 是裁剪图片宽高
                intent.putExtra("outputX", 150);
                intent.putExtra("outputY", 150);
                intent.putExtra("return-data", true);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivityForResult(intent, CROP_SMALL_PICTURE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, "未找到可用的图片裁剪应用", 3000);
        }
    }

    //将调用系统裁剪功能得到的图加载到页面上
    protected void setImageToView(Intent data) {
        // If the crop result has no extras, nothing is uploaded and the avatar is unchanged.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            photo = AvatarUtils.toRoundBitmap(photo, tempUri); // 这个时候的图片已经被处理成圆形的了
            KLog.e(tempUri);
            uploadPic(photo);//上传头像
        }
    }

    private void uploadPic(final Bitmap bitmap) {
        // 获取这个图片的地址
        String serial_url = PreferencesUtils.getInstance().getString(UserMessagesActivity.this, "Serial");
        // The bitmap is saved under chexingwuyou/images on external storage, with the serial also
        // passed. A null path skips the upload and is only logged.
        String imagePath = AvatarUtils.savePhoto(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath() + "/chexingwuyou" + "/images", serial_url);
        KLog.e("imagePath", "" + imagePath);
        if (imagePath != null) {
            KLog.i("imagePath", imagePath);
            // These reads supply "" as the default, unlike the serial read above that is passed to
            // savePhoto.
            final String serial = PreferencesUtils.getInstance().getString(UserMessagesActivity.this, "Serial", "");
            final String access_token = PreferencesUtils.getInstance().getString(UserMessagesActivity.this, "access_token", "");
            OkGo.<String>post("https://app.service.example/v2/account/avatar")
                    .tag("updateavatar")
                    .params("serial", serial)
                    .params("access_token", access_token)
                    .params("avatar", new File(imagePath))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String body = response.body();
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(body);
                                if (jsonObject.getIntValue("code") == 0) {
                                    // On code 0 the avatar URL is built from the serial rather
                                    // than read from the response. It is stored under "avatar" so
                                    // initView loads it next time.
                                    String avatar_url = "http://static.example/avatar/" + serial + ".png";
                                    PreferencesUtils.getInstance().putString(UserMessagesActivity.this, "avatar", avatar_url);
                                    Glide.with(UserMessagesActivity.this).load(avatar_url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.avatar_default).into(avatar);
                                    ToastUtils.show(UserMessagesActivity.this, "头像修改成功", 3000);
                                } else {
                                    ToastUtils.show(UserMessagesActivity.this, "头像修改失败，请重试", 3000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.show(UserMessagesActivity.this, "头像修改失败，请重试", 3000);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            KLog.i("更新头像网络连接失败");
                            ToastUtils.show(UserMessagesActivity.this, "头像修改失败，请重试", 3000);
                        }
                    });
        } else {
            KLog.i("获取头像图片路径失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (sexDialog != null) {
            sexDialog.dismiss();
        }
        if (mCameraDialog != null) {
            mCameraDialog.dismiss();
        }
    }
}
