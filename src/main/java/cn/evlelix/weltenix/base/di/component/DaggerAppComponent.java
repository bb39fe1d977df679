/*
 * Builds the application-wide object graph from an AppModule2. The Builder requires a module, the
 * private constructor runs initialize once, and initialize wraps module-backed factories in
 * DoubleCheck.provider, so each provider calls its factory on the first get() and returns that
 * same object afterwards. Each accessor reads one cached provider, matched by type parameter
 * rather than by field name: getGameData, for instance, serves the NetworkManager returned by
 * provideSessionStore.
 */
package cn.evlelix.weltenix.base.di.component;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.base.NetworkManager;
import cn.evlelix.weltenix.base.di.module.AppContextFactory;
import cn.evlelix.weltenix.base.di.module.AppFactory;
import cn.evlelix.weltenix.base.di.module.AppModule2;
import cn.evlelix.weltenix.base.di.module.ConfigManagerFactory;
import cn.evlelix.weltenix.base.di.module.GameDataFactory;
import cn.evlelix.weltenix.base.di.module.GlobalDataFactory;
import cn.evlelix.weltenix.base.di.module.NetworkManagerFactory;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    private Provider<GameContext> gameDataProvider;
    private Provider<GameData> configManagerProvider;
    private Provider<NetworkManager> getGameData;
    private Provider<NettyClient> globalDataProvider;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public GameContext provideDataManager() {
        return this.gameDataProvider.get();
    }

    @Override
    public GameData provideConfigManager() {
        return this.configManagerProvider.get();
    }

    @Override
    public NetworkManager provideSessionStore() {
        return this.getGameData.get();
    }

    @Override
    public NettyClient provideNetworkClient() {
        return this.globalDataProvider.get();
    }

    /**
     * Every provider shares the builder's module. The accessors read these fields, which are set
     * only here, so the component can be used only after construction completes.
     */
    private void initialize(Builder builder) {
        DoubleCheck.provider(AppContextFactory.create(builder.appModule));
        this.getGameData =
                DoubleCheck.provider(GlobalDataFactory.create(builder.appModule));
        DoubleCheck.provider(AppFactory.create(builder.appModule));
        this.globalDataProvider =
                DoubleCheck.provider(NetworkManagerFactory.create(builder.appModule));
        this.configManagerProvider =
                DoubleCheck.provider(ConfigManagerFactory.create(builder.appModule));
        this.gameDataProvider =
                DoubleCheck.provider(GameDataFactory.create(builder.appModule));
    }


    public static final class Builder {
        private AppModule2 appModule;

        private Builder() {
        }

        public Builder setAppModule(AppModule2 appModule) {
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        /**
         * setAppModule already rejects null, so this check only catches a builder whose
         * setAppModule was never called; it throws IllegalStateException with AppModule2's
         * canonical name.
         */
        public AppComponent build() {
            if (this.appModule != null) {
                return new DaggerAppComponent(this);
            }
            throw new IllegalStateException(AppModule2.class.getCanonicalName() +
                    " must be set");
        }
    }
}
