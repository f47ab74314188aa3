/*
 * Gives the engine an entry point that leaves the engine's plugin set unchanged.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the class the Flutter tool generates from the Dart side's plugins. No Dart plugins are here, so none
 * is registered.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
