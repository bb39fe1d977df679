/*
 * Maps each recharge offer onto AbstractListAdapter's title, content and badge slots: the name,
 * the description and a fixed diamond badge for every item. toString is written out by hand, so it
 * replaces the one @Data would generate.
 */
package cn.evlelix.weltenix.adapter;

import cn.weltenix.resources.R;

import com.cylevik.proto.data.Df1006.GameRecharge;

import java.util.List;

import lombok.Data;

@Data
public class RechargeAdapter extends AbstractListAdapter<GameRecharge> {

    public RechargeAdapter(List<GameRecharge> data) {
        super(R.layout.item_rechage, data);
    }

    @Override
    protected String getTitle(GameRecharge item) {
        return item.getName();
    }

    @Override
    protected String getContent(GameRecharge item) {
        return item.getDescription();
    }

    @Override
    protected String getBadge(GameRecharge item) {
        return "钻石";
    }

    @Override
    public String toString() {
        return "RechargesAdapter()";
    }
}
