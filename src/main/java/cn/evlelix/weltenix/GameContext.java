/*
 * Process-wide singleton holding the logged-in session: the user, the current tower climbing
 * message, unread mail, the battle playback log and spirit spent locally. Getters derive values
 * from the user and the tower message, returning -1 or null when either is absent. Novice guide
 * progress is an index into ChapterIndex. setUser clears the tower message and the spend counter,
 * so switching users starts a fresh session.
 */
package cn.evlelix.weltenix;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import cn.evlelix.gg.entity.login.User;
import cn.evlelix.weltenix.base.BattleEvent;
import cn.evlelix.weltenix.base.sound.SoundClip;
import cn.evlelix.weltenix.dialog.TaskRewardsSelectDialog;

import com.cylevik.proto.data.BasicProto;
import com.cylevik.proto.data.Df1010;

import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;
import rx.functions.Action0;

@Data
public class GameContext {

    /**
     * 单例模式
     */
    private static final GameContext instance = new GameContext();

    /**
     * A no-argument Handler binds to the Looper of the thread that first loads this class, so
     * posted runnables run there. Loading the class on a thread without a Looper throws.
     */
    private static final Handler handler = new Handler();

    public static GameContext getInstance() {
        return instance;
    }

    /**
     * 用户身份信息
     */
    private User user;

    /** 副本信息*/
    private Df1010.Sc_10100002 towerClimbingMsg;

    /** 未读邮件*/
    private int mailUnreadCount;

    /** 战斗录像日志*/
    private StringBuilder playbackBuilder;

    /** 已消耗的精灵，更新精灵或切换用户时清零 */
    @Setter(AccessLevel.NONE)
    private int spiritSpend;

    /**
     * Unlike getNickname, this requires a user to be set.
     */
    public int getUserId() {
        return user.getId();
    }

    /**
     * 展示任务奖励
     */
    public void showTaskRewards(Activity activity, List<BasicProto.TaskReward> rewards, Action0 finishAction) {
        SoundClip clip = new SoundClip("BGM/开宝箱.mp3");
        // The award event fires at 80% of the clip duration; a duration of 2000 gives a delay of
        // 1600.
        handler.postDelayed(() -> BattleEvent.Awards.fireWithCount(rewards.size()), (long) (clip.getDuration() * 0.8));

        BattleEvent.ShowRewards.fireWithData(null, false);
        // The dialog's dismiss calls finishAction after the normal dismiss handling, and a null
        // action is allowed.
        TaskRewardsSelectDialog dialog = new TaskRewardsSelectDialog(activity, rewards, starParam -> true) {
            @Override
            public void onDismiss(DialogInterface dialog) {
                super.onDismiss(dialog);
                if (finishAction != null) {
                    finishAction.call();
                }
            }
        };
        dialog.show();
    }

    public void addSpiritSpend(int amount) {
        spiritSpend += amount;
    }

    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public void updateSpirit(Df1010.Sc_10100003 msg) {
        // The server figures replace the local totals, so the locally counted spend goes back to 0
        // to avoid subtracting it twice.
        spiritSpend = 0;
        this.user.setSpirit(msg.getSpirit());
        this.user.setBuySpirit(msg.getBuySpirit());
        this.user.setDiamonds(msg.getDiamonds());
    }

    public String getNickname() {
        if (user != null) {
            return user.getNickname();
        }
        return null;
    }

    public int getChallengeId() {
        if (towerClimbingMsg != null) {
            return towerClimbingMsg.getId();
        }
        return -1;
    }

    public int getTowerId() {
        if (towerClimbingMsg != null) {
            return towerClimbingMsg.getTowerId();
        }
        return -1;
    }

    /**
     * 获取当前所处新手引导信息
     *
     * @return ChapterIndex
     */
    public ChapterIndex getNoviceGuide() {
        int index = getNoviceGuideIndex();
        ChapterIndex[] chapterIndexes = ChapterIndex.values();
        // An index of -1 (no user) or one past the last chapter yields null.
        if (index >= 0 && index < chapterIndexes.length) {
            return chapterIndexes[index];
        }
        return null;
    }

    /** 获取新手引导索引，没有用户时返回-1 */
    public int getNoviceGuideIndex() {
        if (user != null) {
            return user.getNoviceGuideIndex();
        }
        return -1;
    }

    /** 正在进行新手引导 */
    public boolean isInNoviceGuide() {
        // In the guide while the index is in the range [0, ordinal of index_21).
        return getNoviceGuideIndex() >= 0 && getNoviceGuideIndex() < ChapterIndex.index_21.ordinal();
    }

    /**
     * 返回是否需要进行新手引导
     *
     * @return boolean
     */
    public boolean needsNoviceGuide() {
        // True whenever a tower message exists. Otherwise the index must be strictly between 0 and
        // the ordinal of index_17, and a user is required.
        return this.towerClimbingMsg != null ||
                (user.getNoviceGuideIndex() > 0 && user.getNoviceGuideIndex() < ChapterIndex.index_17.ordinal());
    }

    /** 新手引导进入下一步 */
    public void advanceNoviceGuide() {
        int index = getNoviceGuideIndex();
        // Needs a user to be set, and moves the guide forward by one, so 4 becomes 5.
        user.setNoviceGuideIndex(++index);
    }


    public void setUser(User user) {
        this.user = user;
        this.towerClimbingMsg = null;
        this.spiritSpend = 0;
    }

    /**
     * 获取剩余精灵
     *
     * @return int
     */
    public int getRemainingSpirit() {
        // Remaining spirit is spirit plus bought spirit minus the local spend, e.g. 30 + 10 − 5 =
        // 35.
        return this.user.getSpirit() + this.user.getBuySpirit() - this.spiritSpend;
    }


    /**
     * 添加回合战斗日志
     *
     * @param round 回合
     */
    public void appendBattleLog(int round, String log) {
        // playbackBuilder must be set before the first call.
        this.playbackBuilder.append("第").append(round).append("回合:\n");
        // The own tag is replaced first so the regex below only sees other players. With user id
        // 7, "[p7] hits [p9]" becomes "我方 hits 敌方".
        String log1 = log.replace("[p" + this.getUserId() + "]", "我方");
        String log2 = log1.replaceAll("\\[p\\d+\\]", "敌方");
        playbackBuilder.append(log2);
        playbackBuilder.append("\n\n");
    }
}
