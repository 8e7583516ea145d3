/*
 * Shows a full-screen penalty photo read from a file in external storage, and closes when the
 * image is tapped. The file name comes from the stored "Serial" preference, Glide loads the file
 * asynchronously into a callback target, and load problems are reported with a toast.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public class PenaltyPhotoBigActivity extends BaseActivity {

    @Bind(R.id.iv_penalty_photo_big)
    ImageView penaltyPhotoBigIV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penalty_photo_big);
	    ButterKnife.bind(this);
	    // With Serial "S1" the path is <external storage>/chexingwuyou/images/S1_penaltyPhoto.png,
	    // so the name is the same on every open for a given serial.
	    String penaltyPhotoName = PreferencesUtils.getInstance().getString(this, "Serial") + "_penaltyPhoto";
	    try {
		    File file = new File(Environment.getExternalStorageDirectory().getPath() + "/chexingwuyou/images",
				    penaltyPhotoName + ".png");
		    if (file != null) {
			    // Both the memory and disk caches are skipped, so a file rewritten at the same
			    // path is read fresh rather than an earlier copy being shown.
			    Glide.with(this)
					    .load(file)
					    .skipMemoryCache(true)
					    .diskCacheStrategy(DiskCacheStrategy.NONE)
					    .into(new SimpleTarget<GlideDrawable>() {
						    @Override
						    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
							    // ButterKnife.unbind in onDestroy nulls this field, so a load that
							    // finishes after the activity is gone sets nothing.
							    if (penaltyPhotoBigIV != null) {
								    penaltyPhotoBigIV.setImageDrawable(resource);
							    }
						    }

						    @Override
						    public void onLoadFailed(Exception e, Drawable errorDrawable) {
							    super.onLoadFailed(e, errorDrawable);
							    ToastUtils.showLong(PenaltyPhotoBigActivity.this, "罚单图片加载失败");
						    }
					    });
		    } else {
			    ToastUtils.showLong(PenaltyPhotoBigActivity.this, "罚单图片加载失败");
		    }
	    } catch (Exception e) {
		    // Exceptions raised while building the path or starting the load end in the same toast
		    // as a failed load.
		    e.printStackTrace();
		    ToastUtils.showLong(PenaltyPhotoBigActivity.this, "罚单图片加载失败");
	    }
	    penaltyPhotoBigIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
