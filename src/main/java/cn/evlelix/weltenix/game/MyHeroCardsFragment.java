/*
 * Shows the player's card bags in a three-column grid and lets the player open them for rewards. A
 * click parses the bag's JSON info into an info dialog, and its open button asks for a count. The
 * count goes to the server through the presenter, and the reply removes the bag from the grid,
 * then plays the reward sound and shows the rewards dialog. Closing that dialog reloads the list
 * from the server, as do first setup and showing the fragment again. Two bottom tabs switch to the
 * store or recharge pages.
 */
package cn.evlelix.weltenix.game;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evlelix.gg.entity.game.HeroCardShop;
import cn.weltenix.resources.GuideStep;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.MyHeroCardAdapter;
import cn.evlelix.weltenix.api.ItemApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.audio.AudioResource;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.ContentDialog;
import cn.evlelix.weltenix.dialog.HeroCardsSelectDialog;
import cn.evlelix.weltenix.dialog.InputNumberDialog;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.cylevik.proto.data.Df1005;

import java.util.ArrayList;
import java.util.List;

public class MyHeroCardsFragment extends BaseFragment<ItemApi> implements BaseView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_nav)
    CommonTabLayout tabLayout;

    /**
     * Tab order matters: openTabPage sends position 0 to the store page and every other position
     * to recharge.
     */
    final ArrayList<CustomTabEntity> tabTitles = new ArrayList<CustomTabEntity>() {{
        add(new TabEntity("卡包商店"));
        add(new TabEntity("游戏充值"));
    }};

    /**
     * Created in initView with null data. Each server reply replaces its whole list through
     * setNewData.
     */
    private MyHeroCardAdapter cardBagAdapter;

    // Handle card bag item click.
    private void onCardBagClick(Integer requestId, Df1005.UserCardBag cardBag) {
        showCardBagInfo(cardBag);
    }

    // Handle open succeed, update card bags view.
    private void onCardsOpened(Df1005.UserCardBag cardBag, Integer requestId, Df1005.Sc_10050002 response) {
        // Update the `cardBagAdapter` data source and notify update view.
        cardBagAdapter.getData().remove(cardBag);
        // The whole entry leaves the grid even when fewer bags were opened than getNum holds. The
        // true count comes back when the rewards dialog is dismissed and loadCardBags runs.
        cardBagAdapter.notifyDataSetChanged();

        // Show open rewards.
        showOpenRewards(response.getInfoList());
    }

    // Open card bag: send open request to server.
    private Boolean openCardBag(Df1005.UserCardBag cardBag, Integer count) {
        // Returns true for every count at once, and the server's answer arrives later through the
        // callback. The callback captures cardBag so the reply removes that exact entry.
        presenter.sellItem(cardBag.getId(), count, (requestId, response) -> onCardsOpened(cardBag, requestId, response));
        return true;
    }

    // Show open count dialog.
    private void showOpenCountDialog(Df1005.UserCardBag cardBag) {
        InputNumberDialog.Builder builder = InputNumberDialog.create(getHostActivity());
        builder.withPrompt("请输入开包数量：");
        builder.withDefaultValue(1);
        // The count starts at 1 and is capped at the owned count, e.g. 5 when getNum returns 5.
        builder.withMaxValue(cardBag.getNum());
        builder.withValidator(count -> openCardBag(cardBag, count));
        builder.show();
    }

    // Handle card bag list loaded, update card bag list view.
    private void onCardBagListLoaded(Integer requestId, Df1005.Sc_10050001 response) {
        // Copies into a fresh ArrayList because protobuf repeated-field getters return
        // unmodifiable lists, and onCardsOpened later removes from the adapter's list.
        List<Df1005.UserCardBag> cardBagList = new ArrayList<>();
        cardBagList.addAll(response.getCardBagList());
        cardBagAdapter.setNewData(cardBagList);
    }

    // Show card bag info dialog.
    private void showCardBagInfo(Df1005.UserCardBag cardBag) {
        // The bag's info string is JSON that holds the shop entry's name and description.
        HeroCardShop shop = JSON.parseObject(cardBag.getInfo(), HeroCardShop.class);
        String name = shop.getName();
        String description = shop.getDescription();
        int num = cardBag.getNum();

        AbstractBaseDialog.AbstractBuilder builder = ContentDialog.newBuilder(getHostActivity());
        // The first line joins name and description with a full-width colon. The second line gives
        // the owned count, e.g. it ends in 3个 when num is 3.
        String content = name + "：" + description + "\n" + "当前拥有数量：" + num + "个";
        builder.setContent(content);
        builder.setPositive("开包", () -> {
            showOpenCountDialog(cardBag);
        });
        builder.show();
    }

    // Play the open sound and show the open rewards dialog.
    private void showOpenRewards(List<Df1005.OpenCardInfo> infoList) {
        // Trigger the awards event at 80% of the sound's duration.
        String animationSound = "BGM/开宝箱.mp3";
        AudioResource animationSoundSource = new AudioResource(animationSound);
        // The delay is 80% of the sound's duration, truncated to a long, so a duration of 2500
        // gives 2000. The runnable passes the number of rewards to the awards effect.
        recyclerView.postDelayed(() -> {
            int size = infoList.size();
            EventTracker.Awards.playLooped(size);
        }, (long) (animationSoundSource.getDuration() * 0.8));

        // Show rewards dialog.
        EventTracker.ShowRewards.playWithOptions(null, false);
        new HeroCardsSelectDialog(getHostActivity(), infoList, (v) -> true) {
            @Override
            public void onDismiss(DialogInterface dialog) {
                super.onDismiss(dialog);

                // Refresh card bags list view.
                loadCardBags();

                // Show guide.
                GuideStep step = settings.getNoviceGuideStep();
                // The novice guide continues from here only at step index_23, and its reply
                // callback does nothing.
                if (step == GuideStep.index_23) {
                    step.showGuideWithoutTarget(getHostActivity(), presenter, (rId, rn) -> {});
                }
            }
        }.show();
    }

    // Open tab page.
    private void openTabPage(int position) {
        // Both onTabSelect and onTabReselect land here, so tapping the current tab opens its page
        // again.
        if (position == 0) {
            // Open "Store" page.
            getHostActivity().showFragmentByClass(StoreFragment.class);
        } else {
            // Open "recharge" page.
            getHostActivity().showFragmentByClass(RechargeFragment.class);
        }
    }

    // Load card bags from server.
    private void loadCardBags() {
        presenter.requestBag((requestId, response) -> onCardBagListLoaded(requestId, response));
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // Android passes true when the fragment is being hidden, so despite the parameter name
        // this reloads only when the fragment is shown again.
        if (!isVisibleToUser) {
            // Refresh card bags.
            loadCardBags();
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_my_hero_cards);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_hero_cards;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectMyHeroCardsFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Setup recycler view.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // The grid set up above has three cards per row.
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty, and the loadCardBags call at the end of setup fills it.
        cardBagAdapter = new MyHeroCardAdapter(null);
        cardBagAdapter.setListener((requestId, cardBag) -> onCardBagClick(requestId, cardBag));
        recyclerView.setAdapter(cardBagAdapter);

        // Setup tab layout.
        tabLayout.setTabData(tabTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                openTabPage(position);
            }

            @Override
            public void onTabReselect(int position) {
                openTabPage(position);
            }
        });

        // Load card bags.
        loadCardBags();
    }
}
