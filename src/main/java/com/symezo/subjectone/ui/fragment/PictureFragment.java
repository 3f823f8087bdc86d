/*
 * Displays one webp image from the app assets in an ImageView that PhotoViewAttacher makes
 * zoomable. onCreateView reads picture_name from the arguments and then calls initViews,
 * bindListeners and showPicture in that order, because the listeners are set on the attacher that
 * initViews creates. A tap on the photo sends a back press to the hosting ViewPictureActivity.
 */
package com.symezo.subjectone.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnotra.subjectone.R;
import com.symezo.subjectone.util.AssetImageLoader;
import com.symezo.subjectone.ui.activity.ViewPictureActivity;
import com.symezo.subjectone.ui.base.BaseFragment;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows one asset image in a zoomable view. Tapping the picture closes the hosting
 * ViewPictureActivity (PhotoView 1.2.4 has no outside-tap callback, so onOutsidePhotoTap is not called).
 */
public class PictureFragment extends BaseFragment {
    protected View contentView;
    private ImageView imageView;
    private String pictureName;
    private PhotoViewAttacher photoAttacher;

    /**
     * Example: picture_name abc resolves to the asset path one/abc.webp; an empty name or a null
     * bitmap leaves the ImageView as it was inflated.
     */
    protected void showPicture() {
        if (!TextUtils.isEmpty(pictureName)) {
            String filePath = "one" + "/" + pictureName + ".webp";
            Bitmap bitmap = AssetImageLoader.loadBitmap(context, filePath);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    protected void bindListeners() {
        photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The back press is sent only when the host is a ViewPictureActivity; under any
                // other host the tap does nothing.
                if (context instanceof ViewPictureActivity) {
                    ((ViewPictureActivity) context).onBackPressed();
                }
            }

            public void onOutsidePhotoTap() {
                if (context instanceof ViewPictureActivity) {
                    ((ViewPictureActivity) context).onBackPressed();
                }
            }
        });
        photoAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so it is not handled any further.
                return true;
            }
        });
    }

    protected void initViews() {
        imageView = (ImageView) contentView.findViewById(R.id.iv_picture);
        photoAttacher = new PhotoViewAttacher(imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_picture, container, false);
        Bundle bundle = getArguments();
        // The name is read before showPicture, which builds the asset path from it.
        pictureName = bundle.getString("picture_name");
        initViews();
        bindListeners();
        showPicture();
        return contentView;
    }
}
