/*
 * Shows the floors of a climbing tower that the player can reach next as a horizontal list, and
 * acts on the floor the player picks. loadTowerInfo either fetches the tower through
 * presenter.assignTeam or re-parses the stored tower. onTowerInfoReceived stores the tower, parses
 * the successor map, restores saved progress and calls refreshBoxList. That method filters the
 * tower's boxes down to the successors of currentPosition. A tap goes through showFloorSelection
 * and onLevelOptionSelected to a floor check, a teleport or a level preview, and the server reply
 * in handleFloorEvent either starts a battle or moves currentPosition forward. While a novice
 * guide step is saved in settings, refreshByState sends loading and clicks through guide dialogs
 * and polling runnables.
 */
package cn.evlelix.weltenix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.evlelix.gg.entity.BaseBlessing;
import cn.evlelix.gg.entity.BaseGodSkill;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseMonster;
import cn.evlelix.gg.entity.BaseTask;
import cn.evlelix.gg.entity.game.MysteryOptionInfo;
import cn.evlelix.gg.entity.game.TowerBoxAndMonsterInfo;
import cn.evlelix.gg.entity.game.TowerMonsterInfo;
import cn.evlelix.gg.enums.SettingOption;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.adapter.NamedEntryAdapter;
import cn.evlelix.weltenix.adapter.TowerLevelAdapter;
import cn.evlelix.weltenix.api.BattleApi2;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.MusicPlayer;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.AlertNoIconDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.dialog.GodSkillSelectDialog;
import cn.evlelix.weltenix.dialog.NoviceGuideDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.GuideStep;
import cn.evlelix.weltenix.support.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1007;
import com.cylevik.proto.data.Df1009;
import com.cylevik.proto.data.Df1010;
import com.cylevik.proto.data.Df1012;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.functions.Func2;

/**
 * 爬塔(副本)
 */
public class TowerClimbingFragment extends BaseFragment<BattleApi2> implements BaseView {

    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bt_giveup)
    Button btGiveup;

    /**
     * Tower snapshot that holds the JSON strings of all boxes and of the successor lines. It is
     * null until the server answers, and loadTowerInfo fetches it whenever it is null. A Sabotage
     * event replaces it with a copy that carries a new box list.
     */
    private Df1007.UserTowerInfo towerInfo;

    private TowerLevelAdapter towerAdapter;
    /**
     * Kept so that showFloorSelection can refuse to open a second selection dialog while one is
     * still showing.
     */
    private SelectionDialog selectionDialog;

    /**
     * Guide step read from settings, or null outside the guide. When set, it decides which views
     * accept clicks and which branch refreshByState and the challenge option take.
     */
    private GuideStep currentState;

    /**
     * Maps a position to the set of positions reachable from it, parsed from the tower's
     * next-lines JSON. A position that is not a key has no successor, so it is treated as the last
     * layer. The field is null until parsed, and it stays null if parsing fails.
     */
    private Map<String, HashSet<String>> nextLines;

    private String towerName;
    private int towerId;
    /**
     * God-skill state restored from the saved settings message; -1 and null mean no pending skill
     * choice. resetGodSkillState clears it, and saveGodSkills writes it back to settings.
     */
    private int heroHavingGod = -1;

    private int godHeroId = -1;
    private List<Integer> godSkillIds;
    /**
     * Position whose successors are listed. Null or empty lists position "1", and "-1" lists only
     * "-1". The "-1" case is also passed to the battle as a true flag.
     */
    private String currentPosition;
    /**
     * Position of the floor being fought. It is copied into currentPosition only after the battle,
     * in restoreLastPosition or when the fragment is shown again during the guide.
     */
    private String pendingPosition;

    private int teamId;
    /**
     * Check reply handed in from outside through setPendingCheck. It is set back to null as soon
     * as a battle is started from it, so one reply starts at most one battle here.
     */
    private Df1007.Sc_10070008 pendingCheckResponse;

    private void refreshAfterSkill() {
        // Posted with a delay from onTowerInfoReceived, so the guide step is re-evaluated once the
        // box list has been refreshed.
        refreshByState();
    }

    /**
     * 通过领主天赋ID，闯关ID，卡牌ID
     */
    private Boolean useGodSkill(BaseGodSkill skill) {
        // Sends the chosen skill id with the current towerId and godHeroId. The reply only clears
        // the local god-skill fields. The true return value goes back to the dialog's callback.
        presenter.placeHeroInTower(skill.getId(), towerId, godHeroId, this::resetGodSkillState);
        return true;
    }

    private void resetGodSkillState(Integer code, Df1007.Sc_10070006 response) {
        // The reply code is not inspected. Clearing these fields means a later saveGodSkills
        // stores no skill ids and -1 for both hero ids.
        godSkillIds = null;
        godHeroId = -1;
        heroHavingGod = -1;
    }

    /**
     * 显示天赋选择
     */
    private void showGodSkillSelect(Integer code, Df1001.Sc_10010001 response) {
        // The fetched hero list is cached in GameData before it is searched.
        GameData.getInstance().setUserHeroes(response.getUserHeroList());

        // Picks the first hero whose base id equals godHeroId. If none matches, the dialog
        // receives null as the hero.
        Df1001.UserHero selectedHero = com.annimon.stream.Stream.of(response.getUserHeroList()).filter(this::isSelectedHero).findFirst().orElse(null);
        new GodSkillSelectDialog(getHostActivity(), selectedHero, godSkillIds, this::useGodSkill).show();
    }

    private boolean isSelectedHero(Df1001.UserHero hero) {
        return hero.getHeroBaseId() == godHeroId;
    }

    /**
     * 查看下一层
     */
    private void openTowerLevel(TowerBoxAndMonsterInfo info) {
        // The list is hidden while the level preview is shown. onEvent("onShow") or
        // onHiddenChanged makes it visible again.
        layoutContent.setVisibility(View.INVISIBLE);

        // 打开关卡详情
        Bundle bundle = new Bundle();
        // The preview receives the whole tower snapshot plus the tapped box position, so it can
        // show that level's layout.
        bundle.putSerializable("towerInfo", towerInfo);
        bundle.putString("level", info.getPosition());

        getHostActivity().showFragmentByClassWithArgs(TowerLevelFragment.class,bundle);
    }

    /**
     * 显示引导后重新检查关卡
     */
    private void showSkillDraw(TowerBoxAndMonsterInfo info) {

        // The guide is shown without a target view. Its reply goes to recheckFloor, which re-reads
        // the guide step and only then checks the floor.
        currentState.showGuideWithoutTarget(getHostActivity(), presenter,
                (code, response) -> recheckFloor(info, code, response));
    }

    /**
     * 检查所选关卡
     */
    private void requestFloorCheck(TowerBoxAndMonsterInfo info) {
        // Asks the server to check the tapped floor. handleFloorEvent then reacts according to the
        // tapped box's type, not according to data in the reply.
        presenter.setPositionHeroFree(towerInfo.getId(), info.getPosition(),
                (code, response) -> handleFloorEvent(info, code, response));
    }

    /**
     * 使用传送门直达最后一层
     */
    private void teleportToBoss(TowerBoxAndMonsterInfo info) {
        // Same floor request as the free check but with the extra value 1. The reply goes to
        // onTeleported instead of handleFloorEvent.
        presenter.setPositionHero(towerInfo.getId(), info.getPosition(), 1,
                (code, response) -> onTeleported(code, response));
    }

    private void onTeleported(Integer code, Df1007.Sc_10070008 response) {
        Df1007.CheckResponse checkResponse = response.getCheckInfo();
        EventTracker.DirectBoss.play();
        // Jumps to the last position the server reports, so the refreshed list shows what is
        // reachable from there.
        currentPosition = checkResponse.getLastPosition();
        refreshBoxList();
    }

    /**
     * 显示关卡选项
     */
    private void showFloorSelection(Integer code, TowerBoxAndMonsterInfo info) {
        // The index the adapter listener passes is used as a child index of the RecyclerView, and
        // the guide step then validates that view.
        View view = recyclerView.getChildAt(code);
        if (!isClickAllowed(view)) {
            return;
        }

        // Ignores taps that arrive while the previous selection dialog is still open.
        if ((selectionDialog != null) && selectionDialog.isShowing()) {
            return;
        }

        EventTracker.TowSelected.play();

        SelectionDialog.Builder builder = SelectionDialog.builder(getHostActivity());

        List<CmdListItem> items = new ArrayList<>();

        // Ids 1, 2 and 3 are the cases of the switch in onLevelOptionSelected. Challenge is
        // offered on every floor. Teleport and preview are offered only when the floor has
        // successors and no guide is running.
        items.add(new CmdListItem(1, "挑战"));
        if (hasNextLines(info)) {
            // 下一层是否有关卡
            if (!settings.isInNoviceGuide()) {
                // 新手指引中不显示传送门和下一层
                items.add(new CmdListItem(3, "使用传送门"));
                items.add(new CmdListItem(2, "查看下一层"));
            }
        }

        builder.adapter(new NamedEntryAdapter(R.layout.item_cmd_list, items));
        builder.itemFilter((Func2<Integer, CmdListItem, Boolean>) (index, item) -> onLevelOptionSelected(info, index, item));
        selectionDialog = (SelectionDialog) builder.show();
    }

    private boolean hasNextLines(TowerBoxAndMonsterInfo info) {
        // Works only after nextLines has been parsed. For a last-layer position this returns
        // false.
        return nextLines.containsKey(info.getPosition());
    }

    private boolean isClickAllowed(View view) {
        // Outside the guide every click is allowed; inside it, the current step decides.
        if (currentState != null) {
            return currentState.validateClick(view);
        }
        return true;
    }

    private Boolean onLevelOptionSelected(TowerBoxAndMonsterInfo info, Integer
            index, CmdListItem item) {
        switch (item.getId()) {
            case 2:
                // 查看下一层
                openTowerLevel(info);
                break;
            case 3:
                // 使用传送门
                if (towerInfo.getComplete() == 1) {
                    
                    // The cost is a setting string parsed as an Integer. The check is a strict
                    // less-than: with 40 diamonds and a cost of 50 the shortage alert is shown,
                    // while with exactly 50 the confirm dialog appears.
                    Integer cost = Integer.valueOf(GameData.getInstance().getSettingOption( SettingOption.TOWER_ARRIVE_BOSS));
                    if (GameContext.getInstance().getUser().getDiamonds() < cost) {
                        // 钻石不足
                        AbstractBaseDialog.AbstractBuilder dialogBuilder = AlertNoIconDialog.createBuilder(getHostActivity());
                        dialogBuilder.setContent("钻石不足，无法使用传送门！");
                        dialogBuilder.setPositiveAction(() -> {
                        });
                        dialogBuilder.show();
                    } else {
                        AbstractBaseDialog.AbstractBuilder dialogBuilder = ConfirmDialog.createBuilder(getHostActivity());
                        dialogBuilder.setContent("是否花费" + cost + "钻石使用传送门直达最后一层挑战吗？");
                        dialogBuilder.setPositiveAction(() -> {
                            // 传送门传送到最后
                            teleportToBoss(info);
                        });
                        dialogBuilder.show();
                    }
                } else {
                    AbstractBaseDialog.AbstractBuilder dialogBuilder = AlertNoIconDialog.createBuilder(getHostActivity());
                    dialogBuilder.setContent("只有通关后才能使用传送门！");
                    dialogBuilder.setPositiveAction(() -> {
                    });
                    dialogBuilder.show();
                }
                break;
            case 1:
                // Outside the guide, Challenge goes straight to the floor check.
                if (currentState == null) {
                    requestFloorCheck(info);
                    break;
                }
                switch (currentState) {
                    case index_11:
                    case index_12: {
                        // These steps run the guide request first. waitAndBattle then waits until
                        // a check reply has been handed in through setPendingCheck.
                        currentState.requestGuide(presenter, (code, response) -> waitAndBattle(info, code, response));
                        break;
                    }
                    case index_14:
                    case index_15: {
                        // These steps run the guide request and then perform the usual floor
                        // check.
                        currentState.requestGuide(presenter, (code, response) -> retryFloorCheck(info, code, response));
                        break;
                    }
                    case index_20: {
                        // 提示天赐技能
                        AbstractBaseDialog.AbstractBuilder dialogBuilder = AlertNoIconDialog.createBuilder(getHostActivity());
                        // The explanation cannot be dismissed without its button, and the button
                        // leads on to showSkillDraw.
                        dialogBuilder.setIgnorable(false);
                        dialogBuilder.setTitle2("天赐技能");
                        dialogBuilder.setContent("每次战斗过后都将随机获得一个天赐技能，天赐技能只在当前冒险中有效。");
                        dialogBuilder.setPositiveAction(() -> {
                            showSkillDraw(info);
                        });
                        dialogBuilder.show();
                        break;
                    }
                    default: {
                        // Guide steps that are not listed here behave like the normal challenge.
                        requestFloorCheck(info);
                        break;
                    }
                }
                break;
        }
        return true;
    }

    private void retryFloorCheck(TowerBoxAndMonsterInfo info, Integer code, Df1012.Sc_10120001 response) {
        // The guide reply is ignored; only the completion of the guide matters.
        requestFloorCheck(info);
    }

    /**
     * 等待检查结果返回，然后开始战斗
     */
    private void waitAndBattle(final TowerBoxAndMonsterInfo info, Integer code, Df1012.Sc_10120001 response) {
        // Checks every 100 ms and keeps rescheduling itself until pendingCheckResponse is set. It
        // then records the floor as pending, starts the battle with that reply's id and clears the
        // reply so the next poll cannot reuse it.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingCheckResponse != null) {
                    pendingPosition = info.getPosition();
                    Df1007.CheckResponse checkResponse =
                            pendingCheckResponse.getCheckInfo();
                    BattleActivity.startBattleSimple(TowerClimbingFragment.this,
                            checkResponse.getId(), TextUtils.equals(currentPosition, "-1"), 0);
                    pendingCheckResponse = null;
                } else {
                    recyclerView.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    private void handleFloorEvent(TowerBoxAndMonsterInfo info, Integer code,
                                  Df1007.Sc_10070008 response) {
        // The check reply supplies the battle id, the last position, task data and the new box
        // list for the branches below.
        Df1007.CheckResponse checkResponse = response.getCheckInfo();

        EventTracker.Challenge.play();

        // Box types match the labels that parseNextLines builds: 0 monsters, 1 soul healer, 2
        // mystery option, 3 blessing.
        switch (info.getType()) {
            case 0:
                // A battle leaves currentPosition unchanged. The floor is stored as pending and
                // restored once the battle result arrives.
                pendingPosition = info.getPosition();
                BattleActivity.startBattleSimple(TowerClimbingFragment.this,
                        checkResponse.getId(), TextUtils.equals(currentPosition, "-1"), 0);
                break;
            case 1:
                // 回血
                EventTracker.SoulHealer.play();
                // Non-battle boxes move the player forward at once and redraw the list of
                // reachable boxes.
                currentPosition = info.getPosition();
                refreshBoxList();
                break;
            case 2:
                // 事件
                MysteryOptionInfo mysteryOptions = info.getMysteryOptionInfos();

                // A mystery type that is not listed here leaves the position and the list
                // unchanged.
                switch (mysteryOptions.getType()) {
                    case Bomb:
                        EventTracker.Bomb.play();
                        currentPosition = info.getPosition();
                        refreshBoxList();
                        break;
                    case DirectBoss:
                        EventTracker.DirectBoss.play();
                        // 直达BOSS
                        currentPosition = checkResponse.getLastPosition();
                        refreshBoxList();
                        break;
                    case HeroTask:
                        StringBuilder contentBuilder = new StringBuilder();
                        BaseTask task = GameData.getInstance().findTask(checkResponse.getTaskId());
                        BaseHeroInfo heroInfo = GameData.getInstance().findHeroInfo(task.getHeroId());
                        // A positive card count shows the cards gained; otherwise the alert shows
                        // the hero task's index, name and content.
                        if (checkResponse.getTaskCardNum() > 0) {
                            EventTracker.HeroTaskSwitch.play();
                            contentBuilder.append("获得");
                            contentBuilder.append(checkResponse.getTaskCardNum());
                            contentBuilder.append("张");
                            contentBuilder.append(heroInfo.getName());
                            contentBuilder.append("卡牌。");
                        } else {
                            EventTracker.HeroTask.play();
                            contentBuilder.append("英雄任务:");
                            contentBuilder.append(heroInfo.getName());
                            contentBuilder.append(",任务");
                            contentBuilder.append(task.getP_index());
                            contentBuilder.append(",");
                            contentBuilder.append(task.getName());
                            contentBuilder.append("\n");
                            contentBuilder.append(task.getContent());
                        }
                        AbstractBaseDialog.AbstractBuilder dialogBuilder = AlertNoIconDialog.createBuilder(getHostActivity());
                        dialogBuilder.setContent(contentBuilder.toString());
                        dialogBuilder.setPositiveAction(() -> {
                        });
                        dialogBuilder.show();
                        currentPosition = info.getPosition();
                        refreshBoxList();
                        break;
                    case Sabotage:
                        EventTracker.Sabotage.play();

                        // Copies the tower snapshot with the box list from the reply, so later
                        // refreshes parse the changed boxes. The successor map is not re-parsed
                        // here.
                        towerInfo = Df1007.UserTowerInfo
                                .newBuilder(towerInfo)
                                .setAllMonsters(checkResponse.getAllMonsters()).build();
                        currentPosition = info.getPosition();
                        refreshBoxList();
                        break;
                }

                break;
            case 3:
                // 赐福
                BaseBlessing blessing = info.getBaseBlessing();
                String name = blessing.getName();
                String description = blessing.getDescription();

                AbstractBaseDialog.AbstractBuilder dialogBuilder = AlertNoIconDialog.createBuilder(getHostActivity());
                // The blessing's name and description go on separate lines. Closing the alert does
                // nothing beyond dismissing it.
                dialogBuilder.setContent(name + "\n" + description);
                dialogBuilder.setPositiveAction(() -> {
                });
                dialogBuilder.show();

                currentPosition = info.getPosition();
                refreshBoxList();
                break;
        }


    }

    /**
     * 放弃闯塔
     */
    private void giveUp() {
        giveUpTower();
    }

    private void giveUpTower() {
        // The reply leads to onBattleLoss, which closes the hosting activity and clears the saved
        // tower message.
        presenter.queryBattleDetail(towerInfo.getId(),
                (code, response) -> onBattleLoss(code, response));
    }

    private void playEventMusic(Integer code, Df1012.Sc_10120001 response) {
        // Only guide step 12 plays the click sound dialog after its guide request.
        if (currentState == GuideStep.index_12) {
            NoviceGuideDialog.Builder builder = NoviceGuideDialog.createBuilder(getHostActivity());
            builder.setSoundPath("武则天/点击.mp3");
            builder.setPositiveAction(() -> {
            });
            builder.show();
        }
    }

    private Map<String, HashSet<String>> parseNextLines() {
        try {
            // If either JSON string fails to parse, the exception is printed and null is returned,
            // leaving nextLines null.
            List<TowerBoxAndMonsterInfo> monsterInfos = JSON.parseArray(towerInfo.getAllMonsters(), TowerBoxAndMonsterInfo.class);

            for (TowerBoxAndMonsterInfo info : monsterInfos) {
                StringBuilder builder = new StringBuilder();
                switch (info.getType()) {
                    case 0:
                        GameData data = GameData.getInstance();
                        for (TowerMonsterInfo.MonsterData md : info.getMonsterInfos()) {
                            BaseMonster monster = data.findMonster(md.getHid());
                            if (monster != null) {
                                builder.append(monster.getName());
                                builder.append(" , ");
                            }
                        }
                        break;
                    case 1:
                        builder.append("灵魂医者");
                        break;
                    case 2:
                        builder.append("神秘选项");
                        break;
                    case 3:
                        builder.append("赐福");
                        break;
                }
            }

            // For example, {"1":["2","3"],"2":["4"]} means that from position 1 the player can
            // reach 2 or 3, and from 2 only 4.
            Map<String, HashSet<String>> map = JSON.parseObject(towerInfo.getAllNextLines(), new TypeReference<Map<String, HashSet<String>>>() {
            });
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void playPigEventMusic(Integer code, Df1012.Sc_10120001 response) {
        NoviceGuideDialog.Builder builder = NoviceGuideDialog.createBuilder(getHostActivity());
        builder.setSoundPath("猪八戒/点击.mp3");
        // Confirming the sound dialog schedules another refreshByState pass 100 ms later.
        builder.setPositiveAction(this::refreshLater);
        builder.show();
    }

    private void refreshOnRetry() {
        refreshByState();
    }

    private boolean refreshByState() {
        // Returns whether a guide step is active. Several steps poll every 100 or 500 ms until
        // settings hold a tower message and only then load the tower, so loading waits for that
        // message. Steps that are not listed do nothing.
        currentState = settings.getNoviceGuideStep();
        if (currentState != null) {
            switch (currentState) {
                case index_2:
                    currentState.showGuideWithoutTarget(getHostActivity(), presenter,
                            (code, response) -> refreshAfterLoad(code, response));
                    break;
                case index_3:
                    currentState.showGuideWithoutTarget(getHostActivity(), presenter,
                            (code, response) -> onTowerInfoLoaded(code, response));
                    break;
                case index_11:
                case index_12:
                case index_14:
                case index_15:
                    if (towerInfo != null) {
                        // The guide targets the first visible box in the list.
                        currentState.showGuide(getHostActivity(), presenter,
                                recyclerView.getChildAt(0), (code, response) -> playEventMusic(code, response));
                    } else {
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (settings.getTowerClimbingMsg() != null) {
                                    loadTowerInfo();
                                } else {
                                    recyclerView.postDelayed(this, 500);
                                }
                            }
                        }, 500);
                    }
                    break;
                case index_13:
                    if (towerInfo != null) {
                        currentState.showGuideWithoutTarget(getHostActivity(), presenter,
                                (code, response) -> playPigEventMusic(code, response));
                    } else {
                        // 延迟刷新列表
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (settings.getTowerClimbingMsg() != null) {
                                    loadTowerInfo();
                                } else {
                                    recyclerView.postDelayed(this, 100);
                                }
                            }
                        }, 100);
                    }
                    break;
                case index_16:
                    if (towerInfo == null) {
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (settings.getTowerClimbingMsg() != null) {
                                    loadTowerInfo();
                                } else {
                                    recyclerView.postDelayed(this, 500);
                                }
                            }
                        }, 500);
                    }
                    break;
                case index_20:
                    if (towerInfo == null) {
                        // Step 20 loads the tower if needed; otherwise it only clears the guide's
                        // target view.
                        loadTowerInfo();
                    } else {
                        currentState.setTargetView(null);
                    }
                    break;
                case index_4:
                case index_5:
                case index_6:
                case index_7:
                case index_8:
                case index_9:
                case index_10:
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (settings.getTowerClimbingMsg() != null) {
                                loadTowerInfo();
                            } else {
                                recyclerView.postDelayed(this, 100);
                            }

                        }
                    }, 100);
                    break;
            }
        }
        return currentState != null;
    }

    private void refreshAfterLoad(Integer code, Df1012.Sc_10120001 response) {
        refreshByState();
    }

    private void onTowerInfoLoaded(Integer code, Df1012.Sc_10120001 response) {
        // The reply carries a JSON object such as {"towerId":5,"teamId":2}. If a key is missing,
        // unboxing its null value throws here.
        HashMap<String, Integer> infos = JSON.parseObject(response.getInfos(), new TypeReference<HashMap<String, Integer>>() {
        });
        towerId = infos.get("towerId");
        teamId = infos.get("teamId");
        loadTowerInfo();
    }

    private void refreshBoxList() {
        // A null or empty result, for example when the position has no successors, leaves the
        // adapter and padding untouched.
        List<TowerBoxAndMonsterInfo> boxes = getReachableBoxes();
        if (CommonUtils.isEmpty2(boxes)) {
            return;
        }

        // The last argument is true when the first reachable box has no successors, meaning the
        // list shows the last layer.
        towerAdapter.setLevelInfo(currentPosition, towerName, !hasNextLines(boxes.get(0)));
        towerAdapter.setNewData(boxes);

        // Fewer than four boxes are pushed right to look centred. For example, width 1080 with 2
        // boxes gives (4-2)*1080/8 = 270 px. Multiplying before dividing avoids losing the value
        // to integer division. With four or more boxes, the left padding is reset to 0.
        if (!CommonUtils.isEmpty2(boxes) && boxes.size() < 4) {
            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            int padding = (4 - boxes.size()) * width / 8;
            recyclerView.setPadding(padding, 0, 0, 0);
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Example: with no position the set is {"1"}; with "-1" it is {"-1"}; with "3" it is
     * nextLines.get("3"). A position with no entry gives a null set, the lookup throws, the
     * exception is caught and null is returned. Boxes keep their order from the tower JSON.
     */
    private List<TowerBoxAndMonsterInfo> getReachableBoxes() {
        try {
            // 解析可达的下一个关卡
            HashSet<String> nextLine;
            if (TextUtils.isEmpty(currentPosition)) {
                nextLine = new HashSet<>();
                nextLine.add("1");
            } else if (TextUtils.equals(currentPosition, "-1")) {
                nextLine = new HashSet<>();
                nextLine.add("-1");
            } else {
                nextLine = nextLines.get(currentPosition);
            }
            List<TowerBoxAndMonsterInfo> allMonsters = JSON.parseArray(towerInfo.getAllMonsters(), TowerBoxAndMonsterInfo.class);

            List<TowerBoxAndMonsterInfo> reachableMonsters = new ArrayList<>();
            for (TowerBoxAndMonsterInfo info : allMonsters) {
                if (nextLine.contains(info.getPosition())) {
                    reachableMonsters.add(info);
                }
            }

            return reachableMonsters;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void loadTowerInfo() {
        Bundle bundle = getArguments();
        // Arguments that name a tower start a fresh climb: towerInfo and currentPosition are
        // dropped, so the tower is fetched again.
        if (bundle.containsKey("smallScreenId")) {
            towerName = bundle.getString("smallScreenName");
            towerId = bundle.getInt("smallScreenId", 0);
            teamId = bundle.getInt("heroTeam", 0);
            towerInfo = null;
            currentPosition = null;
        }

        // A positive tower id saved in settings overrides the id from the arguments while a climb
        // or guide is pending.
        if (settings.hasPendingTowerOrGuide() && (settings.getTowerId() > 0)) {
            towerId = settings.getTowerId();
        }
        if (towerInfo == null) {
            // Fetches the tower for this team, and the reply goes to onTowerInfoReceived. If the
            // tower is already held, the successor map is re-parsed locally instead, with no
            // request.
            presenter.assignTeam(towerId, teamId,
                    (code, response) -> onTowerInfoReceived(code, response));
        } else {
            nextLines = parseNextLines();
            refreshBoxList();
        }
    }

    private void onTowerInfoReceived(Integer code,
                                     Df1007.Sc_10070003 response) {
        try {
            // Any exception in this handler is printed and the rest of the handler is skipped, so
            // the list may stay as it was.
            towerInfo = response.getUserTowerInfo();
            towerName = towerInfo.getName();

            // 解析可达的下一个关卡
            nextLines = parseNextLines();
            boolean isInBattle = false;

            if (settings.hasPendingTowerOrGuide()) {
                // 还原之前的闯塔状态
                if (!settings.isInNoviceGuide()) {
                    // 播放关卡背景音乐
                    MusicPlayer.getInstance().setRegionBgm(towerInfo.getBigScreenName());
                    MusicPlayer.getInstance().playRegionBgm();
                    MusicPlayer.getInstance().playBgm("BGM/" + towerInfo.getBigScreenName() + ".mp3");
                }

                // The saved tag is the last position. pendingPosition gets the same value so that
                // a resumed battle restores to it.
                currentPosition = towerInfo.getTag();
                pendingPosition = towerInfo.getTag();

                // The restore branches exclude each other in order: a saved battle id resumes that
                // battle, otherwise saved god skills prompt a choice, and otherwise a handed-in
                // check reply starts its battle.
                if (settings.getTowerClimbingId() > 0) {
                    // 继续挑战
                    isInBattle = true;
                    BattleActivity.startBattleWithMusic(this, settings.getTowerClimbingId(),
                            TextUtils.equals(currentPosition, "-1"), false, 0);
                } else if (!settings.isInNoviceGuide() && settings.getTowerClimbingMsg() != null) {
                    // 天赋
                    Df1010.Sc_10100002 data = settings.getTowerClimbingMsg();
                    godSkillIds = data.getGodSkillIdList();
                    godHeroId = data.getGodHeroId();
                    heroHavingGod = data.getHeroHavingGod();

                    // The skill prompt needs a non-empty skill list and a positive hero id before
                    // it fetches the user's heroes.
                    if (!CommonUtils.isEmpty2(godSkillIds) && (godHeroId > 0)) {
                        presenter.queryUserHeroList(
                                (tmpCode, res) -> showGodSkillSelect(tmpCode, res));
                    }
                } else if (pendingCheckResponse != null) {
                    isInBattle = true;
                    BattleActivity.startBattleSimple(TowerClimbingFragment.this,
                            pendingCheckResponse.getCheckInfo().getId(),
                            TextUtils.equals(currentPosition, "-1"), 0);
                    pendingCheckResponse = null;
                }

                // Clearing the saved message means a later reload does not apply the same
                // god-skill or guide data a second time.
                settings.setTowerClimbingMsg(null);
            }

            refreshBoxList();

            // The title is recomputed here because towerName has just been filled in.
            tvTitle.setText(getTitle());

            // The guide refresh is delayed by 200 ms and skipped whenever a battle was just
            // started.
            if (!isInBattle && currentState != null) {
                switch (currentState) {
                    case index_11:
                    case index_12:
                    case index_13:
                    case index_14:
                    case index_15:
                    case index_20:
                        recyclerView.postDelayed(this::refreshAfterSkill, 200);
                        break;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshLater() {
        recyclerView.postDelayed(this::refreshOnRetry, 100);
    }

    private void confirmGiveUp(View v) {
        // During the guide, the current step can block this button.
        if (!isClickAllowed(v)) {
            return;
        }

        AbstractBaseDialog.AbstractBuilder dialogBuilder = ConfirmDialog.createBuilder(getActivity());
        dialogBuilder.setPositiveAction(this::giveUp);
        dialogBuilder.setContent("确定要放弃吗？放弃体力值将不会返还。");
        dialogBuilder.show();
    }

    private void onBackClick(View view) {
        if (!isClickAllowed(view)) {
            return;
        }
        getHostActivity().finishActivity();
    }

    private void onBattleLoss(Integer code, Df1007.Sc_10070009 response) {
        // The reply code is not checked. Any reply closes the activity and clears the saved tower
        // message.
        EventTracker.Loss.play();

        getHostActivity().finishActivity();
        settings.setTowerClimbingMsg(null);
    }

    private void recheckFloor(TowerBoxAndMonsterInfo info, Integer code, Df1012.Sc_10120001 response) {
        // The step is re-read from settings, so the floor check uses the latest saved guide step.
        currentState = settings.getNoviceGuideStep();
        requestFloorCheck(info);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When shown again during the guide, the pending floor becomes the current one and the
        // guide runs again. The early return leaves visibility to the guide flow. Outside the
        // guide the tower reloads unless the arguments carry a god-skill id.
        if (!hidden) {
            MusicPlayer.getInstance().playRegionBgm();
            MusicPlayer.getInstance().playBgm(getHostActivity().getBgmPath());

            if (settings.isInNoviceGuide()) {
                currentPosition = pendingPosition;
                loadTowerInfo();
                refreshByState();
                return;
            } else {
                Bundle bundle = getArguments();
                int godSkillId = bundle.getInt("godskillId", -1);
                int heroBaseId = bundle.getInt("heroId", -1);
                if (godSkillId == -1) {
                    loadTowerInfo();
                }
            }
        }
        // Hidden sets the content INVISIBLE rather than GONE.
        layoutContent.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayer.getInstance().stopEffect();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tower_climbing;
    }

    @Override
    protected String getTitle() {
        GuideStep state = settings.getNoviceGuideStep();
        // Without a guide step, or from the step with ordinal 16 onward, the real tower name is
        // shown, marked elite when the tower type is 1 and normal otherwise.
        if (state == null || state.ordinal() >= 16) {
            if (towerInfo != null) {
                return towerName + (towerInfo.getType() == 1 ? "-精英副本" : "-普通副本");
            } else {
                return towerName;
            }
        }

        return "新手引导关卡";
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectTowerClimbingFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayer.getInstance().playRegionBgm();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btLeft.setOnClickListener(this::onBackClick);
    }

    @Override
    public void onEvent(Object event) {
        // Restores the list that openTowerLevel and showBattleResult hid.
        if ("onShow".equals(event)) {
            layoutContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 初始化关卡列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        towerAdapter = new TowerLevelAdapter(null);
        towerAdapter.setPreview(false);
        // The adapter's listener passes a position index and the tapped box to showFloorSelection.
        towerAdapter.setListener((code, info) -> showFloorSelection(code, info));
        recyclerView.setAdapter(towerAdapter);

        btGiveup.setOnClickListener(this::confirmGiveUp);

        // During the guide the give-up button is hidden, and refreshByState drives loading instead
        // of loadTowerInfo.
        if (settings.isInNoviceGuide()) {
            btGiveup.setVisibility(View.GONE);
            refreshByState();
        } else {
            loadTowerInfo();
        }

        MusicPlayer.getInstance().playRegionBgm();
        MusicPlayer.getInstance().playBgm(getHostActivity().getBgmPath());
    }

    public void sendGodSkillUse(Bundle bundle) {
        // Missing keys default to -1, and the values are sent unchanged.
        int godskillId = bundle.getInt("godskillId", -1);
        int heroId = bundle.getInt("heroId", -1);

        presenter.placeHeroInTower(godskillId, towerId, heroId,
                (code, response) -> restoreLastPosition(code, response));
    }

    private void restoreLastPosition(Integer code, Df1007.Sc_10070006 response) {
        // After the server answers, the floor that was being fought becomes the current position.
        currentPosition = pendingPosition;
        refreshBoxList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is handled. A give-up flag gives up the tower; a
        // battle-finish extra opens the result screen 200 ms later with all of the intent's
        // extras.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getBooleanExtra("giveUp", false)) {
                    // 放弃闯塔
                    giveUpTower();
                }
                Df1009.BattleFinish finish = (Df1009.BattleFinish) data.getSerializableExtra("battleFinish");
                if (finish != null) {
                    recyclerView.postDelayed(() -> showBattleResult(data), 200);
                }
            }
        }
    }

    private void showBattleResult(Intent data) {
        layoutContent.setVisibility(View.INVISIBLE);

        getHostActivity().showFragmentByClassWithArgs(BattleResultFragment.class, data.getExtras());
    }

    public void setPendingCheck(Df1007.Sc_10070008 response) {
        // Read by the polling in waitAndBattle and by the restore path in onTowerInfoReceived;
        // both clear it after starting a battle.
        pendingCheckResponse = response;
    }

    public void saveGodSkills() {
        // The message gets id 0 and the current tower and god-skill fields. onTowerInfoReceived
        // reads it back to restore the skill prompt.
        Df1010.Sc_10100002.Builder builder = Df1010.Sc_10100002.newBuilder();
        builder.setId(0);
        builder.setTowerId(towerId);
        builder.setGodHeroId(godHeroId);
        builder.setHeroHavingGod(heroHavingGod);
        // A null or empty skill list adds no ids to the message.
        if (!CommonUtils.isEmpty2(godSkillIds)) {
            for (int i = 0; i < godSkillIds.size(); i++) {
                builder.addGodSkillId(godSkillIds.get(i));
            }
        }
        settings.setTowerClimbingMsg(builder.build());
    }
}
