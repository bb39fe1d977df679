/*
 * Custom RelativeLayout that inflates a banner holding an info text and an optional clickable
 * action text. The action view is hidden at construction when the XML android:tag attribute is
 * empty. Callers then set the action's text, click handler and visibility, and the info text or a
 * left icon.
 */
package cn.evlelix.weltenix.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.support.CommonUtils;

import com.chad.library.R;

import rx.functions.Action0;

public class Banner extends RelativeLayout {
    private TextView actionView;
    private TextView infoView;

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.banner_common, this);
        actionView = findViewById(R.id.action);
        infoView = findViewById(R.id.info);
        // Reads android:tag from the Android namespace of the XML attributes, so attrs must not be
        // null.
        String tag = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
        if (CommonUtils.isEmpty2(tag)) {
            actionView.setVisibility(View.GONE);
        }
    }

    public void setAction(CharSequence text) {
        actionView.setText(text);
    }

    /**
     * Each call replaces the earlier click listener, and the action runs with no arguments on
     * every click.
     */
    public void setAction(Action0 action) {
        actionView.setOnClickListener(v -> action.call());
    }

    public void setActionVisibility(int visibility) {
        actionView.setVisibility(visibility);
    }

    public void setCompoundDrawables(String filename) {
        String filepath = ImageUtils.getImagePath(filename);
        // The image is decoded downsampled toward 64x64 and drawn at 64x64 left of the info text;
        // when decoding yields null, the current drawables stay as they were.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(filepath, 64, 64);
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, 64, 64);
            infoView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setText(CharSequence text) {
        infoView.setText(text);
    }
}
