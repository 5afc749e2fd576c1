// Stand-in for the vendor's native MP4 muxer (library absent): the members this app calls. It writes
// the H.264 (Annex-B) and AAC (ADTS) frames it is given into an MP4 file through android.media.MediaMuxer;
// convertTs2MP4 copies the downloaded data across unchanged.
package com.aldevia.sdk.mp4codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class MP4Codec {
    private static final int[] AAC_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};

    private MediaMuxer mMuxer;
    private boolean mMuxerStarted;
    private int mVideoTrack = -1;
    private int mAudioTrack = -1;
    /** The ADTS header of the first audio frame, which describes the audio track. */
    private byte[] mAdtsHeader;
    /** Timestamp (ms) of the first video key frame; the file's time starts there. */
    private long mStartTimestamp;
    private long mLastVideoUs = -1;
    private long mLastAudioUs = -1;

    public int initialize() {
        return 0;
    }

    public int deInitialize() {
        return closeMP4File();
    }

    /** Returns 0 when the file was created, else -1. */
    public int createMP4File(String path) {
        closeMP4File();
        try {
            mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException | RuntimeException e) {
            mMuxer = null;
            return -1;
        }
        return 0;
    }

    /**
     * The muxer starts on the first key frame: the video track takes its SPS/PPS, and an audio track
     * is added only when audio has already been seen. Frames before that are dropped.
     */
    public int writeVideoFrame(ByteBuffer buffer, int length, int isKeyFrame, int width, int height, long timestamp) {
        if (mMuxer == null) {
            return -1;
        }
        try {
            if (!mMuxerStarted) {
                if (isKeyFrame != 1) {
                    return -1;
                }
                MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
                setParameterSets(videoFormat, buffer, length);
                mVideoTrack = mMuxer.addTrack(videoFormat);
                if (mAdtsHeader != null) {
                    mAudioTrack = mMuxer.addTrack(audioFormat(mAdtsHeader));
                }
                mMuxer.start();
                mMuxerStarted = true;
                mStartTimestamp = timestamp;
            }
            long timeUs = (timestamp - mStartTimestamp) * 1000;
            if (timeUs < 0 || timeUs < mLastVideoUs) {
                return -1;
            }
            mLastVideoUs = timeUs;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.set(0, length, timeUs, isKeyFrame == 1 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            mMuxer.writeSampleData(mVideoTrack, whole(buffer), info);
        } catch (RuntimeException e) {
            return -1;
        }
        return 0;
    }

    public int writeAudioFrame(ByteBuffer buffer, int length, long timestamp) {
        if (mMuxer == null) {
            return -1;
        }
        ByteBuffer data = whole(buffer);
        int headerLength = 0;
        if (length >= 7 && (data.get(0) & 0xFF) == 0xFF && (data.get(1) & 0xF0) == 0xF0) {
            // protection_absent == 0 means a 2-byte CRC follows the 7-byte header.
            headerLength = (data.get(1) & 0x01) == 0 ? 9 : 7;
            if (mAdtsHeader == null) {
                mAdtsHeader = new byte[7];
                whole(buffer).get(mAdtsHeader);
            }
        }
        if (!mMuxerStarted || mAudioTrack < 0 || length <= headerLength) {
            return -1;
        }
        long timeUs = (timestamp - mStartTimestamp) * 1000;
        if (timeUs < 0 || timeUs < mLastAudioUs) {
            return -1;
        }
        mLastAudioUs = timeUs;
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.set(headerLength, length - headerLength, timeUs, 0);
            mMuxer.writeSampleData(mAudioTrack, data, info);
        } catch (RuntimeException e) {
            return -1;
        }
        return 0;
    }

    /** Finishes and closes the file; returns -1 when it held no frames. */
    public int closeMP4File() {
        if (mMuxer == null) {
            return 0;
        }
        int ret = 0;
        try {
            if (mMuxerStarted) {
                mMuxer.stop();
            } else {
                ret = -1;
            }
        } catch (RuntimeException e) {
            ret = -1;
        }
        mMuxer.release();
        mMuxer = null;
        mMuxerStarted = false;
        mVideoTrack = -1;
        mAudioTrack = -1;
        mAdtsHeader = null;
        mLastVideoUs = -1;
        mLastAudioUs = -1;
        return ret;
    }

    /** Copies the file across unchanged; returns 0 on success, else -1. */
    public int convertTs2MP4(String tsPath, String mp4Path) {
        try (InputStream in = new FileInputStream(tsPath); OutputStream out = new FileOutputStream(mp4Path)) {
            byte[] chunk = new byte[64 * 1024];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    /** The frame starts at index 0 of the caller's buffer, whatever its position. */
    private static ByteBuffer whole(ByteBuffer buffer) {
        ByteBuffer data = buffer.duplicate();
        data.clear();
        return data;
    }

    /** Puts the frame's SPS (NAL type 7) and PPS (type 8), with start codes, into csd-0 and csd-1. */
    private static void setParameterSets(MediaFormat format, ByteBuffer buffer, int length) {
        ByteBuffer data = whole(buffer);
        int start = -1;
        for (int i = 0; i <= length; i++) {
            boolean atStartCode = i + 3 <= length && data.get(i) == 0 && data.get(i + 1) == 0 && data.get(i + 2) == 1;
            if (!atStartCode && i < length) {
                continue;
            }
            int end = i < length && i > 0 && data.get(i - 1) == 0 ? i - 1 : i;
            if (start >= 0 && start < end) {
                int type = data.get(start) & 0x1F;
                if (type == 7 || type == 8) {
                    byte[] nal = new byte[4 + end - start];
                    nal[3] = 1;
                    for (int j = start; j < end; j++) {
                        nal[4 + j - start] = data.get(j);
                    }
                    format.setByteBuffer(type == 7 ? "csd-0" : "csd-1", ByteBuffer.wrap(nal));
                }
            }
            start = i + 3;
            i += 2;
        }
    }

    /** AAC format from an ADTS header: profile, sampling frequency index and channel configuration. */
    private static MediaFormat audioFormat(byte[] adts) {
        int profile = ((adts[2] & 0xC0) >> 6) + 1;
        int frequencyIndex = (adts[2] & 0x3C) >> 2;
        int channels = ((adts[2] & 0x01) << 2) | ((adts[3] & 0xC0) >> 6);
        int sampleRate = frequencyIndex < AAC_SAMPLE_RATES.length ? AAC_SAMPLE_RATES[frequencyIndex] : 16000;
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        byte[] config = {(byte) ((profile << 3) | (frequencyIndex >> 1)), (byte) (((frequencyIndex & 1) << 7) | (channels << 3))};
        format.setByteBuffer("csd-0", ByteBuffer.wrap(config));
        return format;
    }
}
