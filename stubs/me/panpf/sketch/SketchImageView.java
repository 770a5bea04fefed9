/*
 * Stand-in for Sketch's SketchImageView (me.panpf.sketch), which no registry here serves: an ImageView
 * that shows an image from a path or URL through Glide. Zoom is kept as flags only.
 */
package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class SketchImageView extends AppCompatImageView {

    public static class Zoomer {
        private boolean readMode;

        public void setReadMode(boolean readMode) {
            this.readMode = readMode;
        }

        public boolean isReadMode() {
            return readMode;
        }
    }

    private Zoomer zoomer;

    public SketchImageView(Context context) {
        this(context, null);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomEnabled(boolean enabled) {
        zoomer = enabled ? new Zoomer() : null;
    }

    public Zoomer getZoomer() {
        return zoomer;
    }

    /** Shows the image at uri: a file path, a file:// or an http(s) URL. */
    public void displayImage(String uri) {
        Glide.with(this).load(uri).into(this);
    }
}
