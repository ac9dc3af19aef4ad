package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * Stand-in for the ScratchView library, which no reachable registry serves. It covers what lies
 * beneath it with a plain grey overlay, split into a grid of cells; touches clear the cells
 * under the finger, the cleared share is reported as it grows, and onRevealed is called once
 * when half of the card is clear. Shown again after a reveal, it covers itself again.
 */
public class ScratchView extends View {
    private static final int CELLS = 10;
    private static final float REVEAL_SHARE = 0.5f;

    private final boolean[] scratched = new boolean[CELLS * CELLS];
    private final Paint overlay = new Paint();
    private int cleared;
    private boolean revealed;
    private IRevealListener revealListener;

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlay.setColor(Color.GRAY);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && revealed) {
            Arrays.fill(scratched, false);
            cleared = 0;
            revealed = false;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        int column = (int) (event.getX() * CELLS / getWidth());
        int row = (int) (event.getY() * CELLS / getHeight());
        int before = cleared;
        // The finger clears its own cell and the ones around it.
        for (int r = row - 1; r <= row + 1; r++) {
            for (int c = column - 1; c <= column + 1; c++) {
                if (r >= 0 && r < CELLS && c >= 0 && c < CELLS && !scratched[r * CELLS + c]) {
                    scratched[r * CELLS + c] = true;
                    cleared++;
                }
            }
        }
        if (cleared != before) {
            invalidate();
            float share = cleared / (float) (CELLS * CELLS);
            revealListener.onRevealPercentChangedListener(this, share);
            if (share >= REVEAL_SHARE) {
                revealed = true;
                revealListener.onRevealed(this);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (revealed) {
            return;
        }
        float cellWidth = getWidth() / (float) CELLS;
        float cellHeight = getHeight() / (float) CELLS;
        for (int i = 0; i < scratched.length; i++) {
            if (!scratched[i]) {
                float left = (i % CELLS) * cellWidth;
                float top = (i / CELLS) * cellHeight;
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, overlay);
            }
        }
    }
}
