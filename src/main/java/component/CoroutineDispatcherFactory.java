/*
 * Supplies the ud.a_2 value from NetworkModule.INSTANCE.provideCoroutineDispatcher. The factory
 * takes no inputs and holds no state, so create() hands out one shared instance.
 */
package component;

public final class CoroutineDispatcherFactory implements tc.e_2<ud.a_2> {
  @Override
  public ud.a_2 get() {
    return provide();
  }

  public static CoroutineDispatcherFactory create() {
    return InstanceHolder.instance();
  }

  public static ud.a_2 provide() {
    return tc.h_2.d(NetworkModule.INSTANCE.provideCoroutineDispatcher());
  }

  /**
   * The JVM creates INSTANCE the first time this holder class is used, which happens on the first
   * create() call.
   */
  private static final class InstanceHolder {
    private static final CoroutineDispatcherFactory INSTANCE = new CoroutineDispatcherFactory();

    static CoroutineDispatcherFactory instance() {
      return INSTANCE;
    }
  }
}
