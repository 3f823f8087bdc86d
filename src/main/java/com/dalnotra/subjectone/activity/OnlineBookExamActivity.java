/*
 * Shows the steps for booking a driving test in a mobile app, plus a link that opens an app store
 * listing for that app. onCreate sets the layout, then initViews binds the title, eleven step text
 * views and the link. initListeners registers the back icon and the link on this activity, and
 * loadData fills in a year-stamped title and each step's fixed text. Clicks are routed through
 * onClick by view id, and page statistics begin in onCreate and end in onDestroy.
 */
package com.dalnotra.subjectone.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.common.statistics.PageStatistics;
import com.dalnotra.subjectone.util.StringUtils;

import java.util.Calendar;

public class OnlineBookExamActivity extends BaseActivity {
    /**
     * Step views are bound in order to tv_text_1 through tv_text_11, so stepN holds the Nth
     * instruction set in loadData.
     */
    private TextView step1Text;
    private TextView step2Text;
    private TextView step3Text;
    private TextView step4Text;
    private TextView step5Text;
    private TextView step6Text;
    private TextView step7Text;
    private TextView step8Text;
    private TextView step9Text;
    private TextView step10Text;
    private TextView step11Text;
    /**
     * Text view bound to tv_get_12123 that works as the download button handled in onClick.
     */
    private TextView downloadLink;

    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);
        step1Text = (TextView) findViewById(R.id.tv_text_1);
        step2Text = (TextView) findViewById(R.id.tv_text_2);
        step3Text = (TextView) findViewById(R.id.tv_text_3);
        step4Text = (TextView) findViewById(R.id.tv_text_4);
        step5Text = (TextView) findViewById(R.id.tv_text_5);
        step6Text = (TextView) findViewById(R.id.tv_text_6);
        step7Text = (TextView) findViewById(R.id.tv_text_7);
        step8Text = (TextView) findViewById(R.id.tv_text_8);
        step9Text = (TextView) findViewById(R.id.tv_text_9);
        step10Text = (TextView) findViewById(R.id.tv_text_10);
        step11Text = (TextView) findViewById(R.id.tv_text_11);
        downloadLink = (TextView) findViewById(R.id.tv_get_12123);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
        downloadLink.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Same title scheme as the licence process page: the current year from the device clock,
        // then 年, then the heading.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String yearString = year + "";
        if (!StringUtils.isEmpty(yearString)) {
            yearString = yearString + "年";
        }
        titleView.setText(yearString + "考试预约流程");

        // Each instruction opens with two ideographic spaces as a first-line indent.
        step1Text.setText(
                "\u3000\u3000首先，我们要安装好“交管12123”APP，并在APP" +
                        "中登录我们的个人账号，没有账号的可以自己注册一个。");
        step2Text.setText(
                "\u3000\u3000登录完成后，在首页中找到“考试预约”的按钮，打开它");
        step3Text.setText(
                "\u3000\u3000接着我们会进入考生信息确认页面，这时候我们需要仔细确认我们的个人信息以及报考城市等，" +
                        "确认后，点击“确认信息”按钮");
        step4Text.setText(
                "\u3000\u3000接着我们需要选择我们要考试的考场，点击“考场”栏目进入考场选择页面");
        step5Text.setText(
                "\u3000\u3000在系统提供的考场中选择一个你比较方便的考场，一般选择距离最近或者" +
                        "是驾校统一去的那个");
        step6Text.setText(
                "\u3000\u3000接着我们会进入“考试预约业务须知”阅读界面，等待5s我们即可" +
                        "点击页面底部的“阅读并同意”按钮来进入下一步");
        step7Text.setText(
                "\u3000\u3000接着，我们需要选择我们考试的时间，我们先点击页面中的日历" +
                        "选择考试日期（一般只能预约未来7-14天的考试）");
        step8Text.setText(
                "\u3000\u3000接着我们需要选择考试的场次，可以根据个人情况选择。");
        step9Text.setText(
                "\u3000\u3000选择好考试场次后，点击页面右下角的“预约”按钮提交预约信息");
        step10Text.setText(
                "\u3000\u3000接着我们会收到车管所发来的一条验证码短信，在APP中输入收到的验证码" +
                        "（一直收不到验证码可以联系驾校或者车管所）");
        step11Text.setText(
                "\u3000\u3000输入好验证码后点击“提交”按钮即可完成我们的预约申请（这时候只是提交了" +
                        "预约申请，具体有没有预约成功可以在第二天或晚一些收到短信通知）");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_left_1:
                finishWithAnim();
                break;
            case R.id.tv_get_12123:
                Intent marketIntent = new Intent();
                marketIntent.setAction(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://details?id=com.tmri.app.main"));
                // Wrapping the intent in a chooser shows the given prompt as its title and lets
                // the user pick among store apps instead of going straight to a default.
                context.startActivity(Intent.createChooser(marketIntent, "下载交管12123开始预约吧"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first so the lookups in initViews find their views.
        setContentView(R.layout.activity_online_book_exam);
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
}
