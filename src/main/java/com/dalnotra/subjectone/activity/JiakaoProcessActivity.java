/*
 * Shows a fixed guide to getting a driving licence, from choosing a school and the medical check
 * through the theory and road tests to collecting the licence. onCreate sets the layout, then
 * initViews binds the title and seven text views, initListeners hooks the back icon, and loadData
 * fills in a year-stamped title and each section's text. The activity is its own click listener,
 * and the back icon closes the page with the base class's finish animation. Page statistics start
 * in onCreate and end in onDestroy.
 */
package com.dalnotra.subjectone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.common.statistics.PageStatistics;
import com.dalnotra.subjectone.util.StringUtils;

import java.util.Calendar;

public class JiakaoProcessActivity extends BaseActivity {
    /**
     * One text view per section, bound in initViews to tv_text_1 through tv_text_7 in page order.
     */
    private TextView schoolTip;
    private TextView medicalTip;
    private TextView theoryTip;
    private TextView fiveItemsTip;
    private TextView itemsTip;
    private TextView theoryExamTip;
    private TextView issueTip;

    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);
        schoolTip = (TextView) findViewById(R.id.tv_text_1);
        medicalTip = (TextView) findViewById(R.id.tv_text_2);
        theoryTip = (TextView) findViewById(R.id.tv_text_3);
        fiveItemsTip = (TextView) findViewById(R.id.tv_text_4);
        itemsTip = (TextView) findViewById(R.id.tv_text_5);
        theoryExamTip = (TextView) findViewById(R.id.tv_text_6);
        issueTip = (TextView) findViewById(R.id.tv_text_7);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The title takes the current year from the device clock, so it follows the date; the
        // digits get the 年 suffix before the fixed heading.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String yearString = year + "";
        if (!StringUtils.isEmpty(yearString)) {
            yearString = yearString + "年";
        }
        titleView.setText(yearString + "考驾照流程");

        schoolTip.setText(
                "\u3000\u3000货比三家，选择靠谱的驾校。不要一味地追求低价，要从驾校规模、" +
                        "训练场地、驾校教练、收费是否合理等方面综合考虑。");
        medicalTip.setText(
                "\u3000\u3000体检合格者，才可考驾照。要求：两眼视力或矫正视力达4.9以上；" +
                        "听力正常；无红绿色盲；四肢健全无运动功能障碍。");
        theoryTip.setText(
                "\u3000\u3000理论知识考试。参加培训，培训学时完成后，即可预约考试。\n" +
                        "\u3000\u3000考试：试卷由100道题目组成，题型分为单选题和判断题，" +
                        "满分100分，90分及以上合格。考试时间为45分钟。" +
                        "考试不合格者，可当场补考，补考仍不合格者，就需重新预约考试。" +
                        "科目一的考试次数没有限制。");
        fiveItemsTip.setText(
                "\u3000\u3000五项必考：倒车入库、坡道定点停车与起步、直角转弯，" +
                        "曲线行驶，侧方位停车。培训学时完成后，方可预约考试。" +
                        "五个考试项目必须全部一次过关，考试才合格。\n" +
                        "\u3000\u3000考试：考一补一。第一次考试不合格，可当即进行补考。" +
                        "补考仍不合格，就需重新预约参加考试。");
        itemsTip.setText(
                "\u3000\u3000总共有16个考试项目，分别是：上车准备、灯光模拟考试、" +
                        "起步、直线行驶、加减挡位操作、变更车道、直行通过路口、" +
                        "路口左转弯、路口右转弯、通过人行横道线、通过学校区域、" +
                        "通过公共汽车站、会车、超车、掉头、靠边停车。考试里程不得少于3公里。\n" +
                        "\u3000\u3000考试：总共有两次考试机会，考一补一。" +
                        "第一次考试不合格，当场进行补考。拒绝补考或者补考仍不合格者，需重新预约考试。");
        // The sixth section is filled through a helper but keeps the same top-to-bottom order as
        // the others.
        setTheoryExamTip();
        issueTip.setText("\u3000\u3000安全文明驾驶常识考试合格后，一般在一周内就可以领取驾照了。");
    }

    private void setTheoryExamTip() {
        theoryExamTip.setText(
                "\u3000\u3000理论知识考试。科目四试卷由50道题目组成，" +
                        "分为单选题、多选题、判断题，满分100分，90分及以上合格。" +
                        "考试时间为30分钟。科目四考试次数没有限制，即在驾驶技能证明有效期内，" +
                        "考试合格就行。");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Only the back icon is registered in initListeners, so it is the only id handled
            // here.
            case R.id.iv_left_1:
                finishWithAnim();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById looks up views in it;
        // listeners and data need the bound views.
        setContentView(R.layout.activity_jiakao_process);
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
