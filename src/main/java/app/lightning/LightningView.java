/*
 * Turns single-finger touches into lightning on a transparent SurfaceView. A down or move event
 * locks the surface and clears it. The shared LightningBolt then draws two bolts from each screen
 * corner to the touch point, plus two forks at that point, and the device vibrates. A down starts
 * a looping sound whose stream ID waits in soundStreamID until the next up or cancel stops it and
 * clears the surface. lightningCanvas holds a usable canvas only between each lock and its post.
 */
package app.lightning;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.xalf.bianjiexiangjie.R;

import java.util.HashMap;
import java.util.Map;

public class LightningView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    public Paint paint;//画笔
    public SurfaceHolder surfaceHolder;//控制界面
    public Canvas lightningCanvas;//画布
    public SoundPool soundPool;//声音
    public Map<Integer, Integer> soundIDs;//声音ID

    public Context context;
    public int soundStreamID;//声音轨道ID
    public LightningBolt lightningBolt;//画闪电


    //构造函数初始化数据
    public LightningView(Context context) {
        super(context);
        this.context = context;
        //初始化画笔
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        //颜色
        paint.setColor(16776961);
        //透明度设置
        paint.setAlpha(127);//透明度0—255
        //画笔宽度的设置
        paint.setStrokeWidth(2);

        //获取surface的控制权，并回调知道程序使用哪一个surface
        surfaceHolder = getHolder();
        // The transparent format gives the surface an alpha channel, so the CLEAR fills used
        // throughout leave transparent pixels.
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);//把surface初始化为透明背景的画布
        surfaceHolder.addCallback(this);

        setKeepScreenOn(true);//设置界面保持常亮
        setFocusable(true);//设置获的焦点
        setLongClickable(true);//允许长按


        //存入声音文件
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);//创建一个声音池
        soundIDs = new HashMap<>();//创建hashmap来记录
        // The pool's sound ID is stored under key 1, which is the key onTouchEvent plays.
        soundIDs.put(1, soundPool.load(context, R.raw.elecsound, 1));//读出声音文件

        lightningBolt = new LightningBolt();//实例化闪电

    }

    ///震动
    public static void vibrate2(Context context) {
        // Vibrates for 100 milliseconds. onTouchEvent calls this on every one-pointer move event,
        // so a drag produces a run of pulses.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);

    }


    //四个角向目标点x,y 画闪电，并在目标点画分叉
    public final void drawLightning(float x, float y) {
        // lockCanvas returns null when the surface is not available, and then nothing is drawn or
        // posted.
        if ((lightningCanvas = surfaceHolder.lockCanvas()) != null) {
            //窗体宽度
            int ww = context.getResources().getDisplayMetrics().widthPixels;
            //窗体高度减去40
            int hh = context.getResources().getDisplayMetrics().heightPixels - 40;
            // The CLEAR fill wipes the previous frame, so only the bolts for the current point
            // remain.
            lightningCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Each bolt gets its own random scale from 0 to 39, so the two bolts from one corner
            // take different paths.
            lightningBolt.drawBolt(0, 0, x, y, new java.util.Random().nextInt(40), lightningCanvas);
            lightningBolt.drawBolt(0, 0, x, y, new java.util.Random().nextInt(40), lightningCanvas);
            lightningBolt.drawBolt(ww, 0, x, y, new java.util.Random().nextInt(40), lightningCanvas);
            lightningBolt.drawBolt(ww, 0, x, y, new java.util.Random().nextInt(40), lightningCanvas);
            lightningBolt.drawBolt(0, hh, x, y, new java.util.Random().nextInt(40), lightningCanvas);
            lightningBolt.drawBolt(0, hh, x, y, new java.util.Random().nextInt(40), lightningCanvas);
            lightningBolt.drawBolt(ww, hh, x, y, new java.util.Random().nextInt(40), lightningCanvas);
            lightningBolt.drawBolt(ww, hh, x, y, new java.util.Random().nextInt(40), lightningCanvas);
            // Both fork ends are the touch point, so its shape comes only from the random midpoint
            // offsets. With a scale of 0 it stays a dot at that point.
            lightningBolt.drawFork(x, y, x, y, new java.util.Random().nextInt(40), lightningCanvas);
            lightningBolt.drawFork(x, y, x, y, new java.util.Random().nextInt(40), lightningCanvas);
            surfaceHolder.unlockCanvasAndPost(lightningCanvas);
        }

    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-pointer events reach the action switch. Two-pointer events skip it, and three
        // or more go straight to the default handling.
        switch (event.getPointerCount()) {
            case 1:
                switch (event.getAction()) {
                    //按下画面
                    case MotionEvent.ACTION_DOWN:
                        drawLightning(event.getX(), event.getY());
                        vibrate2(this.getContext());
                        // A loop count of -1 repeats the sound until stop is called; volumes and
                        // rate of 1 play it unchanged.
                        soundStreamID = soundPool.play(soundIDs.get(1), 1, 1, 0, -1, 1);
                        break;
                    //会在滑动时，不断连续调用，当手指在移动时
                    case MotionEvent.ACTION_MOVE:
                        drawLightning(event.getX(), event.getY());
                        vibrate2(this.getContext());
                        break;
                    //当手指抬起时
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // On lift or cancel the surface is cleared and the looping stream from the
                        // last down is stopped.
                        lightningCanvas = surfaceHolder.lockCanvas();
                        if (lightningCanvas != null) {
                            lightningCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            surfaceHolder.unlockCanvasAndPost(lightningCanvas);
                        }

                        soundPool.stop(soundStreamID);
                }
                break;
            case 2:
                break;
            default:
                return super.onTouchEvent(event);
        }
        // Two-pointer events then lock, clear and post the surface once more, so one-pointer bolts
        // stay on screen; both vibrate, whatever the action was.
        if (event.getPointerCount() == 2 && (lightningCanvas = surfaceHolder.lockCanvas()) != null) {


            lightningCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            surfaceHolder.unlockCanvasAndPost(lightningCanvas);


        }
        vibrate2(this.getContext());
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {//界面改变时会被调用

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {//摧毁

    }

    @Override
    public void run() {

    }


}
