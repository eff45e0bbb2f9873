/*
 * Supplies an sa.b_2 value from CoreModule.INSTANCE.provideRequestContext, the type that
 * ApiRequestFactory and DataSourceFactory read. It has no inputs, so create() returns one shared
 * instance.
 */
package component;

public final class DefaultLoggerFactory implements tc.e_2<sa.b_2> {
  @Override
  public sa.b_2 get() {
    return provide();
  }

  public static DefaultLoggerFactory create() {
    return InstanceHolder.instance();
  }

  public static sa.b_2 provide() {
    return tc.h_2.d(CoreModule.INSTANCE.provideRequestContext());
  }

  private static final class InstanceHolder {
    private static final DefaultLoggerFactory INSTANCE = new DefaultLoggerFactory();

    static DefaultLoggerFactory instance() {
      return INSTANCE;
    }
  }
}
