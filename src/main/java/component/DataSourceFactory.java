/*
 * Builds the xb.a_2 value that ManifestRepositoryFactory takes, from an sa.b_2 value and a w_2
 * value. It does this by calling provideDataSource on a FinancialConnectionsModule object rather
 * than on a module singleton.
 */
package component;

public final class DataSourceFactory implements tc.e_2<xb.a_2> {
  /**
   * Stored as given and not read through a provider, so every get() calls this same module object.
   */
  private final FinancialConnectionsModule moduleInstance;

  private final yc.a_2<sa.b_2> requestContextProvider;

  private final yc.a_2<com.stripe.android.core.networking.w_2> networkingProvider;

  public DataSourceFactory(FinancialConnectionsModule moduleInstance,
      yc.a_2<sa.b_2> requestContextProvider,
      yc.a_2<com.stripe.android.core.networking.w_2> networkingProvider) {
    this.moduleInstance = moduleInstance;
    this.requestContextProvider = requestContextProvider;
    this.networkingProvider = networkingProvider;
  }

  @Override
  public xb.a_2 get() {
    // Only the two providers are read per call, sa.b_2 first; the module goes in exactly as
    // stored.
    return provide(moduleInstance, requestContextProvider.get(), networkingProvider.get());
  }

  public static DataSourceFactory create(FinancialConnectionsModule moduleInstance,
      yc.a_2<sa.b_2> requestContextProvider,
      yc.a_2<com.stripe.android.core.networking.w_2> networkingProvider) {
    return new DataSourceFactory(moduleInstance, requestContextProvider, networkingProvider);
  }

  public static xb.a_2 provide(FinancialConnectionsModule moduleInstance,
      sa.b_2 requestContext, com.stripe.android.core.networking.w_2 networking) {
    return tc.h_2.d(moduleInstance.provideDataSource(requestContext, networking));
  }
}
