/*
 * Exercises the points withdrawal form. A submit is read back through the message of the newest
 * dialog, the fields are typed into directly, and reflection gives the account a balance. The
 * tests cover the refusal when the balance is low and the order in which the fields are checked.
 */
package com.dalnotra.subjectone.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotra.mylibrary.c.SpUtils;
import com.dalnotra.subjectone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class IntegralExchangeActivityTest {
    /**
     * Each test gets a fresh activity, built and set up when JUnit creates the test instance.
     */
    private IntegralExchangeActivity activity = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();

    private String submit() {
        activity.findViewById(R.id.btn_submit_apply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void withoutPointsTheRequestIsRefusedAndTheDetailsAreKept() {
        type(R.id.et_wechat, "wx_li");
        assertEquals("账户余额不足1元，请继续赚取积分。", submit());
        // The typed WeChat id and the shown user id are saved even though the request is refused.
        assertEquals("wx_li", SpUtils.getString(activity, "wechat_id"));
        String userId = ((TextView) activity.findViewById(R.id.tv_user_id)).getText().toString();
        assertEquals(userId, SpUtils.getString(activity, "user_id"));
    }

    @Test
    public void eachFieldIsCheckedInTurnBeforeTheWithdrawalIsConfirmed() throws Exception {
        Field integral = IntegralExchangeActivity.class.getDeclaredField("integral");
        integral.setAccessible(true);
        // Setting the private field and calling refreshCashInfo makes the screen recompute: 1250
        // points show 2 as the amount that can be withdrawn.
        integral.setFloat(activity, 1250);
        Method refresh = IntegralExchangeActivity.class.getDeclaredMethod("refreshCashInfo");
        refresh.setAccessible(true);
        refresh.invoke(activity);
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_can_cash)).getText().toString());

        // Each submit stops at the first empty field, in the order WeChat, Alipay, name, phone;
        // the confirmation appears only once all four are filled.
        assertEquals("请填写您的微信号~", submit());
        type(R.id.et_wechat, "wx_li");
        assertEquals("请填写您的支付宝~", submit());
        type(R.id.et_alipay, "li@example.com");
        assertEquals("请填写您的姓名~", submit());
        type(R.id.et_name, "李明");
        assertEquals("请填写您的手机号码~", submit());
        type(R.id.et_phone, "13800000000");
        assertEquals("本次可提现2.0元，确认要提现吗？", submit());
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ly_dialog_buttons)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_cash_result).getVisibility());
    }
}
