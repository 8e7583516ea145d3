// Stand-in for Easemob helpdesk UI's message list adapter: refresh() redraws the rows.
package com.hyphenate.helpdesk.easeui.adapter;

import android.widget.BaseAdapter;

public abstract class MessageAdapter extends BaseAdapter {
    public void refresh() {
        notifyDataSetChanged();
    }
}
