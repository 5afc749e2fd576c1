// Stand-in for what a camera's sensor and encoder make: the pictures and videos the camera (and cloud)
// stand-ins serve. A scene drawn for a seed and a frame number, as a JPEG, as H.264 access units (jcodec's
// encoder), as an MP4 of them (jcodec's muxer) or as an MPEG transport stream of them (written here: jcodec has
// no TS muxer); and the checks that tell that scene in what the phone kept.
package com.aldevia.trailcamgo.camstub;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.scale.ColorUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Every picture is a field in a colour of its seed, with a disc of {@link #CENTRE_RGB} in the middle third
 * (so the centre pixel reads that colour whatever the seed or frame) and a light block that moves along the
 * top with the frame number.
 */
public final class StandInMedia {
    /** The colour at the centre of every picture. */
    public static final int CENTRE_RGB = 0xD0C090;

    private static final int PMT_PID = 0x1000;
    private static final int VIDEO_PID = 0x100;

    private static final Map<String, List<byte[]>> sH264 = new ConcurrentHashMap<>();

    private StandInMedia() {
    }

    public static BufferedImage draw(int width, int height, int seed, int frame) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x406030 ^ (seed * 0x9E3779B1 & 0x3F3F3F)));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(CENTRE_RGB));
        g.fillOval(width / 3, height / 3, width / 3, height / 3);
        g.setColor(new Color(0xF0F0E0));
        g.fillRect(frame % 10 * width / 10, height / 8, width / 10, height / 8);
        g.dispose();
        return image;
    }

    /** Frame 0 of the seed's scene as a JPEG. */
    public static byte[] jpeg(int width, int height, int seed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(draw(width, height, seed, 0), "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * Frames 0 to count - 1 of the seed's scene as H.264 access units (Annex-B, 4-byte start codes): frame 0
     * is the key frame (SPS, PPS, IDR slice), the others P frames, so the list played in a loop is a valid
     * stream. Encoded once for each set of arguments and kept (the list and its arrays are shared: don't change them).
     */
    public static List<byte[]> h264(int width, int height, int seed, int count) {
        return sH264.computeIfAbsent(width + "x" + height + "/" + seed + "/" + count, key -> {
            H264Encoder encoder = H264Encoder.createH264Encoder();
            encoder.setKeyInterval(count);
            List<byte[]> frames = new ArrayList<>();
            for (int n = 0; n < count; n++) {
                Picture picture = yuv(draw(width, height, seed, n));
                ByteBuffer data = encoder.encodeFrame(picture, ByteBuffer.allocate(encoder.estimateBufferSize(picture))).getData();
                byte[] frame = new byte[data.remaining()];
                data.get(frame);
                frames.add(frame);
            }
            return Collections.unmodifiableList(frames);
        });
    }

    /** An MP4 file (ftyp, mdat, moov) of {@link #h264} frames at fps frames a second. */
    public static byte[] mp4(int width, int height, int seed, int count, int fps) {
        List<byte[]> frames = h264(width, height, seed, count);
        int size = 4096;
        for (byte[] frame : frames) {
            size += frame.length + 64;
        }
        ByteBuffer file = ByteBuffer.allocate(size);
        try {
            ByteBufferSeekableByteChannel channel = new ByteBufferSeekableByteChannel(file, 0);
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(channel);
            MuxerTrack track = muxer.addVideoTrack(Codec.H264,
                    VideoCodecMeta.createSimpleVideoCodecMeta(new Size(width, height), ColorSpace.YUV420));
            for (int n = 0; n < frames.size(); n++) {
                track.addFrame(Packet.createPacket(ByteBuffer.wrap(frames.get(n).clone()), n, fps, 1, n,
                        n == 0 ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
            }
            muxer.finish();
            byte[] mp4 = new byte[(int) channel.size()];
            file.position(0);
            file.get(mp4);
            return mp4;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An MPEG transport stream of {@link #h264} frames at fps frames a second: a PAT, a PMT naming one H.264
     * stream, then each frame in a PES packet of its own (with its PTS; the packet that starts it carries the PCR).
     */
    public static byte[] ts(int width, int height, int seed, int count, int fps) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Program 1, its PMT on PMT_PID; the PMT: PCR on VIDEO_PID, no descriptors, stream type 0x1B (H.264) on VIDEO_PID.
        tsPacket(out, 0, 0, -1, psi(0x00, new byte[]{0, 1, (byte) 0xC1, 0, 0, 0, 1, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID}), 0);
        tsPacket(out, PMT_PID, 0, -1, psi(0x02, new byte[]{0, 1, (byte) 0xC1, 0, 0, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID,
                (byte) 0xF0, 0, 0x1B, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0}), 0);
        List<byte[]> frames = h264(width, height, seed, count);
        int counter = 0;
        for (int n = 0; n < frames.size(); n++) {
            long pcr = 90000L * n / fps;
            long pts = pcr + 9000;
            byte[] frame = frames.get(n);
            byte[] pes = ByteBuffer.allocate(14 + frame.length).putInt(0x1E0).putShort((short) (8 + frame.length))
                    .put((byte) 0x80).put((byte) 0x80).put((byte) 5).put((byte) (0x21 | pts >> 29 & 0x0E))
                    .putShort((short) (pts >> 14 | 1)).putShort((short) (pts << 1 | 1)).put(frame).array();
            for (int offset = 0; offset < pes.length; counter++) {
                offset += tsPacket(out, VIDEO_PID, counter, offset == 0 ? pcr : -1, pes, offset);
            }
        }
        return out.toByteArray();
    }

    /** Whether a pixel read back from a picture (after H.264, JPEG or scaling) is {@link #CENTRE_RGB}. */
    public static boolean isCentre(int rgb) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((rgb >> shift & 0xFF) - (CENTRE_RGB >> shift & 0xFF)) > 24) {
                return false;
            }
        }
        return true;
    }

    /** How many H.264 frames the video track of an MP4 file holds, read with jcodec's demuxer (0: no H.264 video track). */
    public static int h264Frames(File mp4) throws IOException {
        try (SeekableByteChannel in = NIOUtils.readableChannel(mp4)) {
            DemuxerTrack video = MP4Demuxer.createMP4Demuxer(in).getVideoTrack();
            if (video == null || video.getMeta().getCodec() != Codec.H264) {
                return 0;
            }
            int frames = 0;
            while (video.nextFrame() != null) {
                frames++;
            }
            return frames;
        }
    }

    /**
     * Writes one 188-byte TS packet of pid holding data from offset on (the unit starts there when offset is 0),
     * with a PCR when pcr >= 0 and an adaptation field filling what the data leaves; returns the bytes of data taken.
     */
    private static int tsPacket(ByteArrayOutputStream out, int pid, int counter, long pcr, byte[] data, int offset) {
        byte[] packet = new byte[188];
        int taken = Math.min(data.length - offset, pcr >= 0 ? 176 : 184);
        int field = 184 - taken;
        packet[0] = 0x47;
        packet[1] = (byte) ((offset == 0 ? 0x40 : 0) | pid >> 8);
        packet[2] = (byte) pid;
        packet[3] = (byte) ((field > 0 ? 0x30 : 0x10) | counter & 0x0F);
        if (field > 0) {
            packet[4] = (byte) (field - 1);
        }
        if (field > 1) {
            Arrays.fill(packet, 5, 4 + field, (byte) 0xFF);
            packet[5] = (byte) (pcr >= 0 ? 0x10 : 0);
        }
        if (pcr >= 0) {
            // 33-bit base, 6 reserved bits, 9-bit extension (0).
            ByteBuffer.wrap(packet, 6, 6).putInt((int) (pcr >> 1)).put((byte) (pcr << 7 | 0x7E)).put((byte) 0);
        }
        System.arraycopy(data, offset, packet, 4 + field, taken);
        out.write(packet, 0, packet.length);
        return taken;
    }

    /** A PSI section (table id, the body, its CRC-32) after a pointer field of 0. */
    private static byte[] psi(int tableId, byte[] body) {
        ByteBuffer section = ByteBuffer.allocate(body.length + 8);
        section.put((byte) 0).put((byte) tableId).putShort((short) (0xB000 | body.length + 4)).put(body);
        int crc = -1;
        for (int i = 1; i < section.position(); i++) {
            crc ^= (section.get(i) & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        return section.putInt(crc).array();
    }

    /** The picture in studio-range YUV 4:2:0 (what a decoder shows as these colours), typed as the encoder takes it. */
    private static Picture yuv(BufferedImage image) {
        int width = image.getWidth(), height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        Picture rgb = Picture.create(width, height, ColorSpace.RGB);
        byte[] data = rgb.getPlaneData(0);
        for (int i = 0; i < pixels.length; i++) {
            // jcodec keeps samples as value - 128.
            data[i * 3] = (byte) ((pixels[i] >> 16 & 0xFF) - 128);
            data[i * 3 + 1] = (byte) ((pixels[i] >> 8 & 0xFF) - 128);
            data[i * 3 + 2] = (byte) ((pixels[i] & 0xFF) - 128);
        }
        Picture yuv = Picture.create(width, height, ColorSpace.YUV420);
        ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420).transform(rgb, yuv);
        return Picture.createPicture(width, height, yuv.getData(), ColorSpace.YUV420J);
    }
}
