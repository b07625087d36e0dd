// Stand-in for the Tapjoy SDK: a yes, no or unknown answer.
package com.tapjoy;

public enum TJStatus { TRUE, FALSE, UNKNOWN }
