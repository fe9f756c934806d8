/*
 * Tests for the HTTP/2 Settings map (set, merge, defaults, size and dropping of out-of-range ids)
 * and for the no-op StreamObserver.
 */
package http2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import okhttp3.internal.http2.ErrorCode;
import okio.Buffer;

import org.junit.Test;

public class Http2Test {

    @Test
    public void settingsSetGetMergeAndSize() {
        // Ids 4, 7, 5 and 1 are read back as max concurrent streams, initial window size, max
        // frame size and header table size.
        Settings ours = new Settings().set(4, 100).set(7, 1000);
        Settings theirs = new Settings().set(7, 2000).set(5, 16384);
        // Merge overwrites id 7 with the peer's 2000 and adds id 5, leaving three ids set.
        ours.merge(theirs);
        assertEquals(100, ours.getMaxConcurrentStreams());
        assertEquals(2000, ours.getInitialWindowSize());
        assertEquals(16384, ours.getMaxFrameSize(1));
        assertEquals(3, ours.size());
    }

    @Test
    public void settingsDefaultsWhenAbsent() {
        Settings settings = new Settings();
        // Absent values fall back to -1, 65535 and Integer.MAX_VALUE; getMaxFrameSize returns the
        // default it is given.
        assertEquals(-1, settings.getHeaderTableSize());
        assertEquals(65535, settings.getInitialWindowSize());
        assertEquals(Integer.MAX_VALUE, settings.getMaxConcurrentStreams());
        assertEquals(42, settings.getMaxFrameSize(42));
        assertEquals(0, settings.size());
    }

    @Test
    public void mergeCopiesOnlyPresentSettingsAndOutOfRangeIdsAreDropped() {
        Settings ours = new Settings().set(1, 4096);
        // Ids -1 and 10 are out of range and are ignored, so nothing is set.
        Settings theirs = new Settings().set(-1, 5).set(10, 5);
        assertEquals(0, theirs.size());
        ours.merge(theirs);
        assertEquals(4096, ours.getHeaderTableSize());
        assertFalse(ours.isSet(7));
        assertEquals(1, ours.size());
    }

    @Test
    public void noOpObserverSkipsTheDataAndAcceptsEveryEvent() throws Exception {
        Buffer source = new Buffer().writeUtf8("hello world");
        // onData skips the five bytes "hello" and returns true, leaving " world" to read.
        assertTrue(StreamObserver.NO_OP.onData(3, source, 5, false));
        assertEquals(" world", source.readUtf8());
        assertTrue(StreamObserver.NO_OP.onRequestHeaders(3, Collections.emptyList()));
        assertTrue(StreamObserver.NO_OP.onResponseHeaders(3, Collections.emptyList(), true));
        StreamObserver.NO_OP.onReset(3, ErrorCode.CANCEL);
    }
}
