/*
 * Tests Pipe, a bounded buffer joining an okio sink to a source. Bytes written to the sink are
 * read back from the source. A write beyond the buffer's capacity waits until the reader drains
 * space, or fails when the sink's timeout ends.
 */
package com.cysalix.mixc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.Okio;

public class PipeTest {

    @Test
    public void bytesWrittenToTheSinkAreReadFromTheSourceThroughASmallBuffer() throws Exception {
        // A capacity of 4 against 10 bytes makes the writer wait for the reader, so the writer
        // runs on its own thread.
        final Pipe pipe = new Pipe(4);
        Thread writer = new Thread(() -> {
            try {
                pipe.getSink().write(new Buffer().writeUtf8("abcdefghij"), 10);
                // Closing the sink ends the stream, which lets readUtf8 return once all 10 bytes
                // are read.
                pipe.getSink().close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        writer.start();
        assertEquals("abcdefghij", Okio.buffer(pipe.getSource()).readUtf8());
        writer.join();
    }

    @Test
    public void aFullPipeMakesTheWriterWait() throws Exception {
        Pipe pipe = new Pipe(3);
        // A 100 ms timeout makes the blocked write fail with InterruptedIOException("timeout")
        // instead of waiting for ever.
        pipe.getSink().timeout().timeout(100, TimeUnit.MILLISECONDS);
        try {
            pipe.getSink().write(new Buffer().writeUtf8("abcd"), 4);
            fail("a write past the limit must wait");
        } catch (InterruptedIOException expected) {
            assertEquals("timeout", expected.getMessage());
        }
        Buffer read = new Buffer();
        // The 3 bytes that fitted before the write blocked are still readable, even though the
        // write failed.
        assertEquals(3, pipe.getSource().read(read, 10));
        assertEquals("abc", read.readUtf8());
    }
}
