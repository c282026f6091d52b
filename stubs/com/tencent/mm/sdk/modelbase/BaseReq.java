/* Stand-in for the WeChat SDK (com.tencent.mm.sdk, no registry serves it): a request sent to WeChat. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
