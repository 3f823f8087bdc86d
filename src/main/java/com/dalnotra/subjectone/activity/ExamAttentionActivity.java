/*
 * Shows a fixed page of exam procedure and caution text. onCreate sets the layout and then calls
 * initViews, initListeners and loadData in that order, because loadData writes into views that
 * initViews has just looked up. The first paragraph includes the current year from the device
 * calendar. Page statistics start in onCreate and end in onDestroy.
 */
package com.dalnotra.subjectone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.common.statistics.PageStatistics;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.util.StringUtils;

import java.util.Calendar;

/**
 * @Description: 考试注意事项
 */

public class ExamAttentionActivity extends BaseActivity {

    /**
     * Holds the intro, the exam procedure list and the caution list, each filled once in loadData.
     */
    private TextView firstText,secondText,thirdText;

    @Override
    protected void initViews() {
        // iconView and titleView are not declared here; they are inherited from BaseActivity and
        // must be assigned before initListeners and loadData use them.
        iconView = findViewById(R.id.iv_left_1);
        titleView = findViewById(R.id.tv_title);
        firstText = findViewById(R.id.tv_text_1);
        secondText = findViewById(R.id.tv_text_2);
        thirdText = findViewById(R.id.tv_text_3);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The year comes from the device clock and is followed by the 年 suffix, so the intro
        // sentence always names the current calendar year.
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        if (!StringUtils.isEmpty(year)) {
            year = year + "年";
        }
        titleView.setText("科目一考试流程及注意事项");
        String textFirst = "　　学车的人越来越多，肯定有不少学员刚刚报名学车，准备科目一考试了。给大家介绍一下"+year+"最新驾考科目一的考试流程及注意事项，希望对各位学员有所帮助。";
        firstText.setText(textFirst);
        String textSecond = "　　1、学员在领取科目一考试受理凭证后，先核对受理凭证上的基本信息（如姓名、身份证号、照片、准驾车型）是否与本人相符，无误后按受理凭证上的考试时间和考试地点，到车管所考场参加考试。\n"
                +"　　2、到车管所后，持本人有效身份证原件、考试受理凭证和学员候考证在科目一考试室外排队依次进入考场。\n"
                +"　　3、进入考场时，先将身份证原件及受理凭证交给考官登录确认后，按计算机安排的座位号入座。入座后输入本人考试受理凭证流水号，按“确定”显示本人资料无误后再按“进入”进入考试，做完上一道题再点击下一道题。考试共计100道题，时间为45分钟，C照科目一90分合格。\n"
                +"　　4、在考试过程中，改题按“选题”输入所需更改的题号，按“确定”后直接在屏幕上更改。结束考试按“结束”并再次根据屏幕中央的提示，按“结束考试”，看见分数后按“返回”退出考试。\n"
                +"　　5、考试结束，学员到“出口”处凭“考试受理凭证”打印考试成绩表及驾驶技能准考证明，并在《机动车驾驶人考试成绩表》科目一考试“被考人签名”栏签名，填写“考试当天的时间”，考场后将技能证明和成绩表交给学校领队，切勿遗失。";
        secondText.setText(textSecond);
        String textThird = "　　1、考生必须凭身份证和准考证进人考场参加考试。\n"
                +"　　2、考试之前，系统管理人员已经把考生信息输人到相应的计算机上了，考生进入考场后，只需按照监考人员指定的机位坐好。考生无需再输入自己的信息，只要核对确认后，应可按一下“开考”按键开始考试。\n"
                +"　　3、答题过程中，敲击按键力度要适中，轻轻点击。如果用力太大或者按下按键时间过长，会产生连续答案的现象，若出现这种情况，可以按一下“上一题”按键，回到原答题界面，重新答题。\n"
                +"　　4、答题中如果遇到计算机系统出现问题，可以举手示意，请求监考人员来处理\n"
                +"　　5、考试过程中不要按动“交卷”按键。\n"
                +"　　6、试题答完后，可以两次点击“交卷”按键，系统会终止考试，并显示本次考试的分数。";
        thirdText.setText(textThird);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this activity as its click listener, so any other id falls
        // through to the default case and does nothing.
        switch (v.getId()) {
            case R.id.iv_left_1:
                finishWithAnim();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_attention);
        initViews();
        initListeners();
        loadData();
        // Paired with PageStatistics.onPageEnd in onDestroy, so one page visit is counted per
        // activity instance.
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageStatistics.onPageEnd();
    }
}
