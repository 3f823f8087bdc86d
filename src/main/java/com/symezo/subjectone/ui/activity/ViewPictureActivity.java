/*
 * Full-screen viewer that shows the picture named by the "picture_name" extra in a PictureFragment
 * inside a pager. A CircleNavigator on a MagicIndicator marks the current page and is driven by
 * the pager's scroll callbacks. Only one fragment is built, so the indicator shows a single
 * circle. Back finishes the activity with a custom exit transition.
 */
package com.symezo.subjectone.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.fragment.PictureFragment;
import com.symezo.subjectone.ui.widget.pager.CommonViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * 查看图片
 */
public class ViewPictureActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private CommonViewPager viewPager;
    private CircleNavigator navigator;
    private List<Fragment> fragments;
    private PictureAdapter pagerAdapter;
    private String pictureName;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_view_picture);
    }

    @Override
    protected void initData() {
        // If the extra is missing, pictureName stays null and the fragment receives a null name.
        if (getIntent() != null) {
            pictureName = getIntent().getStringExtra("picture_name");
        }
        navigator = new CircleNavigator(context);
        fragments = new ArrayList<>();
        Fragment pictureFragment = new PictureFragment();
        Bundle bundle = new Bundle();
        // The name is passed to the fragment under the same "picture_name" key it arrived with.
        bundle.putString("picture_name", pictureName);
        pictureFragment.setArguments(bundle);
        fragments.add(pictureFragment);

        // The circle count comes from the same list the adapter uses, so the indicator and the
        // pager always agree on the page count.
        navigator.setCircleCount(fragments.size());
        navigator.setCircleColor(ContextCompat.getColor(context, R.color.white));
        // Tapping a circle jumps the pager to that page.
        navigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });

        // The navigator is fully configured before it is attached to the indicator.
        magicIndicator.setNavigator(navigator);
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new PictureAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        // All three pager callbacks are forwarded, because the MagicIndicator needs scroll offsets
        // and state as well as selection to follow the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }

    @Override
    protected void initWindow() {
        // FLAG_FULLSCREEN hides the status bar so the picture uses the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView() {
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.vp_picture);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Calling overridePendingTransition right after finish replaces the default exit animation
        // with the two custom animations.
        overridePendingTransition(R.anim.silde_alpha_in, R.anim.silde_alpha_out);
    }

    /**
     * 图片切换的适配器
     */
    private class PictureAdapter extends FragmentPagerAdapter {

        /**
         * Holds the activity's list. getCount returns 0 when the list is null instead of throwing.
         */
        private List<Fragment> fragments;

        public PictureAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }
    }
}
