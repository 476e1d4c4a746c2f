package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the wheel picker com.cncoderx.wheelview.Wheel3DView, which no served library
 * provides: a vertical wheel of text entries with the selected one in the middle row. Rows further
 * from the middle are drawn smaller and fainter; dragging moves the selection one row per row
 * height, and every change of the selected index is reported to the listener.
 */
public class Wheel3DView extends View {

    public interface OnWheelChangedListener {
        void onChanged(Wheel3DView view, int oldIndex, int newIndex);
    }

    private CharSequence[] entries = new CharSequence[0];
    private int currentIndex;
    private int visibleItems = 5;
    private OnWheelChangedListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private final float textSize;
    private float dragOffset;
    private float lastY;

    public Wheel3DView(Context context) {
        this(context, null);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        textSize = 18 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
    }

    public void setEntries(CharSequence... entries) {
        this.entries = entries == null ? new CharSequence[0] : entries;
        currentIndex = Math.max(0, Math.min(currentIndex, this.entries.length - 1));
        requestLayout();
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        select(Math.max(0, Math.min(index, entries.length - 1)));
    }

    /**
     * The entry at the current index, or null while there are no entries.
     */
    public CharSequence getCurrentItem() {
        return entries.length == 0 ? null : entries[currentIndex];
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = Math.max(1, visibleItems);
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        int old = currentIndex;
        if (index == old) {
            return;
        }
        currentIndex = index;
        invalidate();
        if (listener != null) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSize);
        float widest = 0;
        for (CharSequence entry : entries) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(entry)));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + (int) itemHeight;
        int height = (int) (visibleItems * itemHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = Math.max(itemHeight, visibleItems * itemHeight / 2f);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int reach = visibleItems / 2 + 1;
        for (int k = -reach; k <= reach; k++) {
            int index = currentIndex + k;
            if (index < 0 || index >= entries.length) {
                continue;
            }
            float y = centerY + k * itemHeight + dragOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / half);
            textPaint.setTextSize(textSize * (1f - 0.35f * distance));
            textPaint.setAlpha((int) (255 * (1f - 0.75f * distance)));
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(entries[index]), centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings earlier entries to the middle.
                while (dragOffset > itemHeight / 2 && currentIndex > 0) {
                    dragOffset -= itemHeight;
                    select(currentIndex - 1);
                }
                while (dragOffset < -itemHeight / 2 && currentIndex < entries.length - 1) {
                    dragOffset += itemHeight;
                    select(currentIndex + 1);
                }
                dragOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, dragOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
