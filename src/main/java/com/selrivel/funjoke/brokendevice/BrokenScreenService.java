/*
 * The broken-screen prank: lays the crack picture over the whole screen in an overlay window,
 * once, and takes it away again on a tap.
 */
package com.selrivel.funjoke.brokendevice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.xalf.bianjiexiangjie.R;

public class BrokenScreenService extends Service {
    public WindowManager windowManager;
    public ImageView crackView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (crackView == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            crackView = new ImageView(this);
            crackView.setImageResource(R.drawable.crack);
            crackView.setScaleType(ImageView.ScaleType.FIT_XY);
            crackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopSelf();
                }
            });
            windowManager.addView(crackView, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (crackView != null) {
            windowManager.removeView(crackView);
            crackView = null;
        }
        super.onDestroy();
    }
}
