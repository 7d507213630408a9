/*
 * Opens a fullscreen dialog holding a ViewPager whose pages are ImageViews, loaded through
 * ImageLoaderHolder from the given URL list. Tapping any page dismisses the dialog, and the shown
 * dialog is returned to the caller.
 */
package org.bu.android.image;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.bu.android.R;

import java.util.List;

/**
 * 全屏左右滑动浏览图片
 */
public class ImageBrowserHolder {

    public static Dialog toBrowser(Context ctx, int position, final List<String> urls) {
        final Dialog dialog = new Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(ctx);
        pager.setId(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so an identity comparison matches a
                // view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ImageLoaderHolder.displayImage(urls.get(position), iv);
                // The adapter must add the page to the container itself; the returned view is the
                // object later passed back to destroyItem.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after setAdapter so the requested start page falls within the adapter's range.
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
        return dialog;
    }
}
