package hx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.res.ColorIds;

/**
 * Seek bar bent into a ring: progress 0..max runs clockwise from the top, and the thumb follows a
 * finger moved around the ring. Like SeekBar, every change of the progress is reported, with
 * fromUser telling a drag from a setProgress call.
 */
public class CircularSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar circularSeekBar);

        void onStopTrackingTouch(CircularSeekBar circularSeekBar);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float thumbRadius;
    private int max = 100;
    private int progress;
    private OnSeekBarChangeListener listener;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(getResources().getColor(ColorIds._line));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setColor(getResources().getColor(ColorIds.colorAccent));
        thumbPaint.setColor(getResources().getColor(ColorIds.colorPrimary));
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        if (progress > this.max) {
            setProgress(this.max);
        }
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public int getProgress() {
        return progress;
    }

    private void setProgress(int value, boolean fromUser) {
        value = Math.max(0, Math.min(max, value));
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) - 2 * thumbRadius;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        ring.set(left, top, left + size, top + size);
        canvas.drawOval(ring, trackPaint);
        float sweep = 360f * progress / max;
        canvas.drawArc(ring, -90f, sweep, false, progressPaint);
        double angle = Math.toRadians(sweep - 90f);
        canvas.drawCircle(ring.centerX() + (float) (Math.cos(angle) * size / 2),
                ring.centerY() + (float) (Math.sin(angle) * size / 2), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTo(event, false);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Sets the progress from the finger's angle around the centre, clockwise from the top. While
     * dragging, a jump across the top (from near max to near 0 or back) stops at the end instead.
     */
    private void trackTo(MotionEvent event, boolean dragging) {
        double angle = Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY());
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        int value = (int) Math.round(angle / (2 * Math.PI) * max);
        if (dragging && Math.abs(value - progress) > max / 2) {
            value = progress > max / 2 ? max : 0;
        }
        setProgress(value, true);
    }
}
