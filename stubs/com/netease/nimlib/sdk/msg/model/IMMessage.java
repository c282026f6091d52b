/* Stand-in for the Netease NIM IM SDK (no registry serves it): a text message. */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class IMMessage implements Serializable {
    private final String sessionId;
    private final String content;

    public IMMessage(String sessionId, String content) {
        this.sessionId = sessionId;
        this.content = content;
    }

    /** The other party of the session. */
    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }
}
