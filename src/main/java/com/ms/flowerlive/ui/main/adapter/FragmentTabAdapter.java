/*
 * Pairs a title array with a fragment list by index to back a tabbed pager, with page i showing
 * fragments[i] under titles[i].
 */
package com.ms.flowerlive.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
    String[] titles;
    private List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm,
                              String[] titles,
                              List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, not the fragments, so the fragment list needs at
        // least as many entries as there are titles or getItem throws IndexOutOfBoundsException.
        return titles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
