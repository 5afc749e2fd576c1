package com.aldevia.trailcamgo.utils;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Bounded FIFO of video frames between the camera link callback and the decoder thread: add
 * throws IllegalStateException when full, and take blocks while empty and hands the frame to
 * onTake. Frames are copied on add, because the link reuses its buffer.
 */
public abstract class ArVideoFrameQueue {

    private static class VideoFrame {
        byte[] data;
        int length;
        int streamChannelType;
        long timestamp;
        int frameType;
        int videoWidth;
        int videoHeight;
    }

    private final ArrayBlockingQueue<VideoFrame> mQueue;

    public ArVideoFrameQueue(int capability) {
        mQueue = new ArrayBlockingQueue<>(capability);
    }

    public int size() {
        return mQueue.size();
    }

    public void clear() {
        mQueue.clear();
    }

    public boolean take() throws InterruptedException {
        VideoFrame frame = mQueue.take();
        return onTake(frame.data, frame.length, frame.streamChannelType, frame.timestamp,
                frame.frameType, frame.videoWidth, frame.videoHeight);
    }

    /**
     * Queues a copy of the first length bytes. A null data (playback end marker) is queued as a
     * null frame with the given values.
     */
    public boolean add(byte[] data, int length, int streamChannelType, long timestamp,
                       int frameType, int videoWidth, int videoHeight) {
        VideoFrame frame = new VideoFrame();
        if (data != null) {
            frame.data = new byte[length];
            System.arraycopy(data, 0, frame.data, 0, length);
        }
        frame.length = length;
        frame.streamChannelType = streamChannelType;
        frame.timestamp = timestamp;
        frame.frameType = frameType;
        frame.videoWidth = videoWidth;
        frame.videoHeight = videoHeight;
        return mQueue.add(frame);
    }

    protected abstract boolean onTake(byte[] data, int length, int streamChannelType, long timestamp,
                                      int frameType, int videoWidth, int videoHeight);
}
