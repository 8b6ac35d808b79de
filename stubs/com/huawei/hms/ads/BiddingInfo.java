/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads;

public class BiddingInfo {
    private Float price;
    private String cur;
    private String nurl;
    private String lurl;

    public Float getPrice() {
        return price;
    }

    public String getCur() {
        return cur;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }
}
