/*
 * Shows the monsters reachable from one level of a tower in a horizontal list, starting from the
 * tower info and level given in the fragment arguments. The tower carries two JSON strings: a map
 * from each position to the positions it leads to, and the list of all monsters, which
 * refreshLevel filters down to the current level's successors. Tapping a monster opens a menu to
 * return to the host, descend to that monster's position, or step back. levelPath is a stack of
 * visited positions whose top is always currentLevel.
 */
package cn.evlelix.weltenix.game;

import cn.weltenix.resources.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.evlelix.gg.entity.game.TowerBoxAndMonsterInfo;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.adapter.NamedEntryAdapter;
import cn.evlelix.weltenix.adapter.TowerLevelAdapter;
import cn.evlelix.weltenix.api.BattleApi2;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.support.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cylevik.proto.data.Df1007;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TowerLevelFragment extends BaseFragment<BattleApi2> implements BaseView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Df1007.UserTowerInfo towerInfo;
    private TowerLevelAdapter adapter;
    private String currentLevel;
    private Map<String, HashSet<String>> nextLinesMap;
    private List<String> levelPath = new ArrayList<>();

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        // Android passes true on hiding, so this reloads from the arguments whenever the fragment
        // is shown again, resetting the path to the starting level.
        if (!visible) {
            loadLevel();
        }
    }

    /**
     * Parses the tower's next-lines JSON into a map from a position to the positions it leads to;
     * any parse error is printed and yields null.
     */
    private Map<String, HashSet<String>> parseNextLines() {
        try {
            return JSON.parseObject(towerInfo.getAllNextLines(), new TypeReference<Map<String, HashSet<String>>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps only monsters whose position is in currentLevel's next lines: with lines {A: [B, C]},
     * level A and monsters at B, C and D, it returns B and C. Any exception, as when currentLevel
     * has no entry, is printed and gives null.
     */
    private List<TowerBoxAndMonsterInfo> getLevelMonsters() {
        try {
            HashSet<String> nextLines = nextLinesMap.get(currentLevel);
            List<TowerBoxAndMonsterInfo> monsters = JSON.parseArray(towerInfo.getAllMonsters(), TowerBoxAndMonsterInfo.class);
            List<TowerBoxAndMonsterInfo> nextMonsters = new ArrayList<>();
            for (TowerBoxAndMonsterInfo monster : monsters) {
                if (nextLines.contains(monster.getPosition())) {
                    nextMonsters.add(monster);
                }
            }
            return nextMonsters;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A monster leads further only if its position is itself a key of the next-lines map.
     */
    private boolean hasNextLevel(TowerBoxAndMonsterInfo monster) {
        String level = monster.getPosition();
        return nextLinesMap.containsKey(level);
    }

    private boolean hasPreviousLevel() {
        return levelPath.size() > 0;
    }

    /**
     * Item 1 is always offered, item 2 only when the tapped position leads further, item 3
     * whenever levelPath is non-empty, which after loadLevel is always; onMenuItemSelected
     * dispatches by these ids.
     */
    private void showLevelMenu(Integer pos, TowerBoxAndMonsterInfo monster) {
        EventTracker.Menu.play();

        SelectionDialog.Builder<CmdListItem> builder = SelectionDialog.builder(getHostActivity());
        List<CmdListItem> list = new ArrayList<>();
        list.add(new CmdListItem(1, "回到当前层挑战"));
        if (hasNextLevel(monster)) {
            list.add(new CmdListItem(2, "查看下一层"));
        }
        if (hasPreviousLevel()) {
            list.add(new CmdListItem(3, "返回上一层"));
        }
        NamedEntryAdapter adapter = new NamedEntryAdapter(R.layout.list_item_button, list);
        builder.adapter(adapter);
        builder.itemFilter((index, cmd) -> onMenuItemSelected(monster, index, cmd));
        builder.show();
    }

    private Boolean onMenuItemSelected(TowerBoxAndMonsterInfo monster, Integer index, CmdListItem cmd) {
        EventTracker.MenuItemClick.play();

        switch (cmd.getId()) {
            case 1:
                getHostActivity().popFragment();
                break;
            case 2:
                enterNextLevel(monster);
                break;
            case 3:
                backToPreviousLevel();
                break;
        }
        return Boolean.TRUE;
    }

    /**
     * The title bar's left button closes the whole host activity, while menu item 1 only pops this
     * fragment.
     */
    private void onBackClick(View view) {
        getHostActivity().finishActivity();
    }

    private void enterNextLevel(TowerBoxAndMonsterInfo monster) {
        currentLevel = monster.getPosition();
        levelPath.add(currentLevel);
        refreshLevel();
    }

    private void backToPreviousLevel() {
        // With only the starting level left there is nothing to go back to, so the fragment is
        // popped. Otherwise, for path [A, B, C] at C, C is removed and B becomes current.
        if (levelPath.size() > 1) {
            levelPath.remove(currentLevel);
            currentLevel = levelPath.get(levelPath.size() - 1);
            refreshLevel();
        } else {
            getHostActivity().popFragment();
        }
    }

    private void refreshLevel() {
        List<TowerBoxAndMonsterInfo> list = getLevelMonsters();
        // An empty list counts as the last level. Otherwise the flag is judged from the first monster alone.
        adapter.setLevelInfo(currentLevel, towerInfo.getName(), CommonUtils.isEmpty2(list) || !hasNextLevel(list.get(0)));
        adapter.setNewData(list);

        // Fewer than four items: shift the list right so they sit centered
        if (!CommonUtils.isEmpty2(list) && list.size() < 4) {
            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            // Each missing slot of four adds an eighth of the screen width; a width of 1080 with
            // two items gives (4-2)*1080/8 = 270 pixels.
            int padding = (4 - list.size()) * width / 8;
            recyclerView.setPadding(padding, 0, 0, 0);
        } else {
            // Clears padding left over from an earlier, shorter level.
            recyclerView.setPadding(0, 0, 0, 0);
        }
    }

    private void loadLevel() {
        Bundle args = getArguments();
        towerInfo = ((Df1007.UserTowerInfo) args.getSerializable("towerInfo"));
        // Without tower info the host's onBack is called and nothing loads.
        if (towerInfo == null) {
            getHostActivity().onBack();
            return;
        }
        // Clearing makes a reload restart from the argument level instead of stacking on the old
        // path.
        levelPath.clear();
        currentLevel = args.getString("level");
        levelPath.add(currentLevel);
        nextLinesMap = parseNextLines();
        refreshLevel();
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectTowerLevelFragment(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btLeft.setOnClickListener(btn -> onBackClick(btn));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);

        // The adapter starts empty and must exist before loadLevel, since refreshLevel writes into
        // it.
        adapter = new TowerLevelAdapter(null);
        adapter.setListener((i, monster) -> showLevelMenu(i, monster));
        recyclerView.setAdapter(adapter);
        loadLevel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tower_level;
    }

    @Override
    protected String getTitle() {
        return towerInfo.getName() + (towerInfo.getType() == 1 ? "-精英副本" : "-普通副本");
    }
}
