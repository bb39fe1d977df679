/*
 * Shows the player's arena standing and drives matchmaking. Each refresh fetches the arena
 * summary, compares it with the previous snapshot to play promotion, demotion and credit-loss
 * cues, and rewrites the reward and status text. Picking a team returns through onActivityResult,
 * which opens a cancellable matching dialog and sends the team id. The host activity later calls
 * onMatchFound or onMatchFailed, which close that dialog, and a finished battle returns here to
 * show the result fragment.
 */
package cn.evlelix.weltenix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.enums.game.HelpChmType;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.GameApiPresenter;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.dialog.ContentDialog;
import cn.evlelix.weltenix.dialog.ProcessDialog;

import com.cylevik.proto.data.Df1002;
import com.cylevik.proto.data.Df1009;
import com.cylevik.proto.data.Df1011;
import com.cylevik.proto.data.Df1012;

import rx.functions.Action0;

public class ArenaFragment extends BaseFragment<GameApiPresenter> implements BaseView {

    @BindView(R.id.btReward)
    Button btReward;
    @BindView(R.id.btTeamSelect)
    Button btTeamSelect;
    @BindView(R.id.btCheckRank)
    Button btCheckRank;
    @BindView(R.id.btCheckRule)
    Button btCheckRule;
    @BindView(R.id.tvArena)
    TextView tvArena;
    @Nullable
    @BindView(R.id.btLeft)
    protected Button btLeft;
    @Nullable
    @BindView(R.id.tvTitle)
    protected TextView tvTitle;
    /**
     * Previous arena summary. It is null until the first reply, so the first refresh plays no cues
     * and only stores the reply.
     */
    private Df1011.Sc_10110003 lastArenaInfo;
    /**
     * Set each time a team is chosen; dismissMatchDialog closes it only if it is still showing.
     */
    private ProcessDialog matchDialog;

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // Android passes true when the fragment is hidden, so this refresh runs when the arena is
        // shown again, for example after the rank list.
        if (!isVisibleToUser) {
            this.requestArenaInfo();
        }
    }

    @Override
    protected String getTitle() {
        return this.getString(R.string.arena);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_arena;
    }

    @Override
    protected void initViews() {
        this.createFragmentComponent().injectArenaFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.requestArenaInfo();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle.setText("竞技场");
        btTeamSelect.setOnClickListener(this::onTeamSelectClick);
        btCheckRank.setOnClickListener(this::onCheckRankClick);
        btCheckRule.setOnClickListener(this::onCheckRuleClick);
        this.requestArenaInfo();
    }

    public void startBattle(int battleId) {
        // Used for a battle id passed in by ArenaActivity, whereas onMatchFound takes the id from
        // the match reply.
        BattleActivity.startBattleWithMusic(this,
                battleId, false, true, 1);
    }

    public void onMatchFailed() {
        this.dismissMatchDialog();
    }

    public void onMatchFound(Df1011.Sc_10110002 message) {
        this.dismissMatchDialog();
        BattleActivity.startBattle(this, message.getId(),
                false, true, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 0 is the team-selection return, since onTeamSelectClick passes 0; a RESULT_OK
            // return here must carry the serialized "team" extra.
            if (requestCode == 0) {
                ProcessDialog.Builder builder = ProcessDialog.builder(this.getHostActivity());
                builder.setLayoutId(R.layout.dialog_arena_process);
                builder.setContent("系统正在匹配，请耐心等候！");
                builder.setNegative("取消匹配", null).setNegativeAction(this::cancelMatch);
                this.matchDialog = builder.show();

                Df1002.UserHeroTeam team = (Df1002.UserHeroTeam) data.getSerializableExtra("team");
                // The reply is not read here; the match outcome arrives later as a separate
                // message that ArenaActivity forwards to onMatchFound or onMatchFailed.
                presenter.fetchById(team.getId(), (req, res) -> {

                });
            } else if (requestCode == 1) {
                // With a battleFinish extra, the whole extras bundle becomes the result fragment's
                // arguments, where bindBattleResult reads battleId and battleFinish; without one,
                // the summary is simply refreshed.
                Df1009.BattleFinish battleFinish = (Df1009.BattleFinish) data.getSerializableExtra("battleFinish");
                if (battleFinish != null) {
                    this.getHostActivity().showFragmentByClassWithArgs(BattleResultFragment.class, data.getExtras());
                } else {
                    this.requestArenaInfo();
                }
            }
        }
    }

    private void cancelMatch() {
        // Runs as the cancel action of the matching dialog; the reply is not read.
        presenter.fetchSummary((req, res) -> {

        });
    }

    private void onCheckRankClick(View view) {
        this.getHostActivity().showFragmentByClass(RankListFragment.class);
    }

    private void onCheckRuleClick(View view) {
        presenter.fetchHelpChm(HelpChmType.PVP_NOTE, (req, res) -> {
            this.showRuleDialog(req, res);
        });
    }

    private void showRuleDialog(Integer req, Df1012.Sc_10120002 res) {
        ContentDialog.ContentDialogBuilder builder = ContentDialog.newBuilder(this.getHostActivity());
        builder.withDismissButton();
        builder.setContent(res.getContent());
        builder.show();
    }

    private void onTeamSelectClick(View view) {
        MyTeamsActivity.startTeamSelectForArena(this, null, true, 0);
    }

    private void requestArenaInfo() {
        presenter.fetchRewards((req, res) -> {
            this.updateArenaInfo(req, res);
        });
    }

    private void updateArenaInfo(Integer req, Df1011.Sc_10110003 res) {
        // Tracing the cue choice: if the level changes and points rise from 1000 to 1050, the
        // upgrade cue plays; if points fall, the demotion cue plays. Each cue is passed
        // giveCreditAction. Equal points, or an unchanged level, run the credit step at once.
        if (lastArenaInfo != null) {
            int oldPoints = lastArenaInfo.getPoints();
            String oldLevel = lastArenaInfo.getLevel();
            int oldCreditScore = lastArenaInfo.getCreditScore();

            int newPoints = res.getPoints();
            String newLevel = res.getLevel();
            int newCreditScore = res.getCreditScore();

            Action0 giveCreditAction = () -> {
                // Only a drop is announced: an old score of 100 and a new one of 95 speaks a loss
                // of 5 points, while a rise or no change stays silent.
                if (oldCreditScore > newCreditScore) {
                    EventTracker.CreditScoreLoss.playWithOptions(null, false);
                    TtsManager.speak("扣除" + (oldCreditScore - newCreditScore) + "点信誉分");
                }
            };

            if (!TextUtils.equals(oldLevel, newLevel)) {
                if (newPoints > oldPoints) {
                    EventTracker.PvPUpgrade.playWithOptions(giveCreditAction, false);
                } else if (newPoints < oldPoints) {
                    EventTracker.PvPDemote.playWithOptions(giveCreditAction, false);
                } else {
                    giveCreditAction.call();
                }
            } else {
                giveCreditAction.call();
            }
        }
        lastArenaInfo = res;

        // A count of 0 means today's arena chest is over; otherwise the button shows the wins
        // needed against the wins so far, for example 3 needed and 1 done.
        if (res.getCount() == 0) {
            btReward.setText("今日竞技宝箱活动已结束，请明日再来！");
        } else {
            btReward.setText("竞技宝箱\n需要赢" + res.getCount() + "场，当前赢" + res.getDone() + "场");
        }
        tvArena.setText("当前段位：" + res.getLevel() + "。\n当前积分：" + res.getPoints() + "。\n当前信誉分：" + res.getCreditScore() + "。\n当前段位胜率：" + res.getRankWinningRate() + "%，当前赛季胜率：" + res.getSeasonWinningRate() + "%。");
    }

    private void dismissMatchDialog() {
        // The dialog is null before the first team choice, and the isShowing check lets both match
        // handlers call this after the dialog has already closed.
        if (this.matchDialog != null && this.matchDialog.isShowing()) {
            this.matchDialog.dismiss();
        }
    }
}
