/*
 * Parses a sample project JSON with JsonMananger.jsonToBean. It checks that quoted strings, a bare
 * number, a string array, a nested object and a list of objects all land in Data's getters.
 */
package com.prirovia.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prirovia.app.server.utils.json.JsonMananger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A project as fastjson fills it from the server's snake_case JSON. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void serverJsonFillsTheProject() throws Exception {
        Data data = JsonMananger.jsonToBean("{\"id\":\"5\",\"tech_id\":\"10002\",\"category_id\":\"3\",\"price\":\"99.5\","
                + "\"price1\":100,\"image\":[\"a.png\",\"b.png\"],\"technician\":{},\"eavluate\":[{},{}],\"tip\":\"会所\"}", Data.class);
        assertEquals("10002", data.getTech_id());
        assertEquals("99.5", data.getPrice());
        assertEquals(100, data.getPrice1());
        assertEquals(2, data.getImage().size());
        assertEquals(2, data.getEavluate().size());
        assertEquals("会所", data.getTip());
        // collect and category are absent from the JSON, so they keep their defaults: 0 for the
        // number and null for the object.
        assertEquals(0, data.getCollect());
        assertNull(data.getCategory());
    }
}
