/*
 * Carries a list of the user's services under a numeric code; each Data entry keeps an id, title,
 * price, flow, description and image path as strings, and accessors only store or return them.
 */
package com.prirovia.app.server.response;

import java.io.Serializable;
import java.util.List;

/**
 * The user's services. Data is Serializable because it is passed to the edit screen as an
 * Intent extra; images is a relative upload path or an absolute URL.
 */
public class ServiceListInfoResponse {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Only Data implements Serializable, not the outer class, so a single entry can be put into an
     * Intent but a whole response cannot be passed the same way.
     */
    public static class Data implements Serializable {

        private String id;
        private String title;
        /**
         * price is text, so any caller must parse it before arithmetic.
         */
        private String price;
        private String flow;
        private String desc;
        /**
         * images is a single string, not a list, so code that loads it must itself tell a relative
         * path from a full URL.
         */
        private String images;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFlow() {
            return flow;
        }

        public void setFlow(String flow) {
            this.flow = flow;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }
}
