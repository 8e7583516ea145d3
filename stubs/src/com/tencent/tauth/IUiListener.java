// Stand-in for the QQ Connect SDK's IUiListener: the answer of a QQ sign-in or user-info request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
