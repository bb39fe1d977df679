/*
 * Dagger module giving the fragment passed at construction as the BaseFragment binding within the
 * fragment scope.
 */
package cn.evlelix.weltenix.base.di.module;

import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.di.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * Fragment级依赖的提供模块
 */
@Module
public class AppModule3 {
    private final BaseFragment fragment;

    public AppModule3(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @FragmentScope
    @Provides
    BaseFragment provideFragment() {
        // A null fragment here makes AppModule3Factory.get throw.
        return fragment;
    }
}
