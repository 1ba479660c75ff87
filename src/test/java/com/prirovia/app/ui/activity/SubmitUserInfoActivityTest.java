/*
 * Fills in the new-account form and checks both success and each refusal. The user is handed over
 * as a parcelled object, password included. An avatar is picked through the shared picture helper,
 * a name typed, a birthday confirmed in its dialog and a sex chosen. Submitting then opens the
 * main screen, stores nickname, sex and age in preferences, saves the profile on the server and
 * leaves no password in preferences. The refusal test submits after adding each item in turn,
 * which fixes the order of the checks: avatar, nickname, sex, age.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.UploadIconActivityTest.pick;
import static com.prirovia.app.ui.activity.UploadIconActivityTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.model.User;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.response.UserInfoResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;

public class SubmitUserInfoActivityTest extends AppTestSupport {

    /**
     * Depth-first search that returns the first view whose exact text matches, or null when none
     * does.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The ten strings are written in the order User's parcel reader expects, with the password
     * last. The parcel is rewound to position 0 before reading and recycled afterwards.
     */
    SubmitUserInfoActivity open(String id, String nickname) {
        // the user as handed over after a password login, password included
        Parcel parcel = Parcel.obtain();
        for (String field : new String[]{id, null, nickname, "", null, null, null, null, null, "secret1"}) {
            parcel.writeString(field);
        }
        parcel.setDataPosition(0);
        User user = User.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return launch(SubmitUserInfoActivity.class, new Intent(app, SubmitUserInfoActivity.class).putExtra("parcable", user));
    }

    /** Picks the avatar; once it is read, the form asks for the next item. */
    void pickAvatar(SubmitUserInfoActivity a) throws Exception {
        a.findViewById(R.id.rl_my_portrait).performClick();
        pick(a, picture(app, "me.png", Color.MAGENTA));
        // Each poll clicks submit again and waits until the complaint is no longer about the
        // avatar, which shows the picked image has been read.
        waitFor("the avatar", () -> !"头像不能为空".equals(submit(a)));
    }

    void pickWoman(SubmitUserInfoActivity a) {
        a.findViewById(R.id.rl_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rd1).performClick();
        assertEquals("女", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());
    }

    /**
     * Returns null when nothing was started, so the wait below simply keeps polling.
     */
    String nextClass() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Resetting first means a null result shows the click raised no toast at all.
     */
    String submit(SubmitUserInfoActivity a) {
        ShadowToast.reset();
        a.findViewById(R.id.tv_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void completesTheAccountAndShowsTheBirthdayAsAge() throws Exception {
        String id = login("13900000051");
        SubmitUserInfoActivity a = open(id, "");
        pickAvatar(a);
        ((EditText) a.findViewById(R.id.tv_my_username)).setText("小新");
        a.findViewById(R.id.rl_birthday).performClick();
        // Confirms the picker's preset date. The expected age is the whole years from 1990-09-09
        // to today.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        String age = String.valueOf(Period.between(LocalDate.of(1990, 9, 9), LocalDate.now()).getYears());
        assertEquals(age, ((TextView) a.findViewById(R.id.tv_birthday)).getText().toString());
        pickWoman(a);
        assertFalse(a.isFinishing());

        a.findViewById(R.id.tv_submit).performClick();
        waitFor("the submit", () -> MainActivity.class.getName().equals(nextClass()));
        assertEquals("小新", prefs().getString("loginnickname", ""));
        assertEquals("女", prefs().getString("loginSex", ""));
        assertEquals(age, prefs().getString("loginAge", ""));
        UserInfoResponse.DataBean saved = new SealAction(app).getUserInfo(id).getData();
        assertEquals("小新", saved.getNickname());
        // The woman choice is saved on the server as sex "2".
        assertEquals("2", saved.getSex());
        assertEquals(saved.getImage(), prefs().getString("loginPortrait", ""));
        // The password carried in the parcel must not be kept in preferences.
        assertFalse(prefs().contains("loginpassword"));
    }

    @Test
    public void eachMissingItemIsRefusedWithItsMessage() throws Exception {
        String id = login("13900000052");
        SubmitUserInfoActivity a = open(id, "");
        // Each missing item is refused with its own toast, checked in the order the form validates
        // them.
        assertEquals("头像不能为空", submit(a));
        pickAvatar(a);
        assertEquals("昵称不能为空", submit(a));
        ((EditText) a.findViewById(R.id.tv_my_username)).setText("小新");
        assertEquals("性别为空", submit(a));
        pickWoman(a);
        assertEquals("年龄为空", submit(a));
    }
}
