/*
 * Hosts the game in a WebView and bridges it to the ad SDK. shouldInterceptRequest maps every
 * request under GameURL to an APK asset, so the page and its files come from the game_export
 * assets. The page calls native code by navigating to ad:, iap: and tip: URLs, which
 * shouldOverrideUrlLoading parses and dispatches to the banner, reward, interstitial, language,
 * toast and alert handlers. Results return through callC2Func, which builds a call to the
 * JavaScript function named by Config.gameCallback, passing a callback id and an argument array,
 * and runs it with evaluateJavascript. Resume, pause and activity results are forwarded to MixSDK
 * and SdkEntry.
 */
package com.zenmedor.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zenmedor.common.enums.DefaultSence;
import com.zenmedor.iaasdk.SdkEntry;
import com.zenmedor.iaasdk.callback.AdShowCallback;
import com.zenmedor.mix.MixSDK;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {

    private static final String TAG = "bth_main";
    /**
     * Asset folder that holds index.html and the game files.
     */
    private static final String ASSETS_DIR = "game_export";
    private WebView webView = null;
    /**
     * This prefix marks a request as a local asset; the rest of the URL after it is the asset
     * path. For example, prefix plus game_export/index.html opens the asset
     * game_export/index.html.
     */
    private String GameURL = "http://127.0.0.1/";
    LanKey lanKey = LanKey.getInstance();
    /**
     * Callback id of the rewarded video in progress. showAd sets it and postAdReward reads it, so
     * a second request made before the first reports replaces it.
     */
    private String currentCallback = "";

    boolean isShowReward = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView);
        initWebView(webView);
        // Loaded only after initWebView, so the intercepting client is already installed for this
        // first request.
        webView.loadUrl(GameURL + ASSETS_DIR + "/index.html");

        //获取语言
        String language = this.getResources().getConfiguration().locale.getLanguage();
        // Fills the texts that the back-key dialog reads.
        lanKey.chooseLanguage(language);
        // MixSDK.init receives this activity; MyApplication has already called MixSDK.sdkInit.
        MixSDK.init(this,false);
    }

    /**
     * Passes the page's pos value as the ad id to SdkEntry.showAdById, tagged with the
     * BANNER_POINT scene.
     */
    private void ShowBanner(int position) {
        Log.i(TAG, "MaxBanner:" + position);
        SdkEntry.showAdById(position, DefaultSence.BANNER_POINT);
    }

    /**
     * Splits a query such as pos=2&callback=a%7Cb into pos mapped to 2 and callback mapped to a|b.
     * Pairs that do not split into exactly a key and a non-empty value, such as x= or a=b=c, are
     * dropped. A null str throws a NullPointerException, which shouldOverrideUrlLoading catches.
     */
    Map<String, String> parseParams(String str) {
        String[] items = str.split("&");
        Map<String, String> params = new HashMap<>();
        for (int ii = 0; ii < items.length; ii++) {
            String[] item = items[ii].split("=");
            if (item.length == 2) {
                try {
                    // URLDecoder also turns + into a space. A malformed % escape throws, and only
                    // this pair is skipped.
                    params.put(item[0], java.net.URLDecoder.decode(item[1], "UTF-8"));
                } catch (Exception e) {
                    Log.i(TAG, "", e);
                }
            }
        }

        return params;
    }

    private void initWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);

        // Pages loaded from file URLs get no access to other origins or files; the game is loaded
        // from the GameURL prefix instead of a file URL.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
                // A raw | is illegal in java.net.URI, so it is escaped before URI.create. Ids such
                // as ok|fail then parse, and getQuery decodes the escape back to |.
                String url = webUrl.replace("|", "%7C");
                Log.e(TAG, "url=" + url);

                try {
                    URI uri = URI.create(url);
                    // Every ad: URL is consumed by returning true, even when its host or path
                    // matches no branch, so the WebView never tries to load it.
                    if ("ad".equals(uri.getScheme())) {
                        final String callback;
                        // A URL with no host makes getHost() return null. The resulting
                        // NullPointerException is caught below, and the method returns false.
                        if (uri.getHost().equals("Banner")) {
                            if ("/show".equals(uri.getPath())) {
                                String query = uri.getQuery();
                                Map<String, String> params = parseParams(query);
                                // Defaults to 1 when pos is missing or not an integer; for
                                // example, pos=abc logs the parse error and the banner still shows
                                // with 1.
                                int position = 1;
                                String sPos = params.get("pos");
                                if (sPos != null) {
                                    try {
                                        position = Integer.parseInt(sPos);
                                    } catch (Exception e) {
                                        Log.e(TAG, "", e);
                                    }
                                }
                                ShowBanner(position);
                            } else if ("/hidden".equals(uri.getPath())) {
                                MixSDK.getInstance().closeBannerAd();
                            }
                        } else if (uri.getHost().equals("RewardedVideo")) {
                            if ("/show".equals(uri.getPath())) {
                                String query = uri.getQuery();
                                Map<String, String> params = parseParams(query);
                                //获取参数callback
                                callback = params.get("callback");
                                showAd(callback);
                            }
                        } else if (uri.getHost().equals("Interstitial")) {
                            if ("/show".equals(uri.getPath())) {
                                showInterstitialAd(false);
                            }
                        } else if (uri.getHost().equals("Native")) {
                            if ("/show".equals(uri.getPath())) {
                                String query = uri.getQuery();
                                Map<String, String> params = parseParams(query);
                                final String callback1 = params.get("callback");
                                String id = params.get("id");
                                String type = params.get("type");
                                String pos = params.get("pos");

                                // showInterstitialAd returns true as soon as the ad is requested,
                                // so callback1 gets 1 immediately rather than when the ad
                                // finishes.
                                if (showInterstitialAd(true)) {
                                    callC2Func(callback1, new Object[]{1});
                                }

                            } else if ("/Interstitial".equals(uri.getPath())) {
                                showInterstitialAd(false);
                            }
                        } else if (uri.getHost().equals("chooseLanguage")) {
                            String query = uri.getQuery();
                            Map<String, String> params = parseParams(query);
                            //获取参数callback
                            callback = params.get("callback");
                            // Answers with the device locale's language code, such as zh or en, as
                            // a single string argument.
                            String lang = getResources().getConfiguration().locale.getLanguage();
                            Log.i(TAG, "系统语言：" + lang);
                            callC2Func(callback, new Object[]{lang});
                        }

                        return true;
                    }

                    // iap: URLs are swallowed with no action, so the WebView does not navigate.
                    if ("iap".equals(uri.getScheme())) {
                        return true;
                    }

                    if ("tip".equals(uri.getScheme())) {
                        if (uri.getHost().equals("toast")) {
                            String query = uri.getQuery();
                            Map<String, String> params = parseParams(query);
                            // duration=1 selects LENGTH_LONG. Any other value, or none (which
                            // becomes "null" after the concatenation), selects LENGTH_SHORT.
                            int duration = "1".equals("" + params.get("duration")) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                            Toast.makeText(MainActivity.this, params.get("msg"), duration).show();
                        } else if (uri.getHost().equals("alert")) {
                            String query = uri.getQuery();
                            Map<String, String> params = parseParams(query);
                            final String callback;
                            AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
                            dialog.setTitle(params.get("title"));
                            // Keys are case-sensitive: the page must send Message with a capital
                            // M, while title is lowercase.
                            dialog.setMessage(params.get("Message"));
                            callback = params.get("callback");
                            String str = params.get("button_ok");
                            // A button is added only when its str is non-blank; all buttons
                            // report to the same callback with "ok", "cancel" or "other".
                            if (str != null && str.trim().length() > 0) {
                                dialog.setPositiveButton(str.trim(), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        callC2Func(callback, new Object[]{"ok"});
                                    }
                                });
                            }
                            str = params.get("button_cancel");
                            if (str != null && str.trim().length() > 0) {
                                dialog.setNegativeButton(str, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        callC2Func(callback, new Object[]{"cancel"});
                                    }
                                });
                            }
                            str = params.get("button_other");
                            if (str != null && str.trim().length() > 0) {
                                dialog.setNeutralButton(str, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        callC2Func(callback, new Object[]{"other"});
                                    }
                                });
                            }
                            // With no button supplied, the dialog can only be dismissed, and the
                            // callback is never called.
                            dialog.show();
                        }
                        return true;
                    }

                    // Other schemes, such as the game's own pages, load normally.
                    return false;
                } catch (Throwable e) {
                    Log.e(TAG, "", e);
                }

                // Reached only after an exception, in which case the WebView loads the URL itself.
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String webUrl) {
                if (webUrl.startsWith(GameURL)) {
                    Log.i(TAG, "request:" + webUrl);
                    // The asset path is everything after the prefix, including any query string,
                    // so the request must name the asset file exactly.
                    String path = webUrl.substring(GameURL.length());
                    try {
                        // The open stream is handed to the WebView, which reads it. Any open
                        // failure falls through to the default handling below.
                        InputStream inputStream = getResources().getAssets().open(path);
                        return new WebResourceResponse(contentType(path), "utf-8", inputStream);
                    } catch (FileNotFoundException e) {
                        Log.e(TAG, "", e);
                    } catch (Throwable err) {
                        Log.e(TAG, "", err);
                    }
                }

                // A null result from the default implementation means the WebView fetches the URL
                // itself.
                return super.shouldInterceptRequest(view, webUrl);
            }
        });

    }

    /**
     * Maps the file extension to a MIME type; for example, game_export/main.js gives
     * application/javascript. Unlisted extensions, including .html, log the path and fall back to
     * text/html.
     */
    private static String contentType(String path) {
        if (path.endsWith(".css")) {
            return "text/css";
        } else if (path.endsWith(".png") || path.endsWith(".ico")) {
            return "image/png";
        } else if (path.endsWith(".js")) {
            return "application/javascript";
        } else if (path.endsWith(".ogg")) {
            return "audio/ogg";
        } else if (path.endsWith(".txt")) {
            return "text/plain";
        } else if (path.endsWith(".json")) {
            return "application/json";
        } else if (path.startsWith("data:image/jpeg;")) {
            return "image/jpeg";
        }

        Log.i(TAG, "path:" + path);

        return "text/html";
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            // The dialog replaces the default back handling; the page is left only through the OK
            // button.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(lanKey.localeLan("title"));
            dialog.setMessage(lanKey.localeLan("message"));
            dialog.setPositiveButton(lanKey.localeLan("OK"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // finish() followed by System.exit(0) ends the whole process, not just this
                    // activity, so the SDK and the WebView stop as well.
                    finish();
                    System.exit(0);
                }
            });
            dialog.setNegativeButton(lanKey.localeLan("Cancel"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.show();
            return false;

        } else {
            return super.onKeyDown(keyCode, event);
        }

    }



    /**
     * Reports the reward result to the callback id saved by showAd: 1 when rewarded, 0 otherwise.
     * bFlag also chooses which half of a split id is called.
     */
    private void postAdReward(boolean bFlag) {
        callC2Func(currentCallback, new Object[]{bFlag ? 1 : 0}, bFlag);
    }

    /**
     * Callback ids may be split as success|failure. With two parts, bFlag picks the first part
     * when true and the second when false. With one part, only a true result is sent, and with
     * more parts nothing is sent. For example, win|lose with bFlag false and params {0} runs
     * Callback('lose',[0]); where Callback is Config.gameCallback.
     */
    private void callC2Func(String callback, Object[] params, boolean bFlag) {
        if (callback == null || callback.length() == 0) {
            return;
        }

        String[] items = callback.split("\\|");
        try {
            String p = "";
            if (params != null && params.length > 0) {
                for (int ii = 0; ii < params.length; ii++) {
                    if (ii != 0) {
                        p += ",";
                    }
                    // Strings are quoted and escaped; other values use their toString form, so {1,
                    // "ok"} becomes 1,'ok'.
                    if (params[ii] instanceof String) {
                        p += "'" + escapeJsString((String) params[ii]) + "'";
                    } else {
                        p += params[ii];
                    }
                }
            }
            String js;
            if (items.length == 2) {
                if (bFlag) {
                    js = String.format("%s('%s',[%s]);", Config.gameCallback, escapeJsString(items[0]), p);
                } else {
                    js = String.format("%s('%s',[%s]);", Config.gameCallback, escapeJsString(items[1]), p);
                }
            } else if (items.length == 1) {
                if (!bFlag) {
                    return;
                }
                js = String.format("%s('%s',[%s]);", Config.gameCallback, escapeJsString(items[0]), p);
            } else {
                return;
            }
            callJS(js);
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * Unsplit variant: the whole callback id is escaped and used as is, so cb with {"zh"} runs
     * Callback('cb',['zh']);.
     */
    private void callC2Func(String callback, Object[] params) {
        if (callback == null || callback.length() == 0) {
            return;
        }

        try {
            String p = "";
            if (params != null && params.length > 0) {
                for (int ii = 0; ii < params.length; ii++) {
                    if (ii != 0) {
                        p += ",";
                    }
                    if (params[ii] instanceof String) {
                        p += "'" + escapeJsString((String) params[ii]) + "'";
                    } else {
                        p += params[ii];
                    }
                }
            }
            String js = String.format("%s('%s',[%s]);", Config.gameCallback, escapeJsString(callback), p);
            callJS(js);
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029' || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * evaluateJavascript must be called on the main thread; its result is only logged.
     */
    private void callJS(String js) {
        try {
            Log.i(TAG, js);
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Log.i(TAG, "js result:" + s);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * 展示激励视频
     */
    private void showAd(String callback) {

            // Saved before showReward so that onReward or onError can answer this request through
            // postAdReward.
            this.currentCallback = callback;
            MixSDK.getInstance().showReward(new AdShowCallback() {

                @Override
                public void onShow() {


                }

                @Override
                public void onReward(boolean bFlag) {
                    postAdReward(bFlag);
                }

                @Override
                public void onError(String error) {

                    // An error is reported like a refused reward: 0 goes to the second part of a
                    // split id, and nothing is sent for a single-part id.
                    postAdReward(false);
                }
            });

    }

    /**
     * Requests a custom ad from MixSDK with empty callbacks and returns true as soon as the
     * request is made.
     */
    private boolean showInterstitialAd(boolean bNative) {
        Log.i(TAG, "showInterstitialAd");
        MixSDK.getInstance().showCustom(new AdShowCallback() {

            @Override
            public void onShow() {
            }

            @Override
            public void onReward(boolean bFlag) {

            }

            @Override
            public void onError(String error) {

            }
        });
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MixSDK receives this activity on resume and a bare notice on pause.
        MixSDK.getInstance().onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to SdkEntry after the framework's own handling.
        SdkEntry.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MixSDK.getInstance().onPause();
    }

}
