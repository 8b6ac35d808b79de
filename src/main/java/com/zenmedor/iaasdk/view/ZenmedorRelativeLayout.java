package com.zenmedor.iaasdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The time dialog's full-screen container: it takes every touch that its children leave, so
 * none reaches the game behind it.
 */
public class ZenmedorRelativeLayout extends RelativeLayout {
    /**
     * This is the only constructor, so the layout is made by inflation with attributes.
     */
    public ZenmedorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
