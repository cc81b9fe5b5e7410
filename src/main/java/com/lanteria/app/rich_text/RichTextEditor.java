package com.lanteria.app.rich_text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lanteria.app.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An editor of text blocks and pictures in one column. insertImage puts a picture at the cursor,
 * splitting the text there; a delete key at the start of a text block removes the picture above it
 * and joins the text around it. buildEditData gives the blocks in order.
 */
public class RichTextEditor extends ScrollView {
    private final LinearLayout allLayout;
    private EditText lastFocusEdit;

    /** One block: inputStr for text, or imagePath (and the bitmap when one was given) for a picture. */
    public static class EditData {
        public String inputStr;
        public String imagePath;
        public Bitmap bitmap;
    }

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lastFocusEdit = createEditText("输入内容");
        allLayout.addView(lastFocusEdit);
    }

    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        EditText editText = createEditText("");
        editText.setText(text);
        allLayout.addView(editText, index);
        lastFocusEdit = editText;
    }

    public void addImageViewAtIndex(int index, String imagePath) {
        PictureView imageView = createImageView(imagePath);
        GlideUtils.loadPicNew(getContext(), imagePath, imageView);
        allLayout.addView(imageView, index);
    }

    /**
     * Puts the picture after the text block that has the cursor: text before the cursor stays
     * above, text after it goes to a new block below. Without a bitmap the picture is read from
     * imagePath.
     */
    public void insertImage(Bitmap bitmap, String imagePath) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        EditText edit = lastFocusEdit;
        int index = allLayout.indexOfChild(edit);
        if (index < 0) {
            edit = createEditText("");
            allLayout.addView(edit);
            index = allLayout.getChildCount() - 1;
        }
        String text = edit.getText().toString();
        int cursor = Math.max(0, Math.min(edit.getSelectionStart(), text.length()));
        String before = text.substring(0, cursor);
        String after = text.substring(cursor);
        edit.setText(before);

        PictureView imageView = createImageView(imagePath);
        imageView.bitmap = bitmap;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        allLayout.addView(imageView, index + 1);
        addEditTextAtIndex(index + 2, after);
        lastFocusEdit.requestFocus();
        lastFocusEdit.setSelection(0);
    }

    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else if (child instanceof PictureView) {
                data.imagePath = ((PictureView) child).imagePath;
                data.bitmap = ((PictureView) child).bitmap;
            }
            dataList.add(data);
        }
        return dataList;
    }

    private EditText createEditText(String hint) {
        final EditText editText = new EditText(getContext());
        editText.setHint(hint);
        editText.setBackground(null);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocusEdit = editText;
            }
        });
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
                    && editText.getSelectionStart() == 0 && editText.getSelectionEnd() == 0) {
                return removeImageAbove(editText);
            }
            return false;
        });
        return editText;
    }

    /** Removes the picture above the text block and joins the block to the text above it. */
    private boolean removeImageAbove(EditText editText) {
        int index = allLayout.indexOfChild(editText);
        if (index < 1 || !(allLayout.getChildAt(index - 1) instanceof PictureView)) {
            return false;
        }
        allLayout.removeViewAt(index - 1);
        View above = index - 2 >= 0 ? allLayout.getChildAt(index - 2) : null;
        if (above instanceof EditText) {
            EditText prev = (EditText) above;
            Editable prevText = prev.getText();
            int joinAt = prevText.length();
            prevText.append(editText.getText());
            allLayout.removeView(editText);
            prev.requestFocus();
            prev.setSelection(joinAt);
            lastFocusEdit = prev;
        }
        return true;
    }

    private PictureView createImageView(String imagePath) {
        PictureView imageView = new PictureView(getContext());
        imageView.imagePath = imagePath;
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(params);
        return imageView;
    }

    /** A picture block, with the path (and the bitmap, when one was given) it shows. */
    private static class PictureView extends ImageView {
        String imagePath;
        Bitmap bitmap;

        PictureView(Context context) {
            super(context);
        }
    }
}
