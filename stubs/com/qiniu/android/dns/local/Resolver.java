// Stand-in for Qiniu happy-dns' Resolver: the named DNS server can't be asked directly here, so the
// look-up hands on to the system's InetAddress.
package com.qiniu.android.dns.local;

import com.qiniu.android.dns.IResolver;

import java.io.IOException;
import java.net.InetAddress;

public class Resolver implements IResolver {
    public Resolver(InetAddress server) {
    }

    @Override
    public InetAddress[] resolve(String host) throws IOException {
        return InetAddress.getAllByName(host);
    }
}
