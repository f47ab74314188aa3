/*
 * Sets one property of a target object during JSON parsing, either through the field or through
 * its accessor method. For enum-typed properties, the constructor precomputes a sorted table of
 * FNV-1a 64-bit hashes of the constant names, so that findEnumByHash can map a hashed name back to
 * its constant by binary search. Subclasses supply parseField, which reads the value from the
 * parser and then typically stores it through setPropertyValue or one of the primitive setters.
 */
package com.cysalix.mixc;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Field Deserializer
 */
public abstract class FieldDeserializer {
    public final FieldInfo fieldInfo;

    /**
     * Holds the class passed to the constructor, which need not equal fieldInfo.fieldClass, the
     * property's own type.
     */
    public final Class<?> type;

    // 枚举相关
    protected long[] enumHashes;
    /**
     * Parallel to enumHashes: sortedEnums[i] is the constant whose name hashes to enumHashes[i].
     */
    protected Enum[] sortedEnums;

    public FieldDeserializer(Class<?> clazz, FieldInfo fieldInfo, int feature) {
        this.type = clazz;
        this.fieldInfo = fieldInfo;
        // With no fieldInfo, both enum arrays stay null, so findEnumByHash returns null for any
        // hash.
        if (fieldInfo == null) return;
        Class<?> type = fieldInfo.fieldClass;

        // 将枚举的类型保存为key-value键值对(key是枚举常量的name()值的hash, value是枚举常量本身)
        if (type.isEnum()) {
            Enum<?>[] enums = (Enum<?>[]) type.getEnumConstants();

            // hashes keeps declaration order while enumHashes gets sorted, which lets the loop
            // below map each sorted hash back to its constant.
            long[] hashes = new long[enums.length];
            enumHashes = new long[enums.length];
            for (int i = 0; i < enums.length; i++) {
                String name = enums[i].name();
                // FNV-1a: start from the offset basis, then for each char XOR it in and multiply
                // by the prime, wrapping on 64-bit overflow.
                long hash = TypeUtils.fnv1a_64_magic_hashcode;
                for (int j = 0; j < name.length(); ++j) {
                    hash ^= name.charAt(j);
                    hash *= TypeUtils.fnv1a_64_magic_prime;
                }
                hashes[i] = hash;
                enumHashes[i] = hash;
            }
            // Sorting is required because findEnumByHash relies on Arrays.binarySearch.
            Arrays.sort(enumHashes);
            sortedEnums = new Enum[enums.length];
            // Quadratic in the number of constants; if two names share a hash, both sorted slots
            // take the first matching constant in declaration order.
            for (int i = 0; i < enumHashes.length; i++) {
                for (int j = 0; j < hashes.length; j++) {
                    if (enumHashes[i] == hashes[j]) {
                        sortedEnums[i] = enums[j];
                        break;
                    }
                }
            }
        }
    }

    // 根据name()的hash值，从sortedEnums数组中返回对应的枚举
    public Enum findEnumByHash(long hash) {
        if (sortedEnums == null) {
            return null;
        }
        // A negative index means the hash is absent, and it is never used to index the array.
        int index = Arrays.binarySearch(enumHashes, hash);
        if (index < 0) {
            return null;
        }
        return sortedEnums[index];
    }

    /**
     * These primitive setters write directly through fieldInfo.field and so need a field-backed
     * property.
     */
    public void setDoubleField(Object object, double value) throws IllegalAccessException {
        fieldInfo.field.setDouble(object, value);
    }

    public void setFloatField(Object object, float value) throws IllegalAccessException {
        fieldInfo.field.setFloat(object, value);
    }

    public void setIntField(Object object, int value) throws IllegalAccessException {
        fieldInfo.field.setInt(object, value);
    }

    public void setLongField(Object object, long value) throws IllegalAccessException {
        fieldInfo.field.setLong(object, value);
    }

    public void setPropertyValue(Object object, Object value) {
        // A null meant for a primitive property is ignored, leaving the field's current value.
        if (value == null) {
            if (this.fieldInfo.fieldClass.isPrimitive()) {
                return;
            }
        }

        final Field field = fieldInfo.field;
        final Method method = fieldInfo.method;
        try {
            // 直接通过字段赋值，否则通过方法
            if (fieldInfo.fieldAccess) {
                // If the existing Map or Collection is null, the parsed value is dropped, not
                // assigned.
                if (fieldInfo.getOnly) {// 合并到已有的Map/Collection
                    if (Map.class.isAssignableFrom(fieldInfo.fieldClass)) {
                        Map map = (Map) field.get(object);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    } else {
                        Collection collection = (Collection) field.get(object);
                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                } else {
                    field.set(object, value);
                }
            } else {
                if (fieldInfo.getOnly) {
                    if (Map.class.isAssignableFrom(fieldInfo.fieldClass)) {
                        Map map = (Map) method.invoke(object);

                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    } else {
                        Collection collection = (Collection) method.invoke(object);
                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                } else {
                    // Non-getOnly method access calls the setter with the value as its single
                    // argument.
                    method.invoke(object, value);
                }
            }
        } catch (Exception e) {
            // Any reflection or cast failure is rethrown with the property name for context.
            throw new JSONException("set property error, " + this.fieldInfo.name, e);
        }
    }

    public abstract void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues);
}
