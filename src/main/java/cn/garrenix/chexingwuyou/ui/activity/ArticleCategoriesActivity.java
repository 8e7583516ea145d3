/*
 * Hosts two fragments in a ViewPager, with page 0 the special menu and page 1 the consult menu,
 * switched by a two-button RadioGroup. Checking a radio button moves the pager, and swiping the
 * pager checks the matching button. Both paths put the qa_triangle drawable under the selected
 * button and clear it from the other. The activity opens on page 1.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.adapter.KpktTabFragmentViewPagerAdapter;
import cn.garrenix.chexingwuyou.ui.fragment.KpktConsultMenuFragment1;
import cn.garrenix.chexingwuyou.ui.fragment.KpktSpecialMenuFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容模块-文章分类
 *
 */
public class ArticleCategoriesActivity extends BaseActivity {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.special_rb)
    RadioButton specialRb;
    @Bind(R.id.consult_rb)
    RadioButton consultRb;
    @Bind(R.id.menu_rg)
    RadioGroup menuRg;
    @Bind(R.id.menu_vp)
    ViewPager menuVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_categories);
        // Views must be bound before initView, which attaches listeners to them.
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleCategoriesActivity.this.finish();
            }
        });
        // Button ids map to pages, special_rb to 0 and consult_rb to 1; any other id is ignored.
        menuRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.special_rb:
                        // The smooth scroll triggers onPageSelected, which sets the same
                        // drawables, so the indicator ends up the same whichever listener runs
                        // last.
                        menuVp.setCurrentItem(0,true);
                        consultRb.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                        specialRb.setCompoundDrawablesWithIntrinsicBounds(null,null,null,
                                ArticleCategoriesActivity.this.getResources().getDrawable(R.mipmap.qa_triangle));
                        break;
                    case R.id.consult_rb:
                        menuVp.setCurrentItem(1,true);
                        consultRb.setCompoundDrawablesWithIntrinsicBounds(null,null,null,
                                ArticleCategoriesActivity.this.getResources().getDrawable(R.mipmap.qa_triangle));
                        specialRb.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                        break;
                    default:
                        break;
                }
            }
        });
        // List order defines the page indexes, so the special fragment must stay first and the
        // consult fragment second to match both switch statements.
        KpktConsultMenuFragment1 kpktConsultMenuFragment = new KpktConsultMenuFragment1();
        KpktSpecialMenuFragment kpktSpecialMenuFragment = new KpktSpecialMenuFragment();
        List<Fragment> allFragment = new ArrayList<>();
        allFragment.add(kpktSpecialMenuFragment);
        allFragment.add(kpktConsultMenuFragment);
        menuVp.setAdapter(new KpktTabFragmentViewPagerAdapter(getSupportFragmentManager(), allFragment));
        // With only two pages, a limit of 2 keeps both fragments alive instead of recreating one
        // on each swipe.
        menuVp.setOffscreenPageLimit(2);
        // This is set before the page listener is attached, so the initial jump does not run
        // onPageSelected and does not touch the radio buttons or their drawables.
        menuVp.setCurrentItem(1);
        menuVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // Checking the button also fires the RadioGroup listener, which requests
                        // the page that is already showing.
                        menuRg.check(R.id.special_rb);
                        consultRb.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                        specialRb.setCompoundDrawablesWithIntrinsicBounds(null,null,null,
                                ArticleCategoriesActivity.this.getResources().getDrawable(R.mipmap.qa_triangle));
                        break;
                    case 1:
                        menuRg.check(R.id.consult_rb);
                        consultRb.setCompoundDrawablesWithIntrinsicBounds(null,null,null,
                                ArticleCategoriesActivity.this.getResources().getDrawable(R.mipmap.qa_triangle));
                        specialRb.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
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
     * The body is empty, so nothing is written to outState, not even the fragment and view state
     * the superclass would store.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the five bound fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

}
