/*
 * Ties a bottom popup to three picture sources and routes each uploaded address to the target
 * chosen last. A choose call or a tap on the add cell stores the target in mTargetView,
 * mTargetPosition and mTargetRecycler, then opens the popup; camera and album start activities
 * with this class's request codes, so the host must forward their results to onActivityResult.
 * Those results, or a saved first frame of the video, reach upload, which copies the target fields
 * before posting; uploaded then appends to the recycler list and rewrites its tag, or sets the
 * view's picture and tag and calls the presenter, each only when present.
 */
package com.lanteria.app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Lets the user choose a picture (camera, album, or for a video cover a frame of the video),
 * uploads it to Constants.LIVEpic and shows it. A single picture's address is set as the tag of
 * its image view, and the ChoosePicPresenter hears it with the slot's position. With a recycler,
 * the pictures form a grid with an add cell; a tap on a picture removes it, and the recycler's tag
 * holds their addresses joined by "|".
 */
public class ChoosePicPresenterImpl extends PresenterImpl {
    /**
     * The host activity must pass these codes back to onActivityResult and use neither of them for
     * its own requests.
     */
    private static final int REQUEST_CAMERA = 1201;
    private static final int REQUEST_ALBUM = 1202;
    /**
     * Checked when loading, in the album count and again on each upload result.
     */
    private static final int MAX_RECYCLER_PICS = 9;
    /**
     * Must match the escaped split in initRecyclerPics, so a tag fed back in rebuilds the same
     * list.
     */
    private static final String SEPARATOR = "|";

    private final Activity mActivity;
    private final ChoosePicPresenter mPresenter;
    private final RecyclerView mRecyclerPic;
    private final List<String> mRecyclerUrls = new ArrayList<>();
    private PicAdapter mPicAdapter;

    /**
     * Shared target, overwritten by every choose call and by the add cell; an upload goes wherever
     * these fields pointed when its file reached upload.
     */
    private ImageView mTargetView;
    private int mTargetPosition = -1;
    private boolean mTargetRecycler;
    private PopupWindow mPopupWindow;

    public ChoosePicPresenterImpl(Activity activity) {
        this(activity, null, null);
    }

    public ChoosePicPresenterImpl(Activity activity, ChoosePicPresenter presenter) {
        this(activity, presenter, null);
    }

    /**
     * The presenter is null here, so recycler uploads are reported only through the recycler's
     * tag.
     */
    public ChoosePicPresenterImpl(View parent, Activity activity, RecyclerView recyclerPic) {
        this(activity, null, recyclerPic);
        // Set after delegating so that updateRecyclerTag finds it: the tag starts empty and the
        // grid shows only the add cell.
        mPicAdapter = new PicAdapter(parent);
        recyclerPic.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerPic.setAdapter(mPicAdapter);
        updateRecyclerTag();
    }

    private ChoosePicPresenterImpl(Activity activity, ChoosePicPresenter presenter, RecyclerView recyclerPic) {
        super(activity);
        mActivity = activity;
        mPresenter = presenter;
        mRecyclerPic = recyclerPic;
    }

    /** Chooses the picture of one image view. */
    public void chooseSinglePic(View parent, ImageView imageView) {
        chooseSinglePic(parent, imageView, -1);
    }

    /** Chooses the picture of one image view; position comes back through uploadPicSuccess. */
    public void chooseSinglePic(View parent, ImageView imageView, int position) {
        // Clearing mTargetRecycler sends the next upload to this view even after the add cell was
        // used.
        mTargetView = imageView;
        mTargetPosition = position;
        mTargetRecycler = false;
        showChooser(parent, null);
    }

    /** Chooses a video's cover: a picture, or the video's first frame. */
    public void chooseCoverPic(View parent, ImageView posterView, String videoUri) {
        mTargetView = posterView;
        mTargetPosition = -1;
        mTargetRecycler = false;
        showChooser(parent, videoUri);
    }

    /** Shows the pictures already stored, given as addresses joined by "|". */
    public void initRecyclerPics(String pics) {
        mRecyclerUrls.clear();
        if (pics != null) {
            // split takes a regex, and a bare | would match between every character, hence the
            // escape. For "a.jpg| |b.jpg" the blank entry is skipped and the list becomes a.jpg
            // and b.jpg.
            for (String url : pics.split("\\|")) {
                // Entries past the ninth are dropped; duplicates are kept.
                if (!url.trim().isEmpty() && mRecyclerUrls.size() < MAX_RECYCLER_PICS) {
                    mRecyclerUrls.add(url.trim());
                }
            }
        }
        updateRecyclerTag();
    }

    /** Handles the results of the camera and the picker this presenter opened; others are ignored. */
    public void onActivityResult(int requestCode, Intent data) {
        // No result code is passed in, so only a null intent or missing extras stop the handling.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // Without EXTRA_OUTPUT the camera app returns only a small bitmap under the "data"
            // extra; it is saved to a cache file because upload sends files.
            Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
            if (photo instanceof Bitmap) {
                File file = saveBitmap((Bitmap) photo);
                if (file != null) {
                    upload(file);
                }
            }
        } else if (requestCode == REQUEST_ALBUM) {
            // One upload per path; responses may return in any order, so the grid can differ from
            // the selection order.
            ArrayList<String> paths = data.getStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT);
            if (paths == null) {
                return;
            }
            for (String path : paths) {
                upload(new File(path));
            }
        }
    }

    private void showChooser(View parent, final String videoUri) {
        // Built anew on each call; mPopupWindow keeps only the latest, which is the one
        // dismissChooser closes.
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        addItem(layout, "拍照", v -> {
            dismissChooser();
            mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        });
        addItem(layout, "从相册选择", v -> {
            dismissChooser();
            // Free slots, e.g. 9 - 6 = 3; that count is passed only in recycler mode, while
            // single-view mode passes true and 0.
            int free = MAX_RECYCLER_PICS - mRecyclerUrls.size();
            ImageSelectorUtils.openPhoto(mActivity, REQUEST_ALBUM, !mTargetRecycler, mTargetRecycler ? free : 0);
        });
        if (videoUri != null) {
            addItem(layout, "使用视频首帧", v -> {
                dismissChooser();
                useVideoFrame(videoUri);
            });
        }
        addItem(layout, "取消", v -> dismissChooser());
        // Focusable, so it takes key events such as back; with the background and
        // outside-touchable set next, a touch outside closes it.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void addItem(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView item = new TextView(mActivity);
        // 14 dp in pixels: at density 3.0 that is (int) 42.0 = 42 on each side.
        int padding = (int) (14 * mActivity.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.BLACK);
        item.setTextSize(16);
        item.setText(text);
        item.setOnClickListener(listener);
        layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void dismissChooser() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void useVideoFrame(String videoUri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The String form takes a path or URL; an unreadable source throws
            // IllegalArgumentException, which the RuntimeException catch below turns into the
            // toast.
            retriever.setDataSource(videoUri);
            // Asks for the frame at 0 µs, near the start; a null frame gets the same toast as an
            // exception.
            Bitmap frame = retriever.getFrameAtTime(0);
            File file = frame == null ? null : saveBitmap(frame);
            if (file != null) {
                upload(file);
            } else {
                ToastUtils.showToast(mActivity, "无法读取视频画面");
            }
        } catch (RuntimeException e) {
            ToastUtils.showToast(mActivity, "无法读取视频画面");
        } finally {
            // A failing release is only printed, so it can't replace the toast or escape the
            // click.
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private File saveBitmap(Bitmap bitmap) {
        File file = new File(mActivity.getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream before the file is returned, so upload reads a
        // complete file.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void upload(File file) {
        // Copies the target fields now, because a later choose call may change them before the
        // response arrives.
        final ImageView targetView = mTargetView;
        final int targetPosition = mTargetPosition;
        final boolean targetRecycler = mTargetRecycler;
        Map<String, String> params = new HashMap<>();
        params.put("OP", "UpLoadpic");
        params.put("Member_ID", SPUtils.getPrefString(mActivity, "USER_ID", ""));
        showProgressDialog();
        OkHttpUtils.post()
                .params(params)
                .addFile("imgFile", file.getName(), file)
                .url(Constants.LIVEpic)
                .build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtils.showToast(mActivity, "图片上传失败");
                    }

                    @Override
                    public void onResponse(CoverImageUrl response, int id) {
                        dismissProgressDialog();
                        // A missing response or empty address counts as failure, so no target
                        // receives an empty address.
                        if (response == null || response.getData() == null || response.getData().isEmpty()) {
                            ToastUtils.showToast(mActivity, "图片上传失败");
                            return;
                        }
                        uploaded(response.getData(), targetView, targetPosition, targetRecycler);
                    }
                });
    }

    private void uploaded(String url, ImageView targetView, int position, boolean toRecycler) {
        if (toRecycler) {
            // Rechecked because several uploads can be in flight: with 8 stored and two in flight,
            // the second to return is dropped.
            if (mRecyclerUrls.size() < MAX_RECYCLER_PICS) {
                mRecyclerUrls.add(url);
                updateRecyclerTag();
            }
            return;
        }
        if (targetView != null) {
            GlideUtils.loadPic(mActivity, url, targetView);
            targetView.setTag(url);
        }
        if (mPresenter != null) {
            mPresenter.uploadPicSuccess(position, url);
        }
    }

    private void updateRecyclerTag() {
        if (mRecyclerPic == null) {
            return;
        }
        // For a.jpg and b.jpg the tag becomes a.jpg|b.jpg; an empty list gives the empty string,
        // never null.
        StringBuilder joined = new StringBuilder();
        for (String url : mRecyclerUrls) {
            if (joined.length() > 0) {
                joined.append(SEPARATOR);
            }
            joined.append(url);
        }
        mRecyclerPic.setTag(joined.toString());
        // A full refresh, so the add cell appears or disappears as the count reaches or leaves
        // nine.
        if (mPicAdapter != null) {
            mPicAdapter.notifyDataSetChanged();
        }
    }

    /** The grid of chosen pictures, with an add cell at the end while there is room. */
    private class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final View mParent;

        PicAdapter(View parent) {
            mParent = parent;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(mActivity);
            int size = (int) (72 * mActivity.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            if (position < mRecyclerUrls.size()) {
                final String url = mRecyclerUrls.get(position);
                GlideUtils.loadPic(mActivity, url, imageView);
                imageView.setOnClickListener(v -> {
                    // Removes by value, so with duplicate addresses the first equal entry goes,
                    // not necessarily the tapped cell; the tag and the grid then refresh.
                    mRecyclerUrls.remove(url);
                    updateRecyclerTag();
                });
            } else {
                imageView.setImageResource(R.drawable.newaddimage);
                imageView.setOnClickListener(v -> {
                    mTargetView = null;
                    mTargetPosition = -1;
                    mTargetRecycler = true;
                    showChooser(mParent, null);
                });
            }
        }

        @Override
        public int getItemCount() {
            // With 3 pictures this gives 4 cells, the last being the add cell; with 9 it gives 9
            // and no add cell.
            return mRecyclerUrls.size() < MAX_RECYCLER_PICS ? mRecyclerUrls.size() + 1 : mRecyclerUrls.size();
        }
    }
}
