/*
 * Lets the user pick one god skill for a given hero. The constructor resolves the skill ids to
 * skill records through GameData. onInit writes a summary of the hero with level, career, attack
 * and life figures, loads the hero image, and lists the skills with a formatted title for each. A
 * click hands the chosen skill to the callback, which decides whether the dialog closes.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.entity.BaseGodSkill;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroLevel;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.AbstractListAdapter;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.data.GameData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylevik.proto.data.Df1001;

import java.util.List;
import java.util.regex.Pattern;

import rx.functions.Func1;

public class GodSkillSelectDialog extends AbstractBaseDialog {

    @BindView(R.id.tv_hero)
    TextView tvHero;

    @BindView(R.id.iv_hero)
    ImageView ivHero;

    @BindView(R.id.recycler_view)
    RecyclerView rvheros;

    private final Df1001.UserHero hero;
    private final List<BaseGodSkill> skills;

    /**
     * Returns true to close the dialog after a pick and false to keep it open; a null callback
     * closes the dialog on every pick.
     */
    private final Func1<BaseGodSkill, Boolean> callback;

    public GodSkillSelectDialog(Context context, Df1001.UserHero hero, List<Integer> skillIds, Func1<BaseGodSkill, Boolean> callback) {
        super(context);
        this.hero = hero;
        this.skills = GameData.getInstance().findGodSkills(skillIds);
        this.callback = callback;
    }

    private void onSkillClicked(AbstractListAdapter adapter, BaseQuickAdapter quickAdapter, View view, int position) {
        BaseGodSkill skill = (BaseGodSkill) adapter.getData().get(position);
        if (callback != null && !callback.call(skill)) {
            return;
        }
        this.cancel();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

        setIgnorable(false);
        setCanceledOnTouchOutside(true);

        StringBuilder builder = new StringBuilder();
        GameData manager = GameData.getInstance();
        BaseHeroInfo heroInfo = manager.findHeroInfo(hero.getHeroBaseId());
        // The summary reads name, then level followed by the level suffix, then career; for
        // example, a level 12 hero gives 'Name12级,Career'.
        builder.append(heroInfo.getDisplayName()).append(hero.getLevel()).append("级").append(",").append(heroInfo.getCareerName());
        BaseHeroLevel level = manager.findHeroLevelForUser(hero);
        builder.append(",攻击").append(level.getStock()).append(",生命").append(level.getSpirit()).append("\n请从下列天赐技能列表中为此英雄选择一个天赐技能。");
        tvHero.setText(builder);
        ivHero.setImageBitmap(ImageUtils.loadImageFor(heroInfo.getName(), ivHero));

        AbstractListAdapter adapter = new AbstractListAdapter<BaseGodSkill>(R.layout.dlg_list_row, skills) {

            @Override
            protected String getTitle(BaseGodSkill entry) {
                StringBuilder builder = new StringBuilder();
                builder.append(entry.getName());
                // The suffix is appended only when the name ends in a digit after at least one
                // other character, so 'Strike3' gets it and '3' alone does not.
                if (Pattern.matches("^.+\\d$", entry.getName())) {
                    builder.append("级");
                }
                builder.append(",");
                // Speed appears only for skills with positive speed, and cooldown only when it is
                // positive too: speed 2 and delay 1 give 'Name,2速1冷却,description'.
                if (entry.getSpeed() > 0) {
                    builder.append(entry.getSpeed());
                    builder.append("速");
                    if (entry.getDelay() > 0) {
                        builder.append(entry.getDelay());
                        builder.append("冷却");
                    }
                    builder.append(",");
                }
                builder.append(entry.getDescription());
                return builder.toString();
            }
        };
        // The adapter is passed along so the click handler reads the skill from the adapter's
        // current data at that position.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onSkillClicked(adapter, quickAdapter, view, position));
        rvheros.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getContext()));
        rvheros.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_hero_select_select;
    }
}
