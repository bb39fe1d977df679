package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.MailAdapter;
import cn.evlelix.weltenix.api.MailApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;

import com.cylevik.proto.data.Df1003;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's mail list. `mails` is the list handed to the adapter, and every later change
 * goes through it.
 */
public class MailsFragment extends BaseFragment<MailApi> implements BaseView {

    private MailAdapter mailAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layout_title)
    LinearLayout layoutTiltle;
    @BindView(R.id.title)
    TextView banner;
    private List<Df1003.UserMail> mails;
    /**
     * Set when `mails` changes while another fragment is current. onHiddenChanged clears it
     * after pushing the list to the adapter.
     */
    private boolean pendingRefresh = false;

    // Handle mail item clicked: open the mail.
    private void onMailItemClick(Integer requestId, Df1003.UserMail mail) {
        openMail(mail);
    }

    // Handle `mails` loaded: update view.
    private void onMailListLoaded(Integer requestId, Df1003.Sc_10030001 response) {
        // Copies the response into a new ArrayList so that set, remove and addAll(0, …) can later
        // change `mails` in place.
        this.mails = new ArrayList<>();
        mails.addAll(response.getMailListList());
        mailAdapter.setNewData(this.mails);
    }

    // Handle `mails` refreshed: update view.
    private void onMailListRefreshed(Integer requestId, Df1003.Sc_10030001 response) {
        this.mails = new ArrayList<>();
        mails.addAll(response.getMailListList());
        // When this fragment is not current, only `mails` is replaced here and the adapter keeps
        // showing the old data.
        if (getHostActivity().isCurrentFragment(MailsFragment.class)) {
            // If this fragment is currently shown, update mails immediately.
            mailAdapter.setNewData(this.mails);
        } else {
            // Otherwise, update mails when this fragment is shown again.
            pendingRefresh = true;
        }
    }

    // Handle mail opened.
    private void onMailOpened(Df1003.UserMail mail, Integer requestId, Df1003.Sc_10030003 response) {
        // Update the mail state.
        Df1003.UserMail newMail = Df1003.UserMail.newBuilder(mail)
                .setState(1)
                .build();
        // The lookup matches by equality against the instance captured when receiveMail was sent.
        int index = this.mails.indexOf(mail);
        this.mails.set(index, newMail);

        // Update mail list view.
        mailAdapter.setNewData(this.mails);

        // Open mail detailed page.
        Bundle arguments = new Bundle();
        arguments.putSerializable("userMail", mail);
        getHostActivity().showFragmentByClassWithArgs(MailContentFragment.class, arguments);
    }

    // Open the mail.
    private void openMail(Df1003.UserMail mail) {
        // Only mails not yet in state 1 go through receiveMail. onMailOpened then stores the
        // state-1 copy locally, so a second tap opens the page without a request.
        if (mail.getState() == 1) {
            // Mail already in state 1: open the detail page directly.
            Bundle arguments = new Bundle();
            arguments.putSerializable("userMail", mail);
            getHostActivity().showFragmentByClassWithArgs(MailContentFragment.class, arguments);
        } else {
            // Attempt to receive mail.
            presenter.receiveMail(mail.getId(), 0, (requestId, response) -> onMailOpened(mail, requestId, response));
        }
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // Both branches run only when the fragment is shown again, not when it is hidden.
        if (!isVisibleToUser) {
            // Remove the mail whose id was passed in the arguments, if any.
            Bundle arguments = getArguments();
            if (arguments.containsKey("userMail")) {
                int mailId = arguments.getInt("userMail");
                // Removing inside a for-each is only allowed because the loop breaks straight
                // after, so at most one mail is dropped.
                for (Df1003.UserMail userMail : mails) {
                    if (userMail.getId() == mailId) {
                        mails.remove(userMail);
                        break;
                    }
                }

                mailAdapter.setNewData(mails);
            } else if (pendingRefresh) {
                // The flag is cleared so a deferred change is applied once.
                pendingRefresh = false;
                mailAdapter.setNewData(mails);
            }
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.mails_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mails;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectMailsFragment(this);
    }

    /**
     * Unlike the first load in initViews, this reply goes through onMailListRefreshed, which
     * defers the adapter update while another fragment is current.
     */
    public void loadMails() {
        // Load mail list from server.
        presenter.fetchMailList((requestId, response) -> onMailListRefreshed(requestId, response));
    }

    public void addMails(List<Df1003.UserMail> userMails) {
        // Expects an earlier list load to have set `mails`. New mails are inserted at the front,
        // so they appear first.
        this.mails.addAll(0, userMails);
        if (getHostActivity().isCurrentFragment(MailsFragment.class)) {
            mailAdapter.setNewData(this.mails);
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        layoutTiltle.setVisibility(View.VISIBLE);
        // Tells the user that mails are deleted automatically after 15 days.
        String s = "注意：邮件15天后将自动删除";
        banner.setText(s);

        // Setup mail list view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with whatever `mails` holds now. The fetch below replaces its data
        // through setNewData.
        this.mailAdapter = new MailAdapter(this.mails);
        this.mailAdapter.setListener((requestId, mail) -> onMailItemClick(requestId, mail));
        recyclerView.setAdapter(this.mailAdapter);

        // Load mail list from server.
        presenter.fetchMailList((requestId, response) -> onMailListLoaded(requestId, response));
    }
}
