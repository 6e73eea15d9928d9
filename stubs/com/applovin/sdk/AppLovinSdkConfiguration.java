// Stand-in for the AppLovin SDK: ad services are not rebuilt.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
