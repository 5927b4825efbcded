/*
 * Gives a ViewPager one freshly inflated ImageView per image entry and uses that view itself as
 * the page key, so isViewFromObject compares by identity and destroyItem removes the same view. No
 * pages are cached or reused here.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvevel.smart.R;
import com.dalvevel.smart.model.FileListData;

import java.util.List;

/**
 * One page per image of an assessment record, showing the full image (image_url).
 */
public class PhotoShowAdapter extends PagerAdapter {

    private Context context;
    private List<FileListData.Images> images;

    public PhotoShowAdapter(Context context, List<FileListData.Images> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the page is added explicitly below; the layout root must be an
        // ImageView or the cast throws.
        ImageView page = (ImageView) LayoutInflater.from(context).inflate(R.layout.assess_item_photo_page, container, false);
        Glide.with(context).load(images.get(position).image_url).into(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
