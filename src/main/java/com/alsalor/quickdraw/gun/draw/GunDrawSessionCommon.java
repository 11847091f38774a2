package com.alsalor.quickdraw.gun.draw;

import java.io.File;

/**
 * Lưu lại trạng thái phiên cần thiết
 */
public class GunDrawSessionCommon {
    // Lưu file đang chỉnh sửa
    public static File file;

    // Lưu lại tên của quickdraw
    public static String name;
}
