/*
 * Runs a screen that edits a hero team of six slots, shown as a three-column grid, either for the
 * team passed in the "userHeroTeam" argument or for a new team when that argument is absent.
 * loadTeamData rebuilds the slots from the argument, and tapping a slot leads to the hero picker,
 * the equipment dialog or removal. Every change ends in updateSlot, which writes into the slot
 * recorded in selectedSlot when the tap was handled, so that field must be set before any dialog
 * opens. Confirming asks for a name and saves through the presenter. After the save the screen
 * closes and the saved team is sent on to MyTeamsFragment.
 */
package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.adapter.NamedEntryAdapter;
import cn.evlelix.weltenix.adapter.TeamHeroAdapter;
import cn.evlelix.weltenix.api.TeamApi;
import cn.evlelix.weltenix.bean.TeamHeroInfo;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.dialog.HeroSelectDialog;
import cn.evlelix.weltenix.dialog.InputDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.support.CommonUtils;

import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1002;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

public class EditMyTeamFragment extends BaseFragment<TeamApi> implements BaseView {

    @BindView(R.id.rvheros)
    RecyclerView rvheros;
    @BindView(R.id.btConfirm)
    Button btConfirm;

    private Df1002.UserHeroTeam team;
    private boolean editing;
    private List<TeamHeroInfo> teamSlots;
    private TeamHeroAdapter slotAdapter;
    private int selectedSlot; // 当前选中槽位

    @Override
    public void onHiddenChanged(boolean isShow) {
        super.onHiddenChanged(isShow);

        // Whenever this runs with false, the slots are rebuilt from the arguments, so any edits
        // that were not saved are lost.
        if (!isShow)
            loadTeamData();
    }

    @Override
    protected String getTitle() {
        return team == null ? "新建队伍" : team.getName() + "-编辑";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_myteam;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectEditMyTeamFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btConfirm.setOnClickListener(this::onConfirmClick);

        // Three columns lay the six slots out in two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rvheros.setLayoutManager(layoutManager);

        // rvheros, btConfirm and the title view must already be bound, because loadTeamData writes
        // to all three.
        loadTeamData();
    }

    // 返回英雄已拥有的装备并标记为已拥有，没有则返回第一个
    private BaseHeroEquip findOwnedEquip(List<BaseHeroEquip> equipList, List<Df1001.UserHeroEquip> heroEquips) {
        // The outer loop walks the user's equipment, so the first owned item in the user's order
        // wins, and the owned flag is set on the shared definition object itself.
        if (!CommonUtils.isEmpty2(heroEquips)) {
            for (Df1001.UserHeroEquip userHeroEquip : heroEquips) {
                for (BaseHeroEquip baseHeroEquip : equipList) {
                    if (userHeroEquip.getEquipId() == baseHeroEquip.getId()) {
                        baseHeroEquip.setOwned(true);
                        return baseHeroEquip;
                    }
                }
            }
        }

        // The fallback is not flagged as owned, so onEquipsLoaded leaves it out of the menu; an
        // empty equipList throws here.
        return equipList.get(0);
    }

    private void loadTeamData() {
        // Every call starts again from the arguments, so slot changes made since the last load are
        // not kept.
        team = (Df1002.UserHeroTeam) getArguments().getSerializable("userHeroTeam");
        editing = team != null;

        // Every slot starts out null, meaning empty, and the list holds exactly six entries.
        teamSlots = new ArrayList<TeamHeroInfo>() {{
            add(null);
            add(null);
            add(null);
            add(null);
            add(null);
            add(null);
        }};

        if (team != null) {
            // Position i in the comma-separated id string fills slot i, so a string with more than
            // six ids would make set throw further down.
            String[] heroIds = team.getHeroIds().split(",");
            GameData gameData = GameData.getInstance();

            // Turns the team's equipment entries into base definitions and silently drops any id
            // that GameData cannot resolve.
            List<BaseHeroEquip> ownEquips = new ArrayList<>();
            if (team.getEquipsList() != null) {
                Df1002.UserHeroEquip userHeroEquip;
                BaseHeroEquip heroEquip;
                for (int i = 0, size = team.getEquipsList().size(); i < size; i++) {
                    userHeroEquip = team.getEquipsList().get(i);
                    heroEquip = gameData.findHeroEquip(userHeroEquip.getEquipId());
                    if (heroEquip != null)
                        ownEquips.add(heroEquip);
                }
            }

            Df1002.UserHeroEquip userHeroEquip;
            BaseHeroEquip baseHeroEquip;
            List<Df1002.UserHeroEquip> teamEquips = team.getEquipsList();
            for (int i = 0, length = heroIds.length; i < length; i++) {
                // A team with no heroes has an empty id string, which splits into one empty entry.
                if (heroIds[i].isEmpty()) continue;
                // A non-numeric id makes Integer.valueOf throw NumberFormatException.
                Df1001.UserHero userHero = gameData.findUserHero(Integer.valueOf(heroIds[i]));
                userHeroEquip = null;
                baseHeroEquip = null;

                if (teamEquips != null) {
                    // The team's equipment entry is matched by the user hero id, while the base
                    // definition below is matched by the base hero id; in both cases the first
                    // match is used.
                    userHeroEquip = com.annimon.stream.Stream.of(team.getEquipsList())
                            .filter(p -> p.getHeroId() == userHero.getId())
                            .findFirst()
                            .orElse(null);

                    baseHeroEquip = com.annimon.stream.Stream.of(ownEquips)
                            .filter(p -> p.getHeroId() == userHero.getHeroBaseId())
                            .findFirst()
                            .orElse(null);
                }

                // An equipment id of 0 marks a hero that carries no equipment.
                TeamHeroInfo heroInfo = new TeamHeroInfo(userHero,
                        userHeroEquip == null ? 0 : userHeroEquip.getId(),
                        baseHeroEquip);

                teamSlots.set(i, heroInfo);
            }
        }

        btConfirm.setText(editing ? "确 定" : "确定新建");
        tvTitle.setText(getTitle());
        slotAdapter = new TeamHeroAdapter(teamSlots);
        slotAdapter.setListener(this::onSlotClicked);
        rvheros.setAdapter(slotAdapter);
    }

    private void onSlotClicked(Integer position, TeamHeroInfo slot) {
        showSlotMenu(position, slot);
    }

    private void showSlotMenu(int position, TeamHeroInfo slot) {
        // Recorded first, because updateSlot later writes to this index once the asynchronous
        // dialogs finish.
        selectedSlot = position;

        // For a new team, and for any empty slot, the hero picker opens at once instead of the
        // three-item menu.
        if (!editing || slot == null) {
            EventTracker.EnterSelected.playWithOptions(null, false);
            showHeroPicker(null);
            return;
        }

        EventTracker.Menu.play();

        SelectionDialog.Builder builder = SelectionDialog.builder(getHostActivity());

        List<CmdListItem> items = new ArrayList<>();
        items.add(new CmdListItem(0, "重新选择"));
        items.add(new CmdListItem(1, "选择装备"));
        items.add(new CmdListItem(2, "踢出队伍"));

        builder.adapter(new NamedEntryAdapter(R.layout.item_cmdlist, items));
        builder.itemFilter((Func2<Integer, CmdListItem, Boolean>) (integer, cmdItem) -> onSlotMenuChosen(slot, integer, cmdItem));
        builder.show();
    }

    private Boolean onSlotMenuChosen(TeamHeroInfo slot, Integer index, CmdListItem cmdItem) {
        switch (cmdItem.getId()) {
            case 0:
                EventTracker.MenuItemClick.play();
                showHeroPicker(slot);
                break;
            case 1:
                EventTracker.MenuItemClick.play();
                loadEquipsFor(slot, true);
                break;
            case 2:
                EventTracker.TeamOut.play();
                // Passing null empties the selected slot.
                updateSlot(null, 0, null);
                break;
        }

        return true;
    }

    private void showHeroPicker(TeamHeroInfo slot) {
        // 排除已选中的英雄
        List<Integer> excludeIds = new ArrayList<>();
        // Heroes in other slots are excluded; when a slot is being replaced, its own hero stays
        // pickable. For example, with heroes 5 and 9 placed and slot 9 being replaced, only 5 is
        // excluded.
        for (int j = 0, count = teamSlots.size(); j < count; j++) {
            TeamHeroInfo ts = teamSlots.get(j);
            if (ts != null && (slot == null || ts.getUserHero().getId() != slot.getUserHero().getId()))
                excludeIds.add(ts.getUserHero().getId());
        }

        new HeroSelectDialog(getHostActivity(),
                presenter.getUserHeroes(),
                excludeIds,
                this::onHeroPicked).show();
    }

    private Boolean onHeroPicked(Df1001.UserHero hero){
        BaseHeroInfo bhi = GameData.getInstance().findHeroInfo(hero.getHeroBaseId());
        EventTracker.HeroClick.playInFolder(bhi.getName(), true, null);

        // The new slot object is not placed yet; it reaches teamSlots only when the equipment flow
        // calls updateSlot.
        TeamHeroInfo ths = new TeamHeroInfo();
        ths.setUserHero(hero);

        loadEquipsFor(ths, false);

        return true;
    }

    private void loadEquipsFor(TeamHeroInfo slot, boolean showEquips) {
        // The lookup is asynchronous. showEquips is true when the menu's "choose equipment" item
        // was used and false when a hero has just been picked.
        presenter.queryHeroDetail(slot.getUserHero().getHeroBaseId(), (id, response) ->
            onEquipsLoaded(showEquips, slot, id, response)
        );
    }

    private void onEquipsLoaded(boolean showEquips,
                                TeamHeroInfo slot,
                                Integer id,
                                Df1001.Sc_10010005 response) {
        List<Df1001.UserHeroEquip> heroEquips = response.getUserHeroEquipList();
        // When picking a hero, the hero is still placed without equipment; when only choosing
        // equipment, a spoken message plays and the slot stays unchanged.
        if (CommonUtils.isEmpty2(heroEquips)) {
            if (showEquips)
                TtsManager.speak("没有可用装备");
            else
                updateSlot(slot, 0, null);

            return;
        }

        // One candidate is taken from each of three equipment lists, fetched by type codes 1 to 3.
        List<BaseHeroEquip> weaponList = presenter.getHeroEquips(slot.getUserHero(), 1);
        List<BaseHeroEquip> armorList = presenter.getHeroEquips(slot.getUserHero(), 2);
        List<BaseHeroEquip> accList = presenter.getHeroEquips(slot.getUserHero(), 3);

        List<BaseHeroEquip> options = new ArrayList<>();
        options.add(findOwnedEquip(weaponList, heroEquips));
        options.add(findOwnedEquip(armorList, heroEquips));
        options.add(findOwnedEquip(accList, heroEquips));

        List<CmdListItem> items = new ArrayList<>();
        BaseHeroEquip pair;
        // Each item's id is its index in options, so onEquipChosen can map the choice back. If
        // only the second candidate is owned, the items are (1, its title) followed by the -1
        // entry.
        for (int i = 0, size = options.size(); i < size; i++) {
            pair = options.get(i);
            if (pair.isOwned())
                items.add(new CmdListItem(i, pair.getTitle()));
        }

        if (CommonUtils.isEmpty2(items)) {
            if (showEquips) {
                TtsManager.speak("没有可用装备");
            } else {
                updateSlot(slot, 0, null);
            }
            return;
        }

        // The id -1 is the marker for "no equipment".
        items.add(new CmdListItem(-1, "不携带装备。"));

        SelectionDialog.Builder builder = SelectionDialog.builder(getHostActivity());
        builder.adapter(new NamedEntryAdapter(R.layout.item_cmdlist, items));
        builder.itemFilter((Func2<Integer, CmdListItem, Boolean>) (integer, cmdItem) ->
            onEquipChosen(slot, options, heroEquips, integer, cmdItem)
        );
        builder.show();
    }

    private Boolean onEquipChosen(TeamHeroInfo slot,
                                  List<BaseHeroEquip> options,
                                  List<Df1001.UserHeroEquip> heroEquips,
                                  Integer index,
                                  CmdListItem cmdItem) {
        if (cmdItem.getId() == -1) {
            EventTracker.EquipDown.play();
            updateSlot(slot, 0, null);
            return true;
        }

        EventTracker.EquipUp.play();

        BaseHeroEquip equip = options.get(cmdItem.getId());
        // The user-owned instance id is found by matching equipment ids; it stays -1 if none of
        // the user's equipment matches.
        int userEquipId = -1;
        for (Df1001.UserHeroEquip userHeroEquip : heroEquips) {
            if (userHeroEquip.getEquipId() == equip.getId()) {
                userEquipId = userHeroEquip.getId();
                break;
            }
        }

        updateSlot(slot, userEquipId, equip);

        return true;
    }

    /**
     * Writes to selectedSlot instead of taking a position; a null slot clears that position. The
     * whole grid is then redrawn.
     */
    public void updateSlot(TeamHeroInfo slot, int userEquipId, BaseHeroEquip equip) {
        if (slot != null)
            slot.setEquip(userEquipId, equip);

        teamSlots.set(selectedSlot, slot);
        slotAdapter.notifyDataSetChanged();
    }

    private void onConfirmClick(View v) {
        confirmSave();
    }

    private void confirmSave() {
        int count = 0;
        // At least one filled slot is needed before the name prompt appears.
        for (int i = 0, size = teamSlots.size(); i < size; i++) {
            if (teamSlots.get(i) != null)
                count++;
        }

        if (count <= 0) {
            TtsManager.speak("请至少选择一个英雄");
            return;
        }

        EventTracker.ConfrimPositive.play();

        InputDialog.Builder inputDialogBuilder = InputDialog.create(getHostActivity());
        if (team != null) {
            // When editing, the prompt starts with the current name.
            inputDialogBuilder.withInitValue(team.getName());
        }
        inputDialogBuilder.withPrompt("请输入队伍名称：");
        inputDialogBuilder.withValidator(this::submitTeam);
        inputDialogBuilder.show();
    }

    private Boolean submitTeam(String teamName){
        List<Df1001.UserHero> userHeroes = new ArrayList<>();
        List<Integer> equipIds = new ArrayList<>();
        // Empty slots are skipped, so positions close up: heroes in slots 0 and 3 become two-item
        // lists. Heroes and equipment ids stay parallel, index for index, with 0 where no
        // equipment is carried.
        for (int i = 0, size = teamSlots.size(); i < size; i++) {
            TeamHeroInfo slot = teamSlots.get(i);
            if (slot != null) {
                userHeroes.add(slot.getUserHero());
                equipIds.add(slot.getUserHeroEquipId());
            }
        }

        // A team id of 0 makes this a new team; otherwise the existing team is updated.
        presenter.saveTeam(userHeroes, equipIds, teamName, team == null ? 0 : team.getId(), this::onTeamSaved);

        return true;
    }

    private void onTeamSaved(Integer id, Df1002.Sc_10020002 response) {
        // The screen closes first. The saved team reaches MyTeamsFragment 500 ms later.
        getHostActivity().onBack();

        Df1002.UserHeroTeam savedTeam = response.getUserHeroTeam();
        EventBus.getInstance().dispatchDelayed(MyTeamsFragment.class, savedTeam, 500L);

        EventTracker.TeamCreated.play();
    }
}
