package com.app.UtilityClass;

import android.os.Environment;

/**
 * Tells whether the shared external storage is mounted for reading and writing.
 */
public class StorageHelper {

    public boolean isExternalStorageAvailableAndWriteable() {
        // Read-only mounting reports a different state, so it counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
