// Stand-in for BDLocation of the Baidu location SDK (com.baidu.location).
// Plain stand-in: a result type and a description of the place, as LocationClient fills them.
package com.baidu.location;

public class BDLocation {

    /** Failure: no location could be found. */
    public static final int TypeServerError = 167;
    /** Success (the value the SDK uses for a network fix). */
    static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String locationDescribe;

    BDLocation(int locType, String locationDescribe) {
        this.locType = locType;
        this.locationDescribe = locationDescribe;
    }

    public int getLocType() {
        return locType;
    }

    /** "在 lat,lng 附近" for a fix; null on failure. */
    public String getLocationDescribe() {
        return locationDescribe;
    }
}
