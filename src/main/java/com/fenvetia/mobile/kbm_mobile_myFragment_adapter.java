/*
 * Serves a list of fragments to a view pager: position n is the list's n-th fragment and the page
 * count is the list size.
 */
package com.fenvetia.mobile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class kbm_mobile_myFragment_adapter extends FragmentPagerAdapter {

    /**
     * Holds the caller's own list, not a copy.
     */
    List<Fragment> fragments;

    public kbm_mobile_myFragment_adapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
