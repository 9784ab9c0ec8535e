package com.dorvivex.customer.json;

import java.io.Serializable;

/**
 * One home page carousel slide of a city. Serializable because the home page caches the list
 * (ACache).
 */
public class OffLineSlideAdvertCity implements Serializable {

    private static final long serialVersionUID = 1L;

    private AdvertBean advert;

    public AdvertBean getAdvert() {
        return advert;
    }

    /**
     * The slide's advert: type 1 opens the shop shopId, type 2 opens link.
     */
    public static class AdvertBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String image;
        private int type;
        private long shopId;
        private String link;

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public long getShopId() {
            return shopId;
        }

        public String getLink() {
            return link;
        }
    }
}
