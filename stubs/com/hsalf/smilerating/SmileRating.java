// Stand-in for the SmileRating widget, which no registry here serves: five smiles in a row, a tap
// selects one; the rating is 1 to 5 from left to right.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmileRating extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedSmile(int smile) {
        selected = smile;
        invalidate();
    }

    public int getRating() {
        return selected + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 5f;
        float radius = Math.min(w, getHeight()) * 0.4f;
        for (int i = 0; i < 5; i++) {
            paint.setColor(i == selected ? Color.rgb(255, 193, 7) : Color.LTGRAY);
            canvas.drawCircle(w * i + w / 2, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            setSelectedSmile(Math.min(4, (int) (event.getX() * 5 / getWidth())));
        }
        return true;
    }
}
