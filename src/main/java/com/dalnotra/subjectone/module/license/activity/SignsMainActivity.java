/*
 * Shows the sign summary page: a header with a back icon, a fixed title, and an ad loaded into a
 * container. SignsAdListener empties the container when the ad is dismissed or fails. The ad
 * worker is recycled in onDestroy.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.ad.mimo.AdLoader;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

public class SignsMainActivity extends BaseExerciseActivity {

    ViewGroup container;
    IAdWorker adWorker;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_1:
                finishWithAnim();
                break;
        }
    }

    @Override
    protected void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_left_1);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The container must be found here, before loadData passes it to AdLoader.
        container=(ViewGroup)findViewById(R.id.container);
    }

    @Override
    protected void initListeners() {
        iconView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        titleView.setText("图标汇总");
        loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signs);
        initViews();
        initListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling errors are printed and dropped, so onDestroy still finishes.
        try {
            if (adWorker != null) {
                adWorker.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAd() {
        // The worker is kept for onDestroy; the listener holds the activity so it can reach its
        // container.
        adWorker = AdLoader.load(context, "YOUR_AD_POSITION_ID", container, new SignsAdListener(this));
    }

    /**
     * The ad fills the container while shown and is cleared when it fails or is dismissed.
     */
    static class SignsAdListener implements MimoAdListener {
        private final SignsMainActivity activity;

        SignsAdListener(SignsMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdPresent() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdDismissed() {
            // Removing the container's views frees the ad space once the ad is closed; onAdFailed
            // does the same.
            activity.container.removeAllViews();
        }

        @Override
        public void onAdFailed(String message) {
            activity.container.removeAllViews();
        }

        @Override
        public void onAdLoaded(int size) {
        }
    }
}
