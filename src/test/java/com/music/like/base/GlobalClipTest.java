/*
 * Checks two helpers of Global against real MP3 data: clip must cut a byte-exact run of frames out
 * of a file, and secToTime must format seconds. The clip test encodes a one-second 440 Hz tone to
 * constant-bitrate MP3 in memory, puts a fake ID3v2 tag in front of it and writes it to a
 * temporary folder. It then compares the clipped file with the matching slice of the encoded
 * bytes. It also checks that clip returns false and creates no file for a range past the end or
 * for a missing source.
 */
package com.music.like.base;

import de.sciss.jump3r.lowlevel.LameEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;

import static org.junit.Assert.*;

public class GlobalClipTest {
    //48 kHz、128 kbps:每帧 384 字节(无填充)、24 ms
    private static final int FRAME = 384;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void clipKeepsOnlyTheFramesInRangeAndSkipsId3() throws Exception {
        byte[] mp3 = encodeOneSecondTone();
        // Checks for a frame sync byte at 10 × 384 = 3840, the offset where the expected slice
        // below assumes frame 10 begins.
        assertEquals(0xFF, mp3[FRAME * 10] & 0xFF);
        //ID3v2 标签:10 字节头 + 100 字节内容,内容里像一个 96 字节的帧
        byte[] id3 = new byte[110];
        // The tag's size bytes give 100, so clip has to skip 10 + 100 bytes. The 0xFF-led bytes at
        // offset 10 mean that a search for the first sync byte which does not skip the tag would
        // start inside it.
        System.arraycopy(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 100, (byte) 0xFF, (byte) 0xFB, 0x14, (byte) 0xC4}, 0, id3, 0, 14);
        File src = write("src.mp3", concat(id3, mp3));
        File dest = new File(tmp.getRoot(), "dest.mp3");

        //240~480 ms:第 10 到第 19 帧
        assertTrue(Global.clip(src.getPath(), dest.getPath(), 240, 480));
        // Expected output is bytes 3840 up to 7680 of the untagged stream: 240 / 24 = frame 10 up
        // to 480 / 24 = frame 20, exclusive. No tag bytes may be copied.
        assertArrayEquals(Arrays.copyOfRange(mp3, FRAME * 10, FRAME * 20), Files.readAllBytes(dest.toPath()));

        File none = new File(tmp.getRoot(), "none.mp3");
        assertFalse(Global.clip(src.getPath(), none.getPath(), 5000, 6000));//范围在结尾之后
        assertFalse(Global.clip(new File(tmp.getRoot(), "missing.mp3").getPath(), none.getPath(), 0, 1000));
        // Neither failed call may leave a file at the destination.
        assertFalse(none.exists());
    }

    @Test
    public void secToTimeFormats() {
        assertEquals("00:59", Global.secToTime(59));
        assertEquals("01:00", Global.secToTime(60));
        // Hours appear only from 3600 s on: 3605 s is 1 h, 0 min, 5 s.
        assertEquals("01:00:05", Global.secToTime(3605));
    }

    private byte[] encodeOneSecondTone() {
        // 48 kHz, 16-bit, mono, signed, little-endian PCM at 128 kbps with VBR off, so frames keep
        // the fixed 384-byte size that the offsets rely on.
        LameEncoder encoder = new LameEncoder(new AudioFormat(48000, 16, 1, true, false), 128,
                LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        byte[] pcm = new byte[96000];
        for (int i = 0; i < 48000; i++) {
            short s = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 48000));
            // Low byte first, then high byte, as the little-endian AudioFormat above declares.
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        // One second at 128 kbps is about 128000 / 8 = 16000 bytes, far below the buffer size.
        byte[] buffer = new byte[200000];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(buffer, 0, encoder.encodeBuffer(pcm, 0, pcm.length, buffer));
        // encodeFinish flushes the frames the encoder still holds; without it the stream would end
        // short of the full second.
        out.write(buffer, 0, encoder.encodeFinish(buffer));
        encoder.close();
        return out.toByteArray();
    }

    private byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private File write(String name, byte[] bytes) throws Exception {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }
}
