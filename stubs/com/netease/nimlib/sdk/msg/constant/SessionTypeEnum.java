/* Stand-in for the Netease NIM IM SDK (no registry serves it): session kinds. */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
