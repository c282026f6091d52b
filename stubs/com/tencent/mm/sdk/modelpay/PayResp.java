/* Stand-in for the WeChat SDK (com.tencent.mm.sdk, no registry serves it): the answer to a PayReq. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return PayReq.COMMAND_PAY_BY_WX;
    }
}
