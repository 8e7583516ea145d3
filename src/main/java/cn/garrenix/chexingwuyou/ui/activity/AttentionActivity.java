/*
 * "我的关注": the answerers I follow (MineAttentionFragment) and, on the second tab, the users who
 * follow me (AttentionMineFragment).
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.fragment.AttentionMineFragment;
import cn.garrenix.chexingwuyou.ui.fragment.MineAttentionFragment;

public class AttentionActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        findViewById(R.id.attention_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tab change builds a fresh fragment rather than reusing one, so a page's state is
        // not kept across switches.
        RadioGroup tabs = (RadioGroup) findViewById(R.id.attention_tab_rg);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only attention_me_rb picks the follower list. Any other checked id, including -1
                // when the check is cleared, falls back to the followed list.
                showPage(checkedId == R.id.attention_me_rb ? new AttentionMineFragment() : new MineAttentionFragment());
            }
        });
        // The first page is shown directly because the listener fires only when the check changes.
        showPage(new MineAttentionFragment());
    }

    private void showPage(Fragment fragment) {
        // replace removes whatever fragment is in attention_content_fl. commitAllowingStateLoss
        // lets the swap run even after state is saved, but then the swap can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.attention_content_fl, fragment).commitAllowingStateLoss();
    }
}
