/*
 * Shows a dialog that plays one audio file from url with MediaPlayer and closes itself when
 * playback ends, when it fails, or when the user taps the container. onInit sets the view state
 * and posts startPlayback to the container, so the player is created only after initialisation
 * finishes. This means url must be set through the builder before the dialog is shown. Each of the
 * three closing paths releases the player and then cancels the dialog.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.common.TtsManager;
import lombok.Data;

@Data
public class LecturePlayDialog extends DynamicDialog {
    private MediaPlayer mediaPlayer;
    private String url;
    private boolean played;

    LecturePlayDialog(Context context) {
        super(context);
        // HTML mode is set here and again in onInit.
        setHtml(true);
    }

    private void onPlaybackComplete(MediaPlayer mediaPlayer) {
        releasePlayer();
        cancel();
    }

    private void onContainerClick(View v) {
        releasePlayer();
        cancel();
    }

    public static LecturePlayDialog.Builder createBuilder(Context context) {
        return new LecturePlayDialog.Builder(context);
    }

    private void startPlayback() {
        try {
            // A new player is created on every call. prepareAsync returns at once, and start runs
            // from the prepared callback.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(false);
            mediaPlayer.setDataSource(url);

            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(this::onPlaybackComplete);

            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            TtsManager.speak("\u64ad\u653e\u5931\u8d25\uff01");
            cancel();
        }

        // The click listener is attached even after a failure, so a tap can still close the
        // dialog.
        container.setOnClickListener(this::onContainerClick);
    }

    private void releasePlayer() {
        try {
            // Exceptions are swallowed, including the one thrown when no player was created.
            mediaPlayer.release();
        } catch (Exception e) {
        }
    }

    /**
     * Passing false gives the text background, makes the container focusable, and hides the list,
     * title and content. INVISIBLE keeps the space they take in the layout.
     */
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

        // Deferring through post lets the dialog finish initialising before playback starts.
        container.post(this::startPlayback);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 构造器
     */
    public static class Builder extends AbstractBuilder<LecturePlayDialog> {

        Builder(Context context) {
            dialog = new LecturePlayDialog(context);
        }

        public LecturePlayDialog.Builder setUrl(String url) {
            dialog.setUrl(url);
            return this;
        }
    }
}
