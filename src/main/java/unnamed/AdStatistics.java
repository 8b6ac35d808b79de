/*
 * Counts one ad's load successes and failures, shows, clicks and downloads, stamps the time of
 * each show, and logs all counts with four percentages derived from them: fill rate over all
 * loads, show rate over successful loads, and click and download rates over shows.
 */
package unnamed;

import com.zenmedor.iaasdk.utils.LogUtil;

import java.text.DecimalFormat;

public class AdStatistics {
    public AdData.AdInfo adInfo;
    public String adId;
    public int loadSuccessCount = 0;
    public int loadFailCount = 0;
    public int showCount = 0;
    public int clickCount = 0;
    public int downloadCount = 0;
    public long lastShowTime = 0;

    public long getElapsedTime() {
        // Before any show lastShowTime is 0, so this returns the whole current epoch time in
        // milliseconds.
        return System.currentTimeMillis() - lastShowTime;
    }

    public void recordLoadSuccess() {
        loadSuccessCount++;
    }

    public void recordLoadFail() {
        loadFailCount++;
    }

    public void recordShow() {
        showCount++;
        lastShowTime = System.currentTimeMillis();
    }

    public void recordClick() {
        clickCount++;
    }

    public void recordDownload() {
        downloadCount++;
    }

    public void logStats() {
        LogUtil.AdCountLog("AdInfo", AdTracker.formatAdInfo(adInfo) + ",广告id：" + adId + ",加载成功次数："+ loadSuccessCount + ",加载失败次数：" + loadFailCount + ",展示次数：" + showCount
                + ",点击次数：" +clickCount + ",下载次数：" + downloadCount + ",填充率：" + formatRate(loadSuccessCount, loadSuccessCount + loadFailCount) + ",展示率：" + formatRate(showCount, loadSuccessCount) + ",点击率：" + formatRate(clickCount, showCount) + ",下载率：" + formatRate(downloadCount, showCount));
    }

    public final String formatRate(int count, int total) {
        if (total == 0) return "0%";
        // Example: a count of 1 out of 3 gives 33.333…, which "#.##" formats as "33.33%"; 2 out of
        // 2 gives "100%".
        double rate = (double) count / total * 100;
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(rate) + "%";
    }
}
