package com.pelnoren.lib.model.bean;

/** The map service's IP location reply; status 0 is success. */
public class LocationBean {
    public int status;
    /**
     * Read content only when status is 0.
     */
    public Content content;

    public static class Content {
        public String address;
        public AddressDetail address_detail;
    }

    public static class AddressDetail {
        public String province;
        public String city;
    }
}
