package com.cysalix.mixc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.Buffer;

/** ItemSnapshot, SourceEvent and ResponseBodyWrapper. */
public class LibraryValuesTest {

    @Test
    public void snapshotsCompareOnItemsAndCompletenessOnly() {
        Item a = new Item();
        Item b = new Item();
        List<Item> items = new ArrayList<>(Arrays.asList(a, b));
        ItemSnapshot snapshot = new ItemSnapshot(items, 1, true);
        items.add(new Item());

        assertTrue(snapshot.matchesItems(Arrays.asList(a, b)));
        assertEquals(snapshot, new ItemSnapshot(Arrays.asList(a, b), 7, true));
        assertEquals(snapshot.hashCode(), new ItemSnapshot(Arrays.asList(a, b), 7, true).hashCode());
        assertFalse(snapshot.equals(new ItemSnapshot(Arrays.asList(a, b), 1, false)));
        assertFalse(snapshot.equals(new ItemSnapshot(Arrays.asList(b, a), 1, true)));
    }

    @Test
    public void theEventKeepsItsSourceAndEventAndRejectsNull() {
        Object source = new Object();
        SourceEvent event = new SourceEvent(source, "clicked");
        assertSame(source, event.getSource());
        assertEquals("clicked", event.getEvent());
        assertTrue(event.toString().contains("event=clicked"));
        try {
            new SourceEvent(source, null);
        } catch (NullPointerException expected) {
            return;
        }
        throw new AssertionError("a null event must be rejected");
    }

    @Test
    public void theResponseBodyReportsItsTypeLengthAndSource() throws Exception {
        ResponseBodyWrapper body = new ResponseBodyWrapper("text/plain; charset=utf-8", 5,
                new Buffer().writeUtf8("hello"));
        assertEquals("text/plain", body.contentType().type() + "/" + body.contentType().subtype());
        assertEquals(5, body.contentLength());
        assertEquals("hello", body.string());
        assertNull(new ResponseBodyWrapper(null, -1, new Buffer()).contentType());
    }
}
