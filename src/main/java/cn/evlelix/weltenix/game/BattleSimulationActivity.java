/*
 * Loads battle rounds from JSON text files in the app's external files directory, turns each
 * round's actions into a list of effect rows, and plays selected rows back as sound effects and
 * speech on a background thread. The tab bar has one tab per round file, then a playback tab, then
 * a rewards tab. The UI thread hands batches of rows to the event thread through pendingSteps
 * under queueLock. The event thread plays one step at a time and blocks in handleEffect until
 * signalEffectDone reports that step finished. onDestroy sets finished and interrupts the thread
 * so the loop can exit.
 */
package cn.evlelix.weltenix.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import battle.effect.ActionWrap;
import battle.effect.EffectItem;

import butterknife.BindView;

import cn.evlelix.gg.entity.battle.Action;
import cn.evlelix.gg.entity.battle.RoundData;
import cn.evlelix.gg.enums.battle.ActionEnum;
import cn.evlelix.weltenix.adapter.AbstractListAdapter;
import cn.evlelix.weltenix.api.UserMailApi;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.SoundManager;
import cn.evlelix.weltenix.base.audio.AudioResource;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.dialog.TaskRewardsSelectDialog;
import cn.evlelix.weltenix.support.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.cylevik.proto.data.BasicProto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public class BattleSimulationActivity extends BaseActivity<UserMailApi> {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BattleSimulationActivity.class);
        activity.startActivity(intent);
    }

    @BindView(cn.weltenix.resources.R.id.common_bar_bt_left)
    Button btLeft;
    @BindView(cn.weltenix.resources.R.id.common_bar_tv_title)
    TextView tvTitle;
    @BindView(cn.weltenix.resources.R.id.bottom_nav)
    CommonTabLayout tabLayout;
    @BindView(cn.weltenix.resources.R.id.recyclerView)
    RecyclerView rvActions;

    /**
     * Order matters to showRound's index arithmetic: round tabs first, then the playback tab, then
     * the rewards tab when rewards is non-null.
     */
    final ArrayList<com.flyco.tablayout.entity.TabEntity> tabEntities = new ArrayList<>();
    private AbstractListAdapter<EffectItem> adapter;
    private List<BasicProto.TaskReward> rewards;
    /**
     * Sorted by name in initView, so tab i reads roundFiles[i].
     */
    private File[] roundFiles;

    /**
     * Guarded by queueLock; enqueueSteps fills it on the UI thread and EventLoop drains it on the
     * event thread.
     */
    private final ArrayList<EffectItem> pendingSteps = new ArrayList<>();
    private Thread eventThread;
    /**
     * Volatile because the UI thread writes it in onDestroy while the event thread reads it
     * between iterations and steps.
     */
    private volatile boolean finished = false;
    private ReentrantLock queueLock = new ReentrantLock();
    private Condition queueNotEmpty = queueLock.newCondition();

    private ReentrantLock effectLock = new ReentrantLock();
    private Condition effectDone = effectLock.newCondition();
    /**
     * Guarded by effectLock; handleEffect resets it before each step and signalEffectDone sets it,
     * so a completion that arrives before the wait begins is still seen.
     */
    private boolean effectSignalled = false;

    /**
     * queueLock stays held for the whole dispatch of a batch, so enqueueSteps finds it locked and
     * ignores taps while a batch plays; await releases it while the queue is idle.
     */
    private final class EventLoop implements Runnable {

        @Override
        public void run() {
            // finished is checked between iterations and between steps, so setting it ends a
            // batch that is playing at its next step.
            while (!finished) {
                try {
                    queueLock.lock();
                    if (CommonUtils.isEmpty2(pendingSteps)) {
                        // An interrupt from onDestroy ends this wait with an exception that is
                        // caught below; the loop then sees finished and exits.
                        queueNotEmpty.await();
                    } else {
                        try {
                            dispatchSteps(pendingSteps);
                        } finally {
                            // Clearing in finally discards the batch even if it failed or was cut
                            // short by finished, so it is never replayed.
                            pendingSteps.clear();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    queueLock.unlock();
                }
            }
        }

    }

    /**
     * Plays one step and blocks the event thread until completion is signalled; a row with neither
     * effect nor tts text is skipped without waiting.
     */
    private void handleEffect(EffectItem item) {
        String tts = item.tts;
        String effect = item.effect;
        if (CommonUtils.isEmpty2(effect) && CommonUtils.isEmpty2(tts)) {
            return;
        }
        effectLock.lock();
        try {
            // Resetting before playback starts keeps a signal left over from the previous step
            // from releasing this one early.
            effectSignalled = false;
        } finally {
            effectLock.unlock();
        }
        Log.e("Util_", "[handleEffect]---effect:" + effect + " , tts:" + tts);
        if (!CommonUtils.isEmpty2(effect)) {
            AudioResource audioResource = item.getSoundClip();
            long duration = audioResource.getDuration();
            Log.e("Util_", "[handleEffect]---duration:" + duration);
            // Completion is timed from the clip length rather than playback end: a 2000 ms clip
            // signals after 1200 ms, so the next step overlaps its tail; speech in this branch has
            // an empty callback and does not gate the step.
            rvActions.postDelayed(() -> onEffectDelayed(), (long) (duration * 0.6));
            SoundManager.getInstance().playOnce(audioResource, () -> {
            });
            if (!CommonUtils.isEmpty2(tts)) {
                TtsManager.speakWithKey("battle", tts, () -> {
                });
            }
        } else if (!CommonUtils.isEmpty2(tts)) {
            // With speech only, the TTS completion callback is what releases the wait.
            TtsManager.speakWithKey("battle", tts, () -> onEffectCallback());
        }
        // 等待音效或语音播放完毕
        effectLock.lock();
        try {
            // The loop covers spurious wakeups and falls straight through if the signal already
            // arrived; on interrupt the method returns unsignalled and dispatchSteps stops at the
            // finished check.
            while (!effectSignalled) {
                effectDone.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            effectLock.unlock();
        }
    }

    private void dispatchSteps(List<EffectItem> steps) {
        if (finished) {
            return;
        }
        if (CommonUtils.isEmpty2(steps)) {
            return;
        }
        for (EffectItem item : steps) {
            if (finished) {
                return;
            }
            // Active-skill-over rows are not played; they act as a one-second pause, and an
            // interrupt during the sleep only shortens it.
            if (item.isActiveSkillOver()) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                continue;
            }
            handleEffect(item);
        }
    }


    private void onEffectDelayed() {
        signalEffectDone();
    }

    private void onEffectCallback() {
        signalEffectDone();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Tapping a skill-effect row plays it together with the rows after it up to the next
     * skill-effect row; any other row plays alone. Example: rows [S1, a, b, S2] and tapping 0
     * grows end from 1 to 3, queuing S1, a, b.
     */
    private void onItemClick(Integer position, EffectItem item) {
        List<EffectItem> actions = adapter.getData();
        int start = position;
        int end = position + 1;
        if (item.isSkillEffect()) {
            for (int i = start + 1; i < actions.size(); i++) {
                EffectItem temp = actions.get(i);
                if (temp.isSkillEffect()) {
                    break;
                }
                end += 1;
            }
        }
        // subList is a view over the adapter data; addAll in enqueueSteps copies its elements into
        // pendingSteps.
        enqueueSteps(actions.subList(start, end));
    }


    private void reportRewardCount() {
        int size = rewards.size();
        EventTracker.Awards.playLooped(size);
    }

    /**
     * isLocked is true while the event thread is playing a batch, so a request made then is
     * dropped rather than queued.
     */
    private void enqueueSteps(List<EffectItem> effectItems) {
        if (queueLock.isLocked()) {
            return;
        }
        queueLock.lock();
        try {
            pendingSteps.addAll(effectItems);
            // Wakes the event thread if it is waiting in EventLoop.
            queueNotEmpty.signal();
        } finally {
            queueLock.unlock();
        }
    }

    /**
     * Reads a file from the external files directory, joining lines without separators before
     * parsing it with fastjson; any failure, including a missing file, yields null.
     */
    private <T> T readRoundJson(String fileName, Class<T> objCls) {
        try {
            File rootDir = this.getExternalFilesDir(null);
            BufferedReader reader = new BufferedReader(new FileReader(new File(rootDir, fileName)));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            String json = sb.toString();

            return JSON.parseObject(json, objCls);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Util_", "=======e:" + e);
            return null;
        }
    }


    /**
     * Runs on the main thread from the delayed post or the TTS callback; setting the flag under
     * the lock lets the waiting event thread see it.
     */
    private void signalEffectDone() {
        effectLock.lock();
        try {
            effectSignalled = true;
            effectDone.signal();
        } finally {
            effectLock.unlock();
        }
    }


    /**
     * A round tab at index i loads the i-th round file in name order, so the first tab reads the
     * lowest-numbered file.
     */
    private void showRound(int index) {
        boolean hasRewards = rewards != null;
        // With rewards, the last tab opens the reward dialog. Example: three round files give five
        // tabs: indexes 0–2 are rounds, 3 is playback, 4 is rewards.
        if (hasRewards && index == tabEntities.size() - 1) {
            EventTracker.ShowRewards.play(() -> this.reportRewardCount());
            TaskRewardsSelectDialog dialog = new TaskRewardsSelectDialog(this, this.rewards, value -> true) {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    super.onDismiss(dialog);
                }
            };
            dialog.show();
            return;
        }
        // The playback tab queues every row currently listed and speaks a prompt when no round has
        // been loaded.
        if (index == tabEntities.size() - (hasRewards ? 2 : 1)) {
            List<EffectItem> actions = adapter.getData();
            if (CommonUtils.isEmpty2(actions)) {
                TtsManager.speak("请先选择回合");
                return;
            }
            enqueueSteps(actions);
        } else {
            String fileName = roundFiles[index].getName();
            RoundData roundData = readRoundJson(fileName, RoundData.class);
            if (roundData == null) {
                return;
            }
            List<Action> actions = roundData.getActionList();
            List<EffectItem> effectItems = new ArrayList<>();
            ActionWrap actionWrap = null;
            Action lastSkillAction = null;
            // Each SkillEffect action starts a new group and the non-skill actions after it join
            // that group; actions before any skill form a group with no skill. A group is built
            // when the next skill arrives, before lastSkillAction is updated, so it receives the
            // latest earlier non-passive skill.
            for (Action action : actions) {
                if (action.getType() == ActionEnum.SkillEffect) {
                    if (actionWrap != null) {
                        effectItems.addAll(actionWrap.buildEffects(lastSkillAction));
                    }
                    if (!action.effectSkill.isPassive()) {
                        lastSkillAction = action;
                    }
                    actionWrap = new ActionWrap(action, roundData.round);
                    continue;
                }
                if (actionWrap == null) {
                    actionWrap = new ActionWrap(null, roundData.round);
                }
                actionWrap.addEffectAction(action);
            }
            // Flushes the final group, which the loop never closes.
            if (actionWrap != null) {
                effectItems.addAll(actionWrap.buildEffects(lastSkillAction));
            }
            // Replaces the listed rows with the round just read.
            adapter.setNewData(effectItems);
        }
    }


    @Override
    protected void initViews() {
        createActivityComponent().injectBattleSimulationActivity(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btLeft.setOnClickListener(this::onBackClick);
        tvTitle.setText("战斗模拟");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvActions.setLayoutManager(layoutManager);
        adapter = new AbstractListAdapter<EffectItem>(cn.weltenix.resources.R.layout.list_item_info, null) {
            @Override
            protected void convert(BaseViewHolder helper, EffectItem item) {
                TextView tvTitle = helper.getView(R.id.title);
                if (tvTitle != null) {
                    float textSize = 8;
                    // Headline (skill-effect) rows use 24, all others 8.
                    if (item.isSkillEffect) {
                        textSize = 24;
                    }
                    tvTitle.setTextSize(textSize);
                    tvTitle.setText(getTitle(item));
                }
            }

            @Override
            protected String getTitle(EffectItem title) {
                return title.getDesc();
            }
        };
        adapter.setListener((pos, title) -> onItemClick(pos, title));
        rvActions.setAdapter(adapter);
        File rootDir = this.getExternalFilesDir(null);
        // Only names of the form RoundData00 plus one digit plus .txt match; with a single digit,
        // name order equals numeric order, and tabs are labelled from 1.
        roundFiles = rootDir.listFiles((dir, name) -> Pattern.matches("RoundData00\\d\\.txt", name));
        Arrays.sort(roundFiles);
        for (int i = 0; i < roundFiles.length; i++) {
            com.flyco.tablayout.entity.TabEntity entry = new com.flyco.tablayout.entity.TabEntity("回合" + (i + 1));
            tabEntities.add(entry);
        }
        tabEntities.add(new com.flyco.tablayout.entity.TabEntity("回合播放"));

        // Three fixed entries with counts 1 to 3; rewards is non-null here, so the rewards tab is
        // added.
        rewards = new ArrayList<>();
        for (int j = 0; j < 3; j++) {
            BasicProto.TaskReward rewardItem = BasicProto.TaskReward.newBuilder().setName("武则天").setType(2).setNum(j + 1).setRid(50).build();
            rewards.add(rewardItem);
        }
        if (rewards != null) {
            tabEntities.add(new com.flyco.tablayout.entity.TabEntity("奖励"));
        }

        tabLayout.setTabData(tabEntities);

        // Reselecting a tab repeats the action, so tapping the playback tab again replays the
        // list.
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showRound(position);
            }

            @Override
            public void onTabReselect(int position) {
                showRound(position);
            }
        });

        // One event thread per activity instance, alive until onDestroy.
        eventThread = new Thread(new EventLoop(), "EventThread");
        eventThread.start();
    }

    @Override
    protected int getLayoutId() {
        return cn.weltenix.resources.R.layout.fragment_list_bottom;
    }

    @Override
    protected void onDestroy() {
        // Lets the event loop exit, waking it if it is waiting.
        finished = true;
        if (eventThread != null) {
            eventThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public String getBgmPath() {
        return "BGM/战斗背景.mp3";
    }


}
