package com.calmeno.livepush.ui.live.adapter;

import com.calmeno.huomao.bean.NobleInfo;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The noble multimap: each put and take answers the key's list as it is afterwards. */
public class MMapTest {
    private static NobleInfo noble(String uid, int level) {
        return new Gson().fromJson("{\"uid\":\"" + uid + "\",\"level\":" + level + "}", NobleInfo.class);
    }

    @Test
    public void putsAndTakesAnswerTheKeysList() {
        MMap<String, NobleInfo> map = new MMap<>();
        NobleInfo a = noble("1", 5), b = noble("2", 5), b2 = noble("2", 6);
        assertEquals(Collections.singletonList(a), map.append("5", a));
        assertEquals(Arrays.asList(a, b), map.putByUid("5", b));
        assertEquals(Arrays.asList(a, b2), map.putByUid("5", b2)); // the same uid is replaced
        assertEquals(Collections.singletonList(b2), map.removeByUid("1"));
        assertNull(map.removeByUid("2")); // the last one takes the key with it
        assertFalse(map.containsKey("5"));
    }
}
