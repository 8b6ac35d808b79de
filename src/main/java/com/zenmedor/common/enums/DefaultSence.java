/*
 * Scene names passed along with ad requests to label the placement or trigger: splash,
 * point-triggered or timer-triggered interstitial, banner, native and custom ads, and the native
 * banner and transparent variants. MainActivity passes BANNER_POINT when it shows a banner.
 */
package com.zenmedor.common.enums;

public interface DefaultSence {
    String ZENMEDOR = "zenmedor";

    String SPLASH = "splash";

    String INTERSTITIAL_POINT = "interstitial_point";

    String INTERSTITIAL_TIMER = "interstitial_timer";

    String INTERSTITIAL_REWARD = "interstitial_reward_point";

    String BANNER_POINT = "banner_point";

    String BANNER_TIMER = "banner_timer";

    String REWARD = "reward";

    String NATIVE_SPLASH = "native_splash";

    String NATIVE_POINT = "native_point";

    String NATIVE_TIMER = "native_timer";

    String CUSTOM_POINT = "custom_point";

    String CUSTOM_TIMER = "custom_timer";


    String NATIVE_BANNER_POINT = "native_banner_point";

    String NATIVE_BANNER_TIMER = "native_banner_timer";

    String NATIVE_TRANSPARENT ="native_transparent";

}
