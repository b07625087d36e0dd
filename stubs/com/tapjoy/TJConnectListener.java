// Stand-in for the Tapjoy SDK: reports how a connect ended.
package com.tapjoy;

public abstract class TJConnectListener {
    public void onConnectSuccess() {}

    public void onConnectFailure(int code, String message) {}
}
