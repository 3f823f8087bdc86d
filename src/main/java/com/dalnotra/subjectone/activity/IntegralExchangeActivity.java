/*
 * Turns a point balance into a cash withdrawal request form. loadData loads or creates the user
 * id, restores saved payment fields from SpUtils, and then calls refreshCashInfo to derive the
 * cash value and whole-yuan withdrawable amount. On submit, onClick reads the fields, saves the
 * non-empty ones, and shows a ConfirmDialog chosen by the first failing check. Confirming sends
 * the details to two analytics services through reportPayInfo and shows a result line. The nested
 * listeners share the activity's dialog field, so each dismisses the dialog that onClick built
 * last.
 */
package com.dalnotra.subjectone.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotra.mylibrary.c.SpUtils;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.common.statistics.PageStatistics;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.utils.DateUtils;
import com.dalnotra.subjectone.util.StringUtils;
import com.dalnotra.subjectone.utils.UserIdUtils;
import com.dalnotra.subjectone.widget.ConfirmDialog;
import com.iflytek.sunflower.FlowerCollector;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * @Description: 提现申请
 */

public class IntegralExchangeActivity extends BaseActivity {

    private TextView userIdText, userIntegralText;
    private EditText wechatEdit, alipayEdit, nameEdit,phoneEdit;
    /**
     * cashText shows the full cash value; canCashText shows the whole-yuan part that can be
     * withdrawn.
     */
    private TextView cashText, canCashText;
    private Button submitButton;
    LinearLayout cashResultLayout;
    TextView cashResultText;

    private String userId;
    /**
     * Point balance. cashValue is integral / 500, and withdrawableCash is cashValue with its
     * fraction dropped; both are recomputed only in refreshCashInfo.
     */
    private float integral;
    private float withdrawableCash;
    private float cashValue;
    /**
     * A snapshot of the form text taken when submit is pressed; ConfirmWithdrawListener reports
     * these values, not the live field text.
     */
    private String wechatId,alipayId,userName,phoneNum;

    /**
     * Reassigned on every submit that shows a prompt; every nested listener dismisses through this
     * reference.
     */
    ConfirmDialog dialog;

    /**
     * 500积分=1元钱
     */
    private float integralToCash(float integral) {
        // For example, 1250 points gives 2.5.
        return integral / 500;
    }

    // 将提现信息同时上报给两个统计平台
    private void reportPayInfo(String wechat, String alipay, String name, String phone) {
        // The Umeng map key gets a random suffix from 0 to 5, so it is one of u_wct0 to u_wct5.
        // The second map below uses the plain u_wct key for the same value.
        Map<String, String> map = new HashMap<String, String>();
        // withdrawableCash is concatenated as a raw float (for example "2.0"), while the point and
        // cash values go through formatFloat.
        map.put("u_wct" + new Random().nextInt(6), userId + "_" + wechat + "_" + withdrawableCash + "_" + DateUtils.getCurrentDate());
        map.put("u_iac", userId + "_" + alipay + "_" + StringUtils.formatFloat(integral) + "_" + StringUtils.formatFloat(cashValue));
        map.put("u_npb", userId + "_" + name + "_" + phone + "_" + Build.BRAND);
        // Both services get an event named "pay_info" with the same three values.
        MobclickAgent.onEvent(this, "pay_info", map);
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("u_wct", userId + "_" + wechat + "_" + withdrawableCash + "_" + DateUtils.getCurrentDate());
        map3.put("u_iac", userId + "_" + alipay + "_" + StringUtils.formatFloat(integral) + "_" + StringUtils.formatFloat(cashValue));
        map3.put("u_npb", userId + "_" + name + "_" + phone + "_" + Build.BRAND);
        FlowerCollector.onEvent(IntegralExchangeActivity.this, "pay_info", map3);
    }

    private void refreshCashInfo() {
        userIntegralText.setText(StringUtils.formatFloat(integral));
        cashValue = integralToCash(integral);
        cashText.setText(StringUtils.formatFloat(cashValue));
        // Subtracting the remainder mod 1 truncates toward zero: 2.5 gives 2.0, and 0.8 gives 0,
        // which makes submit show the low-balance prompt.
        withdrawableCash = cashValue - cashValue % 1;
        canCashText.setText(StringUtils.formatFloat(withdrawableCash));
    }

    @Override
    protected void initViews() {
        iconView = findViewById(R.id.iv_left_1);
        titleView = findViewById(R.id.tv_title);
        userIdText = findViewById(R.id.tv_user_id);
        userIntegralText = findViewById(R.id.tv_user_integral);
        wechatEdit = findViewById(R.id.et_wechat);
        alipayEdit = findViewById(R.id.et_alipay);
        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_phone);
        cashText = findViewById(R.id.tv_cash);
        canCashText = findViewById(R.id.tv_can_cash);
        submitButton = findViewById(R.id.btn_submit_apply);
        cashResultLayout = findViewById(R.id.ly_cash_result);
        cashResultText = findViewById(R.id.tv_cash_result);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        titleView.setText("积分提现");
        cashResultLayout.setVisibility(View.GONE);
        // The id is saved on first creation, so later visits show the same id.
        userId = SpUtils.getString(context, "user_id");
        if (StringUtils.isEmpty(userId)) {
            userId = UserIdUtils.generateUserId(this);
            SpUtils.putString(context, "user_id", userId);
        }
        userIdText.setText(userId);
        String wechatStr = SpUtils.getString(context, "wechat_id");
        // A field is prefilled only when its saved value is non-empty, so the layout's default
        // text stays otherwise.
        if (!StringUtils.isEmpty(wechatStr)) {
            wechatEdit.setText(wechatStr);
        }
        String alipayStr = SpUtils.getString(context, "alipay_id");
        if (!StringUtils.isEmpty(alipayStr)) {
            alipayEdit.setText(alipayStr);
        }
        String userNameStr = SpUtils.getString(context, "user_name");
        if (!StringUtils.isEmpty(userNameStr)) {
            nameEdit.setText(userNameStr);
        }
        String userPhoneStr = SpUtils.getString(context, "phone_num");
        if (!StringUtils.isEmpty(userPhoneStr)) {
            phoneEdit.setText(userPhoneStr);
        }
        // Must run after initViews, since it writes into the three amount views.
        refreshCashInfo();
    }

    /**
     * The back key and the title icon both end in finishWithAnim, not the default finish.
     */
    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_1:
                onBackPressed();
                break;
            case R.id.btn_submit_apply:
                // If an EditText or its text is null, the matching field keeps the value from an
                // earlier submit.
                if (wechatEdit != null && wechatEdit.getText() != null) {
                    wechatId = wechatEdit.getText().toString();
                }
                if (alipayEdit != null && alipayEdit.getText() != null) {
                    alipayId = alipayEdit.getText().toString();
                }
                if (nameEdit != null && nameEdit.getText() != null) {
                    userName = nameEdit.getText().toString();
                }
                if (phoneEdit != null && phoneEdit.getText() != null) {
                    phoneNum = phoneEdit.getText().toString();
                }

                // Saved before validation, so a partly filled form is remembered even when a
                // prompt rejects it.
                if (!StringUtils.isEmpty(wechatId)) {
                    SpUtils.putString(context, "wechat_id", wechatId);
                }
                if (!StringUtils.isEmpty(alipayId)) {
                    SpUtils.putString(context, "alipay_id", alipayId);
                }
                if (!StringUtils.isEmpty(userName)) {
                    SpUtils.putString(context, "user_name", userName);
                }
                if (!StringUtils.isEmpty(phoneNum)) {
                    SpUtils.putString(context, "phone_num", phoneNum);
                }
                // Checked in order: balance, WeChat, Alipay, name, phone. Only the first failure
                // gets a prompt.
                if (withdrawableCash <= 0) {
                    dialog = new ConfirmDialog(
                            context,
                            new View.OnClickListener[]{new OkClickListener(this)},
                            new String[]{"好的"},
                            "温馨提示",
                            "账户余额不足1元，请继续赚取积分。"
                    );
                } else if (StringUtils.isEmpty(wechatId)) {
                    dialog = new ConfirmDialog(
                            context,
                            new View.OnClickListener[]{new WechatEmptyListener(this)},
                            new String[]{"好的"},
                            "温馨提示",
                            "请填写您的微信号~"
                    );
                } else if (StringUtils.isEmpty(alipayId)) {
                    dialog = new ConfirmDialog(
                            context,
                            new View.OnClickListener[]{new AlipayEmptyListener(this)},
                            new String[]{"好的"},
                            "温馨提示",
                            "请填写您的支付宝~"
                    );
                } else if (StringUtils.isEmpty(userName)) {
                    dialog = new ConfirmDialog(
                            context,
                            new View.OnClickListener[]{new NameEmptyListener(this)},
                            new String[]{"好的"},
                            "温馨提示",
                            "请填写您的姓名~"
                    );
                } else if (StringUtils.isEmpty(phoneNum)) {
                    dialog = new ConfirmDialog(
                            context,
                            new View.OnClickListener[]{new PhoneEmptyListener(this)},
                            new String[]{"好的"},
                            "温馨提示",
                            "请填写您的手机号码~"
                    );
                } else if (withdrawableCash > 0) {
                    // Button listeners and labels are matched by array position: cancel first,
                    // withdraw second. The message shows the raw float, for example "2.0".
                    dialog = new ConfirmDialog(
                            context,
                            new View.OnClickListener[]{new CancelWithdrawListener(this), new ConfirmWithdrawListener(this)},
                            new String[]{"取消", "提现"},
                            "温馨提示",
                            "本次可提现" + withdrawableCash + "元，确认要提现吗？"
                    );
                } else {
                    break;
                }
                // Shows whichever dialog the chosen branch just assigned.
                dialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchange);
        initViews();
        initListeners();
        loadData();
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageStatistics.onPageEnd();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Closes the dialog; used by the balance prompt and the cancel button.
     */
    static class OkClickListener implements View.OnClickListener {
        private final IntegralExchangeActivity activity;

        OkClickListener(IntegralExchangeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dialog.dismiss();
        }
    }

    /**
     * Behaves exactly like OkClickListener; it is a separate type only for the cancel button.
     */
    static class CancelWithdrawListener extends OkClickListener {
        CancelWithdrawListener(IntegralExchangeActivity activity) {
            super(activity);
        }
    }

    /**
     * Closes the prompt and puts the cursor in the field that was left empty.
     */
    static class FieldEmptyListener implements View.OnClickListener {
        private final IntegralExchangeActivity activity;
        /**
         * The EditText is captured when the listener is built. Those are built only inside
         * onClick, after initViews has set the fields.
         */
        private final EditText field;

        FieldEmptyListener(IntegralExchangeActivity activity, EditText field) {
            this.activity = activity;
            this.field = field;
        }

        @Override
        public void onClick(View v) {
            activity.dialog.dismiss();
            // Focus is requested after the dismiss, so the cursor lands in the empty field once
            // the prompt is gone.
            field.requestFocus();
        }
    }

    static class WechatEmptyListener extends FieldEmptyListener {
        WechatEmptyListener(IntegralExchangeActivity activity) {
            super(activity, activity.wechatEdit);
        }
    }

    static class AlipayEmptyListener extends FieldEmptyListener {
        AlipayEmptyListener(IntegralExchangeActivity activity) {
            super(activity, activity.alipayEdit);
        }
    }

    static class NameEmptyListener extends FieldEmptyListener {
        NameEmptyListener(IntegralExchangeActivity activity) {
            super(activity, activity.nameEdit);
        }
    }

    static class PhoneEmptyListener extends FieldEmptyListener {
        PhoneEmptyListener(IntegralExchangeActivity activity) {
            super(activity, activity.phoneEdit);
        }
    }

    /**
     * Reports the request with the entered details and shows the result under the form.
     */
    static class ConfirmWithdrawListener implements View.OnClickListener {
        private final IntegralExchangeActivity activity;

        ConfirmWithdrawListener(IntegralExchangeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Reports the snapshot taken at submit, so edits made while the dialog was open are
            // not included.
            activity.reportPayInfo(activity.wechatId, activity.alipayId, activity.userName, activity.phoneNum);
            activity.dialog.dismiss();
            // Unlike the dialog message, this amount goes through formatFloat. The result layout,
            // hidden in loadData, is shown only here.
            activity.cashResultText.setText("提现申请已提交，本次提现" + StringUtils.formatFloat(activity.withdrawableCash) + "元。");
            activity.cashResultLayout.setVisibility(View.VISIBLE);
        }
    }
}
