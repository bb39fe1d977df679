/*
 * Binds SmallScreen protocol entries to title-and-icon rows. The entry name is used both as the
 * row title and as the image name passed to ImageUtils.
 */
package cn.evlelix.weltenix.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.weltenix.base.ImageUtils;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevik.proto.data.Df1007;

import java.util.List;

public class SmallScreenAdapter extends AbstractListAdapter<Df1007.SmallScreen> {
    public SmallScreenAdapter(List<Df1007.SmallScreen> data) {
        super(cn.weltenix.resources.R.layout.list_item_title_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Df1007.SmallScreen item) {
        TextView tvTitle = helper.getView(R.id.title);
        tvTitle.setText(getTitle(item));
        ImageView imageView = helper.getView(R.id.icon);
        // The image is requested as a square, with both sides taken from the width value in the
        // row's layout params.
        int size = helper.itemView.getLayoutParams().width;
        Bitmap bitmap = ImageUtils.loadImage(item.getName(), size, size);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected String getTitle(Df1007.SmallScreen item) {
        return item.getName();
    }
}
