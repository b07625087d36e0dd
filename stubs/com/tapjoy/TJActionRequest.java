// Stand-in for the Tapjoy SDK: a purchase or reward request made by content.
package com.tapjoy;

public interface TJActionRequest {
}
