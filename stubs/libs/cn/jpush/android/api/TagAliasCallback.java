// Stand-in for the JPush SDK (cn.jpush.android, not served by any registry here):
// the answer to setting an alias and/or tags (0 = set).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
