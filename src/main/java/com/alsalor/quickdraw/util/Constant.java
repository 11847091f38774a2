package com.alsalor.quickdraw.util;

/**
 * PICTURES_CACHE is matched in Utils.getAppSubDirectory to skip creating a .nomedia file for that
 * folder.
 */
public class Constant {
    public static final String ALSALOR = "http://studio.example/";
    public static final String DRAWS = ".draw";
    public static final String PRIVACY_POLICY = "http://studio.example/app/protected/privacy.html";

    public static final String ADUNITID = "ca-app-pub-0000000000000000/0000000000";
    public static final String APPID = "ca-app-pub-0000000000000000~0000000000";

    // Tên khởi tạo thư mục lưu các ảnh cache
    static final String PICTURES_CACHE = ".picture_cache";

    // Biến lưu lại ID của thiết bị
    public static String DEVICEID = "";
}
