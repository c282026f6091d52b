/*
 * Stand-in for the Easemob IM SDK (no registry serves it). There is no IM server here: a login
 * with a user name and password succeeds within the process, and an incoming voice call is the
 * broadcast that incomingCall sends; answerCall, rejectCall and endCall act on that call (no audio).
 */
package com.easemob.chat;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final List<EMConnectionListener> listeners = new ArrayList<>();
    private String currentUser;
    /** The user of the ringing or running call. */
    private String caller;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public String getIncomingCallBroadcastAction() {
        return "easemob.incomingcall.action";
    }

    public void addConnectionListener(EMConnectionListener listener) {
        listeners.add(listener);
        if (currentUser != null) {
            listener.onConnected();
        }
    }

    /** Succeeds for a non-empty user name and password; the callback runs on the caller's thread. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(-1, "用户名或密码为空");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        for (EMConnectionListener l : listeners) {
            l.onDisconnected(0);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public void loadAllConversations() {
    }

    /** Takes the ringing call. */
    public void answerCall() {
        if (caller == null) {
            throw new IllegalStateException("no incoming call");
        }
    }

    /** Declines the ringing call. */
    public void rejectCall() {
        caller = null;
    }

    /** Ends the running call. */
    public void endCall() {
        caller = null;
    }

    /** Announces a voice call from the given user, as the SDK's broadcast does. */
    public void incomingCall(String from) {
        caller = from;
        EMChat.getInstance().getAppContext().sendBroadcast(new Intent(getIncomingCallBroadcastAction())
                .setPackage(EMChat.getInstance().getAppContext().getPackageName())
                .putExtra("from", from).putExtra("type", "voice"));
    }
}
