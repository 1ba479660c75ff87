/*
 * Checks GetGroupListResponse in two ways. One parses a reply where counts are missing, quoted or
 * numeric. The other writes a DataBean into a Bundle, through a Parcel and back. The parcel check
 * compares toString output, so it covers only the fields toString includes.
 */
package com.prirovia.app.server.response;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.prirovia.app.server.utils.json.JsonMananger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group list reply as fastjson fills it, and a group as screens hand it on in an intent. */
@RunWith(RobolectricTestRunner.class)
public class GetGroupListResponseTest {

    @Test
    public void missingCountsReadAsZero() throws Exception {
        GetGroupListResponse reply = JsonMananger.jsonToBean("{\"code\":1,\"data\":["
                + "{\"id\":\"1\",\"group_name\":\"读书会\"},"
                + "{\"id\":\"2\",\"group_number\":\"12\",\"message_number\":1000,\"show\":1}]}", GetGroupListResponse.class);
        // The top-level show is 0: the show:1 in the JSON sits inside the second data item, not on
        // the reply.
        assertEquals(0, reply.getShow());
        // A missing group_number reads as the string "0", while a missing message_number reads as
        // the int 0.
        assertEquals("0", reply.getData().get(0).getGroup_number());
        assertEquals(0, reply.getData().get(0).getMessage_number());
        assertEquals("12", reply.getData().get(1).getGroup_number());
        assertEquals(1000, reply.getData().get(1).getMessage_number());
    }

    @Test
    public void groupSurvivesAParcel() {
        GetGroupListResponse.DataBean group = new GetGroupListResponse.DataBean("9", "2", "g.png", "读书会", "甲", "乙", "A", "B");
        group.setTheme_id("4");
        group.setGroup_number("30");
        group.setIn_group(1);
        group.setShow_number("28");
        group.setNewRole("新");
        group.setMessage_number(5);
        group.setRoll_banner("欢迎");
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        // The class loader is set before getParcelable so that the bundle can find DataBean's
        // class.
        read.setClassLoader(GetGroupListResponse.DataBean.class.getClassLoader());
        GetGroupListResponse.DataBean back = read.getParcelable("group");
        assertEquals(group.toString(), back.toString());
    }
}
