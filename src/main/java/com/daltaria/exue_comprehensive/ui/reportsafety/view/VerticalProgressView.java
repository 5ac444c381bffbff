/*
 * Draws a single-series bar chart: one rounded bar per entry in rectColor, with the type label
 * below and a count label above. setAttendanceInfos stores the list and the total and then
 * invalidates; onDraw splits the width into equal columns and sizes each bar as personCount
 * divided by the total. Colours come from resources when the fields are initialised, and the other
 * sizes are dp/sp-converted defaults. The computed layout is logged after each draw.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.exue_comprehensive.model.AttendedInfor;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalProgressView extends View {
    private List<AttendedInfor> list=new ArrayList<AttendedInfor>();
   private  int textsize= DisplayUtils.sp2px(15);
    private int textsize2= DisplayUtils.sp2px(12);
    /**
     * Field initialisers run after the View superclass constructor, so getResources() is already
     * usable here.
     */
    private int textcolor=getResources().getColor(R.color.common_666666);
    private  int paddingBottom= DisplayUtils.dip2px(20);
    private  int rectColor=getResources().getColor(R.color.color_0093e8);
    private  int paddingTop= DisplayUtils.dip2px(18);
    private  int rectTop=DisplayUtils.dip2px(7);
    private  int rectBottom=DisplayUtils.dip2px(20);
    private  int rectWidth=DisplayUtils.dip2px(10);
    private  int space=DisplayUtils.dip2px(30);
    private int paddingL=DisplayUtils.dip2px(10);
    /**
     * Denominator for bar heights; a personCount from 0 up to this value gives a fraction from 0
     * to 1.
     */
    private int totalCount=0;
    private Paint paint=new Paint();
    public VerticalProgressView(Context context) {
        this(context,null);
    }

    public VerticalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (list==null||list.isEmpty() ){
            return;
        }
        int height=getHeight();
        int with=getWidth();
        int  size= list.size();
        // For example, width 400, space 30, paddingL 10 and 3 entries give (400-60-20)/3 = 106.
        int columnWith= (with-space*(size-1)-paddingL*2)/size;
       // The top also reserves textsize2 so the count label fits above a full-height bar.
       int startH=paddingTop+rectTop+textsize2;
        int endH=height-paddingBottom-rectBottom;
        int sumH=endH-startH;
        for (int index=0;index<list.size();index++){
            AttendedInfor attendedInfor=list.get(index);
            float  pre=attendedInfor.personCount*1.0f/totalCount;
            int left=paddingL+(space+columnWith)*index;
            paint.setColor(rectColor);
            // The bar's bottom is raised by a fixed 15 pixels, which are not dp-converted, so the
            // drawn length is pre*sumH - 15.
            RectF rectF=new RectF(left+columnWith/2 -rectWidth /2,paddingTop+rectTop+textsize2+(1-pre)*sumH,left+columnWith/2 +rectWidth /2,
                    height-paddingBottom-rectBottom-15);
            canvas.drawRoundRect(rectF,rectWidth /2,rectWidth /2,paint);

            //底部文字
            paint.setColor(textcolor);
            paint.setTextSize(textsize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The type label is centred under the column on a baseline paddingBottom above the
            // view's bottom edge.
            canvas.drawText(attendedInfor.type,left+columnWith/2,height-paddingBottom,paint);
            //人数的文字
            int personCount=attendedInfor.personCount;
            paint.setTextSize(textsize2);
            // The count label's baseline lies rectTop above the bar's top, so it follows the bar
            // height.
            canvas.drawText(personCount+"人",left+columnWith /2,paddingTop+textsize2 +(1-pre)*sumH ,paint);
        }
        Log.e("with==","width=="+with+"height=="+height+"columnWith=="+columnWith+"sumH=="+sumH);
    }
    /**
     * Keeps the given list reference and redraws.
     */
    public  void   setAttendanceInfos(ArrayList<AttendedInfor> list,int totalcount ){
       // Keeps the list reference without copying it and stores the denominator for the next draw.
       this.list=list;
        this.totalCount=totalcount;
        invalidate();
    }
}
