/*
 * Robolectric tests cover CommonDialog's one- and two-button layouts, its back key handling and
 * the order of its listeners. They also check that CommonToast posts a toast from a worker thread
 * to the main looper.
 */
package com.symezo.subjectone.ui.widget.common;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.dalnotra.subjectone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void oneButtonDialogIgnoresBackAndRunsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the lambda can change a value captured from the method.
        final boolean[] clicked = {false};
        CommonDialog dialog = new CommonDialog(activity, "提示", "题库需要更新哦~", new String[]{"确定"},
                new View.OnClickListener[]{v -> clicked[0] = true}, false);
        // With setBackPressFail(true), back must leave the dialog showing.
        dialog.setBackPressFail(true);
        dialog.show();
        Button first = dialog.findViewById(R.id.btn_first);
        assertEquals("确定", first.getText().toString());
        // With one label, the second button and the line between the buttons are hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_second).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.v_v_line).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        first.performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void twoButtonDialogPairsListenersByIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] clicked = {""};
        CommonDialog dialog = new CommonDialog(activity, null, "内容", new String[]{"取消", "确定"},
                new View.OnClickListener[]{v -> clicked[0] = "first", v -> clicked[0] = "second"}, false);
        dialog.show();
        // A null title hides the title view.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        // Listeners pair with labels by index, so btn_second runs the second listener.
        dialog.findViewById(R.id.btn_second).performClick();
        assertEquals("second", clicked[0]);
        // Without setBackPressFail, back dismisses the dialog.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toastFromAWorkerThreadShowsOnTheMainThreadWithoutBlocking() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread worker = new Thread(() -> CommonToast.getInstance().showToast(activity, "再按一次退出程序"));
        worker.start();
        // The worker must finish within two seconds even though the main looper runs nothing until
        // idle is called below, so showToast cannot wait on the main thread. idle then shows the
        // posted toast.
        worker.join(2000);
        assertFalse(worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }
}
