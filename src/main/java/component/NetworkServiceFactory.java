/*
 * Builds the ib.a_2 value that ManifestRepositoryFactory takes, from a network.a_2 value,
 * ApiRequest.Options and an ApiRequest.b_2. It does this by calling provideNetworkService on a
 * FinancialConnectionsModule object held since construction. get() reads the three providers on
 * each call and passes their values with the module to the static provide, whose result goes
 * through tc.h_2.d.
 */
package component;

import com.stripe.android.core.networking.ApiRequest;

public final class NetworkServiceFactory implements tc.e_2<ib.a_2> {
  /**
   * Stored as given, so every get() uses this same module object while the other inputs are read
   * again each time.
   */
  private final FinancialConnectionsModule moduleInstance;

  private final yc.a_2<com.stripe.android.financialconnections.network.a_2> networkProvider;

  private final yc.a_2<ApiRequest.Options> optionsProvider;

  private final yc.a_2<ApiRequest.b_2> requestBuilderProvider;

  public NetworkServiceFactory(FinancialConnectionsModule moduleInstance,
      yc.a_2<com.stripe.android.financialconnections.network.a_2> networkProvider,
      yc.a_2<ApiRequest.Options> optionsProvider,
      yc.a_2<ApiRequest.b_2> requestBuilderProvider) {
    this.moduleInstance = moduleInstance;
    this.networkProvider = networkProvider;
    this.optionsProvider = optionsProvider;
    this.requestBuilderProvider = requestBuilderProvider;
  }

  @Override
  public ib.a_2 get() {
    // Options is read before the request builder, matching the parameter order of provide.
    return provide(moduleInstance, networkProvider.get(), optionsProvider.get(), requestBuilderProvider.get());
  }

  public static NetworkServiceFactory create(FinancialConnectionsModule moduleInstance,
      yc.a_2<com.stripe.android.financialconnections.network.a_2> networkProvider,
      yc.a_2<ApiRequest.Options> optionsProvider,
      yc.a_2<ApiRequest.b_2> requestBuilderProvider) {
    return new NetworkServiceFactory(moduleInstance, networkProvider, optionsProvider, requestBuilderProvider);
  }

  public static ib.a_2 provide(FinancialConnectionsModule moduleInstance,
      com.stripe.android.financialconnections.network.a_2 network, ApiRequest.Options options,
      ApiRequest.b_2 requestBuilder) {
    return tc.h_2.d(moduleInstance.provideNetworkService(network, options, requestBuilder));
  }
}
