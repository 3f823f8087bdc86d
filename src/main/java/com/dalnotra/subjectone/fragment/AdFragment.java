/*
 * Fragment that shows one native express ad in its layout container. onCreateView inflates the
 * layout and runs view, data and listener setup, and listener setup requests the ad. The nested
 * listener puts the loaded ad view into the container, hides the container when no ad arrives and
 * clears it when the ad is closed. The current ad view is shared between the fragment and the
 * listener, and it is released on destroy or when replaced.
 */
package com.dalnotra.subjectone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.ad.gdt.GdtAds;
import com.dalnotra.subjectone.base.BaseFragment;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class AdFragment extends BaseFragment {
    protected View view;
    RelativeLayout adContainer;
    /**
     * The current ad view: set by the listener and destroyed when replaced, closed or when the
     * fragment is destroyed.
     */
    NativeExpressADView adView;
    private NativeExpressAD nativeAd;

    @Override
    protected void initViews() {
        adContainer = (RelativeLayout) view.findViewById(R.id.rl_native_spot_ad);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        loadAd();
    }

    /**
     * The ad object is created once and reused on later calls.
     */
    private void loadAd() {
        if (nativeAd == null) {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            nativeAd = GdtAds.createNativeExpressAd(hostActivity, adSize, new AdListener(this));
        }
        // 拉取广告
        if (nativeAd != null) {
            // Requests one ad, and each call to loadAd issues a new request.
            nativeAd.loadAD(1);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be inflated before initViews, which looks up the container in it.
        view = inflater.inflate(R.layout.fragment_ad, container, false);
        initViews();
        initData();
        initListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            // Releases the ad view that is still shown when the fragment goes away.
            adView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Shows the first loaded ad in the container; a closed ad is removed and released.
     */
    static class AdListener implements NativeExpressAD.NativeExpressADListener {
        /**
         * Holds the fragment so the listener can write its adView and container.
         */
        private final AdFragment fragment;

        AdListener(AdFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNoAD(int errorCode) {
            // With no ad, the container is hidden so no empty space remains.
            fragment.adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            if (fragment.adView != null) {
                // The previous ad is released before a new one is taken.
                fragment.adView.destroy();
            }
            if (list == null || list.isEmpty()) {
                return;
            }
            fragment.adView = list.get(0);
            fragment.adContainer.removeAllViews();
            fragment.adContainer.setVisibility(View.VISIBLE);
            fragment.adContainer.addView(fragment.adView);
            // Rendering happens only after the view is attached to the container.
            fragment.adView.render();
        }

        @Override
        public void onADClosed(NativeExpressADView view) {
            fragment.adContainer.removeAllViews();
            if (fragment.adView != null) {
                fragment.adView.destroy();
                fragment.adView = null;
            }
        }
    }
}
