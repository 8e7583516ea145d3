/*
 * Checks that the playback position carries across the special's player and the full-screen
 * player, and across a pause and resume of the full-screen screen. No real media loads, so
 * positions change only through seekTo on Robolectric's VideoView shadow. onPrepared is fired by
 * hand to stand for the player becoming ready.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoPlayActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    // full screen plays from where the special's player stood and hands the position reached back
    @Test
    public void fullScreenKeepsPosition() throws Exception {
        SpecialVideoPlayActivity special = Robolectric.buildActivity(SpecialVideoPlayActivity.class,
                new Intent().putExtra("id", "201")).setup().get();
        VideoView video = (VideoView) special.findViewById(R.id.video);
        // The special's player gets its source only after the details for the id extra arrive, so
        // the test waits for it.
        ServerRule.await(() -> "http://www.vendor.example/video/rain.mp4".equals(shadowOf(video).getVideoURIString()));
        video.seekTo(5000);
        special.findViewById(R.id.full_screen_iv).performClick();
        // The full-screen player is started for a result. This request's intent carries the
        // address and the position the special had reached.
        ShadowActivity.IntentForResult request = shadowOf(special).getNextStartedActivityForResult();
        assertEquals(FullScreenVideoPlayActivity.class.getName(), request.intent.getComponent().getClassName());

        FullScreenVideoPlayActivity full = Robolectric.buildActivity(FullScreenVideoPlayActivity.class, request.intent).setup().get();
        VideoView fullVideo = (VideoView) full.findViewById(R.id.video);
        assertEquals("http://www.vendor.example/video/rain.mp4", shadowOf(fullVideo).getVideoURIString());
        shadowOf(fullVideo).getOnPreparedListener().onPrepared(null);
        // Worked number: after preparing, the position is the special's 5000 ms, and 2000 more
        // gives 7000, which the exit button must hand back.
        fullVideo.seekTo(fullVideo.getCurrentPosition() + 2000);
        full.findViewById(R.id.exist_full_screen_iv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        assertEquals(7000, shadowOf(full).getResultIntent().getIntExtra("currentPosition", 0));

        // Feeding the result back to the special must move its own player to the returned
        // position.
        shadowOf(special).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(full).getResultIntent());
        assertEquals(7000, video.getCurrentPosition());
    }

    // leaving the screen and coming back goes on from where the video was paused
    @Test
    public void resumeKeepsThePausedPosition() {
        ActivityController<FullScreenVideoPlayActivity> screen = Robolectric.buildActivity(FullScreenVideoPlayActivity.class,
                new Intent().putExtra("videoAddress", "http://www.vendor.example/video/rain.mp4").putExtra("currentPosition", 5000)).setup();
        VideoView video = (VideoView) screen.get().findViewById(R.id.video);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        video.seekTo(9000);
        // The second onPrepared stands for the player becoming ready again after resume. The
        // expected 9000 shows the screen returns to the position reached before the pause, not to
        // the 5000 in its intent.
        screen.pause().resume();
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(9000, video.getCurrentPosition());
    }
}
