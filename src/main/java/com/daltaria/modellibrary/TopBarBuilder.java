/*
 * Holds the views of one inflated top bar and lets callers set its colours, texts, images and
 * click handlers in a chain. The constructor looks up each view once by id and keeps it, and every
 * setter afterwards changes only those stored views. The text and image setters also make their
 * view visible. Click handlers go through a helper that turns a consumer's checked exception into
 * an unchecked one.
 */
package com.daltaria.modellibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

import io.reactivex.functions.Consumer;

/**
 * Sets up the top bar (layout_common_top_bar) that BaseActivity puts above each screen. Every
 * setter returns the builder so calls chain.
 */
public class TopBarBuilder {
    private final Context context;
    private final View topBar;
    private final ImageView leftImage;
    private final TextView leftText;
    private final View leftLayout;
    private final TextView title;
    private final RelativeLayout titleRightLayout;
    private final TextView rightButton;
    private final ImageView rightImage;
    private final View endLine;

    /**
     * Every id must exist in topBar; a missing one leaves its field null, and the matching setter
     * then throws NullPointerException.
     */
    public TopBarBuilder(Context context, View topBar) {
        this.context = context;
        this.topBar = topBar;
        leftLayout = topBar.findViewById(R.id.top_bar_left_layout);
        leftImage = topBar.findViewById(R.id.top_bar_left_image);
        leftText = topBar.findViewById(R.id.top_bar_left_text);
        title = topBar.findViewById(R.id.top_bar_title);
        titleRightLayout = topBar.findViewById(R.id.title_right_layout);
        rightButton = topBar.findViewById(R.id.top_bar_right_text);
        rightImage = topBar.findViewById(R.id.top_bar_right_image);
        endLine = topBar.findViewById(R.id.top_bar_end_line);
    }

    /**
     * Consumer.accept declares Exception, so a failure is rethrown as RuntimeException and crashes
     * in the click handler instead of being swallowed.
     */
    private static void onClick(View view, final Consumer<Object> consumer) {
        view.setOnClickListener(v -> {
            try {
                consumer.accept(v);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Takes a colour resource id and resolves it; setBackgroundColor below takes a colour value
     * that is already resolved.
     */
    public TopBarBuilder setTopBarBackGround(int colorRes) {
        topBar.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public TopBarBuilder setBackgroundColor(int color) {
        topBar.setBackgroundColor(color);
        return this;
    }

    public TopBarBuilder setTitle(String text) {
        title.setText(text);
        return this;
    }

    public TopBarBuilder setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    /**
     * Takes a colour value; setTitleColorResId is the variant that takes a resource id.
     */
    public TopBarBuilder setTitleColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public TopBarBuilder setTitleColorResId(int colorRes) {
        title.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    /**
     * Puts the drawable right of the title, padding dp away from the text.
     */
    public TopBarBuilder setTitleRightDrawable(int drawableRes, int padding) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // Converted from dp to pixels: padding 4 at density 2 gives 8 px.
        title.setCompoundDrawablePadding(dp(padding));
        return this;
    }

    public TopBarBuilder setTitleClickListener(Consumer<Object> consumer) {
        onClick(title, consumer);
        return this;
    }

    public TopBarBuilder setLeftImageRes(int imageRes) {
        leftImage.setImageResource(imageRes);
        // Setting an image also shows the view; no setter in this class hides it again.
        leftImage.setVisibility(View.VISIBLE);
        return this;
    }

    public TopBarBuilder setLeftTitleAndColor(String text, int colorRes) {
        leftText.setText(text);
        leftText.setTextColor(ContextCompat.getColor(context, colorRes));
        leftText.setVisibility(View.VISIBLE);
        return this;
    }

    public TopBarBuilder setLeftClickListener(Consumer<Object> consumer) {
        // The listener goes on the whole left layout, so a tap on either the image or the text
        // triggers it.
        onClick(leftLayout, consumer);
        return this;
    }

    public TopBarBuilder setRightText(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(View.VISIBLE);
        return this;
    }

    public TopBarBuilder setRightText(String text, float sizeSp) {
        setRightText(text);
        // The size is in sp, so it scales with the user's font-size setting.
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    /**
     * Takes a resource id; a raw colour value that names no resource makes getColor throw
     * Resources.NotFoundException, unlike setRightTextAndColor.
     */
    public TopBarBuilder setRightTextColor(int colorRes) {
        rightButton.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public TopBarBuilder setRightTextSize(int sizeSp) {
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    /**
     * Callers pass either a colour resource id or a colour value; a value that names no colour
     * resource is used as the colour itself.
     */
    public TopBarBuilder setRightTextAndColor(String text, int color) {
        setRightText(text);
        int value;
        try {
            // Example: an R.color id resolves to its colour. 0xFF000000 is not a resource id, so
            // getColor throws and the value is used directly as opaque black.
            value = ContextCompat.getColor(context, color);
        } catch (android.content.res.Resources.NotFoundException e) {
            value = color;
        }
        rightButton.setTextColor(value);
        return this;
    }

    /**
     * 0 hides the right image.
     */
    public TopBarBuilder setRightImageRes(int imageRes) {
        if (imageRes == 0) {
            // The drawable is cleared as well, so the hidden view keeps no reference to the old
            // picture.
            rightImage.setImageDrawable(null);
            rightImage.setVisibility(View.GONE);
        } else {
            rightImage.setImageResource(imageRes);
            rightImage.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TopBarBuilder setRightImageClickListener(Consumer<Object> consumer) {
        onClick(rightImage, consumer);
        return this;
    }

    public TopBarBuilder setRightButtonClickListener(Consumer<Object> consumer) {
        // Attached to titleRightLayout, not to rightButton, whose view is a different field.
        onClick(titleRightLayout, consumer);
        return this;
    }

    public TopBarBuilder setEndLineVisible(boolean visible) {
        endLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RelativeLayout getTitle_right_layout() {
        return titleRightLayout;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    /**
     * The top bar view itself.
     */
    public View build() {
        return topBar;
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5 px instead of 4.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
