/*
 * Multimap from a key to a Vector of values, with helpers that keep NobleInfo entries unique by
 * uid. append always adds the value; putByUid replaces the entry whose uid matches or adds a new
 * one; removeByUid searches every key for a uid, removes the first match and drops a key whose
 * list becomes empty.
 */
package com.calmeno.livepush.ui.live.adapter;

import com.calmeno.huomao.bean.NobleInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class MMap<T, V> extends HashMap<T, List<V>> {

    private static final long serialVersionUID = 1L;

    /**
     * 向key对应的集合追加元素
     */
    public List<V> append(T key, V value) {
        // Lists are created lazily: the first value for a key creates its Vector, and later values
        // are added to that same list.
        if (!super.containsKey(key)) {
            super.put(key, new Vector<V>());
        }
        List<V> list = super.get(key);
        list.add(value);

        return super.get(key);
    }

    /**
     * 贵族等集合，按uid替换已有元素，否则追加
     */
    public List<V> putByUid(T key, V value) {
        if (!super.containsKey(key)) {
            super.put(key, new Vector<V>());
        }
        List<V> list = super.get(key);
        // Uid matching runs only when the list's first element is a NobleInfo; an empty list
        // simply takes the value.
        if (list.size() > 0) {
            if (list.get(0) instanceof NobleInfo) {
                int k = -1;
                for (int i = 0; i < list.size(); i++) {
                    Object uid = ((NobleInfo) list.get(i)).getUid();
                    Object newUid = ((NobleInfo) value).getUid();
                    // Null-safe comparison, so two null uids count as equal. Only the first match
                    // is replaced: a list [A(uid 5), B(uid 7)] given C(uid 7) becomes [A, C].
                    if (uid == null ? newUid == null : uid.equals(newUid)) {

                        k = i;
                        break;

                    }
                }
                if (k > -1) {
                    list.set(k, value);
                } else {

                    list.add(value);
                }
            }
        } else {
            list.add(value);
        }
        return super.get(key);
    }




    /**
     * 按uid移除元素，并清理空集合
     */
    public List<V> removeByUid(String value) {


        // The scan stops at the first key holding the uid; the result is that key's remaining
        // list, or null if the key was removed or no key held the uid.
        Set<T> keys = this.keySet();
        Iterator<T> it = keys.iterator();
        while (it.hasNext()) {
            String keyname = (String) it.next();
            List<V> list = super.get(keyname);
            if (list.size() > 0) {
                if (list.get(0) instanceof NobleInfo) {
                    int k = -1;
                    for (int i = 0; i < list.size(); i++) {
                        // Unlike putByUid, this needs every stored uid to be non-null.
                        if (((NobleInfo) list.get(i)).getUid().equals(value)) {
                            k = i;
                            break;
                        }
                    }
                    if (k > -1) {
                        list.remove(k);
                        if (list.size() > 0) {
                            return super.get(keyname);
                        } else {

                            // The method returns right after this removal, so the iterator is
                            // never advanced once the map has changed under it.
                            remove(keyname);
                            return null;
                        }
                    }
                }
            } else {
                // Empty lists met during the scan are dropped through the iterator rather than the
                // map, so the loop can keep going.
                it.remove();

            }
        }
        return null;
    }




@Override
public List<V> get(Object key) {
    return super.get(key);
}

@Override
public Set<Map.Entry<T, List<V>>> entrySet() {
    return super.entrySet();
}
}
