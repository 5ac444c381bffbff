/*
 * Shows one reusable PopupWindow below a given view and sets a text view's right-hand icon when
 * that window closes. On its first call, showAsDropDown creates the window and sizes it to fill
 * the screen from the bottom of the view it drops under. Later calls only swap the content view,
 * so the height from the first call is kept. setOnDissmissListenter and dismiss both act on that
 * window, so they must run after showAsDropDown has created it.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.xiaoxin.R;

public class Popup {

    private static Popup instance = null;
    /**
     * Null until the first showAsDropDown call; after that it is kept and reused for every later
     * call.
     */
    private PopupWindow popupWindow = null;

    public void showAsDropDown(Context context,View anchor,View showdownView) {
        if(popupWindow == null){
            // The view passed as anchor becomes the window's content, and showdownView is the view
            // it drops under.
            popupWindow = new PopupWindow(anchor, WindowManager.LayoutParams.MATCH_PARENT , WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setHeight(getHeight(context,popupWindow,showdownView));
            popupWindow.setFocusable(true);
            // 设置弹出窗体背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }else{
            popupWindow.setContentView(anchor);
        }

        // Tapping the content closes the window, whichever call set it.
        anchor.setOnClickListener((v -> {
            popupWindow.dismiss();
        }));

        popupWindow.showAsDropDown(showdownView);
    }

    /**
     * A type of 0 picks icon_nav_xia and any other value picks icon_xiala. Each time the window
     * closes, the chosen drawable is placed at the right of textView.
     */
    public void setOnDissmissListenter(final Context context, final TextView textView, final int type){
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                Drawable drawable;
                if(type == 0)
                     drawable = ContextCompat.getDrawable(context,R.mipmap.icon_nav_xia);
                else
                    drawable = ContextCompat.getDrawable(context,R.mipmap.icon_xiala);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    public void dismiss(){
        popupWindow.dismiss();
    }



    /**
     * 获取 popupwindow 的高度：屏幕高度减去锚点 view 底部的纵坐标
     */
    private int getHeight(Context context,PopupWindow popup,View view) {

        /** 以下的 popup.getContentView() 是 View 类型**/
        popup.getContentView().measure(0, 0);
        int[] location = new int[2];
        // 获取在整个屏幕内的绝对坐标
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        int moveHeight = DisplayUtils.getScreenHeight();

        // This is the space from the bottom edge of view to the bottom of the screen. With a 1920
        // px screen and a view at y=300 that is 120 px tall, the height is 1920 - 300 - 120 =
        // 1500.
        int Height = moveHeight - y - view.getHeight();

        return Height;
    }

}
