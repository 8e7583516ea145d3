/*
 * Tests paying a traffic fine from the form screen: local checks on the ticket number, the amount
 * dialog and the unpaid order it creates, the already-paid case, a cancelled scan, and taking a
 * photo of the ticket. `submit` fills the form through the same widgets a person uses, including
 * the date picker, and taps next. `fineOrders` reads the server's order rows back for checking.
 * `setUp` signs in and builds the screen anew for each test.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ServerRule;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PayFineActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private PayFineActivity activity;

    @Before
    public void setUp() {
        rule.login();
        activity = Robolectric.buildActivity(PayFineActivity.class).setup().get();
    }

    // Fills the form as a person does, picking the handling date daysAgo days back, and taps next.
    private void submit(String number, String fine, int daysAgo) {
        ((EditText) activity.findViewById(R.id.et_input_penaltyNum)).setText(number);
        // The date field opens a `DatePickerDialog`. The date is set on it and confirmed with its
        // positive button, and the looper is idled so the chosen date reaches the form before the
        // other fields are filled.
        activity.findViewById(R.id.tv_choice_deal_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // `Calendar.add` with a negative day count rolls back across month and year boundaries, so
        // any `daysAgo` yields a valid date.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_pay_money)).setText(fine);
        ((EditText) activity.findViewById(R.id.et_name)).setText("王强");
        ((CheckBox) activity.findViewById(R.id.cb_agree_agreement)).setChecked(true);
        activity.findViewById(R.id.tv_next_step).performClick();
    }

    private List<JSONObject> fineOrders(int status) {
        List<JSONObject> orders = rule.server.rows("orders");
        // Keeps only rows whose Type is "fineJdsbh" and whose Status equals `status`, removing the
        // rest from the list `rows` returned. fastjson's `getIntValue` gives 0 for a missing
        // Status, so such a row counts as unpaid.
        orders.removeIf(o -> !"fineJdsbh".equals(o.getString("Type")) || o.getIntValue("Status") != status);
        return orders;
    }

    @Test
    public void numberOfOtherRegionOrWrongLengthIsRefusedWithoutRequest() {
        // The first number is 16 digits but begins 530102, so it is refused by region. The second,
        // 520102170000999, has only 15 digits and is refused by length.
        submit("5301021700009999", "200", 0);
        assertEquals(activity.getString(R.string.pay_fine_dont_support_region), ServerRule.toast());
        submit("520102170000999", "200", 0);
        assertEquals("罚单号长度为16位", ServerRule.toast());
        // No dialog carrying the loading message was ever shown, so neither refused number caused
        // a request.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.loading_message_tv));
        }
    }

    @Test
    public void validNumberCreatesUnpaidOrderOfRoundedSum() throws Exception {
        // 20 days back: 5 days late at 3% a day of 33.33 is 4.9995, the late fee 5.00; fee 10.00
        submit("5201041700004321", "33.33", 20);
        ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_amount) != null);
        Dialog amount = ShadowDialog.getLatestDialog();
        assertEquals("￥ 33.33", ((TextView) amount.findViewById(R.id.tv_fine_amount)).getText().toString());
        assertEquals("￥ 5.00", ((TextView) amount.findViewById(R.id.tv_znj)).getText().toString());
        assertEquals("￥ 10.00", ((TextView) amount.findViewById(R.id.tv_service_amount)).getText().toString());
        // The total is the fine plus the late fee plus the service fee: 33.33 + 5.00 + 10.00 =
        // 48.33.
        assertEquals("￥ 48.33", ((TextView) amount.findViewById(R.id.tv_order_amount)).getText().toString());
        amount.findViewById(R.id.tv_pay_sure).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alipay_way) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay_way).performClick();
        // The Alipay payment cannot complete in the test, so the screen shows "支付失败" and the order
        // stays unpaid, with status 0.
        ServerRule.await(() -> ShadowToast.getLatestToast() != null && "支付失败".equals(ServerRule.toast()));
        JSONObject order = fineOrders(0).get(0);
        assertEquals("48.33", order.getString("Amount"));
        assertEquals("5201041700004321", order.getJSONObject("Detail").getString("jdsbh"));
        // `fkje` keeps the fine as entered, 33.33, not the 48.33 total.
        assertEquals(33.33f, order.getJSONObject("Detail").getFloatValue("fkje"), 0f);
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        // unpaid, the number is still open to pay: the next tap leads to the amount again
        activity.findViewById(R.id.tv_next_step).performClick();
        // A new amount dialog, not the first one, must appear for the same number.
        ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_amount) != null
                && ShadowDialog.getLatestDialog() != amount);
    }

    // a phone set to a language that writes decimals with a comma still gets the amount to confirm
    @Test
    public void commaDecimalLocaleStillShowsTheAmount() throws Exception {
        Locale locale = Locale.getDefault();
        // German formatting would write 48,33. The assertion demands 48.33, so the amount must not
        // follow the default locale. The `finally` block restores the locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            submit("5201041700004321", "33.33", 20);
            ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_amount) != null);
            assertEquals("￥ 48.33", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_amount)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void paidNumberShowsAlreadySubmitted() throws Exception {
        // After `paidOrders()` the number 5201021700001234 counts as paid: `submit` ends in the
        // `tv_known` notice, and no unpaid fine order is created.
        rule.paidOrders();
        submit("5201021700001234", "200", 0);
        ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_known) != null);
        assertTrue(fineOrders(0).isEmpty());
    }

    @Test
    public void cancelledScanAsksToTypeNumber() {
        activity.findViewById(R.id.iv_scan_code).performClick();
        // The scan starts a capture activity for a result.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(scan.getComponent());
        // Built from that same intent, the capture screen finishes at once. The result it set is
        // fed back to the fine screen, which treats it as a failed scan and asks for the number by
        // hand.
        Activity capture = Robolectric.buildActivity(com.uuzuche.lib_zxing.activity.CaptureActivity.class, scan).setup().get();
        assertTrue(capture.isFinishing());
        shadowOf(activity).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("扫描失败，请手动填写16位罚单号", ServerRule.toast());
    }

    // the camera writes the ticket's photo where the app asked; the app reads it back, shows it
    // and keeps it for the next opening of the dialog
    @Test
    public void takenTicketPhotoIsReadAndKept() throws Exception {
        // With CAMERA granted, the take button starts the capture intent directly instead of
        // asking for the permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.ll_penalty_photo).performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.tv_penalty_take).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The test writes a 40×30 JPEG at the path the capture intent pointed to, standing in for
        // what the camera would write.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "chexingwuyou_penalty_image.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals("重新拍摄", ((TextView) photo.findViewById(R.id.tv_penalty_take)).getText().toString());
        // The screen keeps a PNG copy under `chexingwuyou/images`, named with `ServerRule.SERIAL`.
        // This is the copy the dialog reads the next time it opens.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "chexingwuyou/images/" + ServerRule.SERIAL + "_penaltyPhoto.png").isFile());
    }
}
