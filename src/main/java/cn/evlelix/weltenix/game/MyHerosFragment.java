/*
 * Shows the player's heroes in a four-column grid, filtered by career tabs, with a last tab for
 * heroes not yet unlocked. Tapping a hero opens it, or composes it when enough cards are held.
 * requestHeroList asks the presenter for the user's heroes, and onHeroListLoaded rebuilds
 * ownedHeroes and unownedHeroes from the reply. filterByCareer then gives heroAdapter the subset
 * for careerFilter. During a novice guide step, every click first passes checkGuideStep, which
 * speaks a prompt and refuses the click until the player follows the guided sequence.
 */
package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.enums.Career;
import cn.weltenix.resources.GuideStep;
import cn.evlelix.weltenix.adapter.HeroAdapter;
import cn.evlelix.weltenix.api.HeroApi2;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.data.GameData;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cylevik.proto.data.Df1001.Sc_10010001;
import com.cylevik.proto.data.Df1001.Sc_10010002;
import com.cylevik.proto.data.Df1001.UserHero;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的英雄
 */
public class MyHerosFragment extends BaseFragment<HeroApi2> implements BaseView {

    /**
     * Kept so that a reload shows the tab the player last chose again; starts on Guard, the first
     * tab.
     */
    private Career careerFilter = Career.Guard;

    @BindView(R.id.recyclerView)
    RecyclerView rvheros;

    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;

    private HeroAdapter heroAdapter;

    private final List<UserHero> ownedHeroes = new ArrayList<>();

    private final List<UserHero> unownedHeroes = new ArrayList<>();

    /**
     * Guide progress: -1 means no guide and lets every click through, 0 waits for tab position 1,
     * and 1 waits for the hero with base id 32. It is set to 0 in initView only at guide step
     * index_17.
     */
    private int tabIndex = -1;

    /**
     * Tab order matters, because onTabReselect uses the tab position as an index into
     * Career.values(); the fourth tab lists heroes not yet owned.
     */
    final ArrayList<CustomTabEntity> careerTabs = new ArrayList<CustomTabEntity>() {{
        add(new TabEntity(Career.Guard.getName()));
        add(new TabEntity(Career.Assassin.getName()));
        add(new TabEntity(Career.Master.getName()));
        add(new TabEntity("未获得"));
    }};

    /**
     * Each name here that GameData knows, and that the user has no record for, becomes a
     * placeholder entry on the unowned tab in onHeroListLoaded.
     */
    final ArrayList<String> heroNames = new ArrayList<String>() {{
        add("牛魔王");
        add("猪八戒");
        add("火龙");
        add("二郎神");
        add("杨继业");
        add("李逵");
        add("左慈");
        add("敖丙");
        add("张飞");
        add("马超");
        add("后羿");
        add("典韦");
        add("李元霸");
        add("霸王龙");
        add("鲁班");
        add("木兰");
        add("朱雀");
        add("黄天化");
        add("宇文成都");
        add("关羽");
        add("金大升");
        add("小蝶");
        add("武则天");
        add("雷公");
        add("无崖子");
        add("申公豹");
        add("韩信");
        add("唐三");
        add("姜维");
        add("火影者");
        add("火麒麟");
        add("金麒麟");
        add("土麒麟");
        add("龙须虎");
        add("鲁智深");
        add("金翅大鹏雕");
        add("小倩");
        add("纣王");
        add("赵云");
        add("白起");
        add("黄月英");
        add("穆桂英");
        add("圣麒麟");
        add("金刚");
        add("精卫");
        add("开心果");
        add("天山童姥");
        add("黑鳞鲛人");
        add("美人鱼");
        add("应龙");
        add("氐人族长");
        add("青龙");
        add("九尾狐");
        add("甄姬");
        add("烛龙");
        add("玉龙");
        add("赤龙");
        add("蟠龙");
        add("于吉");
        add("兕大王");
        add("鲛厨");
        add("毕方");
    }};

    Action1<Career> careerCallback = career -> filterByCareer(career);

    private boolean canClickGuide(View v) {
        return checkGuideStep(v, -1);
    }

    /**
     * At step 0 only tab position 1 passes, and it also advances to step 1; canClickGuide passes
     * -1, so other clicks are refused there. At step 1 the view must be the RecyclerView child at
     * the data index of the hero with base id 32. That step never advances tabIndex, so the check
     * stays in force. Any other tabIndex lets the click through.
     */
    private boolean checkGuideStep(View v, int index) {
        switch (tabIndex) {
            case 0:
                if (index != 1) {
                    TtsManager.speak("请点击屏幕底部的刺客按钮。");
                    return false;
                }
                TtsManager.speak("请点击木兰。");
                tabIndex++;
                break;
            case 1:
                int heroIndex = -1;
                List<UserHero> heroes = heroAdapter.getData();
                for (int i = 0, length = heroes.size(); i < length; i++) {
                    UserHero hero = heroes.get(i);
                    if (hero.getHeroBaseId() == 32) {
                        heroIndex = i;
                        break;
                    }
                }
                if (v != rvheros.getChildAt(heroIndex)) {
                    TtsManager.speak("请点击木兰。");
                    return false;
                }
                TtsManager.speak("请点击木兰技能一箭穿云。");
                break;
        }
        return true;
    }

    private void onMyTeamClick(View v) {
        if (!canClickGuide(v)) return;

        EventTracker.MyTeam.play();
        MyTeamsActivity.startTeams(getHostActivity());
    }

    private void onHeroItemClick(Integer position, UserHero hero) {
        View v = rvheros.getChildAt(position);
        if (!canClickGuide(v)) return;

        openHero(hero);
    }

    /**
     * Career.None selects the unowned list as it is. Any other career filters ownedHeroes by the
     * career that GameData records for each base id.
     */
    private void filterByCareer(Career career) {
        this.careerFilter = career;
        List<UserHero> filteredHeroes = career == Career.None ? unownedHeroes : com.annimon.stream.Stream.of(ownedHeroes).filter(me -> {
            BaseHeroInfo heroInfo = GameData.getInstance().findHeroInfo(me.getHeroBaseId());
            return heroInfo.getCareer() == career;
        }).toList();
        heroAdapter.setNewData(filteredHeroes);
    }

    /**
     * Reloading moves the newly composed hero into the owned list; the response code is not
     * checked here.
     */
    private void onHeroComposed(BaseHeroInfo heroInfo, Integer code, Sc_10010002 response) {
        requestHeroList();
        EventTracker.ComposeUserHero.playWithOptions(() -> EventTracker.HeroClick.playInFolder(heroInfo.getName(), true, null), false);
    }

    private void onBackClick(View v) {
        if (!canClickGuide(v)) return;

        getHostActivity().onBack();
    }

    /**
     * Heroes with a level above 0 are owned. Level-0 heroes with enough cards go to the front of
     * unownedHeroes and the rest to the back: with a needed count of 10, a hero holding 12 cards
     * is inserted at index 0 and one holding 4 is appended. A null list leaves the previous data
     * untouched. Any exception is printed and swallowed, leaving the lists only partly rebuilt.
     */
    private void onHeroListLoaded(Integer code, Sc_10010001 response) {
        try {
            List<UserHero> userHeroes = response.getUserHeroList();
            if (userHeroes == null) return;

            presenter.saveUserHeroes(userHeroes);

            ownedHeroes.clear();
            unownedHeroes.clear();

            HashSet<Integer> ownedHeroBaseIds = new HashSet<>();
            for (UserHero userHero : userHeroes) {
                BaseHeroInfo heroInfo = GameData.getInstance().findHeroInfo(userHero.getHeroBaseId());
                // Heroes unknown to GameData are dropped and are not recorded as present, so a
                // matching name can still add a placeholder below.
                if (heroInfo == null) continue;
                if (userHero.getLevel() > 0) {
                    ownedHeroes.add(userHero);
                } else {
                    if (heroInfo.getQuality().getNeedNum() <= userHero.getCardNum()) {
                        unownedHeroes.add(0, userHero);
                    } else {
                        unownedHeroes.add(userHero);
                    }
                }
                ownedHeroBaseIds.add(userHero.getHeroBaseId());
            }
            // Placeholders carry only the base id and come after the real unowned heroes.
            for (String heroName : heroNames) {
                BaseHeroInfo heroInfo = GameData.getInstance().findHeroInfoByName(heroName);
                if (heroInfo != null && !ownedHeroBaseIds.contains(heroInfo.getId())) {
                    UserHero.Builder hero = UserHero.newBuilder();
                    hero.setHeroBaseId(heroInfo.getId());
                    unownedHeroes.add(hero.build());
                }
            }

            // Applies the current tab again so that the grid shows the rebuilt lists.
            careerCallback.call(careerFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Owned heroes open HeroInfoFragment with the UserHero as the "userhero" argument. An unowned
     * hero with at least the needed card count is sent to presenter.queryHeroInfo, and the reply
     * goes to onHeroComposed. Otherwise a spoken message reports too few cards.
     */
    private void openHero(UserHero userHero) {
        BaseHeroInfo heroInfo = presenter.getHeroInfo(userHero);
        if (userHero.getLevel() > 0) {
            EventTracker.HeroClick.playInFolder(heroInfo.getName(), true, null);
            Bundle args = new Bundle();
            args.putSerializable("userhero", userHero);
            getHostActivity().showFragmentByClassWithArgs(HeroInfoFragment.class, args);
            return;
        }
        if (userHero.getCardNum() >= heroInfo.getQuality().getNeedNum()) {
            presenter.queryHeroInfo(userHero.getId(), (code, resposne) -> {
                onHeroComposed(heroInfo, code, resposne);
            });
            return;
        }

        TtsManager.speak("卡牌不足!");
    }

    private void requestHeroList() {
        presenter.queryUserHeroes((code, response) -> {
            onHeroListLoaded(code, response);
        });
    }

    @Override
    protected String getTitle() {
        return getString(R.string.myheros);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_bottom;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectMyHerosFragment(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btLeft.setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btRight.setText("我的队伍");
        btRight.setVisibility(View.VISIBLE);
        btRight.setOnClickListener(v -> {
            onMyTeamClick(v);
        });

        GridLayoutManager glm = new GridLayoutManager(getContext(), 4);
        rvheros.setLayoutManager(glm);
        // The adapter starts on the ownedHeroes list itself; filterByCareer later gives it a new
        // list.
        heroAdapter = new HeroAdapter(ownedHeroes);
        heroAdapter.setListener((position, hero) -> {
            onHeroItemClick(position, hero);
        });
        heroAdapter.bindEmptyView(rvheros, "还没有英雄");
        rvheros.setAdapter(heroAdapter);

        tabLayout.setTabData(careerTabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting and reselecting run the same code, so tapping the current tab
                // refreshes it.
                onTabReselect(position);
            }

            @Override
            public void onTabReselect(int position) {
                if (!checkGuideStep(null, position)) return;

                EventTracker.HeroCareerSelected.play();
                // Positions past the last Career constant map to null.
                Career career = position < Career.values().length ? Career.values()[position] : null;
                careerCallback.call(career);
            }
        });

        requestHeroList();

        // The list request above has already been sent when the guide is switched on here.
        if (GuideStep.index_17 == settings.getNoviceGuideStep()) {
            tabIndex = 0;
        }
    }
}
