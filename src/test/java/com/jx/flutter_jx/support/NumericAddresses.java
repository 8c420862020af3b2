package com.jx.flutter_jx.support;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric answers android.net.InetAddresses.isNumericAddress by resolving the name on the JVM, so a host of
 * stubs/hosts (e.g. the OSS stand-in oss.stub.example) counts as an IP address and the OSS SDK rejects it; this
 * shadow answers as Android does: only IPv4 and IPv6 literals are numeric.
 */
@Implements(InetAddresses.class)
public class NumericAddresses {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        // Any dotted quad of 1-3 digit parts counts as IPv4, without a 0-255 check. Any
        // hex/colon/dot text with at least one colon counts as IPv6.
        return address.matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}") || address.matches("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*");
    }
}
