/*
 * Shows a live or recorded H.264/AAC stream on a TextureView and plays its audio. Callers push
 * encoded frames into two bounded queues. A dedicated thread drains each queue by calling take(),
 * and the queue subclasses handle the frames in their onTake overrides. Video goes to a MediaCodec
 * that renders straight into a Surface built on this view's SurfaceTexture. If that fails, it goes
 * to a software decoder whose output is copied into a Bitmap and drawn through a scaling matrix.
 * Audio is decoded by an AAC MediaCodec and written to an AudioTrack. In playback mode the video
 * thread buffers, paces frames by timestamp and reports progress, and releaseResource stops both
 * threads before freeing decoders.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Process;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.example.baseuitls.LogUtil;
import com.aldevia.sdk.videodecoder.H264Decoder;
import com.aldevia.trailcamgo.utils.ArAudioFrameQueue;
import com.aldevia.trailcamgo.utils.ArVideoFrameQueue;

import java.nio.ByteBuffer;

/**
 * The view is its own SurfaceTextureListener, so the surface callbacks gate decoding:
 * mTextureReady is true only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed, and
 * frames are taken, decoded and drawn only while it holds.
 */
public class TextureStreamView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = TextureStreamView.class.getSimpleName();
    /**
     * Capacity handed to the video queue; playback producers separately block while 60 or more
     * video frames are queued.
     */
    private final int LIVE_VIDEO_FRAME_BUF_SIZE = 60;
    private final int LIVE_AUDIO_FRAME_BUF_SIZE = 255;
    /**
     * Filled in before each draw and by clean(), so any area the scaled frame does not cover shows
     * this gray.
     */
    private final int BACK_GROUND_COLOR = Color.rgb(33, 33, 33);
    /**
     * Config used when allocating mBitmap; the software decoder's output bytes are copied into it
     * unchanged, so their layout must match this config.
     */
    private final Bitmap.Config mBitmapConfig;
    /**
     * Written from the surface callbacks and read by the decode thread; while false,
     * VideoQueueProcess takes nothing and drawImage refuses to draw.
     */
    private boolean mTextureReady;
    /**
     * drawImage only checks that this exists; the drawing geometry comes from the view size and
     * mScaleMatrix.
     */
    private Rect mScreenRect;
    /**
     * While set, both onTake methods sleep in 50 ms steps before handling their frame, and
     * drawImage skips drawing.
     */
    private boolean mPause;

    private int mBitmapWidth;
    private int mBitmapHeight;
    private Bitmap mBitmap;

    /**
     * The priority is raised once, on whichever thread first draws; later draws from other threads
     * are left at their own priority.
     */
    private boolean mSetThreadPriority;
    /**
     * Tracks whether mCodec reached start(), so the release paths call stop() only on a codec that
     * was started.
     */
    private boolean mHasMediaCodecStarted;
    /**
     * Cleared when creating the hardware codec throws and set again when one starts;
     * isHWDecoderSupported also needs mIsForceSoftDecoder to be false.
     */
    private boolean mIsHWDecoderSupported = true;
    private boolean mIsForceSoftDecoder = false;
    /**
     * Hardware decoder, shared by the video thread and the surface callbacks; hardDecodeImage and
     * onSurfaceTextureDestroyed touch it under the view's monitor.
     */
    private MediaCodec mCodec;
    /**
     * Wraps the view's SurfaceTexture as the codec's output; it is released and recreated each
     * time a codec is built.
     */
    private Surface mCodecSurface;
    private final StreamCallback mStreamCallback;
    private final PlayProgressCallback mPlayProgressCallback;

    /**
     * Passed back with every onProgress report; setPbSessionNo changes it for later frames.
     */
    private int mPbSessionNo;
    /**
     * Only STREAM_VIEW_TYPE_PLAYBACK is tested anywhere, so any other value behaves as live video.
     */
    public static int STREAM_VIEW_TYPE_LIVE_VIDEO = 0;
    public static int STREAM_VIEW_TYPE_PLAYBACK = 1;
    private final int mStreamViewType;

    private final IArVideoFrameQueue mVideoFrameQueue;
    private final IArAudioFrameQueue mAudioFrameQueue;
    private final VideoQueueProcess mVideoQueueProcess;
    private final AudioQueueProcess mAudioQueueProcess;
    /**
     * Set by releaseResource; both onTake methods then return at once without decoding, and any
     * pause wait ends.
     */
    private boolean mPlayInterrupted;
    /**
     * Muted by default: AAC is still decoded, but the PCM is dropped until setAudioMute(false).
     */
    private boolean mIsPlaybackMute = true;
    /**
     * Set by playRecordEnd after the end marker is queued; it lets the video thread drain the last
     * frames without going back to buffering.
     */
    private boolean isPlayBackEnd = false;
    /**
     * True while playback is buffering; the video thread waits for the queue to refill and the
     * audio thread stops taking frames meanwhile.
     */
    private boolean isCachePlayBackFraming = false;

    /**
     * Defaults to live video with ARGB_8888 bitmaps, no callbacks and session 0.
     */
    public TextureStreamView(Context context) {
        this(context, Bitmap.Config.ARGB_8888, null, null,0, STREAM_VIEW_TYPE_LIVE_VIDEO);
    }

    /**
     * Both worker threads start here, so the queues they read must already be assigned; no method
     * starts them again after releaseResource ends them.
     */
    public TextureStreamView(Context context, Bitmap.Config bitmapConfig, StreamCallback streamCallback, PlayProgressCallback play_pPregressCallback, int pb_session_no, int stream_view_type) {
        super(context);
        setSurfaceTextureListener(this);
        mBitmapConfig = bitmapConfig;
        mStreamCallback = streamCallback;
        mPlayProgressCallback = play_pPregressCallback;
        mPbSessionNo = pb_session_no;
        mStreamViewType = stream_view_type;
        mVideoFrameQueue = new IArVideoFrameQueue(LIVE_VIDEO_FRAME_BUF_SIZE);
        mVideoQueueProcess = new VideoQueueProcess("LIVE_VIDEO");
        mVideoQueueProcess.start();

        // The audio queue's constructor builds the AAC decoder and starts the AudioTrack on the
        // thread that constructs the view.
        mAudioFrameQueue = new IArAudioFrameQueue(LIVE_AUDIO_FRAME_BUF_SIZE);
        mAudioQueueProcess = new AudioQueueProcess("LIVE_AUDIO");
        mAudioQueueProcess.start();
    }

    public void setPbSessionNo(int pb_session_no) {
        mPbSessionNo = pb_session_no;
    }

    /**
     * True only when software decoding is not forced and the last attempt to create a hardware
     * codec did not throw.
     */
    public boolean isHWDecoderSupported() {
        return !mIsForceSoftDecoder && mIsHWDecoderSupported;
    }

    /**
     * Releasing the codec makes the next key frame on the hardware path build a fresh one; with
     * false this only resets the codec, which onSurfaceTextureDestroyed relies on.
     */
    public void setForceSoftwareDecode(boolean isForceSoftwareDecode) {
        mIsForceSoftDecoder = isForceSoftwareDecode;

        if (null != mCodec) {
            // stop() is called only on a codec that was started; release() runs either way.
            if (mHasMediaCodecStarted) {
                mCodec.stop();
                mHasMediaCodecStarted = false;
            }
            mCodec.release();
            mCodec = null;
        }
    }

    /**
     * Maps the frame bitmap into the view, and also serves as the lock that keeps matrix updates,
     * bitmap reallocation and drawing from interleaving.
     */
    private final Matrix mScaleMatrix = new Matrix();

    /**
     * Holds the video decoding state: key-frame gating, current resolution, the software decoder
     * and the staging buffer. Its onTake runs on VideoQueueProcess.
     */
    private class IArVideoFrameQueue extends ArVideoFrameQueue {
        private ByteBuffer mRGBByteBuffer;
        /**
         * Starts true so decoding begins at a key frame (frameType 1), since later frames depend
         * on it.
         */
        private boolean mNeedWaitKeyFrame = true;
        private int mVideoWidth, mVideoHeight;
        /**
         * -1 means no frame has been paced yet, so the first frame uses the 33 ms default gap.
         */
        private long mLastFrameTimestampMs = -1;
        private H264Decoder mH264Decoder = new H264Decoder(2);
        /**
         * Every frame is copied here before decoding and forwarding; frames longer than its 2 MiB
         * capacity are dropped.
         */
        private ByteBuffer mH264ByteBuffer = ByteBuffer.allocateDirect(1024 * 1024 * 2);

        IArVideoFrameQueue(int size) {
            super(size);
        }

        /**
         * Makes onTake drop frames until the next key frame arrives.
         */
        public void setNeedWaitKeyFrame() {
            mNeedWaitKeyFrame = true;
        }

        @Override
        protected boolean onTake(byte[] data, int length, int streamChannelType, long timestamp, int frameType, int videoWidth, int videoHeight) {
            boolean needReinitCodec = false;

            // Pausing holds this frame here, which also holds the video queue, until resume or
            // release.
            while (mPause && !mPlayInterrupted) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (mPlayInterrupted) {
                return true;
            }

            // Null data or zero length is the end marker queued by playRecordEnd, handled by the
            // else branch below.
            if (data != null && length > 0) {
                // Rejecting oversized lengths keeps the put below from overflowing the staging
                // buffer or reading past the array.
                if (length > data.length || length > mH264ByteBuffer.capacity()) {
                    Log.e("juno", "Invalid video frame length:" + length);
                    return true;
                }

                // Only a key frame can carry the new SPS/PPS, so frames of a new size are dropped
                // until one arrives. The stored size is updated only then. With the fields
                // starting at 0, the first nonzero size counts as a change: a 1280x720 P-frame
                // first is dropped, and the first 1280x720 key frame records the size and sets
                // needReinitCodec.
                if (mVideoWidth != videoWidth || mVideoHeight != videoHeight) {
                    Log.d("juno", "Video resolution changed to: " + videoWidth + " x " + videoHeight);
                    if (frameType != 1) {
                        mNeedWaitKeyFrame = true;
                        return true;
                    }

                    mVideoWidth = videoWidth;
                    mVideoHeight = videoHeight;
                    needReinitCodec = true;
                }

                if (mNeedWaitKeyFrame) {
                    if (frameType != 1) {
                        Log.d("juno", "Wait IDR frame");
                        return true;
                    } else {
                        mNeedWaitKeyFrame = false;
                    }
                }

                // rewind moves the position to 0 without touching the limit; after the put the
                // position equals length, and the decoders and callbacks are given length
                // explicitly.
                mH264ByteBuffer.rewind();
                mH264ByteBuffer.put(data, 0, length);

                // Without a ready texture the frame is still forwarded to the callback but is
                // neither decoded nor paced.
                if (mTextureReady) {
                    long decodeStartTimeMs = System.currentTimeMillis();

                    if (isHWDecoderSupported()) {
                        // On a size change the old codec is dropped so hardDecodeImage builds a
                        // new one from this key frame's SPS/PPS.
                        if (needReinitCodec && mCodec != null) {
                            if (mHasMediaCodecStarted) {
                                mCodec.stop();
                                mCodec.release();
                                mHasMediaCodecStarted = false;
                            }

                            mCodec = null;
                        }
                        // A hardware failure forces software decoding for good; since the check
                        // below is a separate if, the same frame is then decoded in software.
                        if (!hardDecodeImage(data, length, frameType, videoWidth, videoHeight)) {
                            Log.w("juno", "Change to software decoder");
                            setForceSoftwareDecode(true);
                        }
                    }

                    if (!isHWDecoderSupported()) {
                        // A size change needs a new software decoder and an output buffer sized
                        // for the new frames.
                        if (needReinitCodec) {
                            if (mH264Decoder != null) {
                                mH264Decoder.nativeDestroy();
                                mH264Decoder = null;
                            }
                            mH264Decoder = new H264Decoder(2);
                            mRGBByteBuffer = null;
                        }
                        mH264Decoder.consumeNalUnitsFromDirectBuffer(mH264ByteBuffer, length, timestamp);

                        int w = mH264Decoder.getWidth();
                        int h = mH264Decoder.getHeight();
                        // The output buffer is sized from the decoder after its first input, then
                        // reused until the next size change.
                        if (null == mRGBByteBuffer) {
                            int outputByteSize = mH264Decoder.getOutputByteSize();
                            if (outputByteSize < 0) {
                                Log.e("juno", "h264 get outputByte size error");
                                return false;
                            }
                            mRGBByteBuffer = ByteBuffer.allocateDirect(mH264Decoder.getOutputByteSize());
                        }
                        mRGBByteBuffer.rewind();
                        // The decoded frame goes into the output buffer, and drawImage then copies
                        // it into the bitmap.
                        mH264Decoder.decodeFrameToDirectBuffer(mRGBByteBuffer);

                        drawImage(mRGBByteBuffer, w, h);
                    }

                    // Playback pacing sleeps for the timestamp gap minus the decode time. For
                    // example, timestamps 1000 and 1040 with a 12 ms decode give a 28 ms sleep.
                    // Gaps that are negative or over 2000 ms fall back to 33 ms, and a decode
                    // slower than the gap means no sleep.
                    if(mStreamViewType == STREAM_VIEW_TYPE_PLAYBACK) {
                        if(mPlayProgressCallback != null) {
                            // Progress is reported before the pacing sleep, with the frame's own
                            // timestamp.
                            mPlayProgressCallback.onProgress(mPbSessionNo, timestamp);
                        }

                        long decodeCostTimeMs = System.currentTimeMillis() - decodeStartTimeMs;
                        long frameTimeOffsetMs = 33;
                        if (mLastFrameTimestampMs >= 0) {
                            long t = timestamp - mLastFrameTimestampMs;
                            if (t >= 0 && t <= 2000) {
                                frameTimeOffsetMs = t;
                            }
                        }
                        // Stored even when the gap was out of range, so the next gap is measured
                        // from this frame.
                        mLastFrameTimestampMs = timestamp;

                        if (frameTimeOffsetMs > decodeCostTimeMs) {
                            try {
                                Thread.sleep(frameTimeOffsetMs - decodeCostTimeMs);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    Log.w("juno", "Surface is not ready");
                }

                if (mStreamCallback != null) {
                    // The same staging buffer is overwritten by the next frame, and its position
                    // sits at length, so receivers must read using length rather than remaining().
                    mStreamCallback.onVideoFrame(mH264ByteBuffer, length, streamChannelType, timestamp, frameType, videoWidth, videoHeight);
                }
            }else{
                // End of playback
                if (mPlayProgressCallback != null) {
                    // A timestamp of -1 signals the end of the recording.
                    mPlayProgressCallback.onProgress(mPbSessionNo, -1);
                }
            }

            return true;
        }

        public void release() {
            // Called by releaseResource only after the video thread has been joined, so no decode
            // can be using the native decoder.
            mH264Decoder.nativeDestroy();
            mH264ByteBuffer = null;
            System.gc();
        }
    }

    /**
     * Owns the AAC decoder and the AudioTrack, both created in the constructor and then used from
     * the AudioQueueProcess thread.
     */
    private class IArAudioFrameQueue extends ArAudioFrameQueue {
        private final static int AAC_SAMPLE_RATE = 16000;
        private final static int AAC_CHANNEL_COUNT = 1;
        private final static int AAC_BIT_RATE = 128000;
        private final static int AAC_BIT_PER_SAMPLE = 16;

        /**
         * The track's buffer is twice the platform minimum for 16 kHz mono 16-bit PCM.
         */
        private final int mAudioTrackMinBufSize = AudioTrack.getMinBufferSize(AAC_SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        private AudioTrack mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                AAC_SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, mAudioTrackMinBufSize * 2,
                AudioTrack.MODE_STREAM);
        /**
         * Guards mAudioTrack so release cannot stop it while processPCMAudioData is writing.
         */
        private final Object mAudioTrackSyncObj = new Object();
        private MediaCodec mAACMediaCodec;
        /**
         * Staging buffer for forwarding raw AAC frames; frames over 4 KiB are decoded but not
         * forwarded.
         */
        private ByteBuffer mAACByteBuffer = ByteBuffer.allocateDirect(4 * 1024);
        private boolean aacCodecInited = false;
        private final Object aacCodecSyncObj = new Object();

        IArAudioFrameQueue(int size) {
            super(size);
            // AAC解码器
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, AAC_SAMPLE_RATE, AAC_BIT_PER_SAMPLE);
            format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, AAC_CHANNEL_COUNT);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, AAC_SAMPLE_RATE);
            format.setInteger(MediaFormat.KEY_BIT_RATE, AAC_BIT_RATE);
            // Declares that each input frame carries an ADTS header.
            format.setInteger(MediaFormat.KEY_IS_ADTS, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

            byte[] csd = {0x14, 0x08};
            format.setByteBuffer("csd-0", ByteBuffer.wrap(csd));

            // A creation failure is only logged; if the codec stays null, onTake skips decoding
            // but still forwards raw frames.
            try {
                mAACMediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                mAACMediaCodec.configure(format, null, null, 0);
                mAACMediaCodec.start();
            } catch (Exception e) {
                Log.e("juno", "Create aac media codec failed:" + e);
            }


            // AudioTrack
            this.mAudioTrack.play();
            // onTake checks this together with the codec reference before decoding.
            aacCodecInited = true;
        }

        /**
         * Playback uses a blocking write, which paces the audio thread to the track; live uses a
         * non-blocking write whose result is ignored, so bytes the track cannot take at once are
         * not retried.
         */
        private void processPCMAudioData(byte[] pcmAudioData, int length) {
            if (!mIsPlaybackMute) {
                synchronized (mAudioTrackSyncObj) {
                    if(this.mAudioTrack != null) {
                        if(mStreamViewType == STREAM_VIEW_TYPE_PLAYBACK) {
                            this.mAudioTrack.write(pcmAudioData, 0, length);
                        } else {
                            this.mAudioTrack.write(pcmAudioData, 0, length, AudioTrack.WRITE_NON_BLOCKING);
                        }
                    }
                }
            }
        }

        @Override
        protected boolean onTake(byte[] data, int length, int streamChannelType, long timestamp) {
            while (mPause && !mPlayInterrupted) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (mPlayInterrupted) {
                return true;
            }

            if (this.aacCodecInited && this.mAACMediaCodec != null) {
                try {
                    // A timeout of -1 waits as long as needed for a free input buffer.
                    int index = this.mAACMediaCodec.dequeueInputBuffer(-1);
                    if (index >= 0) {
                        ByteBuffer buffer = this.mAACMediaCodec.getInputBuffer(index);
                        buffer.clear();
                        buffer.put(data, 0, length);
                        this.mAACMediaCodec.queueInputBuffer(index, 0, length, 0, 0);
                    }
                    // Output often lags input, so every buffer ready within 10 ms per wait is
                    // drained. Any negative index, including a format change, ends the loop.
                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                    int pcmIndex = this.mAACMediaCodec.dequeueOutputBuffer(bufferInfo, 10000);

                    while (pcmIndex >= 0) {
                        ByteBuffer outputBuffer = this.mAACMediaCodec.getOutputBuffer(pcmIndex);
                        // Narrows the buffer to the valid PCM region, which is then copied into a
                        // fresh array per chunk.
                        outputBuffer.position(bufferInfo.offset);
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        byte[] pcmSetData = new byte[bufferInfo.size];
                        outputBuffer.get(pcmSetData);
                        outputBuffer.clear();
                        this.processPCMAudioData(pcmSetData, bufferInfo.size);
                        this.mAACMediaCodec.releaseOutputBuffer(pcmIndex, false);
                        pcmIndex = this.mAACMediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
                    }
                } catch (java.lang.Exception e) {
                    Log.e("juno", "AAC decode failed:" + e.getMessage());
                }
            }

            // Forwarded only when length fits both the input array and the 4 KiB staging buffer.
            if (mStreamCallback != null && length >= 0 && length <= data.length
                    && length <= this.mAACByteBuffer.capacity()) {
                this.mAACByteBuffer.rewind();
                this.mAACByteBuffer.put(data, 0, length);
                mStreamCallback.onAudioFrame(this.mAACByteBuffer, length, timestamp);
            }

            return true;
        }

        public void release() {
            Log.d("juno", "IArAudioFrameQueue release");

            // The track is stopped under its lock so no write from processPCMAudioData overlaps
            // the release.
            synchronized (this.mAudioTrackSyncObj) {
                if (this.mAudioTrack != null) {
                    Log.d("juno", "Release audio track");
                    this.mAudioTrack.stop();
                    this.mAudioTrack.release();
                    this.mAudioTrack = null;
                }
            }

            synchronized (this.aacCodecSyncObj) {
                if (this.aacCodecInited && this.mAACMediaCodec != null) {
                    Log.d("juno", "Deinit aac");
                    this.mAACMediaCodec.stop();
                    this.mAACMediaCodec.release();
                    this.aacCodecInited = false;
                }
            }

            // Runs only after the audio thread has been joined.
            this.mAACByteBuffer = null;
            System.gc();
        }
    }

    /**
     * Called on the queue threads, never the UI thread, with buffers that are reused for the next
     * frame.
     */
    public interface StreamCallback {
        void onVideoFrame(ByteBuffer h264ByteBuffer, int length, int streamChannelType, long timestamp, int frameType, int videoWidth, int videoHeight);

        void onAudioFrame(ByteBuffer aacByteBuffer, int length, long timestamp);
    }

    /**
     * onProgress gets frame timestamps, or -1 at the end. onCacheProgress gets the queue size
     * against 50 while buffering, and onCacheEnd is called before every frame taken once buffering
     * is over.
     */
    public interface PlayProgressCallback {
        void onProgress(int sessionNo, long timeMs);

        void onCacheProgress(int cur, int max);

        void onCacheEnd();
    }

    /**
     * Drains the video queue; while the texture is not ready each pass does nothing.
     */
    private class VideoQueueProcess extends Thread {
        /**
         * Set by releaseResource alongside Thread.interrupt so the loop exits either way.
         */
        boolean interrupt;

        VideoQueueProcess(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            this.interrupt = false;
            while (!this.interrupt && !this.isInterrupted()) {
                try {
                    if (TextureStreamView.this.mTextureReady) {
                        if (mStreamViewType == STREAM_VIEW_TYPE_PLAYBACK) {
                            // Playing continues while 10 or more frames are queued or the end was
                            // reached. Below 10, the else branch starts buffering. Example: a
                            // queue that falls to 9 frames sets buffering, which then holds until
                            // more than 50 frames are queued.
                            if ((isCachePlayBackFraming || isPlayBackEnd) || mVideoFrameQueue.size() >= 10) {
                                // While buffering and before the end, the thread waits at up to 50
                                // frames; at 51, or once playRecordEnd sets the end flag,
                                // buffering stops and taking resumes.
                                if ((isCachePlayBackFraming && !isPlayBackEnd) && (mVideoFrameQueue.size() <= 50)) {
                                    isCachePlayBackFraming = true;
                                    if (mPlayProgressCallback != null)
                                        mPlayProgressCallback.onCacheProgress(mVideoFrameQueue.size(), 50);
                                    try {
                                        Thread.sleep(10);
                                    } catch (Exception e) {

                                    }
                                    continue;
                                } else {
                                    isCachePlayBackFraming = false;
                                    if (mPlayProgressCallback != null)
                                        mPlayProgressCallback.onCacheEnd();
                                }

                            } else {
                                isCachePlayBackFraming = true;
                                if (mPlayProgressCallback != null)
                                    mPlayProgressCallback.onCacheProgress(mVideoFrameQueue.size(), 50);
                                try {
                                    Thread.sleep(10);
                                } catch (Exception e) {

                                }
                                continue;
                            }
                        }

                        // An InterruptedException from take ends the thread.
                        mVideoFrameQueue.take();
                    }
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    /**
     * Skips taking audio while video is buffering, so audio holds with video; otherwise it takes
     * continuously.
     */
    private class AudioQueueProcess extends Thread {
        boolean interrupt;

        AudioQueueProcess(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            this.interrupt = false;
            while (!this.interrupt && !this.isInterrupted()) {
                try {
                    if(isCachePlayBackFraming)
                        continue;
                    mAudioFrameQueue.take();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    /**
     * In playback the caller's thread blocks in 50 ms steps while 60 or more frames are queued;
     * live never blocks, and an IllegalStateException from add is logged and the frame is lost.
     */
    public void onReceiveVideoFrame(byte[] data, int length, int streamChannelType, long timestamp, int frameType, int videoWidth, int videoHeight) {
        try {
            if(mStreamViewType == STREAM_VIEW_TYPE_PLAYBACK) {
                while (mVideoFrameQueue.size() >= 60) {
                    try {
                        Log.d("juno", "mVideoFrameQueue full, sleep");
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            this.mVideoFrameQueue.add(data, length, streamChannelType, timestamp, frameType, videoWidth, videoHeight);
        } catch (IllegalStateException e) {
            Log.d("juno", "video queue is full:" + e.getMessage() + ",size:" + this.mVideoFrameQueue.size());
        }
    }

    /**
     * Throttles on the video queue's size, not the audio queue's, so audio producers block
     * together with video ones.
     */
    public void onReceiveAudioFrame(byte[] data, int length, int streamChannelType, long timestamp) {
        try {
            if(mStreamViewType == STREAM_VIEW_TYPE_PLAYBACK) {
                while (mVideoFrameQueue.size() >= 60) {
                    try {
                        Log.d("juno", "mVideoFrameQueue full, sleep");
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            this.mAudioFrameQueue.add(data, length, streamChannelType, timestamp);
        } catch (IllegalStateException e) {
            Log.d("juno", "audio queue is full:" + e.getMessage() + ",size:" + this.mAudioFrameQueue.size());
        }
    }

    /**
     * Waits for room like the producers, queues the end marker, then sets the end flag so the
     * video thread stops buffering and drains what remains.
     */
    public void playRecordEnd(int sessionNo, int errno) {
        Log.e("marlo", "playRecordEnd===============" + sessionNo);

        while (mVideoFrameQueue.size() >= 60) {
            try {
                Log.d("juno", "mVideoFrameQueue full, sleep");
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Null data with zero length is what onTake treats as the end, reporting progress -1.
        this.mVideoFrameQueue.add(null, 0, 0, 0, 0, 0, 0);
        isPlayBackEnd = true;
    }

    public void setNeedWaitKeyFrame() {
        mVideoFrameQueue.setNeedWaitKeyFrame();
    }

    /**
     * Drops all pending frames; frames already being handled finish normally.
     */
    public void clearAVFrameQueue() {
        this.mVideoFrameQueue.clear();
        this.mAudioFrameQueue.clear();
    }

    public void setAudioMute(boolean isMute) {
        mIsPlaybackMute = isMute;
    }

    public void setPause(boolean isPause) {
        mPause = isPause;
    }

    /**
     * Recomputes the fit for the current bitmap and redraws. Landscape fits inside the view;
     * portrait always fits the width. Example: a 1280x720 bitmap in a 1920x1000 landscape view
     * would be 1080 tall at width fit, which exceeds 1000, so scale is 1000/720≈1.389. The width
     * becomes ≈1778, centred with a 71 px x offset and no y offset.
     */
    public synchronized void onOrientationChanged() {
        if (mBitmap != null) {
            int w = mBitmap.getWidth();
            int h = mBitmap.getHeight();
            int wv = getWidth();
            int hv = getHeight();

            float scale;
            if (this.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                if (hv > (float) h * wv * 1.0f / w) {
                    scale = (float) wv * 1.0f / w;
                } else {
                    scale = (float) hv * 1.0f / h;
                }
            } else {
                scale = (float) wv * 1.0f / w;
            }

            // The redraw stays inside the matrix lock, so drawImage cannot swap the bitmap
            // mid-draw.
            synchronized (mScaleMatrix) {
                mScaleMatrix.reset();
                mScaleMatrix.postScale(scale, scale, 0, 0);
                mScaleMatrix.postTranslate((wv - w * scale) / 2, (hv - h * scale) / 2);
                this.onDrawImage();
            }
        }
    }

    /**
     * The order matters: the interrupt flag first breaks pause waits, the queues are cleared and
     * both threads signalled, and both are joined before the decoders and codecs are freed, so no
     * decode is still running.
     */
    public void releaseResource() {
        LogUtil.d("start releaseResource 00");
        mPlayInterrupted = true;
        this.mVideoFrameQueue.clear();
        mVideoQueueProcess.interrupt = true;
        mVideoQueueProcess.interrupt();
        this.mAudioFrameQueue.clear();
        mAudioQueueProcess.interrupt = true;
        mAudioQueueProcess.interrupt();

        try {
            Log.d("juno", "Start join video and audio queue");
            mVideoQueueProcess.join();
            Log.d("juno", "Join video queue success");
            mAudioQueueProcess.join();
            Log.d("juno", "Join audio queue success");
        } catch (InterruptedException e) {
            Log.e("juno", "Join video and audio queue failed");
            e.printStackTrace();
        }
        this.mVideoFrameQueue.release();
        this.mAudioFrameQueue.release();

        if (mCodec != null) {
            Log.d("juno", "Release media codec");
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        }

        if (mCodecSurface != null) {
            mCodecSurface.release();
            mCodecSurface = null;
        }

        // The stored size is zeroed with the bitmap, so any later draw reallocates it.
        if (mBitmap != null) {
            Log.d("juno", "Release bitmap");
            mBitmap.recycle();
            mBitmap = null;
            mBitmapWidth = 0;
            mBitmapHeight = 0;
        }

        System.gc();

        LogUtil.d("end releaseResource 00");
    }

    /**
     * Fills the background, then draws the bitmap through the matrix; lockCanvas returns null when
     * the surface is unavailable, and the frame is skipped.
     */
    protected void onDrawImage() {
        if (!mSetThreadPriority) {
            mSetThreadPriority = true;
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
        }

        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawColor(BACK_GROUND_COLOR);
            if (mBitmap != null) {
                canvas.drawBitmap(mBitmap, mScaleMatrix, null);
            }
            unlockCanvasAndPost(canvas);
        } else {
            Log.w(TAG, "lock canvas fail");
        }
    }

    /**
     * For key frames this finds the SPS, PPS and IDR NAL units behind 4-byte start codes. SPS and
     * PPS configure a new codec as csd-0 and csd-1, start codes included. Each call queues one
     * input and renders at most one output. A false result sends the caller to software decoding.
     */
    public synchronized boolean hardDecodeImage(byte[] data, int length, int frameType, int videoWidth, int videoHeight) {
        // Fallback SPS offset used when no SPS start code is found
        int spsIndex = 6;
        int spsLen = 0;
        int ppsIndex = 0;
        int ppsLen = 0;
        int idrIndex = 0;
        int idrLen = 0;
        if (frameType == 1) {
            // Locate SPS (type 7), PPS (type 8) and IDR (type 5) NAL units behind 4-byte start codes
            for (int i = 0; i < 100 && i + 4 < length; ++i) {
                if (data[i + 0] == 0x00 && data[i + 1] == 0x00 && data[i + 2] == 0x00
                        && data[i + 3] == 0x01 && (data[i + 4] & 0x1F) == 7) {
                    spsIndex = i;
                    break;
                }
            }

            for (int i = spsIndex + 4; i < spsIndex + 100 && i + 4 < length; ++i) {
                if (data[i + 0] == 0x00 && data[i + 1] == 0x00 && data[i + 2] == 0x00
                        && data[i + 3] == 0x01) {
                    // The first start code after the SPS fixes its length even when that unit is
                    // not the PPS, and the search for the PPS goes on.
                    if (spsLen == 0) {
                        spsLen = i - spsIndex;
                    }

                    if ((data[i + 4] & 0x1F) == 8) {
                        ppsIndex = i;
                        break;
                    }
                }
            }

            // If no IDR start code is found within 130 bytes of the PPS, idrIndex stays 0 and the
            // whole frame is queued.
            for (int i = ppsIndex + 4; i < ppsIndex + 130 && i + 4 < length; ++i) {
                if (data[i + 0] == 0x00 && data[i + 1] == 0x00 && data[i + 2] == 0x00
                        && data[i + 3] == 0x01) {
                    if (ppsLen == 0) {
                        ppsLen = i - ppsIndex;
                    }

                    if ((data[i + 4] & 0x1F) == 5) {
                        idrIndex = i;
                        break;
                    }
                }
            }

            // The IDR runs from its start code to the end of the frame. For example, an IDR at 22
            // in a 5000-byte frame gives 4978 bytes starting at 22.
            idrLen = length - idrIndex;

            Log.d("juno", "SPS len:" + spsLen + ",PPSLen:" + ppsLen + ",IDR len:" + idrLen);
        }

        if (mCodec == null && frameType == 1) {
            // A truncated SPS or PPS skips the frame but still returns true, so it does not count
            // as a hardware failure.
            if (spsIndex + spsLen > length || ppsIndex + ppsLen > length) {
                Log.e("juno", "Invalid SPS/PPS in key frame");
                return true;
            }
            Log.d("juno", "Init hw decoder");
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024 * 1024);
            // wrap with an offset yields a buffer whose position and limit bound that NAL unit
            // inside the frame array.
            format.setByteBuffer("csd-0", ByteBuffer.wrap(data, spsIndex, spsLen));
            format.setByteBuffer("csd-1", ByteBuffer.wrap(data, ppsIndex, ppsLen));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Low-latency decoding is requested only on API 30 and up, where the key exists.
                format.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);
            }

            try {
                mCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                // A codec is always paired with a new Surface on the current SurfaceTexture, and
                // any previous Surface is released first.
                if (mCodecSurface != null) {
                    mCodecSurface.release();
                }
                mCodecSurface = new Surface(this.getSurfaceTexture());
                mCodec.configure(format, mCodecSurface, null, 0);
                mCodec.start();
                mHasMediaCodecStarted = true;
                mIsHWDecoderSupported = true;
            } catch (Exception e) {
                Log.e("juno", "Create H264 hardware decoder fail:" + e);
                mIsHWDecoderSupported = false;
            }
        }

        if (null != mCodec) {
            try {
                // Waits as long as needed for an input buffer.
                int index = mCodec.dequeueInputBuffer(-1);
                if (index >= 0) {
                    ByteBuffer csd0 = mCodec.getInputBuffer(index);
                    csd0.clear();

                    // Key frames send only the IDR unit onward, since the codec already holds
                    // SPS/PPS from its configuration.
                    if (frameType == 1) {
                        csd0.put(data, idrIndex, idrLen);
                    } else {
                        csd0.put(data, 0, length);
                    }

                    // The queued size is the buffer position after the put, which is the number of
                    // bytes copied.
                    mCodec.queueInputBuffer(index, 0, csd0.position(), 0, 0);
                } else {
                    Log.e("juno", "Wait media codec input buffer failed");
                }

                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // At most one output is collected per input, with a 1 ms wait; rendering it with
                // true sends it to the Surface.
                index = mCodec.dequeueOutputBuffer(info, 1000);
                if (index >= 0) {
                    mCodec.releaseOutputBuffer(index, true);
                } else {
                    // Any negative status other than these three is a decode failure, which
                    // returns false.
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat newFormat = mCodec.getOutputFormat();
                        Log.d("juno", "INFO_OUTPUT_FORMAT_CHANGED, newFormat:" + newFormat);
                    } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // no output available yet
                    } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        Log.d("juno", "INFO_OUTPUT_BUFFERS_CHANGED");
                    } else {
                        Log.e("juno", "HW decode H264 fail, now use software decoder");
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                Log.e("juno", "HW decode H264 exception, now use software decoder, e:" + e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reallocates the bitmap and refits the matrix when the frame size changes, using the same
     * rule as onOrientationChanged, then copies the decoded bytes in and draws.
     */
    private synchronized void drawImage(ByteBuffer rgb565ByteBuffer, int width, int height) {
        if (rgb565ByteBuffer == null) {
            Log.e(TAG, "data is null");
            return;
        }

        if (width < 1) {
            Log.e(TAG, "width is zero or negative (" + width + ")");
            return;
        }

        if (height < 1) {
            Log.e(TAG, "height is zero or negative (" + height + ")");
            return;
        }

        if (!mTextureReady) {
            Log.w(TAG, "texture is not created");
            return;
        }

        if (mPause) {
            Log.w(TAG, "texture is paused");
            return;
        }

        if (mScreenRect == null) {
            Log.e(TAG, "screen rect is null, could not draw screen");
            return;
        }

        synchronized (mScaleMatrix) {
            // A bitmap is allocated for the first frame, and again for each size change, because
            // the stored size starts at 0.
            if (mBitmapWidth != width || mBitmapHeight != height) {
                if (mBitmap != null) {
                    mBitmap.recycle();
                }

                mBitmapWidth = width;
                mBitmapHeight = height;

                mBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, mBitmapConfig);
                Log.d(TAG, "create new bitmap, width = " + mBitmapWidth + ", height = " + mBitmapHeight
                        + ", config = " + mBitmapConfig);

                width = mBitmap.getWidth();
                height = mBitmap.getHeight();
                int wv = getWidth();
                int hv = getHeight();
                float scale;
                if (this.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
                    if (hv > (float) height * wv * 1.0f / width) {
                        scale = (float) wv * 1.0f / width;
                    } else {
                        scale = (float) hv * 1.0f / height;
                    }
                } else {
                    scale = (float) wv * 1.0f / width;
                }
                mScaleMatrix.reset();
                mScaleMatrix.postScale(scale, scale, 0, 0);
                mScaleMatrix.postTranslate((wv - width * scale) / 2, (hv - height * scale) / 2);
            }

            // Copying and drawing inside the matrix lock keeps onOrientationChanged from resetting
            // the matrix mid-draw.
            mBitmap.copyPixelsFromBuffer(rgb565ByteBuffer);
            onDrawImage();
        }
    }

    public synchronized Bitmap getImage(int width, int height) {
        // mBitmap is filled only on the software path; with hardware decoding the image is
        // captured from the texture instead.
        if (mBitmap == null || width <= 0 || height <= 0 || mBitmap.isRecycled()) {
            Bitmap bitmap = getBitmap();
            if (bitmap == null) {
                return null;
            } else {
                return Bitmap.createScaledBitmap(bitmap, width, height, false);
            }
        } else {
            return Bitmap.createScaledBitmap(mBitmap, width, height, false);
        }
    }

    @Override
    public Bitmap getBitmap() {
        if (mBitmap != null) {
            // Returns a copy of the last software frame at its own size, not the view's.
            return Bitmap.createBitmap(mBitmap);
        } else {
            return super.getBitmap(TextureStreamView.this.getWidth(), TextureStreamView.this.getHeight());
        }
    }

    public synchronized void clean() {
        // Paints only the background; the bitmap is not redrawn here.
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawColor(BACK_GROUND_COLOR);
            unlockCanvasAndPost(canvas);
        } else {
            Log.w(TAG, "lock canvas fail");
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d("juno", "onSurfaceTextureAvailable");

        // Records the size and enables decoding; VideoQueueProcess starts taking frames after
        // this.
        mScreenRect = new Rect(0, 0, width, height);
        mTextureReady = true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d("juno", "onSurfaceTextureSizeChanged:" + getWidth() + ",height:" + getHeight());

        // Only the matrix is refitted here; the view shows the new fit with the next drawn frame.
        mScreenRect.set(0, 0, width, height);

        if (mBitmap != null) {
            int w = mBitmap.getWidth();
            int h = mBitmap.getHeight();
            int wv = getWidth();
            int hv = getHeight();

            float scale;
            if (this.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                if (hv > (float) h * wv * 1.0f / w) {
                    scale = (float) wv * 1.0f / w;
                } else {
                    scale = (float) hv * 1.0f / h;
                }
            } else {
                scale = (float) wv * 1.0f / w;
            }

            synchronized (mScaleMatrix) {
                mScaleMatrix.reset();
                mScaleMatrix.postScale(scale, scale, 0, 0);
                mScaleMatrix.postTranslate((wv - w * scale) / 2, (hv - h * scale) / 2);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d("juno", "onSurfaceTextureDestroyed");
        mTextureReady = false;
        // The hardware codec renders to this surface, so it is dropped and rebuilt at the next
        // key frame once a new surface is available.
        synchronized (this) {
            if (mCodec != null) {
                // Passing the current flag keeps the decoder choice and only releases the codec;
                // waiting for a key frame ensures the rebuild gets SPS/PPS.
                setForceSoftwareDecode(mIsForceSoftDecoder);
                mVideoFrameQueue.setNeedWaitKeyFrame();
            }
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
