/*
 * A title-less loading dialog on a transparent window showing message when set, otherwise a
 * default string. The text is read in onCreate, which runs once when the dialog is first created,
 * so message must be set before the first show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmedor.iaasdk.R;

public class LoadingDialog extends Dialog {
    public String message = null;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.sdk_login_load);
        TextView tv = findViewById(R.id.tv);
        if (!TextUtils.isEmpty(message)) {
            tv.setText(message);
        } else {
            tv.setText(R.string.dialog_loading);
        }
        LinearLayout loadingLayout = findViewById(R.id.LinearLayout);
        // 210 of 255 leaves the panel background about 82% opaque.
        loadingLayout.getBackground().setAlpha(210);
    }

}
