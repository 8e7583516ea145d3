/*
 * Shows five article category pages in a ViewPager and keeps a radio group in step with it.
 * Checking a radio button jumps the pager to the matching page without animation, and swiping the
 * pager checks the matching button, so either control drives the other. The pages run in the order
 * Fg, By, Gz, Bx, Cx. Both switch statements must follow the same order as the fragment list.
 * onCreateView binds the views before initScrolledListener wires all of this together.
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
import cn.garrenix.chexingwuyou.ui.adapter.ArticleCategoryPagerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询分类页面，单选分组与文章分类页联动
 */


public class KpktConsultMenuFragment extends Fragment {

    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.category_by)
    RadioButton categoryBy;
    @Bind(R.id.category_gz)
    RadioButton categoryGz;
    @Bind(R.id.category_fg)
    RadioButton categoryFg;
    @Bind(R.id.category_cx)
    RadioButton categoryCx;
    @Bind(R.id.category_bx)
    RadioButton categoryBx;
    @Bind(R.id.categories_view)
    ViewPager categoriesPageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kpkt_consult_menu, container, false);
        ButterKnife.bind(this, view);

        initScrolledListener();

        return view;
    }

    /**
     * Called once for each created view, and builds fresh child fragments each time.
     */
    private void initScrolledListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button id to a page index, mirroring onPageSelected below; for
                // example, category_bx goes to page 3 and page 3 checks category_bx. Passing false
                // skips the scroll animation.
                switch (checkedId){
                    case R.id.category_fg:
                        categoriesPageView.setCurrentItem(0,false);
                        break;
                    case R.id.category_by:
                        categoriesPageView.setCurrentItem(1,false);
                        break;
                    case R.id.category_gz:
                        categoriesPageView.setCurrentItem(2,false);
                        break;
                    case R.id.category_bx:
                        categoriesPageView.setCurrentItem(3,false);
                        break;
                    case R.id.category_cx:
                        categoriesPageView.setCurrentItem(4,false);
                        break;
                    default:
                        break;
                }
            }
        });

        ArticleCategoryFgFragment articleCategoryFgFragment = new ArticleCategoryFgFragment();
        ArticleCategoryByFragment articleCategoryByFragment = new ArticleCategoryByFragment();
        ArticleCategoryGzFragment articleCategoryGzFragment = new ArticleCategoryGzFragment();
        ArticleCategoryBxFragment articleCategoryBxFragment = new ArticleCategoryBxFragment();
        ArticleCategoryCxFragment articleCategoryCxFragment = new ArticleCategoryCxFragment();

        // The list index is the page index used by both switches. Adding or reordering a category
        // means changing this list and both mappings together.
        List<Fragment> alFragment = new ArrayList<>();
        alFragment.add(articleCategoryFgFragment);
        alFragment.add(articleCategoryByFragment);
        alFragment.add(articleCategoryGzFragment);
        alFragment.add(articleCategoryBxFragment);
        alFragment.add(articleCategoryCxFragment);

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        categoriesPageView.setAdapter(new ArticleCategoryPagerViewAdapter(getChildFragmentManager(),alFragment));
        // A limit of 5 keeps up to five pages alive on each side of the current one, so all five
        // category fragments stay loaded instead of being destroyed when they go off screen.
        categoriesPageView.setOffscreenPageLimit(5);
        // Starts on page 0, the Fg category.
        categoriesPageView.setCurrentItem(0);
        // setOnPageChangeListener replaces any earlier listener instead of adding another one.
        categoriesPageView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here fires onCheckedChanged, which asks the pager for the page
                // it is already showing, so the round trip ends there.
                switch (position){
                    case 0:
                        radioGroup.check(R.id.category_fg);
                        break;
                    case 1:
                        radioGroup.check(R.id.category_by);
                        break;
                    case 2:
                        radioGroup.check(R.id.category_gz);
                        break;
                    case 3:
                        radioGroup.check(R.id.category_bx);
                        break;
                    case 4:
                        radioGroup.check(R.id.category_cx);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The body is empty, so this fragment writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in onCreateView once the view hierarchy is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
