/*
 * Models one profile reply: an int code and a DataBean with photos, text fields, tags, three
 * groups of attributes and the viewer's access state for the important group. DataBean nests
 * BaseBean and ZoyqBean for two of the attribute groups. The important group borrows
 * UserImportantResponse.Data, and seeimportant uses ImportantStatus, which sits beside DataBean at
 * the outer level. All members are plain fields with getters and setters; nothing is computed or
 * checked, and any unset object or list reads null.
 */
package com.prirovia.app.server.response;

import com.prirovia.app.model.ColorTag;

import java.util.List;

/**
 * A profile; code 0 means success here. important has the fields of UserImportantResponse.Data,
 * so that class is reused.
 */
public class UserDetailResponse {

    /**
     * Stays 0 when never set, which equals the success value, so an empty reply cannot be told
     * from a good one by code alone; check data too.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Setters store the given list or object reference as is, so later changes the caller makes to
     * a list passed in show through the getters.
     */
    public static class DataBean {

        /**
         * photos and next_photos are two independent lists of text; nothing ties their lengths or
         * order together, and either may be null.
         */
        private List<String> photos;
        private List<String> next_photos;
        private String name;
        private String city;
        private String desc;
        /**
         * tips is plain text while tag holds ColorTag objects; both may be null when absent.
         */
        private List<String> tips;
        private List<ColorTag> tag;
        private BaseBean base;
        /**
         * Typed as UserImportantResponse.Data, so a change to that class changes what this field
         * can hold.
         */
        private UserImportantResponse.Data important;
        /**
         * A single object here, whereas UserDataAllResponse carries zoyq as a list of key and
         * value pairs; the two shapes are not interchangeable.
         */
        private ZoyqBean zoyq;
        /**
         * authList holds text entries with no structure imposed here; an empty list and null are
         * separate states, and the caller must handle both.
         */
        private List<String> authList;
        /**
         * next_user_id, user_id and im_id are all text; nothing converts them to numbers, so
         * leading zeros or non-digit characters survive.
         */
        private String next_user_id;
        /**
         * collect is the only int in DataBean, so an absent value reads 0 rather than null.
         */
        private int collect;
        private String user_id;
        private String im_id;
        /**
         * Refers to ImportantStatus, which is declared beside DataBean at the outer level, not
         * inside it.
         */
        private ImportantStatus seeimportant;

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public List<String> getNext_photos() {
            return next_photos;
        }

        public void setNext_photos(List<String> next_photos) {
            this.next_photos = next_photos;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<String> getTips() {
            return tips;
        }

        public void setTips(List<String> tips) {
            this.tips = tips;
        }

        public List<ColorTag> getTag() {
            return tag;
        }

        public void setTag(List<ColorTag> tag) {
            this.tag = tag;
        }

        public BaseBean getBase() {
            return base;
        }

        public void setBase(BaseBean base) {
            this.base = base;
        }

        public UserImportantResponse.Data getImportant() {
            return important;
        }

        public void setImportant(UserImportantResponse.Data important) {
            this.important = important;
        }

        public ZoyqBean getZoyq() {
            return zoyq;
        }

        public void setZoyq(ZoyqBean zoyq) {
            this.zoyq = zoyq;
        }

        public List<String> getAuthList() {
            return authList;
        }

        public void setAuthList(List<String> authList) {
            this.authList = authList;
        }

        public String getNext_user_id() {
            return next_user_id;
        }

        public void setNext_user_id(String next_user_id) {
            this.next_user_id = next_user_id;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public ImportantStatus getSeeimportant() {
            return seeimportant;
        }

        public void setSeeimportant(ImportantStatus seeimportant) {
            this.seeimportant = seeimportant;
        }

        /**
         * Holds the same attribute set as UserBaseDataResponse.DataBean minus gender, with every
         * value as text and null when unset.
         */
        public static class BaseBean {

            private String marital_status;
            private String occupation;
            private String education;
            private String length;
            private String shape;
            private String income;
            private String house;
            private String car;

            public String getMarital_status() {
                return marital_status;
            }

            public void setMarital_status(String marital_status) {
                this.marital_status = marital_status;
            }

            public String getOccupation() {
                return occupation;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getLength() {
                return length;
            }

            public void setLength(String length) {
                this.length = length;
            }

            public String getShape() {
                return shape;
            }

            public void setShape(String shape) {
                this.shape = shape;
            }

            public String getIncome() {
                return income;
            }

            public void setIncome(String income) {
                this.income = income;
            }

            public String getHouse() {
                return house;
            }

            public void setHouse(String house) {
                this.house = house;
            }

            public String getCar() {
                return car;
            }

            public void setCar(String car) {
                this.car = car;
            }
        }

        /**
         * Each yq_ field mirrors a BaseBean attribute (car, house, marital, length, shape, income,
         * education). yq_age and yq_live have no BaseBean match, and BaseBean's occupation has no
         * yq_ counterpart.
         */
        public static class ZoyqBean {

            private String yq_car;
            private String yq_house;
            private String yq_marital;
            private String yq_age;
            private String yq_length;
            private String yq_shape;
            private String yq_income;
            private String yq_education;
            private String yq_live;

            public String getYq_car() {
                return yq_car;
            }

            public void setYq_car(String yq_car) {
                this.yq_car = yq_car;
            }

            public String getYq_house() {
                return yq_house;
            }

            public void setYq_house(String yq_house) {
                this.yq_house = yq_house;
            }

            public String getYq_marital() {
                return yq_marital;
            }

            public void setYq_marital(String yq_marital) {
                this.yq_marital = yq_marital;
            }

            public String getYq_age() {
                return yq_age;
            }

            public void setYq_age(String yq_age) {
                this.yq_age = yq_age;
            }

            public String getYq_length() {
                return yq_length;
            }

            public void setYq_length(String yq_length) {
                this.yq_length = yq_length;
            }

            public String getYq_shape() {
                return yq_shape;
            }

            public void setYq_shape(String yq_shape) {
                this.yq_shape = yq_shape;
            }

            public String getYq_income() {
                return yq_income;
            }

            public void setYq_income(String yq_income) {
                this.yq_income = yq_income;
            }

            public String getYq_education() {
                return yq_education;
            }

            public void setYq_education(String yq_education) {
                this.yq_education = yq_education;
            }

            public String getYq_live() {
                return yq_live;
            }

            public void setYq_live(String yq_live) {
                this.yq_live = yq_live;
            }
        }
    }

    /**
     * count is text while status is an int, so an unset status reads 0 and an unset count reads
     * null.
     */
    public static class ImportantStatus {

        private String count;
        private int status;
        private String msg;

        /**
         * Hands back the text as stored; a caller doing arithmetic must parse it and handle a
         * non-number.
         */
        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
