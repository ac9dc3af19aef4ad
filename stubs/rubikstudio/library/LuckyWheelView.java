package rubikstudio.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

/**
 * Stand-in for the lucky wheel library, which no reachable registry serves. It draws one segment
 * per LuckyItem in its colour with its text, the first one clockwise from the pointer at the top;
 * a spin turns the wheel the set number of full rounds plus the way to the target segment, then
 * reports the target's 1-based position.
 */
public class LuckyWheelView extends View {
    private static final long SPIN_MILLIS = 4000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<LuckyItem> items = new ArrayList<>();
    private int round = 1;
    private LuckyRoundItemSelectedListener listener;

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> data) {
        items = data;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(int index) {
        float sweep = 360f / items.size();
        setRotation(0);
        // Turning back by the middle of the target segment brings it under the pointer.
        animate().rotation(round * 360f + 360f - (index + 0.5f) * sweep)
                .setDuration(SPIN_MILLIS)
                .withEndAction(() -> listener.LuckyRoundItemSelected(index + 1))
                .start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2;
        float sweep = 360f / items.size();
        oval.set(0, 0, size, size);
        paint.setTextSize(size / 12);
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(items.get(i).color);
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
            double middle = Math.toRadians(-90 + (i + 0.5) * sweep);
            paint.setColor(Color.BLACK);
            // Only the text is drawn, and the item's icon, which the library draws, is never used
            // here.
            canvas.drawText(items.get(i).text, radius + (float) (radius * 0.65 * Math.cos(middle)),
                    radius + (float) (radius * 0.65 * Math.sin(middle)), paint);
        }
    }
}
