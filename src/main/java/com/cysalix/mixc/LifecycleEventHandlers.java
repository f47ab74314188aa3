package com.cysalix.mixc;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Every handler has an empty body, so calling one has no effect for any owner, including when the
 * listener is null.
 */
public final class LifecycleEventHandlers {
    public static void onCreateEvent(LifecycleObserver lifecycleOwner, @NonNull LifecycleOwner lifecycleListener) {
    }

    public static void onStartEvent(LifecycleObserver lifecycleOwner, @NonNull LifecycleOwner lifecycleListener) {
    }

    public static void onResumeEvent(LifecycleObserver lifecycleOwner, @NonNull LifecycleOwner lifecycleListener) {
    }

    public static void onPauseEvent(LifecycleObserver lifecycleOwner, @NonNull LifecycleOwner lifecycleListener) {
    }

    public static void onStopEvent(LifecycleObserver lifecycleOwner, @NonNull LifecycleOwner lifecycleListener) {
    }

    public static void onDestroyEvent(LifecycleObserver lifecycleOwner, @NonNull LifecycleOwner lifecycleListener) {
    }
}
