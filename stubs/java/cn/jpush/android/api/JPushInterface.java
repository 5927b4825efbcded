// Stand-in for JPushInterface of the JPush SDK (cn.jpush.android.api).
// Plain stand-in: no push service; it keeps in memory the last tags it was given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static Set<String> tags = Collections.emptySet();

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
    }

    /** The tags of the last setTags call. */
    public static Set<String> getTags() {
        return tags;
    }
}
