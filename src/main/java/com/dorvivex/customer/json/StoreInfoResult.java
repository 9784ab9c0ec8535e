/*
 * Maps the shop header reply: the envelope plus one result object of four strings, filled by name
 * from the reply. Each string is null when its key is absent.
 */
package com.dorvivex.customer.json;

/**
 * An online shop's header: logo, name, city and category text.
 */
public class StoreInfoResult extends ReturnData {

    /**
     * Null when the reply carries no result.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String image;
        private String name;
        private String city;
        private String categoryInfo;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getCategoryInfo() {
            return categoryInfo;
        }
    }
}
