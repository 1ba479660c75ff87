/*
 * Carries a user's profile as ten strings that travel between Android components inside a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * rebuilds the object on the receiving side. Some fields can be reached from only one side:
 * birthday has a setter but no getter, while mToken, phone and passwordString have getters and are
 * filled only by the Parcel constructor.
 */
package com.prirovia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user handed to the profile form under the "parcable" extra. connectResultId is
 * the user id.
 */
public class User implements Parcelable {

    private String connectResultId;
    private String image;
    private String nickName;
    private String sex;
    private String age;
    private String chun_id;
    private String birthday;
    private String mToken;
    private String phone;
    private String passwordString;

    public User() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both methods, or every later field shifts by one.
     */
    protected User(Parcel in) {
        connectResultId = in.readString();
        image = in.readString();
        nickName = in.readString();
        sex = in.readString();
        age = in.readString();
        chun_id = in.readString();
        birthday = in.readString();
        mToken = in.readString();
        phone = in.readString();
        passwordString = in.readString();
    }

    /**
     * Parcelable requires this; the system calls it to rebuild a User from the extra.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written with writeString, so a null field comes back as null.
        dest.writeString(connectResultId);
        dest.writeString(image);
        dest.writeString(nickName);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(chun_id);
        dest.writeString(birthday);
        dest.writeString(mToken);
        dest.writeString(phone);
        dest.writeString(passwordString);
    }

    public String getConnectResultId() {
        return connectResultId;
    }

    public void setConnectResultId(String connectResultId) {
        this.connectResultId = connectResultId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getChun_id() {
        return chun_id;
    }

    public void setChun_id(String chun_id) {
        this.chun_id = chun_id;
    }

    public void setBirtyday(String birthday) {
        this.birthday = birthday;
    }

    public String getmToken() {
        return mToken;
    }

    public String getPhone() {
        return phone;
    }

    public String getPasswordString() {
        return passwordString;
    }
}
