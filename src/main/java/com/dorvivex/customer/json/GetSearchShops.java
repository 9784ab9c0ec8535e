/*
 * Holds one page of search results as a list of offline shop rows. Each row implements Parcelable:
 * writeToParcel writes eleven fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so a whole list can travel in an Intent or Bundle.
 */
package com.dorvivex.customer.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of offline shops found by business/search/shops (nearby, by category or city).
 */
public class GetSearchShops {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One shop. latitude/longitude are text (empty when unknown); returnScale is the share returned
     * as points (0.25 = 25%). Parcelable so the list can go to the map screen.
     */
    public static class ResultBean implements Parcelable {
        private long id;
        private long shopId;
        private String name;
        private String image;
        private String perCapita;
        private String address;
        /**
         * Kept as text, so any numeric use needs a parse that copes with the unknown case.
         */
        private String latitude;
        private String longitude;
        private double returnScale;
        private long commentScore;
        private long commentCount;

        public long getId() {
            return id;
        }

        public long getShopId() {
            return shopId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPerCapita() {
            return perCapita;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public double getReturnScale() {
            return returnScale;
        }

        public long getCommentScore() {
            return commentScore;
        }

        public long getCommentCount() {
            return commentCount;
        }

        /**
         * Reads in exactly the order writeToParcel writes: two longs, six strings, a double, then
         * two longs. Changing one method without the other shifts every later read and yields
         * wrong values.
         */
        protected ResultBean(Parcel in) {
            id = in.readLong();
            shopId = in.readLong();
            name = in.readString();
            image = in.readString();
            perCapita = in.readString();
            address = in.readString();
            latitude = in.readString();
            longitude = in.readString();
            returnScale = in.readDouble();
            commentScore = in.readLong();
            commentCount = in.readLong();
        }

        /**
         * flags is not consulted and every field is written. writeString and readString carry
         * null, so a missing name or address comes back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeLong(shopId);
            dest.writeString(name);
            dest.writeString(image);
            dest.writeString(perCapita);
            dest.writeString(address);
            dest.writeString(latitude);
            dest.writeString(longitude);
            dest.writeDouble(returnScale);
            dest.writeLong(commentScore);
            dest.writeLong(commentCount);
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static field by its name, so it must stay named CREATOR;
         * newArray lets typed arrays of rows be read.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }
}
