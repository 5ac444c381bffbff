/*
 * EditText subclass that shows a clear button in its right compound-drawable slot. Focus changes
 * and text changes both toggle the button, the touch handler turns a tap on it into clearing the
 * text, and an optional EditListener hears about clears and focus. A right drawable set in the
 * layout is used as the button if present; otherwise a grey circle with a cross is drawn instead.
 */
package com.daltaria.uilibrary.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while it has focus and text. Tapping the
 * button empties the field and tells the listener; focus changes are passed on as well.
 */
public class DeletableEditText extends EditText {

    private Drawable mClearDrawable;
    private EditListener mEditListener;

    public DeletableEditText(Context context) {
        this(context, null);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        // Passing the platform editTextStyle keeps the normal EditText look when inflated from XML
        // without a style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right one; it is read from the layout before
        // being hidden.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            // 18dp converted to pixels, e.g. 54px at a density of 3.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            mClearDrawable = new ClearDrawable(size);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this the button
        // would have zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden; the right slot stays empty until focus and text call for it.
        setClearDrawableVisible(false);
        // This takes the view's single focus listener; a later setOnFocusChangeListener call
        // replaces it and stops both the button toggling and the foucus callback.
        setOnFocusChangeListener((v, hasFocus) -> {
            setClearDrawableVisible(hasFocus && length() > 0);
            if (mEditListener != null) {
                mEditListener.foucus(hasFocus);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only while focused, so text set from code on an unfocused field keeps the button
                // hidden.
                if (hasFocus()) {
                    setClearDrawableVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lifting counts, and only while the button is shown; with the button
        // hidden every touch goes to the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The band between width minus total right padding and width minus plain right padding
            // is the drawable plus its drawable padding. E.g. width 300, padding 10, a 54px
            // drawable and no drawable padding give total right padding 64, so x between 236 and
            // 290 hits. The y position is not checked.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // Emptying the text fires onTextChanged, which hides the button while focused.
                setText("");
                if (mEditListener != null) {
                    mEditListener.clickDelete();
                }
                // The up event is consumed so the EditText does not handle it as well.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows or hides the clear button.
     */
    public void setClearDrawableVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    public void setEditListtener(EditListener editListener) {
        this.mEditListener = editListener;
    }

    public interface EditListener {
        /**
         * The clear button emptied the field.
         */
        void clickDelete();

        void foucus(boolean isFoucus);
    }

    /**
     * Grey circle with a white cross, used when the layout gives no right drawable.
     */
    private static class ClearDrawable extends Drawable {
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearDrawable(int size) {
            this.size = size;
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            // Radius is half the shorter side of the bounds, e.g. 27 for a 54px drawable.
            float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#c8c8c8"));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            // With r at 27 the cross is 5.4px thick and reaches 10.8px from the centre on each
            // axis.
            paint.setStrokeWidth(r / 5);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the circle stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
