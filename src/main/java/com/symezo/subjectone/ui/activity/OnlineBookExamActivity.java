/*
 * Shows a fixed eleven-step guide for booking a driving exam in the 交管12123 app, with the current
 * year in the title and a download link. initView binds the title bar, the eleven step texts and
 * the link, and initData must run after it to fill them. Clicking the link, when the ad gate
 * allows it, opens a chooser for that app's store page.
 */
package com.symezo.subjectone.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.ad.AdConfig;
import com.symezo.subjectone.util.ViewUtils;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.widget.titlebar.CommonTitleBar;

import java.util.Calendar;

/**
 * @desc 考试预约流程
 */
public class OnlineBookExamActivity extends BaseActivity implements View.OnClickListener {
    private CommonTitleBar titleBar;
    private TextView tvDownload;
    private TextView tvStep1;
    private TextView tvStep2;
    private TextView tvStep3;
    private TextView tvStep4;
    private TextView tvStep5;
    private TextView tvStep6;
    private TextView tvStep7;
    private TextView tvStep8;
    private TextView tvStep9;
    private TextView tvStep10;
    private TextView tvStep11;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_online_book_exam);
    }

    @Override
    protected void initData() {
        // The year is read from the device calendar and turned into text, so the title reads that
        // year, then 年, then 考试预约流程.
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        if (!TextUtils.isEmpty(year)) year += "年";
        titleBar.setTitle(year + "考试预约流程");
        // Each step starts with two full-width spaces that indent it as a paragraph. The texts are
        // set in code, not taken from resources.
        tvStep1.setText("　　首先，我们要安装好“交管12123”APP，并在APP中登录我们的个人账号，没有账号的可以自己注册一个。");
        tvStep2.setText("　　登录完成后，在首页中找到“考试预约”的按钮，打开它");
        tvStep3.setText("　　接着我们会进入考生信息确认页面，这时候我们需要仔细确认我们的个人信息以及报考城市等，确认后，点击“确认信息”按钮");
        tvStep4.setText("　　接着我们需要选择我们要考试的考场，点击“考场”栏目进入考场选择页面");
        tvStep5.setText("　　在系统提供的考场中选择一个你比较方便的考场，一般选择距离最近或者是驾校统一去的那个");
        tvStep6.setText("　　接着我们会进入“考试预约业务须知”阅读界面，等待5s我们即可点击页面底部的“阅读并同意”按钮来进入下一步");
        tvStep7.setText("　　接着，我们需要选择我们考试的时间，我们先点击页面中的日历选择考试日期（一般只能预约未来7-14天的考试）");
        tvStep8.setText("　　接着我们需要选择考试的场次，可以根据个人情况选择。");
        tvStep9.setText("　　选择好考试场次后，点击页面右下角的“预约”按钮提交预约信息");
        tvStep10.setText("　　接着我们会收到车管所发来的一条验证码短信，在APP中输入收到的验证码（一直收不到验证码可以联系驾校或者车管所）");
        tvStep11.setText("　　输入好验证码后点击“提交”按钮即可完成我们的预约申请（这时候只是提交了预约申请，具体有没有预约成功可以在第二天或晚一些收到短信通知）");
    }

    @Override
    protected void initListener() {
        tvDownload.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Step view n is bound to tv_text_n, so tvStep1 to tvStep11 follow the layout ids 1 to 11
        // in order.
        tvStep1 = findViewById(R.id.tv_text_1);
        tvStep2 = findViewById(R.id.tv_text_2);
        tvStep3 = findViewById(R.id.tv_text_3);
        tvStep4 = findViewById(R.id.tv_text_4);
        tvStep5 = findViewById(R.id.tv_text_5);
        tvStep6 = findViewById(R.id.tv_text_6);
        tvStep7 = findViewById(R.id.tv_text_7);
        tvStep8 = findViewById(R.id.tv_text_8);
        tvStep9 = findViewById(R.id.tv_text_9);
        tvStep10 = findViewById(R.id.tv_text_10);
        tvStep11 = findViewById(R.id.tv_text_11);
        tvDownload = findViewById(R.id.tv_get_12123);
        titleBar = findViewById(R.id.ctb_book_exam);
    }

    @Override
    public void onClick(View view) {
        // Only the download link is handled here; clicks on any other id fall through and do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_get_12123:
                // The store page is opened only when the ad gate allows it for this context.
                // Otherwise the click does nothing.
                if (AdConfig.isAdAllowed(context)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The market scheme points at the store details page of the 12123 app,
                        // which any installed store that handles the scheme can open.
                        Uri marketUri = Uri.parse("market://details?id=com.tmri.app.main");
                        // The intent is limited to the Huawei store package only when the channel
                        // name contains huawei and this second isAdAllowed call returns false. In
                        // every other case the chooser lists all matching handlers.
                        if (ViewUtils.getChannel(context).contains("huawei") &&
                                !AdConfig.isAdAllowed(context)) {
                            intent.setPackage("com.huawei.appmarket");
                        }
                        intent.setData(marketUri);
                        // A chooser with this title is started each time. Any exception while
                        // building or starting it is printed, and the click ends there.
                        context.startActivity(Intent.createChooser(intent, "下载交管12123开始预约吧"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
