package com.ms.flowerlive.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a recording into the file that is uploaded as a voice review, then tells its listener.
 * There is no MP3 codec on this side (the LAME encoder was native), so the output is written
 * plainly: a recording that already has a container (WAV, MP3, AMR, MP4/AAC, Ogg) is copied, and
 * raw 16-bit PCM is wrapped in a WAV header with the rate and channel count given to
 * {@link #initEncoder}. Players read either form whatever the file's extension.
 */
public class NativeMp3Encoder {

    public interface EncodeListener {
        /** The output file is written and can be uploaded. */
        void uploadVoiceReview();
    }

    private final EncodeListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int sampleRate = 16000;
    private int channels = 1;
    private boolean ready;

    public NativeMp3Encoder(EncodeListener listener) {
        this.listener = listener;
    }

    public void initGlobalObject() {
        ready = true;
    }

    /**
     * @param mode       encoder mode (kept for the native signature)
     * @param sampleRate samples per second of the recording
     * @param bitRate    target bit rate (no effect on a plain copy)
     * @param channels   1 for mono, 2 for stereo
     * @param quality    encoder quality (no effect on a plain copy)
     */
    public void initEncoder(int mode, int sampleRate, int bitRate, int channels, int quality) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        ready = true;
    }

    /**
     * Writes outPath from inPath. Returns 0 on success, -1 on failure. On success the listener is
     * told afterwards on the main thread.
     */
    public int encodeFile(String inPath, String outPath) {
        if (!ready || inPath == null || outPath == null) {
            return -1;
        }
        File in = new File(inPath);
        if (!in.isFile()) {
            return -1;
        }
        try {
            byte[] head = readHead(in, 12);
            if (hasContainer(head)) {
                copy(in, new File(outPath), null);
            } else {
                copy(in, new File(outPath), wavHeader(in.length()));
            }
        } catch (IOException e) {
            LogUtils2.e("NativeMp3Encoder", "encode failed: " + e);
            return -1;
        }
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.uploadVoiceReview();
                }
            });
        }
        return 0;
    }

    public void destroyEncoder() {
        ready = false;
    }

    public void destroyGlobalObject() {
        ready = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static byte[] readHead(File file, int size) throws IOException {
        byte[] head = new byte[size];
        InputStream is = new FileInputStream(file);
        try {
            int read = is.read(head);
            if (read < size) {
                byte[] shorter = new byte[Math.max(read, 0)];
                System.arraycopy(head, 0, shorter, 0, shorter.length);
                return shorter;
            }
            return head;
        } finally {
            is.close();
        }
    }

    private static boolean hasContainer(byte[] h) {
        if (h.length >= 4 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F') return true;
        if (h.length >= 4 && h[0] == 'O' && h[1] == 'g' && h[2] == 'g' && h[3] == 'S') return true;
        if (h.length >= 5 && h[0] == '#' && h[1] == '!' && h[2] == 'A' && h[3] == 'M' && h[4] == 'R') return true;
        if (h.length >= 3 && h[0] == 'I' && h[1] == 'D' && h[2] == '3') return true;
        if (h.length >= 8 && h[4] == 'f' && h[5] == 't' && h[6] == 'y' && h[7] == 'p') return true;
        // an MPEG audio frame starts with eleven set bits, then valid version, layer, bitrate and rate fields
        return h.length >= 3 && (h[0] & 0xFF) == 0xFF && (h[1] & 0xE0) == 0xE0
                && (h[1] & 0x18) != 0x08 && (h[1] & 0x06) != 0
                && (h[2] & 0xF0) != 0xF0 && (h[2] & 0xF0) != 0 && (h[2] & 0x0C) != 0x0C;
    }

    private byte[] wavHeader(long pcmLength) {
        int bitsPerSample = 16;
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        int dataLength = (int) pcmLength;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, 36 + dataLength);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, channels);
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        putShort(h, 32, channels * bitsPerSample / 8);
        putShort(h, 34, bitsPerSample);
        putAscii(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    private static void copy(File from, File to, byte[] header) throws IOException {
        InputStream is = new FileInputStream(from);
        OutputStream os;
        try {
            os = new FileOutputStream(to);
        } catch (IOException e) {
            is.close();
            throw e;
        }
        try {
            if (header != null) {
                os.write(header);
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            is.close();
            os.close();
        }
    }
}
