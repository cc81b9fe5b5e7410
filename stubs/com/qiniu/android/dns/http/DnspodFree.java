// Stand-in for Qiniu happy-dns' DnspodFree: an HTTP DNS service; the look-up hands on to InetAddress.
package com.qiniu.android.dns.http;

import com.qiniu.android.dns.IResolver;

import java.io.IOException;
import java.net.InetAddress;

public class DnspodFree implements IResolver {
    @Override
    public InetAddress[] resolve(String host) throws IOException {
        return InetAddress.getAllByName(host);
    }
}
