// Stand-in for the vendor's native MP4 muxer (library absent): the members this app calls. It writes
// the H.264 (Annex-B) and AAC (ADTS) frames it is given into an MP4 file (ftyp, mdat, moov) through
// jcodec's MP4 muxer; convertTs2MP4 reads the H.264 video of an MPEG transport stream with jcodec's TS demuxer and
// writes it into an MP4 file the same way.
package com.aldevia.sdk.mp4codec;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mps.MPSDemuxer;
import org.jcodec.containers.mps.MTSDemuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class MP4Codec {
    private static final int[] AAC_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};

    private SeekableByteChannel mChannel;
    private MP4Muxer mMuxer;
    private boolean mMuxerStarted;
    private Track mVideoTrack;
    private Track mAudioTrack;
    /** The ADTS header of the first audio frame, which describes the audio track. */
    private byte[] mAdtsHeader;
    /** Timestamp (ms) of the first video key frame; the file's time starts there. */
    private long mStartTimestamp;

    /**
     * One track of the file. Each frame is held until the next one comes, which gives its duration (the
     * muxer's sample table takes durations); the last one keeps the duration of the one before.
     */
    private static class Track {
        final MuxerTrack mTrack;
        /** Ticks a second: 1000 for video (ms), the sample rate for AAC (the muxer's own time base for it). */
        final int mTimescale;
        Packet mPending;
        long mLastDuration;

        Track(MuxerTrack track, int timescale) {
            mTrack = track;
            mTimescale = timescale;
            mLastDuration = timescale / 25;
        }

        /** Returns false for a frame older than the one before it. */
        boolean write(byte[] data, long timeMs, boolean key) throws IOException {
            long pts = timeMs * mTimescale / 1000;
            if (mPending != null && pts < mPending.getPts()) {
                return false;
            }
            flush(pts);
            mPending = Packet.createPacket(ByteBuffer.wrap(data), pts, mTimescale, 0, 0,
                    key ? Packet.FrameType.KEY : Packet.FrameType.INTER, null);
            return true;
        }

        void flush(long nextPts) throws IOException {
            if (mPending != null) {
                if (nextPts > mPending.getPts()) {
                    mLastDuration = nextPts - mPending.getPts();
                }
                mPending.setDuration(mLastDuration);
                mTrack.addFrame(mPending);
                mPending = null;
            }
        }
    }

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
            mChannel = NIOUtils.writableChannel(new File(path));
            mMuxer = MP4Muxer.createMP4MuxerToChannel(mChannel);
        } catch (IOException | RuntimeException e) {
            NIOUtils.closeQuietly(mChannel);
            mChannel = null;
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
                mVideoTrack = new Track(mMuxer.addVideoTrack(Codec.H264,
                        VideoCodecMeta.createSimpleVideoCodecMeta(new Size(width, height), ColorSpace.YUV420)), 1000);
                if (mAdtsHeader != null) {
                    mAudioTrack = audioTrack(mMuxer, mAdtsHeader);
                }
                mMuxerStarted = true;
                mStartTimestamp = timestamp;
            }
            long timeMs = timestamp - mStartTimestamp;
            // The muxer takes SPS/PPS out of the frame in place, so it is given a copy.
            if (timeMs < 0 || !mVideoTrack.write(copy(buffer, 0, length), timeMs, isKeyFrame == 1)) {
                return -1;
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        return 0;
    }

    public int writeAudioFrame(ByteBuffer buffer, int length, long timestamp) {
        if (mMuxer == null) {
            return -1;
        }
        ByteBuffer data = whole(buffer);
        if (length >= 7 && (data.get(0) & 0xFF) == 0xFF && (data.get(1) & 0xF0) == 0xF0) {
            if (mAdtsHeader == null) {
                mAdtsHeader = copy(buffer, 0, 7);
            }
        } else {
            // jcodec's AAC track reads each frame's ADTS header.
            return -1;
        }
        if (!mMuxerStarted || mAudioTrack == null) {
            return -1;
        }
        long timeMs = timestamp - mStartTimestamp;
        try {
            if (timeMs < 0 || !mAudioTrack.write(copy(buffer, 0, length), timeMs, true)) {
                return -1;
            }
        } catch (IOException | RuntimeException e) {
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
                mVideoTrack.flush(-1);
                if (mAudioTrack != null) {
                    mAudioTrack.flush(-1);
                }
                mMuxer.finish();
            } else {
                ret = -1;
            }
        } catch (IOException | RuntimeException e) {
            ret = -1;
        }
        NIOUtils.closeQuietly(mChannel);
        mChannel = null;
        mMuxer = null;
        mMuxerStarted = false;
        mVideoTrack = null;
        mAudioTrack = null;
        mAdtsHeader = null;
        return ret;
    }

    /**
     * Writes the first H.264 video track of the transport stream into an MP4 file, from its first frame with
     * an SPS (which gives the size); returns 0 on success, else -1.
     */
    public int convertTs2MP4(String tsPath, String mp4Path) {
        MP4Codec mp4 = new MP4Codec();
        SeekableByteChannel in = null;
        try {
            in = NIOUtils.readableChannel(new File(tsPath));
            MTSDemuxer ts = new MTSDemuxer(in);
            DemuxerTrack video = null;
            for (int pid : ts.getPrograms()) {
                List<? extends DemuxerTrack> tracks = new MPSDemuxer(ts.getProgram(pid)).getVideoTracks();
                if (video == null && !tracks.isEmpty()) {
                    video = tracks.get(0);
                }
            }
            if (video == null || mp4.createMP4File(mp4Path) != 0) {
                return -1;
            }
            Size size = null;
            Packet frame;
            while ((frame = video.nextFrame()) != null) {
                ByteBuffer data = ByteBuffer.wrap(NIOUtils.toArray(frame.getData()));
                if (size == null) {
                    List<ByteBuffer> sps = H264Utils.getRawSPS(data.duplicate());
                    if (sps.isEmpty()) {
                        continue;
                    }
                    size = H264Utils.getPicSize(H264Utils.readSPS(sps.get(0)));
                }
                mp4.writeVideoFrame(data, data.remaining(), H264Utils.isByteBufferIDRSlice(data) ? 1 : 0,
                        size.getWidth(), size.getHeight(), frame.getPts() * 1000 / frame.getTimescale());
            }
            return mp4.closeMP4File();
        } catch (IOException | RuntimeException e) {
            mp4.closeMP4File();
            return -1;
        } finally {
            NIOUtils.closeQuietly(in);
        }
    }

    /** The frame starts at index 0 of the caller's buffer, whatever its position. */
    private static ByteBuffer whole(ByteBuffer buffer) {
        ByteBuffer data = buffer.duplicate();
        data.clear();
        return data;
    }

    private static byte[] copy(ByteBuffer buffer, int offset, int length) {
        byte[] bytes = new byte[length];
        ByteBuffer data = whole(buffer);
        data.position(offset);
        data.get(bytes);
        return bytes;
    }

    /** An AAC track described by an ADTS header: sampling frequency index and channel configuration. */
    private static Track audioTrack(MP4Muxer muxer, byte[] adts) {
        int frequencyIndex = (adts[2] & 0x3C) >> 2;
        int channels = ((adts[2] & 0x01) << 2) | ((adts[3] & 0xC0) >> 6);
        int sampleRate = frequencyIndex < AAC_SAMPLE_RATES.length ? AAC_SAMPLE_RATES[frequencyIndex] : 16000;
        return new Track(muxer.addCompressedAudioTrack(Codec.AAC, new AudioFormat(sampleRate, 16, channels, true, false)), sampleRate);
    }
}
