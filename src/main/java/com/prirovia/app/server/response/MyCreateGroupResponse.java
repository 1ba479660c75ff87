/*
 * Collects the fields of a group being created or edited, checks them with checkEmptyOrNull and
 * turns them into a JSON request body with getJsonParmas. The object is filled through the long
 * constructor or the setters. checkEmptyOrNull returns the first Chinese error message, or null
 * when everything passes. The two methods do not call each other, so validation runs only if the
 * caller invokes it before serializing. getJsonParmas dereferences group_auth, and on updates also
 * image, so both must be set by then.
 */
package com.prirovia.app.server.response;

import com.alibaba.fastjson.JSONObject;
import com.prirovia.app.utils.StringUtil;

import java.util.Iterator;
import java.util.List;

public class MyCreateGroupResponse {

    private String user_id;
    private String city;
    private String group_name;
    private String group_max_number;
    private String add_group_afirm;
    private String show_group_member;
    private String add_price_a;
    private String add_price_b;
    private String theme_id;
    private String cate_id;

    private String add_friend_a; // A角色添加好友费用
    private String add_friend_b;//B角色添加好友费用
    private String group_id; // 群id，仅在更新资料时使用

    private String image;
    /**
     * Serialized as a single comma-separated string, whereas MyGroupResponse.DataBean holds
     * group_auth as one String.
     */
    private List<String> group_auth;

    /**
     * 获取json参数
     *
     * @param isUpdate 是否为更新资料
     */
    public String getJsonParmas(boolean isUpdate) {
        // Builds the body with fastjson's JSONObject. Every key matches a field name except
        // "type", which is always the literal "android".
        JSONObject json = new JSONObject();
        json.put("user_id", user_id);
        // Both branches put image under "image". When isUpdate is true the contains calls run, so
        // image must be non-null then; when it is false, short-circuiting skips those calls.
        if (isUpdate && !image.contains("http://") && !image.contains("https://")) {
            json.put("image", image);
        } else {
            json.put("image", image);
        }
        json.put("city", city);
        json.put("group_name", group_name);
        json.put("group_max_number", group_max_number);
        json.put("add_group_afirm", add_group_afirm);
        // Joins group_auth with commas, then cuts the trailing comma: ["1","3"] becomes "1,3," and
        // then "1,3". An empty list yields "", and a null list throws NullPointerException at
        // iterator().
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = group_auth.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next() + ",");
        }
        String send = builder.toString();
        if (send.endsWith(",")) {
            send = send.substring(0, send.length() - 1);
        }
        json.put("group_auth", send);
        json.put("show_group_member", show_group_member);
        json.put("add_price_a", add_price_a);
        json.put("add_price_b", add_price_b);
        json.put("theme_id", theme_id);
        json.put("cate_id", cate_id);
        json.put("add_friend_a", add_friend_a);
        json.put("add_friend_b", add_friend_b);
        json.put("type", "android");
        // group_id names the existing group, so it is added only for updates and left out of
        // create requests.
        if (isUpdate) {
            json.put("group_id", group_id);
        }

        return json.toString();
    }

    public MyCreateGroupResponse() {
    }

    /**
     * The last two parameters fill add_friend_a and add_friend_b. group_id is not a parameter, so
     * it must be set with setGroup_id before an update is serialized.
     */
    public MyCreateGroupResponse(String user_id, String image, String city, String group_name, String group_max_number
            , String add_group_afirm, List<String> group_auth, String show_group_member, String add_price_a, String add_price_b
            , String theme_id, String cate_id, String add_friend_price_a, String add_friend_price_b) {
        this.user_id = user_id;
        this.image = image;
        this.city = city;
        this.group_name = group_name;
        this.group_max_number = group_max_number;
        this.add_group_afirm = add_group_afirm;
        this.group_auth = group_auth;
        this.show_group_member = show_group_member;
        this.add_friend_a = add_friend_price_a;
        this.add_friend_b = add_friend_price_b;

        this.add_price_a = add_price_a;
        this.add_price_b = add_price_b;
        this.theme_id = theme_id;
        this.cate_id = cate_id;
    }

    /**
     * Checks fields in a fixed order and returns the message for the first failure, or null when
     * all checks pass, so the user sees one problem at a time.
     */
    public String checkEmptyOrNull() {
        if (StringUtil.isEmpty(user_id)) return "userId不能为空";
        if (StringUtil.isEmpty(city)) return "城市不能为空";
        if (StringUtil.isEmpty(cate_id)) return "分类不能为空";
        if (StringUtil.isEmpty(theme_id)) return "主题不能为空";
        // image is tested only for null, so an empty string passes this check.
        if (image == null) return "头像不能为空";
        if (StringUtil.isEmpty(group_name)) return "群名称不能为空";
        if (StringUtil.isEmpty(group_max_number)) return "群人数上限不能为空";
        // Only digits are a member count; more than 9 of them are over the bound before parseInt
        // could overflow. Values above 3000 are rejected, so "3001" fails and "3000" passes.
        if (!group_max_number.matches("\\d+")) return "群人数只能填写数字";
        if (group_max_number.length() > 9 || Integer.parseInt(group_max_number) > 3000) return "群人数不能超过上限3000";
        // Only a digit string of at most nine characters with a value of at most 3000 gets this
        // far, so parseInt cannot throw here; "0" and "000" are both rejected.
        if (Integer.parseInt(group_max_number) == 0) return "群人数不能为0";
        if (StringUtil.isEmpty(add_group_afirm)) return "请选择进群是否需要确认";
        if (StringUtil.isEmpty(show_group_member)) return "请选择是否显示群成员";
        if (StringUtil.isEmpty(add_friend_a)) return "A角色添加好友价格未填写";
        if (StringUtil.isEmpty(add_friend_b)) return "B角色添加好友价格未填写";
        if (StringUtil.isEmpty(add_price_a)) return "A角色添加群价格未填写";
        if (StringUtil.isEmpty(add_price_b)) return "B角色添加群价格未填写";
        return null;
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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getAdd_group_afirm() {
        return add_group_afirm;
    }

    public void setAdd_group_afirm(String add_group_afirm) {
        this.add_group_afirm = add_group_afirm;
    }

    public List<String> getGroup_auth() {
        return group_auth;
    }

    public void setGroup_auth(List<String> group_auth) {
        this.group_auth = group_auth;
    }

    /**
     * This accessor pair has a doubled underscore in its name but reads and writes
     * show_group_member.
     */
    public String getShow_group__member() {
        return show_group_member;
    }

    public void setShow_group__member(String show_group__member) {
        this.show_group_member = show_group__member;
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

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    /**
     * These accessors and the b pair below are aliases: they read and write the same add_friend_a
     * and add_friend_b fields as getAdd_friend_a and getAdd_friend_b.
     */
    public String getAdd_friend_price_a() {
        return add_friend_a;
    }

    public void setAdd_friend_price_a(String add_friend_price_a) {
        this.add_friend_a = add_friend_price_a;
    }

    public String getAdd_friend_price_b() {
        return add_friend_b;
    }

    public void setAdd_friend_price_b(String add_friend_price_b) {
        this.add_friend_b = add_friend_price_b;
    }

}
