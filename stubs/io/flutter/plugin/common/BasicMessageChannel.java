package io.flutter.plugin.common;

/** Stand-in for the Flutter embedding's BasicMessageChannel: native code sends messages to Dart through its codec. */
public class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message) {
        messenger.send(name, codec.encodeMessage(message));
    }
}
