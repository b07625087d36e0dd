// Stand-in for the Tapjoy SDK: a request's error.
package com.tapjoy;

public class TJError {
    public final int code;

    public TJError(int code) {
        this.code = code;
    }
}
