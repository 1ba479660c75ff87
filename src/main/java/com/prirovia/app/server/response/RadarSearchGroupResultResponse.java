/*
 * Holds one radar search result group as a nested DataBean; the outer class declares nothing else.
 */
package com.prirovia.app.server.response;

import java.util.List;

/**
 * Radar result group. radar_roll and radarTime are filled in by the adapter, not by
 * the server.
 */
public class RadarSearchGroupResultResponse {

    public static class DataBean {

        private String image;
        private String name;
        /**
         * radar_roll is null until set and keeps the exact list passed to setRadar_roll.
         */
        private List<GetaddressResponse.GetAddressBean> radar_roll;
        /**
         * radarTime is an int, so it reads 0 until setRadarTime is called; a caller cannot tell a
         * real 0 from a value never set.
         */
        private int radarTime;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<GetaddressResponse.GetAddressBean> getRadar_roll() {
            return radar_roll;
        }

        public void setRadar_roll(List<GetaddressResponse.GetAddressBean> radar_roll) {
            this.radar_roll = radar_roll;
        }

        public int getRadarTime() {
            return radarTime;
        }

        public void setRadarTime(int radarTime) {
            this.radarTime = radarTime;
        }
    }
}
