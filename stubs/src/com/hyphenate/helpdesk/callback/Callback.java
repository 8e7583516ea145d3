// Stand-in for Easemob helpdesk's result callback of a send.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);
}
