/*
 * The window has no touch handling, so unlike the library's it is never dragged by the user; only
 * setImageBitmap and the ratio setters place it.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Working replacement for the crop library's CropImageView, with the members the app calls: an
 * image view with a crop window over the photo. With a fixed aspect ratio the window is the
 * largest one of that ratio, centred in the image; without one it stays as it is.
 * getCroppedImage() cuts the window out of the bitmap.
 */
public class CropImageView extends ImageView {
    private final Paint windowPaint = new Paint();
    private final Rect window = new Rect();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1, aspectRatioY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(4);
        windowPaint.setColor(Color.WHITE);
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        fitWindow();
    }

    /**
     * Neither value is checked here; the library throws for a ratio value of zero or less.
     */
    public void setAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        fitWindow();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        if (bm != null) {
            window.set(0, 0, bm.getWidth(), bm.getHeight());
            fitWindow();
        }
    }

    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
    }

    private void fitWindow() {
        if (bitmap == null || !fixedAspectRatio) {
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if ((long) w * aspectRatioY > (long) h * aspectRatioX) {
            w = Math.max(1, Math.round((float) h * aspectRatioX / aspectRatioY));
        } else {
            h = Math.max(1, Math.round((float) w * aspectRatioY / aspectRatioX));
        }
        int left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
        window.set(left, top, left + w, top + h);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF shown = new RectF(window);
            getImageMatrix().mapRect(shown);
            canvas.drawRect(shown, windowPaint);
        }
    }
}
