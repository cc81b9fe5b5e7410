/*
 * onCreate reads the clip's length and fills the start and end fields with 0 and that length in
 * whole seconds. done validates the fields and calls trim only when they cut something; trim
 * copies the selected samples with MediaExtractor and MediaMuxer into a cache file without
 * re-encoding.
 */
package com.lanteria.app.videodecode;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Cuts the video at "videopath" to the seconds the user keeps (from start to end) and hands the
 * new file back as "videoPath" with RESULT_OK; keeping the whole length hands back the original.
 */
public class VideoEditActivity extends BaseActivity {
    private String mPath;
    /**
     * This stays 0 when the duration cannot be read; any end then clamps to 0, and done always
     * rejects the input.
     */
    private long mDurationMs;
    private EditText mEtStart, mEtEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("剪辑视频");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        mPath = getIntent().getStringExtra("videopath");
        mEtStart = findViewById(R.id.et_video_edit_start);
        mEtEnd = findViewById(R.id.et_video_edit_end);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mPath);
            mDurationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        ((TextView) findViewById(R.id.tv_video_edit_duration)).setText("视频时长：" + mDurationMs / 1000 + "秒");
        mEtStart.setText("0");
        mEtEnd.setText(String.valueOf(mDurationMs / 1000));
        findViewById(R.id.tv_video_edit_done).setOnClickListener(v -> done());
    }

    private void done() {
        long startMs, endMs;
        try {
            startMs = Long.parseLong(mEtStart.getText().toString().trim()) * 1000;
            // Seconds become milliseconds, and the end is clamped to the true length; empty or
            // non-numeric text lands in the catch.
            endMs = Math.min(Long.parseLong(mEtEnd.getText().toString().trim()) * 1000, mDurationMs);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入秒数", Toast.LENGTH_SHORT).show();
            return;
        }
        if (startMs < 0 || endMs <= startMs) {
            Toast.makeText(this, "结束时间须晚于开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        String result = mPath;
        // A cut happens only if the range is narrower than the whole seconds shown. With 12,750
        // ms, start 0 and an end of 12 or more give an endMs of at least 12,000, so the original
        // path is returned; an end of 10 gives 10,000 and a cut.
        if (startMs > 0 || endMs < mDurationMs / 1000 * 1000) {
            File out = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                    "edit_" + System.currentTimeMillis() + ".mp4");
            try {
                // trim takes microseconds, so the milliseconds are multiplied by 1000 again.
                trim(mPath, out.getPath(), startMs * 1000, endMs * 1000);
                result = out.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                out.delete();
                Toast.makeText(this, "视频剪辑失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("videoPath", result));
        finish();
    }

    /** Copies the samples of every track between startUs and endUs into a new MP4 file. */
    private static void trim(String src, String dst, long startUs, long endUs) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] tracks = new int[trackCount];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    // The buffer must hold the largest sample of any track, so it is at least 1
                    // MiB and is raised to any track's declared maximum input size.
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Seeking to the previous sync sample lets the output start on a key frame, which can
            // lie before startUs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                // Samples are read interleaved from all selected tracks, and the first one read
                // past endUs ends the copy for all of them.
                if (info.size < 0 || extractor.getSampleTime() > endUs) {
                    break;
                }
                info.offset = 0;
                // Timestamps shift so that startUs becomes 0, and samples from before startUs,
                // picked up by the sync seek, are clamped to 0.
                info.presentationTimeUs = Math.max(0, extractor.getSampleTime() - startUs);
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                // This maps the extractor's track index to the muxer track that was added for it.
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            // stop finalizes the MP4, and the finally block releases the muxer and the extractor
            // even when copying throws.
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }
}
