/* Stand-in for the Netease NIM IM SDK (no registry serves it): the result of a request. */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
