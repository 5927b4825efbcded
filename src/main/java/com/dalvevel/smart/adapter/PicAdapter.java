/*
 * Feeds a ViewPager with one page per banner in data. Each page is an ImageView built in code and
 * cropped to fill, with imageurl loaded by Glide. A tap opens NewDetailActivity with the banner's
 * bannerurl under the "URL" extra. Each page object is the view itself, which is how
 * isViewFromObject matches it and destroyItem removes it.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvevel.smart.activity.NewDetailActivity;
import com.dalvevel.smart.model.IndexData;

import java.util.List;

/**
 * Pages of the home banner: one picture per banner; tapping it opens the banner's page.
 */
public class PicAdapter extends PagerAdapter {
    private Context context;
    private List<IndexData.Banners> data;

    public PicAdapter(Context context, List<IndexData.Banners> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener below reads this page's banner, not whichever position the
        // pager asks for next.
        final IndexData.Banners banner = data.get(position);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(banner.imageurl).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty bannerurl makes the tap do nothing.
                if (!TextUtils.isEmpty(banner.bannerurl)) {
                    Intent intent = new Intent(context, NewDetailActivity.class);
                    intent.putExtra("URL", banner.bannerurl);
                    context.startActivity(intent);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
