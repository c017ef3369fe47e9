/*
 * Runs once per frame, called repeatedly on the main-thread handler. Each run drains finished
 * output, sets the animation to the frame for the current count, and draws the view into a bitmap
 * for the encoder. It then either reposts itself and reports progress, or finishes the stream. The
 * frame counter frameNumbers drives three things at once: the animation frame, the progress figure
 * and the stop test.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Recorder;

import android.content.Context;
import android.os.Handler;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;

import elvotor.swagvideo.effectmaster.VideoMaker.ActivityVideoEditor;

/**
 * Renders one frame per run and reposts itself on the handler, so frames are produced in order on
 * that handler's thread.
 */
public class RenderRunnable implements Runnable {
    public final Handler handler;
    public final File file;
    Renderer renderer;
    LottieAnimationView animationView;
    Context context;
    /**
     * Counts the runs done so far, starting at 0. It is never reset, so one instance renders one
     * video.
     */
    public int frameNumbers = 0;

    public RenderRunnable(Handler handler, File file, LottieAnimationView animationView,
                         Renderer renderer,Context context) {
        this.handler = handler;
        this.file = file;
        this.renderer = renderer;
        this.animationView = animationView;
        this.context = context;
    }

    @Override
    public void run() {
        // Draining first frees output buffers, which keeps the encoder able to accept the next
        // input frame.
        renderer.drainEncoder(false);

        // Loops the animation. The max frame must round to at least 1, or the modulo throws
        // ArithmeticException.
        animationView.setFrame(frameNumbers % Math.round(animationView.getMaxFrame()));
        // Renderer.renderer draws the layout into a new bitmap, and generateFrame converts that
        // bitmap and queues it with the next timestamp.
        renderer.generateFrame(renderer.renderer(renderer.constraintLayout));

        // the frame count is checked before it was increased
        int renderedFrame = frameNumbers ++;

        // The frame is rendered before this check. With videoFrames 3, five frames are rendered
        // and the fifth run finishes.
        if (renderedFrame <= renderer.videoFrames) {
            // A zero delay still queues the run behind other pending main-thread messages, so the
            // UI keeps handling input between frames.
            handler.postDelayed(this,0);

            // frameNumbers has already been increased here. With videoFrames 3, the first run
            // reports 1 × 100 / 3 ≈ 33.3%, and from the fourth run onward the value is capped at
            // 100.
            float percent = this.renderer.calcFramePercentage(frameNumbers,renderer.videoFrames);

            RenderEngine.RenderEngienInterface listener = this.renderer.interfaceRenderEngine;
            // The listener is cast to ActivityVideoEditor.RenderInterface, so a listener of any
            // other type throws ClassCastException here.
            if (listener != null) {
                ((ActivityVideoEditor.RenderInterface) listener).onProgressChange(percent);
            }
        } else {
            // The final drain must come before releaseEncoder so the encoder can flush its last
            // output.
            renderer.drainEncoder(true);
            // After this the encoder and muxer are null, so this instance must not be posted
            // again.
            this.renderer.releaseEncoder();
            RenderEngine.RenderEngienInterface listener = this.renderer.interfaceRenderEngine;
            if (listener != null) {
                ((ActivityVideoEditor.RenderInterface) listener).onRenderFinished(file);
            }
        }
    }

}
