package com.dalnotra.subjectone.util;

import android.content.Context;

import com.dalnotra.mylibrary.c.SpUtils;
import com.dalnotra.subjectone.event.AppEvent;
import com.dalnotra.subjectone.event.EventDispatcher;
import com.dalnotra.subjectone.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void crashRedDotGoesAwayForTheDayOnceClicked() {
        assertTrue(ChannelUtils.isCrashRedDotVisible(context));
        SpUtils.putString(context, "crash_click_date", DateUtils.getCurrentDate());
        assertFalse(ChannelUtils.isCrashRedDotVisible(context));

        assertTrue(ChannelUtils.isRedPacketAvailable(context));
        ChannelUtils.markRedPacketShown(context);
        assertFalse(ChannelUtils.isRedPacketAvailable(context));
        assertFalse(ChannelUtils.shouldShowBothBadges(context));
    }

    @Test
    public void busDeliversToSubscribersUntilUnsubscribed() {
        final List<Integer> codes = new ArrayList<>();
        Subscription subscription = EventDispatcher.getInstance().toObservable(AppEvent.class)
                .subscribe(new Action1<AppEvent>() {
                    @Override
                    public void call(AppEvent event) {
                        codes.add(event.getCode());
                    }
                });
        EventDispatcher.getInstance().post(AppEvent.create(10009, ""));
        EventDispatcher.getInstance().post("not an AppEvent");
        subscription.unsubscribe();
        EventDispatcher.getInstance().post(AppEvent.create(10010, ""));
        assertEquals(1, codes.size());
        assertEquals(10009, (int) codes.get(0));
    }
}
