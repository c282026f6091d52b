/* Stand-in for the Netease NIM IM SDK (no registry serves it): log in and out within the process. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;

public class AuthService {
    /** Fails (code 302) without an account and token, as without credentials. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()
                || info.getToken() == null || info.getToken().isEmpty()) {
            return new InvocationFuture<>(null, 302);
        }
        NIMClient.login(info.getAccount());
        return new InvocationFuture<>(info, 200);
    }

    public void logout() {
        NIMClient.login(null);
    }
}
