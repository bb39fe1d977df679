/*
 * Maps each game event to a sound file named by its description and plays it. Every play method
 * builds an AudioResource for BGM/<description>.mp3 or <folder>/<description>.mp3, may give it a
 * play mode, and hands it to SoundManager. With a callback the clip goes to playOnce; without one
 * it goes to playWithPriority with no callback. play() and play(callback) both end in
 * playWithOptions with cond true.
 */
package cn.evlelix.weltenix.base;

import cn.evlelix.weltenix.base.audio.AudioResource;

import rx.functions.Action0;

/**
 * @Description: 游戏动作对应的默认音乐
 */
public enum EventTracker {
    BattleRoundEnd("回合结束"),
    BattleRoundStart("回合开始"),
    SmallScreenEnetr("进入关卡"),
    DepartmentEnetr("进入类型"),
    MissionEnetr("进入任务"),
    SettingEnetr("进入设置"),
    GameEnter("进入游戏"),
    TeamSelected("选择队伍"),
    SkillSelected("选择一个技能"),
    OnReady("准备"),
    SourceLoadCompleted("资源加载完毕"),
    Confrim("对话框"),
    Challenge("挑战"),
    TargetSelected("选择一个目标"),
    TowSelected("进入小关卡"),
    DegreeSelected("选择难度"),
    EnterSelected("进入英雄、技能、队伍选择界面"),
    BattlePreparing("游戏等待"),
    HeroClick("点击"),
    HeroComing("登场"),
    ShowRewards("开宝箱"),
    Awards("奖项"),
    Win("胜利"),
    Loss("失败"),
    SoulHealer("灵魂医者"),
    TeamCreated("队伍创建成功"),
    TeamOut("踢出队伍"),
    Menu("菜单"),
    GodSkillSelected("选择天赐技能"),
    ConfrimPositive("对话框确定"),
    ConfrimNegative("对话框取消"),
    MyHero("我的英雄"),
    MyTeam("我的队伍"),
    MenuItemClick("点击一个菜单项"),
    MailRead("信箱无未读"),
    MailUnRead("信箱有未读"),
    HeroCardBag("我的英雄卡包"),
    SkillUpgrade("技能升级成功"),
    EquipUpgrade("装备升级成功"),
    HeroCareerSelected("选择英雄职业"),
    EquipUp("穿上装备"),
    EquipDown("卸载装备"),
    TaskDone("任务完成"),
    Sabotage("暗中破坏"),
    DirectBoss("传送门"),
    HeroTask("获得新任务"),
    Bomb("绝命炸药包登场"),
    HeroTaskSwitch("意外获得新的英雄卡牌"),
    MailArrived("收到信件"),
    CountDown("倒计时"),
    ButtonStart("开战"),
    HeroUpgrade("英雄升级"),
    GetPoints("获得积分"),
    CreditScoreLoss("扣除信誉分"),
    PvPUpgrade("升段"),
    PvPDemote("降段"),
    ComposeUserHero("卡牌合成"),
    Perfect("完美");

    /**
     * The file name stem; for example Win plays BGM/胜利.mp3.
     */
    String description;

    EventTracker(String description) {
        this.description = description;
    }

    public void play() {
        // Same as play(null): there is no callback, so the clip goes to playWithPriority.
        play(null);
    }

    /**
     * Plays BGM/<description>.mp3 loop times in a row. The player is never stored under a key, so
     * SoundManager.stop cannot stop it.
     */
    public void playLooped(int loop){
        AudioResource clip = new AudioResource("BGM/" + description + ".mp3");

        SoundManager.getInstance().playLooped(clip, loop);
    }

    public void playInFolder(String folder, boolean isExist, Action0 callback) {
        StringBuilder sb = new StringBuilder()
                .append(folder)
                .append('/')
                .append(description);

        // A false isExist picks the alternate file with a 2 before the extension, e.g. folder
        // Guide and Win give Guide/胜利2.mp3.
        if (!isExist) {
            sb.append(2);
        }

        sb.append(".mp3");

        AudioResource clip = new AudioResource(sb.toString());
        // Unlike playWithOptions, this method always sets the constant's name as the play mode.
        clip.setPlayMode(this.name());

        if (callback != null) {
            SoundManager.getInstance().playOnce(clip, callback);
        } else {
            SoundManager.getInstance().playWithPriority(clip, false, callback);
        }
    }

    public void play(Action0 callback){
        playWithOptions(callback, true);
    }

    /**
     * 根据条件播放音乐
     * 
     * @param callback
     * @param cond     条件，true表明可以用相似的播放器播放，false表明要独立的播放器
     */
    public void playWithOptions(Action0 callback, boolean cond) {
        String filePath = "BGM/" + description + ".mp3";
        AudioResource clip = new AudioResource(filePath);

        // TaskDone always gets the mode SINGLE, whatever cond says; any other constant gets its
        // own name only when cond is false and otherwise keeps a null mode.
        switch (this) {
        case TaskDone:
            clip.setPlayMode("SINGLE");
            break;
        default:
            if (!cond) {
                clip.setPlayMode(this.name());
            }
        }

        if (callback != null) {
            SoundManager.getInstance().playOnce(clip, callback);
        } else {
            // callback is null on this branch, so no callback reaches SoundManager.
            SoundManager.getInstance().playWithPriority(clip, false, callback);
        }
    }
}
