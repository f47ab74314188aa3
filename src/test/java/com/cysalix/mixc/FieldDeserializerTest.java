/*
 * Tests FieldDeserializer through a subclass with a no-op parseField, built on fastjson's
 * FieldInfo. One case checks that findEnumByHash finds each Level constant from TypeUtils.fnv1a_64
 * of its name, returns null for an unknown name, and that setPropertyValue writes a public field.
 * The other checks that a collection exposed only through a getter gets the new values added to
 * its existing list.
 */
package com.cysalix.mixc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FieldDeserializerTest {

    public enum Level { LOW, MIDDLE, HIGH }

    public static class Target {
        public Level level;
        /**
         * Starts with "a" and has no setter, so setting the property must add to this same list.
         */
        private final List<String> tags = new ArrayList<>(Arrays.asList("a"));

        public List<String> getTags() {
            return tags;
        }
    }

    static class Deserializer extends FieldDeserializer {
        Deserializer(FieldInfo fieldInfo) {
            super(Target.class, fieldInfo, 0);
        }

        @Override
        public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {
        }
    }

    @Test
    public void findsTheEnumByTheHashOfItsNameAndSetsTheField() throws Exception {
        Field field = Target.class.getField("level");
        Deserializer deserializer = new Deserializer(
                new FieldInfo("level", Target.class, Level.class, Level.class, field, 0, 0, 0));
        for (Level level : Level.values()) {
            assertSame(level, deserializer.findEnumByHash(TypeUtils.fnv1a_64(level.name())));
        }
        // A hash that matches no constant yields null rather than a default.
        assertNull(deserializer.findEnumByHash(TypeUtils.fnv1a_64("NONE")));

        Target target = new Target();
        deserializer.setPropertyValue(target, Level.HIGH);
        assertSame(Level.HIGH, target.level);
    }

    @Test
    public void aGetOnlyCollectionTakesTheValuesIn() throws Exception {
        // Built from the getter alone, with no field and no setter, which is the get-only case.
        FieldInfo tags = new FieldInfo("tags", Target.class.getMethod("getTags"), null, Target.class,
                Target.class, 0, 0, 0, null, null, null);
        Target target = new Target();
        new Deserializer(tags).setPropertyValue(target, Arrays.asList("b", "c"));
        // The existing "a" is kept and the new values are appended after it in order.
        assertEquals(Arrays.asList("a", "b", "c"), target.getTags());
        // The property is not an enum, so any hash lookup returns null.
        assertNull(new Deserializer(tags).findEnumByHash(TypeUtils.fnv1a_64("a")));
    }
}
