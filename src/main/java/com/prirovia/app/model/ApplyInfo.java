/*
 * Holds one payable item as a title, a type name, three amount strings and an int type code, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must stay in step field by field, and CREATOR is what the framework calls to rebuild instances.
 * The amount getters substitute "0.0" for an empty value, while the raw fields travel through the
 * parcel unchanged.
 */
package com.prirovia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirovia.app.utils.StringUtil;

/**
 * 收银台需要的某个项目
 *
 */

public class ApplyInfo implements Parcelable {


    private String title;
    private String applyTypeName;
    private String jinE;
    private String shiFuJinE;
    private String coupon;
    /**
     * Meant to hold one of the *_TYPE constants below, but nothing in this class checks that it
     * does.
     */
    private int type;
    public static final String TYPE = "type";
    public static final String BUY_VIP = "买会员";
    public static final String VIP_RENEW = "会员续费";
    public static final String ADD_GROUP = "申请加入群";
    public static final String CREATE_GROUP = "创建群";
    public static final String PAY = "充值";
    public static final String DRAW = "翻牌付费";
    public static final String ADD_FRIEND = "加好友";

    public static final int BUY_VIP_TYPE = 1;//购买会员
    public static final int CREATE_GROUP_TYPE = 2;//创建群
    public static final int PAY_TYPE = 3;//充值
    public static final int ADD_GROUP_TYPE = 3;//申请加群
    public static final int DRAW_TYPE = 4;//翻牌
    public static final int ADD_FRIEND_TYPE = 8;//添加好友


    public ApplyInfo(int type, String title, String applyTypeName, String jinE, String shiFuJinE, String coupon) {
        this.type = type;
        this.title = title;
        this.applyTypeName = applyTypeName;
        this.jinE = jinE;
        this.shiFuJinE = shiFuJinE;
        this.coupon = coupon;
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, then the int type, then
     * coupon. Reordering either side shifts every later field into the wrong slot.
     */
    protected ApplyInfo(Parcel in) {
        title = in.readString();
        applyTypeName = in.readString();
        jinE = in.readString();
        shiFuJinE = in.readString();
        type = in.readInt();
        coupon = in.readString();
    }

    public static final Creator<ApplyInfo> CREATOR = new Creator<ApplyInfo>() {
        @Override
        public ApplyInfo createFromParcel(Parcel in) {
            return new ApplyInfo(in);
        }

        @Override
        public ApplyInfo[] newArray(int size) {
            return new ApplyInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApplyTypeName() {
        return applyTypeName;
    }

    public void setApplyTypeName(String applyTypeName) {
        this.applyTypeName = applyTypeName;
    }

    public String getJinE() {
        // Returns "0.0" when StringUtil.isEmpty reports the field empty, so display code always
        // gets a number-like string; the stored field itself stays empty.
        return StringUtil.isEmpty(jinE) ? "0.0" : jinE;
    }

    public void setJinE(String jinE) {
        this.jinE = jinE;
    }

    public String getShiFuJinE() {
        return StringUtil.isEmpty(shiFuJinE) ? "0.0" : shiFuJinE;
    }

    public void setShiFuJinE(String shiFuJinE) {
        this.shiFuJinE = shiFuJinE;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getcoupon() {
        // Uses the same "0.0" fallback as the other amounts, so an item with no coupon value reads
        // as "0.0" rather than null.
        return StringUtil.isEmpty(coupon) ? "0.0" : coupon;
    }

    public void setcoupon(String coupon) {
        this.coupon = coupon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(applyTypeName);
        // Writes the raw fields, not the getter values, so an empty amount is still empty after
        // unparcelling instead of becoming "0.0".
        dest.writeString(jinE);
        dest.writeString(shiFuJinE);
        dest.writeInt(type);
        dest.writeString(coupon);
    }
}
