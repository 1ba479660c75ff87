/*
 * Holds a group-list reply: a status code, message, count, several int flags and a list of
 * DataBean entries, each describing one group. DataBean implements Android's Parcelable so an
 * entry can be passed between components. writeToParcel and the Parcel constructor handle the same
 * fifteen fields in the same order, and Android rebuilds entries through CREATOR. Plain getters
 * and setters expose every field; getGroup_number is the only accessor that substitutes a value.
 */
package com.prirovia.app.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirovia.app.utils.StringUtil;

import java.util.List;

public class GetGroupListResponse {

    private int code;
    private int count;
    private int mrand;
    /**
     * show, showr, shape, message, roll and mrand are plain ints, so any flag that is never set
     * reads as 0.
     */
    private int show;
    private int showr;
    private int shape;
    private int message;
    private int roll;
    private String msg;
    /**
     * data stays null until setData is called, so callers must check for null before iterating.
     */
    private List<DataBean> data;

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getShowr() {
        return showr;
    }

    public void setShowr(int showr) {
        this.showr = showr;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getRoll() {
        return roll;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public int getMrand() {
        return mrand;
    }

    public void setMrand(int mrand) {
        this.mrand = mrand;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group entry. Its numeric-looking values such as group_number and show_number are kept as
     * Strings, while in_group and message_number are ints.
     */
    public static class DataBean implements Parcelable {

        private String id;
        private String cate_id;
        private String theme_id;
        private String image;
        private String group_name;
        private String a_name;
        private String b_name;
        private String rolea;
        private String roleb;
        private String roll_banner;
        private String group_number;
        private String newRole;
        private String show_number;
        /**
         * message_number is explicitly 0 and in_group is 0 by Java default for any entry built by
         * the non-Parcel constructors.
         */
        private int message_number=0;
        private int in_group;

        /**
         * Android finds this public static CREATOR to rebuild DataBean objects. createFromParcel
         * delegates to the Parcel constructor, and newArray allocates an array whose slots are all
         * null.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * This constructor and the two that follow fill only the named fields; every other String
         * stays null and both ints stay 0.
         */
        public DataBean(String groupId) {
            id = groupId;
        }

        public DataBean(String groupId, String cateId, String groupName) {
            id = groupId;
            cate_id = cateId;
            group_name = groupName;
        }

        public DataBean(String groupId, String cateId, String groupImage, String groupName, String aName, String bName, String roleA, String roleB) {
            id = groupId;
            cate_id = cateId;
            image = groupImage;
            group_name = groupName;
            a_name = aName;
            b_name = bName;
            rolea = roleA;
            roleb = roleB;
        }

        public DataBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: ten Strings, the in_group
         * int, show_number and newRole, the message_number int, then roll_banner. Reordering a
         * field, or adding one on only one side, shifts every later read onto the wrong value or
         * type.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            cate_id = in.readString();
            theme_id=in.readString();
            image = in.readString();
            group_name = in.readString();
            a_name = in.readString();
            b_name = in.readString();
            rolea = in.readString();
            roleb = in.readString();
            group_number = in.readString();
            in_group = in.readInt();
            show_number = in.readString();
            newRole = in.readString();
            message_number = in.readInt();
            roll_banner=in.readString();
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_number() {
            // Returns "0" when StringUtil.isEmpty reports the stored value empty, so a missing
            // member count shows as zero. writeToParcel and toString use the raw field, not this
            // substitute.
            return StringUtil.isEmpty(group_number)?"0":group_number;
        }
        public void setGroup_number(String group_number) {
            this.group_number = group_number;
        }

        public int getIn_group() {
            return in_group;
        }

        public void setIn_group(int in_group) {
            this.in_group = in_group;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getA_name() {
            return a_name;
        }

        public void setA_name(String a_name) {
            this.a_name = a_name;
        }

        public String getB_name() {
            return b_name;
        }

        public void setB_name(String b_name) {
            this.b_name = b_name;
        }

        public String getRolea() {
            return rolea;
        }

        public void setRolea(String rolea) {
            this.rolea = rolea;
        }

        public String getRoleb() {
            return roleb;
        }

        public void setRoleb(String roleb) {
            this.roleb = roleb;
        }
        public String getRoll_banner() {
            return roll_banner;
        }

        public void setRoll_banner(String roll_banner) {
            this.roll_banner = roll_banner;
        }
        public String getTheme_id() {
            return theme_id;
        }
        public void setTheme_id(String theme_id) {
            this.theme_id = theme_id;
        }

        public String getShow_number() {
            return show_number;
        }

        public void setShow_number(String show_number) {
            this.show_number = show_number;
        }

        public String getNewRole() {
            return newRole;
        }

        public void setNewRole(String newRole) {
            this.newRole = newRole;
        }

        public int getMessage_number() {
            return message_number;
        }

        public void setMessage_number(int message_number) {
            this.message_number = message_number;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(cate_id);
            parcel.writeString(theme_id);
            parcel.writeString(image);
            parcel.writeString(group_name);
            parcel.writeString(a_name);
            parcel.writeString(b_name);
            parcel.writeString(rolea);
            parcel.writeString(roleb);
            parcel.writeString(group_number);
            parcel.writeInt(in_group);
            parcel.writeString(show_number);
            parcel.writeString(newRole);
            parcel.writeInt(message_number);
            parcel.writeString(roll_banner);
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", theme_id'=" + theme_id + '\'' +
                    ", cate_id='" + cate_id + '\'' +
                    ", image='" + image + '\'' +
                    ", group_name='" + group_name + '\'' +
                    ", roll_banner='" + roll_banner + '\'' +
                    ", show_number='" + show_number + '\'' +
                    ", newRole='" + newRole + '\'' +
                    ", message_number='" + message_number + '\'' +
                    ", a_name='" + a_name + '\'' +
                    ", b_name='" + b_name + '\'' +
                    ", rolea='" + rolea + '\'' +
                    ", roleb='" + roleb + '\'' +
                    ", group_number='" + group_number + '\'' +
                    ", in_group=" + in_group +
                    '}';
        }
    }
}
