/*
 * Serves fragments from a fixed list by position for a ViewPager; the count is the list size.
 */
package com.jx.flutter_jx.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager中按顺序显示给定的Fragment
 */
public class FragmentViewPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behavior only the visible page reaches RESUMED, while neighbouring pages stop
        // at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
