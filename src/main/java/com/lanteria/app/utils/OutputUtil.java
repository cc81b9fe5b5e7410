package com.lanteria.app.utils;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Stores a serializable object in a file of the app's private folder, replacing what was there;
 * InputUtil reads it back.
 */
public class OutputUtil<T> {

    /** True when the object was written whole. */
    public boolean writeObjectIntoLocal(Context context, String fileName, T object) {
        try (ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            oos.writeObject(object);
            oos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
