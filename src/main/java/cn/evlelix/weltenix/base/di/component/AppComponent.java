/*
 * Exposes four objects through Dagger provision methods; with no modules listed, each type needs
 * an @Inject constructor, and types marked @Singleton are built once per component instance and
 * then shared.
 */
package cn.evlelix.weltenix.base.di.component;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.base.NetworkManager;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component
public interface AppComponent {

    GameContext provideDataManager();

    NetworkManager provideSessionStore();

    GameData provideConfigManager();

    NettyClient provideNetworkClient();
}
