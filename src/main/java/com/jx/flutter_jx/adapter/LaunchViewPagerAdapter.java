/*
 * Pages a fixed list of prebuilt views for a ViewPager; each page object is the View itself.
 */
package com.jx.flutter_jx.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 引导页: 按顺序显示给定的页面
 */
public class LaunchViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;

    public LaunchViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the same View it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The View is only detached from the container and stays in the list, so it can be added
        // again when the user pages back.
        container.removeView((View) object);
    }
}
