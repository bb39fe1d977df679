/*
 * Runs one turn-based battle screen. It loads battle state from the server, lets the player fill
 * empty slots with heroes from hand, pick a skill and target per hero and submit them, then plays
 * the server's round actions back as a queue of narrated effects. Server pushes registered through
 * setCallbackForType rebuild roundData, playerData and the two hero lists shown by the adapters. A
 * background EventLoop drains pendingEffects under queueLock, starts playback, waits in
 * waitForEffects until the effect queue empties, then picks the next phase from the
 * strategyPending, prepareRequested and initFinishPending flags.
 */
package cn.evlelix.weltenix.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import battle.effect.ActionWrap;
import battle.effect.EffectItem;
import battle.effect.EffectType;

import butterknife.BindView;

import cn.evlelix.gg.entity.BaseEntourageInfo;
import cn.evlelix.gg.entity.BaseGodSkill;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroSkill;
import cn.evlelix.gg.entity.BaseMonster;
import cn.evlelix.gg.entity.BaseMonsterSkill;
import cn.evlelix.gg.entity.battle.AbstractResponseData;
import cn.evlelix.gg.entity.battle.Action;
import cn.evlelix.gg.entity.battle.BattleStrategy;
import cn.evlelix.gg.entity.battle.CharacterItem;
import cn.evlelix.gg.entity.battle.PlayerData;
import cn.evlelix.gg.entity.battle.RoundData;
import cn.evlelix.gg.entity.battle.SkillData;
import cn.evlelix.gg.entity.battle.StatusData;
import cn.evlelix.gg.enums.Career;
import cn.evlelix.gg.enums.SkillSeries;
import cn.evlelix.gg.enums.battle.ActionEnum;
import cn.evlelix.gg.enums.game.BattleState;
import cn.evlelix.gg.gamerule.ConditionItem;
import cn.evlelix.gg.gamerule.GameCharacterFilter;
import cn.evlelix.gg.gamerule.PositionDescription;
import cn.evlelix.gg.gamerule.TargetType;
import cn.evlelix.gg.gamerule.TeamType;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.GuideStep;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.AbstractListAdapter;
import cn.evlelix.weltenix.adapter.BattleHeroInfosAdapter;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.adapter.NamedEntryAdapter;
import cn.evlelix.weltenix.api.BasePresenter;
import cn.evlelix.weltenix.api.BattleApi;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.MusicPlayer;
import cn.evlelix.weltenix.base.SoundManager;
import cn.evlelix.weltenix.base.audio.AudioResource;
import cn.evlelix.weltenix.bean.BattleHeroInfo;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.AlertNoIconDialog;
import cn.evlelix.weltenix.dialog.CharacterSelectDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.dialog.DialogDispatcher;
import cn.evlelix.weltenix.dialog.ProcessDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.support.CommonUtils;
import cn.evlelix.weltenix.support.tts.TtsEngine;
import cn.evlelix.weltenix.support.tts.TtsListener;
import cn.lemon.view.CountdownView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.protobuf.GeneratedMessageV3;
import com.cylevik.proto.data.Df1009;
import com.cylevik.proto.data.Df1012;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import rx.functions.Func2;

/**
 * Activity for a single battle chosen by the battleId extra. Its presenter issues every server
 * request, and the result Intent it sets carries either a finish payload or a giveUp flag.
 */
public class BattleActivity extends BaseActivity<BattleApi> {

    // ---------- 常量 ----------
    private static double bgmDelayFactor = 0.3;
    /**
     * Fraction of a clip's duration to wait before the next effect after a speech-and-sound
     * effect: a 3000 ms clip gives 300 ms. bgmDelayFactor above plays the same role for sound-only
     * effects and for delaying the battle BGM (0.3 × duration).
     */
    private static double soundDelayFactor = 0.1;
    /**
     * Static, so it is shared by every instance. startBattleWithMusic and initFromIntent write it,
     * and getBgmPath returns it to the base activity.
     */
    private static String bgmPath;

    // ---------- 内部类 ----------
    private final class EventLoop implements Runnable {
        /**
         * Asks the server to advance from the current round id. The reply only moves the novice
         * guide on; the next round itself arrives as a server push.
         */
        private void sendRoundAction() {
            presenter.nextRound(battleId, roundData.id,
                    (code, rs) -> this.onRoundStartAck(code, rs));
        }

        private void onRoundStartAck(Integer code, Df1009.Sc_10090006 rs) {
            advanceGuide();
        }

        /**
         * Reply to the settleBattle request that the EventLoop sends while initFinishPending is
         * set. Clearing the flag here stops later loop passes from settling again, and the state
         * moves to Prepare so the player can fill slots.
         */
        private void onPrepareResponse(Integer code, Df1009.Sc_10090008 rs) {
            initFinishPending = false;
            TtsManager.speak("请选择上场英雄");
            setBattleState(BattleState.Prepare);
        }

        /**
         * Consumer loop on its own thread. Each pass either sleeps on queueCondition or plays one
         * whole batch of effects and then decides what the battle does next.
         */
        @Override
        public void run() {
            // battleFinished is set by onDestroy and by the give-up reply. The interrupt from
            // onDestroy breaks a pending await, and this check then ends the loop.
            while (!battleFinished) {
                try {
                    // queueLock is held for the pass except while waitForEffects runs, and is
                    // otherwise released only by await or by the finally block. A second
                    // enqueueEffectList call only adds to pendingEffects for the next pass, so
                    // batches never interleave.
                    queueLock.lock();
                    // With nothing pending, await releases queueLock until enqueueEffectList
                    // signals. A signal sent while a batch is playing is not lost, because
                    // pendingEffects is checked again on the next pass.
                    if (CommonUtils.isEmpty2(pendingEffects)) {
                        queueCondition.await();
                    } else {
                        // Moves the batch into effectQueue and starts the first effect. The clear
                        // keeps the same items from being replayed on the next pass.
                        enqueueEffects(pendingEffects);
                        pendingEffects.clear();
                        // Returning here still runs the finally block, so the lock is released
                        // once.
                        if (battleFinished) return;
                        queueLock.unlock();
                        try {
                            waitForEffects();
                        } finally {
                            queueLock.lock();
                        }
                        // Runs after every effect of the batch has finished. It copies the
                        // post-round character data into the hero rows before the next phase is
                        // chosen.
                        syncHeroDataOnUi();
                        // The phase checks run in a fixed order: guide step 6, then
                        // strategyPending, prepareRequested and initFinishPending. At most one
                        // branch runs per batch, and each flag except initFinishPending is cleared
                        // as it is used.
                        if (guideStep == GuideStep.index_6) {
                            runOnUiThread(() -> showAttackSkillHint());
                        } else if (strategyPending) {
                            strategyPending = false;
                            setBattleState(BattleState.Strategy);
                            TtsManager.speak("请选择技能");
                        } else if (prepareRequested) {
                            prepareRequested = false;
                            setBattleState(BattleState.Prepare);
                        } else if (initFinishPending) {
                            // initFinishPending stays set until onPrepareResponse clears it, so a
                            // batch that finishes before that reply would send settleBattle again.
                            presenter.settleBattle(battleId, (integer, rs) -> onPrepareResponse(integer, rs));
                        } else {
                            // No phase change is pending, so the round is over: play the round-end
                            // sound and ask for the next round. The empty reply handler relies on
                            // the following server push to drive the UI.
                            EventTracker.BattleRoundEnd.play();
                            presenter.nextRound(battleId, roundData.id, (code1, rs1) -> {
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including the InterruptedException from await, is printed.
                    // The loop then retries unless battleFinished is set.
                    e.printStackTrace();
                } finally {
                    // Releases the lock taken at the top of the pass, or the one taken again after
                    // waitForEffects.
                    queueLock.unlock();
                }
            }
        }

        /**
         * Shown at guide step 6 after a batch. The dialog cannot be ignored, and only its positive
         * action sends the next-round request, so the battle does not move on until the player
         * confirms.
         */
        private void showAttackSkillHint() {
            AbstractBaseDialog.AbstractBuilder builder = AlertNoIconDialog.createBuilder(BattleActivity.this);
            builder.setIgnorable(false);
            builder.setTitle2("攻击技能");
            builder.setContent("技能描述中带有“攻击”两个字的技能可以对敌人造成物理伤害，攻击伤害值取决于攻击方的攻击力大小。注意，你也会在攻击时受到敌方的反击伤害，受到的反击伤害值取决于敌方的攻击力大小。其他技能则可以安全地远程造成法术伤害，不会受到敌方反击。");
            builder.setPositiveAction(() -> sendRoundAction());
            builder.show();
        }
    }

    // ---------- 字段 ----------
    private final Queue<EffectItem> effectQueue = new ConcurrentLinkedQueue<EffectItem>();
    /**
     * True while one effect is playing. It is volatile because waitForEffects reads it on the loop
     * thread while delayed callbacks on the main thread clear it.
     */
    private volatile boolean effectRunning = false;
    /**
     * Once true, the loop stops and the methods that post work to the UI thread return early.
     */
    private volatile boolean battleFinished = false;
    /**
     * Batches waiting for the loop. It is guarded by queueLock: enqueueEffectList adds to it and
     * the loop drains and clears it.
     */
    private final ArrayList<EffectItem> pendingEffects = new ArrayList();
    /**
     * Held by the loop for each pass except during waitForEffects. queueCondition is the signal
     * enqueueEffectList uses to wake an idle loop.
     */
    private ReentrantLock queueLock = new ReentrantLock();
    private Condition queueCondition = queueLock.newCondition();
    /**
     * signalAnimationDone signals pauseCondition under this lock whenever speech, sound or a delay
     * step finishes.
     */
    private ReentrantLock pauseLock = new ReentrantLock();
    private Condition pauseCondition = pauseLock.newCondition();

    // ---------- 视图 ----------
    @BindView(R.id.rvActions)
    RecyclerView rvActions;
    @BindView(R.id.rvDheros)
    RecyclerView rvDheros;
    @BindView(R.id.rvAheros)
    RecyclerView rvAheros;
    @BindView(R.id.btStart)
    Button btStart;
    @BindView(R.id.btAutoEntry)
    Button btAutoEntry;
    @BindView(R.id.btGiveUp)
    Button btGiveUp;
    @BindView(R.id.tvDSubInfo)
    TextView tvDSubInfo;
    @BindView(R.id.tvASubInfo)
    TextView tvASubInfo;
    @BindView(R.id.countdownView)
    CountdownView countdownView;

    /**
     * Runs EventLoop. It is started at the end of initView and interrupted in onDestroy.
     */
    private Thread eventThread;
    /**
     * Loading dialog. Whichever callback first dismisses it also sets the field to null, so later
     * dismissals skip it.
     */
    private ProcessDialog processDialog;


    /**
     * -1 when the launching Intent has no battleId extra.
     */
    private int battleId;
    /**
     * The countdown is shown only when this is true.
     */
    private boolean isPvP;
    private Df1009.BattleInfo battleInfo;
    /**
     * Replaced by every server push and by each hero-entry reply. playerData is normally its
     * current player, but applyBattleInfo may use the last-round player instead.
     */
    private RoundData roundData;
    private PlayerData playerData;
    /**
     * Rebuilt as new list objects on each push, which refreshBattleUi detects by reference. In
     * Prepare the ally list may hold null placeholders for empty slots.
     */
    private List<BattleHeroInfo> enemyHeroes;
    private List<BattleHeroInfo> allyHeroes;
    private AbstractListAdapter<String> actionAdapter;
    private BattleHeroInfosAdapter enemyAdapter;
    private BattleHeroInfosAdapter allyAdapter;
    private boolean waitingForAnimation = false;
    /**
     * responseReceived, battleInfoArrived and pendingResponse together gate applyBattleInfo. The
     * battle data is applied only after the preparing sound has finished and the enter reply has
     * arrived.
     */
    private boolean responseReceived = false;
    private boolean battleInfoArrived = false;
    private Df1009.Sc_10090001 pendingResponse = null;
    private String targetName = "";
    /**
     * Chosen actions keyed by character id, so choosing again for the same hero replaces the
     * entry. onStartButton compares its size with the number of ally slots.
     */
    private final Map<Integer, BattleStrategy> strategies = new HashMap();
    private BattleState battleState = BattleState.Init;
    private GuideStep guideStep;
    /**
     * Set when the battle is loaded in Init_Finish. It makes the loop send settleBattle after the
     * replayed actions finish.
     */
    private boolean initFinishPending = false;
    /**
     * Set when a hero entry returns actions, so the loop goes back to Prepare after they play.
     */
    private boolean prepareRequested = false;
    /**
     * Set when the strategy push carries actions, so the loop switches to Strategy and prompts
     * after they play.
     */
    private boolean strategyPending = false;
    /**
     * True while a setBattleHero request from the chooser is outstanding. onAllySlotClick ignores
     * clicks during that time.
     */
    private boolean heroSelecting = false;

    // ---------- 生命周期 ----------
    @Override
    protected void initViews() {
        createActivityComponent().injectBattleActivity(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The action log shows each description string as its own title.
        actionAdapter = new AbstractListAdapter<String>(R.layout.list_item_simple, new ArrayList()) {
            @Override
            protected String getTitle(String entry) {
                return entry;
            }
        };
        LinearLayoutManager lmActions = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL for the log. The two hero rows use 0, which is
        // HORIZONTAL.
        lmActions.setOrientation(1);
        this.rvActions.setLayoutManager(lmActions);
        this.rvActions.setAdapter(this.actionAdapter);

        LinearLayoutManager lmDHeroes = new LinearLayoutManager(this);
        lmDHeroes.setOrientation(0);
        this.rvDheros.setLayoutManager(lmDHeroes);
        // enemyHeroes and allyHeroes are still unset here. The adapters receive the real lists
        // through setNewData once refreshBattleUi sees a new list object.
        this.enemyAdapter = new BattleHeroInfosAdapter(enemyHeroes);
        this.enemyAdapter.setListener((index, hero) -> onEnemySlotClick(index, hero));
        this.rvDheros.setAdapter(this.enemyAdapter);

        LinearLayoutManager lmAHeroes = new LinearLayoutManager(this);
        lmAHeroes.setOrientation(0);
        this.rvAheros.setLayoutManager(lmAHeroes);
        this.allyAdapter = new BattleHeroInfosAdapter(allyHeroes);
        this.allyAdapter.setListener((index, hero) -> onAllyClick(index, hero));
        this.rvAheros.setAdapter(this.allyAdapter);

        this.btStart.setOnClickListener(v -> onStartClick(v));
        this.btAutoEntry.setOnClickListener(v -> onAutoEntryClick(v));
        this.btGiveUp.setOnClickListener(v -> onGiveUpClick(v));

        // During the novice guide, auto entry and giving up are removed. showGiveUpDialog also
        // refuses to give up in that mode.
        if (GameContext.getInstance().isInNoviceGuide()) {
            this.btAutoEntry.setVisibility(View.GONE);
            this.btGiveUp.setVisibility(View.GONE);
        }

        // Starts loading. The push handlers below are registered only afterwards, and the
        // EventLoop starts last.
        initFromIntent(this.getIntent());

        // Server pushes during the battle: strategy phase, battle finish, round start and round
        // update. Each handler rebuilds state from the payload.
        setCallbackForType(Df1009.Sc_10090010.class, rs -> onStrategyPhase(rs));
        setCallbackForType(Df1009.Sc_10090011.class, rs -> onBattleFinish(rs));
        setCallbackForType(Df1009.Sc_10090012.class, rs -> onRoundStart(rs));
        setCallbackForType(Df1009.Sc_10090013.class, rs -> onRoundUpdate(rs));

        this.countdownView.setVisibility(View.GONE);

        this.eventThread = new Thread(new EventLoop(), "EventThread");
        this.eventThread.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battle;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh playback buffer per battle. onRoundUpdate appends each round's overview to it.
        GameContext.getInstance().setPlaybackBuilder(new StringBuilder());

        File dir = getExternalFilesDir(null);
        // Deletes leftover files named "RoundData" plus digits plus ".txt" in the app's external
        // files directory. For example, RoundData12.txt matches and RoundData.txt does not.
        File[] roundDataFile = dir.listFiles((file, name) ->
                Pattern.matches("^RoundData\\d+\\.txt$", name));
        if (!CommonUtils.isArrayEmpty(roundDataFile)) {
            for (File f : roundDataFile) {
                f.delete();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity reloads without the prepare sound. skipEffect true sends
        // initFromIntent down the branch that requests data at once and opens the gate
        // immediately.
        intent.putExtra("skipPrepare", false);
        intent.putExtra("skipEffect", true);
        initFromIntent(intent);
    }

    @Override
    public String getBgmPath() {
        return bgmPath;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicPlayer.getInstance().pauseBgm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming restarts the region BGM rather than the battle track in bgmPath.
        MusicPlayer.getInstance().playRegionBgm();
    }

    @Override
    protected void onDestroy() {
        // Set before anything else, so the loop and the UI-posting helpers stop before the views
        // are torn down. The interrupt wakes the loop from await or sleep.
        battleFinished = true;
        if (this.eventThread != null) this.eventThread.interrupt();
        this.countdownView.stop();
        // cancel can throw when the dialog's window is already gone. The error is swallowed so
        // destruction continues.
        if (this.processDialog != null && this.processDialog.isShowing()) {
            try {
                this.processDialog.cancel();
            } catch (Exception e) {
            }
        }
        // Empties the effect queue so callbacks that are already posted find nothing to play.
        clearEffects();
        super.onDestroy();
    }

    @Override
    public void onBack() {
        // Back goes through the same give-up confirmation as the give-up button.
        showGiveUpDialog();
    }

    // ---------- 消息接收钩子 ----------
    @Override
    protected void onMessageReceived(int type, GeneratedMessageV3 message) {
        super.onMessageReceived(type, message);
        // A message of type -255 takes the disconnect path: the loading dialog is closed and the
        // connection error dialog is shown.
        if (type == -255) {
            dismissDialogOnUi();
        }
    }

    // ---------- 私有工具 ----------
    private void dismissDialogOnUi() {
        if (battleFinished) return;
        runOnUiThread(() -> dismissDialogLater());
    }

    private void dismissDialogLater() {
        try {
            if (processDialog != null) {
                try {
                    if (processDialog.isShowing()) {
                        processDialog.cancel();
                    }
                    processDialog = null;
                } catch (Exception e) {
                }
            }
            if (!isFinishing() && !isDestroyed()) {
                // Posted 150 ms after the loading dialog is cancelled. showDisconnectedDialog
                // checks the activity's state again because it may finish during that delay.
                new Handler().postDelayed(() -> showDisconnectedDialog(), 150);
            }
        } catch (Exception e) {
        }
    }

    private void showDisconnectedDialog() {
        if (!battleFinished && !isFinishing() && !isDestroyed()) {
            DialogDispatcher.showConnectionError(this, "当前连接断开,服务器可能正在维护中");
        }
    }

    // ---------- 初始化 ----------
    private void initFromIntent(Intent intent) {
        // Reads the launch extras. boss, prepare, skipPrepare and skipEffect default to false,
        // true, false and false.
        this.battleId = intent.getIntExtra("battleId", -1);
        this.isPvP = intent.getBooleanExtra("isPvP", false);
        boolean isBoss = intent.getBooleanExtra("boss", false);
        boolean needPrepare = intent.getBooleanExtra("prepare", true);
        boolean skipPrepare = intent.getBooleanExtra("skipPrepare", false);
        boolean skipEffect = intent.getBooleanExtra("skipEffect", false);

        // The gate is reset, so an enter reply left over from an earlier Intent is not applied to
        // this one.
        responseReceived = false;
        battleInfoArrived = false;
        pendingResponse = null;

        // There are three paths. With preparation and skipEffect, show the loader and request at
        // once with the gate open. With full preparation, also play music and open the gate when
        // the preparing sound's callback runs. Without preparation, open the gate and request.
        if (needPrepare && !skipPrepare) {
            AbstractBaseDialog.AbstractBuilder builder = ProcessDialog.builder(this);
            builder.setContent(getString(R.string.loading));
            this.processDialog = (ProcessDialog) builder.show();
            if (skipEffect) {
                responseReceived = true;
                requestBattleInfo();
            } else {
                MusicPlayer.getInstance().pauseBgm();
                MusicPlayer.getInstance().playRegionBgm();
                // The battle BGM starts after a fraction of the waiting track's length. For
                // example, a 10000 ms track gives 10000 × 0.3 = 3000 ms.
                long delay = new AudioResource("BGM/游戏等待.mp3").getDuration();
                bgmPath = isBoss ? "BGM/boss.mp3" : "BGM/战斗背景.mp3";
                GameContext.getInstance().postDelayed(() ->
                        MusicPlayer.getInstance().playBgm(bgmPath), (long) (delay * bgmDelayFactor));
                requestBattleInfo();
                // onPrepareReady is the callback that opens the gate. The battle data request is
                // already in flight, so whichever of the two finishes second applies the data.
                EventTracker.BattlePreparing.play(() -> onPrepareReady());
            }
        } else {
            responseReceived = true;
            requestBattleInfo();
        }
    }

    private void onPrepareReady() {
        try {
            if (processDialog != null) {
                processDialog.cancel();
                processDialog = null;
            }
        } catch (Throwable th) {
        }
        // Opening the gate here covers the case where the battle data arrived first and is waiting
        // in pendingResponse.
        responseReceived = true;
        tryApplyResponse();
    }

    private void requestBattleInfo() {
        presenter.enterBattle(battleId,
                (code, rs) -> onPreparedData(code, rs));
    }

    // ---------- 服务器回调处理 ----------
    private void onPreparedData(Integer code, Df1009.Sc_10090001 rs) {
        // Stores the reply and marks it arrived. If the preparing sound has not finished yet,
        // tryApplyResponse does nothing and onPrepareReady applies it later.
        this.pendingResponse = rs;
        this.battleInfoArrived = true;
        tryApplyResponse();
    }

    // 准备音效结束且战斗数据已到达后才应用数据
    private void tryApplyResponse() {
        // Called from both onPreparedData and onPrepareReady. For example, data at 800 ms and the
        // end of the sound at 2000 ms means the data is applied at 2000 ms by onPrepareReady.
        if (responseReceived && battleInfoArrived && pendingResponse != null) {
            applyBattleInfo(pendingResponse);
        }
    }

    private void applyBattleInfo(Df1009.Sc_10090001 rs) {
        // The push handlers clear pendingResponse. An enter reply that arrives after a newer push
        // has taken over is therefore dropped instead of overwriting newer state.
        if (pendingResponse == null || rs != pendingResponse) return;

        Df1009.Sc_10090001 response = rs;
        Df1009.BattleInfo bi = response.getBattleInfo();
        this.battleInfo = bi;

        this.targetName = bi.getTargetName();
        // The server's state is taken as an ordinal of BattleState. A value outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        this.battleState = BattleState.values()[this.battleInfo.getState()];
        this.roundData = JSON.parseObject(bi.getRoundData(), RoundData.class);
        this.playerData = this.roundData.getPlayer();

        // When the round has already finished, or the battle is in Init_Finish, the rows start
        // from the last round's player data, so the replayed actions act on the state before they
        // happened.
        PlayerData lastRound = this.roundData.getLastRoundPlayer();
        if (lastRound != null) {
            if ((this.roundData.getBattleState() != null && this.roundData.getBattleState() == BattleState.Finished)
                    || this.battleState == BattleState.Init_Finish) {
                this.playerData = lastRound;
            }
        }

        this.enemyHeroes = new ArrayList();
        for (CharacterItem ci : this.playerData.getEnemiesControls()) {
            BattleHeroInfo info = new BattleHeroInfo(ci);
            this.enemyHeroes.add(info);
        }

        this.allyHeroes = new ArrayList();
        int selfPlayerCount = 0;
        for (CharacterItem ci : this.playerData.getSelfControls()) {
            BattleHeroInfo info = new BattleHeroInfo(ci);
            this.allyHeroes.add(info);
            // Only items of type 1 count toward the three fielded heroes. Other types on the field
            // do not reduce the number of empty slots.
            if (ci.getType() == 1) selfPlayerCount++;
        }

        int emptySlots = 0;
        if ((this.battleState == BattleState.Prepare || this.battleState == BattleState.Init_Finish)
                && selfPlayerCount < 3) {
            int handCount = CommonUtils.isEmpty2(this.playerData.getSelfHands()) ? 0 : this.playerData.getSelfHands().size();
            // Empty slots are capped by hand size. For example, 1 fielded hero and 4 in hand gives
            // min(2, 4) = 2, and 1 in hand gives 1.
            emptySlots = Math.min(3 - selfPlayerCount, handCount);
        }

        switch (this.battleState) {
            case Strategy:
                TtsManager.speak("请选择技能");
                this.btStart.setText("开战");
                break;
            case Prepare:
                TtsManager.speak("请选择上场英雄");
                this.btStart.setText("准备");
                for (int i = 0; i < emptySlots; ++i) {
                    // Nulls are inserted at the front, so empty slots appear leftmost. Clicking
                    // one opens the hero chooser.
                    this.allyHeroes.add(0, null);
                }
                break;
            case Init_Finish:
                this.initFinishPending = true;
                // Replays the last round's actions with initFinishPending set. startRoundActions
                // switches to Started, and its setBattleState still syncs rows from the last-round
                // player. playerData moves to the current round only afterwards.
                startRoundActions();
                this.playerData = this.roundData.getPlayer();
                TtsManager.speak("请选择上场英雄");
                this.btStart.setText("准备");
                for (int i = 0; i < emptySlots; ++i) {
                    this.allyHeroes.add(0, null);
                }
                break;
            case Started:
            case Finished:
                this.btStart.setText("开战");
                // For a round already running or finished, its actions are replayed once the
                // round-start sound's callback runs.
                EventTracker.BattleRoundStart.play(() -> startRoundActions());
                break;
            default:
                break;
        }

        // Only the two phases that need a player choice get a countdown, and startCountdown also
        // requires PvP.
        if (this.battleState == BattleState.Strategy || this.battleState == BattleState.Prepare) {
            startCountdown(response.getActionTime());
        }

        refreshHeroAdapters();
        // Delayed 50 ms so that the adapter refresh posted above runs before updateGuide looks up
        // rvAheros children as guide anchors.
        rvAheros.postDelayed(() -> refreshStrategyUi(), 50);

        if (processDialog != null && processDialog.isShowing()) {
            try {
                processDialog.cancel();
                processDialog = null;
            } catch (Exception e) {
            }
        }
    }

    private void refreshStrategyUi() {
        this.updateGuide();
    }

    private void onStrategyPhase(Df1009.Sc_10090010 rs) {
        // A later phase push makes any unapplied enter reply stale, so applyBattleInfo will ignore
        // it.
        pendingResponse = null;
        if (processDialog != null && processDialog.isShowing()) {
            try {
                processDialog.cancel();
                processDialog = null;
            } catch (Exception e) {
            }
        }

        this.battleState = BattleState.Strategy;
        startCountdown(rs.getActionTime());
        this.roundData = JSON.parseObject(rs.getRoundData(), RoundData.class);
        this.playerData = this.roundData.getPlayer();

        this.enemyHeroes = new ArrayList();
        for (CharacterItem ci : this.playerData.getEnemiesControls()) {
            BattleHeroInfo info = new BattleHeroInfo(ci);
            this.enemyHeroes.add(info);
        }

        this.allyHeroes = new ArrayList();
        for (CharacterItem ci : this.playerData.getSelfControls()) {
            BattleHeroInfo info = new BattleHeroInfo(ci);
            this.allyHeroes.add(info);
        }

        // Pushes Strategy into each hero row and refreshes each row's character from the new
        // playerData.
        setBattleState(battleState);

        // When the push carries actions, they play first. strategyPending makes the EventLoop
        // switch to Strategy and prompt once they finish.
        if (!CommonUtils.isEmpty2(this.roundData.getActionList())) {
            strategyPending = true;
            startRoundActions();
        } else {
            // Guide step 4 points at the first ally slot. Outside that step the player is only
            // told that skills can be chosen.
            if (this.guideStep == GuideStep.index_4) {
                this.guideStep.showGuide(this, (BasePresenter) presenter,
                        rvAheros.getChildAt(0), (code1, rs1) -> {
                        });
            } else {
                TtsManager.speak("准备成功，请选择技能");
            }
            this.btStart.setText("开战");
        }
    }

    private void onRoundStart(Df1009.Sc_10090012 rs) {
        pendingResponse = null;
        if (this.processDialog != null && this.processDialog.isShowing()) {
            try {
                this.processDialog.cancel();
                this.processDialog = null;
            } catch (Exception e) {
            }
        }
        this.roundData = JSON.parseObject(rs.getRoundData(), RoundData.class);
        this.playerData = this.roundData.getPlayer();
        // Stops the countdown because choices are closed once the round has started. The actions
        // play after the round-start sound's callback.
        this.countdownView.stop();
        EventTracker.BattleRoundStart.play(() -> startRoundActions());
    }

    private void onRoundUpdate(Df1009.Sc_10090013 rs) {
        pendingResponse = null;
        if (this.processDialog != null && this.processDialog.isShowing()) {
            try {
                this.processDialog.cancel();
                this.processDialog = null;
            } catch (Exception e) {
            }
        }

        // The overview is recorded under the round number of the roundData already held, since
        // this push does not replace roundData.
        GameContext.getInstance().appendPlayback(this.roundData.getRound(), rs.getOverview());

        this.battleState = this.roundData.getBattleState();
        // The countdown restarts with the new action time. It is shown only in PvP.
        startCountdown(rs.getActionTime());

        this.enemyHeroes = new ArrayList();
        for (CharacterItem ci : this.playerData.getEnemiesControls()) {
            BattleHeroInfo info = new BattleHeroInfo(ci);
            this.enemyHeroes.add(info);
        }

        // toPrepare equal to 1 sends the player back to filling slots. Any other value opens skill
        // selection.
        if (rs.getToPrepare() == 1) {
            this.battleState = BattleState.Prepare;
            TtsManager.speak("[p1000]请选择上场英雄");
            this.btStart.setText("准备");
        } else {
            this.battleState = BattleState.Strategy;
            // The 200 ms delayed reminder speaks only if the state is still Strategy when it runs.
            GameContext.getInstance().postDelayed(() -> remindSelectSkill(), 200);
            this.btStart.setText("开战");
        }

        this.allyHeroes = new ArrayList();
        int selfPlayerCount = 0;
        for (CharacterItem ci : this.playerData.getSelfControls()) {
            BattleHeroInfo info = new BattleHeroInfo(ci);
            this.allyHeroes.add(info);
            if (ci.getType() == 1) selfPlayerCount++;
        }

        // Uses the same empty-slot rule as applyBattleInfo. For example, 2 fielded heroes and 3 in
        // hand gives 1 placeholder.
        if (this.battleState == BattleState.Prepare && selfPlayerCount < 3) {
            int handCount = CommonUtils.isEmpty2(this.playerData.getSelfHands()) ? 0 : this.playerData.getSelfHands().size();
            int emptySlots = Math.min(3 - selfPlayerCount, handCount);
            for (int i = 0; i < emptySlots; ++i) {
                this.allyHeroes.add(0, null);
            }
        }

        // Last round's choices are dropped so they are not resubmitted and do not count toward the
        // all-heroes-chosen check.
        this.strategies.clear();
        this.setBattleState(this.battleState);
    }

    /**
     * Acknowledgement of submitStrategy. The state moves to Started until the server pushes the
     * round.
     */
    private void onRoundStarted(Integer code, Df1009.Sc_10090005 rs) {
        this.battleState = BattleState.Started;
        refreshHeroAdapters();
    }

    /**
     * Runs on the main thread when waitForEffects has waited 15 s. Forcing effectRunning false
     * lets processNextEffect start the next item even though the stuck one never finished.
     */
    private void onEffectTimeout() {
        if (battleFinished) return;
        effectRunning = false;
        processNextEffect();
    }

    /**
     * Sound-only completion. It signals only when waitingForAnimation is set.
     */
    private void resumeAfterEffectTimeout() {
        if (waitingForAnimation) {
            signalAnimationDone();
        }
    }

    /**
     * The delayed step after each effect: signal, mark the effect done and start the next queued
     * item. An empty queue just leaves effectRunning false.
     */
    private void processNextEffectTimer() {
        signalAnimationDone();
        effectRunning = false;
        processNextEffect();
    }

    /**
     * Condition.signal must be called while holding its lock, otherwise it throws
     * IllegalMonitorStateException. The finally block releases the lock even if signal fails.
     */
    private void signalAnimationDone() {
        pauseLock.lock();
        try {
            pauseCondition.signal();
        } finally {
            pauseLock.unlock();
        }
    }

    /**
     * Posts on rvActions, so the next effect starts on the main thread whichever thread played the
     * current one.
     */
    private void postEffectDelay(long ms) {
        rvActions.postDelayed(() -> processNextEffectTimer(), ms);
    }

    /**
     * Producer side of the EventLoop. It waits for queueLock; a new batch is played only on the
     * next pass.
     */
    private void enqueueEffectList(List<EffectItem> items) {
        queueLock.lock();
        try {
            pendingEffects.addAll(items);
            // Wakes the loop if it is in await. A loop that is busy playing picks the items up on
            // its next pass instead.
            queueCondition.signal();
        } finally {
            queueLock.unlock();
        }
    }

    // ---------- 动画引擎 ----------
    private void enqueueEffects(List<EffectItem> items) {
        // Runs on the EventLoop thread under queueLock. An empty or null batch queues nothing and
        // starts no playback.
        if (CommonUtils.isEmpty2(items)) return;

        for (EffectItem ei : items) {
            // Items marked as the end of an active skill are not added to effectQueue.
            if (ei.isActiveSkillOver()) {
                rvActions.postDelayed(() -> {
                }, 1000);
            } else {
                effectQueue.add(ei);
            }
        }
        // Starts only the first effect. The rest follow one by one through the delayed callbacks
        // each effect posts.
        processNextEffect();
    }

    /**
     * Updates the rows for the effect, then chooses timing from which texts are present. Neither
     * gives a 50 ms step, both give playAudioEffect, speech only gives playAudioOnly, and effect
     * text only gives playEffectWithTimer.
     */
    private void playEffect(EffectItem effect) {
        if (battleFinished) return;

        String tts = effect.tts;
        String effectText = effect.effect;
        List<CharacterItem> targets = effect.characterItems;
        if (targets != null) {
            // An effect with a character list reorders the ally row to match it. Otherwise its
            // single character is updated, removed or summoned.
            reorderHeroesLater(targets, true);
        } else {
            showEffectOnUi(effect.characterItem, effect.desc,
                    effect.isDeath(), effect.isSummon());
        }

        if (CommonUtils.isEmpty2(effectText) && CommonUtils.isEmpty2(tts)) {
            postEffectDelay(50);
        } else if (!CommonUtils.isEmpty2(tts) && !CommonUtils.isEmpty2(effectText)) {
            playAudioEffect(tts, effect.getSoundClip());
        } else if (!CommonUtils.isEmpty2(tts)) {
            playAudioOnly(tts);
        } else if (!CommonUtils.isEmpty2(effectText)) {
            playEffectWithTimer(effect.getSoundClip());
        }
    }

    private void reorderHeroesLater(List<CharacterItem> targets, boolean isAlly) {
        if (battleFinished) return;
        runOnUiThread(() -> reorderHeroes(isAlly, targets));
    }

    private void showEffectOnUi(CharacterItem target, String desc, boolean isDeath, boolean summon) {
        if (battleFinished) return;
        runOnUiThread(() -> applyEffectToUi(target, isDeath, summon, desc));
    }

    /**
     * The next effect is timed from the clip length, not from TTS completion. For example, a 3000
     * ms clip gives 300 ms at soundDelayFactor 0.1. If TTS fails to start, the queue is advanced
     * at once instead.
     */
    private void playAudioEffect(String tts, AudioResource soundClip) {
        long soundDuration = soundClip.getDuration();
        boolean started = TtsEngine.getInstance().speak(tts, 3, new TtsListener() {
            @Override
            public void onComplete(String utteranceId) {
                if (waitingForAnimation) signalAnimationDone();
            }

            @Override
            public void onError(String utteranceId) {
                if (waitingForAnimation) signalAnimationDone();
            }
        });
        SoundManager.getInstance().playOnce(soundClip, () -> resumeAfterEffect());
        if (!started) {
            effectRunning = false;
            processNextEffect();
        } else {
            postEffectDelay((long) (soundDuration * soundDelayFactor));
        }
    }

    /**
     * The next effect starts after 0.3 of the clip's length, so a 2000 ms clip gives a 600 ms step
     * while the sound keeps playing.
     */
    private void playEffectWithTimer(AudioResource soundClip) {
        long duration = soundClip.getDuration();
        SoundManager.getInstance().playOnce(soundClip, () -> resumeAfterEffectTimeout());
        postEffectDelay((long) (duration * bgmDelayFactor));
    }

    private void resumeAfterEffect() {
        if (waitingForAnimation) signalAnimationDone();
    }

    /**
     * Speech-only effects move on after a fixed 50 ms, so speech can overlap the next effect. If
     * speech fails to start, the queue advances at once.
     */
    private void playAudioOnly(String tts) {
        boolean started = TtsEngine.getInstance().speak(tts, 3, new TtsListener() {
            @Override
            public void onComplete(String utteranceId) {
                signalAnimationDone();
            }

            @Override
            public void onError(String utteranceId) {
                signalAnimationDone();
            }
        });
        if (!started) {
            effectRunning = false;
            processNextEffect();
        } else {
            postEffectDelay(50);
        }
    }

    /**
     * Guard that allows only one effect at a time. A call made while one is running, or with an
     * empty queue, returns, and an empty queue also clears effectRunning so waitForEffects can
     * finish.
     */
    private void processNextEffect() {
        if (effectRunning || effectQueue.isEmpty()) {
            if (effectQueue.isEmpty()) effectRunning = false;
            return;
        }
        try {
            effectRunning = true;
            // poll can return null when clearEffects or another thread empties the queue between
            // the check and here. The flag is then reset instead of playing.
            EffectItem effect = effectQueue.poll();
            if (effect != null) {
                playEffect(effect);
            } else {
                effectRunning = false;
            }
        } catch (Exception e) {
            // A failing effect is logged and skipped. The recursion moves to the next item so one
            // bad item does not stop the batch.
            Log.e("Util_", "[processNextEffectContinuous] 异常: " + e.getMessage());
            effectRunning = false;
            processNextEffect();
        }
    }

    /**
     * Polls every 100 ms until the queue is empty and nothing is running, or the battle ends, or
     * the thread is interrupted.
     */
    private void waitForEffects() {
        long currentTime = System.currentTimeMillis();
        long timeoutTime = currentTime + 15000;
        while (!battleFinished && (!effectQueue.isEmpty() || effectRunning)) {
            // 超时后在主线程强制推进下一个效果
            if (System.currentTimeMillis() >= timeoutTime) {
                runOnUiThread(() -> onEffectTimeout());
                timeoutTime = System.currentTimeMillis() + 15000;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and waiting stops, so the loop can reach its
                // battleFinished check.
                Thread.currentThread().interrupt();
                break;
            }
        }
        // After the last effect, a further 500 ms pause comes before the loop moves to the next
        // phase.
        if (!battleFinished) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Reset unconditionally, so a flag left set by an interrupted wait does not block the next
        // batch.
        effectRunning = false;
    }

    // ---------- 战斗流程 ----------
    private void startRoundActions() {
        // Groups the round's actions into effects and hands them to the EventLoop.
        List<Action> actions = this.roundData.getActionList();
        // Setting Started first matters: setBattleState does not overwrite row data from
        // playerData in this state, so the replayed effects drive the rows.
        this.setBattleState(BattleState.Started);
        // With no actions there is nothing to play, so the next round is requested directly and
        // the EventLoop is not involved.
        if (CommonUtils.isEmpty2(actions)) {
            presenter.nextRound(battleId, roundData.id, (code, rs) -> {
            });
            return;
        }

        List<EffectItem> effects = new ArrayList();
        ActionWrap aw = null;
        Action activeAction = null;

        // Each SkillEffect starts a new wrap, and the non-skill actions after it join that wrap.
        // For [A active, Hit, B passive, Heal]: wrap A with Hit is built with A, then wrap B with
        // Heal is also built with A, because passive skills do not replace activeAction.
        for (Action action : actions) {
            if (action.getType() == ActionEnum.SkillEffect) {
                if (aw != null) {
                    effects.addAll(aw.buildEffects(activeAction));
                }
                if (!action.effectSkill.isPassive()) {
                    activeAction = action;
                }
                aw = new ActionWrap(action, roundData.round);
            } else {
                // Actions before the first skill go into a wrap with no skill action.
                if (aw == null) aw = new ActionWrap(null, roundData.round);
                aw.addEffectAction(action);
            }
        }
        effects.addAll(aw.buildEffects(activeAction));
        enqueueEffectList(effects);
    }

    private void remindSelectSkill() {
        if (this.battleState == BattleState.Strategy) {
            TtsManager.speak("[p1000]请选择英雄技能");
        }
    }

    private void syncHeroDataOnUi() {
        runOnUiThread(() -> syncHeroData());
    }

    /**
     * Replaces each row's character with the item from the current player that has the same id.
     * Rows whose id is missing keep their old item, and null placeholders are skipped.
     */
    private void syncHeroData() {
        this.playerData = this.roundData.getPlayer();
        if (this.allyHeroes != null) {
            for (BattleHeroInfo hero : this.allyHeroes) {
                if (hero == null) continue;
                AbstractResponseData info = hero.getCharacterItem();
                for (CharacterItem ci : this.playerData.getSelfControls()) {
                    if (info.getId() == ci.getId()) {
                        hero.setCharacterItem(ci);
                        break;
                    }
                }
            }
        }
        if (this.enemyHeroes != null) {
            for (BattleHeroInfo hero : this.enemyHeroes) {
                if (hero == null) continue;
                AbstractResponseData info = hero.getCharacterItem();
                for (CharacterItem ci : this.playerData.getEnemiesControls()) {
                    if (info.getId() == ci.getId()) {
                        hero.setCharacterItem(ci);
                        break;
                    }
                }
            }
        }
        this.refreshHeroAdapters();
    }

    // ---------- 英雄管理 ----------
    private void onAllyClick(Integer index, BattleHeroInfo heroInfo) {
        // Throttles repeated clicks and lets the novice guide veto clicks on views other than its
        // target.
        if (!CommonUtils.checkClickInterval()) return;
        boolean allowed = guideAllowsClick(rvAheros.getChildAt(index));
        if (!allowed) return;
        onAllySlotClick(index, heroInfo);
    }

    /**
     * Enemy slot clicks only pass through the guide check. No action follows from them.
     */
    private void onEnemySlotClick(Integer index, BattleHeroInfo heroInfo) {
        guideAllowsClick(rvDheros.getChildAt(index));
    }

    private void onAllySlotClick(int index, BattleHeroInfo heroInfo) {
        // A click during an outstanding hero-entry request is ignored, so one slot is not filled
        // twice.
        if (heroSelecting) return;
        EventTracker.EnterSelected.playWithOptions(null, false);
        // A null slot opens the chooser over the hand. The chosen character is entered into this
        // slot's index.
        if (heroInfo == null) {
            new CharacterSelectDialog(this, this.playerData.getSelfHands(),
                    character -> onHeroSelected(index, character)).show();
        } else {
            switch (this.battleState) {
                case Strategy:
                    List<SkillData> skills = new ArrayList();
                    skills.addAll(heroInfo.getCharacterItem().getSkillDatas());
                    // The extra "no skill" entry is left out during the novice guide, so every
                    // hero must take a real skill there.
                    if (!GameContext.getInstance().isInNoviceGuide()) {
                        // id 为 -1 的条目表示不使用技能
                        SkillData hideSkill = new SkillData();
                        hideSkill.setId(-1);
                        skills.add(hideSkill);
                    }
                    showSkillDialog(heroInfo.getCharacterItem(), skills,
                            (code, skillData) -> onSkillSelected(heroInfo, code, skillData));
                    break;
                case Prepare:
                    SelectionDialog.Builder prepareBuilder = SelectionDialog.builder(this);
                    List<CmdListItem> prepareOptions = new ArrayList();
                    // Move options are limited by slot position: slot 0 offers only right, slot 2
                    // only left, and slot 1 both.
                    if (index > 0) prepareOptions.add(new CmdListItem(0, "左移"));
                    if (index < 2) prepareOptions.add(new CmdListItem(1, "右移"));
                    prepareBuilder.adapter(new NamedEntryAdapter(R.layout.list_item_button, prepareOptions));
                    // Handles the chosen move option and always returns true.
                    prepareBuilder.itemFilter((Func2<Integer, CmdListItem, Boolean>) (code, cmd) -> swapSlot(index, heroInfo, code, cmd));
                    prepareBuilder.show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Option id 0 swaps with the left neighbour, any other id with the right one. For example,
     * index 1 moving left exchanges slots 0 and 1. A swap past either end is skipped and the row
     * is still redrawn.
     */
    private Boolean swapSlot(int index, BattleHeroInfo heroInfo, Integer code, CmdListItem item) {
        if (item.getId() == 0) {
            int prev = index - 1;
            if (prev >= 0) {
                BattleHeroInfo prevHero = allyHeroes.get(prev);
                allyHeroes.set(prev, heroInfo);
                allyHeroes.set(index, prevHero);
            }
        } else {
            int next = index + 1;
            if (next < allyHeroes.size()) {
                BattleHeroInfo nextHero = allyHeroes.get(next);
                allyHeroes.set(next, heroInfo);
                allyHeroes.set(index, nextHero);
            }
        }
        allyAdapter.notifyDataSetChanged();
        return true;
    }

    // ---------- 技能 / 目标选择 ----------
    private Boolean onSkillSelected(BattleHeroInfo heroInfo, Integer code, SkillData skillData) {
        // The "no skill" choice removes this hero's entry from strategies, which lowers the count
        // onStartButton checks, and recomputes the speed order.
        if (skillData.id == -1) {
            strategies.remove(heroInfo.getCharacterItem().id);
            heroInfo.setSkillData(null);
            BattleHeroInfo.updateAllSpeeds(enemyHeroes, allyHeroes);
            this.refreshHeroAdapters();
            return true;
        }

        EventTracker.SkillSelected.play();
        PositionDescription pd = skillData.getSkillPositionDescription();
        TargetType targetType = pd.getTarget();
        TeamType teamType = pd.getTeamType();

        // Only skills with TargetType.Target ask for a target. Any other skill is stored straight
        // away without a target position.
        if (targetType == TargetType.Target) {
            // Candidates are every enemy then every own character. The team type narrows them, and
            // team types not listed keep everyone, including the caster.
            List<CharacterItem> targets = new ArrayList();
            targets.addAll(this.playerData.getEnemiesControls());
            targets.addAll(this.playerData.getSelfControls());

            switch (teamType) {
                case AllinIgnoreSelf:
                    targets.remove(heroInfo.getCharacterItem());
                    break;
                case Teammate:
                    targets.removeAll(this.playerData.getEnemiesControls());
                    break;
                case TeammateIgnoreSelf:
                    targets.remove(heroInfo.getCharacterItem());
                    targets.removeAll(this.playerData.getEnemiesControls());
                    break;
                case Enemy:
                    targets.removeAll(this.playerData.getSelfControls());
                    break;
                default:
                    break;
            }

            // The identity filter is applied only when it leaves at least one candidate. An empty
            // result keeps the broader list.
            if (skillData.isFilterTarget) {
                List<CharacterItem> filtered = filterTargetsByIdentity(pd, targets);
                if (!filtered.isEmpty()) {
                    targets = filtered;
                }
            }

            // 处于潜行状态的角色不可被选为目标
            Iterator<CharacterItem> it = targets.iterator();
            while (it.hasNext()) {
                CharacterItem ci = it.next();
                List<StatusData> statusList = ci.getStatus();
                if (CommonUtils.isEmpty2(statusList)) continue;
                for (StatusData sd : statusList) {
                    if (sd.id == EffectType.Sneak.code) {
                        it.remove();
                        break;
                    }
                }
            }

            // Reached when the team rules or stealth removed every candidate. The skill is not
            // recorded.
            if (targets.isEmpty()) {
                TtsManager.speak("没有可选目标，无法使用此技能！");
                return true;
            }

            final List<CharacterItem> targetList = targets;
            SelectionDialog.Builder targetBuilder = SelectionDialog.builder(this);
            // Each row reads side, name, level, career, attack and HP, and uses the first
            // game-data table that knows the character.
            targetBuilder.adapter(new AbstractListAdapter<CharacterItem>(R.layout.list_item_button, targetList) {
                @Override
                protected String getTitle(CharacterItem entry) {
                    GameData gd = GameData.getInstance();
                    StringBuilder sb = new StringBuilder();
                    Career targetCareer;
                    if ((BattleActivity.this.playerData.getEnemiesControls() != null &&
                            BattleActivity.this.playerData.getEnemiesControls().contains(entry)) ||
                            (BattleActivity.this.playerData.getEnemiesHands() != null &&
                                    BattleActivity.this.playerData.getEnemiesHands().contains(entry))) {
                        sb.append("敌方");
                    } else {
                        sb.append("我方");
                    }

                    // Type 3 is looked up as an entourage first and then as a monster, and its
                    // level is shown only when above zero. Type 2 tries monster first and always
                    // shows the level. Other types use the hero table.
                    if (entry.getType() == 3) {
                        BaseEntourageInfo ei = gd.findEntourageInfo(entry.getHeroId());
                        String name;
                        if (ei != null) {
                            name = TextUtils.isEmpty(entry.getName()) ? ei.getDisplayName() : entry.getName();
                            sb.append(name);
                            if (entry.getLevel() > 0) {
                                // A name ending in a digit gets a comma before the level. For
                                // example, "Wolf2" at level 5 reads "Wolf2,5级" rather than
                                // "Wolf25级".
                                if (Pattern.matches("^.+\\d$", name)) sb.append(",");
                                sb.append(entry.getLevel());
                                sb.append("级");
                            }
                            targetCareer = (ei.getCareer() == null) ? Career.None : ei.getCareer();
                            if (ei.getCareer() != null && ei.getCareer() != Career.None) {
                                sb.append(",");
                                sb.append(ei.getCareerName());
                            }
                        } else {
                            BaseMonster m = gd.findMonster(entry.getHeroId());
                            if (m != null) {
                                name = TextUtils.isEmpty(entry.getName()) ? m.getDisplayName() : entry.getName();
                                sb.append(name);
                                if (entry.getLevel() > 0) {
                                    if (Pattern.matches("^.+\\d$", name)) sb.append(",");
                                    sb.append(entry.getLevel());
                                    sb.append("级");
                                }
                                targetCareer = (m.getCarer() == null) ? Career.None : m.getCarer();
                                if (m.getCarer() != null && m.getCarer() != Career.None) {
                                    sb.append(",");
                                    sb.append(m.getCareerName());
                                }
                            } else {
                                sb.append(entry.getName());
                                if (entry.getLevel() > 0) {
                                    sb.append(entry.getLevel());
                                    sb.append("级");
                                }
                                targetCareer = Career.None;
                            }
                        }
                    } else if (entry.getType() == 2) {
                        BaseMonster m = gd.findMonster(entry.getHeroId());
                        String name;
                        if (m != null) {
                            name = TextUtils.isEmpty(entry.getName()) ? m.getDisplayName() : entry.getName();
                            sb.append(name);
                            if (Pattern.matches("^.+\\d$", name)) sb.append(",");
                            sb.append(entry.getLevel());
                            sb.append("级");
                            targetCareer = (m.getCarer() == null) ? Career.None : m.getCarer();
                            if (m.getCarer() != null && m.getCarer() != Career.None) {
                                sb.append(",");
                                sb.append(m.getCareerName());
                            }
                        } else {
                            BaseEntourageInfo ei = gd.findEntourageInfo(entry.getHeroId());
                            if (ei != null) {
                                name = TextUtils.isEmpty(entry.getName()) ? ei.getDisplayName() : entry.getName();
                                sb.append(name);
                                if (Pattern.matches("^.+\\d$", name)) sb.append(",");
                                sb.append(entry.getLevel());
                                sb.append("级");
                                targetCareer = (ei.getCareer() == null) ? Career.None : ei.getCareer();
                                if (ei.getCareer() != null && ei.getCareer() != Career.None) {
                                    sb.append(",");
                                    sb.append(ei.getCareerName());
                                }
                            } else {
                                sb.append(entry.getName());
                                sb.append(entry.getLevel());
                                sb.append("级");
                                targetCareer = Career.None;
                            }
                        }
                    } else {
                        BaseHeroInfo hi = gd.findHeroInfo(entry.getHeroId());
                        sb.append(hi.getDisplayName());
                        sb.append(entry.getLevel());
                        sb.append("级");
                        targetCareer = hi.getCareer();
                        if (hi.getCareer() != Career.None) {
                            sb.append(",");
                            sb.append(hi.getCareerName());
                        }
                    }

                    sb.append(",攻击");
                    sb.append(entry.getAttack());
                    sb.append("生命");
                    sb.append(entry.getHp());

                    // At guide step 13, a target whose career is restrained by the caster's career
                    // gets a "2倍伤害" prefix.
                    if (BattleActivity.this.guideStep == GuideStep.index_13 &&
                            heroInfo.getCareer() != null &&
                            heroInfo.getCareer().restraint(targetCareer)) {
                        return "2倍伤害，" + sb;
                    }
                    return sb.toString();
                }
            });
            // Picking a target stores the strategy through setStrategy.
            targetBuilder.itemFilter((Func2<Integer, CharacterItem, Boolean>) (code2, targetCi) -> setStrategy(skillData, heroInfo, code2, targetCi));
            targetBuilder.show();
            return true;
        }

        // Untargeted skill: the strategy records skill type, skill id and the caster's character
        // id only.
        BattleStrategy strategy = new BattleStrategy();
        strategy.setType(skillData.getType());
        strategy.setSkillId(skillData.id);
        strategy.setPos(heroInfo.getCharacterItem().id);
        strategies.put(heroInfo.getCharacterItem().id, strategy);
        heroInfo.setSkillData(skillData);
        BattleHeroInfo.updateAllSpeeds(enemyHeroes, allyHeroes);
        this.refreshHeroAdapters();
        return true;
    }

    /**
     * Returns the targets whose identity passes the filter's identityId condition. An empty list
     * means no filter applies, and the caller then keeps its unfiltered list.
     */
    private List<CharacterItem> filterTargetsByIdentity(PositionDescription pd, List<CharacterItem> targets) {
        List<CharacterItem> identityTargets = new ArrayList();
        if (targets.isEmpty()) return identityTargets;

        GameCharacterFilter filer = pd.getFiler();
        if (filer == null) return identityTargets;

        ConditionItem identityCondition = null;
        for (ConditionItem ci : filer.getConditionLists()) {
            if ("identityId".equals(ci.getFieldName())) {
                identityCondition = ci;
                break;
            }
        }

        if (identityCondition == null) return identityTargets;

        // Keys are base ids of matching heroes, monsters or entourages. Several targets sharing
        // one base id collapse into a single key.
        Map<Integer, Object> identityMap = new HashMap();
        for (CharacterItem ci : targets) {
            if (ci.getType() == 1) {
                BaseHeroInfo heroInfo = GameData.getInstance().findHeroInfo(ci.getHeroId());
                // A type 1 target with no hero entry, or with a failing identity, is skipped.
                if (heroInfo == null || !identityCondition.matching(heroInfo.getIdentity().ordinal())) continue;
                identityMap.put(heroInfo.getId(), heroInfo.getIdentity());
            }
            if (ci.getType() == 2) {
                BaseMonster monster = GameData.getInstance().findMonster(ci.getHeroId());
                if (monster != null && monster.getIdentity() != null &&
                        identityCondition.matching(monster.getIdentity().ordinal())) {
                    identityMap.put(monster.getId(), monster.getIdentity());
                } else if (monster == null) {
                    BaseEntourageInfo ei = GameData.getInstance().findEntourageInfo(ci.getHeroId());
                    if (ei != null && ei.getIdentity() != null &&
                            identityCondition.matching(ei.getIdentity().ordinal())) {
                        identityMap.put(ei.getId(), ei.getIdentity());
                    }
                }
            }
            if (ci.getType() == 3) {
                BaseEntourageInfo ei = GameData.getInstance().findEntourageInfo(ci.getHeroId());
                if (ei != null && ei.getIdentity() != null &&
                        identityCondition.matching(ei.getIdentity().ordinal())) {
                    identityMap.put(ei.getId(), ei.getIdentity());
                } else if (ei == null) {
                    BaseMonster monster = GameData.getInstance().findMonster(ci.getHeroId());
                    if (monster != null && monster.getIdentity() != null &&
                            identityCondition.matching(monster.getIdentity().ordinal())) {
                        identityMap.put(monster.getId(), monster.getIdentity());
                    }
                }
            }
        }

        // Every target whose heroId equals a key is kept, so duplicates of one base character all
        // stay. The order follows HashMap key iteration, which is unspecified.
        for (Integer heroId : identityMap.keySet()) {
            for (CharacterItem ci : targets) {
                if (ci.getHeroId() == heroId) {
                    identityTargets.add(ci);
                }
            }
        }

        return identityTargets;
    }

    /**
     * Records the skill with its target character id. A hero's earlier choice is replaced because
     * strategies is keyed by the caster's id. The speed order is then recomputed and the guide
     * advanced.
     */
    private Boolean setStrategy(SkillData skillData, BattleHeroInfo heroInfo, Integer code, CharacterItem target) {
        BattleStrategy strategy = new BattleStrategy();
        strategy.setType(skillData.getType());
        strategy.setSkillId(skillData.id);
        strategy.setPos(heroInfo.getCharacterItem().id);
        strategy.setTargetPos(target.id);
        strategies.put(heroInfo.getCharacterItem().id, strategy);
        heroInfo.setSkillData(skillData);
        BattleHeroInfo.updateAllSpeeds(enemyHeroes, allyHeroes);
        EventTracker.TargetSelected.play();
        this.refreshHeroAdapters();
        advanceGuide();
        return true;
    }

    private void showSkillDialog(CharacterItem heroItem, List<SkillData> skills, Func2<Integer, SkillData, Boolean> callback) {
        EventTracker.EnterSelected.play();
        // The time the dialog opened. chooseSkillOrTarget passes the elapsed time to the speed
        // check.
        final long clickTime = SystemClock.elapsedRealtime();
        SelectionDialog.Builder builder = SelectionDialog.builder(this);
        builder.adapter(new AbstractListAdapter<SkillData>(R.layout.list_item_button1, skills) {
            @Override
            protected void convert(BaseViewHolder holder, SkillData entry) {
                // Titles are parsed as HTML because getTitle can add a red font tag for skill
                // series. Each title is held to exactly three lines.
                setHtml(true);
                TextView title = (TextView) holder.getView(com.chad.library.R.id.title);
                TextView content = (TextView) holder.getView(com.chad.library.R.id.content);
                if (title != null) {
                    title.setMinLines(3);
                    title.setMaxLines(3);
                    if (isHtml()) {
                        title.setText(Html.fromHtml(getTitle(entry)));
                    } else {
                        title.setText(getTitle(entry));
                    }
                }
                if (content != null) {
                    content.setText(getContent(entry));
                }
            }

            @Override
            protected String getTitle(SkillData entry) {
                if (entry.id == -1) return "不使用技能";

                GameData gd = GameData.getInstance();
                StringBuilder sb = new StringBuilder();
                BaseHeroSkill heroSkill = gd.findHeroSkill(entry.id);
                // 该英雄的这组技能按是否带有暗影法术显示不同的子技能
                boolean isShadowSkill = heroItem.getHeroId() == 46 && heroSkill != null &&
                        (heroSkill.getBaseId() == 100463 || heroSkill.getBaseId() == 10046203 ||
                                heroSkill.getBaseId() == 10046204);

                if (isShadowSkill) {
                    List<SkillData> subSkills = entry.getSubSkill();
                    if (!CommonUtils.isEmpty2(subSkills) && subSkills.size() > 1) {
                        // Needs at least two sub-skills. A hasShadowSpell value of 0 shows the
                        // first one's name and any other value the second; with fewer sub-skills
                        // the skill's own name is used.
                        if (heroItem.getHasShadowSpell() == 0) {
                            sb.append(subSkills.get(0).getName());
                        } else {
                            sb.append(subSkills.get(1).getName());
                        }
                    } else {
                        sb.append(entry.getName());
                    }
                } else {
                    sb.append(entry.getName());
                }

                BaseMonsterSkill ms;
                // The level comes from the table that matches the skill type: 0 hero skill, 1
                // monster skill, 2 god skill. Other types, or ids the table lacks, show no level.
                switch (entry.getType()) {
                    case 0:
                        heroSkill = gd.findHeroSkill(entry.id);
                        if (heroSkill != null) {
                            sb.append(heroSkill.getSkillLevel());
                            sb.append("级");
                        }
                        break;
                    case 1:
                        ms = gd.findMonsterSkill(entry.id);
                        if (ms != null) {
                            sb.append(ms.getSkillLevel());
                            sb.append("级");
                        }
                        break;
                    case 2:
                        BaseGodSkill gs = gd.findGodSkill(entry.id);
                        if (gs != null) {
                            sb.append(gs.getLevel());
                            sb.append("级");
                        }
                        break;
                }

                // Speed and cooldown are added only when positive. A full title reads, for
                // example, "Name3级2速1冷却，" followed by the description.
                if (entry.getSpeed() > 0) {
                    sb.append(entry.getSpeed());
                    sb.append("速");
                }
                if (entry.getCd() > 0) {
                    sb.append(entry.getCd());
                    sb.append("冷却");
                }
                sb.append("，");

                if (isShadowSkill) {
                    List<SkillData> subSkills = entry.getSubSkill();
                    if (!CommonUtils.isEmpty2(subSkills) && subSkills.size() > 1) {
                        if (heroItem.getHasShadowSpell() == 0) {
                            sb.append(subSkills.get(0).getSkillDataExtendData().SkillDescription);
                        } else {
                            sb.append(subSkills.get(1).getSkillDataExtendData().SkillDescription);
                        }
                    } else {
                        sb.append(entry.getSkillDataExtendData().SkillDescription);
                    }
                } else {
                    sb.append(entry.getSkillDataExtendData().SkillDescription);
                }

                // Only hero and monster skills with a series other than None get the red series
                // tag.
                if (entry.getType() == 0) {
                    BaseHeroSkill hs = gd.findHeroSkill(entry.id);
                    if (hs != null && hs.getSeries() != SkillSeries.None) {
                        sb.append("<font color=\"red\">");
                        sb.append(hs.getSeriesName());
                        sb.append("技能");
                        sb.append("</font>");
                    }
                } else if (entry.getType() == 1) {
                    ms = gd.findMonsterSkill(entry.id);
                    if (ms != null && ms.getSeries() != SkillSeries.None) {
                        sb.append("<font color=\"red\">");
                        sb.append(ms.getSeriesName());
                        sb.append("技能");
                        sb.append("</font>");
                    }
                }

                return sb.toString();
            }
        });
        builder.itemFilter((Func2<Integer, SkillData, Boolean>) (code, skill) -> chooseSkillOrTarget(clickTime, callback, heroItem, code, skill));
        builder.show();
    }

    private Boolean chooseSkillOrTarget(long clickTime, Func2<Integer, SkillData, Boolean> callback,
                                        CharacterItem ci, Integer code, SkillData skillData) {
        // Time from opening the dialog to this pick, in milliseconds, is passed to checkSpeedHack
        // before anything else.
        long currentTime = SystemClock.elapsedRealtime();
        long delta = currentTime - clickTime;
        GameData.getInstance().checkSpeedHack(delta);

        // Passive skills and skills on cooldown return false without calling the callback. A
        // cooldown of 2 speaks "2回合后才能发动！".
        if (skillData.isPassive()) {
            return false;
        }
        if (skillData.getCd() > 0) {
            TtsManager.speak((skillData.getCd()) + "回合后才能发动！");
            return false;
        }

        List<SkillData> subSkills = skillData.getSubSkill();
        // Skills without sub-skills go straight to the callback, which is onSkillSelected for a
        // hero's own list.
        if (CommonUtils.isEmpty2(subSkills)) {
            return callback.call(code, skillData);
        }

        BaseHeroSkill hs = GameData.getInstance().findHeroSkill(skillData.id);
        boolean isShadowSkill = ci.getHeroId() == 46 && hs != null &&
                (hs.getBaseId() == 100463 || hs.getBaseId() == 10046203 ||
                        hs.getBaseId() == 10046204);
        boolean pickRandomSubSkill = isSpecialSkill(ci, skillData, hs);

        // For this skill set the sub-skill is fixed by hasShadowSpell, the same way
        // showSkillDialog chose which name to display.
        if (isShadowSkill) {
            if (ci.getHasShadowSpell() == 0) {
                return callback.call(code, subSkills.get(0));
            }
            return callback.call(code, subSkills.get(1));
        }

        // Uniform pick: with three sub-skills each has a one in three chance.
        if (pickRandomSubSkill) {
            Random random = new Random();
            int index = random.nextInt(subSkills.size());
            return callback.call(code, subSkills.get(index));
        }

        // Otherwise a nested dialog lists the sub-skills with the same callback. That dialog
        // records its own open time.
        showSkillDialog(ci, subSkills, callback);
        return true;
    }

    // 该英雄的这组技能随机使用一个子技能
    private boolean isSpecialSkill(CharacterItem ci, SkillData skillData, BaseHeroSkill hs) {
        if (ci == null || ci.getHeroId() != 61 || skillData == null)
            return false;

        List<SkillData> subSkills = skillData.getSubSkill();
        if (CommonUtils.isEmpty2(subSkills))
            return false;

        if ("纵兽过江".equals(skillData.getName())) {
            return true;
        }

        // When no hero skill entry exists, the skill's own id is compared with the same base ids.
        int baseId = hs != null ? hs.getBaseId() : skillData.id;
        return baseId == 100613 || baseId == 10061203 ||
                baseId == 10061204 || baseId == 10061205;
    }

    private void onAutoEntryClick(View v) {
        if (!CommonUtils.checkClickInterval()) return;
        boolean allowed = guideAllowsClick(v);
        if (!allowed) return;

        // Only in Prepare. The button is hidden first so a second tap cannot start another run.
        if (battleState == BattleState.Prepare) {
            btAutoEntry.setVisibility(View.GONE);
            List<Action> collectedActions = new ArrayList();
            List<Integer> emptyIndices = new ArrayList();
            int idx = 0;
            while (idx < allyHeroes.size()) {
                BattleHeroInfo h = allyHeroes.get(idx);
                if (h == null) emptyIndices.add(idx);
                ++idx;
            }
            // The k-th empty slot takes the k-th hand card, posted k × 2000 ms later. For example,
            // empty slots [0, 2] put hand[0] into slot 0 at 0 ms and hand[1] into slot 2 at 2000
            // ms. The placeholder count was capped by hand size when the slots were built.
            int emptyIdx = 0;
            for (Integer emptyIndex : emptyIndices) {
                final CharacterItem characterItem = this.playerData.getSelfHands().get(emptyIdx);
                final List<Action> actions = collectedActions;
                final List<Integer> indices = emptyIndices;
                final Integer targetIdx = emptyIndex;
                rvAheros.postDelayed(() -> this.enterHeroAuto(characterItem, targetIdx, actions, indices), emptyIdx * 2000);
                ++emptyIdx;
            }
        }
    }

    private void enterHeroAuto(CharacterItem characterItem, Integer emptyIndex,
                               List<Action> actions, List<Integer> emptyIndices) {
        // Each entry is a separate setBattleHero request. Its reply carries the same shared action
        // list and empty-slot list.
        presenter.setBattleHero(battleId, characterItem.getId(),
                (code, rs) -> this.onAutoHeroEntered(characterItem, emptyIndex, actions, emptyIndices, code, rs));
    }

    private void onAutoHeroEntered(CharacterItem characterItem, Integer emptyIndex,
                                   List<Action> actions, List<Integer> emptyIndices,
                                   Integer code, Df1009.Sc_10090002 rs) {
        // Each reply replaces roundData and fills its slot. Any actions returned are added to the
        // shared list instead of being played now.
        this.roundData = JSON.parseObject(rs.getRoundData(), RoundData.class);
        BattleHeroInfo heroInfo = new BattleHeroInfo(characterItem);
        this.allyHeroes.set(emptyIndex, heroInfo);

        if (!CommonUtils.isEmpty2(this.roundData.getActionList())) {
            actions.addAll(this.roundData.getActionList());
        }

        // Rows are refreshed from playerData, which still holds the player from before the auto
        // entry. It moves to the new round only after the last slot.
        for (BattleHeroInfo h : this.allyHeroes) {
            if (h == null) continue;
            AbstractResponseData ri = h.getCharacterItem();
            for (CharacterItem ci : this.playerData.getSelfControls()) {
                if (ri.getId() == ci.getId()) {
                    h.setCharacterItem(ci);
                    break;
                }
            }
        }

        EventTracker.HeroComing.playInFolder(characterItem.getName(), true, null);
        this.refreshHeroAdapters();

        // 最后一个空位上场后再统一播放累积的动作
        if (emptyIndex == emptyIndices.get(emptyIndices.size() - 1)) {
            this.playerData = this.roundData.getPlayer();
            if (!CommonUtils.isEmpty2(actions)) {
                this.roundData.setActionList(actions);
                startRoundActions();
            }
        }
    }

    private void confirmStrategies() {
        sendRoundStart();
    }

    /**
     * Stops the countdown and submits every recorded strategy for the current round. Heroes
     * without a choice are simply absent from the submission.
     */
    private void sendRoundStart() {
        this.countdownView.stop();
        presenter.submitStrategy(battleId, this.roundData.round,
                this.strategies.values(), (code, rs) -> this.onRoundStarted(code, rs));
    }

    private void onGiveUpClick(View v) {
        if (!CommonUtils.checkClickInterval()) return;
        showGiveUpDialog();
    }

    private void showGiveUpDialog() {
        if (GameContext.getInstance().isInNoviceGuide()) {
            TtsManager.speak("新手引导不允许放弃战斗。");
            return;
        }
        AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(this);
        builder.setPositiveAction(() -> sendGiveUp());
        builder.setContent("确定要放弃吗？");
        builder.show();
    }

    private void sendGiveUp() {
        presenter.leaveBattle(battleId,
                (code, rs) -> this.onGiveUpResponse(code, rs));
    }

    /**
     * -1 is Activity.RESULT_OK. battleFinished is set before the signal and the finish, so the
     * loop and UI posts stop first.
     */
    private void onGiveUpResponse(Integer code, Df1009.Sc_10090007 rs) {
        Intent data = new Intent();
        data.putExtra("giveUp", true);
        setResult(-1, data);
        battleFinished = true;
        signalAnimationDone();
        finishActivity();
    }

    private void onStartClick(View v) {
        if (!CommonUtils.checkClickInterval()) return;
        boolean allowed = guideAllowsClick(v);
        if (!allowed) return;

        EventTracker.ButtonStart.play();
        // Guide step 6 first shows a dialog explaining the battle flow, which the player cannot
        // ignore. The start action runs from its positive button.
        if (this.guideStep == GuideStep.index_6) {
            AbstractBaseDialog.AbstractBuilder builder = AlertNoIconDialog.createBuilder(this);
            builder.setIgnorable(false);
            builder.setTitle2("战斗流程");
            builder.setContent("每个回合开始，每个英雄需要手动指定技能，回合开战后，英雄会自动使用选定的技能。请消灭所有敌人，赢得最终胜利。");
            builder.setPositiveAction(() -> onStartButton());
            builder.show();
        } else {
            this.onStartButton();
        }
    }

    private void onStartButton() {
        switch (this.battleState) {
            case Strategy:
                // Every ally slot has a strategy, so the round starts. Otherwise the player
                // confirms a partial start, or in the guide is told to choose all.
                if (this.strategies.size() >= this.allyHeroes.size()) {
                    this.sendRoundStart();
                } else {
                    if (GameContext.getInstance().isInNoviceGuide()) {
                        TtsManager.speak("每个英雄都要选择技能才能开战哦！");
                    } else {
                        AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(this);
                        builder.setContent("您还有角色未选择技能，确定要开战吗？");
                        builder.setPositiveAction(() -> confirmStrategies());
                        builder.show();
                    }
                }
                break;
            case Prepare:
                StringBuilder posStr = new StringBuilder();
                for (BattleHeroInfo h : this.allyHeroes) {
                    // Any empty slot stops the submission with a prompt naming the slot count, for
                    // example "请选择3个上场英雄".
                    if (h == null) {
                        TtsManager.speak("请选择" + this.allyHeroes.size() + "个上场英雄");
                        return;
                    }
                    if (posStr.length() != 0) posStr.append(",");
                    // Positions go out as character ids in slot order joined by commas, for
                    // example "12,7,30".
                    posStr.append(h.getCharacterItem().getId());
                }
                this.countdownView.stop();
                // Disabled until the reply. After onReadyAck the state is Prepare_Finish, so the
                // next refreshBattleUi keeps it disabled.
                btStart.setEnabled(false);
                presenter.setBattlePosition(battleId, posStr.toString(),
                        (code, rs) -> onReadyAck(code, rs));
                break;
            default:
                break;
        }
    }

    private void onReadyAck(Integer code, Df1009.Sc_10090003 rs) {
        EventTracker.OnReady.play();
        // The player is ready but the server has not yet moved on. The button text changes while
        // refreshBattleUi keeps it disabled.
        this.battleState = BattleState.Prepare_Finish;
        this.btStart.setText("开战");
    }

    // ---------- 攻击 / 伤害 UI ----------
    private void applyEffectToUi(CharacterItem target, boolean isDeath, boolean summon, String desc) {
        // Runs on the main thread. The character is searched by id in the enemy row, then in the
        // ally row. A death removes it and redraws; otherwise its data is replaced and only that
        // position is notified.
        if (target != null) {
            int i = 0;
            int len = this.enemyHeroes.size();
            while (i < len) {
                BattleHeroInfo heroInfo = this.enemyHeroes.get(i);
                if (heroInfo.getCharacterItem().getId() == target.getId()) {
                    if (isDeath) {
                        this.enemyHeroes.remove(i);
                        this.refreshHeroAdapters();
                    } else {
                        heroInfo.setCharacterItem(target);
                        this.enemyAdapter.notifyItemChanged(i);
                    }
                    break;
                }
                ++i;
            }

            i = 0;
            len = this.allyHeroes.size();
            while (i < len) {
                BattleHeroInfo heroInfo = this.allyHeroes.get(i);
                if (heroInfo != null && heroInfo.getCharacterItem().getId() == target.getId()) {
                    if (isDeath) {
                        this.allyHeroes.remove(i);
                        this.refreshHeroAdapters();
                    } else {
                        heroInfo.setCharacterItem(target);
                        this.allyAdapter.notifyItemChanged(i);
                    }
                    break;
                }
                ++i;
            }

            // A summon is placed at its own index, clamped to the row's length, unless a row
            // member already has that index. For example, index 4 in a row of 2 is appended at
            // position 2. The side is chosen by comparing the owner's player id with the user id.
            if (summon) {
                int index = target.getIndex();
                BattleHeroInfo newHero = new BattleHeroInfo(target);
                if (target.getPlayerId() != GameContext.getInstance().getUserId()) {
                    if (!this.containsIndex(this.enemyHeroes, index)) {
                        this.enemyHeroes.add(Math.min(index, this.enemyHeroes.size()), newHero);
                    }
                } else if (!this.containsIndex(this.allyHeroes, index)) {
                    this.allyHeroes.add(Math.min(index, this.allyHeroes.size()), newHero);
                }
                this.refreshHeroAdapters();
            }
        }

        // Non-empty descriptions are added to the action log, which scrolls to the newest entry.
        if (!CommonUtils.isEmpty2(desc)) {
            this.actionAdapter.addData(desc);
            this.rvActions.scrollToPosition(this.actionAdapter.getItemCount() - 1);
        }
    }

    private boolean containsIndex(List<BattleHeroInfo> heroes, int index) {
        for (BattleHeroInfo h : heroes) {
            if (h != null && h.getCharacterItem() != null && h.getCharacterItem().getIndex() == index) {
                return true;
            }
        }
        return false;
    }

    // ---------- 交换位置 ----------
    private void reorderHeroes(boolean isAlly, List<CharacterItem> targets) {
        // For each target position i, the matching hero is searched from i onward and moved to i,
        // so the row takes the targets' order. For example, [A, B, C] with targets [C, A] becomes
        // [C, A, B], and members not in targets end up last.
        int i = 0;
        if (isAlly) {
            while (i < targets.size()) {
                CharacterItem target = targets.get(i);
                for (int j = i; j < this.allyHeroes.size(); ++j) {
                    BattleHeroInfo heroInfo = this.allyHeroes.get(j);
                    if (heroInfo != null && heroInfo.getCharacterItem().getId() == target.getId()) {
                        heroInfo.setCharacterItem(target);
                        this.allyHeroes.remove(j);
                        this.allyHeroes.add(i, heroInfo);
                        break;
                    }
                }
                ++i;
            }
            this.refreshHeroAdapters();
        } else {
            while (i < targets.size()) {
                CharacterItem target = targets.get(i);
                for (int j = i; j < this.enemyHeroes.size(); ++j) {
                    BattleHeroInfo heroInfo = this.enemyHeroes.get(j);
                    if (heroInfo != null && heroInfo.getCharacterItem().getId() == target.getId()) {
                        heroInfo.setCharacterItem(target);
                        this.enemyHeroes.remove(j);
                        this.enemyHeroes.add(i, heroInfo);
                        break;
                    }
                }
                ++i;
            }
            this.refreshHeroAdapters();
        }
    }

    private void refreshHeroAdapters() {
        runOnUiThread(() -> refreshBattleUi());
    }

    // ---------- 刷新 UI ----------
    private void refreshBattleUi() {
        // Runs on the main thread through refreshHeroAdapters. It stops once the battle is
        // finished so views are not touched during teardown.
        if (battleFinished) return;

        // Enemy choices from roundData are copied into the enemy rows first, so the redraw shows
        // them.
        this.applyEnemyStrategies();
        List<BattleHeroInfo> oldEnemyHeroes = this.enemyAdapter.getData();
        // A new list object is handed over with setNewData. The same object only needs a
        // data-changed notification.
        if (oldEnemyHeroes != this.enemyHeroes)
            this.enemyAdapter.setNewData(this.enemyHeroes);
        else
            this.enemyAdapter.notifyDataSetChanged();

        int enemyTank = 0;
        int enemyAssassin = 0;
        int enemyMaster = 0;
        List<CharacterItem> enemyHands = this.playerData.getEnemiesHands();
        if (!CommonUtils.isEmpty2(enemyHands)) {
            for (CharacterItem ci : enemyHands) {
                Career career = this.getCareerOf(ci);
                if (career == Career.Guard) {
                    enemyTank++;
                } else if (career == Career.Assassin) {
                    enemyAssassin++;
                } else if (career == Career.Master) {
                    enemyMaster++;
                }
            }
        }
        // The subtitle counts reserve characters by career. Careers other than the three counted
        // are left out.
        Object[] enemyArgs = new Object[]{this.targetName, enemyTank, enemyAssassin, enemyMaster};
        String dSub = String.format("敌方%s后备：%d护卫，%d刺客，%d法师。", enemyArgs);
        this.tvDSubInfo.setText(dSub);

        this.getActivity();
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        if (this.enemyHeroes.size() < 6) {
            // Centres rows shorter than six by padding both sides with (6 - n) × width / 12. For
            // example, width 1080 with 3 heroes gives 270 px each side.
            int margin = (6 - this.enemyHeroes.size()) * screenWidth / 12;
            this.rvDheros.setPadding(margin, 0, margin, 0);
        } else {
            this.rvDheros.setPadding(0, 0, 0, 0);
        }

        int selfTank = 0;
        int selfAssassin = 0;
        int selfMaster = 0;
        List<CharacterItem> selfHands = this.playerData.getSelfHands();
        if (!CommonUtils.isEmpty2(selfHands)) {
            for (CharacterItem ci : selfHands) {
                Career career = this.getCareerOf(ci);
                if (career == Career.Guard) {
                    selfTank++;
                } else if (career == Career.Assassin) {
                    selfAssassin++;
                } else if (career == Career.Master) {
                    selfMaster++;
                }
            }
        }

        List<BattleHeroInfo> oldAllyHeroes = this.allyAdapter.getData();
        if (oldAllyHeroes != this.allyHeroes)
            this.allyAdapter.setNewData(this.allyHeroes);
        else
            this.allyAdapter.notifyDataSetChanged();

        String aSub = String.format("我方%s后备：%d护卫，%d刺客，%d法师。",
                GameContext.getInstance().getNickname(), selfTank, selfAssassin, selfMaster);
        this.tvASubInfo.setText(aSub);

        if (this.allyHeroes.size() < 6) {
            int margin = (6 - this.allyHeroes.size()) * screenWidth / 12;
            this.rvAheros.setPadding(margin, 0, margin, 0);
        } else {
            this.rvAheros.setPadding(0, 0, 0, 0);
        }

        // Start is enabled only while a choice is pending: slots in Prepare or skills in Strategy.
        this.btStart.setEnabled(this.battleState == BattleState.Prepare ||
                this.battleState == BattleState.Strategy);

        if (!GameContext.getInstance().isInNoviceGuide()) {
            // Outside the guide, auto entry is offered while in Prepare and any slot is empty.
            boolean hasEmptySlot = this.battleState == BattleState.Prepare &&
                    com.annimon.stream.Stream.of(this.allyHeroes).anyMatch(h -> h == null);
            this.btAutoEntry.setVisibility(hasEmptySlot ? View.VISIBLE : View.GONE);
        }
    }

    private void applyEnemyStrategies() {
        // Each enemy strategy is matched to the enemy row with that character id. A skill that has
        // sub-skills is matched only through its sub-skills, and other skills through their own
        // id. The speed order is recomputed afterwards.
        List<BattleStrategy> enemyStrategies = this.roundData.getEnemiseBattleStrategies();
        if (!CommonUtils.isEmpty2(enemyStrategies)) {
            for (BattleStrategy bs : enemyStrategies) {
                for (BattleHeroInfo h : this.enemyHeroes) {
                    CharacterItem ci = h.getCharacterItem();
                    if (ci.getId() == bs.getPos()) {
                        for (SkillData sd : ci.getSkillDatas()) {
                            if (!CommonUtils.isEmpty2(sd.getSubSkill())) {
                                for (SkillData subSd : sd.getSubSkill()) {
                                    if (subSd.getId() == bs.getSkillId()) {
                                        h.setSkillData(subSd);
                                        break;
                                    }
                                }
                                continue;
                            }
                            if (sd.getId() == bs.getSkillId()) {
                                h.setSkillData(sd);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            BattleHeroInfo.updateAllSpeeds(this.enemyHeroes, this.allyHeroes);
        }
    }

    /**
     * Uses the same lookup order by type as the target labels: type 3 entourage then monster, type
     * 2 monster then entourage, otherwise hero. A null item or an unknown character gives
     * Career.None.
     */
    private Career getCareerOf(CharacterItem item) {
        if (item == null) return Career.None;
        if (item.getType() == 3) {
            BaseEntourageInfo ei = GameData.getInstance().findEntourageInfo(item.getHeroId());
            if (ei != null && ei.getCareer() != null) return ei.getCareer();
            BaseMonster m = GameData.getInstance().findMonster(item.getHeroId());
            return m != null && m.getCarer() != null ? m.getCarer() : Career.None;
        } else if (item.getType() == 2) {
            BaseMonster m = GameData.getInstance().findMonster(item.getHeroId());
            if (m != null && m.getCarer() != null) return m.getCarer();
            BaseEntourageInfo ei = GameData.getInstance().findEntourageInfo(item.getHeroId());
            return ei != null && ei.getCareer() != null ? ei.getCareer() : Career.None;
        } else {
            BaseHeroInfo hi = GameData.getInstance().findHeroInfo(item.getHeroId());
            return hi != null && hi.getCareer() != null ? hi.getCareer() : Career.None;
        }
    }

    /**
     * Blocks further slot clicks until onHeroEntered clears the flag. Returning true lets the
     * chooser close.
     */
    private Boolean onHeroSelected(int index, CharacterItem character) {
        heroSelecting = true;
        presenter.setBattleHero(battleId, character.getId(),
                (code, rs) -> onHeroEntered(character, index, code, rs));
        return true;
    }

    private void onHeroEntered(CharacterItem character, int index, Integer code, Df1009.Sc_10090002 rs) {
        this.roundData = JSON.parseObject(rs.getRoundData(), RoundData.class);
        this.playerData = this.roundData.getPlayer();
        BattleHeroInfo heroInfo = new BattleHeroInfo(character);
        // The placeholder at the clicked index is replaced by the entered character, and
        // playerData moves to the round in the reply.
        this.allyHeroes.set(index, heroInfo);
        this.refreshHeroAdapters();
        heroSelecting = false;
        // When entering returns actions, they play through the EventLoop with prepareRequested, so
        // the state goes back to Prepare afterwards. Without actions the rows are refreshed from
        // playerData at once.
        if (!CommonUtils.isEmpty2(this.roundData.getActionList())) {
            prepareRequested = true;
            startRoundActions();
        } else {
            for (BattleHeroInfo h : this.allyHeroes) {
                if (h == null) continue;
                AbstractResponseData ri = h.getCharacterItem();
                for (CharacterItem ci : this.playerData.getSelfControls()) {
                    if (ri.getId() == ci.getId()) {
                        h.setCharacterItem(ci);
                        break;
                    }
                }
            }
        }
        EventTracker.HeroComing.playInFolder(character.getName(), true, null);
        this.refreshHeroAdapters();
    }

    // ---------- 引导 ----------
    private boolean guideAllowsClick(View target) {
        // Without an active guide step every click is allowed.
        if (this.guideStep != null) {
            return this.guideStep.validateClick(target);
        }
        return true;
    }

    /**
     * Reads the current step and shows its hint anchored to a row child or a button. It returns
     * whether a guide step is active.
     */
    private boolean updateGuide() {
        this.guideStep = GameContext.getInstance().getNoviceGuideStep();
        if (this.guideStep == null) return false;

        switch (this.guideStep) {
            case index_4:
                // At step 4, when still in Prepare, the slots are submitted automatically instead
                // of showing a hint.
                if (this.battleState == BattleState.Prepare) {
                    this.onStartButton();
                } else {
                    this.guideStep.showGuide(this, (BasePresenter) this.presenter,
                            this.rvAheros.getChildAt(0), (code, rs) -> {
                            });
                }
                break;
            case index_5:
            case index_9:
                this.guideStep.showGuide(this, (BasePresenter) this.presenter,
                        this.rvAheros.getChildAt(1), (code, rs) -> {
                        });
                break;
            case index_6:
            case index_10:
                // Nothing is shown while a round is playing. Otherwise the hint goes to start when
                // every ally has a strategy.
                if (this.battleState == BattleState.Started) break;
                if (this.strategies.size() == this.allyHeroes.size()) {
                    this.guideStep.showGuide(this, (BasePresenter) this.presenter,
                            this.btStart, (code, rs) -> {
                            });
                } else {
                    // 技能未选完时回退两步引导
                    GameContext.getInstance().getUser().setNoviceGuideIndex(GameContext.getInstance().getNoviceGuideIndex() - 2);
                    // After the stored index is lowered, the step is read again and shown at the
                    // first ally slot.
                    this.guideStep = GameContext.getInstance().getNoviceGuideStep();
                    this.guideStep.showGuide(this, (BasePresenter) this.presenter,
                            this.rvAheros.getChildAt(0), (code, rs) -> {
                            });
                }
                break;
            case index_7:
                this.guideStep.showGuideWithoutTarget(this, (BasePresenter) this.presenter,
                        (code, rs) -> this.onGuideResponse(code, rs));
                break;
            case index_8:
                this.guideStep.showGuide(this, (BasePresenter) this.presenter,
                        this.rvAheros.getChildAt(0), (code, rs) -> {
                        });
                break;
            case index_12:
                AbstractBaseDialog.AbstractBuilder speedBuilder = AlertNoIconDialog.createBuilder(this);
                speedBuilder.setIgnorable(false);
                speedBuilder.setTitle2("速度值顺序");
                speedBuilder.setContent("每个回合中的战斗顺序基于技能的速度值，速度值越小的技能发动越早，速度值相同时则由系统随机发动。");
                speedBuilder.setPositiveAction(() -> {
                });
                speedBuilder.show();
                break;
            case index_15:
                this.guideStep.setTargetView(null);
                AbstractBaseDialog.AbstractBuilder searchBuilder = AlertNoIconDialog.createBuilder(this);
                searchBuilder.setIgnorable(false);
                searchBuilder.setTitle2("登场和后备");
                searchBuilder.setContent("战斗中只有3名英雄可同时登场，其他英雄则放在后备中等待上场。当战斗中有英雄战败，则在下个回合开始时允许玩家选择后备中的英雄上场。战败的英雄将无法在地图后续的战斗中登场。");
                searchBuilder.setPositive("选择英雄", () -> {
                });
                searchBuilder.show();
                break;
            case index_16:
                this.guideStep.setTargetView(null);
                break;
            case index_13:
                AbstractBaseDialog.AbstractBuilder critBuilder = AlertNoIconDialog.createBuilder(this);
                critBuilder.setIgnorable(false);
                critBuilder.setTitle2("暴击伤害");
                critBuilder.setContent("英雄职业之间存在克制关系，护卫克制刺客，刺客克制法师，法师克制护卫。职业克制会造成2倍的暴击伤害。");
                critBuilder.setPositiveAction(() -> {
                });
                critBuilder.show();
                break;
            default:
                break;
        }
        return this.guideStep != null;
    }

    private void onGuideChanged(Integer requestCode, Df1012.Sc_10120001 rs) {
        this.updateGuide();
    }

    private void onGuideResponse(Integer requestCode, Df1012.Sc_10120001 rs) {
        this.updateGuide();
    }

    private void advanceGuide() {
        // Steps from index_11 onward are not advanced from here. The server reply re-runs
        // updateGuide with the new step.
        if (this.guideStep != null && this.guideStep.ordinal() < GuideStep.index_11.ordinal()) {
            this.guideStep.requestGuide((BasePresenter) this.presenter,
                    (code, rs) -> this.onGuideChanged(code, rs));
        }
    }

    // ---------- 倒计时 ----------
    private void startCountdown(long actionTime) {
        // Only for PvP with a positive time. Seconds become milliseconds, so 45 gives 45000, with
        // a tick every 1000 ms.
        if (actionTime <= 0 || !this.isPvP) return;
        this.countdownView.setVisibility(View.VISIBLE);
        this.countdownView.setOnFinishAction(time -> hideCountdown(time));
        this.countdownView.setOnTickAction(time -> onCountdownTick(time));
        this.countdownView.setUpdateTime(1000);
        this.countdownView.setTotalTime((int) actionTime * 1000);
        this.countdownView.start();
    }

    private void onCountdownTick(long ms) {
        if (battleFinished) return;
        // The countdown sound plays on each tick once fewer than 30000 ms remain.
        if (ms < 30000) EventTracker.CountDown.play();
    }

    private void hideCountdown(long ms) {
        if (battleFinished) return;
        this.countdownView.setVisibility(View.GONE);
    }

    // ---------- 战斗结束 ----------
    private void onBattleFinish(Df1009.Sc_10090011 rs) {
        // The result Intent carries the server's finish payload, the overview from the enter reply
        // and the battle id, and is returned with RESULT_OK (-1).
        this.countdownView.stop();
        advanceGuide();
        this.battleState = BattleState.Finished;
        Df1009.BattleFinish battleFinish = rs.getBattleFinish();
        Intent data = new Intent();
        data.putExtra("battleFinish", battleFinish);
        data.putExtra("overview", this.battleInfo.getOverview());
        data.putExtra("battleId", this.battleId);
        setResult(-1, data);
        finishActivity();
    }

    /**
     * Empties the effect queue and marks nothing as playing.
     */
    private void clearEffects() {
        if (effectQueue != null) effectQueue.clear();
        effectRunning = false;
    }

    // ---------- 状态机 ----------
    private void setBattleState(BattleState state) {
        // Outside Started, each row's character is refreshed by id from playerData. During Started
        // the rows keep whatever the effects have set. The state is then copied into every
        // non-null row.
        this.battleState = state;
        for (BattleHeroInfo hero : this.allyHeroes) {
            if (hero == null) continue;
            if (state != BattleState.Started) {
                AbstractResponseData info = hero.getCharacterItem();
                for (CharacterItem ci : this.playerData.getSelfControls()) {
                    if (info.getId() == ci.getId()) {
                        hero.setCharacterItem(ci);
                        break;
                    }
                }
            }
            hero.battleState = state;
        }
        for (BattleHeroInfo hero : this.enemyHeroes) {
            if (hero == null) continue;
            if (state != BattleState.Started) {
                AbstractResponseData info = hero.getCharacterItem();
                for (CharacterItem ci : this.playerData.getEnemiesControls()) {
                    if (info.getId() == ci.getId()) {
                        hero.setCharacterItem(ci);
                        break;
                    }
                }
            }
            hero.battleState = state;
        }
        this.refreshHeroAdapters();
    }

    // ---------- 启动方法 ----------
    public static void startBattleWithMusic(BaseFragment fragment, int battleId, boolean isBoss, boolean isPvP, int requestCode) {
        // Switches to the region BGM and stores the battle track for getBgmPath. It passes
        // battleId and isPvP but no boss extra, so initFromIntent reads boss as false.
        MusicPlayer.getInstance().pauseBgm();
        MusicPlayer.getInstance().playRegionBgm();
        bgmPath = isBoss ? "BGM/boss.mp3" : "BGM/战斗背景.mp3";
        Intent intent = new Intent(fragment.getContext(), BattleActivity.class);
        intent.putExtra("battleId", battleId);
        intent.putExtra("isPvP", isPvP);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startBattleSimple(BaseFragment fragment, int battleId, boolean isBoss, int requestCode) {
        // Non-PvP launch through startBattle.
        startBattle(fragment, battleId, isBoss, false, requestCode);
    }

    /**
     * Passes the boss flag as the "boss" extra. initFromIntent uses it to choose the battle track.
     */
    public static void startBattle(BaseFragment fragment, int battleId, boolean isBoss, boolean isPvP, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), BattleActivity.class);
        intent.putExtra("battleId", battleId);
        intent.putExtra("isPvP", isPvP);
        intent.putExtra("boss", isBoss);
        fragment.startActivityForResult(intent, requestCode);
    }
}
