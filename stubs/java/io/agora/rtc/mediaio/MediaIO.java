package io.agora.rtc.mediaio;

/**
 * Stand-in for the Agora video SDK's frame buffer kinds and pixel formats.
 */
public class MediaIO {

    public enum BufferType {
        BYTE_ARRAY(1), TEXTURE(2);

        private final int value;

        BufferType(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    public enum PixelFormat {
        I420(1), NV21(3), TEXTURE_OES(11);

        private final int value;

        PixelFormat(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }
}
