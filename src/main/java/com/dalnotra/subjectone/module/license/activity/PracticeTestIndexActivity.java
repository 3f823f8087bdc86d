/*
 * Shows the entry screen for a practice exam and starts that exam. It binds the header and info
 * views, then fills in the subject, car type, question count and time limit from AppConfig. It
 * also loads an ad into the window's decor view. Either button opens NewPracticeTestActivity for
 * result; the undo button also passes PRIOR_UNDO as the test type. When that test returns result
 * 1, this screen passes the same result to its own caller and closes.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.ad.mimo.AdLoader;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.type.SubjectType;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;

public class PracticeTestIndexActivity extends BaseExerciseActivity {

    /**
     * Set by loadAd and recycled in onDestroy; it stays null if loadData never ran.
     */
    private IAdWorker adWorker;

    private ImageView leftImage;
    private TextView titleText;
    private ImageView rightImage;


    private TextView subjectText;
    private TextView questionCountText;
    private TextView timeText;
    private TextView carTypeText;

    private Button realTestButton;
    private Button undoTestButton;
    private ImageView carTypeImage;

    @Override
    protected void initViews() {
        // 头部区域
        leftImage = (ImageView) findViewById(R.id.iv_left_1);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightImage = (ImageView) findViewById(R.id.iv_right_2);

        // 内容
        subjectText = (TextView) findViewById(R.id.txtKskm);
        questionCountText = (TextView) findViewById(R.id.txtKssl);
        realTestButton = (Button) findViewById(R.id.real_practice_test_btn);
        undoTestButton = (Button) findViewById(R.id.undo_practice_test_btn);
        timeText = (TextView) findViewById(R.id.tvTime);
        carTypeText = (TextView) findViewById(R.id.txtKscarType);
        carTypeImage = (ImageView) findViewById(R.id.iv_car_type);
    }

    @Override
    protected void initListeners() {
        leftImage.setOnClickListener(this);

        realTestButton.setOnClickListener(this);

        undoTestButton.setOnClickListener(this);

        rightImage.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // 页面顶部区域
        titleText.setText(R.string.exam_module_practice);

        // 初始化考试信息
        // 科目、车型、题量、时间
        subjectText.setText(getSubjectName(AppConfig.subjectType));
        carTypeText.setText(getCarTypeName(AppConfig.carType));
        // Chooses the car-type icon from CarType.code. Codes other than 1 to 4 leave whatever
        // image the layout already holds.
        switch (AppConfig.carType.code) {
            case 1:
                carTypeImage.setImageResource(R.drawable.ic_car_main);
                break;
            case 2:
                carTypeImage.setImageResource(R.drawable.ic_bus_main);
                break;
            case 3:
                carTypeImage.setImageResource(R.drawable.ic_truck_mian);
                break;
            case 4:
                carTypeImage.setImageResource(R.drawable.ic_motor_mian);
                break;
            default:
                break;
        }

        // Either condition gives 50 questions. For example, subject FOUR with any car type shows
        // "50题", and a non-FOUR subject with a non-MOTOR car type shows "100题".
        if (AppConfig.subjectType == SubjectType.FOUR || AppConfig.carType == CarType.MOTOR) {
            questionCountText.setText("50题");
        } else {
            questionCountText.setText("100题");
        }
        // The time limit depends only on the subject, so a MOTOR car type with a non-FOUR subject
        // gets 50 questions and 45 minutes.
        if (AppConfig.subjectType == SubjectType.FOUR) {
            timeText.setText("30分钟");
        } else {
            timeText.setText("45分钟");
        }

        //广告
        loadAd();
    }

    private void loadAd() {
        // The ad is attached to the decor view, so the layout needs no container of its own. The
        // worker is kept so it can be recycled later.
        adWorker = AdLoader.loadTypedAdWorker(context, (ViewGroup) getWindow().getDecorView(),
                new PracticeTestIndexAdListener(this), 21);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 answered with result 1 closes this screen and forwards result 1 to its
        // caller. Any other result leaves the screen open so another test can be started.
        if (requestCode == 1) {
            if (resultCode == 1) {
                setResult(1);
                finishWithAnim();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_1:
                finishWithAnim();
                break;
            // The right header icon has a listener but no action.
            case R.id.iv_right_2:
                break;
            case R.id.real_practice_test_btn:
            case R.id.undo_practice_test_btn:
                startPracticeTest(view);
                break;
            default:
                break;
        }
    }

    private void startPracticeTest(View view) {
        Intent intent = new Intent(context, NewPracticeTestActivity.class);
        // Both buttons open the same activity. Only the undo button adds the practice_test_type
        // extra, so the real-test button relies on whatever default NewPracticeTestActivity uses
        // when the extra is absent.
        if (view.getId() == R.id.undo_practice_test_btn) {
            intent.putExtra("practice_test_type", NewPracticeTestActivity.PRIOR_UNDO);
        }
        // Request code 1 must match the check in onActivityResult, or the returned result is
        // ignored.
        startPageForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_test_index);
        // This order is required: listeners and loadData use the view fields that initViews
        // assigns.
        initViews();
        initListeners();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Recycling runs inside a try block, so an exception from ad teardown is only logged and
        // does not interrupt destruction.
        try {
            if (adWorker != null) {
                adWorker.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
