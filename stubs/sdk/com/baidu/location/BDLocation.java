// Stand-in for the Baidu location SDK (com.baidu.location): a location fix, filled by LocationClient from a setting.
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;
    int locType = TypeServerError;
    double latitude;
    double longitude;
    String city;

    public String getCity() {
        return city;
    }
}
