/*
 * Wraps a list of DataDTO entries, each holding only a price string; with no code field, the data
 * list is all a caller can inspect.
 */
package com.prirovia.app.model;

import java.util.List;

public class GoldBondResponse {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
