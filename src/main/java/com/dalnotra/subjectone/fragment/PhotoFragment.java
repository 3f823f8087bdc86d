/*
 * Full-screen picture viewer. The arguments give the picture URL and a default image name, the
 * image view gets a pinch-zoom attacher, and ImageLoader shows the picture with a default drawable
 * found in bundled assets or the data folder. A tap closes the screen through the host's back
 * handling, long presses are swallowed, and the attacher is refreshed after loading. Setup order
 * matters: the view is inflated and the arguments read before initViews builds the attacher, which
 * initData and the load callback then use.
 */
package com.dalnotra.subjectone.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnotra.mylibrary.utils.AssetReader;
import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.base.BaseFragment;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.image.ImageLoader;
import com.dalnotra.subjectone.util.StringUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoFragment extends BaseFragment {
    protected View view;
    /**
     * Created in initViews; initData and the load callback use it, so it must exist first.
     */
    PhotoViewAttacher attacher;

    private ImageView photoView;
    private String photoUrl;
    private String defaultImage;


    @Override
    protected void initViews() {
        photoView = (ImageView) view.findViewById(R.id.iv_image);
        attacher = new PhotoViewAttacher(photoView);
    }

    @Override
    protected void initData() {
        attacher.setOnPhotoTapListener(new PhotoTapListener(this));
        attacher.setOnLongClickListener(new PhotoLongClickListener(this));
    }

    /**
     * The default image is tried first as an asset under imageDir. If that is missing, the .webp
     * name is tried, for example "a.png" becomes "a.webp". If nothing decodes, the original name
     * is tried as a file under dataDir/images/. If none of these is found, no default is set.
     */
    @Override
    protected void initListeners() {
        BitmapDrawable defaultDrawable = null;
        if (!StringUtils.isEmpty(defaultImage)) {
            String path = AppConfig.imageDir + defaultImage;
            if (!AssetReader.exists(hostActivity, path)) {
                String path2 = defaultImage.replace(".jpg", ".webp").replace(".png", ".webp");
                path = AppConfig.imageDir + path2;
            }
            // A null bitmap sends the lookup on to the data folder.
            Bitmap bitmap = ImageLoader.loadBitmap(hostActivity, path);
            if (bitmap != null) {
                defaultDrawable = new BitmapDrawable(getResources(), bitmap);
            } else {
                path = AppConfig.dataDir + "images/" + defaultImage;
                // Only an existing file is turned into a drawable, and BitmapDrawable decodes it
                // from the path.
                if (new File(path).exists()) {
                    defaultDrawable = new BitmapDrawable(getResources(), path);
                }
            }
        }
        // Passes the placeholder resource, the resolved default (null when none was found) and a
        // callback that refreshes the attacher.
        ImageLoader.display(hostActivity, photoUrl, photoView, AppConfig.placeholderRes, 0, defaultDrawable, new PhotoLoadCallback(this));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_photo, container, false);
        // Arguments are required: without them getArguments returns null and this line throws.
        Bundle args = getArguments();
        photoUrl = args.getString("photo_url");
        defaultImage = args.getString("default_image");
        // Runs after the fields above are read, because initListeners uses photoUrl and
        // defaultImage.
        initViews();
        initData();
        initListeners();
        return view;
    }

    /**
     * A tap on the picture closes the viewer.
     */
    static class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        private final PhotoFragment fragment;

        PhotoTapListener(PhotoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // getActivity is null once the fragment is detached, and a tap is then ignored.
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
        }
    }

    /**
     * Long presses are consumed.
     */
    static class PhotoLongClickListener implements View.OnLongClickListener {
        PhotoLongClickListener(PhotoFragment fragment) {
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true marks the long press as handled, so no other long-click handling
            // runs.
            return true;
        }
    }

    /**
     * Once the picture is in, the attacher measures the new drawable; on failure the default stays.
     */
    static class PhotoLoadCallback implements ImageLoader.LoadCallback {
        private final PhotoFragment fragment;

        PhotoLoadCallback(PhotoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoaded(Bitmap bitmap) {
            // Without this refresh, the zoom and pan limits stay sized for the previous drawable.
            fragment.attacher.update();
        }

        @Override
        public void onFailed() {
        }
    }
}
