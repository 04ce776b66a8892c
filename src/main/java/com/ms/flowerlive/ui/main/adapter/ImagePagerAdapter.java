/*
 * Pages through a list of image URLs. Each page is a new ImageView that is added to the pager
 * container and filled with ImageLoader using a placeholder drawable, and it is removed again when
 * the pager destroys that page.
 */
package com.ms.flowerlive.ui.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    List<String> imageUrls;

    Context context;

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // No views are reused, so every instantiation builds a fresh ImageView, and destroyItem is
        // the only place it leaves the container.
        ImageView imageView = new ImageView(context);
        view.addView(imageView);
        ImageLoader.display(context, imageUrls.get(position), R.drawable.ic_load_none, imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so comparing identity is
        // enough to match a view to its page.
        return view == object;
    }
}
