/*
 * Round-trips ApplyInfo through a Bundle that is flattened into a Parcel and read back. It checks
 * that the fields survive and that an empty or null amount comes back as "0.0".
 */
package com.prirovia.app.model;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cashier item as VipActivity hands it to WalletActivity in a bundle under "type". */
@RunWith(RobolectricTestRunner.class)
public class ApplyInfoTest {

    /**
     * Writes the whole Bundle, rewinds with setDataPosition(0) and rebuilds it through
     * Bundle.CREATOR, the same trip an intent extra takes. The class loader has to be set before
     * getParcelable so that ApplyInfo can be resolved from the parcel.
     */
    private static ApplyInfo throughBundle(ApplyInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ApplyInfo.TYPE, info);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        read.setClassLoader(ApplyInfo.class.getClassLoader());
        return read.getParcelable(ApplyInfo.TYPE);
    }

    @Test
    public void itemKeepsItsFieldsThroughTheBundle() {
        ApplyInfo back = throughBundle(new ApplyInfo(ApplyInfo.BUY_VIP_TYPE, "开通会员", "开通会员", "98", "88", "12.5"));
        assertEquals(ApplyInfo.BUY_VIP_TYPE, back.getType());
        assertEquals("开通会员", back.getApplyTypeName());
        assertEquals("98", back.getJinE());
        assertEquals("88", back.getShiFuJinE());
        assertEquals("12.5", back.getcoupon());
    }

    @Test
    public void emptyAmountsReadAsZero() {
        ApplyInfo back = throughBundle(new ApplyInfo(ApplyInfo.PAY_TYPE, "充值", ApplyInfo.PAY, "", null, null));
        // The empty string and both nulls all read back as "0.0", never as empty or null.
        assertEquals("0.0", back.getJinE());
        assertEquals("0.0", back.getShiFuJinE());
        assertEquals("0.0", back.getcoupon());
    }
}
