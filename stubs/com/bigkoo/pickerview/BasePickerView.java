// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview): the shared dialog of the pickers, written from the app's calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for BasePickerView: a dialog with a title bar (cancel, title, submit) over one to three
 * wheel columns (NumberPicker). Shown at the bottom of the screen, or centred when built with
 * isDialog(true). Submit hands the selected index of each column to the listener and closes;
 * cancel just closes.
 */
abstract class BasePickerView {

    protected final Context context;
    protected final Dialog dialog;
    protected final NumberPicker[] columns;
    private final TextView tvTitle;
    private final TextView tvCancel;
    private final TextView tvSubmit;
    private final LinearLayout titleBar;
    private final boolean isDialog;

    BasePickerView(Context context, int columnCount, boolean isDialog) {
        this.context = context;
        this.isDialog = isDialog;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor("#f5f5f5"));
        tvCancel = barText("取消", Color.parseColor("#057dff"));
        tvTitle = barText("", Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvSubmit = barText("确定", Color.parseColor("#057dff"));
        titleBar.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, dp(44), 1));
        titleBar.addView(tvSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        columns = new NumberPicker[columnCount];
        for (int i = 0; i < columnCount; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            columns[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvSubmit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
    }

    private TextView barText(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(15), 0, dp(15), 0);
        return textView;
    }

    protected int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Submit was tapped; v is the submit button.
     */
    protected abstract void onSubmit(View v);

    void applyStyle(String title, String submitText, Integer cancelColor, Integer submitColor,
                    Integer titleBgColor, Integer textColorCenter, Integer contentTextSize) {
        if (title != null) {
            tvTitle.setText(title);
        }
        if (submitText != null) {
            tvSubmit.setText(submitText);
        }
        if (cancelColor != null) {
            tvCancel.setTextColor(cancelColor);
        }
        if (submitColor != null) {
            tvSubmit.setTextColor(submitColor);
        }
        if (titleBgColor != null) {
            titleBar.setBackgroundColor(titleBgColor);
        }
        // NumberPicker takes a text colour and size only from Android 10 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Below Android 10 the wheel text colour and size set on the builder are dropped here,
            // whereas the library draws its own wheel and applies them on every Android version.
            for (NumberPicker picker : columns) {
                if (textColorCenter != null) {
                    picker.setTextColor(textColorCenter);
                }
                if (contentTextSize != null) {
                    picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                            context.getResources().getDisplayMetrics()));
                }
            }
        }
    }

    /**
     * Fills a column with the items' texts and selects the given index (clamped). An empty list
     * shows one blank row.
     */
    protected static void fillColumn(NumberPicker picker, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    /**
     * Selected index of a column over a list of count items; -1 when the list is empty.
     */
    protected static int selectedIndex(NumberPicker picker, int count) {
        return count == 0 ? -1 : picker.getValue();
    }

    /**
     * Both modes show a Dialog window, only placed centred or at the bottom at full width. The
     * library itself shows a picker not built as a dialog inside the activity's own view, with a
     * slide-in animation on show and a slide-out on dismiss; this stub adds neither animation.
     */
    public void show() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = isDialog ? context.getResources().getDisplayMetrics().widthPixels * 9 / 10
                    : WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
