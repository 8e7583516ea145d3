/*
 * Shows a two-tab pager made of a radio group with two buttons and a ViewPager whose pages are the
 * special menu (index 0) and the consult menu (index 1). onCreateView inflates the layout and
 * binds the views, and only then wires the listeners and the adapter, because both need the bound
 * fields. Checking a button moves the pager, and swiping the pager checks the matching button.
 * Either path marks the selected tab with a triangle drawable under its button and clears the
 * other button's drawable.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.adapter.KpktTabFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class KpktTabFragment extends Fragment {
    /**
     * Fields are left non-private so the generated binder in the same package can assign them.
     */
    @Bind(R.id.consult_rb)
    RadioButton consultRb;
    @Bind(R.id.special_rb)
    RadioButton specialRb;
    @Bind(R.id.menu_rg)
    RadioGroup menuRg;
    @Bind(R.id.menu_vp)
    ViewPager menuVp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kpkt_tab_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        menuRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids map to pages in reverse of their field order: special_rb is page 0
                // and consult_rb is page 1, matching the order of the fragment list built below.
                switch (checkedId) {
                    case R.id.special_rb:
                        menuVp.setCurrentItem(0, true);
                        consultRb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        // The drawable goes in the bottom slot, so the triangle sits beneath the
                        // selected label.
                        specialRb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getActivity().getResources().getDrawable(R.mipmap.qa_triangle));
                        break;
                    case R.id.consult_rb:
                        menuVp.setCurrentItem(1, true);
                        consultRb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getActivity().getResources().getDrawable(R.mipmap.qa_triangle));
                        specialRb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                }
            }
        });
        KpktConsultMenuFragment1 kpktConsultMenuFragment = new KpktConsultMenuFragment1();
        KpktSpecialMenuFragment kpktSpecialMenuFragment = new KpktSpecialMenuFragment();
        // List position is the page index, so adding special before consult is what makes special
        // page 0.
        List<Fragment> allFragment = new ArrayList<>();
        allFragment.add(kpktSpecialMenuFragment);
        allFragment.add(kpktConsultMenuFragment);
        menuVp.setAdapter(new KpktTabFragmentViewPagerAdapter(getChildFragmentManager(), allFragment));
        // With a limit of 2 and only two pages, both child fragments stay alive instead of being
        // rebuilt when swiped away.
        menuVp.setOffscreenPageLimit(2);
        menuVp.setCurrentItem(0);
        menuVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // check() fires the group listener above, which asks the pager for the
                        // same page and sets the same drawables again, so both listeners end in
                        // the same state.
                        menuRg.check(R.id.special_rb);
                        consultRb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        specialRb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getActivity().getResources().getDrawable(R.mipmap.qa_triangle));
                        break;
                    case 1:
                        menuRg.check(R.id.consult_rb);
                        consultRb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getActivity().getResources().getDrawable(R.mipmap.qa_triangle));
                        specialRb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Deliberately skips super: no fragment state is saved
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


}
