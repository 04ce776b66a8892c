// Part of the replacement for the RongCloud IM SDK (io.rong.*): a map that holds its values weakly; a value
// that was collected reads as absent.
package io.rong.imlib.common;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WeakValueHashMap<K, V> extends AbstractMap<K, V> {
    private final Map<K, WeakReference<V>> map = new HashMap<>();

    @Override
    public V get(Object key) {
        WeakReference<V> ref = map.get(key);
        return ref == null ? null : ref.get();
    }

    @Override
    public V put(K key, V value) {
        WeakReference<V> old = map.put(key, new WeakReference<>(value));
        return old == null ? null : old.get();
    }

    @Override
    public V remove(Object key) {
        WeakReference<V> old = map.remove(key);
        return old == null ? null : old.get();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        Set<Entry<K, V>> entries = new HashSet<>();
        for (Entry<K, WeakReference<V>> e : map.entrySet()) {
            V value = e.getValue().get();
            if (value != null) {
                entries.add(new SimpleEntry<>(e.getKey(), value));
            }
        }
        return entries;
    }
}
