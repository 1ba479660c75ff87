/*
 * Wraps three lists of key and value text pairs, base, important and zoyq, inside one Data object.
 * Unlike the other replies it has no code field, so success cannot be read from it. The pairs keep
 * the order the lists give them, and any list may be null when unset.
 */
package com.prirovia.app.server.response;

import java.util.List;

public class UserDataAllResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<KeyValue> base;
        private List<KeyValue> important;
        private List<KeyValue> zoyq;

        public List<KeyValue> getBase() {
            return base;
        }

        public void setBase(List<KeyValue> base) {
            this.base = base;
        }

        public List<KeyValue> getImportant() {
            return important;
        }

        public void setImportant(List<KeyValue> important) {
            this.important = important;
        }

        public List<KeyValue> getZoyq() {
            return zoyq;
        }

        public void setZoyq(List<KeyValue> zoyq) {
            this.zoyq = zoyq;
        }
    }

    /**
     * Both parts are plain text, and a key may repeat within a list since nothing here checks it.
     */
    public static class KeyValue {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
