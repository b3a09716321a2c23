/*
 * Serializable holder of per-request values; the fields carry no logic and are read and written
 * directly.
 */
package com.efs.sdk.net.a;

import java.io.Serializable;

public final class b implements Serializable {
    String a;
    public String d;
    public String e;
    public int g;
    public long f;
    public String h;
    public long i;
    public String c_3;
    long b;

    /**
     * Prints a, d, e, g, h, b and c_3 under labelled keys; f and i are left out.
     */
    public final String toString() {
        return "OkHttpInterceptorModle{mRequestId='" + a + "', mUrl='" + d + "', mMethod='" + e + "', mStatus=" + g + ", mContentType='" + h + "', mCreateTime=" + b + ", mCURL='" + c_3 + "'}";
    }
}
