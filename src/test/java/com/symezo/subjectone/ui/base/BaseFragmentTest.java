package com.symezo.subjectone.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class PageFragment extends BaseFragment {
        TextView found;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = new LinearLayout(context);
            TextView text = new TextView(context);
            text.setId(android.R.id.text1);
            layout.addView(text);
            rootView = layout;
            found = (TextView) findView(android.R.id.text1);
            return rootView;
        }
    }

    @Test
    public void pageFindsItsViewsAndStartsScreensThroughTheHost() {
        BaseActivityTest.HookActivity host = Robolectric.buildActivity(BaseActivityTest.HookActivity.class).setup().get();
        PageFragment page = new PageFragment();
        host.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        assertSame(host, page.context);
        assertSame(page.rootView.findViewById(android.R.id.text1), page.found);
        page.startPage(new Intent(host, BaseActivityTest.HookActivity.class));
        assertEquals(BaseActivityTest.HookActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
