/*
 * Uses two transports. refreshHeroes and requestMailList go through the inherited sendRequest,
 * while updateUser uses the GameApi taken from NetworkManager in the constructor, through an Rx
 * subscription registered with addSubscription. requestMailList takes no callback: its response
 * updates the unread-mail count in the injected GameContext and then notifies GameFragment through
 * EventBus. refreshHeroes writes the returned hero list into the GameData singleton. updateUser
 * replaces the user stored in the GameContext singleton when the response carries one.
 */
package cn.evlelix.weltenix.api;

import android.support.annotation.NonNull;

import cn.evlelix.gg.entity.login.User;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.GameApi;
import cn.evlelix.weltenix.base.NetworkManager;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.base.rx.NetworkErrorHandler;
import cn.evlelix.weltenix.base.rx.RxSchedulers;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.game.GameFragment;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;
import cn.evlelix.weltenix.support.ApiResponse;
import cn.evlelix.weltenix.support.CommonUtils;

import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1003;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * 玩家邮件与信息API
 *
 */
public class UserMailApi extends BasePresenter<BaseView> {

    private GameApi gameApi;
    @Inject
    protected GameContext gameState;
    @Inject
    NettyClient network;

    @Inject
    public UserMailApi(NetworkManager networkManager) {
        // The GameApi is read once, here at construction; updateUser uses this stored reference.
        this.gameApi = networkManager.getApi();
    }

    private void updateMailUnread(Integer error, Df1003.Sc_10030001 result) {
        List<Df1003.UserMail> list = result.getMailListList();

        if (CommonUtils.isEmpty2(list)) {
            gameState.setMailUnreadCount(0);
        } else {
            int unread = 0;
            for (Df1003.UserMail item : list) {
                // Any mail whose state is not 1 counts as unread; for example, states 1, 0 and 2
                // give a count of 2.
                if (item.getState() != 1) unread++;
            }

            gameState.setMailUnreadCount(unread);
        }

        // The event is dispatched on both branches, after the count is stored, so listeners read
        // the new value.
        EventBus.getInstance().dispatch(GameFragment.class, "mailunread");
    }

    public void refreshHeroes() {
        Df1001.Cs_10010001.Builder reqBuilder = Df1001.Cs_10010001.newBuilder();
        Df1001.Cs_10010001 req = reqBuilder.build();

        // The hero list is written through GameData.getInstance() rather than an injected field.
        Action2<Integer, Df1001.Sc_10010001> complete = (t, u) -> GameData.getInstance()
                .setUserHeroes(u.getUserHeroList());
        Packet<Df1001.Cs_10010001, Df1001.Sc_10010001> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    public void requestMailList() {
        Df1003.Cs_10030001.Builder reqBuilder = Df1003.Cs_10030001.newBuilder();
        Df1003.Cs_10030001 req = reqBuilder.build();

        Packet<Df1003.Cs_10030001, Df1003.Sc_10030001> request = new Packet<>(req);
        sendRequest(request, this::updateMailUnread);
    }

    /**
     * 更新玩家信息
     *
     */
    public void updateUser(@NonNull String device, Action1<ApiResponse<User>> complete) {
        // A user must already be set in the GameContext singleton; the token is read from it when
        // this method is called.
        String token = GameContext.getInstance().getUser().getLastToken();
        addSubscription(gameApi.updateUser(device, null, null, null, token) //
                .compose(RxSchedulers.applySchedulers()) //
                .subscribe(response -> {
                    User user = response.getObject();
                    // A response without a user leaves the stored user unchanged, but complete
                    // still receives the response.
                    if (user != null) {
                        GameContext.getInstance().setUser(user);
                    }

                    complete.call(response);
                }, NetworkErrorHandler.errorActionWith(throwable -> {
                    throwable.printStackTrace();
                    // On error the callback receives null instead of a response, so callers must
                    // handle null.
                    complete.call(null);
                })));
    }

}
