/*
 * Reuses BroadcastService's timer and overrides only its hooks: 5 seconds, its own broadcast
 * action and its own static listener, called through tik_tok. Because activity here hides the
 * parent's field, the parent's listener is never called from this service. At the end, the service
 * stops itself only when this class's listener is null.
 */
package com.evsaza.dungar.device.info;

/**
 * The scratch card's countdown between cards: 5 seconds, told to the screen in activity and
 * broadcast as the lucky spin's countdown is.
 */
public class ScratchBroadcastService extends BroadcastService {
    public static timer_method activity;

    public interface timer_method {
        void tik_tok(long millisUntilFinished);

        void tik_onFinish(Boolean value);
    }

    @Override
    long duration() {
        return 5 * 1000;
    }

    @Override
    String action() {
        return "com.evsaza.dungar.device.info.scratch";
    }

    @Override
    void tick(long millisUntilFinished) {
        if (activity != null) {
            activity.tik_tok(millisUntilFinished);
        }
    }

    @Override
    void ended() {
        if (activity != null) {
            activity.tik_onFinish(true);
        } else {
            stopSelf();
        }
    }
}
