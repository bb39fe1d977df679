/*
 * Supplies the app-level objects for the component, each bound with @Singleton so the component
 * keeps one instance of it. GameContext, GameData and NettyClient come from their own getInstance
 * methods, while ActionLogger and NetworkManager are created new by this module.
 */
package cn.evlelix.weltenix.base.di.module;

import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.base.NetworkManager;
import cn.evlelix.weltenix.base.audio.ActionLogger;
import cn.evlelix.weltenix.base.di.ContextLife;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * <pre>
 *     desc  : 应用级单例依赖的提供模块
 * </pre>
 */
@Module
public class AppModule2 {
    private final App app;

    public AppModule2(App app) {
        this.app = app;
    }

    @ContextLife
    @Singleton
    @Provides
    App provideApp() {
        return app;
    }

    @Singleton
    @Provides
    ActionLogger provideLocalSettings() {
        return new ActionLogger();
    }

    @Singleton
    @Provides
    GameContext provideGameData() {
        return GameContext.getInstance();
    }

    @Singleton
    @Provides
    GameData provideConfigManager() {
        return GameData.getInstance();
    }

    @Singleton
    @Provides
    NettyClient provideNetworkManager() {
        return NettyClient.getInstance();
    }

    @Singleton
    @Provides
    NetworkManager provideGlobalData() {
        return new NetworkManager();
    }

}
