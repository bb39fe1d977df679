/*
 * Lets the user pick one hero from a list, filtered by career tab and by an exclusion list. Tabs
 * for three careers drive filterByCareer, which keeps heroes that pass isSelectable and whose base
 * info has the tab's career, then hands the result to the adapter. The Guard career is shown
 * first. Choosing a hero passes it to the callback and cancels the dialog, as does the left
 * button.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.enums.Career;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.HeroAdapter;
import cn.evlelix.weltenix.data.GameData;

import com.flyco.tablayout.CommonTabLayout;
import com.annimon.stream.Stream;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cylevik.proto.data.Df1001;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * 从给定的英雄列表中选择一个英雄，且英雄不在排除列表当中
 */
public class HeroSelectDialog extends AbstractBaseDialog {
    @BindView(R.id.recycler_view)
    RecyclerView rvheros;

    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    @Nullable
    @BindView(R.id.btn_left)
    protected Button btLeft;

    @Nullable
    @BindView(R.id.tv_title)
    protected TextView tvTile;

    private final List<Df1001.UserHero> heroes;
    private final List<Integer> excludedHeroIds;
    private final Func1<Df1001.UserHero, Boolean> callback;

    private HeroAdapter adapter;

    /**
     * Career that is filtered when the dialog first opens.
     */
    private Career currentCareer = Career.Guard;

    /**
     * Order matters: a tab's position is used as an index into Career.values(), so these tabs line
     * up only while Guard, Assassin and Master are the enum's first three constants, in that
     * order.
     */
    final ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>() {{
        add(new TabEntity(Career.Guard.getName()));
        add(new TabEntity(Career.Assassin.getName()));
        add(new TabEntity(Career.Master.getName()));
    }};

    public HeroSelectDialog(Context context, List<Df1001.UserHero> heroes, List<Integer> excludedHeroIds,
                            Func1<Df1001.UserHero, Boolean> callback) {
        super(context);
        this.heroes = heroes;
        this.excludedHeroIds = excludedHeroIds;
        this.callback = callback;
    }

    /**
     * Heroes at level zero or below are never offered, and a null exclusion list excludes nothing;
     * a level 3 hero with id 7 is selectable unless the list contains 7.
     */
    private boolean isSelectable(Df1001.UserHero hero) {
        if (hero.getLevel() <= 0) {
            return false;
        }
        return excludedHeroIds == null || !excludedHeroIds.contains(hero.getId());
    }

    private void filterByCareer(Career career) {
        List<Df1001.UserHero> targetHeroes = Stream.of(heroes)
                .filter(this::isSelectable)
                .filter(hero -> {
                    // Looks up base info through GameData for every candidate on each tab change.
                    BaseHeroInfo heroInfo = GameData.getInstance().findHeroInfo(hero.getHeroBaseId());
                    return heroInfo.getCareer() == career;
                }).toList();
        adapter.setNewData(targetHeroes);
    }

    private void onHeroChosen(Integer position, Df1001.UserHero hero) {
        if (callback != null) {
            callback.call(hero);
        }
        this.cancel();
    }

    private void onLeftClicked(View v) {
        this.cancel();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        bottomNav = null;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 4);
        rvheros.setLayoutManager(gridLayoutManager);

        // Starts with no data; the filter call at the end of onInit fills it.
        adapter = new HeroAdapter(null);
        adapter.setListener(this::onHeroChosen);
        rvheros.setAdapter(adapter);

        if (btLeft != null) {
            btLeft.setOnClickListener(this::onLeftClicked);
        }
        if(tvTile != null) {
            tvTile.setText("选择英雄");
        }

        tabLayout.setTabData(tabs);
        // Reselecting a tab runs the same filter again, rebuilding the list from the hero data.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Career career = Career.values()[position];
                filterByCareer(career);
            }

            @Override
            public void onTabReselect(int position) {
                Career career = Career.values()[position];
                filterByCareer(career);
            }
        });

        filterByCareer(currentCareer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_hero_select;
    }
}
