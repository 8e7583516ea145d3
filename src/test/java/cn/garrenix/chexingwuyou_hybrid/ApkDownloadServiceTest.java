/*
 * Tests ApkDownloadService under Robolectric. Each download test starts the service with an Intent
 * that carries a URL, then waits until a toast has been shown. It then checks the toast text, and
 * for a good URL also the saved file and the activity that is started for it.
 */
package cn.garrenix.chexingwuyou_hybrid;

import android.content.Intent;
import android.os.Environment;

import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.model.RemoteConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadServiceTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static void download(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApkDownloadService.class);
        intent.putExtra(ApkDownloadService.DOWNLOAD_URL, url);
        // Flags 0 and start id 1 are passed straight to onStartCommand, as a single first start.
        Robolectric.buildService(ApkDownloadService.class, intent).create().startCommand(0, 1);
        // The download ends after startCommand returns, so the test polls through ServerRule.await
        // until any toast exists before it reads the result.
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void updateIsDownloadedFromTheServerAndOffered() throws Exception {
        download(RemoteConfig.APK_URL);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        File apk = new File(Environment.getExternalStorageDirectory(), "chexingwuyou.apk");
        // The whole body must be written to chexingwuyou.apk in external storage, not a partial
        // file.
        assertEquals(2621440, apk.length());
        // After success the service starts an ACTION_VIEW activity whose data path is the saved
        // file.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void nameOutsideTheStorageDirectoryFailsTheDownload() throws Exception {
        // The last path segment is "..", so a file named after it would leave the storage
        // directory; the test expects the failure toast.
        download("http://api.example:8586/open/..");
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartWithoutIntentStopsQuietly() {
        ApkDownloadService service = Robolectric.buildService(ApkDownloadService.class).create().get();
        // A null Intent is what Android passes when it restarts a sticky service, and the service
        // must then call stopSelf.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
