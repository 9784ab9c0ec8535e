/*
 * Holds errorCode, errorMsg and the user's address list. Each address implements Serializable so
 * it can be passed whole, and isDefault is its one field with a setter, letting a caller change
 * the default mark on its own copy without reparsing.
 */
package com.dorvivex.customer.json;

import java.io.Serializable;
import java.util.List;

/**
 * The user's shipping addresses; isDefault 1 marks the default one.
 */
public class GetUserAddressList {
    private String errorCode;
    private String errorMsg;
    private List<ResultBean> result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Without a declared serialVersionUID, the runtime computes one from the class shape, so
     * changing fields stops previously serialized addresses from being read.
     */
    public static class ResultBean implements Serializable {
        private long id;
        private String realName;
        private String mobile;
        private String province;
        private String city;
        private String area;
        private String address;
        private String zipCode;
        /**
         * Compare with 1; any other value, 0 included, is treated as not default.
         */
        private int isDefault;

        public long getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getZipCode() {
            return zipCode;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
