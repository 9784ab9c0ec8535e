/*
 * Maps the online goods categories as one flat list. Each entry names its parent through parentId,
 * so callers must group entries on it to rebuild any tree.
 */
package com.dorvivex.customer.json;

import java.util.List;

/**
 * The online goods categories of the old mall page, flat.
 */
public class GetAllLineCategory {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private long id;
        /**
         * Links a category to its parent's id; grouping entries by this value gives the children
         * of each parent.
         */
        private long parentId;
        private String name;
        private String image;

        public long getId() {
            return id;
        }

        public long getParentId() {
            return parentId;
        }

        public String getName() {
            return name;
        }

        /**
         * The only setter, so the name is the one value a caller can replace after the list is
         * filled.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }
    }
}
