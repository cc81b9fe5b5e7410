// Stand-in for Qiniu happy-dns' IResolver: turns a host name into addresses.
package com.qiniu.android.dns;

import java.io.IOException;
import java.net.InetAddress;

public interface IResolver {
    InetAddress[] resolve(String host) throws IOException;
}
