/*
 * Builds group forms through one helper that varies only the image, the member limit and the auth
 * list. It checks the message checkEmptyOrNull returns for each bad field, and the JSON
 * getJsonParmas builds for create versus update.
 */
package com.prirovia.app.server.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The group form's checks and the request JSON it builds. */
@RunWith(RobolectricTestRunner.class)
public class MyCreateGroupResponseTest {

    /**
     * All other arguments are fixed non-empty values, so a case fails only on the field it
     * changes. auth is copied into a mutable list.
     */
    private static MyCreateGroupResponse form(String image, String max, String... auth) {
        return new MyCreateGroupResponse("10001", image, "北京", "读书会", max, "1",
                new ArrayList<>(Arrays.asList(auth)), "1", "5", "6", "2", "3", "7", "8");
    }

    @Test
    public void checksReportTheFirstProblemAndTheMemberBounds() {
        // An empty image passes here while a null image fails below, and 3000 is the largest
        // member count accepted.
        assertNull(form("", "3000", "1").checkEmptyOrNull());
        assertEquals("群人数不能超过上限3000", form("a.png", "3001").checkEmptyOrNull());
        assertEquals("群人数不能为0", form("a.png", "0").checkEmptyOrNull());
        // A count too large for an int still gets the limit message rather than the digits-only
        // one, while "1.5" gets the digits message.
        assertEquals("群人数不能超过上限3000", form("a.png", "30000000000").checkEmptyOrNull());
        assertEquals("群人数只能填写数字", form("a.png", "1.5").checkEmptyOrNull());
        assertEquals("头像不能为空", form(null, "10").checkEmptyOrNull());
        // With the image null and the city empty, the city message is the one returned, so city is
        // checked before the image.
        MyCreateGroupResponse noCity = form(null, "10");
        noCity.setCity("");
        assertEquals("城市不能为空", noCity.checkEmptyOrNull());
        MyCreateGroupResponse noPrice = form("a.png", "10");
        noPrice.setAdd_price_b(null);
        assertEquals("B角色添加群价格未填写", noPrice.checkEmptyOrNull());
    }

    @Test
    public void jsonJoinsAuthAndSendsGroupIdOnlyOnUpdate() {
        // group_id is set on both forms, but only the update call (true) puts it in the JSON.
        MyCreateGroupResponse created = form("http://host/a.png", "10", "1", "3");
        created.setGroup_id("77");
        JSONObject create = JSON.parseObject(created.getJsonParmas(false));
        assertEquals("1,3", create.getString("group_auth"));
        assertEquals("http://host/a.png", create.getString("image"));
        assertEquals("android", create.getString("type"));
        assertEquals("7", create.getString("add_friend_a"));
        assertEquals("1", create.getString("show_group_member"));
        assertFalse(create.containsKey("group_id"));

        MyCreateGroupResponse updated = form("/sdcard/a.png", "10");
        updated.setGroup_id("77");
        JSONObject update = JSON.parseObject(updated.getJsonParmas(true));
        // An empty auth list joins to an empty string, and the local-path image is passed through
        // as is.
        assertEquals("", update.getString("group_auth"));
        assertEquals("/sdcard/a.png", update.getString("image"));
        assertEquals("77", update.getString("group_id"));
    }
}
