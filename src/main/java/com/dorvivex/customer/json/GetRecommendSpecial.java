/*
 * Holds errorCode, errorMsg and a list of specials, each with an id, a name, an intro and two
 * images. Each special implements Serializable, so one can be written out whole, for example into
 * an Intent extra.
 */
package com.dorvivex.customer.json;

import java.io.Serializable;
import java.util.List;

/**
 * The recommended specials (themed goods lists) of the mall page.
 */
public class GetRecommendSpecial {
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
     * No serialVersionUID is declared, so the runtime computes one from the class shape; adding or
     * renaming a field changes it and stops older serialized copies from being read.
     */
    public static class ResultBean implements Serializable {
        private long id;
        private String image;
        private String specialName;
        private String specialIntro;
        private String backgroundImage;

        public long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getSpecialName() {
            return specialName;
        }

        public String getSpecialIntro() {
            return specialIntro;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }
    }
}
