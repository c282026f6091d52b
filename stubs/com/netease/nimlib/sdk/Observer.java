/* Stand-in for the Netease NIM IM SDK (no registry serves it): an event observer. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
