/*
 * Jackson target for a shop-detail reply: the envelope fields errorCode and errorMsg plus the shop
 * itself in result. Unknown JSON properties are ignored at both levels, so extra server fields do
 * not fail parsing. result stays null when the reply carries no result object.
 */
package com.dorvivex.business.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of business/search/shopsDetail: the envelope with the shop as result.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetOffLineShop {
    private String errorCode;
    private String errorMsg;
    /**
     * A nested type rather than Object as in ResultVo, so Jackson builds a ResultBean directly
     * instead of a generic map.
     */
    private ResultBean result;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * One shop. images is a comma-separated list of image names; returnScale is a fraction
     * (0.25 = 25%).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResultBean {
        private String name;
        private String phone;
        private String address;
        private String images;
        /**
         * Kept as text as received, unlike the numeric fields below.
         */
        private String perCapita;
        /**
         * Primitive fields: a property missing from the reply leaves them at 0 rather than null.
         */
        private long commentScore;
        private long commentCount;
        /**
         * A double, so Jackson accepts both fractional values such as 0.25 and whole numbers.
         */
        private double returnScale;
        private long sales;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getPerCapita() {
            return perCapita;
        }

        public void setPerCapita(String perCapita) {
            this.perCapita = perCapita;
        }

        public long getCommentScore() {
            return commentScore;
        }

        public void setCommentScore(long commentScore) {
            this.commentScore = commentScore;
        }

        public long getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(long commentCount) {
            this.commentCount = commentCount;
        }

        public double getReturnScale() {
            return returnScale;
        }

        public void setReturnScale(double returnScale) {
            this.returnScale = returnScale;
        }

        public long getSales() {
            return sales;
        }

        public void setSales(long sales) {
            this.sales = sales;
        }
    }
}
