/*
 * Bounded blocking queue of byte chunks. add copies the first length bytes and stores them with
 * the length in a SparseArray under keys 0 and 1, and take blocks until an item arrives, then
 * hands it to the subclass's onTake.
 */
package com.aldevia.trailcamgo.utils;

import android.util.SparseArray;

import java.util.concurrent.ArrayBlockingQueue;

abstract class IBluetoothDataSendQueue {

    private final ArrayBlockingQueue<SparseArray<Object>> mQueue;

    public IBluetoothDataSendQueue(int capability){
        mQueue = new ArrayBlockingQueue<>(capability);
    }

    public int size(){
        return mQueue.size();
    }

    public void clear(){
        mQueue.clear();
    }

    /**
     * The item is already removed from the queue when onTake runs, and its result is returned as
     * is.
     */
    public boolean take() throws InterruptedException {
        SparseArray<Object> arr = mQueue.take();
        return onTake((byte[]) arr.get(0), (int)arr.get(1));
    }

    /**
     * Copying lets the caller reuse its buffer. A length above data.length makes the copy throw,
     * and a full queue makes ArrayBlockingQueue.add throw IllegalStateException rather than wait.
     */
    public boolean add(byte[] data, int length){
        SparseArray<Object> arr = new SparseArray<>();
        byte[] newData = new byte[length];
        System.arraycopy(data, 0, newData ,0, length);
        arr.put(0,newData);
        arr.put(1,length);
        return mQueue.add(arr);
    }

    protected abstract boolean onTake(byte[] data, int length);
}
