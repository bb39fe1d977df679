/*
 * Shows a finished battle's outcome and decides where the player goes next. bindBattleResult reads
 * battleId and battleFinish from the arguments, builds and speaks the title, plays outcome sounds
 * and loads the hero list. For a won normal battle past the early guide steps, it first leaves the
 * battle through the server, which supplies god skill ids, task rewards and a hero id. The confirm
 * button then walks a chain: god skill choice, then task rewards with optional guide steps, then
 * showNextStage, which picks the next screen by battle type and guide step.
 */
package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.entity.BaseGodSkill;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.BattleResultHerosAdapter;
import cn.evlelix.weltenix.api.BattleApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.base.audio.AudioResource;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.AlertNoIconDialog;
import cn.evlelix.weltenix.dialog.ContentDialog;
import cn.evlelix.weltenix.dialog.GodSkillSelectDialog;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.GuideStep;
import cn.evlelix.weltenix.support.CommonUtils;

import com.cylevik.proto.data.BasicProto;
import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1009;
import com.cylevik.proto.data.Df1012;

import java.util.List;

public class BattleResultFragment extends BaseFragment<BattleApi> implements BaseView {

    @BindView(R.id.icon)
    ImageView ivIcon;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.btPlayBack)
    Button btPlayBack;
    @BindView(R.id.btConfirm)
    Button btConfirm;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BattleResultHerosAdapter adapter;
    private Df1009.BattleFinish battleFinish;
    /**
     * Set only by onClimbResult; a non-empty list makes confirm open the god skill dialog before
     * anything else.
     */
    private List<Integer> godSkillIds;
    /**
     * Also set only by onClimbResult, so battles that skip leaveBattle leave it as it was.
     */
    private List<BasicProto.TaskReward> taskRewards;
    private int battleId;
    /**
     * Found in onHeroListLoaded only when a positive hero id came from onClimbResult; both the god
     * skill dialog and onGodSkillSelected read it.
     */
    private Df1001.UserHero userHero;

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // Android passes true when the fragment is hidden, so the result is re-read from the
        // arguments each time the fragment is shown again.
        if (!isVisibleToUser) {
            this.bindBattleResult();
        }
    }

    @Override
    protected void initViews() {
        this.createFragmentComponent().injectBattleResultFragment(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_battle_result;
    }

    @Override
    protected String getTitle() {
        return "战斗结果";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new BattleResultHerosAdapter(null);

        // Shows three hero cards per row; the adapter starts empty and is filled by
        // onHeroListLoaded.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getHostActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        btConfirm.setOnClickListener(this::onConfirmClick);
        btPlayBack.setOnClickListener(this::onPlayBackClick);

        if (settings.isInNoviceGuide()) {
            this.btPlayBack.setVisibility(View.GONE);
        }

        this.bindBattleResult();
    }

    private void onConfirmClick(View view) {
        // Non-wins go straight to showNextStage. For a win, pending god skills come before
        // rewards, and rewards come before the next stage; the reward dialog is handed
        // proceedAfterRewards, which leads on to showNextStage.
        if (this.battleFinish.getWin() == 1) {
            if (!CommonUtils.isEmpty2(this.godSkillIds)) {
                this.showGodSkillSelect();
            } else if (!CommonUtils.isEmpty2(this.taskRewards)) {
                GuideStep guideStep = settings.getNoviceGuideStep();
                // At guide step index_16 the guide is shown first, and its reply leads to the
                // reward dialog through onEliteDungeonChosen.
                if (guideStep == GuideStep.index_16) {
                    guideStep.showGuideWithoutTarget(this.getHostActivity(), presenter, (req, res) -> {
                        this.onEliteDungeonChosen(req, res);
                    });
                } else {
                    this.showRewardDialog();
                }
            } else {
                this.showNextStage();
            }
        } else {
            this.showNextStage();
        }
    }

    private void onPlayBackClick(View view) {
        this.showBattleInfo();
    }

    private void onEliteDungeonChosen(Integer req3, Df1012.Sc_10120001 res3) {
        this.showRewardDialog();
    }

    private void backToHome() {
        this.getHostActivity().finishActivity();
    }

    private Boolean onGodSkillSelected(BaseGodSkill skill) {
        EventTracker.GodSkillSelected.play();
        Bundle data = new Bundle();
        data.putInt("godskillId", skill.getId());
        data.putInt("heroId", userHero.getHeroBaseId());
        // The fragment is shown first so findFragmentByName can return it; it then receives the
        // same bundle holding the skill id and the hero's base id.
        this.getHostActivity().showFragmentByClassWithArgs(TowerClimbingFragment.class, data);
        TowerClimbingFragment towerClimbingFragment = (TowerClimbingFragment) this.getHostActivity().findFragmentByName(TowerClimbingFragment.class.getName());
        towerClimbingFragment.sendGodSkillUse(data);

        return true;
    }

    private void proceedAfterRewards() {
        this.showNextStage();
    }

    private void onClimbResult(Integer req, Df1009.Sc_10090007 res) {
        // Stores the leave-battle reply, then reloads heroes with the reply's hero id so userHero
        // can be found.
        godSkillIds = res.getGodSkillIdList();
        taskRewards = res.getTaskRewardsList();
        int heroId = res.getHeroId();
        this.requestHeroList(heroId);
    }

    private void onHeroListLoaded(int heroId, Integer req, Df1001.Sc_10010001 res) {
        GameData.getInstance().setUserHeroes(res.getUserHeroList());
        // userHero is matched on base id, whereas the list below matches battleFinish's user hero
        // ids against each hero's own id. A hero that is not found leaves userHero null.
        if (heroId > 0) {
            this.userHero = com.annimon.stream.Stream.of(res.getUserHeroList())
                    .filter(u -> u.getHeroBaseId() == heroId)
                    .findFirst()
                    .orElse(null);
        }
        List<Integer> heroIds = battleFinish.getUserHeroIdsList();
        List<Df1001.UserHero> heroData = com.annimon.stream.Stream.of(res.getUserHeroList())
                .filter(u -> heroIds.contains(u.getId()))
                .toList();
        adapter.setNewData(heroData);
    }

    private void showGodSkillSelect() {
        new GodSkillSelectDialog(getHostActivity(), userHero,
                this.godSkillIds,
                this::onGodSkillSelected).show();
    }

    private void showNextStage() {
        // Guide step index_21 with pending rewards overrides the type choice and ends in the elite
        // dungeon dialog, whose positive action finishes the activity.
        if (!CommonUtils.isEmpty2(this.taskRewards)
                && GuideStep.index_21 == settings.getNoviceGuideStep()) {
            GuideStep.index_21.showGuideWithoutTarget(this.getHostActivity(), presenter, (req, res) -> {
                this.showEliteDungeonDialog(req, res);
            });
        } else {
            // Types other than 0 and 1 do nothing here.
            switch (this.battleFinish.getType()) {
                case 0:  //普通战斗
                    if (settings.getNoviceGuideStep() == GuideStep.index_17) {
                        this.getHostActivity().finishActivity();
                    } else if (settings.isInNoviceGuide()) {
                        this.getHostActivity().showFragmentByClass(TowerClimbingFragment.class);
                    } else {
                        this.getHostActivity().showFragmentByClass(SmallScreensFragment.class);
                    }
                    break;

                case 1: //竞技场
                    // In ArenaActivity this pops the result fragment and then shows any task
                    // rewards it held.
                    this.getHostActivity().onBack();
                    break;
            }
        }
    }

    private void showEliteDungeonDialog(Integer req, Df1012.Sc_10120001 res) {
        AbstractBaseDialog.AbstractBuilder alertParams = AlertNoIconDialog.createBuilder(this.getHostActivity());
        alertParams.setIgnorable(false);
        alertParams.setTitle2("精英副本");
        alertParams.setContent("野外冒险将分普通副本和精英副本，精英副本难度更高，奖励更好。");
        alertParams.setPositiveAction(this::backToHome);
        alertParams.show();
    }

    private void showRewardDialog() {
        GameContext.getInstance()
                .showTaskRewards(this.getHostActivity(), taskRewards,
                        this::proceedAfterRewards);
    }

    private void showBattleInfo() {
        ContentDialog.ContentDialogBuilder builder = ContentDialog.newBuilder(this.getContext());
        builder.withDismissAndCopy();
        // Shows the text held by the settings' playback builder, with a copy option.
        builder.setContent(settings.getPlaybackBuilder().toString());
        builder.show();
    }

    private void bindBattleResult() {
        Bundle bundle = this.getArguments();
        // Expects arguments holding a serialized battleFinish, as ArenaFragment passes. battleId
        // defaults to -1 and is used only for leaveBattle.
        this.battleId = bundle.getInt("battleId", -1);
        this.battleFinish = (Df1009.BattleFinish) bundle.getSerializable("battleFinish");

        //战斗结果
        String title;
        // Win code 1 is a victory and 3 is a draw; any other value counts as a loss.
        if (this.battleFinish.getWin() == 1) {
            title = "战斗胜利";
        } else if (this.battleFinish.getWin() == 3) {
            title = "战斗平局";
        } else {
            title = "战斗失败";
        }

        // The icon is chosen by the title text, so it is loaded before the experience lines are
        // appended.
        this.ivIcon.setImageBitmap(ImageUtils.loadImageFor(title, this.ivIcon));

        GuideStep noviceGuideStep = settings.getNoviceGuideStep();
        // Other types leave tvTitle unchanged and speak nothing.
        switch (this.battleFinish.getType()) {
            case 0:  //普通战斗
                title += "\n获得队伍经验:" + this.battleFinish.getNum();
                tvTitle.setText(title);
                TtsManager.speak(title);
                break;

            case 1: //竞技场
                title += "\n获得竞技积分:" + this.battleFinish.getPoints() + "\n获得队伍经验:" + this.battleFinish.getNum();
                tvTitle.setText(title);
                TtsManager.speak(title);

                EventTracker.GetPoints.playWithOptions(null, false);
                break;
        }

        if (this.battleFinish.getWin() == 1) {
            EventTracker.Win.play();

            int upCount = this.battleFinish.getUpLevelHeroBaseIdsCount();
            if (upCount > 0) {
                AudioResource audioResource = new AudioResource("BGM/胜利.mp3");
                // With 2 heroes leveled, the upgrade cue gets a loop count of 2 and starts half
                // the victory track's length after binding.
                tvTitle.postDelayed(() -> {
                    EventTracker.HeroUpgrade.playLooped(upCount);
                }, audioResource.getDuration() / 2L);
            }

            // A null guide step skips this branch, so once the guide is over the battle type
            // decides; only normal battles call leaveBattle.
            if (noviceGuideStep != null && noviceGuideStep.ordinal() < GuideStep.index_16.ordinal()) {
                this.requestHeroList(-1);
            } else {
                switch (this.battleFinish.getType()) {
                    case 0:  //普通战斗
                        presenter.leaveBattle(battleId, (integer, sc_10090007) -> {
                            this.onClimbResult(integer, sc_10090007);
                        });
                        break;

                    case 1: //竞技场
                    default:
                        this.requestHeroList(-1);
                        break;
                }
            }
        } else if (this.battleFinish.getWin() == 3) {
            this.requestHeroList(-1);
        } else {
            EventTracker.Loss.play();
            this.requestHeroList(-1);
        }
    }

    private void requestHeroList(int heroId) {
        presenter.requestUserData((req1, res1) -> {
            this.onHeroListLoaded(heroId, req1, res1);
        });
    }
}
