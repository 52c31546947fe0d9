/*
 * Index bar that draws the 27 entries of LETTERS in equal vertical slots. Touch Y is mapped to a
 * slot. On each change of slot it stores mChoose, calls the listener, updates the popup TextView
 * and redraws with that letter highlighted. Lifting or cancelling clears the choice and hides the
 * popup.
 */
package cn.zallero.gangzhonglv_zhsq.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右边的 A–Z、# 字母条：按住一个字母时在提示框里显示它并通知监听，松手隐藏提示框。
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * Index of the highlighted letter; -1 when nothing is pressed.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp converted to pixels for the current display density.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /** 显示当前字母的提示框 */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the height, e.g. 540 px / 27 = 20 px per slot.
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == mChoose;
            mPaint.setColor(chosen ? 0xFF1E88E5 : 0xFF666666);
            mPaint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float x = (getWidth() - mPaint.measureText(LETTERS[i])) / 2;
            // The baseline sits half a text size below the slot's middle, roughly centring the
            // glyph: for slot 2 with 20 px slots and 24 px text, y = 40 + 22 = 62.
            float y = singleHeight * i + (singleHeight + mPaint.getTextSize()) / 2;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Slot from touch Y: at y 250 on a 540 px bar, 250 / 540 * 27 = 12.5 truncates to 12,
        // which is M; indexes outside 0 to 26 are ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Only a change of slot notifies, so holding on one letter sends it once.
        if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Always consumed, so the view keeps receiving the move events of the gesture.
        return true;
    }
}
