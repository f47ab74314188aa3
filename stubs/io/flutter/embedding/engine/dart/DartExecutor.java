package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Stand-in for the engine's DartExecutor, the BinaryMessenger between native code and Dart. No Dart runs here: the
 * host side plays Dart with {@link #sendFromDart} and reads what native code sent to Dart with {@link #takeMessagesToDart}.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final List<Message> toDart = new ArrayList<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        // The callback is ignored and never called, where Dart's reply would reach it in Flutter;
        // the bytes are kept decoded with StandardMessageCodec, so a message in another encoding
        // may fail to decode.
        toDart.add(new Message(channel, message == null ? null : StandardMessageCodec.INSTANCE.decodeMessage(message)));
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Host side: delivers a message as Dart would send it; false when nothing handles the channel. */
    public boolean sendFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMessage(message, reply);
        return true;
    }

    /** Host side: the messages sent to Dart since the last call, decoded, oldest first. */
    public List<Message> takeMessagesToDart() {
        List<Message> messages = new ArrayList<>(toDart);
        toDart.clear();
        return messages;
    }

    public static class Message {
        public final String channel;
        public final Object value;

        Message(String channel, Object value) {
            this.channel = channel;
            this.value = value;
        }

        @Override
        public String toString() {
            return channel + " " + value;
        }
    }
}
