/*
 * Holds a reply listing groups: code, msg, count and a list of DataBean entries, each carrying one
 * group's settings. Those settings include city, category and theme ids, member limits, join and
 * friend prices, and permissions. Each field is a private value with a plain getter and setter, so
 * whatever a deserializer or caller sets is returned unchanged. Numeric-looking values such as
 * counts and prices are kept as Strings, and two fields are typed Object.
 */
package com.prirovia.app.server.response;

import java.util.List;

public class MyGroupResponse {

    private int code;
    private String msg;
    private int count;
    /**
     * data stays null until set. count is stored separately and is never checked against the size
     * of data.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Many keys match those that MyCreateGroupResponse sends, such as add_price_a, add_friend_a,
     * group_max_number and add_group_afirm, with the same String types.
     */
    public static class DataBean {

        private String id;
        private String city;
        private String cate_id;
        private String theme_id;
        private String roll_banner;
        private String image;
        private String group_name;
        /**
         * group_max_number and group_number are Strings, so comparing them as counts requires
         * parsing. MyCreateGroupResponse rejects a maximum above 3000 when building its request.
         */
        private String group_max_number;
        private String group_number;
        private String owner_id;
        /**
         * admin is typed Object, so any JSON value type is kept as received; callers must check
         * the runtime type before casting.
         */
        private Object admin;
        private String hide;
        /**
         * hide and sort are stored as Strings with no interpretation in this class.
         */
        private String sort;

        private String notice;  // 群公告
        /**
         * create_time is kept as the raw String received, with no parsing or format check.
         */
        private String create_time;
        private String show_group_member;
        private String add_group_afirm;

        private String draw_price; // 抽成比例
        private String add_friend_a; // A角色添加好友费用
        private String add_friend_b;//B角色添加好友费用
        private String add_price_a;
        private String add_price_b;
        private String group_add_friend;
        /**
         * add_friend_price is an Object like admin. It sits next to the separate String fields
         * add_friend_a and add_friend_b, and nothing in this class ties them together.
         */
        private Object add_friend_price;

        /**
         * group_auth is a single String here, whereas MyCreateGroupResponse holds a List<String>
         * and sends it comma-joined, for example "1,3". This class does not split it back into
         * parts.
         */
        private String group_auth;
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getTheme_id() {
            return theme_id;
        }

        public void setTheme_id(String theme_id) {
            this.theme_id = theme_id;
        }


        public String getRoll_banner() {
            return roll_banner;
        }

        public void setRoll_banner(String roll_banner) {
            this.roll_banner = roll_banner;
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

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getGroup_max_number() {
            return group_max_number;
        }

        public void setGroup_max_number(String group_max_number) {
            this.group_max_number = group_max_number;
        }
        public String getGroup_number() {
            return group_number;
        }

        public void setGroup_number(String group_number) {
            this.group_number = group_number;
        }


        public String getAdd_group_afirm() {
            return add_group_afirm;
        }

        public void setAdd_group_afirm(String add_group_afirm) {
            this.add_group_afirm = add_group_afirm;
        }

        public String getShow_group_member() {
            return show_group_member;
        }

        public void setShow_group_member(String show_group_member) {
            this.show_group_member = show_group_member;
        }

        public String getGroup_add_friend() {
            return group_add_friend;
        }

        public void setGroup_add_friend(String group_add_friend) {
            this.group_add_friend = group_add_friend;
        }

        public Object getAdd_friend_price() {
            return add_friend_price;
        }

        public void setAdd_friend_price(Object add_friend_price) {
            this.add_friend_price = add_friend_price;
        }

        public String getAdd_friend_a() {
            return add_friend_a;
        }

        public void setAdd_friend_a(String add_friend_a) {
            this.add_friend_a = add_friend_a;
        }

        public String getAdd_friend_b() {
            return add_friend_b;
        }

        public void setAdd_friend_b(String add_friend_b) {
            this.add_friend_b = add_friend_b;
        }

        public String getAdd_price_a() {
            return add_price_a;
        }

        public void setAdd_price_a(String add_price_a) {
            this.add_price_a = add_price_a;
        }

        public String getAdd_price_b() {
            return add_price_b;
        }

        public void setAdd_price_b(String add_price_b) {
            this.add_price_b = add_price_b;
        }

        public String getOwner_id() {
            return owner_id;
        }

        public void setOwner_id(String owner_id) {
            this.owner_id = owner_id;
        }


        public Object getAdmin() {
            return admin;
        }

        public void setAdmin(Object admin) {
            this.admin = admin;
        }

        public String getHide() {
            return hide;
        }

        public void setHide(String hide) {
            this.hide = hide;
        }

        public String getDraw_price() {
            return draw_price;
        }

        public void setDraw_price(String draw_price) {
            this.draw_price = draw_price;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getGroup_auth() {
            return group_auth;
        }

        public void setGroup_auth(String group_auth) {
            this.group_auth = group_auth;
        }
    }
}
