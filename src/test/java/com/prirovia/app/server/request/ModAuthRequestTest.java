/*
 * Checks the JSON fastjson writes and reads for two request bodies. This includes the key spelled
 * gruop_id exactly as serialised, and the camelCase friendId.
 */
package com.prirovia.app.server.request;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

/** The request bodies as SealAction serialises them (fastjson, by getters). */
public class ModAuthRequestTest {

    @Test
    public void bodiesCarryTheServersKeys() {
        assertEquals("{\"gruop_id\":\"7\",\"user_id\":\"10001\"}", JSON.toJSONString(new ModAuthRequest("7", "10001")));
        assertEquals("7", JSON.parseObject("{\"gruop_id\":\"7\"}", ModAuthRequest.class).getGruop_id());
        assertEquals("{\"friendId\":\"10002\"}", JSON.toJSONString(new AgreeFriendsRequest("10002")));
    }
}
