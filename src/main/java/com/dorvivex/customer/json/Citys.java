package com.dorvivex.customer.json;

import java.util.List;

/**
 * A flat list of cities, each with its province and its counties (areas). Built by the city screen
 * from city.json, and by hand for the hot cities.
 */
public class Citys {
    private String errorCode;
    private List<ResultBean> result;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String province;
        private String city;
        private List<String> areas;

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public List<String> getAreas() {
            return areas;
        }

        public void setAreas(List<String> areas) {
            this.areas = areas;
        }
    }
}
