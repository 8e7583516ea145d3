/*
 * The main screen's consult tab: the inbox pages waiting (WaitChatFragment), invited
 * (InviteFragment) and my questions (MyAskFragment). All three are added at once, so each loads
 * and posts its ChatMessagesNum count; the count of each page shows as a badge on its tab.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.ChatMessagesNum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultTabFragment extends Fragment implements View.OnClickListener {

    /**
     * TABS, BADGES and TYPES are parallel arrays: index i is one page's tab, its badge and its
     * type, which is also its fragment tag.
     */
    private static final int[] TABS = {R.id.consult_wait_tab_tv, R.id.consult_invite_tab_tv, R.id.consult_my_ask_tab_tv};
    private static final int[] BADGES = {R.id.consult_wait_num_tv, R.id.consult_invite_num_tv, R.id.consult_my_ask_num_tv};
    private static final String[] TYPES = {"waitChat", "inviteChat", "myAsk"};

    /**
     * Indexed like TABS; after recreation it holds the restored fragments rather than the new
     * ones.
     */
    private final Fragment[] pages = new Fragment[3];
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.consult_tab_fragment, container, false);
        for (int id : TABS) {
            view.findViewById(id).setOnClickListener(this);
        }
        pages[0] = WaitChatFragment.newInstance();
        pages[1] = InviteFragment.newInstance();
        pages[2] = MyAskFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // After recreation the child manager already holds fragments under these tags, so they
            // are reused and nothing is added twice.
            Fragment restored = getChildFragmentManager().findFragmentByTag(TYPES[i]);
            if (restored != null) {
                pages[i] = restored;
            } else {
                transaction.add(R.id.consult_content_fl, pages[i], TYPES[i]);
            }
        }
        // Committed before showPage's transaction, and transactions run in order, so show and hide
        // act on pages already added.
        transaction.commit();
        showPage(0);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so events arriving before onCreateView has set
        // view are dropped below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            // Only the tab whose id matches switches the page; the others stay unselected.
            if (TABS[i] == v.getId()) {
                showPage(i);
            }
        }
    }

    private void showPage(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            view.findViewById(TABS[i]).setSelected(i == index);
            if (i == index) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        // Allows a tab switch after state has been saved instead of failing; such a switch may not
        // survive recreation.
        transaction.commitAllowingStateLoss();
    }

    //各栏目消息数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessagesNum(ChatMessagesNum chatMessagesNum) {
        if (view == null) {
            return;
        }
        for (int i = 0; i < TYPES.length; i++) {
            // The event's type picks the badge, e.g. inviteChat gives index 1 and the invite
            // badge; an unknown type changes none.
            if (TYPES[i].equals(chatMessagesNum.getChatType())) {
                TextView badge = (TextView) view.findViewById(BADGES[i]);
                String num = chatMessagesNum.getNums();
                badge.setText(num);
                // Hidden for null, empty or "0"; any other count is shown as given.
                badge.setVisibility(num == null || num.isEmpty() || "0".equals(num) ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
