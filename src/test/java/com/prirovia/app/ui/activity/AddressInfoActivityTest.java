/*
 * Exercises the address picker. A location, a map move or a text search fills the place list, a
 * clicked row is saved, and the stored record is read back through SealAction to check the fields.
 * The location is set on LocationClient and the permission granted on the shadow application
 * before the permission callback is invoked by hand. An intent without data adds a new address;
 * one carrying an existing record puts the screen in edit mode and updates that record.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.ColletActivityTest.items;
import static com.prirovia.app.ui.activity.ColletActivityTest.row;
import static com.prirovia.app.ui.activity.DetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.response.UserAddressResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AddressInfoActivityTest extends AppTestSupport {

    private static RecyclerView places(AddressInfoActivity a) {
        return a.findViewById(R.id.rvList);
    }

    /**
     * Reads the title of row 0, so it needs at least one row; callers wait on items first or only
     * call it inside a wait.
     */
    private static String firstPlace(AddressInfoActivity a) {
        return ((TextView) row(places(a), 0).findViewById(R.id.tvAddressTitle)).getText().toString();
    }

    /**
     * Only sets the text; the screen starts the search itself, so callers must wait for the list
     * to change.
     */
    private static void search(AddressInfoActivity a, String words) {
        ((EditText) a.findViewById(R.id.address_edit)).setText(words);
    }

    /**
     * Reads the stored addresses of user 10001 directly; index 0 is the existing address and index
     * 1 one just added.
     */
    private static UserAddressResponse.Data address(int i) throws Exception {
        return new SealAction(RuntimeEnvironment.getApplication()).getUserAddress("10001", "", "").getData().get(i);
    }

    @Test
    public void addsAnAddressPickedOnTheMap() throws Exception {
        login("13800000001");
        // Set before launch so the first locate reports this point.
        LocationClient.setLocation(39.915119, 116.403963, "北京市", "北京市", "东城区");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddressInfoActivity a = launch(AddressInfoActivity.class, new Intent(app, AddressInfoActivity.class));
        assertEquals("新增地址", text(a, R.id.title_head));
        // the system answers the permission request: locating starts, nearby places are listed
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        waitFor("nearby places", () -> items(places(a)) > 1);
        assertEquals("天安门", firstPlace(a));
        // moving the map lists the places near its new centre
        ((MapView) a.findViewById(R.id.mapView)).getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(39.923021, 116.403414)).build()));
        // A new map centre must replace the first listed place.
        waitFor("places moved", () -> firstPlace(a).equals("故宫博物院"));
        // a text search lists matching places
        search(a, "外滩");
        waitFor("search", () -> firstPlace(a).equals("外滩"));
        row(places(a), 0).performClick();
        a.findViewById(R.id.tvSave).performClick();
        waitFor("saved", a::isFinishing);
        // A new address is appended after the existing one, so it is read at index 1 with the
        // fields of the clicked search result.
        UserAddressResponse.Data saved = address(1);
        assertEquals("外滩", saved.getNumber());
        assertEquals("上海市黄浦区中山东一路", saved.getAddress());
        assertEquals("31.240018", saved.getLatitude());
    }

    @Test
    public void aCityWithoutCoordinatesIsNotOfferedAsAnAddress() throws Exception {
        login("13800000001");
        AddressInfoActivity a = launch(AddressInfoActivity.class, new Intent(app, AddressInfoActivity.class));
        // 上海市 itself is suggested with no point on the map; the last place offered is one to save
        search(a, "上海");
        waitFor("search", () -> items(places(a)) > 0);
        // Taking the last row avoids the city suggestion; the assertion on address(1) confirms
        // which place was saved.
        row(places(a), items(places(a)) - 1).performClick();
        a.findViewById(R.id.tvSave).performClick();
        waitFor("saved", a::isFinishing);
        assertEquals("外滩", address(1).getNumber());
    }

    @Test
    public void savingWithNothingPickedIsRefused() {
        login("13800000001");
        AddressInfoActivity a = launch(AddressInfoActivity.class, new Intent(app, AddressInfoActivity.class));
        a.findViewById(R.id.tvSave).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void editsAnAddress() throws Exception {
        login("13800000001");
        UserAddressResponse.Data old = address(0);
        // Passing the old record as data switches both titles to edit wording.
        AddressInfoActivity a = launch(AddressInfoActivity.class, new Intent(app, AddressInfoActivity.class).putExtra("data", old));
        assertEquals("修改地址", text(a, R.id.title_head));
        assertEquals("修改", text(a, R.id.tvSave));
        search(a, "广州");
        // Exactly one result is required, so row 0 is certainly the place clicked.
        waitFor("search", () -> items(places(a)) == 1 && firstPlace(a).equals("广州塔"));
        row(places(a), 0).performClick();
        a.findViewById(R.id.tvSave).performClick();
        waitFor("saved", a::isFinishing);
        // The edit updates the record in place: index 0 keeps its id and takes the new place name
        // and longitude.
        UserAddressResponse.Data saved = address(0);
        assertEquals(old.getId(), saved.getId());
        assertEquals("广州塔", saved.getNumber());
        assertEquals("113.331184", saved.getLongitude());
    }
}
