/*
 * Kinds of ad: interstitial, banner, reward, splash, native and custom variants.
 */
package com.zenmedor.common.enums;

public enum AdType {
    INTER,
    BANNER,
    REWARD, NATIVE, SPLASH, NATIVE_SPLASH, NATIVE_BANNER,NATIVE_TRANSPARENT,
    CustomInter,CustomNative
}
