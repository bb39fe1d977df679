package cn.evlelix.weltenix.base.di.module;

import cn.weltenix.resources.GameContext;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Uncached on its own: each get() asks the module again. The component wraps this in DoubleCheck.
 */
public final class GameDataFactory implements Provider<GameContext> {
  private final AppModule2 module;

  public GameDataFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public GameContext get() {
    return Preconditions.checkNotNull(module.provideGameData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GameDataFactory create(AppModule2 module) {
    return new GameDataFactory(module);
  }
}
