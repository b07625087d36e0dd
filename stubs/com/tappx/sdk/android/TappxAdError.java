// Stand-in for the Tappx SDK: why a load failed.
package com.tappx.sdk.android;

public enum TappxAdError { DEVELOPER_ERROR, NETWORK_ERROR, NO_FILL, SERVER_ERROR, INTERNAL_ERROR }
