/*
 * Plays a bundled practice video for the driving maneuver chosen by the "video_code" extra, and
 * shows two WebFragment tabs of HTML pages for the same maneuver. videoType selects the title, the
 * icon and the pair of asset pages, and the video path is derived from the first page. The centre
 * button calls startPlayback, which prepares asynchronously. onPrepared then starts playback and a
 * one-second Timer that posts message 100 to UiHandler, which runs updateProgress on the UI
 * thread. Message 101 runs toggleControls and is re-posted with a 6-second delay so the control
 * bars hide on their own. onPause saves the position and sets resumeFromPause, so the next play
 * prepares the clip again and onPrepared seeks back.
 */
package com.symezo.subjectone.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.entity.TabEntity;
import com.symezo.subjectone.util.ViewUtils;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.fragment.WebFragment;
import com.symezo.subjectone.ui.widget.titlebar.CommonTitleBar;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 精彩视频
 */
public class VideoOfSubjectActivity extends BaseActivity implements
        SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        View.OnClickListener {

    private CommonTitleBar titleBar;
    private RelativeLayout videoContainer, titleTopLayout;//整个视频的容器，顶部标题栏容器
    private SurfaceView surfaceView;//播放控件
    private ImageView playCenterButton, fullScreenButton, playSmallButton, videoIcon;//视频中间的播放按钮、全屏、播放按钮、视频的icon
    private ImageButton backButton;//标题栏的返回按钮
    private SurfaceHolder surfaceHolder;//控制SurfaceView
    private MediaPlayer mediaPlayer;//播放处理
    private Handler handler;
    private SeekBar seekBar;//播放的进度条
    private TextView currentTimeView, totalTimeView;//当前的进度，总进度
    private LinearLayout bottomLayout;//控制控件的容器
    private Animation topEntryAnim, bottomEntryAnim, topLeaveAnim, bottomLeaveAnim;//显示与隐藏动画
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private FragmentAdapter pagerAdapter;

    /**
     * Codes 0 to 4 each pick a maneuver. Any other value falls through to the defaults, which are
     * the same as code 0.
     */
    private int videoType;//视频类型的标记
    /**
     * Measured once in initData. The portrait height is width × 9/16. Landscape uses the screen
     * height as its width and the screen width as its height.
     */
    private int screenWidth, screenOrientation, landscapeWidth, landscapeHeight, videoHeight;//竖屏及横屏的宽高值
    /**
     * Milliseconds. It is written on pause and read and reset to 0 in onPrepared.
     */
    private int savedPosition = 0;//保存播放位置
    /**
     * A new Timer is created on each onPrepared and cancelled in onPause and onDestroy.
     */
    private Timer progressTimer;//播放进度计时器
    private boolean resumeFromPause = false;//记录从暂停状态开始播放，正常启动播放为false
    private UnifiedInterstitialAD interstitialAd;//插屏广告

    // tab标题
    private String[] tabTitles = {"介绍", "图文"};
    //未选中icon
    private int[] unselectedIcons = {R.drawable.tab_home_unselect, R.drawable.tab_contact_unselect};
    //选中icon
    private int[] selectedIcons = {R.drawable.tab_home_select, R.drawable.tab_contact_select};
    /**
     * Built from tabTitles, selectedIcons and unselectedIcons by shared index, so the three arrays
     * must have the same length.
     */
    private ArrayList<CustomTabEntity> tabEntities;

    /**
     * 分秒
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        // "mm:ss" wraps minutes at 60. For example, 65,000 ms gives "01:05", but 3,725,000 ms (1 h
        // 2 min 5 s) gives "02:05".
        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm:ss");
        // A duration, not a clock time: no zone offset may shift the minutes.
        minuteFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return minuteFormat.format(new Date(time));
    }

    /**
     * 根据视频类型获取类型展示Icon
     */
    private int getIconRes() {
        // The starting value is the same as case 0, so an unknown videoType still gets an icon.
        int iconRes = R.drawable.ic_dcrk;
        switch (videoType) {
            case 0:
                iconRes = R.drawable.ic_dcrk;
                break;
            case 1:
                iconRes = R.drawable.ic_pdddqt;
                break;
            case 2:
                iconRes = R.drawable.ic_cftc;
                break;
            case 3:
                iconRes = R.drawable.ic_qxxs;
                break;
            case 4:
                iconRes = R.drawable.ic_zjzw;
                break;
            default:
                break;
        }
        return iconRes;
    }

    /**
     * 根据视频类型获取标题
     */
    private String getTitleText() {
        // As with the icon, an unknown videoType keeps the case 0 title.
        String title = "倒车入库";
        switch (videoType) {
            case 0:
                title = "倒车入库";
                break;
            case 1:
                title = "坡道定点停车和起步";
                break;
            case 2:
                title = "侧方位停车";
                break;
            case 3:
                title = "曲线行驶";
                break;
            case 4:
                title = "直角转弯";
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * 根据视频类型 获取不同的html5页面url路径
     */
    private String[] getHtmlUrls() {
        // urls[0] feeds the first tab and also names the video file in startPlayback. urls[1]
        // feeds the second tab. An unknown type keeps the type 0 pair.
        String[] urls = new String[]{"file:///android_asset/two/dcrk/two_dcrk.html", "file:///android_asset/two/dcrk.html"};
        switch (videoType) {
            case 0:
                urls[0] = "file:///android_asset/two/dcrk/two_dcrk.html";
                urls[1] = "file:///android_asset/two/dcrk.html";
                break;
            case 1:
                urls[0] = "file:///android_asset/two/pdqt/two_pdddqt.html";
                urls[1] = "file:///android_asset/two/pdqt.html";
                break;
            case 2:
                urls[0] = "file:///android_asset/two/cftc/two_cftc.html";
                urls[1] = "file:///android_asset/two/cftc.html";
                break;
            case 3:
                urls[0] = "file:///android_asset/two/qxxs/two_qxxs.html";
                urls[1] = "file:///android_asset/two/qxxs.html";
                break;
            case 4:
                urls[0] = "file:///android_asset/two/zjzw/two_zjzw.html";
                urls[1] = "file:///android_asset/two/zjzw.html";
                break;
            default:
                break;
        }
        return urls;
    }

    /**
     * 播放器容器视图
     */
    private void setVideoLayout(View view, int width, int height) {
        // LinearLayout.LayoutParams assumes the view's parent is a LinearLayout. Both margins are
        // zero, so the container sits flush at its origin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = layoutParams.leftMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 判断当前屏幕是否为竖屏
     */
    private boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 播放当前类型的视频：片子与第一页同目录同名（.mp4）
     */
    private void startPlayback() {
        // The video path is the first page's asset path with ".html" replaced by ".mp4". For
        // example, type 1 gives "two/pdqt/two_pdddqt.mp4". openFd needs the asset to be stored
        // uncompressed in the package.
        try (AssetFileDescriptor afd = getAssets().openFd(getHtmlUrls()[0].replace("file:///android_asset/", "").replace(".html", ".mp4"))) {
            // reset returns the player to the idle state, so setDataSource is allowed even after a
            // clip was loaded. This is how resuming after onPause prepares the clip again.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setDisplay(surfaceHolder);
            // prepareAsync returns at once. Playback actually starts in onPrepared.
            mediaPlayer.prepareAsync();
            playCenterButton.setVisibility(View.GONE);
        } catch (IOException e) {
            // If the asset cannot be opened, the exception skips the line that hides the centre
            // button, so the button stays visible.
            e.printStackTrace();
        }
    }

    /**
     * 显示或隐藏控制栏
     */
    private void toggleControls() {
        // Any pending auto-hide is removed first, so at most one 101 message is queued at a time.
        handler.removeMessages(101);
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            // totalTimeView reads "00:00" until onPrepared fills in the duration, so the bars are
            // not animated before a clip is loaded.
            if (!"00:00".equals(totalTimeView.getText().toString())) {
                //隐藏标题
                titleTopLayout.clearAnimation();
                titleTopLayout.setVisibility(View.GONE);
                titleTopLayout.startAnimation(topLeaveAnim);

                //隐藏控制栏
                bottomLayout.clearAnimation();
                bottomLayout.setVisibility(View.GONE);
                bottomLayout.startAnimation(bottomLeaveAnim);
            }
        } else {
            if (!"00:00".equals(totalTimeView.getText().toString())) {
                //显示标题
                titleTopLayout.clearAnimation();
                titleTopLayout.setVisibility(View.VISIBLE);
                titleTopLayout.startAnimation(topEntryAnim);

                //显示控制栏
                bottomLayout.clearAnimation();
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(bottomEntryAnim);
            }

            //6秒后没点击就让控制栏隐藏
            handler.sendEmptyMessageDelayed(101, 6000);
        }
    }

    /**
     * 更新播放进度
     */
    private void updateProgress() {
        // With no player, or before any position is reached, the time label and seek bar return to
        // zero.
        if (mediaPlayer == null || mediaPlayer.getCurrentPosition() <= 0) {
            currentTimeView.setText("00:00");
            seekBar.setProgress(0);
        } else {
            currentTimeView.setText(formatTime(mediaPlayer.getCurrentPosition()));
            // The seek bar works on a 0 to 100 scale. For example, 30,000 ms of 120,000 ms gives
            // (30,000 × 100) / 120,000 = 25.
            int progress = (mediaPlayer.getCurrentPosition() * 100) / mediaPlayer.getDuration();
            seekBar.setProgress(progress);

            // The last 100 ms are treated as the end of the clip, and the display resets to zero.
            if (mediaPlayer.getCurrentPosition() > mediaPlayer.getDuration() - 100) {
                //播放结束
                currentTimeView.setText("00:00");
                seekBar.setProgress(0);
            }
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_video_subject);
        // If the extra is missing, videoType defaults to 0.
        Intent intent = getIntent();
        if (intent != null) {
            //获取传递过来的视频类型
            videoType = intent.getIntExtra("video_code", 0);
        }
        // UiHandler holds this activity only weakly, so queued progress and hide messages do not
        // keep a finished activity reachable.
        handler = new UiHandler(this);
    }

    @Override
    protected void initData() {
        titleBar.setTitle(getTitleText());
        videoIcon.setImageResource(getIconRes());

        screenWidth = ViewUtils.getScreenWidth(getApplicationContext());
        // 0.5625 is 9/16. For example, a 1080 px width gives a 607 px container height.
        videoHeight = (int) (screenWidth * 0.5625f);
        // The landscape size swaps the portrait measurements. For example, a 1080×1920 screen
        // gives 1920×1080 in full screen.
        landscapeWidth = ViewUtils.getScreenHeight(getApplicationContext());
        landscapeHeight = screenWidth;
        setVideoLayout(videoContainer, screenWidth, videoHeight);
        surfaceHolder.setKeepScreenOn(true);
        // The player is attached to the display in surfaceCreated, once the surface exists.
        surfaceHolder.addCallback(this);

        String[] urls = getHtmlUrls();
        fragments = new ArrayList<>();
        fragments.add(WebFragment.newInstance(urls[0]));
        fragments.add(WebFragment.newInstance(urls[1]));

        //设置缓存页面个数
        viewPager.setOffscreenPageLimit(2);
        // The adapter uses the same list, so the fragment order (urls[0], then urls[1]) matches
        // tabTitles.
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        tabEntities = new ArrayList<>();
        // Each TabEntity pairs a title with its selected and unselected icons at the same index.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tabLayout.setTabData(tabEntities);

        // The pager and the tab strip both start on page 0. The listeners in initListener keep
        // them in step after that.
        viewPager.setCurrentItem(0);

        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void initListener() {
        playCenterButton.setOnClickListener(this);
        // Registering the player's listeners needs the MediaPlayer that initView creates, so
        // initView must run before this method.
        mediaPlayer.setOnPreparedListener(this);
        //返回按钮点击处理
        backButton.setOnClickListener(this);
        playCenterButton.setOnClickListener(this);
        playSmallButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        //MediaPlayer监听
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        // Returning true consumes the whole gesture. That is needed to receive ACTION_UP, which is
        // where the controls toggle.
        videoContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //显示或隐藏控制栏
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    toggleControls();
                }
                return true;
            }
        });
        //拖动进度条更新视频进度
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check stops the periodic setProgress in updateProgress from causing
                // a seek.
                if (fromUser) {//如果是用户拖动控件修改进度
                    int duration = mediaPlayer.getDuration();//获取视频总时长
                    // This reverses the percentage. For example, progress 25 with a duration of
                    // 200,000 ms seeks to 50,000 ms.
                    int currentPosition = progress * duration / 100;//计算进度
                    mediaPlayer.seekTo(currentPosition);//修改当前进度
                }
            }

            // Cancels the auto-hide while the user drags, so the bar does not disappear under the
            // finger.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //开始拖动进度时取消控制栏的定时隐藏
                handler.removeMessages(101);
            }

            // Re-arms the 6-second auto-hide once the drag ends.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //进度拖动结束，进度条点击后6秒开始隐藏
                handler.sendEmptyMessageDelayed(101, 6000);
            }
        });
        // Keeps the tab strip on the page the user swiped to.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Works the other way: selecting a tab moves the pager.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void initView() {
        videoContainer = findViewById(R.id.rl_video_view);
        surfaceView = findViewById(R.id.surface_view_new);
        playCenterButton = findViewById(R.id.iv_play_center);
        titleTopLayout = findViewById(R.id.rl_title_Top);
        backButton = findViewById(R.id.ibtn_back_top);
        TextView titleView = findViewById(R.id.tv_title_top);
        videoIcon = findViewById(R.id.iv_video_icon);
        surfaceHolder = surfaceView.getHolder();
        // The player is created here, before initListener registers its callbacks and before
        // initData adds the surface callback.
        mediaPlayer = new MediaPlayer();
        bottomLayout = findViewById(R.id.ly_bottom);
        playSmallButton = findViewById(R.id.iv_play_small);
        seekBar = findViewById(R.id.seek_bar);
        currentTimeView = findViewById(R.id.tv_current_time);
        totalTimeView = findViewById(R.id.tv_total_time);
        fullScreenButton = findViewById(R.id.iv_full_screen);
        topEntryAnim = AnimationUtils.loadAnimation(context, R.anim.option_entry_from_top);
        topLeaveAnim = AnimationUtils.loadAnimation(context, R.anim.option_leave_from_top);
        bottomEntryAnim = AnimationUtils.loadAnimation(context, R.anim.option_entry_from_bottom);
        bottomLeaveAnim = AnimationUtils.loadAnimation(context, R.anim.option_leave_from_bottom);
        tabLayout = findViewById(R.id.ctl_video);
        viewPager = findViewById(R.id.vp_web);
        titleBar = findViewById(R.id.ctb_video_subject);
    }

    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        //处理全屏
        if (!isPortrait()) {
            //切换竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //退出界面
            finishActivity();
        }
    }

    /**
     * 主要的点击事件
     */
    @Override
    public void onClick(View v) {
        // All click listeners point to this one method, and each button is told apart by its view
        // id.
        switch (v.getId()) {
            case R.id.ibtn_back_top://返回按钮的事件监听
                onBackPressed();
                break;
            case R.id.iv_play_center://中心播放按钮的事件监听
                startPlayback();
                break;
            case R.id.iv_play_small://暂停播放按钮的事件监听
                // Each tap restarts the 6-second window before the controls hide.
                handler.removeMessages(101);
                handler.sendEmptyMessageDelayed(101, 6000);//暂停播放定时隐藏控制栏
                //暂停播放
                if (mediaPlayer.isPlaying()) {
                    //暂停播放
                    mediaPlayer.pause();
                    // The position is stored so it survives if the clip is later prepared again.
                    savedPosition = mediaPlayer.getCurrentPosition();
                    playSmallButton.setImageResource(R.drawable.ic_video_play_small);
                } else {//继续播放
                    // After onPause, the clip is reloaded through startPlayback, and onPrepared
                    // seeks back to savedPosition. Otherwise start() resumes the paused player
                    // directly.
                    if (resumeFromPause) {//暂停了重新开始播放
                        startPlayback();
                        resumeFromPause = false;
                    } else {//继续播放
                        mediaPlayer.start();
                    }
                    playSmallButton.setImageResource(R.drawable.ic_video_pause);
                }
                break;
            case R.id.iv_full_screen://全屏与小屏的处理
                // Asks for the opposite orientation. onConfigurationChanged then resizes the
                // container and swaps the icon.
                if (!isPortrait()) {
                    //切换竖屏
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    //切换横屏
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                setRequestedOrientation(screenOrientation);
                break;
            default:
                break;
        }
    }

    /**
     * 重新设置界面大小
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait goes back to width × 9/16 with the full-screen icon. Landscape fills the
        // swapped screen size with the exit icon.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {//切换竖屏
            fullScreenButton.setImageResource(R.drawable.ic_full_screen);
            setVideoLayout(videoContainer, screenWidth, videoHeight);
        } else {//切换成横屏
            fullScreenButton.setImageResource(R.drawable.ic_close_full_screen);
            setVideoLayout(videoContainer, landscapeWidth, landscapeHeight);
        }
        // Restarts the auto-hide after every rotation.
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, 6000);//定时隐藏控制栏
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        // A null token clears every pending 100 and 101 message, so none reach the activity after
        // it is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();//停止播放视频
        }
        //结束定时任务
        if (progressTimer != null) {
            // Cancelling the Timer stops its thread from posting further 100 messages.
            progressTimer.cancel();
        }
        //释放播放器
        mediaPlayer.release();
        // Clearing the field lets updateProgress take its null branch instead of touching a
        // released player.
        mediaPlayer = null;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false from onError makes MediaPlayer call the completion listener, and
        // onCompletion does nothing here.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying()) {
            // The position is read before pause() so the value matches the frame where playback
            // stopped.
            savedPosition = mediaPlayer.getCurrentPosition();//保存播放进度
            mediaPlayer.pause();//暂停播放视频
        }
        playSmallButton.setImageResource(R.drawable.ic_video_play_small);
        // Stops the progress ticks while the activity is not in the foreground.
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        // The auto-hide is cancelled and both bars are forced visible, so the paused screen always
        // shows its controls.
        handler.removeMessages(101);
        //让控制界面常显
        bottomLayout.setVisibility(View.VISIBLE);
        titleTopLayout.setVisibility(View.VISIBLE);

        // Makes the next tap on the small play button prepare the clip again instead of calling
        // start().
        resumeFromPause = true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Setting a real total time is what allows toggleControls to animate the bars.
        totalTimeView.setText(formatTime(mediaPlayer.getDuration()));
        // Flips the bars from their current state. If this shows them, the 6-second hide is armed.
        toggleControls();
        playSmallButton.setImageResource(R.drawable.ic_video_pause);

        // TimerTask runs on a background thread, so it only posts message 100. The handler then
        // calls updateProgress on the UI thread once per second.
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(100);//更新播放进度
            }
        }, 0, 1000);//开启计时器

        mp.start();		//开始播放视频
        // The seek comes after start() to restore a paused position. Resetting savedPosition to 0
        // makes a later fresh prepare start from the beginning.
        if (savedPosition != 0) {
            mediaPlayer.seekTo(savedPosition);
            savedPosition = 0;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player needs a valid surface to draw on, and the surface exists only once this
        // callback fires.
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Handler created on the UI thread in setLayout, so handleMessage runs there. Messages are
     * dropped once the activity has been garbage-collected.
     */
    private static class UiHandler extends Handler {

        private final WeakReference<VideoOfSubjectActivity> activityRef;

        public UiHandler(VideoOfSubjectActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoOfSubjectActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 100:
                        activity.updateProgress();//更新进度
                        break;
                    case 101:
                        activity.toggleControls();//显示或隐藏控制栏
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 页面切换的适配器
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * Shares the activity's fragments list. getItem returns the instances already built
         * instead of creating new ones.
         */
        private List<Fragment> fragmentList;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }
    }
}
