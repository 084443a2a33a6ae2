/*
 * Watches the accelerometer while the service is started and launches BrokenScreenService when a
 * reading is strong enough. onStart registers this service as the listener at normal delay,
 * onSensorChanged evaluates each reading, and onDestroy unregisters it. Readings keep triggering
 * startService for as long as they stay over the threshold.
 */
package com.selrivel.funjoke.brokendevice;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

public class SensorService extends Service implements SensorEventListener {
	 public SensorManager sensorManager ;
	 
     
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
         
    }
 
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
     
    @Override
    public void onCreate(){
        super.onCreate();
    }
 
     
     @Override
     public void onStart(Intent intent, int startId) {
         // Registration happens in onStart, so sensorManager is set only once the service has been
         // started.
         sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
         sensorManager.registerListener(this,
                 sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                 SensorManager.SENSOR_DELAY_NORMAL);
     }
     
    @Override
    public void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
             
            float magnitudeSquared = z*z + (y*y + x*x);
            // compared against the square of standard gravity
            float value = magnitudeSquared / 96.17039F;
             
            // value reaches 2 when magnitudeSquared is at least twice the divisor; every such
            // reading calls startService again.
            if(value >= 2) {
                Intent loadScreen = new Intent(this, BrokenScreenService.class);
                startService(loadScreen);
            }
        }
    }
 
    @Override
    public void onDestroy(){
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
