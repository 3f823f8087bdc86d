/*
 * Shows a full-screen two-page pager, a photo page built from intent extras and then an ad page,
 * with a circle indicator kept in step with it. initViews reads the extras and finds the views.
 * initListeners builds the fragment list and wires the indicator in both directions. loadData
 * attaches the adapter to that list, so it must run after initListeners. Closing the screen fades
 * out through the alpha animations.
 */
package com.dalnotra.subjectone.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.base.BaseActivity;
import com.dalnotra.subjectone.fragment.AdFragment;
import com.dalnotra.subjectone.fragment.PhotoFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class ImageDetailActivity extends BaseActivity {

    /**
     * Read from the "photo_url" and "default_image" extras; null when the caller omits them, and
     * passed unchanged to PhotoFragment.
     */
    private String photoUrl;
    private String defaultImage;
    /**
     * Package-private so the static nested listeners can reach the pager and indicator through
     * their activity reference.
     */
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    private List<Fragment> fragments;
    private PhotoPagerAdapter adapter;
    private CircleNavigator circleNavigator;

    @Override
    protected void initViews() {
        photoUrl = getIntent().getStringExtra("photo_url");
        defaultImage = getIntent().getStringExtra("default_image");
        magicIndicator = findViewById(R.id.magic_indicator);
        // context is inherited from BaseActivity. The navigator is created here but only attached
        // to the indicator in initListeners.
        circleNavigator = new CircleNavigator(context);
        viewPager = findViewById(R.id.vp_photo);
    }

    @Override
    protected void initListeners() {
        fragments = new ArrayList<>();

        PhotoFragment photoFragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        // The fragment arguments reuse the intent extra keys, so the photo page reads the same
        // names.
        bundle.putString("photo_url", photoUrl);
        bundle.putString("default_image", defaultImage);
        photoFragment.setArguments(bundle);
        fragments.add(photoFragment);

        AdFragment adFragment = new AdFragment();
        fragments.add(adFragment);

        // The circle count is taken from the list size (two here), so adding a fragment above this
        // line also adds a circle.
        circleNavigator.setCircleCount(fragments.size());
        circleNavigator.setCircleColor(ContextCompat.getColor(context, R.color.white));
        // Circle taps drive the pager here, and the page listener below drives the indicator,
        // which keeps the two in step in both directions.
        circleNavigator.setCircleClickListener(new CircleClickListener(this));
        magicIndicator.setNavigator(circleNavigator);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void loadData() {
        // A limit of 2 keeps pages up to two positions away alive, so with two pages neither
        // fragment is destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);
        adapter = new PhotoPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Opens on the photo page, index 0 of the list.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade replaces the default exit transition.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
        initListeners();
        loadData();
    }

    /**
     * Pages are the fragments of the list, in order.
     */
    static class PhotoPagerAdapter extends FragmentPagerAdapter {
        /**
         * The same list object the activity built, so the page order follows the order of the add
         * calls.
         */
        private final List<Fragment> fragments;

        PhotoPagerAdapter(ImageDetailActivity activity, FragmentManager manager, List<Fragment> fragments) {
            super(manager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Returns 0 on a null list, so the pager shows no pages instead of throwing.
            return fragments != null ? fragments.size() : 0;
        }
    }

    /**
     * A tap on a circle turns the pager to that page.
     */
    static class CircleClickListener implements CircleNavigator.OnCircleClickListener {
        private final ImageDetailActivity activity;

        CircleClickListener(ImageDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(int index) {
            // The circle index equals the page index because the circle count was set from the
            // fragment list size.
            activity.viewPager.setCurrentItem(index);
        }
    }

    /**
     * Passes the pager's page events on to the indicator.
     */
    static class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final ImageDetailActivity activity;

        PageChangeListener(ImageDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Forwarding scroll offsets lets the indicator move along with a drag, not only after
            // a page settles.
            activity.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            activity.magicIndicator.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            activity.magicIndicator.onPageScrollStateChanged(state);
        }
    }
}
