/*
 * Maps the categories as a two-level list: each entry of the result holds its own second-level
 * categories in sub, already grouped, so no regrouping by parent is needed.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * All offline (or online) categories, each with its second-level categories in sub.
 */
public class GetOffLineCategoryCityListAll {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String name;
        private String image;
        /**
         * Null rather than empty when a category has no second-level entries, so check before
         * iterating.
         */
        private List<Sub> sub;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The only setter, so the display name is the one value a caller can replace after the
         * list is filled.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public List<Sub> getSub() {
            return sub;
        }
    }
}
