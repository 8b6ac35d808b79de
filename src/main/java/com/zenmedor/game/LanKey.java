/*
 * Lazily created singleton holding a map from keys to display texts. chooseLanguage fills the map
 * with Chinese texts for the exit prompt and its buttons, an ad-not-ready notice and payment
 * messages. localeLan then looks keys up and returns null for a key that was never stored or when
 * chooseLanguage has not run.
 */
package com.zenmedor.game;

import java.util.HashMap;
import java.util.Map;

public class LanKey {
    static private LanKey lanKeyIntance;

    public static LanKey getInstance() {
        if (lanKeyIntance == null) {
            synchronized (LanKey.class) {
                if (lanKeyIntance == null) {
                    lanKeyIntance = new LanKey();
                }
            }
        }
        return lanKeyIntance;
    }

    public Map<String, String> localeString = new HashMap<String, String>();

    private LanKey() {

    }

    public void chooseLanguage(String language) {
        localeString.put("title", "提示");
        localeString.put("message", "确定要退出游戏吗？");
        localeString.put("OK", "确定");
        localeString.put("Cancel", "取消");
        localeString.put("Ad", "广告还未加载成功，请稍后再试！");
        localeString.put("PayFail", "支付失败!");
        localeString.put("PayFail_region", "当前区域不支持 HUAWEI IAP.");
        localeString.put("PayCancel", "取消支付!");
        localeString.put("ProNotExit", "商品不存在！");
    }


    public String localeLan(String key) {
        return localeString.get(key);
    }
}
