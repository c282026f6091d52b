/* Stand-in for the Netease NIM IM SDK (no registry serves it): sends text; fails when not logged in. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgService {
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (NIMClient.account() == null) {
            return new InvocationFuture<>(null, 1000);
        }
        NIMClient.send(message);
        return new InvocationFuture<>(null, 200);
    }
}
