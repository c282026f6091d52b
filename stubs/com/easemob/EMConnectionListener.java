/* Stand-in for the Easemob IM SDK (no registry serves it): connection state listener. */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
