/*
 * Declares a chainable sink for primitive values, strings, byte arrays and buffers; each put
 * method returns a DataSink, so writes can be chained in one expression, and the receiving order
 * is whatever order the calls are made in.
 */
package com.cysalix.mixc;

import com.google.common.annotations.Beta;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

@ApiMarker
@Beta
public interface DataSink {
    DataSink putBytes(byte[] bytes);

    DataSink putByte(byte b);

    DataSink putString(CharSequence charSequence);

    DataSink putBytesRange(byte[] bytes, int off, int len);

    DataSink putDouble(double d);

    DataSink putShort(short s);

    DataSink putChar(char c);

    DataSink putBoolean(boolean value);

    DataSink putByteBuffer(ByteBuffer byteBuffer);

    DataSink putFloat(float f);

    DataSink putInt(int i);

    DataSink putStringWithCharset(CharSequence charSequence, Charset charset);

    DataSink putLong(long value);
}
