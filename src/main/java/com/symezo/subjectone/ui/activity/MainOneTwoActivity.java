/*
 * Hosts the two-tab home screen: a ViewPager holding a subject-one MainKmFragment and a
 * MainTwoFragment, kept in step with a CommonTabLayout, under a title bar that shows the vehicle
 * type and the saved city. initView must find the pager, tabs and title bar before initData and
 * initListener use them. initData checks the question count. A negative count starts a background
 * database rebuild and defers setupContent until a dialog click waits for the rebuild and posts
 * message 10000 to UiHandler; otherwise setupContent runs at once. The last selected page is kept
 * in preferences and restored on each setup.
 */
package com.symezo.subjectone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.MyApplication;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.event.BusEvent;
import com.symezo.subjectone.examdb.ExamDataManager;
import com.symezo.subjectone.entity.TabEntity;
import com.symezo.subjectone.util.PreferenceUtils;
import com.symezo.subjectone.util.ViewUtils;
import com.symezo.subjectone.ui.base.BaseActivity;
import com.symezo.subjectone.ui.fragment.MainKmFragment;
import com.symezo.subjectone.ui.fragment.MainTwoFragment;
import com.symezo.subjectone.ui.widget.common.CommonDialog;
import com.symezo.subjectone.ui.widget.common.CommonToast;
import com.symezo.subjectone.ui.widget.titlebar.MainTitleBar;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 应用的主界面，包含两个Tab项
 */
public class MainOneTwoActivity extends BaseActivity implements View.OnClickListener{
	// 标题栏
	private MainTitleBar titleBar;

	// 声明ViewPager
	private ViewPager viewPager;
	// 适配器
	private FragmentAdapter pagerAdapter;
	// 存放Fragment到ViewPager中
	private ArrayList<Fragment> fragments;

	// TabLayout的标题
	private String[] tabTitles = {"科目一", "科目二"};
	// 未选中时的图标
	private int[] unselectedIcons = {R.drawable.tab_home_unselect,
			R.drawable.tab_contact_unselect};
	// 被选中时的图标
	private int[] selectedIcons = {R.drawable.tab_home_select,
			R.drawable.tab_contact_select};

	// TabLayout可以设置图标以及标题
	private ArrayList<CustomTabEntity> tabEntities;
	private CommonTabLayout tabLayout;

	/**
	 * Set by the first back press and cleared 2000 ms later; a second press while it is true
	 * finishes the activity.
	 */
	private boolean exitPending = false;
	private Handler handler;
	private CommonDialog updateDialog;
	/**
	 * Sequential question count for the current vehicle type and subject; only whether it is
	 * negative decides which branch initData takes.
	 */
	private long sequentialCount;


	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_main_one_two);
		// The handler is created here so it exists before initData's dialog can post the message
		// 10000. UiHandler holds the activity only weakly, so a pending message does not keep a
		// finished activity alive.
		handler = new UiHandler(this);
	}

	@Override
	protected void initData() {
		// The title is 驾考 followed by the vehicle name. A non-empty saved city replaces the left
		// text, and an empty one leaves it as the layout set it.
		titleBar.setTitle("驾考 " + ViewUtils.getVehicleTypeName(AppConfig.vehicleType));
		String cityName = PreferenceUtils.getString(context, "city_name");
		if (!TextUtils.isEmpty(cityName)) titleBar.setLeftText(cityName);

		// Bus events update the title bar in place. A city change carries the new name as its
		// data, and a vehicle type change re-reads the title and saved city as above; other codes
		// fall through the switch.
		subscribeEvent(new Consumer<BusEvent>() {
			@Override
			public void accept(BusEvent busEvent) throws Exception {
				if (busEvent == null) return;
				switch (busEvent.getCode()) {
					case BusEvent.CITY_CHANGED:
						// 事件携带新的城市名
						String cityName = (String) busEvent.getData();
						// A null or empty name keeps the current left text.
						if (TextUtils.isEmpty(cityName)) return;
						titleBar.setLeftText(cityName);
						break;
					case BusEvent.VEHICLE_TYPE_CHANGED:
						// 重新读取标题和已保存的城市
						if (titleBar == null) return;
						titleBar.setTitle("驾考 " + ViewUtils.getVehicleTypeName(AppConfig.vehicleType));
						String curCityName = PreferenceUtils.getString(context, "city_name");
						if (TextUtils.isEmpty(curCityName)) return;
						titleBar.setLeftText(curCityName);
						break;
				}
			}
		});
		sequentialCount = ExamDataManager.getInstance().countQuestions(AppConfig.vehicleType, AppConfig.subjectId,
				"sequential", 0);
		if (sequentialCount < 0) {
			// The database rebuild runs off the main thread. The dialog button waits for it to
			// end before content setup is posted.
			final Thread rebuildThread = new Thread(new Runnable() {
				@Override
				public void run() {
					ExamDataManager.getInstance().reinitDatabase();
				}
			});
			rebuildThread.start();

			// The dialog is built once and reused. Its only button shows the loading dialog,
			// starts a thread that joins the rebuild thread and then sends 10000, and dismisses
			// itself at once, so the loading dialog covers the wait.
			if (updateDialog == null) {
				updateDialog = new CommonDialog(context, context.getString(R.string.dialog_common_title),
						"题库需要更新哦~", new String[]{"确定"},
						new View.OnClickListener[]{new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								MainOneTwoActivity.this.showLoadingDialog();
								// 重建结束后再加载页面内容
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											rebuildThread.join();
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										// Sent once the join returns or is interrupted; UiHandler
										// then runs setupContent on the looper it was built on.
										handler.sendEmptyMessage(10000);
									}
								}).start();
								updateDialog.dismiss();
							}
						}}, false);
				updateDialog.setBackPressFail(true);
			}
			updateDialog.show();
		} else {
			setupContent();
		}

	}

	/**
	 * This builds the pager pages, the adapter and the tabs. It runs either straight from initData
	 * or from UiHandler after the rebuild dialog.
	 */
	private void setupContent() {
		// 将两个Fragment加入到集合中
		fragments = new ArrayList<>();
		// The subject-one page receives subject type 1 as its argument; the second page is given
		// no arguments.
		Fragment kmOne = new MainKmFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(MainKmFragment.ARG_SUBJECT_TYPE, 1);
		kmOne.setArguments(bundle);
		fragments.add(kmOne);
		Fragment kmTwo = new MainTwoFragment();
		fragments.add(kmTwo);
		// With two pages, a limit of 2 keeps both fragments alive while the user swipes between
		// them.
		viewPager.setOffscreenPageLimit(2);

		// 設置Adapter
		pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);

		tabEntities = new ArrayList<>();
		// The three arrays are read by the same index and hold two entries each. For example,
		// index 1 gives 科目二 with the tab_contact icons.
		for (int i = 0; i < tabTitles.length; i++) {
			tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
		}
		tabLayout.setTabData(tabEntities);

		// The page saved by onPageSelected is set on both the pager and the tabs, so the two start
		// in step.
		int curPage = PreferenceUtils.getInt(context, "current_page");
		viewPager.setCurrentItem(curPage);
		tabLayout.setCurrentTab(curPage);

		// Chapter ids are remapped at most once while the flag stays stored. The thread clears
		// legacyDbReplaced and writes has_update_for_db as true, so later calls to setupContent
		// skip this block. It writes through the application context rather than this activity.
		if (!PreferenceUtils.getBoolean(this, "has_update_for_db", false) && AppConfig.legacyDbReplaced) {
			Log.i("liuqf", "updateChapterForDbUpgrade");
			new Thread(new Runnable() {
				@Override
				public void run() {
					ExamDataManager.getInstance().remapChapterIds();
					AppConfig.legacyDbReplaced = false;
					PreferenceUtils.putBoolean(MyApplication.getAppContext(),
							"has_update_for_db", true);
				}
			}).start();
		}
	}


	@Override
	protected void initListener() {
		// 設置ViewPager滑动事件监听器
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				tabLayout.setCurrentTab(i);
				PreferenceUtils.putInt(context, "current_page", i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabReselect(int i) {
			}

			@Override
			public void onTabSelect(int i) {
				viewPager.setCurrentItem(i);
			}
		});

		// The right title action opens settings and the left action opens the city picker.
		titleBar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, SettingsActivity.class);
				openActivity(intent);
			}
		});

		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, CityPickActivity.class);
				openActivity(intent);
			}
		});
	}

	@Override
	protected void initView() {
		viewPager = findViewById(R.id.vp_main);
		tabLayout = findViewById(R.id.ctl_subject);
		titleBar = findViewById(R.id.mtb_main);
	}

	@Override
	public void onBackPressed() {
		// On the first press the flag is armed and a toast is shown. A second press within 2000 ms
		// finishes the activity; after that time the delayed runnable disarms the flag.
		if (exitPending) {
			finish();
		} else {
			exitPending = true;
			CommonToast.getInstance().showToast(context, "再按一次退出程序");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					exitPending = false;
				}
			}, 2000);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * On message 10000 it closes the loading dialog, when there is one, and then builds the pages.
	 * Other codes are ignored, and nothing runs once the activity is no longer reachable.
	 */
	private static class UiHandler extends Handler {
		private final WeakReference<MainOneTwoActivity> activityRef;

		public UiHandler(MainOneTwoActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MainOneTwoActivity activity = activityRef.get();
			if (activity == null) return;
			switch (msg.what) {
				case 10000:
					if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
					activity.setupContent();
					break;
			}

		}
	}

	/**
	 * Returns fragments by position from the list built in setupContent; a null list counts as
	 * zero pages.
	 */
	private class FragmentAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}
	}
}
