package com.dorvivex.customer.json;

/**
 * Reply of mycenter/favorite/detail: result.id is the collection's id (0 or no result when not
 * collected).
 */
public class FavoriteDetailResult {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
