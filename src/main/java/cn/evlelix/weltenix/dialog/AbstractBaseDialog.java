/*
 * Base for themed dialogs with a title, content text, up to three buttons and an optional checkbox
 * for remembering a choice. A nested builder fills the fields before the dialog is shown. onCreate
 * inflates the subclass layout and looks up the standard views, then lets the subclass initialise.
 * It then applies cancel rules and window size, and refreshViews binds the text and registers
 * click subscriptions. A click runs an Action0 or a gating Func0 and then cancels. Dismissal
 * unbinds the views, drops all subscriptions and clears the shared activityClass marker that the
 * builder's show() set; a remembered choice or an unmet predicate makes show() run the positive
 * path without showing anything.
 */
package cn.evlelix.weltenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.weltenix.resources.ActivityLifecycleMonitor;
import cn.evlelix.weltenix.base.audio.ActionLogger;
import cn.evlelix.weltenix.base.rx.ViewClicks;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.support.PreferenceUtils;
import cn.evlelix.weltenix.support.DateUtils;
import cn.evlelix.weltenix.support.CommonUtils;

import com.chad.library.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;

/**
 * 功能：
 * 自定义Dialog基础类
 * positive    确定按钮的文案
 * negative    取消按钮的文案
 * ignorable   是否可以点击其他区域取消Dialog
 */
@Getter
@ToString
@EqualsAndHashCode
public abstract class AbstractBaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Created by ButterKnife in onCreate and unbound in onDismiss; stays null until the dialog is
     * first created.
     */
    private Unbinder binder;
    /**
     * 是否全屏
     */
    @Setter
    protected boolean fullScreen = false;
    /**
     * 是否可以点击其他区域取消Dialog
     */
    @Setter
    private boolean ignorable = true;
    /**
     * Shown only when non-empty, and the icon is drawn only alongside non-empty content.
     */
    @Setter
    private String content;
    /**
     * Default title; replaced by both setTitle overloads, and an empty title hides the title view
     * in refreshViews.
     */
    private String title = "温馨提示";
    /**
     * Preference key for the remembered choice; when non-null, refreshViews forces the checkbox to
     * show and the builder's show() may skip the dialog.
     */
    private String identifier;
    private String identifierPrompt;
    /**
     * Has no setter; when true, refreshViews installs a listener so the preference is written on
     * every toggle as well as on the positive click.
     */
    private boolean checkboxNeedListen = false;
    protected View bottomNav;
    protected TextView tvTitle;
    protected TextView tvContent;
    protected Button btnPositive;
    protected Button btnNegative;
    protected Button btnNeutral;
    protected CheckBox checkBox;
    private String icon;
    @Setter
    protected String positive = null;
    @Setter
    protected String negative = null;
    protected String neutral = null;
    /**
     * When positiveAction is also set, the action wins and this is never called; returning false
     * keeps the dialog open.
     */
    @Setter
    protected Func0<Boolean> positiveFunc = null;
    @Setter
    protected Func0<Boolean> negativeFunc = null;
    protected Func0<Boolean> neutralFunc = null;
    /**
     * Runs for its side effect only; the dialog is cancelled right after it returns.
     */
    @Setter
    protected Action0 positiveAction = null;
    @Setter
    protected Action0 negativeAction = null;
    protected Action0 neutralAction = null;
    /**
     * Applied to the button in refreshViews, so a change after onCreate has no effect unless
     * refreshViews runs again.
     */
    protected boolean positiveEnabled = true;
    protected boolean negativeEnabled = true;
    protected boolean neutralEnabled = true;
    @Setter
    protected boolean html;
    @Setter
    protected boolean forceTitleShow;
    /**
     * Checked only by the builder's show(): when set and it returns false, the dialog is not shown
     * at all.
     */
    @Setter
    protected Func0<Boolean> predicate = null;
    /**
     * No setter exists here; when non-null it replaces the positive path in show() while a set
     * predicate does not hold.
     */
    protected Action0 predicateAction = null;
    /**
     * 结束所有事件
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Set to true by refreshViews whenever identifier is non-null, regardless of what the setter
     * stored.
     */
    @Setter
    protected boolean showCheckBox;
    @Setter
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;
    /**
     * Held as fields so the builder's show() can run the positive path directly, without a click
     * and before any view exists.
     */
    protected final Action1<View> positiveListener = view -> onPositiveClick2(view);
    protected final Action1<View> negativeListener = view -> onNegativeClick(view);
    protected final Action1<View> neutralListener = view -> onNeutralClick(view);

    public AbstractBaseDialog(Context context) {
        // dialog theme
        super(context, cn.weltenix.resources.R.style.BaseDialogTheme);
    }

    /**
     * Called from onCreate after the standard views are looked up but before cancel rules, window
     * size and refreshViews are applied, so subclasses can still change those fields here.
     */
    abstract protected void onInit(Bundle savedInstanceState);

    abstract protected int getLayoutId();

    /**
     * The checkbox state is written before the action runs, so it is kept even when a Func0
     * returns false and the dialog stays open; checked stores DateUtils.getExpireTime() under the
     * identifier, unchecked stores 0, which isIdentifierActive always reads as expired. The view
     * argument is unused and is null when the builder calls this before onCreate.
     */
    private void onPositiveClick2(View view) {
        if (isShowCheckBox()) {
            if (this.checkBox != null) {
                if (checkBox.isChecked()) {
                    PreferenceUtils.putLong2(getIdentifier(), DateUtils.getExpireTime());
                } else {
                    PreferenceUtils.putLong2(getIdentifier(), 0);
                }
            }
        }

        EventTracker.ConfrimPositive.play();
        // positiveAction takes precedence; only a Func0 returning false stops cancel(), and with
        // neither set the click just cancels.
        if (positiveAction != null) {
            this.positiveAction.call();
        } else if (positiveFunc != null) {
            if (!this.positiveFunc.call()) {
                return;
            }
        }
        cancel();
    }

    /**
     * Same precedence and close rule as the positive path, without touching the checkbox
     * preference.
     */
    private void onNegativeClick(View view) {
        EventTracker.ConfrimNegative.play();
        if (negativeAction != null) {
            this.negativeAction.call();
        } else if (negativeFunc != null) {
            if (!this.negativeFunc.call()) {
                return;
            }
        }
        cancel();
    }

    /**
     * Like the negative path but plays no tracking event; neutralAction and neutralFunc have no
     * setters here, so only subclasses set them.
     */
    private void onNeutralClick(View view) {
        if (neutralAction != null) {
            this.neutralAction.call();
        } else if (neutralFunc != null) {
            if (!this.neutralFunc.call()) {
                return;
            }
        }
        cancel();
    }

    private void showBottomNav() {
        bottomNav.setVisibility(View.VISIBLE);
    }

    /**
     * Same preference write as the positive click, applied on each toggle when checkboxNeedListen
     * is true.
     */
    private void onCheckChanged(CompoundButton view, boolean checked) {
        if (checked) {
            PreferenceUtils.putLong2(getIdentifier(), DateUtils.getExpireTime());
        } else {
            PreferenceUtils.putLong2(getIdentifier(), 0);
        }
    }

    private void unsubscribeAll() {
        mCompositeSubscription.unsubscribe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        binder = ButterKnife.bind(this);
        // The dialog listens to its own dismissal so the cleanup in onDismiss runs however it
        // closes.
        setOnDismissListener(this);

        tvTitle = (TextView) findViewById(R.id.title);
        tvContent = (TextView) findViewById(R.id.content);
        btnPositive = (Button) findViewById(R.id.btn_confirm);
        btnNegative = (Button) findViewById(R.id.btn_cancel);
        btnNeutral = (Button) findViewById(R.id.btn_neutral);
        checkBox = (CheckBox)findViewById(R.id.isCheck);
        bottomNav = findViewById(R.id.bottom_layout);
        onInit(savedInstanceState);

        // Read after onInit so a subclass may change ignorable there; the one flag controls both
        // back-key and outside-touch cancelling.
        setCancelable(isIgnorable());
        setCanceledOnTouchOutside(isIgnorable());

        Window window = getWindow();
        if (window != null) {
            // Zero decor padding plus MATCH_PARENT width lets the layout span the full screen
            // width; the height fills the screen only when fullScreen is set.
            window.getDecorView().setPadding(0, 0, 0, 0);
            // window animation style
            window.setWindowAnimations(cn.weltenix.resources.R.style.DialogWindowAnimation);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        onDialogOpen();
        refreshViews();

        // The button bar is hidden at once and the posted runnable makes it visible one second
        // later, so its buttons cannot be tapped during that first second.
        if(bottomNav != null){
            bottomNav.postDelayed(() -> showBottomNav(), 1000);
            bottomNav.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // binder stays null until onCreate, so the check keeps onDismiss from failing if it runs
        // earlier.
        if (binder != null) {
            binder.unbind();
        }
        // An unsubscribed CompositeSubscription stays closed, so any subscription added to it
        // afterwards is unsubscribed immediately.
        unsubscribeAll();
        onDialogClose();

        // Clears the shared marker only when it still names this dialog's class, so a marker set
        // for a different dialog class is left alone.
        if(ActivityLifecycleMonitor.activityClass != null && ActivityLifecycleMonitor.activityClass.equals(dialog.getClass())) {
            ActivityLifecycleMonitor.activityClass = null;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Kept in the field so getTitle and refreshViews read the text back.
        this.title = title.toString();
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // Resolves the resource id to a string so the field always holds text.
        this.title = getContext().getString(titleId);
    }

    protected void onDialogOpen() {
        ActionLogger.playEffect("界面开启");
    }

    protected void onDialogClose() {
        ActionLogger.playEffect("界面关闭");
    }

    /**
     * A stored value counts only while it is later than now: with the current time at 1000, a
     * stored 5000 is active and a stored 0 is not.
     */
    boolean isIdentifierActive() {
        return identifier != null && PreferenceUtils.getLong(identifier) > System.currentTimeMillis();
    }

    /**
     * False when no predicate is set; show() checks predicate for null separately, so an unset
     * predicate still lets the dialog show.
     */
    boolean isPredicateSatisfied() {
        return predicate != null && predicate.call();
    }

    /**
     * Runs from onCreate; each call registers a new set of click subscriptions on the composite.
     */
    void refreshViews() {
        if (tvTitle != null) {
            // An empty title always hides the view; a non-empty one is made visible only when
            // forceTitleShow is set, otherwise the layout's own visibility stays.
            if (!CommonUtils.isEmpty2(getTitle())) {
                tvTitle.setText(getTitle());
                if (forceTitleShow) {
                    tvTitle.setVisibility(View.VISIBLE);
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }

        // Empty content leaves the layout's text untouched and skips the icon.
        if (tvContent != null && !CommonUtils.isEmpty2(getContent())) {
            if (html) {
                tvContent.setText(Html.fromHtml(getContent()));
            } else {
                tvContent.setText(getContent());
            }
            // Lets long content scroll inside the text view.
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            showImage(icon);
        }
        if (btnPositive != null) {
            // An empty label keeps the layout's default button text.
            if (!CommonUtils.isEmpty2(positive)) {
                btnPositive.setText(positive);
            }
            btnPositive.setEnabled(positiveEnabled);
            addSubscription(ViewClicks.onClick(btnPositive, positiveListener));
        }
        if (btnNegative != null) {
            if (!CommonUtils.isEmpty2(negative)) {
                btnNegative.setText(negative);
            }
            addSubscription(ViewClicks.onClick(btnNegative, negativeListener));
        }
        if (btnNeutral != null) {
            // The neutral button becomes visible only when it has a label; otherwise its layout
            // visibility stays.
            if (!CommonUtils.isEmpty2(this.neutral)) {
                btnNeutral.setText(neutral);
                btnNeutral.setVisibility(View.VISIBLE);
            }
            btnNeutral.setEnabled(neutralEnabled);
            addSubscription(ViewClicks.onClick(btnNeutral, neutralListener));
        }

        if (getIdentifier() != null) {
            this.showCheckBox = true;
            if (this.checkboxNeedListen) {
                // Stored through the setter and installed on the checkbox just below.
                setOnCheckedChangeListener((view, checked) -> onCheckChanged(view, checked));
            }
        }

        if (this.showCheckBox && checkBox != null) {
            this.checkBox.setVisibility(View.VISIBLE);
            if (this.identifierPrompt != null) {
                checkBox.setText(identifierPrompt);
            }
            if (this.onCheckedChangeListener != null) {
                checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        }
    }

    /**
     * Decodes the image sampled toward 192 by 192 and bounds the drawable to exactly 192 by 192
     * pixels on the left of the content; a failed decode leaves the content without an icon.
     */
    void showImage(String path) {
        if (path != null) {
            path = ImageUtils.getImagePath(path);
            int reqWidth = 192;
            int reqHeight = 192;
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(path, reqWidth, reqHeight);
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, reqWidth, reqHeight);
                tvContent.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Collects subscriptions so onDismiss can release them all together.
     */
    void addSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    /**
     * Subclass builders must assign dialog in their constructor; every setter writes straight into
     * that one instance.
     */
    public static class AbstractBuilder<T extends AbstractBaseDialog> {
        protected T dialog;

        public AbstractBuilder<T> setForceTitleShow(final boolean forceTitleShow) {
            dialog.setForceTitleShow(forceTitleShow);
            return this;
        }

        /**
         * Unlike setTitle3, a non-empty title here also forces the title view visible.
         */
        public AbstractBuilder<T> setTitle2(final String title) {
            dialog.setTitle(title);
            if(!TextUtils.isEmpty(title)) {
                setForceTitleShow(true);
            }
            return this;
        }

        public AbstractBuilder<T> setTitle3(final int title) {
            dialog.setTitle(title);
            return this;
        }

        public AbstractBuilder<T> setContent(String content) {
            dialog.setContent(content);
            return this;
        }

        /**
         * The flag covers both back-key cancelling and touches outside the dialog.
         */
        public AbstractBuilder<T> setIgnorable(boolean cancelable) {
            dialog.setIgnorable(cancelable);
            return this;
        }

        public AbstractBuilder<T> setPredicate(Func0<Boolean> predicate) {
            this.dialog.setPredicate(predicate);
            return this;
        }

        /**
         * A null func clears any earlier one, leaving a plain cancel on click.
         */
        public AbstractBuilder<T> setNegative(String negative, Func0<Boolean> negativeFunc) {
            dialog.setNegative(negative);
            dialog.setNegativeFunc(negativeFunc);
            return this;
        }

        public AbstractBuilder<T> setNegativeAction(Action0 action) {
            dialog.setNegativeAction(action);
            return this;
        }

        public AbstractBuilder<T> setNegativeFunc(Func0<Boolean> func) {
            dialog.setNegativeFunc(func);
            return this;
        }

        public AbstractBuilder<T> setPositive(String positive, Action0 action) {
            dialog.setPositive(positive);
            dialog.setPositiveAction(action);
            return this;
        }

        public AbstractBuilder<T> setPositive(String positive, Func0<Boolean> func) {
            dialog.setPositive(positive);
            dialog.setPositiveFunc(func);
            return this;
        }

        public AbstractBuilder<T> setPositiveAction(Action0 action) {
            dialog.setPositiveAction(action);
            return this;
        }

        public AbstractBuilder<T> setPositiveFunc(Func0<Boolean> func) {
            dialog.setPositiveFunc(func);
            return this;
        }

        /**
         * Decides whether the dialog appears at all: a remembered choice, or a predicate that is
         * set and does not hold, runs the positive path without showing anything.
         */
        public T show() {
            // A remembered choice runs the positive path before onCreate has run, so btnPositive
            // is still null and no dialog appears.
            if (dialog.isIdentifierActive()) {
                dialog.getPositiveListener().call(dialog.getBtnPositive());
            } else if (dialog.predicate != null && !dialog.isPredicateSatisfied()) {
                if (dialog.getPredicateAction() != null) {
                    dialog.getPredicateAction().call();
                } else {
                    dialog.getPositiveListener().call(dialog.getBtnPositive());
                }
            } else {
                dialog.show();
                // Records the dialog's class in the shared monitor field; onDismiss clears it when
                // it still matches.
                ActivityLifecycleMonitor.activityClass = dialog.getClass();
            }

            return dialog;
        }
    }
}
