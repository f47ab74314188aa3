package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Stand-in for the Flutter embedding's MethodChannel. A call from Dart arrives as the encoded list [method, arguments];
 * the handler's answer goes back as [0, result] (success) or [1, code, message, details] (error), and no reply bytes
 * mean notImplemented. {@link #invokeFromDart} is the host side's Dart caller.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
                // Flutter's StandardMethodCodec writes method and arguments as two values in a
                // row, and an answer as a status byte followed by its fields, not as lists, so
                // these bytes differ from the real ones.
                List<?> call = (List<?>) StandardMessageCodec.INSTANCE.decodeMessage(message);
                Result result = new Result() {
                    @Override
                    public void success(Object value) {
                        reply.reply(StandardMessageCodec.INSTANCE.encodeMessage(Arrays.asList(0, value)));
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        reply.reply(StandardMessageCodec.INSTANCE.encodeMessage(Arrays.asList(1, code, message, details)));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                };
                try {
                    handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), result);
                } catch (RuntimeException e) {
                    // A thrown RuntimeException becomes an "error" reply with no details;
                    // Flutter's channel also sends the exception's stack trace.
                    result.error("error", e.getMessage(), null);
                }
            }
        });
    }

    /** Host side: calls method on the channel as Dart would; the answer, decoded, reaches result. */
    public static boolean invokeFromDart(DartExecutor dart, String channel, String method, Object arguments,
                                         final Result result) {
        ByteBuffer call = StandardMessageCodec.INSTANCE.encodeMessage(Arrays.asList(method, arguments));
        return dart.sendFromDart(channel, call,
                new BinaryMessenger.BinaryReply() {
                    @Override
                    public void reply(ByteBuffer reply) {
                        List<?> envelope = (List<?>) StandardMessageCodec.INSTANCE.decodeMessage(reply);
                        if (envelope == null) {
                            result.notImplemented();
                        } else if (Integer.valueOf(0).equals(envelope.get(0))) {
                            result.success(envelope.get(1));
                        } else {
                            result.error((String) envelope.get(1), (String) envelope.get(2), envelope.get(3));
                        }
                    }
                });
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
