package com.symezo.subjectone.ui.base;

import android.os.Looper;
import android.widget.TextView;

import com.symezo.subjectone.event.BusEvent;
import com.symezo.subjectone.event.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class HookActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();
        TextView city;

        @Override
        protected void initWindow() {
            calls.add("window");
        }

        @Override
        protected void setLayout() {
            calls.add("layout");
            city = new TextView(this);
            setContentView(city);
        }

        @Override
        protected void initStatusBar() {
            calls.add("statusBar");
        }

        @Override
        protected void initView() {
            calls.add("view");
        }

        @Override
        protected void initListener() {
            calls.add("listener");
        }

        @Override
        protected void initData() {
            calls.add("data");
            subscribeEvent(event -> {
                if (event.getCode() == BusEvent.CITY_CHANGED) {
                    city.setText((String) event.getData());
                }
            });
        }
    }

    @Test
    public void hooksRunInOrderAndBusEventsReachTheScreenUntilDestroyed() throws Exception {
        ActivityController<HookActivity> controller = Robolectric.buildActivity(HookActivity.class).setup();
        HookActivity activity = controller.get();
        assertEquals("[window, layout, statusBar, view, listener, data]", activity.calls.toString());

        Thread poster = new Thread(() -> RxBus.getInstance().post(new BusEvent(BusEvent.CITY_CHANGED, "上海")));
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海", activity.city.getText().toString());

        controller.pause().stop().destroy();
        RxBus.getInstance().post(new BusEvent(BusEvent.CITY_CHANGED, "北京"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海", activity.city.getText().toString());
    }
}
