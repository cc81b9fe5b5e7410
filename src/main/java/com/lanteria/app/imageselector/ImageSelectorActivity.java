/*
 * Has no layout of its own. On first creation it launches the system content picker for images.
 * When the picker returns, it turns the picked uris into local file paths and finishes with them
 * as its result. getMaxCount on the opening intent decides both whether multiple choice is offered
 * and how many paths are kept, and toFile copies each content uri into the cache dir. An empty
 * selection or a cancelled picker ends with RESULT_CANCELED.
 */
package com.lanteria.app.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanteria.app.imageselector.utils.ImageSelectorUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The picture picker that ImageSelectorUtils opens: it lets the user choose pictures in the
 * system's picker, copies each into the app's cache, and hands their file paths back under
 * ImageSelectorUtils.SELECT_RESULT, at most as many as the caller allows.
 */
public class ImageSelectorActivity extends Activity {
    private static final int PICK_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so a rotation does not open a second picker while the first one's
        // result is still pending.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImageSelectorUtils.getMaxCount(getIntent()) > 1);
            startActivityForResult(Intent.createChooser(pick, null), PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Multiple picks come in ClipData, which is read first; otherwise the single uri in
        // getData is used.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = ImageSelectorUtils.getMaxCount(getIntent());
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // Failed copies do not count toward the limit: with max 2 and picks A, B, C where B
            // cannot be read, the result is A and C.
            if (paths.size() >= max) {
                break;
            }
            // The current path count goes into the file name, which keeps names apart within one
            // batch even when the millisecond time is the same.
            String path = toFile(uri, paths.size());
            if (path != null) {
                paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT, paths));
        }
        finish();
    }

    /** A file uri gives its own path; other pictures are copied into the cache. */
    private String toFile(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
