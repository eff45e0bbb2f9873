/*
 * Reports a flag from CoreModule.INSTANCE.isFeatureEnabled. It takes no inputs, so create()
 * returns one shared instance.
 */
package component;

public final class FeatureFlagFactory implements tc.e_2<Boolean> {
  @Override
  public Boolean get() {
    // provide() returns a primitive boolean, which Java autoboxes here to the declared Boolean
    // return type.
    return provide();
  }

  public static FeatureFlagFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return CoreModule.INSTANCE.isFeatureEnabled();
  }

  private static final class InstanceHolder {
    private static final FeatureFlagFactory INSTANCE = new FeatureFlagFactory();

    static FeatureFlagFactory instance() {
      return INSTANCE;
    }
  }
}
