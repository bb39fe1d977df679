/*
 * Lists recharge offers and walks a purchase through two dialogs to a payment. requestRechargeList
 * asks the presenter for the offers, and onRechargeListLoaded shows them. A click opens a pay-type
 * menu, and the chosen entry opens an amount input. An amount that passes onAmountInput is ordered
 * with exchangeWithPay, and startPay hands the reply to NetCardHelper. The offers are requested on
 * creation and again each time the fragment is shown.
 */
package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.netcard.NetCardHelper;

import butterknife.BindView;

import cn.evlelix.gg.enums.game.PayType;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.adapter.NamedEntryAdapter;
import cn.evlelix.weltenix.adapter.RechargeAdapter;
import cn.evlelix.weltenix.api.ItemApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.widgets.ToastUtils;
import cn.evlelix.weltenix.dialog.InputDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.support.CommonUtils;

import com.cylevik.proto.data.Df1006;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

public class RechargeFragment extends BaseFragment<ItemApi> implements BaseView {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    private RechargeAdapter adapter;

    /**
     * 下单或者获取支付参数
     */
    private void onRechargeClicked(Integer position, Df1006.GameRecharge gameRecharge) {
        // 弹窗客户端支付方式，确定后进行下单或者获取支付参数

        showPayTypeDialog(gameRecharge);
    }

    /**
     * 发起支付
     */
    private void startPay(PayType type, Integer csn, Df1006.Sc_10060002 payRes) {
        // Passes the body of the returned pay record to NetCardHelper, together with this fragment
        // and the chosen pay type.
        NetCardHelper.startPay(this, type, payRes.getPayRecord().getBody(), 100);

    }

    /**
     * 获取数量并下单或获取支付参数
     */
    private Boolean onAmountInput(Df1006.GameRecharge gameRecharge, PayType type, String value) {
        if (CommonUtils.isEmpty2(value)) {
            ToastUtils.showInfoToast("数量不能为空");
        } else {
            try {
                // Integer.valueOf throws NumberFormatException for text such as "abc" or a number
                // beyond the int range. The catch below turns that into the same toast as an
                // out-of-range number.
                int num = Integer.valueOf(value);
                // Accepted amounts are 1 to 100 inclusive: "100" places an order, while "101" and
                // "0" only show a toast and return FALSE.
                if (num > 100) {
                    ToastUtils.showInfoToast("数量输入太大");
                } else if (num < 1) {
                    ToastUtils.showInfoToast("数量输入不正确");
                } else {
                    presenter.exchangeWithPay(gameRecharge.getId(), num, type, (csn, gameRecode) -> {
                        startPay(type, csn, gameRecode);
                    });
                    // TRUE is returned as soon as the order is sent; payment itself starts later,
                    // in the callback above.
                    return Boolean.TRUE;
                }
            } catch (Exception e) {
                ToastUtils.showInfoToast("数量输入不正确");
            }
        }
        return Boolean.FALSE;
    }

    /**
     * 弹出输入数量弹窗
     */
    private Boolean onPayTypeSelected(Df1006.GameRecharge gameRecharge, Integer position, CmdListItem value) {
        // The menu order is reversed against the enum: position 0 selects PayType.values()[1] and
        // position 1 selects values()[0]. Any other position would give an index outside the
        // array.
        final PayType payType = PayType.values()[1 - position];
        InputDialog.Builder builder = InputDialog.create(getHostActivity());
        builder.withPrompt("请输入充值数量：");
        builder.withInitValue("1");
        builder.withInputType(3);
        builder.withValidator(value2 -> onAmountInput(gameRecharge, payType, value2));
        builder.show();

        return Boolean.TRUE;
    }

    /**
     * 10060001
     */
    private void onRechargeListLoaded(Integer csn, Df1006.Sc_10060001 rechargeRes) {
        List<Df1006.GameRecharge> gameRechargeList = rechargeRes.getGameRechargeList();
        // The first reply creates the adapter and wires the click listener once; later replies
        // only replace its data.
        if (adapter == null) {
            adapter = new RechargeAdapter(gameRechargeList);
            adapter.setListener(this::onRechargeClicked);
        } else {
            adapter.setNewData(gameRechargeList);
        }
        recyclerView.setAdapter(adapter);

    }

    /**
     * 选择支付方式
     */
    private void showPayTypeDialog(Df1006.GameRecharge gameRecharge) {
        SelectionDialog.Builder builder = SelectionDialog.builder(getContext());

        List<CmdListItem> menuList = new ArrayList<>();
        // onPayTypeSelected picks the pay type from the row position, not from these ids.
        menuList.add(new CmdListItem(0, "微信充值"));
        menuList.add(new CmdListItem(1, "支付宝充值"));

        builder.adapter(new NamedEntryAdapter(R.layout.item_option, menuList));
        builder.itemFilter((Func2<Integer, CmdListItem, Boolean>) (position, value) -> this.onPayTypeSelected(gameRecharge, position, value));
        builder.show();

    }

    /**
     * 10060001
     */
    private void requestRechargeList() {
        presenter.requestStock(this::onRechargeListLoaded);
    }

    /**
     * 显示该页面
     */
    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        if (!visible) {
            this.requestRechargeList();
        }
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectRechargeFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // No adapter is set here, so the list stays empty until the first reply creates one.
        requestRechargeList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_bottom;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_recharge);
    }

}
