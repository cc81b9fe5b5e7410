// Stand-in for Qiniu happy-dns' AndroidDnsServer: the system's own resolver.
package com.qiniu.android.dns.local;

import com.qiniu.android.dns.IResolver;

public final class AndroidDnsServer {
    private AndroidDnsServer() {
    }

    public static IResolver defaultResolver() {
        return new Resolver(null);
    }
}
