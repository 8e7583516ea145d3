/*
 * Hosts a TabLayout linked to a ViewPager that currently holds one tab, a
 * VehicleStatisticsQueryFragment, plus a note text that changes with the selected tab's title.
 * initView fills the title and fragment arrays before it sets the adapter, because the adapter
 * reads them by index and takes its count from the fragment array's length. setupWithViewPager
 * then creates the tabs from getPageTitle, and a selection listener swaps the note text.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.fragment.VehicleStatisticsQueryFragment;

public class IllegalsStatisticsQueryActivity extends BaseActivity {

    @Bind(R.id.tablayout)
    TabLayout tabLayout;
    @Bind(R.id.tab_viewpager)
    ViewPager tabViewpager;
    @Bind(R.id.back_img)
    ImageView backTV;
    @Bind(R.id.tv_explainNote)
    TextView explainNoteTV;


    /**
     * These two arrays are index-aligned. Adding a tab means enlarging both arrays and filling the
     * same index in each.
     */
    private String[] mTabTitles = new String[1];
    private Fragment[] mFragmentArrays = new Fragment[1];


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegals_statistics_query);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        mTabTitles[0] = "新增车辆";

        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        //TABLAYOUT与VIEWPAGER关联
        mFragmentArrays[0] = VehicleStatisticsQueryFragment.newInstance();

        // This has to come after both arrays are filled, because the adapter and the tab titles
        // are read from them as soon as they are attached.
        PagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        tabViewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(tabViewpager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The branch is chosen by the tab's text. Only "新增车辆" exists among the titles, so
                // the first branch applies only if a tab with that title is added, and any other
                // title gets the same note as "新增车辆".
                if("新增驾驶证".equals(tab.getText())){
                    explainNoteTV.setText("您的信息仅用于记分查询");
                }else if("新增车辆".equals(tab.getText())){
                    explainNoteTV.setText("您的信息仅用于违章查询");
                }else{
                    explainNoteTV.setText("您的信息仅用于违章查询");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        backTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Returns the pre-created fragment instances by position, and the count follows
     * mFragmentArrays.length.
     */
    private final class MyViewPagerAdapter extends FragmentPagerAdapter {
        MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentArrays[position];
        }

        @Override
        public int getCount() {
            return mFragmentArrays.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }




}
