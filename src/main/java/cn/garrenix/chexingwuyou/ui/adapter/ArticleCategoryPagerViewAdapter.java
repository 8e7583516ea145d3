/*
 * Feeds a ViewPager from a list of fragments that the caller supplies.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ArticleCategoryPagerViewAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ArticleCategoryPagerViewAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position n returns the n-th fragment instance from the list. FragmentPagerAdapter keeps
        // that instance once it has been added, so the list order fixes the page order.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
