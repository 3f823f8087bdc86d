/*
 * Helpers shared by the start and home screen tests. freshBank sets car type 0 and subject 1,
 * drops the provider's sessions, and clears the manager singleton so that a new manager opens the
 * bank. follow builds the activity the given screen last started, from that same intent, so the
 * new screen receives its extras unchanged.
 */
package com.symezo.subjectone.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.examdb.DaoSessionProvider;
import com.symezo.subjectone.examdb.ExamDataManager;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Start/home screen test helpers: a fresh question bank, and following started screens. */
final class HomeScreens {
    /**
     * The class holds only static helpers and is never instantiated.
     */
    private HomeScreens() {
    }

    static void freshBank() throws Exception {
        AppConfig.vehicleType = 0;
        AppConfig.subjectId = 1;
        DaoSessionProvider.resetSessions();
        Field f = ExamDataManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        ExamDataManager.getInstance();
    }

    /** The screen the activity started, started as the system would. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        // Takes the intent off the started-activity queue, so each call follows a different start.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails the test if the screen started nothing.
        assertNotNull(next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
