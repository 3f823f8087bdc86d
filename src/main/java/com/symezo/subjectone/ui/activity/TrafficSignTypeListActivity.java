/*
 * Reads the traffic-sign category list from the JSON asset json/traffic_sign.json and shows one
 * tab per category in a ViewPager linked to a TabLayout. Each category gives the tab title
 * (getClassName) and a TrafficSignFragment built from the category's getUrl(). initData uses the
 * views that initView finds, so initView must already have run.
 */
package com.symezo.subjectone.ui.activity;

import android.view.ViewGroup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.entity.TrafficSignType;
import com.symezo.subjectone.util.AssetImageLoader;
import com.symezo.subjectone.util.JsonUtils;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.fragment.TrafficSignFragment;
import android.support.design.widget.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通\道路交通标志的tab
 */
public class TrafficSignTypeListActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_traffic_sign_list);
    }

    @Override
    protected void initData() {
        String json = AssetImageLoader.readAsset(this, "json/traffic_sign.json");
        List<TrafficSignType> jsonDatas = JsonUtils.parseJson(json, new TypeToken<ArrayList<TrafficSignType>>() {
        });

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // If the asset does not parse into a list, both lists stay empty and the pager and tab
        // strip show no pages.
        if (jsonDatas != null) {
            int size = jsonDatas.size();
            // Titles and fragments are filled in the same loop, so index i refers to the same
            // category in both lists; getItem and getPageTitle depend on this.
            for (int i = 0; i < size; i++) {
                TrafficSignType data = jsonDatas.get(i);
                titles.add(data.getClassName());
                fragments.add(TrafficSignFragment.newInstance(data.getUrl()));
            }
        }

        // The adapter hands out the fragment instances built above instead of creating new ones,
        // so the fragments list is the only source of pages.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        //设置缓存页面个数
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tl_tabs);
        viewPager = findViewById(R.id.vp_traffic_sign);
    }
}
