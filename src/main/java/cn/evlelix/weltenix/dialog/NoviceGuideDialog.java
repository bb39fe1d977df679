/*
 * Plays a guide narration on SoundManager's PLOT channel and treats the end of that audio as the
 * user's confirmation. positiveAction runs and the dialog closes when the sound finishes, when the
 * user taps the container during playback, or at once if the audio file does not exist. The file
 * path comes from the GuideStep when one is set, otherwise from soundPath. Like the lecture
 * dialog, it hides its text views and defers the work with container.post until after onInit.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.weltenix.resources.GuideStep;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.SoundManager;
import cn.evlelix.weltenix.base.audio.AudioResource;
import lombok.Data;
import lombok.val;

/**
 * <p>
 * 新手引导对话框
 * </p>
 */
@Data
public class NoviceGuideDialog extends DynamicDialog {

    private GuideStep noviceGuideType;
    private String soundPath;
    private boolean played;

    NoviceGuideDialog(Context context) {
        super(context);
        setHtml(true);
    }

    /**
     * Completion callback for the narration. It cancels first and then runs positiveAction, and
     * any exception from either step is only printed.
     */
    private void finishGuide() {
        try {
            cancel();
            positiveAction.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onContainerClick(View v) {
        // A tap acts only while PLOT audio is playing: it stops the sound, confirms and closes. At
        // other times a tap does nothing.
        if (SoundManager.getInstance().isPlaying("PLOT")) {
            SoundManager.getInstance().stop("PLOT");
            positiveAction.call();
            cancel();
        }
    }

    public static NoviceGuideDialog.Builder createBuilder(Context context) {
        return new NoviceGuideDialog.Builder(context);
    }

    private void startGuide() {
        // A set GuideStep takes precedence. With no GuideStep, soundPath is used, so one of the
        // two must be provided through the builder.
        val audioResource = new AudioResource(noviceGuideType != null ? noviceGuideType.getAudioPath() : soundPath);
        audioResource.setPlayMode("PLOT");
        // A missing file confirms and closes at once and returns before the click listener is
        // attached. positiveAction must be set before showing, since this path calls it without a
        // check.
        if (audioResource.isFileExists()) {
            // The false flag and the callback are passed to playWithPriority, and finishGuide runs
            // from that callback.
            SoundManager.getInstance().playWithPriority(audioResource, false, this::finishGuide);
        } else {
            positiveAction.call();
            cancel();
            return;
        }

        container.setOnClickListener(this::onContainerClick);
    }

    private void updateViewState(boolean isWordItem) {
        container.setBackgroundResource(isWordItem ? R.drawable.bg_window_word : R.drawable.bg_window_text);
        container.setFocusable(!isWordItem);
        container.setClickable(true);
        container.setContentDescription("[p20]");

        recyclerView.setVisibility(isWordItem ? View.VISIBLE : View.INVISIBLE);

        tvTitle.setVisibility(isWordItem ? View.VISIBLE : View.INVISIBLE);

        tvContent.setVisibility(isWordItem ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        updateViewState(false);
        setHtml(true);
        setIgnorable(false);

        // Posted so that playback starts only after onInit and the view setup above have finished.
        container.post(this::startGuide);
    }

    public void setNoviceGuide(GuideStep noviceGuide) {
        this.noviceGuideType = noviceGuide;
    }

    /**
     * 构造器
     */
    public static class Builder extends AbstractBuilder<NoviceGuideDialog> {

        Builder(Context context) {
            dialog = new NoviceGuideDialog(context);
        }

        public NoviceGuideDialog.Builder setNoviceGuide(GuideStep noviceGuide) {
            // Once set, a GuideStep overrides any sound path.
            dialog.setNoviceGuide(noviceGuide);
            return this;
        }

        public NoviceGuideDialog.Builder setSoundPath(String soundPath) {
            dialog.setSoundPath(soundPath);
            return this;
        }
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }
}
