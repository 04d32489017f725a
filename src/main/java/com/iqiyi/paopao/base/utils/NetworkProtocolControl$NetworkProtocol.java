/*
 * Declares source-only int constants, 1 for HTTP and 2 for HTTPS.
 */
package com.iqiyi.paopao.base.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NetworkProtocolControl$NetworkProtocol {
    int HTTP = 1;
    int HTTPS = 2;
}
