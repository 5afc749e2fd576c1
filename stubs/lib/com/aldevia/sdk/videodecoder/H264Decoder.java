// Stand-in for the vendor's native H.264 software decoder (library absent): the members this app
// calls, handing on to jcodec's pure-Java H.264 decoder. Each access unit (Annex-B) is decoded when it
// is consumed; the last picture is given as 4 bytes a pixel in the layout an ARGB_8888 bitmap's
// copyPixelsFromBuffer reads (RGBA on a phone).
package com.aldevia.sdk.videodecoder;

import android.graphics.Bitmap;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.nio.ByteBuffer;
import java.util.List;

public class H264Decoder {
    /**
     * Offsets of R, G, B and A in a pixel's 4 bytes, as an ARGB_8888 bitmap reads them: R, G, B, A on a
     * phone, but A, R, G, B in Robolectric's legacy graphics and B, G, R, A in its native graphics, so
     * they are read once off a bitmap.
     */
    private static int[] sChannelOffsets;

    private final int mColorFormat;
    private org.jcodec.codecs.h264.H264Decoder mDecoder = new org.jcodec.codecs.h264.H264Decoder();
    /** Planes the decoder writes into, sized by the last SPS (whole macroblocks). */
    private byte[][] mFrameBuffer;
    private int mBufferWidth, mBufferHeight;
    private ColorSpace mBufferColor;
    /** The last decoded picture (its crop is the picture's size), and it converted to RGB. */
    private Picture mPicture;
    private Picture mRgb;

    public H264Decoder(int colorFormat) {
        mColorFormat = colorFormat;
    }

    /** Decodes one access unit; returns 0 when it gave a picture, else -1 (no SPS seen yet, or bad data). */
    public int consumeNalUnitsFromDirectBuffer(ByteBuffer directBuffer, int length, long timestamp) {
        if (mDecoder == null || length <= 0) {
            return -1;
        }
        // A copy: the decoder unescapes in place, and the caller hands the same bytes on to the recorder.
        byte[] data = new byte[length];
        ByteBuffer in = directBuffer.duplicate();
        in.clear();
        in.get(data);
        try {
            List<ByteBuffer> spsList = H264Utils.getRawSPS(ByteBuffer.wrap(data));
            if (!spsList.isEmpty()) {
                SeqParameterSet sps = H264Utils.readSPS(spsList.get(0));
                int width = (sps.picWidthInMbsMinus1 + 1) * 16;
                int height = SeqParameterSet.getPicHeightInMbs(sps) * 16;
                if (mFrameBuffer == null || width != mBufferWidth || height != mBufferHeight || sps.chromaFormatIdc != mBufferColor) {
                    mFrameBuffer = Picture.create(width, height, sps.chromaFormatIdc).getData();
                    mBufferWidth = width;
                    mBufferHeight = height;
                    mBufferColor = sps.chromaFormatIdc;
                }
            }
            if (mFrameBuffer == null) {
                return -1;
            }
            Picture picture = mDecoder.decodeFrame(ByteBuffer.wrap(data), mFrameBuffer);
            if (picture == null) {
                return -1;
            }
            mPicture = picture;
        } catch (RuntimeException e) {
            return -1;
        }
        return 0;
    }

    public int getWidth() {
        return mPicture == null ? 0 : mPicture.getCroppedWidth();
    }

    public int getHeight() {
        return mPicture == null ? 0 : mPicture.getCroppedHeight();
    }

    /** Width x height x 4 bytes, so 0 while no picture is decoded. */
    public int getOutputByteSize() {
        return getWidth() * getHeight() * 4;
    }

    /** Writes the last picture from index 0, leaving the buffer's position; returns 0, or -1 when it does not fit. */
    public int decodeFrameToDirectBuffer(ByteBuffer outputBuffer) {
        int width = getWidth(), height = getHeight();
        if (width == 0 || outputBuffer.capacity() < getOutputByteSize()) {
            return -1;
        }
        if (mRgb == null || mRgb.getWidth() != mPicture.getWidth() || mRgb.getHeight() != mPicture.getHeight()) {
            mRgb = Picture.create(mPicture.getWidth(), mPicture.getHeight(), ColorSpace.RGB);
        }
        ColorUtil.getTransform(mPicture.getColor(), ColorSpace.RGB).transform(mPicture, mRgb);
        // jcodec keeps samples as value - 128.
        byte[] rgb = mRgb.getPlaneData(0);
        byte[] row = new byte[width * 4];
        int[] at = channelOffsets();
        ByteBuffer out = outputBuffer.duplicate();
        out.clear();
        for (int y = 0; y < height; y++) {
            int from = ((mPicture.getStartY() + y) * mRgb.getWidth() + mPicture.getStartX()) * 3;
            for (int x = 0; x < width; x++) {
                row[x * 4 + at[0]] = (byte) (rgb[from + x * 3] + 128);
                row[x * 4 + at[1]] = (byte) (rgb[from + x * 3 + 1] + 128);
                row[x * 4 + at[2]] = (byte) (rgb[from + x * 3 + 2] + 128);
                row[x * 4 + at[3]] = (byte) 0xFF;
            }
            out.put(row);
        }
        return 0;
    }

    private static synchronized int[] channelOffsets() {
        if (sChannelOffsets == null) {
            int[] offsets = new int[4];
            Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            probe.setPixel(0, 0, 0xFF112233);
            ByteBuffer bytes = ByteBuffer.allocate(4);
            probe.copyPixelsToBuffer(bytes);
            probe.recycle();
            int found = 0;
            for (int i = 0; i < 4; i++) {
                int value = bytes.get(i) & 0xFF;
                int channel = value == 0xFF ? 3 : value / 0x11 - 1;
                if (channel >= 0 && channel < 4 && value % 0x11 == 0) {
                    offsets[channel] = i;
                    found |= 1 << channel;
                }
            }
            sChannelOffsets = found == 0xF ? offsets : new int[] {0, 1, 2, 3};
        }
        return sChannelOffsets;
    }

    public void nativeDestroy() {
        mDecoder = null;
        mFrameBuffer = null;
        mPicture = null;
        mRgb = null;
    }
}
