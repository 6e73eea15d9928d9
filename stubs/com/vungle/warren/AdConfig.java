// Stand-in for the Vungle SDK: ad services are not rebuilt.
package com.vungle.warren;

public class AdConfig {
}
