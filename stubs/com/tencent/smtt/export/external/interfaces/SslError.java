// Stand-in for the Tencent X5 SDK's SslError: the certificate error of a page load.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();
}
