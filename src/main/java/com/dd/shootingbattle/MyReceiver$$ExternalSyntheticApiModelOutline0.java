package com.dd.shootingbattle;

import android.app.NotificationChannel;
import android.view.WindowManager;

/**
 * Static helpers holding API-level-specific calls.
 */
public final /* synthetic */ class MyReceiver$$ExternalSyntheticApiModelOutline0 {
    /**
     * NotificationChannel needs API 26.
     */
    public static /* synthetic */ NotificationChannel createNotificationChannel(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    /**
     * Does nothing.
     */
    public static /* synthetic */ void prepare() {
    }

    /**
     * Writes the cutout mode field directly. The field exists from API 28.
     */
    public static /* synthetic */ void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }
}
