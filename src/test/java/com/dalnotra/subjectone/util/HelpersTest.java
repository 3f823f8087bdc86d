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
import java.util.Calendar;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void spUtilsKeepsValuesAcrossCalls() {
        assertEquals("", SpUtils.getString(context, "exam_date"));
        assertEquals(1, SpUtils.getInt(context, "car_type", 1));
        SpUtils.putString(context, "exam_date", "2030-01-02");
        SpUtils.putInt(context, "car_type", 3);
        assertEquals("2030-01-02", SpUtils.getString(context, "exam_date"));
        assertEquals(3, SpUtils.getInt(context, "car_type", 1));
    }

    @Test
    public void daysUntilCountsCalendarDays() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 23);
        assertEquals(0, DateUtils.daysUntil(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        assertEquals(1, DateUtils.daysUntil(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, -3);
        assertEquals(-2, DateUtils.daysUntil(day.getTime()));
        assertEquals(0, DateUtils.daysUntil(DateUtils.parseDate(DateUtils.getCurrentDate())));
        assertNull(DateUtils.parseDate("2030-13-40"));
        assertNull(DateUtils.parseDate("明天"));
    }

    @Test
    public void stringRules() {
        assertEquals(0, StringUtils.toInt(""));
        assertEquals(0, StringUtils.toInt("abc"));
        assertEquals(13, StringUtils.toInt(" 13 "));
        assertTrue(StringUtils.isBlank("  "));
        assertFalse(StringUtils.isEmpty("  "));
        assertEquals("2.5", StringUtils.formatFloat(2.5f));
        assertEquals("1000", StringUtils.formatFloat(1000f));
    }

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
