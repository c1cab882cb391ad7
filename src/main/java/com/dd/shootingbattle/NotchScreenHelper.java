/*
 * Controls whether the activity's window draws into the display cutout and measures the top safe
 * inset and the full screen size into public fields. init runs both measurements. The screen size
 * is set before init returns, but topSafeHeight is reset to 0 and only filled in later by a posted
 * Runnable, so a read right after init sees 0. The cutout calls do nothing below API 28.
 */
package com.dd.shootingbattle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

public class NotchScreenHelper {

    String TAG = "NotchScreenHelper";

    Activity activity;
    /**
     * Pixels; it stays 0 below API 28, when there is no cutout or insets, and until the posted
     * Runnable has run.
     */
    public int topSafeHeight = 0;
    /**
     * Full display size in pixels when getRealSize succeeds, otherwise the getMetrics size.
     */
    public int screenWidth;
    public int screenHeight;

    public NotchScreenHelper(Activity activity) {
        this.activity = activity;
    }

    public void enableNotch() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // SHORT_EDGES lets the window extend into a cutout on the short edges of the screen.
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // OR-ing keeps the existing flags and adds layout under the status bar with stable insets.
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(systemUiVisibility);

    }

    public void disableNotch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // NEVER keeps the window out of the cutout area; the same layout flags as enableNotch
            // are still added.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            window.setAttributes(attributes);

            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(systemUiVisibility);

        }
    }

    public void init() {
        initTopSafeHeight();
        initScreenSize();
    }

    public void initTopSafeHeight() {
        Log.i(TAG, "initTopSafeHeight:");
        // Clearing first means a device without a cutout ends with 0, not a value from an earlier
        // call.
        topSafeHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = activity.getWindow().getDecorView();
            // Root window insets are only available once the view is attached
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    // Root insets are null until the view is attached, in which case topSafeHeight
                    // stays 0.
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    Log.i(TAG, "1 windowInsets: isnull " + (windowInsets == null));
                    if (null != windowInsets) {
                        DisplayCutout cutout = windowInsets.getDisplayCutout();
                        Log.i(TAG, "1 cutout: isnull " + (cutout == null));

                        if (null != cutout) {
                            // The bounding rects are only used for the count in the log.
                            List<Rect> rects = cutout.getBoundingRects();
                            topSafeHeight = cutout.getSafeInsetTop();

                            Log.i(TAG, "1 " + "topSafeHeight :" + topSafeHeight + " size= " + rects.size());
                        }
                    }
                }
            });
        }
    }

    public void initScreenSize() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics may leave out areas such as the navigation bar, so it serves only as the
        // fallback.
        display.getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        try {
            // 使用反射调用 getRealSize() 获取真实屏幕尺寸
            Point pt = new Point();
            // Any Throwable from the lookup or the call keeps the getMetrics width and height.
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealSize", Point.class);
            method.invoke(display, pt);
            width = pt.x;
            height = pt.y;
        } catch (Throwable ignored) {
        }

        screenWidth = width;
        screenHeight = height;
    }
}
