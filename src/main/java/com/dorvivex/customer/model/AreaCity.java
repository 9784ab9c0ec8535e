/*
 * Maps the three-level area tree read from assets/city.json, where each level is a list of named
 * nodes holding the next level's list. Fields are filled by name, so the JSON keys must stay
 * address, province, city, county and name.
 */
package com.dorvivex.customer.model;

import java.util.List;

/**
 * The province / city / county tree read from assets/city.json:
 * {"address":{"province":[{"name","city":[{"name","county":[{"name"}]}]}]}}.
 */
public class AreaCity {
    private AddressBean address;

    public AddressBean getAddress() {
        return address;
    }

    public static class AddressBean {
        /**
         * Null if the file lacks the key, and each deeper list can be null in the same way.
         */
        private List<ProvinceBean> province;

        public List<ProvinceBean> getProvince() {
            return province;
        }

        public static class ProvinceBean {
            private String name;
            private List<CityBean> city;

            public String getName() {
                return name;
            }

            public List<CityBean> getCity() {
                return city;
            }

            public static class CityBean {
                private String name;
                private List<CountyBean> county;

                public String getName() {
                    return name;
                }

                public List<CountyBean> getCounty() {
                    return county;
                }

                /**
                 * The leaf level: a county has only a name.
                 */
                public static class CountyBean {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
