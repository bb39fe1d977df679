/*
 * Provider that builds a new GameApiPresenter on every get() through the plain constructor,
 * leaving its @Inject fields unset.
 */
package cn.evlelix.weltenix.api;

import javax.inject.Provider;

public final class GameApiPresenterFactory implements Provider<GameApiPresenter> {
  @Override
  public GameApiPresenter get() {
    return create();
  }

  public static GameApiPresenter create() {
    return new GameApiPresenter();
  }
}
