/*
 * Hosts the team list and team editor fragments, either for browsing teams or for picking one that
 * is handed back to the fragment that started it for a result.
 */
package cn.evlelix.weltenix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.TeamApi;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.BaseFragment;

/**
 * 我的队伍
 */
public class MyTeamsActivity extends BaseActivity<TeamApi> {

    /**
     * Read from the launch intent in onCreate; when true, no background music path is given.
     */
    private boolean isTeamSelect;

    @Override
    public String getBgmPath() {
        return isTeamSelect ? null : super.getBgmPath();
    }

    public static void startTeams(Activity activity) {
        Intent intent = new Intent(activity, MyTeamsActivity.class);
        activity.startActivity(intent);
    }

    public static void startTeamSelect(BaseFragment fragment, String prompt, int requestCode) {
        startTeamSelectForArena(fragment, prompt, false, requestCode);
    }

    /**
     * The extra keys, including the spelling teamSelectPromt, must match what MyTeamsFragment
     * reads. The chosen team returns as this activity's result to the given fragment under the
     * same request code.
     */
    public static void startTeamSelectForArena(BaseFragment fragment, String prompt, boolean forArena, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), MyTeamsActivity.class);
        intent.putExtra("isTeamSelect", true);
        intent.putExtra("forArena", forArena);  //是否用于竞技场
        intent.putExtra("teamSelectPromt", prompt);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBack() {
        // Back pops the fragment stack instead of using the default handling.
        popFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frame;
    }

    @Override
    protected void initViews() {
        createActivityComponent().injectMyTeamsActivity(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addFragments(new MyTeamsFragment(), new EditMyTeamFragment());
        startFragmentFromIntent(R.id.container, getIntent());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTeamSelect = getIntent().getBooleanExtra("isTeamSelect", false);
    }
}
