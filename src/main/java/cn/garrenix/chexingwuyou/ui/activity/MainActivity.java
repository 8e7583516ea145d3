/*
 * The main screen: four tabs in main_tab_rg switch the fragment shown in tab_content_fg. The extra
 * currentShowFragment = consultTabFragment opens the consult tab. message_flag_tv shows the sum of
 * the consult counts the inbox fragments post. The saved screen-open logs are sent on each start.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.ChatMessagesNum;
import cn.garrenix.chexingwuyou.ui.fragment.ConsultTabFragment;
import cn.garrenix.chexingwuyou.ui.fragment.CxwyTabFragment;
import cn.garrenix.chexingwuyou.ui.fragment.KpktTabFragment;
import cn.garrenix.chexingwuyou.ui.fragment.PersonTabFragment;
import cn.garrenix.chexingwuyou.utils.UserActLogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {

    @Bind(R.id.tab_cxwy_rb)
    RadioButton tabCxwyRb;
    @Bind(R.id.tab_kpkt_rb)
    RadioButton tabKpktRb;
    @Bind(R.id.tab_consult_rb)
    RadioButton tabConsultRb;
    @Bind(R.id.tab_person_rb)
    RadioButton tabPersonRb;
    @Bind(R.id.main_tab_rg)
    RadioGroup mainTabRg;
    @Bind(R.id.tab_content_fg)
    FrameLayout tabContentFg;
    @Bind(R.id.message_flag_tv)
    TextView messageFlagTv;

    private final Map<Integer, Fragment> tabs = new HashMap<>();
    private final Map<String, Integer> consultNums = new HashMap<>();
    private Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mainTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        showTab(R.id.tab_cxwy_rb);
        showRequestedTab(getIntent());
        //提交用户操作日志
        UserActLogUtil.submitLog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showRequestedTab(intent);
    }

    private void showRequestedTab(Intent intent) {
        if ("consultTabFragment".equals(intent.getStringExtra("currentShowFragment"))) {
            tabConsultRb.setChecked(true);
        }
    }

    private void showTab(int id) {
        Fragment fragment = tabs.get(id);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment == null) {
            if (id == R.id.tab_kpkt_rb) {
                fragment = new KpktTabFragment();
            } else if (id == R.id.tab_consult_rb) {
                fragment = new ConsultTabFragment();
            } else if (id == R.id.tab_person_rb) {
                fragment = new PersonTabFragment();
            } else {
                fragment = new CxwyTabFragment();
            }
            tabs.put(id, fragment);
            transaction.add(R.id.tab_content_fg, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    //咨询消息数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessagesNum(ChatMessagesNum chatMessagesNum) {
        int num;
        try {
            num = Integer.parseInt(chatMessagesNum.getNums());
        } catch (NumberFormatException e) {
            num = 0;
        }
        consultNums.put(chatMessagesNum.getChatType(), num);
        int sum = 0;
        for (int n : consultNums.values()) {
            sum += n;
        }
        messageFlagTv.setText(String.valueOf(sum));
        messageFlagTv.setVisibility(sum > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
