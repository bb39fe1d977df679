/*
 * Lists game recharge entries through BaseItemAdapter with a fixed layout resource. Each row gets
 * the recharge name as text, its description, and an icon name.
 */
package cn.evlelix.weltenix.adapter;

import com.cylevik.proto.data.Df1006;

import java.util.List;

import lombok.Data;

@Data
public class RechargesAdapter extends BaseItemAdapter<Df1006.GameRecharge> {
    public RechargesAdapter(List<Df1006.GameRecharge> data) {
        super(2131427441, data);
    }

    @Override
    protected String getDescription(Df1006.GameRecharge item) {
        return item.getDescription();
    }

    @Override
    protected String getIconName(Df1006.GameRecharge item) {
        // Every recharge uses the same icon name, whatever the item holds.
        return "钻石";
    }

    @Override
    protected String getText(Df1006.GameRecharge item) {
        return item.getName();
    }
}
