/*
 * Lists the user's hero teams and offers a menu for each team to choose, rename, edit or delete
 * it. initView reads the launch extras and then asks the presenter for the team list. Rename,
 * delete and event updates change the shared teams list in place and notify teamAdapter at the
 * affected position. In selection mode a chosen team is checked, optionally confirmed, and
 * returned to the caller as the activity result. While the novice guide is at step index_20,
 * rename, edit and delete are hidden and the back button is guarded by a spoken prompt.
 */
package cn.evlelix.weltenix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.weltenix.resources.GuideStep;
import cn.evlelix.weltenix.adapter.NamedEntryAdapter;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.adapter.TeamAdapter;
import cn.evlelix.weltenix.api.TeamApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.AlertNoIconDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.dialog.InputDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.support.CommonUtils;

import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1002;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

/**
 * 我的队伍
 */
public class MyTeamsFragment extends BaseFragment<TeamApi> implements BaseView {

    @BindView(R.id.recyclerView)
    RecyclerView rvteams;

    @BindView(R.id.btCreateTeam)
    Button btCreateTeam;

    private boolean isTeamSelect = false;

    private boolean forArena = false;                   //是否用于竞技场

    private String teamSelectPrompt;                    //选取队伍后的提示信息

    /**
     * teamAdapter is built on this same instance, so changes in place plus a notify call update
     * the rows.
     */
    private List<Df1002.UserHeroTeam> teams = new ArrayList<>();

    private TeamAdapter teamAdapter;

    /**
     * Outside guide step index_20 every click passes. During that step only the first visible row
     * counts, and the back button goes through this check.
     */
    private boolean checkTeamClick(View v) {
        if(isTeamSelectMode() && v != rvteams.getChildAt(0)) {
            TtsManager.speak("请选择一支队伍进行挑战。");
            return false;
        }
        return true;
    }

    private boolean isTeamSelectMode() {
        return GuideStep.index_20 == settings.getNoviceGuideStep();
    }

    private void onCreateTeamClick(View v) {
        Bundle args = new Bundle();
        getHostActivity().showFragmentByClassWithArgs(EditMyTeamFragment.class, args);
    }

    private void onTeamItemClick(Integer position, Df1002.UserHeroTeam teamId) {
        showTeamMenu(teamId);
    }

    /**
     * An empty or missing list shows the empty view and leaves teams unchanged. Otherwise the
     * received teams are appended to what teams already holds. The response code is not inspected.
     */
    private void onTeamsLoaded(Integer code, Df1002.Sc_10020001 response) {
        if (CommonUtils.isEmpty2(response.getUserHeroTeamList())) {
            teamAdapter.bindEmptyView(rvteams, "还没有队伍");
            return;
        }

        if(isTeamSelectMode()) {
            TtsManager.speak("请选择一支队伍进行挑战。");
        }

        teams.addAll(response.getUserHeroTeamList());
        teamAdapter.notifyDataSetChanged();
    }

    /**
     * Protocol messages are immutable, so a copy with the new name replaces the entry found by
     * equality with the team as it was before renaming.
     */
    private void onTeamRenamed(Df1002.UserHeroTeam teamId, String teamName, Integer code, Df1002.Sc_10020003 response) {
        Df1002.UserHeroTeam team = Df1002.UserHeroTeam.newBuilder(teamId).setName(teamName).build();
        int index = teams.indexOf(teamId);
        teams.set(index, team);
        teamAdapter.notifyItemChanged(index);
    }

    private void onTeamDeleted(Df1002.UserHeroTeam teamId, Integer code, Df1002.Sc_10020004 response) {
        // The index is taken before removal, so the adapter is told the position the row had.
        int index = teams.indexOf(teamId);
        teams.remove(teamId);
        teamAdapter.notifyItemRemoved(index);
    }

    /**
     * When presenter.queryTeamById replies, the team is removed from the local list.
     */
    private void deleteTeam(Df1002.UserHeroTeam team) {
        presenter.queryTeamById(team.getId(), (code, response) -> {
            onTeamDeleted(team, code, response);
        });
    }

    /**
     * Command ids come from showTeamMenu: 0 chooses, 1 renames, 2 edits and 3 deletes. It always
     * returns true.
     */
    private Boolean onTeamMenuSelected(Df1002.UserHeroTeam team, Integer position, CmdListItem command) {
        EventTracker.MenuItemClick.play();
        switch (command.getId()) {
            case 0:
                chooseTeam(team);
                break;
            case 1:
                showRenameDialog(team);
                break;
            case 2:
                editTeam(team);
                break;
            case 3:
                confirmDeleteTeam(team);
                break;
        }
        return true;
    }

    /**
     * Used as the rename dialog's validator. It sends the request and returns true at once, and
     * the list changes only when the reply arrives.
     */
    private Boolean renameTeam(Df1002.UserHeroTeam userHeroTeam, String teamName) {
        presenter.renameTeam(teamName, userHeroTeam.getId(), (code, response) -> {
            onTeamRenamed(userHeroTeam, teamName, code, response);
        });
        return true;
    }

    private void confirmTeamChoice(Df1002.UserHeroTeam team) {
        returnTeam(team);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.myteams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_teams;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectMyTeamsFragment(this);
    }

    private void onBackClick(View v) {
        if(!checkTeamClick(v)) return;

        getHostActivity().onBack();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btLeft.setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    /**
     * Matches by id rather than by equality, so an edited team replaces its old row. An unknown id
     * is appended and the adapter is reset to the list.
     */
    @Override
    public void onEvent(Object event) {
        if (!(event instanceof Df1002.UserHeroTeam)) return;
        Df1002.UserHeroTeam team = (Df1002.UserHeroTeam) event;
        int index = -1;
        for (int i = 0, length = teams.size(); i < length; i++) {
            Df1002.UserHeroTeam userHeroTeam = teams.get(i);
            if (userHeroTeam.getId() == team.getId()) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            teams.add(team);
            teamAdapter.setNewData(teams);
        } else {
            this.teams.set(index, team);
            teamAdapter.notifyItemChanged(index);
        }
    }

    private void confirmDeleteTeam(Df1002.UserHeroTeam team) {
        AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(getHostActivity());
        builder.setContent("确定要删除此队伍吗？");
        builder.setPositiveAction(() -> {
            deleteTeam(team);
        });
        builder.show();
    }

    private void editTeam(Df1002.UserHeroTeam team) {
        Bundle args = new Bundle();
        args.putSerializable("userHeroTeam", team);
        getHostActivity().showFragmentByClassWithArgs(EditMyTeamFragment.class, args);
    }

    private void showTeamMenu(Df1002.UserHeroTeam team) {
        EventTracker.Menu.play();
        SelectionDialog.Builder builder = SelectionDialog.builder(getHostActivity());
        List<CmdListItem> commands = new ArrayList<>();
        // Choose is offered only when launched for selection. During guide step index_20 outside
        // selection mode, the menu therefore has no entries.
        if (this.isTeamSelect) {
            commands.add(new CmdListItem(0, "选择"));
        }
        if(!isTeamSelectMode()) {
            commands.add(new CmdListItem(1, "重命名"));
            commands.add(new CmdListItem(2, "编辑"));
            commands.add(new CmdListItem(3, "删除"));
        }
        builder.adapter(new NamedEntryAdapter(R.layout.list_item_button, commands));
        builder.itemFilter((Func2<Integer, CmdListItem, Boolean>) (position, item) -> {
            return onTeamMenuSelected(team, position, item);
        });
        builder.show();
    }

    private void showRenameDialog(Df1002.UserHeroTeam team) {
        InputDialog.Builder builder = InputDialog.create(getHostActivity());
        builder.withPrompt("请输入队伍名称：");
        builder.withValidator(teamName -> {
            return renameTeam(team, teamName);
        });
        builder.show();
    }

    /**
     * For arena use, heroIds must split on commas into exactly six ids, each found among the
     * user's heroes at level 15 or higher. For example, "4,9,12" yields three ids and is refused
     * with an alert. A non-empty prompt then asks for confirmation before the team is returned.
     */
    private void chooseTeam(Df1002.UserHeroTeam team) {
        if(forArena) {
            boolean showMsg = false;

            String[] heroIdStrings = team.getHeroIds().split(",");
            if(heroIdStrings.length == 6) {
                GameData data = GameData.getInstance();
                for(int i = 0; i < heroIdStrings.length; i++) {
                    Df1001.UserHero hero = data.findUserHero(Integer.valueOf(heroIdStrings[i]));
                    if(hero == null || hero.getLevel() < 15) {
                        showMsg = true;
                        break;
                    }
                }
            } else {
                showMsg = true;
            }

            if(showMsg) {
                AbstractBaseDialog.AbstractBuilder builder = AlertNoIconDialog.createBuilder(getHostActivity());
                builder.setIgnorable(false);
                builder.setContent("参加竞技场的队伍必须包含6个英雄，每个英雄的等级必须达到15级。");
                builder.setPositiveAction(()->{

                });
                builder.show();
                return;
            }
        }

        if (!CommonUtils.isEmpty2(teamSelectPrompt)) {
            AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(getHostActivity());
            builder.setContent(teamSelectPrompt);
            builder.setPositiveAction(() -> {
                confirmTeamChoice(team);
            });
            builder.show();
            return;
        }
        returnTeam(team);
    }

    /**
     * Passes the team back as the "team" extra with RESULT_OK, then finishes the host activity.
     */
    private void returnTeam(Df1002.UserHeroTeam team) {
        Intent result = new Intent();
        result.putExtra("team", team);
        getHostActivity().setResult(Activity.RESULT_OK, result);
        getHostActivity().finishActivity();

        EventTracker.TeamSelected.play();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getHostActivity().getIntent();
        this.isTeamSelect = intent.getBooleanExtra("isTeamSelect", false);
        this.forArena = intent.getBooleanExtra("forArena", false);
        if (this.isTeamSelect) {
            EventTracker.EnterSelected.play();
        }
        // The key spelling matches the one MyTeamsActivity writes.
        this.teamSelectPrompt = intent.getStringExtra("teamSelectPromt");
        // During any novice guide the create button is hidden and never gets a listener.
        if (settings.isInNoviceGuide()) {
            btCreateTeam.setVisibility(View.INVISIBLE);
        } else {
            btCreateTeam.setOnClickListener(v -> onCreateTeamClick(v));
        }

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rvteams.setLayoutManager(llm);

        teamAdapter = new TeamAdapter(teams);
        teamAdapter.setListener((position, teamId) -> {
            onTeamItemClick(position, teamId);
        });
        rvteams.setAdapter(teamAdapter);

        presenter.queryTeamList((code, response) -> {
            onTeamsLoaded(code, response);
        });
    }
}
