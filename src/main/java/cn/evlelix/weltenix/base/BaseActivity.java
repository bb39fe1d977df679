/*
 * Base for game screens: it owns a list of fragments, tracks which fragment class is current, and
 * routes incoming messages to per-command callbacks. Global events from EventBus reach onMessage,
 * which may close the screen for certain commands and otherwise calls the callback registered for
 * that command and then onMessageReceived. onCreate must find an injected presenter or the
 * activity finishes; the presenter then receives onCreate and onDestroy along with the activity.
 * Navigation calls such as showFragment, popFragment and loadRootFragment keep
 * currentFragmentClass and the toolbar title in step with what is shown.
 */
package cn.evlelix.weltenix.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.PageLifecycle;
import cn.evlelix.weltenix.base.di.component.ActivityComponent;
import cn.evlelix.weltenix.base.di.component.ActivityComponentImpl;
import cn.evlelix.weltenix.base.di.module.ActivityModule;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.game.BattleActivity;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.evlelix.weltenix.network.ProtoUtil;
import cn.evlelix.weltenix.support.CommonUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.protobuf.GeneratedMessageV3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public abstract class BaseActivity<T extends PageLifecycle> extends SupportActivity implements BaseView {

    /**
     * Set in onResume to the most recently resumed screen; being static, it keeps pointing at that
     * activity until another screen resumes.
     */
    protected static BaseActivity current;

    /**
     * Fragments in the order subclasses added them; popFragment treats this order as the back
     * stack, and showFragmentByName falls back to index 0.
     */
    protected final List<BaseFragment> fragments = new ArrayList<>();
    @Inject
    protected T presenter;
    @Inject
    protected GameContext settings;
    @Inject
    protected GameData helper;
    /**
     * One callback per command number; setCallback and setCallbackForType replace any earlier
     * callback for the same command.
     */
    protected final SparseArray<Action1<? extends GeneratedMessageV3>> callbacks = new SparseArray<>();
    private Unbinder unbinder;
    /**
     * When set, onDestroy unregisters this observable from EventBus under pendingTag, so the two
     * must be set together.
     */
    protected Observable<Object> pendingObservable;
    protected Class pendingTag;

    private Toolbar toolbar;

    /**
     * Class of the fragment last loaded or shown; isCurrentFragment and getCurrentFragment compare
     * against it, and it stays null until a fragment is loaded or shown.
     */
    protected Class<? extends ISupportFragment> currentFragmentClass;

    /**
     * Runs the callback registered for cmd, if any, and then always calls onMessageReceived; for
     * Integer messages msg is null, so callbacks for such commands receive null.
     */
    private void dispatchMessage(final int cmd, GeneratedMessageV3 msg) {
        // 回调
        final Action1 action = callbacks.get(cmd);
        if (action != null) {
            ProtoUtil.asMessage(msg);
            action.call(msg);
        }
        onMessageReceived(cmd, msg);
    }

    /**
     * Returns 0 when no fragment in the list matches the current class, so popFragment then
     * finishes the activity instead of going back.
     */
    private int findCurrentFragmentIndex() {
        for (int i = 0; i < fragments.size(); ++i) {
            if (isCurrentFragment(fragments.get(i).getClass())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Acts only when the layout has a view with id toolbar; its navigation icon then calls onBack,
     * the same path the back key takes.
     */
    private void initToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
    }

    private void onNavigationClick(View v) {
        onBack();
    }

    private void showFragmentWithArgs(Bundle bundle, BaseFragment fragment) {
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    /**
     * Sets the title from a FragmentName annotation on the fragment's class; with no annotation,
     * or a value CommonUtils.isEmpty2 rejects, the title stays as it was.
     */
    private void updateTitleFromAnnotation(@NonNull ISupportFragment to) {
        final Class currentFragmentClass = to.getClass();
        final FragmentName fragmentName = (FragmentName) currentFragmentClass.getAnnotation(FragmentName.class);
        if (fragmentName != null && !CommonUtils.isEmpty2(fragmentName.value())) {
            setToolbarTitle(fragmentName.value());
        }
    }

    /**
     * Records the root fragment as current and updates the title, so later popFragment and
     * isCurrentFragment calls see it.
     */
    @Override
    public void loadRootFragment(int container, @NonNull ISupportFragment to) {
        super.loadRootFragment(container, to);
        currentFragmentClass = (Class<? extends ISupportFragment>) to.getClass();
        currentFragmentClass.getName();
        updateTitleFromAnnotation(to);
    }

    /**
     * 设置回调
     *
     * @param cmd
     * @param callback
     */
    public synchronized <W extends GeneratedMessageV3> void setCallback(int cmd, Action1<W> callback) {
        callbacks.put(cmd, callback);
    }

    /**
     *
     * @param type
     * @param callback
     * @param <W>
     */
    public synchronized <W extends GeneratedMessageV3> void setCallbackForType(Class<W> type, Action1<W> callback) {
        // The command number comes from the message class's fully qualified name through
        // ProtoUtil.parseCmdName, so W must be a class ProtoUtil can map to a command.
        int cmd = ProtoUtil.parseCmdName(type.getName());
        callbacks.put(cmd, callback);
    }

    /**
     * 添加所有的Fragment
     *
     * @param fragment
     */
    protected void addFragments(BaseFragment... fragment) {
        this.fragments.addAll(Arrays.asList(fragment));
    }

    /**
     * 弹出当前Fragment
     */
    public int popFragment() {
        // Goes back one step in list order: if the current fragment is at index 2, index 1 is
        // shown and 2 is returned; at index 0, or when no fragment matches, the activity finishes
        // and 0 is returned.
        int position = findCurrentFragmentIndex();
        if (position > 0) {
            showFragment(fragments.get(position - 1));
        } else {
            finishActivity();
        }
        return position;
    }

    /**
     * Matches the fully qualified class name, not the simple name; returns null when no fragment
     * matches.
     */
    @Nullable
    public BaseFragment findFragmentByName(String name) {
        Optional<BaseFragment> op = Stream.of(fragments)
                .filter((fragment) -> fragment.getClass().getName().equals(name)).findFirst();
        return op.isPresent() ? op.get() : null;
    }

    /**
     * 创建Activity组件
     *
     * @return
     */
    protected ActivityComponent createActivityComponent() {
        // The activity's DI component combines the application component with the module from
        // createActivityModule, which subclasses can override.
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.setDependencies(App.getComponent());
        builder.setAppComponent(createActivityModule());
        return builder.build();
    }

    /**
     * @return
     */
    protected ActivityModule createActivityModule() {
        return new ActivityModule(this);
    }

    /**
     * @return 当前背景音乐的路径
     */
    public String getBgmPath() {
        // Chooses the novice-guide track while settings reports the guide is active; settings must
        // already be injected.
        if (settings.isInNoviceGuide()) {
            return "BGM/新手引导.mp3";
        }
        return "BGM/游戏主界面.mp3";
    }

    protected abstract int getLayoutId();

    @Override
    public void onBack() {
        finishActivity();
    }

    /** The back key goes to onBack, the one place where screens handle back. */
    @Override
    public void onBackPressedSupport() {
        onBack();
    }

    /**
     * 新手引导的一步已完成：关闭本界面，回到展示下一步引导的主界面
     */
    public void onGuideCompleted() {
        finishActivity();
    }

    public BaseFragment getCurrentFragment() {
        for (int i = 0; i < fragments.size(); ++i) {
            BaseFragment fragment = fragments.get(i);
            if (isCurrentFragment(fragment.getClass())) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by the caller affect navigation.
     */
    protected List<BaseFragment> getFragments() {
        return fragments;
    }

    @Override
    public void onMessage(Object msg) {
        // Command 10100004 or -255 closes every screen except LoginActivity and BattleActivity,
        // and -254 closes every screen except LoginActivity; a screen closed this way dispatches
        // nothing. Any other Integer is dispatched with a null message, and objects of other types
        // are ignored.
        if (msg instanceof Integer) {
            final int cmd = (int) msg;
            switch (cmd) {
                case 10100004:
                case -255: {
                    if (!(this instanceof LoginActivity) && !(this instanceof BattleActivity)) {
                        finishActivity();
                        return;
                    }
                    break;
                }
                case -254: {
                    if (!(this instanceof LoginActivity)) {
                        finishActivity();
                        return;
                    }
                    break;
                }
            }
            dispatchMessage((Integer) msg, null);
        } else if (msg instanceof GeneratedMessageV3) {
            final GeneratedMessageV3 generatedMessageV3 = (GeneratedMessageV3) msg;
            // For protobuf messages only 10100004 is checked; -255 and -254 apply to Integer
            // messages alone.
            final int cmd = ProtoUtil.cmdOfMessage(generatedMessageV3);
            if (cmd == 10100004) {
                if (!(this instanceof LoginActivity) && !(this instanceof BattleActivity)) {
                    finishActivity();
                    return;
                }
            }
            dispatchMessage(cmd, generatedMessageV3);
        }
    }

    abstract protected void initViews();

    /**
     * 是否是当前页
     *
     * @param other
     * @return
     */
    public boolean isCurrentFragment(Class<? extends ISupportFragment> other) {
        // Exact class equality: a subclass of the current fragment class does not count, and
        // before any fragment is shown the result is false.
        return other.equals(currentFragmentClass);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the layout is set before ButterKnife binds views and initViews runs, and
        // the toolbar lookup follows initViews.
        super.onCreate(savedInstanceState);
        // Every screen is locked to portrait and keeps the display awake while shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews();
        toolbar = findViewById(R.id.toolbar);
        initToolbar();
        // The presenter must already be injected by this point; without it the activity finishes
        // and no presenter call is made.
        if (presenter != null) {
            presenter.onCreate(this, savedInstanceState);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told after the framework's own destroy; unbinder is set in onCreate, so
        // this relies on onCreate having reached ButterKnife.bind.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (pendingObservable != null) {
            EventBus.getInstance().unregister(pendingTag, pendingObservable);
        }
        unbinder.unbind();
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public void onGlobalEvent(Object event) {
        // EventBus.post (server replies and pushes) reaches the screens here.
        onMessage(event);
    }

    @Override
    protected void onResume() {
        current = this;
        super.onResume();
    }

    /**
     * 直接通过Fragment的名称打开
     *
     * @param containerId
     * @param intent
     */
    public void startFragmentFromIntent(int containerId, Intent intent) {
        // Reads the extra named fragment, the key startActivityWithFragment writes, and shows it
        // through showFragmentByName.
        String fragment = intent.getStringExtra("fragment");
        showFragmentByName(containerId, fragment);
    }

    /**
     * An unknown or null name loads the first fragment in the list; the list must not be empty, or
     * get(0) throws.
     */
    public void showFragmentByName(int containerId, String fragment) {
        BaseFragment f = findFragmentByName(fragment);
        if (f == null) {
            loadRootFragment(containerId, fragments.get(0));
        } else {
            loadRootFragment(containerId, f);
        }
    }

    /**
     * Finishes after any shared-element exit transition, through ActivityCompat instead of a
     * direct finish call.
     */
    public void finishActivity() {
        android.support.v4.app.ActivityCompat.finishAfterTransition(this);
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        setTitle(title);
    }

    /**
     * 直接通过Fragment的位置打开
     *
     * @param position 目标fragment的位置
     */
    public void showFragmentAt(int position) {
        // Positions at or beyond the list size are ignored; position must not be negative, since
        // get would then throw.
        if (position < fragments.size() && fragments.get(position) != null) {
            showFragment(fragments.get(position));
        }
    }

    /**
     * 显示目标Fragment
     * @param fragment the fragment to be shown
     */
    protected void showFragment(BaseFragment fragment) {
        // A fragment already known to the fragment manager is shown with the others hidden, and
        // its class gets an onShow event through EventBus 200 ms later; a new fragment is pushed
        // with start. Either way it becomes current and the title follows its annotation.
        if (findFragment(fragment.getClass()) != null) {
            showHideFragment(fragment);
            EventBus.getInstance().dispatchDelayed(fragment.getClass(), "onShow", 200);
        } else {
            start(fragment);
        }

        this.currentFragmentClass = fragment.getClass();

        currentFragmentClass.getName();

        updateTitleFromAnnotation(fragment);
    }

    /**
     * 呼叫当前activity的Fragment
     *
     * @param clazz
     */
    public void showFragmentByClass(final Class clazz) {
        // Shows the first listed fragment whose class equals clazz exactly; does nothing if none
        // matches.
        Stream.of(fragments)
                .filter((fragment) -> fragment.getClass().equals(clazz))
                .findFirst()
                .ifPresent(this::showFragment);
    }

    /**
     * Sets args on the matching fragment before showing it; with no match the args are dropped.
     */
    public void showFragmentByClassWithArgs(final Class clazz, Bundle args) {
        Stream.of(fragments)
                .filter((fragment) -> fragment.getClass().equals(clazz))
                .findFirst()
                .ifPresent((fragment) -> showFragmentWithArgs(args, fragment));
    }

    /**
     * 呼唤指定的Activity
     *
     * @param clazz
     */
    public void startActivityByClass(final Class<? extends BaseActivity> clazz) {
        getActivity().startActivity(new Intent(this, clazz));
    }

    /**
     * 打开指定的Activity, 并指定要显示的Fragment
     *
     * @param clazz
     * @param fragmentName
     */
    public void startActivityWithFragment(final Class<? extends BaseActivity> clazz, String fragmentName) {
        // The fragment name travels as the fragment extra and must be the fully qualified class
        // name, because findFragmentByName compares getName values.
        Intent intent = new Intent(this, clazz);
        intent.putExtra("fragment", fragmentName);
        getActivity().startActivity(intent);
    }

    /**
     * 收到消息时的回调
     */
    protected void onMessageReceived(int cmd, GeneratedMessageV3 basicMessage) {
    }

    @Override
    public Activity getActivity() {
        // Returns this activity; DialogHelper uses it as the context for dialogs.
        return this;
    }

    @Override
    public void showMessage(String msg) {
        DialogHelper.showMessageDialog(this, msg);
    }

    @Override
    public void showError(int cmd, String error) {
        DialogHelper.showErrorDialog(this, cmd, error);
    }

    @Override
    public void showConfirm(String text, Action0 confirm) {
        DialogHelper.showConfirmDialog(this, text, confirm);
    }
}
