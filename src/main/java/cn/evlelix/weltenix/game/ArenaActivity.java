/*
 * Hosts the arena screens (ArenaFragment, BattleResultFragment, RankListFragment) and routes
 * server messages to ArenaFragment's matching dialog. Match replies with type 10110002 arrive
 * through a registered callback and either start a battle or close the dialog. A 10110001 reply
 * with a non-200 code also closes it. Task rewards from 10080011 are held until the user backs out
 * of the battle result screen.
 */
package cn.evlelix.weltenix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.evlelix.weltenix.api.GameApiPresenter;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.network.ProtoUtil;
import cn.evlelix.weltenix.support.CommonUtils;

import com.google.protobuf.GeneratedMessageV3;
import com.cylevik.proto.data.BasicProto;
import com.cylevik.proto.data.Df1008;
import com.cylevik.proto.data.Df1011;

import java.util.List;

public class ArenaActivity extends BaseActivity<GameApiPresenter> {

    private ArenaFragment arenaFragment;
    /**
     * Rewards from the latest 10080011 message. This is null once they have been shown, so a later
     * back press from the result screen shows nothing until new rewards arrive.
     */
    private List<BasicProto.TaskReward> taskRewards;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ArenaActivity.class));
    }

    public static void startWithBattle(Activity activity, int battleId) {
        Intent intent = new Intent(activity, ArenaActivity.class);
        // Read back in initView, where any value above 0 starts that battle shortly after the
        // screen opens.
        intent.putExtra("battleId", battleId);
        activity.startActivity(intent);
    }

    @Override
    public void onBack() {
        // From the rank list, back returns to fragment 0, which is the arena fragment because it
        // is added first in initView.
        if (this.isCurrentFragment(RankListFragment.class)) {
            this.showFragmentAt(0);
        } else if (this.isCurrentFragment(BattleResultFragment.class)) {
            this.popFragment();

            // Rewards are shown only after the result fragment is popped, and are then cleared so
            // each batch is shown once.
            if (!CommonUtils.isEmpty2(taskRewards)) {
                GameContext.getInstance().showTaskRewards(this, taskRewards, null);
                taskRewards = null;
            }

        } else {
            this.popFragment();
        }
    }

    @Override
    protected void onMessageReceived(int typeCode, GeneratedMessageV3 message) {
        if (typeCode == 10110001) {
            BasicProto.Res res = ProtoUtil.getRes(message);
            // A null result is ignored; only an explicit non-200 code closes the matching dialog.
            if (res != null && res.getCode() != 200) {
                arenaFragment.onMatchFailed();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arena;
    }

    @Override
    protected void initViews() {
        this.createActivityComponent().injectArenaActivity(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // arenaFragment is kept in a field so the message handlers below can reach it.
        this.addFragments(arenaFragment = new ArenaFragment(),
                new BattleResultFragment(),
                new RankListFragment());
        this.startFragmentFromIntent(R.id.group, this.getIntent());

        this.setCallback(10110002, (Df1011.Sc_10110002 message) -> onMatchResult(message));
        this.setCallback(10080011, (Df1008.Sc_10080011 message) -> onTaskRewardsReceived(message));

        // The value is -1 when the extra is absent, so a plain start() opens the arena without a
        // battle; 0 is skipped as well.
        int battleId = this.getIntent().getIntExtra("battleId", -1);
        if (battleId > 0) {
            GameContext.getInstance().postDelayed(() -> enterBattle(battleId), 1000);
        }
    }

    private void onMatchResult(Df1011.Sc_10110002 response) {
        // 200 is the only code treated as a found match; any other code just closes the matching
        // dialog.
        if (response.getRes().getCode() == 200) {
            arenaFragment.onMatchFound(response);
        } else {
            arenaFragment.onMatchFailed();
        }
    }

    private void onTaskRewardsReceived(Df1008.Sc_10080011 message) {
        this.taskRewards = message.getTaskRewardsList();
    }

    private void enterBattle(int battleId) {
        arenaFragment.startBattle(battleId);
    }

}
