/*
 * Maps a URL string to a File inside one cache directory that the constructor picks and creates if
 * missing; getFile only builds the path and does not create or read the file.
 */
package com.fenvetia.cutpastephoto;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {

    private File cacheDir;

    public FileCache(Context context)
    {
        // Use external storage when it is mounted, otherwise the app's cache dir
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            cacheDir = new File(Environment.getExternalStorageDirectory(), "JsonParseTutorialCache");
        else
            cacheDir = context.getCacheDir();

        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }

    public File getFile(String url)
    {
        // URLs with equal hashCode values share one file name.
        String filename = String.valueOf(url.hashCode());
        File f = new File(cacheDir, filename);
        return f;
    }

}
