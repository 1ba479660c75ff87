/*
 * Carries a list of tabs under a numeric code; each TabEntity pairs an id with a name, both
 * strings.
 */
package com.prirovia.app.server.response;

import java.util.List;

public class TabContentResponse {

    private int code;
    private List<TabEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<TabEntity> getData() {
        return data;
    }

    public void setData(List<TabEntity> data) {
        this.data = data;
    }

    public static class TabEntity {

        /**
         * id is text, so tabs match by string equality, and "01" and "1" count as different ids.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
