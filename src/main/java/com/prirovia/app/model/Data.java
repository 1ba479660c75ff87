/*
 * Plain mutable record for one listed item: ids, title, description, pricing, flags, timestamps,
 * category fields, an image list, a nested Technician and a list of Eavluate entries. It has no
 * constructor logic or validation. Every setter stores its argument and every getter returns the
 * stored value, so an unset field is null, or 0 for the int fields.
 */
package com.prirovia.app.model;

import java.util.List;

public class Data {


    private String id;
    private String user_id;
    private String tech_id;
    private String category_id;
    private String title;
    private String desc;
    /**
     * Kept as a String, while price1 to price3 are ints; nothing here converts between them.
     */
    private String price;
    /**
     * This flag is stored as text, not as a boolean, so callers must compare strings to read it.
     */
    private String is_new;
    private String is_recommend;
    /**
     * Kept as an unparsed string, as is updated_at.
     */
    private String created_at;
    private String updated_at;
    private String category;
    private String category_image;
    private List<String> image;
    /**
     * Defaults to 0 when never set, so an unset value cannot be told apart from an explicit zero.
     */
    private int price1;
    private int price2;
    private int price3;
    private String category_text;
    private String flow;
    private String tip;//技师还是会所
    /**
     * Held by reference, and null until setTechnician is called.
     */
    private Technician technician;
    /**
     * Plain int that defaults to 0; setCollect accepts any value, including negatives.
     */
    private int collect;
    private List<Eavluate> eavluate;


    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<String> getImage() {
        return image;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and accepts null.
     */
    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getCategory_image() {
        return category_image;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setTech_id(String tech_id) {
        this.tech_id = tech_id;
    }

    public String getTech_id() {
        return this.tech_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return this.price;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getIs_new() {
        return this.is_new;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getIs_recommend() {
        return this.is_recommend;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getUpdated_at() {
        return this.updated_at;
    }

    public void setTechnician(Technician technician) {
        this.technician = technician;
    }

    public Technician getTechnician() {
        return this.technician;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getCollect() {
        return this.collect;
    }

    public void setPrice1(int price1) {
        this.price1 = price1;
    }

    public int getPrice1() {
        return this.price1;
    }

    public void setPrice2(int price2) {
        this.price2 = price2;
    }

    public int getPrice2() {
        return this.price2;
    }

    public void setEavluate(List<Eavluate> eavluate) {
        this.eavluate = eavluate;
    }

    /**
     * Returns the live list, or null if none was set, so callers that iterate it should check for
     * null first.
     */
    public List<Eavluate> getEavluate() {
        return this.eavluate;
    }

    public String getCategory_text() {
        return category_text;
    }

    public void setCategory_text(String category_text) {
        this.category_text = category_text;
    }

    public int getPrice3() {
        return price3;
    }

    public void setPrice3(int price3) {
        this.price3 = price3;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
