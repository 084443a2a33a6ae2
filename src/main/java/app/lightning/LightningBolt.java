/*
 * Draws jagged lightning on a Canvas by midpoint displacement, using one scheme in both methods.
 * While the scale s is not below a fresh random draw from 0 to 6, the midpoint is pushed by random
 * multiples of s and s is halved. The start-to-midpoint half is drawn by recursion, and the loop
 * goes on with the other half. A segment that stops splitting is stroked with paints built once in
 * the constructor and shared by every call.
 */
package app.lightning;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class LightningBolt {

    public Paint blueNarrow;//蓝色窄
    public Paint blueWide;//蓝色宽
    public Paint whiteCore;//白色核心
    public Paint whiteWide;//白色宽


    public LightningBolt() {
        //白色中心
        whiteCore = new Paint();
        whiteCore.setAntiAlias(true);//抗锯齿
        whiteCore.setDither(true);//防抖动
        whiteCore.setColor(Color.argb(248, 255, 255, 255));//部分透明色
        whiteCore.setStrokeWidth(1);//画笔宽度
        whiteCore.setStyle(Paint.Style.STROKE);//画笔样式＝有边框没有背景
        whiteCore.setStrokeJoin(Paint.Join.ROUND);//画笔线段交接处的样式
        whiteCore.setStrokeCap(Paint.Cap.ROUND);//画笔结束处的样式

        //蓝色窄
        blueNarrow = new Paint();
        // Paint.set copies all of whiteCore's attributes, so afterwards only colour, alpha, width
        // and blur differ.
        blueNarrow.set(whiteCore);
        blueNarrow.setColor(Color.parseColor("#6669FD"));//蓝色颜色
        blueNarrow.setAlpha(235);//颜色透明度
        blueNarrow.setStrokeWidth(7);//画笔宽度
        //模糊效果
        blueNarrow.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

        //白色宽
        whiteWide = new Paint();
        whiteWide.setAntiAlias(true);//抗锯齿
        whiteWide.setDither(true);//防抖动
        whiteWide.setColor(Color.argb(248, 255, 255, 255));//部分透明色
        whiteWide.setStrokeWidth(3);//画笔宽度
        whiteWide.setStyle(Paint.Style.STROKE);//画笔样式＝有边框没有背景
        whiteWide.setStrokeJoin(Paint.Join.ROUND);//画笔线段交接处的样式
        whiteWide.setStrokeCap(Paint.Cap.ROUND);//画笔结束处的样式
        //蓝色宽
        blueWide = new Paint();
        blueWide.set(whiteWide);
        blueWide.setColor(Color.parseColor("#6669FD"));
        blueWide.setAlpha(235);
        blueWide.setStrokeWidth(10);
        blueWide.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

    }

    //x1,y1,x2,y2,偏移幅度，画布
    public final void drawBolt(float x1, float y1, float x2, float y2, int s, Canvas v) {

        while (true) {//循环直到画出线段
            java.util.Random rand = new java.util.Random();
            // nextInt(7) never exceeds 6, so any s of 6 or more always splits. A smaller s stops
            // with chance (6 - s)/7; for example, s = 2 stops on draws 3 to 6. At s = 0 halving
            // keeps s at 0, so each pass ends the loop with chance 6/7.
            if (s < rand.nextInt(7)) {
                v.drawLine(x1, y1, x2, y2, whiteCore);
                v.drawLine(x1, y1, x2, y2, blueNarrow);
                v.drawLine(x1, y1, x2, y2, blueWide);
                break;
            } else {
                float mid_x = (x2 + x1) / 2;//中点
                float mid_y = (y2 + y1) / 2;
                if (rand.nextBoolean()) {
                    // With s = 20 the y offset is (0..4 - 0.5) × 20, which runs from -10 to 70,
                    // while x ranges from -10 to 130. The else branch subtracts these offsets
                    // instead of adding them.
                    mid_y += (rand.nextInt(5) - 0.5) * s;
                    mid_x += (rand.nextInt(8) - 0.5) * s;
                } else {
                    mid_y -= (rand.nextInt(5) - 0.5) * s;
                    mid_x -= (rand.nextInt(8) - 0.5) * s;
                }
                s /= 2;
                drawBolt(x1, y1, mid_x, mid_y, s, v);
                // The old end becomes the start and the midpoint the end, so the next pass handles
                // the second half.
                x1 = x2;
                y1 = y2;
                x2 = mid_x;
                y2 = mid_y;
            }
        }
    }

    //x1,y1,x2,y2,偏移幅度，画布
    public final void drawFork(float x1, float y1, float x2, float y2, int s, Canvas v) {
        while (true) {//循环直到画出线段
            java.util.Random rand = new java.util.Random();
            if (s < rand.nextInt(7)) {
                // Unlike drawBolt, the wider whiteWide stroke goes under whiteCore.
                v.drawLine(x1, y1, x2, y2, whiteWide);
                v.drawLine(x1, y1, x2, y2, whiteCore);
                v.drawLine(x1, y1, x2, y2, blueWide);
                break;
            } else {
                float mid_x = (x2 + x1) / 2;//中点
                float mid_y = (y2 + y1) / 2;
                if (rand.nextBoolean()) {
                    mid_x += (rand.nextInt(8) - 0.5) * s;
                    mid_y += (rand.nextInt(5) - 0.5) * s;
                } else {
                    mid_x -= (rand.nextInt(8) - 0.5) * s;
                    mid_y -= (rand.nextInt(5) - 0.5) * s;
                }
                s /= 2;
                drawFork(x1, y1, mid_x, mid_y, s, v);
                x1 = x2;
                y1 = y2;
                x2 = mid_x;
                y2 = mid_y;

            }
        }
    }

}
