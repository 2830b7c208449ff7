// Stand-in for the QQ open SDK, which no registry serves: result listener of Tencent calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);
    void onError(UiError error);
    void onCancel();
}
