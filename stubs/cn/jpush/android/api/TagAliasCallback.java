/* Stand-in for the JPush SDK (no registry serves it): the result of setAlias. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
