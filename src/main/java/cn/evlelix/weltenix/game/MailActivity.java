/*
 * Hosts the mail screens: a list fragment and a content fragment, with the one shown first chosen
 * by the launching intent. Server replies for the mail list, mail deletion and task rewards are
 * routed by message id to handlers that update the list fragment or show the rewards.
 */
package cn.evlelix.weltenix.game;

import android.content.Intent;
import android.os.Bundle;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.api.MailApi;

import com.cylevik.proto.data.BasicProto;
import com.cylevik.proto.data.Df1003;
import com.cylevik.proto.data.Df1008;

import java.util.List;

public class MailActivity extends BaseActivity<MailApi> {

    private MailsFragment mailsFragment;

    /**
     * Launches from a fragment so the result comes back to that fragment with the given request
     * code.
     */
    public static void start(BaseFragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), MailActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        createActivityComponent().injectMailActivity(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Kept in a field because the list and delete handlers below write to it; it is assigned
        // before they are registered.
        mailsFragment = new MailsFragment();
        addFragments(
                mailsFragment,
                new MailContentFragment()
        );

        startFragmentFromIntent(R.id.fl_container, getIntent());
        this.<Df1008.Sc_10080011>setCallback(10080011, this::onTaskRewardsReceived);
        this.<Df1003.Sc_10030004>setCallback(10030004, this::onMailListReceived);
        this.<Df1003.Sc_10030005>setCallback(10030005, this::onMailDeleted);
    }

    @Override
    public void onBack() {
        // Back pops the fragment stack, which the content fragment's confirm button relies on.
        popFragment();
    }

    private void onTaskRewardsReceived(Df1008.Sc_10080011 sc) {
        List<BasicProto.TaskReward> taskRewards = sc.getTaskRewardsList();
        GameContext.getInstance().showTaskRewards(this, taskRewards, null);
    }

    private void onMailListReceived(Df1003.Sc_10030004 sc) {
        mailsFragment.addMails(sc.getMailListList());
    }

    private void onMailDeleted(Df1003.Sc_10030005 sc) {
        // After a deletion the whole list is loaded again rather than edited in place.
        mailsFragment.loadMails();
    }
}
