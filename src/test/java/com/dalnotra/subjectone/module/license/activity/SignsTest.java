/*
 * Walks the traffic-sign screens: the main category list leads either to a detail grid or to the
 * traffic-sign sub-list, the grid leads to paged details, and a picture leads to the zoomable
 * viewer. Police gestures are shown as an HTML page instead. The extras "tag", "title", "item" and
 * "photo_url" carry each choice from screen to screen. The last test reads the category text
 * assets and checks that every line has at least four |-separated fields and that its webp picture
 * exists.
 */
package com.dalnotra.subjectone.module.license.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.mylibrary.utils.AssetReader;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.activity.ImageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Measures with spec 0 (unspecified) and lays out at 1080×1920 so the RecyclerView binds rows
     * and view holders exist. Asking for a position that was not laid out gives a null holder.
     */
    private static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void signsMainListsCategoriesAndOpensThem() {
        Activity a = Robolectric.buildActivity(SignsMainActivity.class).setup().get();
        assertEquals("图标汇总", text(a.getWindow().getDecorView(), R.id.tv_title));
        // Row 1 carries tag signs_jtbx to SignsDetailIndexActivity, while row 0 opens
        // TrafficSignsActivity instead.
        View markings = row(a, R.id.rv_signs, 1);
        assertEquals("交通标线", text(markings, R.id.tv_title));
        markings.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SignsDetailIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("signs_jtbx", next.getStringExtra("tag"));
        row(a, R.id.rv_signs, 0).performClick();
        assertEquals(TrafficSignsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trafficSignsOpenTheGridOfASubCategory() {
        Activity a = Robolectric.buildActivity(TrafficSignsActivity.class).setup().get();
        // Row 1 of the sub-list passes both the tag and the title the grid needs.
        row(a, R.id.rv_traffic_signs, 1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("signs_jtbz_jl", next.getStringExtra("tag"));
        assertEquals("禁令标志", next.getStringExtra("title"));
    }

    @Test
    public void gridOpensTheDetailPagesAtTheTappedSign() {
        Intent intent = new Intent(app, SignsDetailIndexActivity.class).putExtra("tag", "signs_jtbz_jl").putExtra("title", "禁令标志");
        Activity a = Robolectric.buildActivity(SignsDetailIndexActivity.class, intent).setup().get();
        // This category holds 3 signs. Tapping cell 2 passes item 2, the detail pager starts
        // there, and the title is 1-based: "3/3". Changing the page updates it to "1/3".
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_signs)).getAdapter().getItemCount());
        View cell = row(a, R.id.rv_signs, 2);
        assertEquals("限制速度", text(cell, R.id.tv_title));
        cell.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("item", -1));

        Activity detail = Robolectric.buildActivity(SignsDetailActivity.class, next).setup().get();
        ViewPager pager = detail.findViewById(R.id.vp_signs_detail);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", text(detail.getWindow().getDecorView(), R.id.tv_title));
        pager.setCurrentItem(0);
        assertEquals("1/3", text(detail.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void signPictureOpensTheZoomableViewer() {
        Intent intent = new Intent(app, SignsDetailActivity.class).putExtra("tag", "signs_jtbz_zs");
        Activity detail = Robolectric.buildActivity(SignsDetailActivity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.vp_signs_detail);
        // Tapping the first page's picture passes its asset path, and the viewer's pager holds 2
        // pages with an image loaded.
        pager.getChildAt(0).findViewById(R.id.iv_icon).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("signs/signs_jtbz/signs_jtbz_zs/zs_1.webp", next.getStringExtra("photo_url"));

        Activity viewer = Robolectric.buildActivity(ImageDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.vp_photo)).getAdapter().getCount());
        ImageView photo = viewer.findViewById(R.id.iv_image);
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void policeGesturesShowTheirHtmlPage() {
        // signs_jjss pages use a WebView. Item 1's title text also appears in the HTML that was
        // loaded.
        Intent intent = new Intent(app, SignsDetailActivity.class).putExtra("tag", "signs_jjss").putExtra("item", 1);
        Activity a = Robolectric.buildActivity(SignsDetailActivity.class, intent).setup().get();
        assertEquals("直行信号", text(a.getWindow().getDecorView(), R.id.tv_title));
        WebView web = a.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("直行信号"));
    }

    @Test
    public void everyCategoryFileParsesIntoTitledSignsWithPictures() {
        java.util.List<String> tags = new java.util.ArrayList<>();
        for (String file : new String[]{"signs", "signs_jtbz"}) {
            for (String line : AssetReader.readAsset(app, "signs/txt/" + file + ".txt").split("\n")) {
                // Field 0 of each line in signs.txt and signs_jtbz.txt is a tag.
                tags.add(line.split("\\|")[0]);
            }
        }
        // signs_jtbz is a parent entry with its own list, so it is dropped, leaving 7 leaf tags.
        // remove drops only its first occurrence.
        tags.remove("signs_jtbz");
        assertEquals(7, tags.size());
        for (String tag : tags) {
            for (String line : AssetReader.readAsset(app, "signs/txt/" + tag + ".txt").split("\n")) {
                String[] f = line.split("\\|");
                assertTrue(line, f.length >= 4);
                // Pictures of tags starting with signs_jtbz sit one folder deeper, and field 2 is
                // the file name. For example, signs_jtbz_zs with zs_1 gives
                // signs/signs_jtbz/signs_jtbz_zs/zs_1.webp.
                String path = "signs/" + (tag.startsWith("signs_jtbz") ? "signs_jtbz/" : "") + tag + "/" + f[2] + ".webp";
                assertTrue(path, AssetReader.exists(app, path));
            }
        }
    }
}
