/*
 * Process-wide singleton holding the logged-in user and per-session game state: the current
 * tower-climbing message, unread mail count, battle playback text and stamina spent locally since
 * the last server sync. Guide progress comes from the user's novice guide index, mapped onto the
 * GuideStep enum by ordinal. Remaining stamina is the server totals minus local spending until
 * updateSpirit resets it. It also owns a Handler for delayed posts, which also times the reward
 * sound before the reward dialog. setUser resets tower and stamina state so nothing carries over
 * between accounts.
 */
package cn.weltenix.resources;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import cn.evlelix.gg.entity.login.User;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.audio.AudioResource;
import cn.evlelix.weltenix.dialog.TaskRewardsSelectDialog;

import com.cylevik.proto.data.BasicProto;
import com.cylevik.proto.data.Df1010;

import java.util.List;

import lombok.Data;
import lombok.Getter;

import rx.functions.Action0;

/**
 * 游戏内容（用户，信息等）
 */
@Data
public class GameContext {

    private static final GameContext INSTANCE = new GameContext();

    public static GameContext getInstance() {
        return INSTANCE;
    }

    /**
     * Handler() binds to the Looper of the thread that first initialises this class, so that must
     * be the main thread; a thread without a Looper makes the constructor throw.
     */
    private final static Handler mainHandler = new Handler();

    private User user;

    private Df1010.Sc_10100002 towerClimbingMsg;
    private int mailUnreadCount;
    private StringBuilder playbackBuilder;
    @Getter
    private int spiritSpend;

    public GameContext() {

    }


    public int getTowerId() {
        // -1 means no tower-climbing message is held.
        return towerClimbingMsg != null ? towerClimbingMsg.getTowerId() : -1;
    }

    public void setMailUnreadCount(int unreadCount) {
        mailUnreadCount = unreadCount;
    }

    public int getTowerClimbingId() {

        return towerClimbingMsg != null ? towerClimbingMsg.getId() : -1;
    }

    public int getMailUnreadCount() {
        return mailUnreadCount;
    }

    /**
     * 当前用户ID
     */
    public int getUserId() {
        return user.getId();

    }

    public String getNickname() {
        return user != null ? user.getNickname() : null;
    }

    public int getNoviceGuideIndex() {
        return user != null ? user.getNoviceGuideIndex() : -1;
    }

    public GuideStep getNoviceGuideStep() {

        int index = getNoviceGuideIndex();

        GuideStep[] indexList = GuideStep.values();

        // Any index outside the enum range, including -1 for no user, gives null.
        if (index >= 0 && index < indexList.length) {
            return indexList[index];
        }

        return null;
    }

    /**
     * 是否新手教程进行中
     */
    public boolean isInNoviceGuide() {
        int index = getNoviceGuideIndex();

        // The guide counts as running from index 0 up to, but not including, index_21's ordinal.
        // -1 (no user) and anything from index_21 on count as not in the guide.
        return index >= 0 && index < GuideStep.index_21.ordinal();
    }

    public boolean hasPendingTowerOrGuide() {
        // && binds tighter than ||, so this is true when a tower message is held or the guide
        // index lies strictly between 0 and index_17's ordinal. Index 0 does not count here,
        // although isInNoviceGuide treats it as running.
        return towerClimbingMsg != null || getNoviceGuideIndex() > 0 && getNoviceGuideIndex() < GuideStep.index_17.ordinal();
    }

    /**
     * 进入下一新手引导
     */
    public void advanceNoviceGuide() {

        // Only the in-memory user is advanced and nothing clamps the index, so stepping past the
        // last GuideStep makes getNoviceGuideStep return null.
        int index = getNoviceGuideIndex() + 1;

        user.setNoviceGuideIndex(index);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {

        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 记录游戏日志
     *
     * @param roundNo 回合
     * @param log     日志
     */
    public void appendPlayback(int roundNo, String log) {
        playbackBuilder.append("第").append(roundNo).append("回合:\n");

        // First the user's own [p<id>] tag becomes 我方, then every remaining [p<digits>] tag
        // becomes 敌方. With user id 7, "[p7] hits [p12]" becomes "我方 hits 敌方". In the reverse order
        // the own tag would also become 敌方.
        String helpLog = log.replace("[p" + getUserId() + "]", "我方").replaceAll("\\[p\\d+\\]", "敌方");
        playbackBuilder.append(helpLog);
        playbackBuilder.append("\n\n");
    }

    /**
     * 展示奖励
     */
    public void showTaskRewards(Activity activity, List<BasicProto.TaskReward> taskRewards, Action0 onDismiss) {
        // The resource is used here only for its duration. A 2000 ms sound gives a 1600 ms delay
        // before the looped award effect.
        AudioResource awardAudio = new AudioResource("BGM/开宝箱.mp3");

        //在音效时长的80%处触发
        mainHandler.postDelayed(() -> {
            // The number of reward entries is what playLooped receives.
            int rmbCount = taskRewards.size();

            EventTracker.Awards.playLooped(rmbCount);

        }, (long) (awardAudio.getDuration() * 0.8));

        EventTracker.ShowRewards.playWithOptions(null, false);

        // The anonymous subclass runs the caller's onDismiss after the dialog's own dismissal
        // handling, and a null callback is allowed.
        TaskRewardsSelectDialog dialog = new TaskRewardsSelectDialog(activity, taskRewards, i -> true) {
            @Override
            public void onDismiss(DialogInterface dialog) {
                super.onDismiss(dialog);

                if (onDismiss != null) {
                    onDismiss.call();
                }
            }
        };

        dialog.show();

    }


    public String toString() {
        return "GameContext(user=" + this.getUser() + ", towerClimbingMsg=" + this.getTowerClimbingMsg() + ", mailUnreadCount=" + this.getMailUnreadCount() + ", playbackBuilder=" + this.getPlaybackBuilder() + ", spiritSpend=" + this.getSpiritSpend() + ")";
    }

    /**
     * Replacing the user clears the tower message and local stamina spending, so neither leaks
     * from a previous account.
     */
    public void setUser(User user) {
        this.user = user;

        towerClimbingMsg = null;
        spiritSpend = 0;
    }

    /**
     * 同步耐力、购买耐力和钻石，并清零已消耗量
     */
    public void updateSpirit(Df1010.Sc_10100003 msg) {
        // With no user the server message is ignored and spiritSpend keeps its value.
        if (user == null) return;

        spiritSpend = 0;
        user.setSpirit(msg.getSpirit());
        user.setBuySpirit(msg.getBuySpirit());
        user.setDiamonds(msg.getDiamonds());
    }

    /**
     * 耐力值剩余量（总量-已消耗量）
     */
    public int getRemainingSpirit() {
        if (user == null) return 0;

        // For example, spirit 50 plus 20 bought minus 15 spent locally gives 55.
        return user.getSpirit() + user.getBuySpirit() - spiritSpend;
    }

    public void addSpiritSpend(int spirit) {
        spiritSpend += spirit;
    }
}
