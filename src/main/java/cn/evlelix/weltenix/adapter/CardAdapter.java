/*
 * Builds the grid cells for open-card results. Each cell's height is set to half the display
 * width, its text comes from getTitle and its picture is loaded by hero name. Both getTitle and
 * convert look the hero up in GameData only when the type is not 2, so type 2 entries get neither
 * a hero name nor a picture. Transferred entries show the CARD type and the transfer count in
 * place of the item's own type and count.
 */
package cn.evlelix.weltenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.enums.ShopCardType;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.data.GameData;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevik.proto.data.Df1005;

import java.util.List;

/**
 * 开卡结果列表Adapter
 */
public class CardAdapter extends AbstractListAdapter<Df1005.OpenCardInfo> {


    public CardAdapter(List<Df1005.OpenCardInfo> teams) {
        super(R.layout.item_card, teams);
    }

    @Override
    protected String getTitle(Df1005.OpenCardInfo item) {
        final StringBuilder builder = new StringBuilder();

        // Type 2 skips the hero lookup, and a hero id with no info also adds no name, so in both
        // cases the text starts directly with the card type name.
        if (2 != item.getType()) {
            BaseHeroInfo info = GameData.getInstance().findHeroInfo(item.getHeroId());
            if (null != info) {
                builder.append(info.getName());
            }
        }

        // The type number indexes ShopCardType.values() directly, so it must lie between 0 and the
        // enum's size minus one, or an ArrayIndexOutOfBoundsException is thrown; the enum's
        // declaration order therefore fixes the meaning of each number.
        ShopCardType cardType = ShopCardType.values()[item.getType()];

        int num = item.getNum();
        // A transfer value of 1 replaces both the type and the count: an item with num 3, transfer
        // 1 and transferNum 5 ends with CARD's name and "数量5", not 3.
        if (1 == item.getTransfer()) {
            cardType = ShopCardType.CARD;
            num = item.getTransferNum();
        }
        builder.append(cardType.getName()).append("\n数量").append(num);
        return builder.toString();
    }

    @Override
    protected void convert(BaseViewHolder helper, Df1005.OpenCardInfo hero) {
        View view = helper.itemView;
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cell height is half the screen width, so a 1080-pixel-wide display gives cells 540
        // pixels tall.
        final Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int width = display.getWidth();
        layoutParams.height = width / 2;
        view.setLayoutParams(layoutParams);

        TextView textView = helper.getView(R.id.content_text);
        if (textView != null) {
            textView.setText(getTitle(hero));
        }
        // Type 2 has no hero, so no picture is loaded and the view is left empty.
        ImageView picture = helper.getView(R.id.picture);
        // The picture is cleared before anything is loaded, so a recycled cell never keeps the
        // previous item's bitmap when this item has no hero or no hero info.
        picture.setImageBitmap(null);
        if (2 != hero.getType()) {
            //得到英雄的基础信息
            BaseHeroInfo baseHeroInfo = GameData.getInstance().findHeroInfo(hero.getHeroId());
            if (null != baseHeroInfo) {

                ImageView img = helper.getView(R.id.picture);
                String name = baseHeroInfo.getName();
                // The bitmap is requested as a square whose side is the cell's layout width, not
                // the height set above.
                Bitmap bitmap = ImageUtils.loadImage(name, layoutParams.width, layoutParams.width);
                img.setImageBitmap(bitmap);
            }
        }

    }
}
