/*
 * Feeds WXEntryActivity the SendAuth.Resp the WeChat SDK hands back after a login request. resp
 * builds it with a fixed code and state, and only errCode varies. On success, the activity
 * finishes and opens PhoneBindActivity with bindFlag and unionid extras. On cancel, it toasts,
 * finishes and calls nothing on the server.
 */
package cn.garrenix.chexingwuyou.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.garrenix.chexingwuyou.ServerRule;
import cn.garrenix.chexingwuyou.ui.activity.PhoneBindActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private static SendAuth.Resp resp(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "WXCODE01";
        resp.state = "cxwy_login_request";
        return resp;
    }

    @Test
    public void unboundAccountGoesToPhoneBind() throws Exception {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        activity.onResp(resp(BaseResp.ErrCode.ERR_OK));
        // Finishing follows the server reply, so the started intent is read after it.
        ServerRule.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneBindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WeChat", next.getStringExtra("bindFlag"));
        // unionid must be WeChat- followed by the WXCODE01 code sent in the response.
        assertEquals("WeChat-WXCODE01", next.getStringExtra("unionid"));
    }

    @Test
    public void cancelledAuthClosesWithoutCall() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        activity.onResp(resp(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("取消微信登录", ServerRule.toast());
        assertTrue(activity.isFinishing());
        // Two otherlogins rows are the count expected when the cancel made no call to the server.
        assertEquals(2, rule.server.rows("otherlogins").size());
    }
}
