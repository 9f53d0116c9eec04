/*
 * Static helpers: window setup, toasts, dp conversion, time formatting, MP3 clipping and setting
 * ringtones; showToast and dp2px need init to have run first. clip loads the whole source file,
 * skips a leading ID3v2 tag, and walks MPEG audio frames with frameInfo, adding up each frame's
 * duration. It copies the frames that start within the requested range and drops Xing/Info/VBRI
 * frames through isTagFrame. setRing adds a media store entry, copies the file's bytes into it and
 * makes it the default for the given type.
 */
package com.music.like.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

//全局工具:上下文、提示、尺寸、时间格式、剪辑、铃声。
public class Global {
    /**
     * Set by init, which App.onCreate calls; showToast and dp2px read it.
     */
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    //沉浸式状态栏:内容延伸到透明状态栏下
    public static void setNoStatusBarFullMode(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor exists from API 21.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    //软键盘弹出时把界面顶上去
    public static void moveViewUp(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public static void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    //秒 -> mm:ss,超过一小时 hh:mm:ss
    public static String secToTime(int time) {
        // For example, 3725 s gives 1 h, 2 min and 5 s, which prints "01:02:05", while 125 s
        // prints "02:05".
        int hour = time / 3600;
        int minute = time / 60 % 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    //剪辑 src 中 startMs 到 endMs 之间的音频帧写入 dest
    public static boolean clip(String src, String dest, int startMs, int endMs) {
        try {
            RandomAccessFile in = new RandomAccessFile(src, "r");
            // The whole file is held in memory, and its length must fit an int.
            byte[] b = new byte[(int) in.length()];
            in.readFully(b);
            in.close();
            int pos = 0;
            //跳过开头的 ID3v2 标签:10 字节头 + synchsafe 长度(+ 可选的 10 字节尾)
            if (b.length >= 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
                // Each synchsafe size byte carries 7 bits, so size bytes 00 00 02 01 give 2<<7 | 1
                // = 257, and the frame search starts at byte 267.
                pos = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f))
                        + ((b[5] & 0x10) != 0 ? 10 : 0);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            double timeMs = 0;
            // The walk stops once the summed time reaches endMs, so a frame starting at or after
            // endMs is never copied; four bytes must remain to read a header.
            while (pos + 4 <= b.length && timeMs < endMs) {
                int[] frame = frameInfo(b, pos);
                if (frame == null) {//不是帧头,逐字节找下一帧
                    // Stepping one byte at a time skips junk or a false sync until a valid header
                    // appears.
                    pos++;
                    continue;
                }
                // A truncated last frame ends the walk instead of being copied in part.
                if (pos + frame[0] > b.length) {
                    break;
                }
                if (!isTagFrame(b, pos, frame[0])) {
                    // A frame is copied when its start time is at least startMs. With 1152-sample
                    // frames at 44100 Hz (about 26.12 ms each) and startMs 1000, copying begins
                    // with frame index 39, which starts at about 1018.8 ms.
                    if (timeMs >= startMs) {
                        out.write(b, pos, frame[0]);
                    }
                    // Info frames skip this line, so they add no time.
                    timeMs += frame[1] * 1000.0 / frame[2];
                }
                pos += frame[0];
            }
            // If nothing was copied, for example when startMs lies past the end of the audio,
            // false is returned and no dest file is written.
            if (out.size() == 0) {
                return false;
            }
            FileOutputStream fos = new FileOutputStream(dest);
            out.writeTo(fos);
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    //MPEG-1 层 I/II/III、MPEG-2/2.5 层 I、MPEG-2/2.5 层 II/III 的码率(kbps),下标 = 码率索引 - 1
    private static final int[][] BITRATES = {
            {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};

    //帧头 -> {帧长(字节), 每帧采样数, 采样率};不是合法帧头返回 null
    private static int[] frameInfo(byte[] b, int pos) {
        // The four header bytes are read as one big-endian 32-bit value.
        int h = (b[pos] & 0xff) << 24 | (b[pos + 1] & 0xff) << 16 | (b[pos + 2] & 0xff) << 8 | (b[pos + 3] & 0xff);
        int version = h >>> 19 & 3;//0: MPEG-2.5, 1: 保留, 2: MPEG-2, 3: MPEG-1
        int layer = 4 - (h >>> 17 & 3);//1~3,4 为保留
        int bitrateIndex = h >>> 12 & 15;
        int rateIndex = h >>> 10 & 3;
        // All 11 sync bits must be set, and reserved or free-format field values are rejected.
        if ((h & 0xffe00000) != 0xffe00000 || version == 1 || layer == 4 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return null;
        }
        boolean mpeg1 = version == 3;
        int bitrate = BITRATES[mpeg1 ? layer - 1 : (layer == 1 ? 3 : 4)][bitrateIndex - 1] * 1000;
        // MPEG-2 halves the base rate and MPEG-2.5 quarters it, so rate index 0 gives 44100, 22050
        // or 11025.
        int sampleRate = new int[]{44100, 48000, 32000}[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
        int padding = h >>> 9 & 1;
        int samples = layer == 1 ? 384 : (layer == 3 && !mpeg1 ? 576 : 1152);
        // The integer division truncates. For MPEG-1 layer III at 128000 bps and 44100 Hz, 144 *
        // 128000 / 44100 gives 417 bytes, or 418 with padding.
        int length = layer == 1 ? (12 * bitrate / sampleRate + padding) * 4 : samples / 8 * bitrate / sampleRate + padding;
        return new int[]{length, samples, sampleRate};
    }

    //Xing/Info/VBRI 信息帧不是音频,剪辑时丢掉(否则播放器按原曲长度计时)
    private static boolean isTagFrame(byte[] b, int pos, int length) {
        for (int offset : new int[]{13, 21, 36}) {
            // An offset is tested only when the four tag bytes fit inside the frame.
            if (offset + 4 <= length) {
                String tag = new String(b, pos + offset, 4, StandardCharsets.US_ASCII);
                if (tag.equals("Xing") || tag.equals("Info") || tag.equals("VBRI")) {
                    return true;
                }
            }
        }
        return false;
    }

    //把文件登记到媒体库并设为该类型的默认铃声
    public static void setRing(Context context, int type, String path, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        // When type is one of the three constants, exactly one flag is true; any other type leaves
        // all three false.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        //媒体库不接受文件路径,把文件内容写进新条目
        try (InputStream in = new FileInputStream(path); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            showToast("设置铃声失败.");
            // On failure the default ringtone is left unchanged.
            return;
        }
        // This needs the write-settings grant, which FileRowAdapter checks before it calls
        // setRing.
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
        showToast("设置铃声成功.");
    }
}
