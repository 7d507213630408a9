/*
 * newInstance stores the image URL in the fragment's arguments, and onCreateView builds a
 * FIT_CENTER ImageView and hands that URL to ImageLoaderHolder for display.
 */
package org.bu.android.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 显示一张图片的 Fragment
 */
public class BuImageFragment extends Fragment {

    public static BuImageFragment newInstance(String imageUrl, boolean flag) {
        BuImageFragment f = new BuImageFragment();
        // Passing the URL through arguments rather than a field keeps it when the system recreates
        // the fragment.
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView iv = new ImageView(inflater.getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderHolder.displayImage(getArguments().getString("url"), iv);
        return iv;
    }
}
