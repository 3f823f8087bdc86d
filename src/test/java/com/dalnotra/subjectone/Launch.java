/*
 * Drives the app headlessly to the screen it settles on. It registers the bundled clips with the
 * media shadow and resolves the launcher activity unless the start property names one. It then
 * advances the main looper in rounds and follows each explicit intent the watched activity fires,
 * granting each new screen's permission request as it starts. The final decor view is drawn to a
 * PNG named after the activity class, and its visible texts are printed.
 */
package com.dalnotra.subjectone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: mvn -q test -Dtest=Launch [-Dstart=fully.qualified.Activity].
 * Starts the launcher activity (or the one named), runs the main looper through the splash delays,
 * follows each activity the screen starts, writes a PNG of the last screen to target/screens/ and
 * prints its visible texts. Not a test: plain "mvn test" skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Runs before any activity exists, so a player prepared while a screen starts already
        // finds its media info.
        registerClips();
        String name = System.getProperty("start", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> infos = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            // With no start property, the first MAIN/LAUNCHER match in this package is used; an
            // empty result makes get(0) throw.
            name = infos.get(0).activityInfo.name;
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = start(intent);
        // At most ten rounds of two seconds of looper time each, so a chain of up to ten screen
        // hops is followed.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Implicit intents without a component are not followed. A live activity that started
            // nothing counts as settled; a finishing one keeps idling in case it starts its
            // successor in a later round.
            if (next == null || next.getComponent() == null) {
                if (!activity.isFinishing()) break;
                continue;
            }
            activity = start(next);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getName() + " -> " + png.getPath());
        printTexts(root);
    }

    /**
     * Loads the class named by the intent's component and drives it through setup() with that same
     * intent, so its extras reach onCreate.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Started: " + cls.getName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        answerPermissions(activity);
        return activity;
    }

    /**
     * The decoder's part: MediaPlayer here decodes nothing, so each bundled clip (the .mp4 assets under two/,
     * two seconds each) is made known to it. The clips sit in one package file, so an fd's offset names its clip.
     */
    public static void registerClips() throws IOException {
        // The key depends on the offset alone, so the key made here and the one made when the app
        // hands an asset fd to a player are the same.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        for (String name : assets.list("two")) { // Robolectric lists a folder with its subfolders' files
            if (!name.endsWith(".mp4")) continue;
            try (AssetFileDescriptor afd = assets.openFd("two/" + name)) {
                // Each clip is declared 2000 ms long, with no preparation delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()),
                        new ShadowMediaPlayer.MediaInfo(2000, 0));
            }
        }
    }

    /** The user's part of a runtime permission prompt: grants what the screen asked for. */
    private static void answerPermissions(Activity activity) {
        // Only the most recent request is answered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length]; // PERMISSION_GRANTED is 0
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /**
     * Walks the tree depth-first and prints the text of every visible TextView unless it is blank;
     * buttons and edit fields are TextViews too.
     */
    private static void printTexts(View view) {
        // An INVISIBLE or GONE view hides its whole subtree, so its descendants are skipped as
        // well.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
