/*
 * Shows one mail's text and attachment list and offers one action button to claim or delete it.
 * showMail reads the mail from the arguments, parses its goods JSON into rewards and sets the
 * button label; the claim reply hands the mail id back to the list fragment.
 */
package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.game.TaskReward;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.api.MailApi;
import cn.evlelix.weltenix.support.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.cylevik.proto.data.Df1003;

import java.util.List;

/**
 * @description 邮件内容
 */
public class MailContentFragment extends BaseFragment<MailApi> implements BaseView {

    @BindView(R.id.content)
    TextView tvContent;
    @BindView(cn.weltenix.resources.R.id.bt_check)
    Button btCheck;
    @BindView(cn.weltenix.resources.R.id.bt_confirm)
    Button btConfirm;

    private Df1003.UserMail mail;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mail_content;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectMailContentFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Lets long mail text scroll inside the view.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        showMail();
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // Android passes true here when the fragment becomes hidden, so the mail is redrawn each
        // time the fragment is shown with new arguments.
        if (!isVisibleToUser) {
            showMail();
        }
    }

    private void showMail() {
        Bundle args = getArguments();
        mail = (Df1003.UserMail) args.getSerializable("userMail");

        StringBuilder str = new StringBuilder();
        str.append(mail.getContent());
        str.append("\n\n");

        List<TaskReward> taskRewards = null;
        // Attachments exist only when goods is non-empty and parses to a non-empty list; otherwise
        // taskRewards stays null.
        if (!CommonUtils.isEmpty2(mail.getGoods())) {
            taskRewards = JSON.parseArray(mail.getGoods(), TaskReward.class);
            if (!CommonUtils.isEmpty2(taskRewards)) {
                str.append("附件:");
                str.append("\n");
                // Indexed by reward type, so only types 0 to 3 are valid; types 2 and 3 also get
                // the hero's name in front, so type 2 for a hero with num 5 reads as that name
                // followed by 卡牌×5.
                String[] types = new String[]{"钻石", "卡包", "卡牌", "整卡"};
                for (TaskReward taskReward : taskRewards) {
                    if (taskReward.getType() == 2 || taskReward.getType() == 3) {
                        BaseHeroInfo heroInfo = GameData.getInstance().findHeroInfo(taskReward.getRid());
                        if (heroInfo != null) {
                            str.append(heroInfo.getName());
                        }
                    }
                    str.append(types[taskReward.getType()]);
                    str.append("×");
                    str.append(taskReward.getNum());
                    str.append("\n");
                }
            }
        }

        tvContent.setText(str);
        tvTitle.setText(mail.getTitle());
        // The label depends on whether there are attachments, but both labels send the same
        // request.
        if (CommonUtils.isEmpty2(taskRewards)) {
            btCheck.setText("删除");
        } else {
            btCheck.setText("提取附件");
        }

        btCheck.setOnClickListener(this::onCheckClick);
        btConfirm.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View v) {
        getHostActivity().onBack();
    }

    @Override
    protected String getTitle() {
        // Valid only after showMail has set mail.
        return mail.getTitle();
    }

    private void onCheckClick(View v) {
        requestReward(1);
    }

    private void requestReward(int op) {
        // Sends op 1 for this mail, and the reply goes to onRewardClaimed.
        presenter.receiveMail(mail.getId(), op, this::onRewardClaimed);
    }

    private void onRewardClaimed(Integer seq, Df1003.Sc_10030003 sc) {
        Bundle data = new Bundle();
        // The list fragment gets the handled mail's id as an int under the key userMail.
        data.putInt("userMail", mail.getId());
        getHostActivity().showFragmentByClassWithArgs(MailsFragment.class, data);
    }
}
