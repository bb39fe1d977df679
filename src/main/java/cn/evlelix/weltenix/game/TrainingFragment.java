/*
 * Shows the training slots returned by presenter.requestFormation in a horizontal list and lets
 * the player fill a slot or act on an occupied one. initView wires the slot listener and loads the
 * list, and onHiddenChanged reloads it whenever the fragment becomes visible again. Clicking an
 * empty slot (hero base id 0) opens a hero picker limited to trainable heroes. Clicking an
 * occupied slot opens a menu whose entries call swapFormation or clearFormation. Every server
 * reply ends in requestTrainingInfos: directly after a hero is placed, or after requestHeroDetail
 * has refreshed the cached hero in GameData. So the list is always redrawn from server data after
 * a change.
 */
package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.adapter.NamedEntryAdapter;
import cn.evlelix.weltenix.adapter.TrainingAdapter;
import cn.evlelix.weltenix.api.HeroApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.dialog.HeroSelectDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.support.CommonUtils;

import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1013;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

public class TrainingFragment extends BaseFragment<HeroApi> implements BaseView {
    @BindView(R.id.rv_data)
    RecyclerView recyclerView;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    /**
     * Created with no data and filled by onInfosLoaded. isTrainable also reads it to exclude
     * heroes already in a slot, so it must hold the latest list before the picker opens.
     */
    private final TrainingAdapter adapter = new TrainingAdapter(null);

    private void onTrainingSlotClick(Integer code, Df1013.TrainingInfo data) {
        if (data.getHeroBaseId() == 0) {
            // Filters the cached user heroes through isTrainable, which checks them against the
            // slots currently in the adapter.
            List<Df1001.UserHero> heroes = com.annimon.stream.Stream.of(GameData.getInstance().getUserHeroes()).filter((hero)->isTrainable(hero)).toList();
            // When no hero qualifies, a spoken message replaces the picker and nothing is sent to
            // the server.
            if (CommonUtils.isEmpty2(heroes)) {
                TtsManager.speak("\u6ca1\u6709\u9700\u8981\u8bad\u7ec3\u7684\u82f1\u96c4\uff01");
                return;
            }
            // The slot's data is captured in the callback, so the chosen hero is placed in the
            // slot that was clicked.
            new HeroSelectDialog(getHostActivity(), heroes, null, hero -> onHeroSelected(data, hero)).show();
        } else {
            EventTracker.Menu.play();
            SelectionDialog.Builder builder = SelectionDialog.builder(getHostActivity());
            List<CmdListItem> menuItems = new ArrayList<>();
            // Menu item 1 is offered only while the slot's level is below 30; item 2 is always
            // present. An occupied slot at level 30 therefore shows a single entry.
            if (data.getLevel()<30) {
                menuItems.add(new CmdListItem(1, "\u83b7\u53d6\u7ecf\u9a8c"));
            }
            menuItems.add(new CmdListItem(2, "\u7ed3\u675f\u8bad\u7ec3"));
            NamedEntryAdapter adapter = new NamedEntryAdapter(R.layout.item_menu, menuItems);
            builder.adapter(adapter);
            // Every pick is routed to onMenuItemSelected with the clicked slot's data.
            builder.itemFilter((Func2<Integer, CmdListItem, Boolean>) (code1, item) -> onMenuItemSelected(data, code1, item));
            builder.show();
        }
    }

    /**
     * A hero qualifies only with a level from 1 to 29 and an id matching no slot's hid. For
     * example, a level 30 hero is excluded, and so is a level 5 hero already training in a slot.
     */
    private boolean isTrainable(Df1001.UserHero hero) {
        return hero.getLevel()>0 && hero.getLevel()<30 && !com.annimon.stream.Stream.of(adapter.getData()).anyMatch(info->hero.getId()==info.getHid());
    }

    private void onTrainingStarted(Integer code, Df1013.Sc_10130002 data) {
        requestTrainingInfos();
    }

    private Boolean onHeroSelected(Df1013.TrainingInfo data, Df1001.UserHero hero) {
        BaseHeroInfo heroInfo = GameData.getInstance().findHeroInfo(hero.getHeroBaseId());
        EventTracker.HeroClick.playInFolder(heroInfo.getName(), true, null);
        // Places the hero's id at the slot's position; the reply reloads the slot list through
        // onTrainingStarted.
        presenter.setFormationHero(data.getPos(), hero.getId(), (code, o)->onTrainingStarted(code, o));
        return true;
    }

    private void onUpgradeResult(Df1013.TrainingInfo data, Integer code, Df1013.Sc_10130003 result) {
        // The up flag is true only when the reply's up field equals 1.
        requestUpgrade(data, result.getUp()==1, result.getLevel());
    }

    private void onExpResult(Df1013.TrainingInfo data, Integer code, Df1013.Sc_10130004 result) {
        requestUpgrade(data, result.getUp()==1, result.getLevel());
    }

    private Boolean onMenuItemSelected(Df1013.TrainingInfo data, Integer code, CmdListItem item) {
        EventTracker.MenuItemClick.play();
        // Id 1 calls swapFormation and replies through onExpResult; id 2 calls clearFormation and
        // replies through onUpgradeResult. Any other id sends nothing, yet true is still returned.
        switch (item.getId()) {
            case 1:
                presenter.swapFormation(data.getPos(), (code1, result)-> onExpResult(data, code1, result));
                break;
            case 2:
                presenter.clearFormation(data.getPos(), (code1, result)-> onUpgradeResult(data, code1, result));
                break;
        }
        return true;
    }

    private void onHeroUpgraded(boolean up, Integer code, Df1001.Sc_10010005 data) {
        // The cached hero is updated before the reload, so later isTrainable checks see its new
        // level; the upgrade event plays only when up is true.
        GameData.getInstance().updateUserHero(data.getUserHero());
        if (up) {
            EventTracker.HeroUpgrade.play();
        }

        requestTrainingInfos();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.guard_training);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_training;
    }

    @Override
    protected void initViews() {
        this.createFragmentComponent().injectTrainingFragment(this);
    }

    private void onBackClick(View v) {
        this.getHostActivity().finishActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btLeft.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on becoming visible again, since slot state may have changed while the fragment
        // was hidden.
        if (!hidden) {
            requestTrainingInfos();
        }
    }

    private void onInfosLoaded(Integer code, Df1013.Sc_10130001 data) {
        adapter.setNewData(data.getInfosList());
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width=display.getWidth();
        // left padding that centers two slots of width/3 + 24 each
        int left = (recyclerView.getWidth()-(width/3+24)*2)/2;
        // Example: display width 1080 gives slots of 1080/3+24 = 384, two slots 768; a list 1080
        // wide gets left = (1080-768)/2 = 156. A list narrower than two slots gives a negative
        // value.
        recyclerView.setPadding(left,0,0,0);
    }

    private void requestUpgrade(Df1013.TrainingInfo data, boolean up, int level) {
        // Looks up the slot's hero by its base id; the reply updates GameData and reloads the list
        // in onHeroUpgraded.
        presenter.requestHeroDetail(data.getHeroBaseId(), (code, data1)->onHeroUpgraded(up, code, data1));
    }

    private void requestTrainingInfos(){
        presenter.requestFormation((code, data)->onInfosLoaded(code, data));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvInfo.setText("\u5c06\u672a\u6ee130\u7ea7\u7684\u82f1\u96c4\u653e\u7f6e\u5728\u8bad\u7ec3\u573a\u4e2d\uff0c\u82f1\u96c4\u5373\u53ef\u81ea\u884c\u8fdb\u884c\u8bad\u7ec3\uff0c\u6bcf\u969410\u5206\u949f\u6b63\u5728\u8bad\u7ec3\u7684\u82f1\u96c4\u5c31\u80fd\u83b7\u5f97\u4e00\u6b21\u7ecf\u9a8c\uff0c\u73a9\u5bb6\u9700\u8981\u624b\u52a8\u70b9\u51fb\u83b7\u5f97\u7ecf\u9a8c\u83dc\u5355\u6765\u5b8c\u6210\u82f1\u96c4\u6700\u540e\u7684\u5347\u7ea7\u3002");
        LinearLayoutManager layoutManager=new LinearLayoutManager(this.getContext());
        // Horizontal orientation lays the slots side by side, matching the left-padding centring
        // in onInfosLoaded.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The listener is set before the adapter is attached and before the first load, so no slot
        // can be clicked without a handler.
        adapter.setListener((code, data)->onTrainingSlotClick(code, data));
        recyclerView.setAdapter(adapter);
        requestTrainingInfos();
    }
}
