// Stand-in for Firebase Realtime Database: one node of the tree, mapped onto a class's public fields.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class DataSnapshot {

    private final Object node;

    DataSnapshot(Object node) {
        this.node = node;
    }

    public <T> T getValue(Class<T> valueType) {
        if (!(node instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) node;
        try {
            T value = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getFields()) {
                Object child = object.opt(field.getName());
                if (child != null) {
                    // Any value is turned into a String for a String field here, while Firebase
                    // throws when a non-string value meets a String field.
                    field.set(value, field.getType() == String.class ? String.valueOf(child) : child);
                }
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot map onto " + valueType.getName(), e);
        }
    }
}
