package com.velnenix.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按访问顺序排列的定长缓存，超过 max 时淘汰最久未用的一项。
 * get 也会改变顺序，所以读写都加锁。
 */
public class LRUMap<K, V> extends LinkedHashMap<K, V> {

    private static final long serialVersionUID = 2403862546436226512L;

    private final int max;

    public LRUMap(int max) {
        super(16, 0.75f, true);
        this.max = max;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > max;
    }

    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return super.put(key, value);
    }

    @Override
    public synchronized V remove(Object key) {
        return super.remove(key);
    }

    @Override
    public synchronized boolean containsKey(Object key) {
        return super.containsKey(key);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }
}
