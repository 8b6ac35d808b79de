package com.zenmedor.iaasdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A legal page (privacy policy or user agreement) in a WebView, with one button under it.
 */
public class LegalDialog extends Dialog {
    public final LinearLayout layout;
    public final WebView webView;
    public final Button button;

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    /**
     * The views are built here, so loadUrl and setButton work before the dialog is shown.
     */
    public LegalDialog(Context context) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        webView = new WebView(context);
        // A height of 0 with weight 1 lets the page take all the room that the button leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        button = new Button(context);
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The content is set when the dialog is first shown, so callers may still request window
     * features after constructing it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
    }

    /**
     * The listener must not be null and is called on every click. Closing the dialog is up to the
     * listener.
     */
    public void setButton(String text, final OnButtonClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick();
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
