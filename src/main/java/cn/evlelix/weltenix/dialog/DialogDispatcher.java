/*
 * Opens the about, agreement, connection-error and audio-setting dialogs from static methods and
 * writes each choice to App.gameSession, saving options after every change. The volume, voice and
 * speed pickers share one pattern: build a list of SimpleDisplayItem rows, pass it to a
 * SelectionDialog builder, and give it a Func2 item filter that applies the picked value to the
 * live audio component before storing it. The only shared state is the static confirmDialog, which
 * lets a repeated connection-error call see whether a prompt is already showing and decide whether
 * to replace it.
 */
package cn.evlelix.weltenix.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;

import cn.weltenix.resources.App;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.MusicPlayer;
import cn.evlelix.weltenix.base.audio.ActionLogger;
import cn.evlelix.weltenix.base.widgets.ToastUtils;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.common.VoiceType;
import cn.evlelix.weltenix.game.BattleActivity;
import cn.evlelix.weltenix.adapter.SimpleDisplayItem;
import cn.evlelix.weltenix.adapter.DisplayItemAdapter2;
import cn.evlelix.weltenix.adapter.ListItemAdapter;
import cn.evlelix.weltenix.support.CommonUtils;
import lombok.val;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func0;
import rx.functions.Func2;

/**
 * 对话框调度。
 */
public class DialogDispatcher {

    /**
     * Holds the last connection-error dialog, and with it its Context, until a later call cancels
     * and replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static ConfirmDialog confirmDialog;
    /**
     * 音乐音量调整。
     */
    private static Func2<Integer, SimpleDisplayItem, Boolean> musicVolumeHandler = (integer, h) -> {
        // The item id maps to a 0..1 volume: id 7 gives 0.7f, and id 0 gives 0f.
        float volume = h.getId() / 10f;
        MusicPlayer.getInstance().setBgmVolume(volume);
        App.gameSession.setBgmVolume(volume);
        App.gameSession.saveOptions();
        return true;
    };
    /**
     * 音效音量调整。
     */
    private static Func2<Integer, SimpleDisplayItem, Boolean> effectVolumeHandler = (integer, h) -> {
        // Same mapping as the music handler, here applied to effect playback.
        float volume = h.getId() / 10f;
        ActionLogger.getInstance().setVolume(volume);
        App.gameSession.setEffectVolume(volume);
        App.gameSession.saveOptions();
        return true;
    };
    /**
     * 角色语音音量调整。
     */
    private static Func2<Integer, SimpleDisplayItem, Boolean> voiceVolumeHandler = (integer, h) -> {
        // Same id-to-volume mapping as the music handler, for example id 3 gives 0.3f. After
        // saving, it plays the sample so the user hears the new level.
        float volume = h.getId() / 10f;
        TtsManager.setVolume(volume);
        App.gameSession.setTtsVolume(volume);
        App.gameSession.saveOptions();
        playTtsSample();
        return true;
    };
    /**
     * 音色调整。
     */
    private static Func2<Integer, SimpleDisplayItem, Boolean> speakerHandler = (integer, h) -> {
        // Stores the raw item id as the TTS role with no scaling.
        App.gameSession.setTtsRole(h.getId());
        App.gameSession.saveOptions();
        return true;
    };

    private static void playTtsSample() {
        // The sample is shown through the error-toast helper, not spoken through TtsManager.
        ToastUtils.showErrorToast("\u8fd9\u662f\u4e00\u6bb5TTS\u6d4b\u8bd5\u8bed\u97f3");
    }

    /**
     * Always returns true. When enabled, voiceType is stored as the agreed version; when disabled,
     * the version is reset to 0. Either way the options are saved.
     */
    private static boolean applyVoiceSetting(boolean isEnable, int voiceType) {
        App.gameSession.setIgnoreLicense(isEnable);
        if (isEnable) {
            App.gameSession.setAgreedLicenseVersion(voiceType);
        } else {
            App.gameSession.setAgreedLicenseVersion(0);
        }

        App.gameSession.saveOptions();
        return true;
    }

    /**
     * 关于。
     */
    public static void showAboutDialog(Context context) {
        val builder = AboutDialog.newBuilder(context);
        builder.setTitle2("\u5173\u4e8e");
        builder.show();
    }

    /**
     * 音乐音量。
     */
    public static void showMusicVolumeDialog(Context context) {
        // Shares the 0..10 list built in showVolumeDialog; only the handler differs between the
        // three volume dialogs.
        showVolumeDialog(context, musicVolumeHandler);
    }

    /**
     * 网络连接错误对话框。
     */
    public static void showConnectionError(BaseActivity activity, String errorInfo) {
        // Passes false for isForced, so this always shows the reconnect prompt and never kills the
        // process directly.
        DialogDispatcher.showConnectionErrorDialog(activity, errorInfo, false);
    }

    /**
     * 显示退出游戏对话框。
     */
    public static void showConnectionErrorDialog(BaseActivity activity, String error, Boolean isForced) {
        // 不重复打开对话框
        if (confirmDialog != null && confirmDialog.isShowing()) {
            // The dialog's context may be the activity itself or a ContextWrapper around it, so
            // both cases are unwrapped to find the owning BaseActivity.
            val baseActivity = confirmDialog.getContext();
            BaseActivity confirmDialogActivity = null;
            if (baseActivity instanceof BaseActivity) {
                confirmDialogActivity = (BaseActivity) baseActivity;
            } else {
                if (baseActivity instanceof ContextWrapper) {
                    val baseContext = ((ContextWrapper) baseActivity).getBaseContext();
                    if (baseContext instanceof BaseActivity) {
                        confirmDialogActivity = (BaseActivity) baseContext;
                    }
                }
            }

            // A new prompt replaces the showing one only when the request comes from
            // BattleActivity and the showing one does not belong to a BattleActivity, or its owner
            // can't be found. Every other case returns and keeps the existing prompt.
            if (confirmDialogActivity != null) {
                // 打开的不是战斗界面
                if (activity instanceof BattleActivity && !(confirmDialogActivity instanceof BattleActivity)) {
                    // A failure in cancel is swallowed, and in that case confirmDialog is not
                    // cleared.
                    try {
                        confirmDialog.cancel();
                        confirmDialog = null;
                    } catch (Exception ignored) {
                    }
                } else {
                    return;
                }
            } else {
                // 是战斗界面
                if (activity instanceof BattleActivity) {
                    try {
                        confirmDialog.cancel();
                        confirmDialog = null;
                    } catch (Exception ignored) {
                    }
                } else {
                    return;
                }
            }
        }

        // Forced mode skips the dialog and ends the activity and the whole process at once.
        // isForced is a Boolean, so it is unboxed here.
        if (isForced) {
            activity.finishActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            val builder = ConfirmDialog.createBuilder(activity);
            builder.setContent(error);
            // Marked not ignorable, so the user has to choose one of the two buttons.
            builder.setIgnorable(false);
            builder.setPositive("\u91cd\u65b0\u8fde\u63a5", () -> {
                // Restarts the app, then kills the current process so only the restarted instance
                // remains.
                CommonUtils.restartApp(activity);
                android.os.Process.killProcess(android.os.Process.myPid());
                return true;
            });
            builder.setNegative("\u9000\u51fa", () -> {
                // Sends the user to the home screen first. FLAG_ACTIVITY_NEW_TASK lets the
                // launcher intent start as its own task.
                Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(mHomeIntent);

                // 延迟一段时间关闭程序。
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    activity.finishActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }, 300);
                return true;
            });
            // The shown dialog is kept so the duplicate check above can find it on the next call.
            confirmDialog = builder.show();
        }
    }

    /**
     * 效果音量。
     */
    public static void showEffectVolumeDialog(Context context) {
        showVolumeDialog(context, effectVolumeHandler);
    }

    /**
     * 用户协议。
     */
    public static void showUserAgreementDialog(Context context, String content,
                                               int voiceType,
                                               Func0<Boolean> confirm) {
        val builder = ContentDialog.newBuilder(context);
        // The listener ignores isChecked, so every toggle records the setting as enabled with
        // voiceType.
        builder.withCheckedListener((cbt, isChecked) -> applyVoiceSetting(true, voiceType));
        builder.setTitle2("\u7528\u6237\u534f\u8bae");
        builder.setContent(content);
        builder.setPositiveFunc(confirm);
        // Declining records the setting as disabled and resets the stored version to 0.
        builder.setNegativeFunc(() -> applyVoiceSetting(false, voiceType));
        builder.show();
    }

    /**
     * 角色语音音量。
     */
    public static void showVoiceVolumeDialog(Context context) {
        showVolumeDialog(context, voiceVolumeHandler);
    }

    /**
     * 音量调整弹出框。
     */
    private static void showVolumeDialog(Context context,
                                         Func2<Integer, SimpleDisplayItem, Boolean> newHandler) {
        List<SimpleDisplayItem> elementItems = new ArrayList<>();
        // Row 0 is the off entry. Rows 1..10 follow, so the list has 11 items with ids equal to
        // their index.
        elementItems.add(new SimpleDisplayItem(0, "\u5173\u95ed"));
        for (int i = 1; i <= 10; i++) {
            // The int product is built before concatenation, so i = 3 gives the label "30%".
            elementItems.add(new SimpleDisplayItem(i, 10 * i + "%"));
        }

        DisplayItemAdapter2 adapter = new DisplayItemAdapter2<>(R.layout.item_selection, elementItems);
        val builder = SelectionDialog.<SimpleDisplayItem>builder(context);
        builder.cancelable(true);
        builder.adapter(adapter);
        builder.showBackButton(true);
        // The caller's handler runs when an item is picked, which is what makes one builder serve
        // all three volume settings.
        builder.itemFilter(newHandler);
        builder.setTitle2("\u97f3\u91cf\u8c03\u6574");
        builder.show();
    }

    /**
     * 发音人选择。
     */
    public static void showVoiceSelectionDialog(Context context) {
        List<SimpleDisplayItem> elementItems = new ArrayList<>();
        // Rows follow VoiceType declaration order, each using the enum's own id and name.
        for (VoiceType voice : VoiceType.values()) {
            elementItems.add(new SimpleDisplayItem(voice.getId(), voice.getName()));
        }

        ListItemAdapter adapter = new ListItemAdapter<>(R.layout.item_selection, elementItems);
        val selectionDialog = SelectionDialog.<SimpleDisplayItem>builder(context);
        selectionDialog.cancelable(true);
        selectionDialog.adapter(adapter);
        selectionDialog.showBackButton(true);
        selectionDialog.itemFilter((integer, h) -> {
            // Saves the voice both through TtsManager and in the session options, then plays the
            // sample.
            TtsManager.saveVoiceType(h.getId());
            App.gameSession.setTtsRole(h.getId());
            App.gameSession.saveOptions();
            playTtsSample();
            return true;
        });
        selectionDialog.setTitle2("\u53d1\u97f3\u4eba\u8c03\u6574");
        selectionDialog.show();
    }

    /**
     * 语速调整。
     */
    public static void showSpeedDialog(Context context) {
        List<SimpleDisplayItem> elementItems = new ArrayList<>();
        // Builds 26 rows, 0..25, where each id and label equal the speed value.
        for (int speed = 0; speed <= 25; speed++) {
            elementItems.add(new SimpleDisplayItem(speed, String.valueOf(speed)));
        }

        ListItemAdapter adapter = new ListItemAdapter<>(R.layout.item_selection, elementItems);
        val selectionDialog = SelectionDialog.<SimpleDisplayItem>builder(context);
        selectionDialog.adapter(adapter);
        selectionDialog.showBackButton(true);
        selectionDialog.cancelable(true);
        selectionDialog.itemFilter((integer, h) -> {
            // Uses the filter's first argument, not h.getId(), as the speech rate, and stores the
            // same value in the session.
            TtsManager.setSpeechRate(integer);
            App.gameSession.setTtsSpeed(integer);
            App.gameSession.saveOptions();
            playTtsSample();
            return true;
        });
        selectionDialog.setTitle2("\u8bed\u901f\u8c03\u6574");
        selectionDialog.show();
    }
}
