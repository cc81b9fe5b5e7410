// Stand-in for Qiniu happy-dns' DnsManager: asks its resolvers in turn, the first answer wins.
package com.qiniu.android.dns;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsManager {
    private final IResolver[] resolvers;

    /**
     * Network info is ignored and nothing is cached, unlike happy-dns, which caches answers per
     * network.
     */
    public DnsManager(NetworkInfo info, IResolver[] resolvers) {
        this.resolvers = resolvers;
    }

    public String[] query(String domain) throws IOException {
        for (IResolver resolver : resolvers) {
            if (resolver == null) {
                continue;
            }
            try {
                InetAddress[] addresses = resolver.resolve(domain);
                String[] ips = new String[addresses.length];
                for (int i = 0; i < ips.length; i++) {
                    ips[i] = addresses[i].getHostAddress();
                }
                return ips;
            } catch (IOException e) {
                // the next resolver is tried
            }
        }
        throw new UnknownHostException(domain);
    }
}
