/*
 * Follows a chat that shares an address through to the map screen and checks its title,
 * description and map centre. The address id comes from user 10001's first saved address. The
 * helpers from the address-manager test open the chat and then the manager with that chat's id.
 * Choosing the first row starts the map screen, whose intent is launched here.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.ColletActivityTest.row;
import static com.prirovia.app.ui.activity.DetailActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;

import org.junit.Test;

public class SeeMapActivityTest extends AppTestSupport {

    @Test
    public void showsTheChatsAddressOnTheMap() throws Exception {
        login("13800000001");
        // The first address of account 10001 is the one shared into the chat.
        String addressId = new SealAction(app).getUserAddress("10001", "", "").getData().get(0).getId();
        Activity host = launch(ColletActivity.class);
        String imId = AddressManagerAcivityTest.chatWithAddress(host, addressId);
        AddressManagerAcivity manager = AddressManagerAcivityTest.open(
                new Intent(app, AddressManagerAcivity.class).putExtra("imId", imId), 1);
        // Discards the intent started while the manager opened, so the next one read comes from
        // the row's choose button.
        nextStarted();
        row(AddressManagerAcivityTest.list(manager), 0).findViewById(R.id.chose_address).performClick();
        SeeMapActivity a = launch(SeeMapActivity.class, nextStarted());
        assertEquals("星巴克", text(a, R.id.tvAddressTitle));
        assertEquals("上海市中心广场", text(a, R.id.tvAddressDesc));
        LatLng centre = ((MapView) a.findViewById(R.id.mapView)).getMap().getMapStatus().target;
        // The tight 1e-9 tolerance means the map must be centred on the stored coordinates
        // exactly.
        assertEquals(31.2304, centre.latitude, 1e-9);
        assertEquals(121.4737, centre.longitude, 1e-9);
    }
}
