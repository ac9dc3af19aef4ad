/*
 * A started, unbound service whose CountDownTimer is built and started in onCreate, so the
 * countdown begins when the service is first created. A further start while it runs does not
 * restart the timer. Each tick reports to the static listener and broadcasts start=true with the
 * whole seconds left; the finish broadcasts start=false. Subclasses change the length, the action
 * and the listener through the package-private hooks.
 */
package com.evsaza.dungar.device.info;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * The lucky spin's countdown between spins: once started it counts down 60 seconds, telling the
 * screen in activity each second and broadcasting the seconds left, until it ends or is stopped.
 * A closed screen clears activity; the countdown then only broadcasts, and stops itself at the end.
 */
public class BroadcastService extends Service {
    /**
     * Static, so one listener is shared by every instance of the service.
     */
    public static timer_method activity;
    private CountDownTimer countDownTimer;

    public interface timer_method {
        void tik_tik(long millisUntilFinished);

        void tik_onFinish(Boolean value);
    }

    /**
     * Length in milliseconds, read once in onCreate; overriding it changes the timer before it
     * starts.
     */
    long duration() {
        return 60 * 1000;
    }

    String action() {
        return "com.evsaza.dungar.device.info";
    }

    void tick(long millisUntilFinished) {
        if (activity != null) {
            activity.tik_tik(millisUntilFinished);
        }
    }

    /**
     * With a listener set, the service does not stop itself here.
     */
    void ended() {
        if (activity != null) {
            activity.tik_onFinish(true);
        } else {
            stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        countDownTimer = new CountDownTimer(duration(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tick(millisUntilFinished);
                // Integer division truncates: 59,400 ms left is broadcast as 59.
                sendBroadcast(new Intent(action()).putExtra("start", true)
                        .putExtra("countdown", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                sendBroadcast(new Intent(action()).putExtra("start", false));
                ended();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling here prevents ticks and the finish callback after the service is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is used only through start and stop.
        return null;
    }
}
