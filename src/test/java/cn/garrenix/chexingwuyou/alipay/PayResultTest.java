/*
 * PayResult reads resultStatus out of the SDK's key={value};... string. Its result part may itself
 * contain braces, and a missing status gives null.
 */
package cn.garrenix.chexingwuyou.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void readsStatusFromSdkStringWhoseResultHoldsJson() {
        // The result value holds nested JSON ending in "}}", yet the status is still read as 9000.
        PayResult payResult = new PayResult("memo={};result={{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"},\"sign\":\"x\"}};resultStatus={9000}");
        assertEquals("9000", payResult.getResultStatus());
    }

    @Test
    public void missingStatusIsNull() {
        assertNull(new PayResult("memo={用户取消};result={}").getResultStatus());
    }
}
