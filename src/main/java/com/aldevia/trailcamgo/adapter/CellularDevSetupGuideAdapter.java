/*
 * Feeds a ViewPager2 with a caller-supplied list of setup-guide fragments, returning the fragment
 * at each page index and reporting zero pages for a null list.
 */
package com.aldevia.trailcamgo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class CellularDevSetupGuideAdapter extends FragmentStateAdapter {
    private List<Fragment> mFragments;

    public CellularDevSetupGuideAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.mFragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the list's own instance for the page.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
