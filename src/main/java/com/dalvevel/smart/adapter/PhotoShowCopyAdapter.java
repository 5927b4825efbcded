/*
 * Feeds a ViewPager with one page per entry of pics, each an inflated view with its picture loaded
 * by Glide from img_url. instantiateItem attaches the page and returns the page itself as its key,
 * which isViewFromObject and destroyItem both rely on.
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
import com.dalvevel.smart.model.InterviewListData;

import java.util.List;

/**
 * One page per picture of a visit record, showing the full picture (img_url).
 */
public class PhotoShowCopyAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference, and the page count follows its size, so a change to it needs
     * notifyDataSetChanged on this adapter.
     */
    private List<InterviewListData.Pic> pics;

    public PhotoShowCopyAdapter(Context context, List<InterviewListData.Pic> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout root must be an ImageView or this cast throws; attachToRoot is false because
        // the page is added to the container just below.
        ImageView page = (ImageView) LayoutInflater.from(context).inflate(R.layout.assess_item_photo_page, container, false);
        Glide.with(context).load(pics.get(position).img_url).into(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
