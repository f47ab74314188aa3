package com.cysalix.mixc;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Every handler has an empty body, so calling one has no effect for any observer, including when the
 * owner is null.
 */
public final class LifecycleEventHandlers {
    public static void onCreateEvent(LifecycleObserver observer, @NonNull LifecycleOwner owner) {
    }

    public static void onStartEvent(LifecycleObserver observer, @NonNull LifecycleOwner owner) {
    }

    public static void onResumeEvent(LifecycleObserver observer, @NonNull LifecycleOwner owner) {
    }

    public static void onPauseEvent(LifecycleObserver observer, @NonNull LifecycleOwner owner) {
    }

    public static void onStopEvent(LifecycleObserver observer, @NonNull LifecycleOwner owner) {
    }

    public static void onDestroyEvent(LifecycleObserver observer, @NonNull LifecycleOwner owner) {
    }
}
