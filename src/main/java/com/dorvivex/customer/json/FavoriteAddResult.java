package com.dorvivex.customer.json;

/**
 * Reply of mycenter/favorite/add: result.id is the new collection's id, used to cancel it.
 */
public class FavoriteAddResult {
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
