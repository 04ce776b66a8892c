package com.ms.flowerlive.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.q_2;

import java.util.List;

public class FragmentTabAdapter extends q_2 {
    String[] titles;
    private List<Fragment> fragments;

    public FragmentTabAdapter(n fm,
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
        return titles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
