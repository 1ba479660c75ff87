/*
 * Tests the address manager: which address shows as default, choosing another, deleting after
 * confirmation, the refusals when nothing is chosen or none is left, and where row clicks lead.
 * Fixtures are built through SealAction before launch. twoAddresses gives the user a second
 * address, and chatWithAddress makes a chat whose meeting address is one of them. open waits for
 * the expected row count and then cancels the outstanding requests, while list, isDefault and
 * confirm read rows and dialogs. chatWithAddress, open and list are package-visible so other tests
 * can reuse them.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.ColletActivityTest.items;
import static com.prirovia.app.ui.activity.ColletActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.response.UserAddressResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressManagerAcivityTest extends AppTestSupport {

    /** User 10001 gets a second address (after the seed one); gives both ids. */
    private String[] twoAddresses() throws Exception {
        // Logging in first makes user 10001 current; the existing address stays at index 0 and the
        // added one comes back at index 1.
        login("13800000001");
        new SealAction(app).addUserAddressNew("10001", "", "北京市东城区东长安街", "天安门", "39.915119", "116.403963");
        UserAddressResponse list = new SealAction(app).getUserAddress("10001", "", "");
        return new String[]{list.getData().get(0).getId(), list.getData().get(1).getId()};
    }

    /** A chat between 10001 and 10002 whose meeting address is 10001's address addressId; gives its id. */
    static String chatWithAddress(Activity context, String addressId) throws Exception {
        SealAction action = new SealAction(context);
        // sayHi runs before getProjectDetail, whose data supplies the chat id that setMeetAddress
        // needs.
        action.sayHi("10001", "10002", "1");
        String imId = action.getProjectDetail("10001", "10002", 1).getData().getIm_id();
        action.setMeetAddress("10001", imId, addressId);
        return imId;
    }

    static AddressManagerAcivity open(Intent intent, int rows) {
        AddressManagerAcivity a = launch(AddressManagerAcivity.class, intent);
        // Checking the adapter first keeps items from reading a list that has no adapter yet.
        waitFor("addresses", () -> list(a).getAdapter() != null && items(list(a)) == rows);
        // onCreate and onResume both load the list: the other reply, if still out, would replace
        // the rows the test acts on, so it is dropped.
        AsyncTaskManager.getInstance(a).cancelRequest();
        return a;
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.address_recycler);
    }

    private static boolean isDefault(AddressManagerAcivity a, int pos) {
        ImageView check = row(list(a), pos).findViewById(R.id.ivSelected);
        // The default row is recognised by the drawable resource its check icon was created from;
        // another resource for the mark breaks this check.
        return shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.icon_check_yellow_full;
    }

    private static Dialog confirm(String title) {
        // Asserting the title makes a test fail at once if a different dialog opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        return dialog;
    }

    @Test
    public void showsTheAddressesWithTheChatsAddressAsDefault() throws Exception {
        String[] ids = twoAddresses();
        // A running activity serves as the context SealAction needs inside chatWithAddress.
        Activity host = launch(ColletActivity.class);
        String imId = chatWithAddress(host, ids[1]);
        // With imId set, the chat's address (ids[1], row 1) is the default instead of row 0. It
        // carries the tag and has no delete icon, while row 0 has no tag.
        AddressManagerAcivity a = open(new Intent(app, AddressManagerAcivity.class).putExtra("imId", imId)
                .putExtra("project_id", "10002").putExtra("isUpdate", true), 2);
        assertEquals("天安门", ((TextView) row(list(a), 1).findViewById(R.id.address_name)).getText().toString());
        assertTrue(isDefault(a, 1) && !isDefault(a, 0));
        assertEquals(View.VISIBLE, row(list(a), 1).findViewById(R.id.tvTag).getVisibility());
        assertEquals(View.GONE, row(list(a), 1).findViewById(R.id.ivDelete).getVisibility());
        assertEquals(View.GONE, row(list(a), 0).findViewById(R.id.tvTag).getVisibility());
        // it stays the default when confirmed
        a.findViewById(R.id.llEnter).performClick();
        confirm("确定修改地址？").findViewById(R.id.btn1).performClick();
        // With isUpdate set, confirming the unchanged default returns RESULT_OK carrying that
        // address id.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(ids[1], shadowOf(a).getResultIntent().getStringExtra("addressId"));
    }

    @Test
    public void choosesADefaultAndConfirmsIt() throws Exception {
        String[] ids = twoAddresses();
        AddressManagerAcivity a = open(new Intent(app, AddressManagerAcivity.class), 2);
        // Without imId the first row is the default, and ticking another row moves the mark to it
        // alone.
        assertTrue(isDefault(a, 0));
        row(list(a), 1).findViewById(R.id.ivSelected).performClick();
        assertTrue(isDefault(a, 1) && !isDefault(a, 0));
        a.findViewById(R.id.llEnter).performClick();
        Dialog dialog = confirm("确定设置地址？");
        dialog.findViewById(R.id.btn1).performClick();
        assertTrue(a.isFinishing());
        assertEquals(ids[1], shadowOf(a).getResultIntent().getStringExtra("addressId"));
    }

    @Test
    public void deletesAnAddressAfterConfirmation() throws Exception {
        String[] ids = twoAddresses();
        AddressManagerAcivity a = open(new Intent(app, AddressManagerAcivity.class), 2);
        // Deleting row 1 leaves only the first address, both on screen and in the stored list.
        row(list(a), 1).findViewById(R.id.ivDelete).performClick();
        confirm("是否删除当前地址").findViewById(R.id.btn1).performClick();
        waitFor("deleted", () -> items(list(a)) == 1);
        assertEquals("地址已删除", ShadowToast.getTextOfLatestToast());
        UserAddressResponse left = new SealAction(app).getUserAddress("10001", "", "");
        assertEquals(1, left.getData().size());
        assertEquals(ids[0], left.getData().get(0).getId());
    }

    /** With no default chosen, or no address left, confirming says so (the latter opens the add screen). */
    @Test
    public void confirmingWithoutAChoiceOrAnAddressIsRefused() throws Exception {
        twoAddresses();
        AddressManagerAcivity a = open(new Intent(app, AddressManagerAcivity.class), 2);
        // Deleting row 0 removes the default, so the next confirm has no choice; deleting the
        // remaining row then leaves none, which also opens the add screen.
        row(list(a), 0).findViewById(R.id.ivDelete).performClick();
        confirm("是否删除当前地址").findViewById(R.id.btn1).performClick();
        waitFor("deleted", () -> items(list(a)) == 1);
        a.findViewById(R.id.llEnter).performClick();
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
        row(list(a), 0).findViewById(R.id.ivDelete).performClick();
        confirm("是否删除当前地址").findViewById(R.id.btn1).performClick();
        waitFor("deleted", () -> items(list(a)) == 0);
        a.findViewById(R.id.llEnter).performClick();
        assertEquals("请先添加地址", ShadowToast.getTextOfLatestToast());
        Intent add = nextStarted();
        assertEquals(AddressInfoActivity.class.getName(), add.getComponent().getClassName());
        // The add screen receives no data, so it starts as a new address rather than an edit.
        assertEquals(null, add.getSerializableExtra("data"));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void aRowOpensTheEditScreenOrForTheChatsAddressTheMap() throws Exception {
        String[] ids = twoAddresses();
        Activity host = launch(ColletActivity.class);
        String imId = chatWithAddress(host, ids[1]);
        AddressManagerAcivity a = open(new Intent(app, AddressManagerAcivity.class).putExtra("imId", imId), 2);
        // Reads and drops an intent already started while the screen opened with imId, so the next
        // read belongs to the row click.
        nextStarted();
        row(list(a), 0).findViewById(R.id.chose_address).performClick();
        Intent edit = nextStarted();
        assertEquals(AddressInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(ids[0], ((UserAddressResponse.Data) edit.getSerializableExtra("data")).getId());
        // The edit icon opens the same edit screen for the same record.
        row(list(a), 0).findViewById(R.id.ivEdit).performClick();
        assertEquals(ids[0], ((UserAddressResponse.Data) nextStarted().getSerializableExtra("data")).getId());
        // Row 1 is the chat's address, so clicking it opens the map instead of the edit screen.
        row(list(a), 1).findViewById(R.id.chose_address).performClick();
        assertEquals(SeeMapActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
