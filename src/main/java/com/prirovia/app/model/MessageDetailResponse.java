/*
 * Models a full chat reply as three parts: a participant list, a message list and an OtherDTO. A
 * message's user_a holds one participant's id, so its sender's headface can be found by comparing
 * user_a with each UserDTO's user_id. All ids and times are Strings, so those comparisons need
 * equals rather than ==.
 */
package com.prirovia.app.model;

import java.util.List;

/**
 * A chat: user holds the participants (user_a of each message is one of them), data the
 * messages newest first, other the meeting state of the conversation.
 */
public class MessageDetailResponse {

    /**
     * Null if never set; a lookup that finds no user_id equal to a message's user_a gets no
     * headface.
     */
    private List<UserDTO> user;
    /**
     * Index 0 is the newest message, so showing the oldest at the top means reading from the end;
     * for three messages that is the order 2, 1, 0.
     */
    private List<DataDTO> data;
    private OtherDTO other;

    public List<UserDTO> getUser() {
        return user;
    }

    public void setUser(List<UserDTO> user) {
        this.user = user;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public OtherDTO getOther() {
        return other;
    }

    public void setOther(OtherDTO other) {
        this.other = other;
    }

    public static class UserDTO {

        private String user_id;
        private String headface;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getHeadface() {
            return headface;
        }

        public void setHeadface(String headface) {
            this.headface = headface;
        }
    }

    public static class DataDTO {

        private String id;
        private String im_id;
        private String user_a;
        /**
         * type and content are both Strings, and nothing here ties a type value to a content
         * format.
         */
        private String type;
        private String content;
        /**
         * time is kept as text, so sorting by it with compareTo compares characters, not instants.
         */
        private String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public String getUser_a() {
            return user_a;
        }

        public void setUser_a(String user_a) {
            this.user_a = user_a;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public static class OtherDTO {

        /**
         * Null until set; no parsing or format check is done on it.
         */
        private String meet_time;
        /**
         * address and wx are nested objects that stay null until set, so getAddress().getNumber()
         * needs a null check first.
         */
        private AddressDTO address;
        private WxStatusDTO wx;

        public String getMeet_time() {
            return meet_time;
        }

        public void setMeet_time(String meet_time) {
            this.meet_time = meet_time;
        }

        public AddressDTO getAddress() {
            return address;
        }

        public void setAddress(AddressDTO address) {
            this.address = address;
        }

        public WxStatusDTO getWx() {
            return wx;
        }

        public void setWx(WxStatusDTO wx) {
            this.wx = wx;
        }

        public static class AddressDTO {

            /**
             * number is the only address detail held here, as a String.
             */
            private String number;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }

        public static class WxStatusDTO {

            /**
             * from_id and status are both Strings, with no default other than null.
             */
            private String from_id;
            private String status;

            public String getFrom_id() {
                return from_id;
            }

            public void setFrom_id(String from_id) {
                this.from_id = from_id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
