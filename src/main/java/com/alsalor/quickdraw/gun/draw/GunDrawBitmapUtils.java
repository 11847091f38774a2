package com.alsalor.quickdraw.gun.draw;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class GunDrawBitmapUtils {

    /**
     * Adds a MediaStore row so the gallery lists the file; callers pass dateCreate in
     * milliseconds, and the added and modified columns take seconds.
     */
    @SuppressLint("DefaultLocale")
    private static void saveMediaEntry(Context context, File file, String imageName, long dateCreate) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        v.put(MediaStore.Images.Media.DATE_ADDED, dateCreate / 1000);
        v.put(MediaStore.Images.Media.DATE_TAKEN, dateCreate);
        v.put(MediaStore.Images.Media.DATE_MODIFIED, dateCreate / 1000);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        File parentFile = file.getParentFile();
        String path = parentFile.getPath().toLowerCase();
        String name = parentFile.getName().toLowerCase();
        // Hashing the lowercased parent path gives every file in one folder the same bucket.
        v.put(MediaStore.Images.Media.BUCKET_ID, path.hashCode());
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name);
        // Read when called; saveBitmap calls this after writing, so this is the saved length.
        v.put(MediaStore.Images.Media.SIZE, file.length());
        v.put(MediaStore.Images.Media.DATA, file.getPath());

        ContentResolver c = context.getContentResolver();
        c.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to the session file, then lists it in the gallery.
     * Returns true only if compress, flush, close and the listing all finish without an exception.
     */
    static boolean saveBitmap(Context context, Bitmap bitmap) {
        FileOutputStream outS = null;
        try {
            outS = new FileOutputStream(GunDrawSessionCommon.file.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outS);
            outS.flush();
            outS.close();
            saveMediaEntry(context, GunDrawSessionCommon.file, GunDrawSessionCommon.name, System.currentTimeMillis());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reached after success too; closing an already closed FileOutputStream does nothing.
            if (outS != null) {
                try {
                    outS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

}
