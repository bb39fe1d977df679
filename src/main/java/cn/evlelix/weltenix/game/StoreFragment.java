/*
 * Shows the card-pack shop as a grid split over two tabs: packs priced in diamonds and packs
 * bought with real money. The full list from the server is kept in cardShops, and refreshShopList
 * filters it by tabIndex whenever the data or the tab changes. Tapping a pack shows its details. A
 * diamond pack is checked against the balance and the purchase limit, then a count is asked for,
 * confirmed and bought through buyItem. A real-money pack gets a count and a confirmed price, then
 * a payment method, and its payment is launched through NetCardHelper.
 */
package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.netcard.NetCardHelper;

import butterknife.BindView;

import cn.evlelix.gg.enums.game.PayType;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.adapter.HeroCardShopAdapter;
import cn.evlelix.weltenix.adapter.NamedEntryAdapter;
import cn.evlelix.weltenix.api.ItemApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.dialog.ContentDialog;
import cn.evlelix.weltenix.dialog.InputNumberDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.support.DateUtils;
import cn.evlelix.weltenix.support.NumberFormatter;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cylevik.proto.data.Df1004.HeroCardShop;
import com.cylevik.proto.data.Df1004.Sc_10040001;
import com.cylevik.proto.data.Df1004.Sc_10040002;
import com.cylevik.proto.data.Df1004.Sc_10040003;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreFragment extends BaseFragment<ItemApi> implements BaseView {

    private HeroCardShopAdapter adapter;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    /**
     * 0 is the diamond tab and 1 the direct-purchase tab, matching the order in tabTitles.
     */
    private int tabIndex = 0;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Replaced whole on every response and never edited in place. The grid shows only a filtered
     * copy.
     */
    private List<HeroCardShop> cardShops = new ArrayList<>();

    /**
     * Real-money prices are in fen. Tab 0 keeps packs with no real-money price or a price of 0,
     * and tab 1 keeps those above 0. A negative price would land in neither tab.
     */
    private void refreshShopList() {
        List<HeroCardShop> list = new ArrayList<>();
        if (tabIndex == 0) {
            for (HeroCardShop c : cardShops) {
                if (!c.hasRmbPrice() || c.getRmbPrice() == 0) {
                    list.add(c);
                }
            }
        } else {
            for (HeroCardShop c : cardShops) {
                if (c.hasRmbPrice() && c.getRmbPrice() > 0) {
                    list.add(c);
                }
            }
        }
        // Relies on the adapter created in initView before the first request is sent.
        adapter.setNewData(list);
    }

    private void confirmBuyCards(int num, HeroCardShop cardShop) {
        AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(getHostActivity());
        // The total is the unit diamond price times the count, for example 60 × 3 = 180 diamonds.
        builder.setContent("您确定要花费" + (cardShop.getPrice() * num) + "钻石" + "购买" + num + "包" + cardShop.getName() + "吗？");
        builder.setPositiveAction(() -> buyCards(cardShop, num));
        builder.show();
    }

    private void buyCards(HeroCardShop cardShop, int num) {
        // onBuySuccess subtracts the cost from the balance current when the response arrives.
        presenter.buyItem(cardShop.getId(), num, (state, resp) -> onBuySuccess(num, cardShop, state, resp));
    }

    /**
     * The position argument is not read. The text comes entirely from the pack's fields.
     */
    private void showCardShopDetail(Integer position, HeroCardShop cardShop) {
        StringBuilder sb = new StringBuilder();
        sb.append(cardShop.getName());
        sb.append("：");
        sb.append(cardShop.getDescription());
        if (cardShop.getRmbPrice() > 0) {
            int rmbPrice = cardShop.getRmbPrice();
            // Fen are shown as yuan from 100 up. For example, 600 shows "6元", 650 shows "6.50元"
            // and 50 shows "50分".
            if (rmbPrice >= 100) {
                if (rmbPrice % 100 == 0) {
                    sb.append("\n卡包价格：");
                    sb.append(rmbPrice / 100);
                    sb.append("元。");
                } else {
                    sb.append("\n卡包价格：");
                    sb.append(String.format("%.2f", rmbPrice / 100.0));
                    sb.append("元。");
                }
            } else {
                sb.append("\n卡包价格：");
                sb.append(rmbPrice);
                sb.append("分。");
            }
        } else {
            sb.append("\n卡包价格：");
            sb.append(cardShop.getPrice());
            sb.append("钻石。");
        }
        // The limit and the bought count appear only when a maximum above 0 is set.
        if (cardShop.getMaxBuyNum() > 0) {
            sb.append("\n最大可购买数量：");
            sb.append(cardShop.getMaxBuyNum());
            sb.append("件。");
            sb.append("\n当前已购买数量：");
            sb.append(cardShop.getHasBuyNum());
            sb.append("件。");
        }
        if (cardShop.getEndDate() > 0) {
            sb.append("\n商品下架时间：");
            // The end date is passed to java.util.Date, which treats it as milliseconds since the
            // epoch.
            sb.append(DateUtils.formatDate(DateUtils.FORMAT_DATE, new Date(cardShop.getEndDate())));
            sb.append("。");
        }

        AbstractBaseDialog.AbstractBuilder builder = ContentDialog.newBuilder(getHostActivity());
        builder.setContent(sb.toString());
        builder.setPositive("购买", () -> onBuyClick(cardShop));
        builder.show();
    }

    private Boolean onBuyCountInput(HeroCardShop cardShop, Integer num) {
        confirmBuyCards(num, cardShop);
        return true;
    }

    /**
     * Real-money packs skip the diamond checks and go straight to the count input. Diamond packs
     * must afford at least one unit and be below their limit.
     */
    private void onBuyClick(HeroCardShop cardShop) {
        if (cardShop.getRmbPrice() > 0) {
            showBuyCountInput(cardShop);
        } else {
            int remainingDiamond = settings.getUser().getDiamonds();
            if (cardShop.getPrice() > remainingDiamond) {
                TtsManager.speak("钻石不足！");
                return;
            }
            // The limit counts as reached only when the bought count equals the maximum exactly.
            if (cardShop.getMaxBuyNum() > 0 && cardShop.getMaxBuyNum() == cardShop.getHasBuyNum()) {
                TtsManager.speak("该商品当前已购买数量已超出最大购买数量限制，无法购买");
                return;
            }
            // With a limit of 1, and none bought since the check above passed, the count dialog is
            // skipped and one pack is confirmed directly.
            if (cardShop.getMaxBuyNum() == 1) {
                confirmBuyCards(1, cardShop);
                return;
            }

            // The count is capped by affordability and then by the remaining limit, e.g. 250 / 60
            // = 4, then a limit of 5 with 3 bought gives 2. A price of 0 caps the count at 100, as
            // for real-money packs without a limit.
            int maxNum = cardShop.getPrice() > 0 ? remainingDiamond / cardShop.getPrice() : 100;
            InputNumberDialog.Builder builder = InputNumberDialog.create(getHostActivity());
            builder.withDefaultValue(1);
            builder.withPrompt("请入购买" + cardShop.getName() + "的数量");
            if (cardShop.getMaxBuyNum() > 0) {
                maxNum = Math.min(maxNum, cardShop.getMaxBuyNum() - cardShop.getHasBuyNum());
            }
            builder.withMaxValue(maxNum);
            // The confirmed count goes on to the confirmation dialog. The validator always returns
            // true.
            builder.withValidator(num -> onBuyCountInput(cardShop, num));
            builder.show();
        }
    }

    /**
     * The state and the response are not read. Success is taken from the callback being reached.
     */
    private void onBuySuccess(int num, HeroCardShop cardShop, Integer state, Sc_10040002 sc_10040002) {
        requestCardShops();
        // The balance is updated locally from the current balance, e.g. 500 − 3 × 60 = 320. The shop list
        // is re-requested first.
        settings.getUser().setDiamonds(settings.getUser().getDiamonds() - num * cardShop.getPrice());
        // The title reads diamonds from GameContext, so it is rebuilt right after the balance
        // changes.
        tvTitle.setText(getTitle());
        TtsManager.speak("购买成功");
    }

    private void launchPay(PayType payType, Integer state, Sc_10040003 resp) {
        // The pay record's body from the order response is handed to NetCardHelper with request
        // code 100.
        NetCardHelper.startPay(this, payType, resp.getPayRecord().getBody(), 100);
    }

    private Boolean onPayTypeSelected(HeroCardShop cardShop, Integer num, Integer i, CmdListItem item) {
        // The menu index maps to the enum in reverse, so index 0 takes values()[1] and index 1
        // takes values()[0]. The menu order and the PayType declaration order must stay opposite.
        PayType payType = PayType.values()[1 - i];
        presenter.buyItemWithPay(cardShop.getId(), num, payType, (state, resp) -> launchPay(payType, state, resp));
        return true;
    }

    private void showPayTypeMenu(HeroCardShop cardShop, Integer num) {
        SelectionDialog.Builder<CmdListItem> builder = SelectionDialog.builder(getContext());
        List<CmdListItem> orderMenuData = new ArrayList<>();
        orderMenuData.add(new CmdListItem(0, "微信支付"));
        orderMenuData.add(new CmdListItem(1, "支付宝支付"));
        NamedEntryAdapter adapter = new NamedEntryAdapter(R.layout.item_dialog_list_entry_popup, orderMenuData);
        builder.adapter(adapter);
        builder.itemFilter((i, item) -> onPayTypeSelected(cardShop, num, i, item));
        builder.show();
    }

    private void onCardShopsLoaded(Integer state, Sc_10040001 resp) {
        // Re-filtering right away shows the new data under whichever tab is selected.
        cardShops = resp.getCardShopList();
        refreshShopList();
    }

    private Boolean onCountConfirmed(HeroCardShop cardShop, Integer num) {
        // The total is in fen. For example, 199 × 3 = 597 shows "5.97元", 100 × 2 = 200 shows "2元"
        // and 50 × 1 shows "50分".
        int totalPrice = cardShop.getRmbPrice() * num;
        String priceStr;
        if (totalPrice >= 100) {
            if (totalPrice % 100 == 0) {
                priceStr = (totalPrice / 100) + "元";
            } else {
                priceStr = String.format("%.2f元", (totalPrice / 100.0));
            }
        } else {
            priceStr = totalPrice + "分";
        }
        AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(getHostActivity());
        builder.setContent("您确定要花费" +  priceStr + "购买" + num + "包" + cardShop.getName() + "吗？");
        // Choosing the payment method comes only after the price is confirmed, and that choice
        // sends the order.
        builder.setPositiveAction(() -> showPayTypeMenu(cardShop, num));
        builder.show();
        return true;
    }

    private void requestCardShops() {
        presenter.requestItemList(this::onCardShopsLoaded);
    }

    private void showBuyCountInput(HeroCardShop cardShop) {
        if (cardShop.getMaxBuyNum() > 0) {
            if (cardShop.getMaxBuyNum() == cardShop.getHasBuyNum()) {
                TtsManager.speak("该商品当前已购买数量已超出最大购买数量限制，无法购买");
                return;
            }
        }
        // Without a limit the count is capped at 100. With a limit of 5 and 2 bought, the cap
        // becomes 3.
        int maxNum = 100;
        if (cardShop.getMaxBuyNum() > 0) {
            maxNum = cardShop.getMaxBuyNum() - cardShop.getHasBuyNum();
        }
        InputNumberDialog.Builder builder = InputNumberDialog.create(getHostActivity());
        builder.withPrompt("请输入购买" + cardShop.getName() + "的数量");
        builder.withDefaultValue(1);
        builder.withMaxValue(maxNum);
        builder.withValidator(num -> onCountConfirmed(cardShop, num));
        builder.show();
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        if (!visible) {
            requestCardShops();
        }
    }

    @Override
    protected String getTitle() {
        return "卡包商店，钻石:" + NumberFormatter.format(GameContext.getInstance().getUser().getDiamonds());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectStoreFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The adapter starts with no data, and the grid stays empty until the first list response
        // arrives.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new HeroCardShopAdapter(null);
        adapter.setListener(this::showCardShopDetail);
        recyclerView.setAdapter(adapter);

        tabLayout.setTabData(tabTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabIndex = position;
                refreshShopList();
            }

            @Override
            public void onTabReselect(int position) {
                tabIndex = position;
                refreshShopList();
            }
        });

        requestCardShops();
    }

    /**
     * The tab order defines tabIndex: the diamond tab is 0 and the direct-purchase tab is 1.
     */
    final ArrayList<CustomTabEntity> tabTitles = new ArrayList<CustomTabEntity>() {{
        add(new TabEntity("钻石卡包"));
        add(new TabEntity("直购卡包"));
    }};
}
