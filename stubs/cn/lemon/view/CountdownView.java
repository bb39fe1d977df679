// Small stand-in for the outside library "CountdownView" (cn.lemon.view), which no registry
// serves. Written from this project's calls: only the members the project uses.
package cn.lemon.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import rx.functions.Action1;

/**
 * A text view that counts down: it shows the seconds left, and every update interval it passes
 * the milliseconds left to the tick action; at the end it passes 0 to the finish action.
 */
public class CountdownView extends AppCompatTextView {

    private int updateTime = 1000;
    private int totalTime;
    private CountDownTimer timer;
    private Action1<Long> onTickAction;
    private Action1<Long> onFinishAction;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Interval between ticks, in ms. */
    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    /** Time to count down from, in ms. */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setOnTickAction(Action1<Long> onTickAction) {
        this.onTickAction = onTickAction;
    }

    public void setOnFinishAction(Action1<Long> onFinishAction) {
        this.onFinishAction = onFinishAction;
    }

    /**
     * Starts counting down from the total time; a count already running is stopped first.
     */
    public void start() {
        start(totalTime);
    }

    /**
     * Starts counting down from this many ms; a count already running is stopped first.
     */
    public void start(long millis) {
        stop();
        showLeft(millis);
        timer = new CountDownTimer(millis, updateTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                showLeft(millisUntilFinished);
                if (onTickAction != null) {
                    onTickAction.call(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                showLeft(0);
                if (onFinishAction != null) {
                    onFinishAction.call(0L);
                }
            }
        };
        timer.start();
    }

    /**
     * Stops the count without calling the finish action.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showLeft(long millis) {
        setText(String.valueOf((millis + 999) / 1000));
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
