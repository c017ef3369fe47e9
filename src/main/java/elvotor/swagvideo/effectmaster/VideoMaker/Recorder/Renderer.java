/*
 * Encodes a sequence of view drawings into an MP4 file. Call prepareEncoder first. Then, for each
 * frame, draw it with renderer and queue it with generateFrame, draining output with
 * drainEncoder(false) in between. Finish with drainEncoder(true) and then releaseEncoder. The
 * muxer is started lazily, once the codec reports its output format. Bitmaps are converted to NV12
 * bytes in Java before being queued to the encoder.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Recorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes drawn frames of a view into an H.264 MP4 file with the platform's MediaCodec (byte-buffer
 * input, YUV420 semi-planar) and MediaMuxer.
 */
public class Renderer {
    /**
     * Every dequeue call waits at most 10,000 µs, i.e. 10 ms.
     */
    private static final long TIMEOUT_US = 10000;
    public final View constraintLayout;
    /** RenderRunnable renders frames 0 to videoFrames + 1. */
    public final int videoFrames;
    public RenderEngine.RenderEngienInterface interfaceRenderEngine;
    private final File file;
    private final int width, height, fps;
    private MediaCodec encoder;
    private MediaMuxer muxer;
    /**
     * trackIndex stays -1 until the output format arrives. frameIndex counts the frames queued so
     * far and sets their timestamps.
     */
    private int trackIndex = -1, frameIndex = 0;
    /**
     * Guards both the writing of samples and the call to muxer.stop, neither of which is allowed
     * before the muxer has started.
     */
    private boolean muxerStarted;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public Renderer(View constraintLayout, File file, int width, int height, int fps, int videoFrames,
                    RenderEngine.RenderEngienInterface interfaceRenderEngine) {
        this.constraintLayout = constraintLayout;
        this.file = file;
        // Rounds each dimension down to a multiple of 16. For example, 1080 becomes 1072 and 720
        // stays 720. This keeps both sizes even, which NV12 chroma needs, and the bitmap and
        // buffer sizes follow from them.
        this.width = width & ~15;
        this.height = height & ~15;
        this.fps = fps;
        this.videoFrames = videoFrames;
        this.interfaceRenderEngine = interfaceRenderEngine;
    }

    public void prepareEncoder() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // Four bits per pixel per second. For example, 720 × 1280 gives 3,686,400 bit/s.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        // Requests one key frame per second of video.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        // The muxer is only created here; a track can be added and the muxer started only once
        // drainEncoder sees the output format.
        muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /** Draws the view, scaled to the video size, on a white bitmap. */
    public Bitmap renderer(View view) {
        // A new bitmap is made for every frame; generateFrame recycles it after conversion.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // A view that has not been laid out yet has width or height 0. In that case it is drawn
        // unscaled, which avoids dividing by zero.
        if (view.getWidth() > 0 && view.getHeight() > 0)
            canvas.scale((float) width / view.getWidth(), (float) height / view.getHeight());
        view.draw(canvas);
        return bitmap;
    }

    /** Queues one frame to the encoder, at frameIndex / fps seconds. */
    public void generateFrame(Bitmap bitmap) {
        // The conversion has to run before recycle, because a recycled bitmap can no longer be
        // read.
        byte[] yuv = toNV12(bitmap);
        bitmap.recycle();
        int index;
        while ((index = encoder.dequeueInputBuffer(TIMEOUT_US)) < 0) drainEncoder(false);
        ByteBuffer buffer = encoder.getInputBuffer(index);
        buffer.clear();
        buffer.put(yuv);
        // The post-increment gives the first frame timestamp 0 and then advances the counter for
        // the next frame.
        encoder.queueInputBuffer(index, 0, yuv.length, presentationTimeUs(frameIndex++), 0);
    }

    private long presentationTimeUs(int frame) {
        // The multiplication is done in long to avoid int overflow. For example, at fps 30, frame
        // 45 gives 45,000,000 / 30 = 1,500,000 µs. An fps of 0 throws ArithmeticException.
        return frame * 1000000L / fps;
    }

    public float calcFramePercentage(int frame, int totalFrames) {
        // A total of zero or less reports 100, and the result is capped so it never goes above
        // 100.
        return totalFrames <= 0 ? 100f : Math.min(100f, frame * 100f / totalFrames);
    }

    /** Moves encoded output to the muxer; at the end of stream, sends end of input and waits for the last output. */
    public void drainEncoder(boolean endOfStream) {
        // End of input is sent as an empty buffer flagged end of stream, stamped with the next
        // frame's time.
        if (endOfStream) {
            int index;
            while ((index = encoder.dequeueInputBuffer(TIMEOUT_US)) < 0) drainEncoder(false);
            encoder.queueInputBuffer(index, 0, 0, presentationTimeUs(frameIndex), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        // In normal mode the loop leaves at the first "try again later". In end-of-stream mode it
        // allows up to 100 further waits, about 1 s, for the flagged last buffer to arrive.
        int tries = 0;
        while (true) {
            int status = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++tries > 100) break;
            } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Adding the track and starting the muxer has to happen here, because a track can
                // only be added before start, and the codec's real output format is known only at
                // this point.
                trackIndex = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (status >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(status);
                // Codec config data is not written as a sample; its contents reach the muxer
                // through the format given to addTrack.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) bufferInfo.size = 0;
                // Any output that arrives before the muxer has started is released without being
                // written.
                if (bufferInfo.size != 0 && muxerStarted) {
                    // Position and limit narrow the buffer to the valid bytes that bufferInfo
                    // describes.
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                encoder.releaseOutputBuffer(status, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
            }
        }
    }

    /**
     * The null checks make a second call, such as cancel after a finished render, do nothing.
     */
    public void releaseEncoder() {
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }
        if (muxer != null) {
            // MediaMuxer.stop throws if the muxer was never started, so it is called only when a
            // track was added.
            if (muxerStarted) muxer.stop();
            muxer.release();
            muxer = null;
        }
    }

    /**
     * Builds an NV12 buffer: a full-size Y plane followed by interleaved U and V bytes, one pair
     * for each 2×2 block. For example, 16×16 pixels gives 256 Y bytes plus 128 UV bytes, 384 in
     * total.
     */
    private byte[] toNV12(Bitmap bitmap) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] yuv = new byte[width * height * 3 / 2];
        int uv = width * height;
        for (int j = 0, i = 0; j < height; j++) {
            for (int x = 0; x < width; x++, i++) {
                // The alpha byte is ignored; the white background that renderer paints already
                // fills any transparent areas.
                int r = (argb[i] >> 16) & 0xff, g = (argb[i] >> 8) & 0xff, b = argb[i] & 0xff;
                // Fixed-point limited-range luma. For example, white (255,255,255) gives (220 ×
                // 255 + 128) >> 8 = 219, plus 16, which is 235.
                yuv[i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma is taken from the top-left pixel of each 2×2 block rather than averaged
                // over the block. Its U then V pair is written in block order after the Y plane.
                if ((j & 1) == 0 && (x & 1) == 0) {
                    yuv[uv++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[uv++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }
}
