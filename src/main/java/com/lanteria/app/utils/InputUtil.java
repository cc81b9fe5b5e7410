package com.lanteria.app.utils;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Reads back an object that OutputUtil stored in a file of the app's private folder.
 */
public class InputUtil<T> {

    /** The object stored under fileName, or null when there is none or it can't be read. */
    @SuppressWarnings("unchecked")
    public T readObjectFromLocal(Context context, String fileName) {
        try (ObjectInputStream ois = new ObjectInputStream(context.openFileInput(fileName))) {
            return (T) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
