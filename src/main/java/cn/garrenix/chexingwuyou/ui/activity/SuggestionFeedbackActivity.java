/*
 * Lets the user write a feedback message, optionally attach one picture from the camera or the
 * gallery, and post both to a feedback endpoint. Tapping "add picture" first goes through
 * SuggestionFeedbackActivityPermissionsDispatcher for the camera permission, then opens a bottom
 * dialog whose buttons call back into takePhoto or choosePhoto. The image comes back through
 * onActivityResult and is decoded into a Bitmap. That Bitmap is shown in showBitmapImg and kept as
 * Base64 in submitPhotoBase64. Submitting reads the text, shows a loading dialog and sends the
 * text, the optional image and the stored phone value, dismissing the dialog in every callback
 * branch.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.interfaces.TakePictureDialogInterface;
import cn.garrenix.chexingwuyou.utils.BitmapBase64;
import cn.garrenix.chexingwuyou.utils.BottomDialog;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.LoadingAnimationDialog;
import cn.garrenix.chexingwuyou.utils.PictureDeal;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Implements TakePictureDialogInterface so the dialog opened by openTakePictureDialog can call
 * takePhotoTvOnClickListener, choosePhotoTvOnClickListener or cancleTvOnClickListener. The
 * package-private annotated permission methods below are invoked from
 * SuggestionFeedbackActivityPermissionsDispatcher.
 */
@RuntimePermissions
public class SuggestionFeedbackActivity extends BaseActivity implements TakePictureDialogInterface {
    /**
     * The five bound views are set by the ViewBinder when ButterKnife.bind runs in onCreate and
     * set back to null by unbind in onDestroy. They must therefore stay non-private, and late
     * callbacks should check them for null.
     */
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.add_picture_tv)
    TextView addPictureTv;
    @Bind(R.id.submit_suggestion_btn)
    Button submitSuggestionBtn;
    @Bind(R.id.show_bitmap_img)
    ImageView showBitmapImg;
    @Bind(R.id.suggestion_et)
    EditText suggestionEt;
    /**
     * Copied from the text box on each submit tap and read by submitFeedbackSuggestion, so the
     * request always carries the text of the latest tap.
     */
    private String suggestionMessage;
    /**
     * Assigned by takePhoto before the camera starts and read by showTakePhoto when request 2
     * returns; it stays null until a photo has been requested.
     */
    private Uri tempUri;//保存拍照图片地址
    /**
     * Null until a picture loads; each later picture replaces it, and the submit adds it only when
     * it is non-empty.
     */
    private String submitPhotoBase64;//提交图片base64编码
    /**
     * A new instance is built on every valid submit and dismissed by every branch of the request
     * callbacks.
     */
    private LoadingAnimationDialog loadingAnimationDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_feedback);
        // Binding must come before initView, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        initView();
    }

    //初始化View
    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Goes through the dispatcher instead of calling openTakePictureDialog directly, so the camera
        // permission is checked or requested before the dialog opens.
        addPictureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择拍照或从相册选择图片
                SuggestionFeedbackActivityPermissionsDispatcher.openTakePictureDialogWithCheck(SuggestionFeedbackActivity.this);
            }
        });
        submitSuggestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证用户信息输入
                verificationInputInfo();
            }
        });
    }

    //验证用户信息输入
    private void verificationInputInfo() {
        suggestionMessage = suggestionEt.getText().toString();
        // isEmpty is true only for null or length 0, so a message of only spaces passes and is
        // sent as typed.
        if (TextUtils.isEmpty(suggestionMessage)) {
            ToastUtils.showShort(SuggestionFeedbackActivity.this, "请输入您的反馈意见");
        } else {
            // The dialog is created before the request starts so that whichever callback ends the
            // request can dismiss it.
            loadingAnimationDialog = new LoadingAnimationDialog(SuggestionFeedbackActivity.this);
            loadingAnimationDialog.buildProgressDialog();
            //提交反馈建议
            submitFeedbackSuggestion();
        }
    }

    //提交反馈建议
    private void submitFeedbackSuggestion() {
        // Body fields: description always, feedbackimg only when a picture was loaded, and phone
        // from preferences key "User", which falls back to an empty string when nothing is saved.
        Map<String, String> params = new HashMap<>();
        params.put("description", suggestionMessage);
        if (!TextUtils.isEmpty(submitPhotoBase64)) {
            params.put("feedbackimg", submitPhotoBase64);
        }
        params.put("phone", PreferencesUtils.getInstance().getString(SuggestionFeedbackActivity.this, "User", ""));
        // The activity is the tag so that onDestroy can cancel this request by the same tag.
        OkGo.<String>post("https://app.feedback-service.example/v2/feedback/add")
                .tag(SuggestionFeedbackActivity.this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // A body that is not a JSON object makes parseObject or the getter
                            // throw, and the catch below then dismisses the dialog and shows the
                            // failure toast.
                            JSONObject jsonObject = JSON.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            if (code == 0) {
                                // Skips the UI work once the activity is finishing; the
                                // suggestionEt check covers the field having been nulled by
                                // unbind.
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(SuggestionFeedbackActivity.this, "反馈信息提交成功");
                                    if (suggestionEt != null) {
                                        suggestionEt.setText("");
                                    }
                                }
                            } else {
                                if (!isFinishing()) {
                                    loadingAnimationDialog.dismissProgressDialog();
                                    ToastUtils.showShort(SuggestionFeedbackActivity.this, "反馈信息提交失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!isFinishing()) {
                                loadingAnimationDialog.dismissProgressDialog();
                                ToastUtils.showShort(SuggestionFeedbackActivity.this, "反馈信息提交失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            loadingAnimationDialog.dismissProgressDialog();
                            ToastUtils.showShort(SuggestionFeedbackActivity.this, getString(R.string.network_request_timeout));
                        }
                    }
                });
    }

    //-----以下代码用于动态申请Android6.0的动态权限-----

    @NeedsPermission({Manifest.permission.CAMERA})
    void openTakePictureDialog() {
        //选择拍照或从相册选择图片
        BottomDialog.showTakePictureDialog(this, "", "", "", SuggestionFeedbackActivity.this);
    }

    /**
     * Called by the dispatcher when the camera request is denied, or when a target SDK below 23
     * still lacks the permission.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA})
    void onDeniedTakeCamera() {
        //权限被拒绝
        ToastUtils.showShort(this, "您拒绝了使用相机权限");
    }

    /**
     * Called by the dispatcher in place of the system prompt when the system says a rationale is
     * due; here it shows a toast and then goes on with the request.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void noPermission(PermissionRequest request) {
        ToastUtils.showShort(this, "该功能需要打开相机权限");
        request.proceed();
    }

    /**
     * Called after a denial when the system no longer offers a rationale, meaning the user has
     * chosen not to be asked again.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onNeverAskTakeCamera() {
        ToastUtils.showShort(this, "该功能需要打开相机权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required so the dispatcher can turn the grant result into openTakePictureDialog or
        // one of the denial callbacks.
        SuggestionFeedbackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //-----以上代码用于动态申请Android6.0的动态权限-----

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels any submit still in flight that submitFeedbackSuggestion tagged with this
        // activity.
        OkGo.getInstance().cancelTag(SuggestionFeedbackActivity.this);
    }

    @Override
    public void takePhotoTvOnClickListener(Dialog dialog) {
        //拍照
        if (dialog != null) {
            dialog.dismiss();
        }
        //拍照
        takePhoto();
    }

    //拍照
    private void takePhoto() {
        // Fixed name in the external storage root, so each new photo overwrites the previous file
        // at the same path.
        final String TAKE_PHOTO_PATH = "chexingwuyou_suggestion.jpg";
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 对目标应用临时授权该Uri所代表的文件
            // 创建了保存拍照图片的URI地址
            tempUri = FileProvider.getUriForFile(this, "cn.garrenix.chexingwuyou.fileprovider", new File(Environment.getExternalStorageDirectory(), TAKE_PHOTO_PATH));
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定图片输出地址
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            // Request code 2 routes the result to showTakePhoto. This activity-result code is
            // separate from the dispatcher's permission request code, which is also 2.
            startActivityForResult(openCameraIntent, 2);
        } else {
            tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TAKE_PHOTO_PATH));
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            startActivityForResult(openCameraIntent, 2);
        }
    }

    @Override
    public void choosePhotoTvOnClickListener(Dialog dialog) {
        //从相册选择图片
        if (dialog != null) {
            dialog.dismiss();
        }
        //从相册选择图片
        choosePhoto();
    }

    //从相册选择图片
    private void choosePhoto() {
        // 选择照片时使用Intent.ACTION_GET_CONTENT
        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openAlbumIntent.setType("image/*");
        // Request code 3 routes the picked image to showChoosePhoto.
        startActivityForResult(openAlbumIntent, 3);
    }

    @Override
    public void cancleTvOnClickListener(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out, only shows a toast naming
        // the source that failed, and the previous picture is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    //拍照
                    KLog.i("保存拍照图片地址 = " + tempUri);
                    //显示拍照图片
                    showTakePhoto();
                    break;
                case 3:
                    //相册选择
                    showChoosePhoto(data);
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case 2:
                    if (!isFinishing()) {
                        ToastUtils.showShort(SuggestionFeedbackActivity.this, "图片拍照失败");
                    }
                    break;
                case 3:
                    if (!isFinishing()) {
                        ToastUtils.showShort(SuggestionFeedbackActivity.this, "从相册选择图片失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //从相册选择图片
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showChoosePhoto(Intent data) {
        if (data != null) {
            // The gallery returns the picked image as the Intent's data Uri; a null Intent or null
            // Uri falls through to a failure toast.
            Uri imageUri = data.getData();
            KLog.i("从相册选择图片的地址 = " + imageUri);
            if (imageUri != null) {
                try {
                    Bitmap bitmap = PictureDeal.getBitmapFormUri(SuggestionFeedbackActivity.this, imageUri, 0, 0);
                    if (bitmap != null && showBitmapImg != null) {
                        // The same Bitmap is used for the background and the Base64 text, so the
                        // picture on screen is the one sent with the next submit.
                        showBitmapImg.setBackground(new BitmapDrawable(bitmap));
                        submitPhotoBase64 = BitmapBase64.bitmapToBase64(bitmap);
                    } else {
                        if (!isFinishing()) {
                            ToastUtils.showShort(SuggestionFeedbackActivity.this, "图片拍照失败");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        ToastUtils.showShort(SuggestionFeedbackActivity.this, "从相册选择图片失败");
                    }
                }
            } else {
                if (!isFinishing()) {
                    ToastUtils.showShort(SuggestionFeedbackActivity.this, "从相册选择图片失败");
                }
            }
        } else {
            if (!isFinishing()) {
                ToastUtils.showShort(SuggestionFeedbackActivity.this, "从相册选择图片失败");
            }
        }
    }

    //显示拍照图片
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showTakePhoto() {
        // tempUri is null if this activity never started the camera; the camera writes to the file
        // behind tempUri, which is then decoded here instead of reading the result Intent.
        if (tempUri != null) {
            try {
                Bitmap bitmap = PictureDeal.getBitmapFormUri(SuggestionFeedbackActivity.this, tempUri, 0, 0);
                if (bitmap != null && showBitmapImg != null) {
                    showBitmapImg.setBackground(new BitmapDrawable(bitmap));
                    // Replaces any earlier gallery or camera image, so only the latest picture is
                    // attached.
                    submitPhotoBase64 = BitmapBase64.bitmapToBase64(bitmap);
                } else {
                    if (!isFinishing()) {
                        ToastUtils.showShort(SuggestionFeedbackActivity.this, "图片拍照失败");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (!isFinishing()) {
                    ToastUtils.showShort(SuggestionFeedbackActivity.this, "图片拍照失败");
                }
            }
        } else {
            if (!isFinishing()) {
                ToastUtils.showShort(SuggestionFeedbackActivity.this, "图片拍照失败");
            }
        }
    }
}
