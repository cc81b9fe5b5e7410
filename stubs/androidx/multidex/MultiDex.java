// Stand-in for androidx.multidex.MultiDex (AndroidX MultiDex): on the JVM all classes are on one class path, so install has no dex files to add.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
