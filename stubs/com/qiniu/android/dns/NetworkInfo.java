// Stand-in for Qiniu happy-dns' NetworkInfo: the network the look-ups go through.
package com.qiniu.android.dns;

public final class NetworkInfo {
    public static final NetworkInfo normal = new NetworkInfo();

    private NetworkInfo() {
    }
}
