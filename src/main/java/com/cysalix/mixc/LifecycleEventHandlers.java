package com.cysalix.mixc;

import androidx.annotation.NonNull;

/**
 * Every handler has an empty body, so calling one has no effect for any owner, including when the
 * listener is null.
 */
public final class LifecycleEventHandlers {
    public static void onCreateEvent(androidx.lifecycle.d lifecycleOwner, @NonNull LifecycleListener lifecycleListener) {
    }

    public static void onStartEvent(androidx.lifecycle.d lifecycleOwner, @NonNull LifecycleListener lifecycleListener) {
    }

    public static void onResumeEvent(androidx.lifecycle.d lifecycleOwner, @NonNull LifecycleListener lifecycleListener) {
    }

    public static void onPauseEvent(androidx.lifecycle.d lifecycleOwner, @NonNull LifecycleListener lifecycleListener) {
    }

    public static void onStopEvent(androidx.lifecycle.d lifecycleOwner, @NonNull LifecycleListener lifecycleListener) {
    }

    public static void onDestroyEvent(androidx.lifecycle.d lifecycleOwner, @NonNull LifecycleListener lifecycleListener) {
    }
}
