/*
 * Dagger provider that fetches the fragment from an AppModule3 on each get and rejects null.
 */
package cn.evlelix.weltenix.base.di.module;

import cn.evlelix.weltenix.base.BaseFragment;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory of AppModule3.provideFragment. Uncached on its own; the component wraps it in
 * DoubleCheck.
 */
public final class AppModule3Factory implements Provider<BaseFragment> {
  private final AppModule3 module;

  public AppModule3Factory(AppModule3 module) {
    this.module = module;
  }

  @Override
  public BaseFragment get() {
    // Preconditions.checkNotNull throws NullPointerException with this message when
    // provideFragment returns null.
    return Preconditions.checkNotNull(module.provideFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor.
   */
  public static AppModule3Factory create(AppModule3 module) {
    return new AppModule3Factory(module);
  }
}
