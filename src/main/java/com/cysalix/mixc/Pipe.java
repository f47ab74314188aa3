/*
 * A bounded in-memory byte channel between one writing thread and one reading thread, built on an
 * okio Buffer that holds the bytes and also serves as the lock. Every read, write, flush and close
 * runs inside synchronized(buffer). A writer waits on that monitor while the buffer is full, and a
 * reader waits while it is empty. Each change of state calls notifyAll so the other side
 * re-checks. Closing the sink lets the reader drain what is left and then get -1. Closing the
 * source makes pending and later writes fail with IOException.
 */
package com.cysalix.mixc;

import java.io.IOException;

/**
 * A sink and a source joined by a bounded buffer. Writes wait while the
 * buffer is full and reads wait while it is empty.
 */
public final class Pipe {
    /**
     * Shared by both inner classes and used as their monitor, so buffer, sinkClosed and
     * sourceClosed are only read or changed while holding it.
     */
    final okio.Buffer buffer = new okio.Buffer();
    final long maxBufferSize;
    /**
     * Set only by the sink's close. Once true, reads hand out the remaining bytes and then return
     * -1.
     */
    boolean sinkClosed;
    /**
     * Set by the source's close. Once true, a write in progress or a later write throws, and a
     * flush or close with unread bytes throws.
     */
    boolean sourceClosed;

    /**
     * Created once per pipe, so getSink and getSource return the same instances on every call.
     */
    private final okio.Sink sink = new PipeSink();
    private final okio.Source source = new PipeSource();

    public Pipe(long maxBufferSize) {
        // A limit of 0 would leave no free space even in an empty buffer (0 - 0 = 0), so every
        // write would wait forever.
        if (maxBufferSize < 1L) {
            throw new IllegalArgumentException("maxBufferSize < 1: " + maxBufferSize);
        }
        this.maxBufferSize = maxBufferSize;
    }

    public okio.Sink getSink() {
        return sink;
    }

    public okio.Source getSource() {
        return source;
    }


    final class PipeSink implements okio.Sink {
        /**
         * Each side has its own Timeout, which bounds its waits in waitUntilNotified; an expired
         * deadline or an interrupt surfaces there as an InterruptedIOException.
         */
        final okio.Timeout timeout = new okio.Timeout();

        @Override
        public void write(okio.Buffer source, long byteCount) throws IOException {
            synchronized (buffer) {
                if (sinkClosed) {
                    throw new IllegalStateException("closed");
                }

                // Large writes are split: with a limit of 8 and buffer.size() at 5, 3 bytes go this pass
                // and the rest wait.
                while (byteCount > 0L) {
                    // Checked on every pass, so a writer woken by the source's close fails instead
                    // of waiting again.
                    if (sourceClosed) {
                        throw new IOException("source is closed");
                    }

                    long bufferSpaceAvailable = maxBufferSize - buffer.size();
                    if (bufferSpaceAvailable == 0L) {
                        // wait until the source drains the buffer
                        timeout.waitUntilNotified(buffer);
                        // Going back to the loop top re-checks both sourceClosed and the free
                        // space, because a wake-up does not guarantee room.
                        continue;
                    }

                    long bytesToWrite = Math.min(bufferSpaceAvailable, byteCount);
                    buffer.write(source, bytesToWrite);
                    byteCount -= bytesToWrite;
                    // Wakes a reader blocked on an empty buffer after each chunk, not just at the
                    // end of the whole write.
                    buffer.notifyAll();
                }
            }
        }

        @Override
        public void flush() throws IOException {
            synchronized (buffer) {
                if (sinkClosed) {
                    throw new IllegalStateException("closed");
                }
                // Flush does not wait for the reader to drain anything. It only fails when unread
                // bytes are left and no reader remains to take them.
                if (sourceClosed && buffer.size() > 0) {
                    throw new IOException("source is closed");
                }
            }
        }

        @Override
        public void close() throws IOException {
            synchronized (buffer) {
                // A second close is a no-op.
                if (sinkClosed) return;
                // Throwing here leaves sinkClosed false, so a closed reader with unread bytes
                // makes the sink's close fail.
                if (sourceClosed && buffer.size() > 0) {
                    throw new IOException("source is closed");
                }
                sinkClosed = true;
                // Wakes a blocked reader so it sees sinkClosed and returns -1 once the buffer is
                // empty.
                buffer.notifyAll();
            }
        }

        @Override
        public okio.Timeout timeout() {
            return timeout;
        }
    }


    final class PipeSource implements okio.Source {
        final okio.Timeout timeout = new okio.Timeout();

        @Override
        public long read(okio.Buffer sink, long byteCount) throws IOException {
            synchronized (buffer) {
                if (sourceClosed) {
                    throw new IllegalStateException("closed");
                }

                // A loop rather than a single check, because notifyAll also fires for events that
                // add no data.
                while (buffer.size() == 0) {
                    // End of stream is reported only when the buffer is empty, so bytes written
                    // before the sink closed are still delivered.
                    if (sinkClosed) return -1L;
                    // wait until the sink writes more data
                    timeout.waitUntilNotified(buffer);
                }

                // Returns at most byteCount and fewer if fewer are buffered. With 3 bytes buffered
                // and byteCount 8, it returns 3 at once rather than waiting for more.
                long result = buffer.read(sink, byteCount);
                // Frees space, so writers blocked on a full buffer are woken.
                buffer.notifyAll();
                return result;
            }
        }

        @Override
        public void close() throws IOException {
            synchronized (buffer) {
                // Unread bytes are left in the buffer, and the notifyAll makes a waiting writer
                // re-check and throw.
                sourceClosed = true;
                buffer.notifyAll();
            }
        }

        @Override
        public okio.Timeout timeout() {
            return timeout;
        }
    }
}
