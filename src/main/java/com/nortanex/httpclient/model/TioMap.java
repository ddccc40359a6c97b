package com.nortanex.httpclient.model;

import java.util.LinkedHashMap;

/**
 * A map that is filled in a chain; values may be null.
 */
public class TioMap<K, V> extends LinkedHashMap<K, V> {

    public TioMap<K, V> append(K key, V value) {
        put(key, value);
        return this;
    }
}
