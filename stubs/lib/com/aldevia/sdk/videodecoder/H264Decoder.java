// Stand-in for the vendor's native H.264 software decoder (library absent): the members this app
// calls. It cannot decode, so it reports a 0 x 0 picture and writes nothing; callers then draw nothing.
package com.aldevia.sdk.videodecoder;

import java.nio.ByteBuffer;

public class H264Decoder {
    private final int mColorFormat;

    public H264Decoder(int colorFormat) {
        mColorFormat = colorFormat;
    }

    public int consumeNalUnitsFromDirectBuffer(ByteBuffer directBuffer, int length, long timestamp) {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /** Width x height x 4 bytes of RGBA, so 0 while no picture is decoded. */
    public int getOutputByteSize() {
        return getWidth() * getHeight() * 4;
    }

    public int decodeFrameToDirectBuffer(ByteBuffer outputBuffer) {
        return 0;
    }

    public void nativeDestroy() {
    }
}
