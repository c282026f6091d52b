/*
 * Stand-in for the Netease NIM IM SDK (no registry serves it). No IM server here: logins are kept in
 * the process, sent text messages are kept per session, and receive() hands a message from another
 * account to the registered observers, as the SDK does when one arrives.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NIMClient {
    static String account;
    static final List<IMMessage> sent = new ArrayList<>();
    static final List<Observer<List<IMMessage>>> observers = new ArrayList<>();

    public static void init(Context context, LoginInfo info, Object options) {
        account = info == null ? null : info.getAccount();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) new AuthService();
        }
        if (clazz == MsgService.class) {
            return (T) new MsgService();
        }
        if (clazz == MsgServiceObserve.class) {
            return (T) new MsgServiceObserve();
        }
        throw new IllegalArgumentException(clazz.getName());
    }

    /** The logged-in account, or null. */
    public static String account() {
        return account;
    }

    public static void login(String newAccount) {
        account = newAccount;
    }

    /** The messages sent so far, oldest first. */
    public static List<IMMessage> sentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    public static void send(IMMessage message) {
        synchronized (sent) {
            sent.add(message);
        }
    }

    public static void observe(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /** A text from another account arrives: the observers get it on the main thread. */
    public static void receive(String fromAccount, String text) {
        final IMMessage message = new IMMessage(fromAccount, text);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<IMMessage>> o : new ArrayList<>(observers)) {
                    o.onEvent(Collections.singletonList(message));
                }
            }
        });
    }
}
