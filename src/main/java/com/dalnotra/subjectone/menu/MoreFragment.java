/*
 * Drives a drawer menu that shows the saved exam date, lets the user change it through a dialog,
 * and routes each row click to an in-app screen, a market chooser, the clipboard, a web screen or
 * the red-packet flow. onCreateView inflates the layout and calls initViews, initData and
 * initListeners in that order. onResume then shows or hides the red-packet and crash rows from
 * AppConfig switches. State is shared through SpUtils preferences (exam_date, crash_click_date),
 * AppConfig flags and ChannelUtils checks that decide the red dots.
 */
package com.dalnotra.subjectone.menu;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnotra.mylibrary.c.SpUtils;
import com.dalnotra.subjectone.MainActivity;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.activity.ExamAttentionActivity;
import com.dalnotra.subjectone.activity.IntegralExchangeActivity;
import com.dalnotra.subjectone.activity.KmLinkWebActivity;
import com.dalnotra.subjectone.activity.OnlineBookExamActivity;
import com.dalnotra.subjectone.base.BaseFragment;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.util.AppUtils;
import com.dalnotra.subjectone.util.ChannelUtils;
import com.dalnotra.subjectone.utils.DateUtils;
import com.dalnotra.subjectone.util.StringUtils;
import com.dalnotra.subjectone.module.license.activity.LinkWebActivity;
import com.dalnotra.subjectone.widget.ConfirmDialog;
import com.dalnotra.subjectone.widget.CustomToast;
import com.dalnotra.subjectone.widget.ExamDateDialog;
import com.iflytek.sunflower.FlowerCollector;

/**
 * Left-drawer menu of extra entries. Most entries close the drawer through closeLeftDrawer
 * after handing off to another app.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Row containers. All except crashLayout get their click listener in initData, while
     * crashLayout gets it in initViews.
     */
    private LinearLayout examAttentionLayout, jiakaoProcessLayout, getKm4Layout,
                         appUpdateLayout, goodCommentLayout, alipayLayout;
    private RelativeLayout logoLayout;
    private ImageView giftImage;

    /**
     * Shows the saved date and supplies the starting value passed to ExamDateDialog. setDateText
     * is the label whose wording initListeners switches.
     */
    TextView examDateText;
    private ExamDateDialog examDateDialog;
    TextView setDateText;

    private TextView qqText;
    private LinearLayout integralLayout;
    private LinearLayout km2Layout;
    private LinearLayout km3Layout;
    /**
     * Red dot on the red-packet row. onResume recalculates it while that row is visible, and the
     * direct-link path hides it.
     */
    ImageView redDot;
    private LinearLayout crashLayout;
    private ImageView crashRedDot;

    /**
     * Visibility comes only from ChannelUtils.isCrashRedDotVisible. A click on the crash row hides
     * the dot at once without this check.
     */
    private void updateCrashRedDot() {
        crashRedDot.setVisibility(ChannelUtils.isCrashRedDotVisible(hostActivity) ? View.VISIBLE : View.GONE);
    }

    private void updateRedDot() {
        redDot.setVisibility(ChannelUtils.isRedDotVisible(hostActivity) ? View.VISIBLE : View.GONE);
    }

    ConfirmDialog redPacketDialog;
    private void openAlipayRedPacket() {
        // Marks the packet shown before the dialog appears, and the return keeps the dialog path
        // and the direct-link path exclusive.
        if (ChannelUtils.isRedPacketAvailable(hostActivity)) {
            ChannelUtils.markRedPacketShown(hostActivity);
            redPacketDialog = new ConfirmDialog(hostActivity,
                    new View.OnClickListener[]{new CopyRedPacketListener(MoreFragment.this)},
                    new String[]{"打开支付宝领取"}, "红包码(000000000)已复制",
                    "打开支付宝在顶部搜索栏中\n长按粘贴红包码领取红包", false);
            redPacketDialog.setStyle(1);
            redPacketDialog.show();
            return;
        }
        // Only the direct-link path hides the red dot, and the dialog path leaves it as it was.
        redDot.setVisibility(View.GONE);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://m.alipay.com/REDPACKET_LINK"));
        startActivity(intent);
    }

    private void copyQqNumber() {
        // The system service is taken from the application context. A null manager means nothing
        // is copied and no toast appears.
        ClipboardManager clipboard = (ClipboardManager) hostActivity
                .getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip label is qq and the copied text is a fixed number, and the toast follows
            // only after setPrimaryClip.
            ClipData clip = ClipData.newPlainText("qq", "123456789");
            clipboard.setPrimaryClip(clip);
            Toast.makeText(hostActivity, "已复制", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initViews() {
        logoLayout = (RelativeLayout) rootView.findViewById(R.id.menu_logo_layout);
        examAttentionLayout = (LinearLayout) rootView.findViewById(R.id.ly_exam_attention);
        jiakaoProcessLayout = (LinearLayout) rootView.findViewById(R.id.ly_jiakao_process);
        getKm4Layout = (LinearLayout) rootView.findViewById(R.id.ly_get_km4);
        appUpdateLayout = (LinearLayout) rootView.findViewById(R.id.ly_app_update);
        goodCommentLayout = (LinearLayout) rootView.findViewById(R.id.ly_good_comment);
        alipayLayout = (LinearLayout) rootView.findViewById(R.id.ly_alipay);
        giftImage = (ImageView) rootView.findViewById(R.id.iv_gift);
        examDateText = (TextView) rootView.findViewById(R.id.tv_exam_date);
        setDateText = (TextView) rootView.findViewById(R.id.tv_set_date);
        qqText = (TextView) rootView.findViewById(R.id.tv_qq);
        integralLayout = (LinearLayout) rootView.findViewById(R.id.ly_integral);
        redDot = rootView.findViewById(R.id.iv_red_idot);
        crashLayout = rootView.findViewById(R.id.ly_crash);
        crashRedDot = rootView.findViewById(R.id.iv_crash_red_idot);
        crashLayout.setOnClickListener(this);
        km2Layout = (LinearLayout) rootView.findViewById(R.id.ly_km2);
        km3Layout = (LinearLayout) rootView.findViewById(R.id.ly_km3);
    }

    @Override
    protected void initData() {
        logoLayout.setOnClickListener(this);
        examAttentionLayout.setOnClickListener(this);
        jiakaoProcessLayout.setOnClickListener(this);
        goodCommentLayout.setOnClickListener(this);
        getKm4Layout.setOnClickListener(this);
        appUpdateLayout.setOnClickListener(this);
        giftImage.setOnClickListener(this);
        qqText.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        km2Layout.setOnClickListener(this);
        km3Layout.setOnClickListener(this);
    }

    /**
     * A missing or empty saved exam date shows the prompt text and hides the date view. A saved
     * date is shown as stored. The integral row follows AppConfig.isIntegralShow on every call.
     */
    @Override
    protected void initListeners() {
        //考试日期
        String examDate = SpUtils.getString(hostActivity, "exam_date");
        if (!TextUtils.isEmpty(examDate)) {
            setDateText.setText("考试日期");
            examDateText.setVisibility(View.VISIBLE);
            examDateText.setText(examDate);
        } else {
            setDateText.setText("设置考试日期");
            examDateText.setVisibility(View.GONE);
        }

        if (AppConfig.isIntegralShow) {
            integralLayout.setVisibility(View.VISIBLE);
        } else {
            integralLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Entries opened in-app are passed to startPage and do not call closeLeftDrawer here,
        // while each market chooser case calls closeLeftDrawer itself after launching.
        switch (v.getId()) {
            case R.id.menu_logo_layout:
                // Seeds the dialog with the current text of examDateText, which initListeners sets
                // only when a date is saved. The chosen result goes to ExamDateListener.
                examDateDialog = new ExamDateDialog((Activity) hostActivity, examDateText.getText().toString());
                examDateDialog.setListener(new ExamDateListener(MoreFragment.this));
                examDateDialog.show();
                break;
            case R.id.ly_exam_attention:
                intent = new Intent(hostActivity, ExamAttentionActivity.class);
                startPage(intent);
                break;
            case R.id.iv_gift:
                intent = new Intent(hostActivity, IntegralExchangeActivity.class);
                startPage(intent);
                break;
            case R.id.ly_jiakao_process:
                intent = new Intent(hostActivity, OnlineBookExamActivity.class);
                startPage(intent);
                break;
            case R.id.ly_good_comment:
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.dalnotra.subjectone"));
                // A chooser wraps the market intent so the user picks the store app to open, and
                // the drawer closes after the launch.
                hostActivity.startActivity(Intent.createChooser(intent, "亲，给个好评哦~"));
                closeLeftDrawer();
                break;
            case R.id.ly_get_km4:
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.dalnotra.kmof"));
                hostActivity.startActivity(Intent.createChooser(intent, "欢迎下载驾考科目四"));
                closeLeftDrawer();
                break;
            case R.id.ly_app_update:
                // Compares the installed version code with the version_code online parameter from
                // FlowerCollector. For example, installed 10 with online "12" opens the market
                // chooser, while "10" or an empty or null value shows the up-to-date toast.
                String versionCode = FlowerCollector.getOnlineParams(hostActivity, "version_code");
                if (!TextUtils.isEmpty(versionCode) && AppUtils.getVersionCode(hostActivity) < StringUtils.toInt(versionCode)) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.dalnotra.subjectone"));
                    hostActivity.startActivity(Intent.createChooser(intent, "有新版本需要更新~"));
                    closeLeftDrawer();
                } else {
                    CustomToast.getInstance(hostActivity).showToast("已是最新版本~");
                }
                break;
            case R.id.tv_qq:
                copyQqNumber();
                break;
            case R.id.ly_alipay:
                openAlipayRedPacket();
                break;
            case R.id.ly_km2:
            {
                // The three listed channel strings get the market chooser. Any other channel,
                // including null, opens KmLinkWebActivity in detail_mode 2 inside the app.
                String channel = ChannelUtils.getChannel(hostActivity);
                if ("dev.huawei.com".equals(channel)
                    || "dev.xiaomi.com".equals(channel)
                    || "dev.baidu.com".equals(channel)) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.dalnotra.kmtwo"));
                    hostActivity.startActivity(Intent.createChooser(intent, "欢迎下载驾考科目二"));
                    closeLeftDrawer();
                } else {
                    intent = new Intent(hostActivity, KmLinkWebActivity.class);
                    intent.putExtra("detail_mode", 2);
                    startPage(intent);
                }
                break;
            }
            case R.id.ly_km3:
            {
                // Unlike the km2 row, this case has no channel branch and always opens the web
                // screen with detail_mode 3.
                intent = new Intent(hostActivity, KmLinkWebActivity.class);
                intent.putExtra("detail_mode", 3);
                startPage(intent);
                break;
            }
            case R.id.ly_crash:
            {
                Intent webIntent = new Intent(hostActivity, LinkWebActivity.class);
                webIntent.putExtra("detail_url", "https://task.utran.top/#/cd/m?appkey=YOUR_APP_KEY");
                webIntent.putExtra("detail_title", "办卡赚现金");
                webIntent.putExtra("detail_interstitial", false);
                startPage(webIntent);
                // The click date is saved right after launching, and the dot is hidden directly
                // rather than through updateCrashRedDot. onResume recomputes it from ChannelUtils
                // when the fragment resumes while the row is enabled.
                SpUtils.putString(hostActivity, "crash_click_date", DateUtils.getCurrentDate());
                crashRedDot.setVisibility(View.GONE);
                break;
            }
        }
    }

    public void closeLeftDrawer() {
        // Does nothing when the host is any activity other than MainActivity.
        if (hostActivity instanceof MainActivity) {
            ((MainActivity) hostActivity).closeLeftDrawer();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_more, null);
        // initViews fills the fields that initData and initListeners use, so the order matters.
        // onResume, which reads alipayLayout and crashLayout, runs after this method has returned.
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    /**
     * Runs on every resume, so both entries follow the current switches. An entry is visible only
     * while its switch is below 1, and only then is its red dot recalculated. A hidden entry keeps
     * its dot state untouched.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.alipayClose < 1) {
            alipayLayout.setVisibility(View.VISIBLE);
            updateRedDot();
        } else {
            alipayLayout.setVisibility(View.GONE);
        }
        if (AppConfig.crashClose < 1) {
            crashLayout.setVisibility(View.VISIBLE);
            updateCrashRedDot();
        } else {
            crashLayout.setVisibility(View.GONE);
        }
    }
}
