package com.prirovia.app.server.response;

import cn.qqtheme.framework.entity.WheelItem;

import java.util.List;

/**
 * Form fields to fill in before joining a group. A field without option is free text;
 * OptionBean is shown in a SinglePicker, so it is a WheelItem. text is filled in by the client.
 */
public class CompleteAddGroupInfoResponse {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String text;
        /**
         * Null or empty for free-text fields, so check both before building a picker.
         */
        private List<OptionBean> option;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public void setOption(List<OptionBean> option) {
            this.option = option;
        }

        /**
         * getName is the WheelItem method, so renaming it breaks the picker.
         */
        public static class OptionBean implements WheelItem {

            /**
             * This is the label the wheel shows for the option.
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
