package com.aldevia.trailcamgo.utils;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Bounded FIFO of audio frames between the camera link callback and the audio thread: add throws
 * IllegalStateException when full, and take blocks while empty and hands the frame to onTake.
 * Frames are copied on add, because the link reuses its buffer.
 */
public abstract class ArAudioFrameQueue {

    private static class AudioFrame {
        byte[] data;
        int length;
        int streamChannelType;
        long timestamp;
    }

    private final ArrayBlockingQueue<AudioFrame> mQueue;

    public ArAudioFrameQueue(int capability) {
        mQueue = new ArrayBlockingQueue<>(capability);
    }

    public int size() {
        return mQueue.size();
    }

    public void clear() {
        mQueue.clear();
    }

    public boolean take() throws InterruptedException {
        AudioFrame frame = mQueue.take();
        return onTake(frame.data, frame.length, frame.streamChannelType, frame.timestamp);
    }

    /**
     * Queues a copy of the first length bytes; a length larger than data throws.
     */
    public boolean add(byte[] data, int length, int streamChannelType, long timestamp) {
        AudioFrame frame = new AudioFrame();
        frame.data = new byte[length];
        System.arraycopy(data, 0, frame.data, 0, length);
        frame.length = length;
        frame.streamChannelType = streamChannelType;
        frame.timestamp = timestamp;
        return mQueue.add(frame);
    }

    protected abstract boolean onTake(byte[] data, int length, int streamChannelType, long timestamp);
}
