package com.velsavan.core.util;

import android.content.Context;
import android.content.res.Resources;

import com.velsavan.core.LogTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Reads the app's bundled asset files, and keeps Serializable objects in files in the app's files
 * folder (Java serialization). "name" only names the object in the log.
 */
public class FileUtil {

    public static boolean isFileExist(String path, Resources resources) {
        if (path == null) {
            return false;
        }
        try (InputStream in = resources.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The asset's text (UTF-8). */
    public static String loadJsonFile(String path, Context context) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return readText(in);
        }
    }

    /** The stream's remaining text (UTF-8); the caller closes it. */
    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void writeObjectToFile(Object object, Context context, String fileName, String name) {
        File file = new File(context.getFilesDir(), fileName);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (IOException e) {
            LogTool.e("zencore", "Failed to write %s to %s: %s", name, fileName, e.getMessage());
        }
    }

    /** The stored object, or null when the file doesn't exist. */
    public static <T> T readObjectFromFile(Context context, String fileName, String name, Class<T> clazz)
            throws IOException, ClassNotFoundException {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            LogTool.i("zencore", "No stored %s in %s", name, fileName);
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return clazz.cast(in.readObject());
        }
    }
}
