/*
 * Base for game fragments: after the view is created it binds the optional header views, starts
 * the injected presenter, and wires the left button and title. Without a presenter it finishes the
 * host activity instead. Back requests go to the host BaseActivity, and onResumeData runs each
 * time the fragment becomes visible. Messages arriving through onMessage are reduced to a command
 * number plus an optional BaseMessage for onMessageReceived.
 */
package cn.evlelix.weltenix.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.PageLifecycle;
import cn.evlelix.weltenix.base.di.component.FragmentComponent;
import cn.evlelix.weltenix.base.di.component.ViewComponentImpl;
import cn.evlelix.weltenix.base.di.module.AppModule3;
import cn.evlelix.weltenix.network.ProtoUtil;

import com.cylevik.proto.data.BasicProto;

import javax.inject.Inject;

import rx.functions.Action0;

public abstract class BaseFragment<T extends PageLifecycle> extends me.yokeyword.fragmentation.SupportFragment implements BaseView {
    @Inject
    protected T presenter;
    @Inject
    protected GameContext settings;
    protected View rootView;

    /**
     * Optional bindings: a layout without bt_left, bt_right or tv_title leaves the matching field
     * null.
     */
    @Nullable
    @BindView(R.id.bt_left)
    protected Button btLeft;
    @Nullable
    @BindView(R.id.bt_right)
    protected Button btRight;
    @Nullable
    @BindView(R.id.tv_title)
    protected TextView tvTitle;

    private void onLeftClick(View view) {
        getHostActivity().onBack();
    }

    /**
     * Runs on every view destruction, so a fragment whose view is recreated gets
     * presenter.onDestroy and presenter.onCreate once per view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Casts the host, so the fragment must live in a BaseActivity or this throws
     * ClassCastException.
     */
    protected BaseActivity getHostActivity() {
        return ((BaseActivity) getActivity());
    }

    /**
     * The fragment's DI component combines the application component with the module from
     * createFragmentModule.
     */
    protected FragmentComponent createFragmentComponent() {
        ViewComponentImpl.Builder builder = ViewComponentImpl.builder();
        builder.setAppComponent(App.getComponent());
        builder.setAppModule(createFragmentModule());
        return builder.build();
    }

    protected AppModule3 createFragmentModule() {
        return new AppModule3(this);
    }

    /**
     * Views are bound before the presenter starts, so the presenter can use them; the left button
     * and title are wired only when a presenter exists.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (presenter != null) {
            presenter.onCreate(this, savedInstanceState);
            if (btLeft != null) {
                btLeft.setOnClickListener(this::onLeftClick);
            }
            if (tvTitle != null) {
                tvTitle.setText(getTitle());
            }
        } else {
            getHostActivity().finishActivity();
        }
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public void onGlobalEvent(Object event) {
    }

    @Override
    public void onBack() {
        getHostActivity().onBack();
    }

    @Override
    public void onMessage(Object result) {
        // An Integer becomes a command with a null message; results of any other type are ignored.
        if (result instanceof BasicProto.BaseMessage) {
            final BasicProto.BaseMessage origin = (BasicProto.BaseMessage) result;
            onMessageReceived(ProtoUtil.cmdOfMessage(origin), origin);
        } else if (result instanceof Integer) {
            onMessageReceived((Integer) result, null);
        }
    }

    @Override
    public void onSupportVisible() {
        // onResumeData runs on every visibility change to visible, including a return from another
        // fragment.
        super.onSupportVisible();
        onResumeData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is created again, but
        // initViews still runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initViews();
        return rootView;
    }

    /**
     * 加载布局文件
     *
     * @return 目标布局的ID
     */
    protected abstract int getLayoutId();

    /**
     * 必须执行的初始化操作
     */
    abstract protected void initViews();

    /**
     * Null by default, which tvTitle shows as empty text.
     */
    protected String getTitle() {
        return null;
    }

    /**
     * 再每次页面显示的时候执行
     */
    protected void onResumeData() {
    }

    /**
     * 收到消息时的回调
     *
     * @param cmd
     * @param basicMessage
     */
    protected void onMessageReceived(int cmd, BasicProto.BaseMessage basicMessage) {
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
