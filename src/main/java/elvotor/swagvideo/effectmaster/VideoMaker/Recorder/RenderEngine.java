/*
 * Wires a Renderer and a RenderRunnable to one main-looper Handler. start opens the encoder and
 * muxer, then posts the first frame. Each run after that reposts itself until the last frame.
 * cancel removes any queued run and frees the encoder and muxer.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.IOException;

/**
 * Renders a Lottie animation, frame by frame on the main thread, into a video file; the listener
 * (ActivityVideoEditor.RenderInterface) is told the progress and the finished file.
 */
public class RenderEngine {
    /** Base of the listeners a render reports to. */
    public interface RenderEngienInterface {
    }

    /**
     * The main looper is needed because each frame sets the animation frame and draws view
     * objects, which belong to the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Renderer renderer;
    private final RenderRunnable runnable;

    public RenderEngine(Context context, LottieAnimationView animationView, View layout, File file,
                        int width, int height, int fps, int videoFrames, RenderEngienInterface listener) {
        renderer = new Renderer(layout, file, width, height, fps, videoFrames, listener);
        runnable = new RenderRunnable(handler, file, animationView, renderer, context);
    }

    /**
     * prepareEncoder must finish before the post, because the very first run drains the encoder.
     * If the codec or output file can't be opened, the IOException propagates here and no frame is
     * ever queued.
     */
    public void start() throws IOException {
        renderer.prepareEncoder();
        handler.post(runnable);
    }

    public void cancel() {
        // Removing the queued run comes first, so no pending run touches the encoder after it has
        // been released.
        handler.removeCallbacks(runnable);
        renderer.releaseEncoder();
    }
}
