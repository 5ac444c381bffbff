/*
 * Draws a grouped bar chart in which each list entry gets three rounded vertical bars (blue left,
 * green centre, orange right), with the entry's type label underneath and a count label over each
 * bar. setAttendedInforDate stores the list and the total and calls invalidate(). onDraw then
 * divides the width into equal columns and sets every bar's height from personCount divided by the
 * total. Sizes and colours start from dp/sp-converted defaults, and initAttr can replace them from
 * XML attributes. All three bars in a group use the same fraction, and all three labels show the
 * same personCount.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.exue_comprehensive.model.AttendedInforDate;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;

public class AttendanceView extends View{
    /**
     * Starts empty so onDraw returns early until data is supplied.
     */
    private ArrayList<AttendedInforDate> list=new ArrayList();
    /**
     * paddingBottom is the gap from the view's bottom edge to the type label's baseline, and
     * rectBottom is the further gap from that baseline up to the bars' bottom.
     */
    private int paddingBottom= DisplayUtils.dip2px(21);
    private int paddingTop=DisplayUtils.dip2px(6);
    private int textsize1= DisplayUtils.sp2px(14);
    private int textcolor1= Color.parseColor("#666666");
    private  int rectBottom = DisplayUtils.dip2px(20);
    /**
     * rectTop is the gap between a count label's baseline and the top of its bar.
     */
    private  int rectTop =DisplayUtils.dip2px(7);
    private  int textsize=DisplayUtils.sp2px(8) ;
    private int textcolor= Color.parseColor("#666666");
    private int paddingR=DisplayUtils.dip2px(10);
    /**
     * Recomputed on every pass of onDraw, so this initial value is replaced before it is used for
     * layout.
     */
    private int prepadding=DisplayUtils.dip2px(3);
    private  int rectwidth=DisplayUtils.dip2px(10);
    /**
     * Horizontal gap between neighbouring columns; paddingR is the margin at both the left and
     * right edges.
     */
    private int space=DisplayUtils.dip2px(30);
    private int prespace=DisplayUtils.dip2px(5);
    private  int[] colorsblue={Color.parseColor("#0093e8"),Color.parseColor("#3ab7ff")};//渐变色
    private  int[] colorsgreen={Color.parseColor("#00c063"),Color.parseColor("#22e486")};//渐变色
    private  int[] colorsOrg={Color.parseColor("#ff8830"),Color.parseColor("#ffab67")};//渐变色

    /**
     * Denominator for every bar height; a personCount from 0 up to this total maps to a fraction
     * from 0 to 1.
     */
    private int toalcount=0;
    private Paint paint=null;
    public AttendanceView(Context context) {
        this(context,null);
    }

    public AttendanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context,attrs);
    }
    //获取自定义属性
    private void initAttr(Context context, AttributeSet attrs) {
        // Attributes are matched by their raw index in the R.styleable.AttendanceView array, so
        // the numbers below follow that array's order. Sizes are read as plain integers and used
        // directly as pixels, without the dp conversion the defaults get.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AttendanceView);
        for (int i = 0; i < a.getIndexCount(); i++) {
            //attr 为 R.styleable.AttendanceView 中的属性下标
            int attr = a.getIndex(i);
            if(attr==2) {
                paddingBottom = a.getInteger(attr,paddingBottom);
            }else  if(attr==3) {
                paddingTop = a.getInteger(attr, paddingTop);
            }else  if(attr==1) {
                textsize1 = a.getInteger(attr, textsize1);
            }else  if(attr==0) {
                textcolor1 = a. getColor(attr, textcolor1);
            }else  if(attr==9) {
                rectBottom = a.getInteger(attr, rectBottom);
            }else  if(attr==7) {
                rectTop = a.getInteger(attr, rectTop);
            }else  if(attr==6) {
                textsize = a.getInteger(attr, textsize);
            }else  if(attr==5) {
                textcolor = a. getColor(attr, textcolor);
            }else  if(attr==4) {
                paddingR = a.getInteger(attr, paddingR);
            }else  if(attr==8) {
                rectwidth = a.getInteger(attr, rectwidth);
            }else  if(attr==10) {
                prespace = a.getInteger(attr, prespace);
            }else  if(attr==11) {
                space = a.getInteger(attr, space);
            }
        }
        // Recycled only after every attribute has been read, since the TypedArray can't be used
        // after this call.
        a.recycle();

        // The single Paint is created here, so both constructors depend on initAttr running;
        // onDraw reuses it for all bars and text.
        paint=new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (list==null||list.isEmpty() ){
            return;
        }
        int width=getWidth();
        int height=getHeight();
        int  size= list.size();
        // Column width is what remains after both edge margins and the gaps. For example, width
        // 400, paddingR 10, space 30 and 3 entries give (400-20-60)/3 = 106.
        int columnWith= (width-paddingR*2-space*(size-1))/size;
        // startH is the top of a full-height bar and endH is its bottom. For example, height 200
        // with paddingTop 6, rectTop 7, paddingBottom 21 and rectBottom 20 gives 13 and 159, so
        // sumH is 146.
        int startH=paddingTop+rectTop;
        int endH=height-paddingBottom-rectBottom;
        int sumH=endH-startH;
        for (int index=0;index<list.size();index++){
            AttendedInforDate attendedInfor=list.get(index);
            String type=attendedInfor.type;
            // With personCount 30 of a total of 60, pre is 0.5, so the bar top sits at 13 +
            // 0.5*146 = 86 in the example above.
            float pre=attendedInfor.personCount*1.0f/toalcount;
            int left=paddingR+(space+columnWith)*index;
            //青色 考勤人数
            LinearGradient linearGradient=new LinearGradient(left+columnWith/2 -rectwidth/2,paddingTop+rectTop+(1-pre)*sumH,left+columnWith/2 +rectwidth/2,
                    height-paddingBottom-rectBottom,colorsgreen[1],colorsgreen[0],Shader.TileMode.MIRROR);
            //Shader.TileMode.MIRROR   拉伸模式：镜像方式
            paint.setShader(linearGradient);
            // The green bar is centred in its column, and the gradient spans the bar's own
            // rectangle from its top-left to its bottom-right corner.
            RectF rectF=new RectF(left+columnWith/2 -rectwidth/2,paddingTop+rectTop+(1-pre)*sumH,left+columnWith/2 +rectwidth/2,
                    height-paddingBottom-rectBottom);
            // A corner radius of half the width gives the bar round ends.
            canvas.drawRoundRect(rectF,rectwidth/2,rectwidth/2,paint);

            // Half the space left over once three bars and two prespace gaps are laid out. For
            // example, (106 - 30 - 10)/2 = 33, which puts blue at left+33, green at left+48 and
            // orange at left+63, with 5-pixel gaps between them.
            prepadding= (columnWith-rectwidth*3-prespace*2)/2;
            int left1=left+prepadding;
            //蓝色    应到人数
            LinearGradient linearGradient1=new LinearGradient(left1,paddingTop+rectTop+(1-pre)*sumH,left1+rectwidth,
                    height-paddingBottom-rectBottom,colorsblue[1],colorsblue[0],Shader.TileMode.MIRROR);
            paint.setShader(linearGradient1);
            RectF rectF2=new RectF(left1,paddingTop+rectTop+(1-pre)*sumH,left1+rectwidth,
                    height-paddingBottom-rectBottom);
            canvas.drawRoundRect( rectF2,rectwidth/2,rectwidth/2,paint);

            //橙色  未到人数
            int left2=paddingR+(index+1)*columnWith +space*index -prepadding-rectwidth;
            // left2 mirrors left1: it is the column's right edge minus prepadding minus one bar
            // width.
            LinearGradient linearGradient2=new LinearGradient(left2,paddingTop+rectTop+(1-pre)*sumH,left2+rectwidth,
                    height-paddingBottom-rectBottom,colorsOrg[1],colorsOrg[0],Shader.TileMode.MIRROR);
            paint.setShader(linearGradient2);
            RectF rectF3=new RectF(left2,paddingTop+rectTop+(1-pre)*sumH,left2+rectwidth,
                    height-paddingBottom-rectBottom);
            canvas.drawRoundRect(rectF3,rectwidth/2,rectwidth/2,paint);
            //第二次应到人数初始化为青色会让不同颜色之间有覆盖，所以应为清空
            paint.setShader(null);
            // Text is drawn with a plain colour; the shader was cleared just above so it doesn't
            // paint over this.
            paint.setColor(textcolor1);
            paint.setTextSize(textsize1);
            paint.setTextAlign(Paint.Align.CENTER);
            // The type label is centred under the column on the paddingBottom baseline.
            canvas.drawText(type,left+columnWith/2,height-paddingBottom,paint);
            //考勤总人数
            paint.setColor(textcolor);
            paint.setTextSize(textsize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Each count baseline lies rectTop above its bar's top, so the labels rise and fall
            // with the bar height.
            canvas.drawText(attendedInfor.personCount+"人",left+columnWith/2 ,paddingTop+(1-pre)*sumH ,paint);
            //应到人数
            canvas.drawText(attendedInfor.personCount+"人",left1+rectwidth/2 ,paddingTop+(1-pre)*sumH ,paint);
            //未到人数
            canvas.drawText(attendedInfor.personCount+"人",left2+rectwidth/2 ,paddingTop+(1-pre)*sumH ,paint);
        }
    }

    /**
     * Keeps the caller's list reference and count, and redraws. The count must be nonzero for
     * finite bar heights.
     */
    public void setAttendedInforDate( ArrayList<AttendedInforDate> list,int tolalcount){
        // The caller's list reference is kept rather than copied, so later changes to it appear on
        // the next redraw.
        this.list=list;
        toalcount=tolalcount;
        invalidate();
    }
}
