/*
 * Shows two pages for Guiyang in a ViewPager kept in step with a two-button radio group. onCreate
 * binds the views, sets the back button, then initScrolledListener links both ways: checking a
 * button moves the pager without animation, and selecting a page checks its button. Selecting the
 * second page while the stored isLogin flag is false shows a toast and opens LoginActivity.
 * onSaveInstanceState skips super, so no state, fragment state included, is saved.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.application.CXWYApplication;
import cn.garrenix.chexingwuyou.ui.adapter.GuiYangXxFragmentPagerAdapter;
import cn.garrenix.chexingwuyou.ui.fragment.GuiYangKstsFragment;
import cn.garrenix.chexingwuyou.ui.fragment.GuiYangWhxxFragment;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WhxxGuiYangActivity extends BaseActivity {


    @Bind(R.id.tv_back)
    TextView mBack;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.whxx_guiyang)
    RadioButton whxxGuiYang;
    @Bind(R.id.ksts_guiyang)
    RadioButton kstsGuiYang;
    @Bind(R.id.fragment_content)
    ViewPager fragmentContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whxx_gui_yang);
        ButterKnife.bind(this);
        initView();
        initScrolledListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    private void initScrolledListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.whxx_guiyang:
                        // Pager indexes follow the order the fragments are added below: 0 is
                        // GuiYangWhxxFragment, 1 is GuiYangKstsFragment.
                        fragmentContent.setCurrentItem(0, false);
                        break;
                    case R.id.ksts_guiyang:
                        fragmentContent.setCurrentItem(1, false);
                        break;
                    default:
                        break;
                }
            }
        });

        // 构建PageView的适配器
        GuiYangWhxxFragment guiYangWhxxFragment = new GuiYangWhxxFragment();
        GuiYangKstsFragment guiYangKstsFragment = new GuiYangKstsFragment();
        List<Fragment> al = new ArrayList<Fragment>();
        // 将Fragment填充到List中
        al.add(guiYangWhxxFragment);
        al.add(guiYangKstsFragment);


        fragmentContent.setAdapter(new GuiYangXxFragmentPagerAdapter(getSupportFragmentManager(), al));
        // Set before the page listener exists, so showing the first page fires no onPageSelected.
        fragmentContent.setCurrentItem(0);
        fragmentContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 主要达到滑动时，底部选中按钮变色的功能
                switch (position) {
                    case 0:
                        // Checking the button fires onCheckedChanged, which sets the pager to the
                        // page already shown, so the two listeners do not loop.
                        radioGroup.check(R.id.whxx_guiyang);
                        KLog.i("贵阳市尾号限行");
                        break;
                    case 1:
                        radioGroup.check(R.id.ksts_guiyang);
                        KLog.i("贵阳市开四停四");
                        // Skips the login redirect while the activity is finishing.
                        if (!isFinishing()) {
                            // An absent isLogin value counts as false, so a user who never logged
                            // in is sent to LoginActivity each time this page is selected.
                            if (!PreferencesUtils.getInstance().getBoolean(CXWYApplication.getContext(), "isLogin", false)) {
                                KLog.i("贵阳市开四停四-->开启登录界面");
                                ToastUtils.showShort(CXWYApplication.getContext(), "请先登录");
                                startActivity(new Intent(CXWYApplication.getContext(), LoginActivity.class));
                            }
                        }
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


    private void initView() {


        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this screen; the pager fragments go with it.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
