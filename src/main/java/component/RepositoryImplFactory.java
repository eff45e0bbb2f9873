/*
 * Builds the repository.a_2 value by calling provideRepositoryImpl on a FinancialConnectionsModule
 * instance with four inputs: a network.a_2 value, ApiRequest.Options, an ApiRequest.b_2 and an
 * sa.c_2 logger. The module object is fixed at construction, while the inputs are read from
 * providers on each get(). The static provide passes the module's result through tc.h_2.d. Its
 * inputs are those of NetworkServiceFactory plus the logger, in the same order.
 */
package component;

import com.stripe.android.core.networking.ApiRequest;

public final class RepositoryImplFactory implements tc.e_2<com.stripe.android.financialconnections.repository.a_2> {
  /**
   * Used exactly as stored; unlike the inputs below, it is never looked up again.
   */
  private final FinancialConnectionsModule moduleInstance;

  private final yc.a_2<com.stripe.android.financialconnections.network.a_2> networkProvider;

  private final yc.a_2<ApiRequest.Options> optionsProvider;

  private final yc.a_2<ApiRequest.b_2> requestBuilderProvider;

  private final yc.a_2<sa.c_2> loggerProvider;

  public RepositoryImplFactory(FinancialConnectionsModule moduleInstance,
      yc.a_2<com.stripe.android.financialconnections.network.a_2> networkProvider,
      yc.a_2<ApiRequest.Options> optionsProvider,
      yc.a_2<ApiRequest.b_2> requestBuilderProvider, yc.a_2<sa.c_2> loggerProvider) {
    this.moduleInstance = moduleInstance;
    this.networkProvider = networkProvider;
    this.optionsProvider = optionsProvider;
    this.requestBuilderProvider = requestBuilderProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public com.stripe.android.financialconnections.repository.a_2 get() {
    // Nothing is cached, so two get() calls ask the module twice. The providers are read in
    // argument order, options before requestBuilder.
    return provide(moduleInstance, networkProvider.get(), optionsProvider.get(), requestBuilderProvider.get(), loggerProvider.get());
  }

  public static RepositoryImplFactory create(FinancialConnectionsModule moduleInstance,
      yc.a_2<com.stripe.android.financialconnections.network.a_2> networkProvider,
      yc.a_2<ApiRequest.Options> optionsProvider,
      yc.a_2<ApiRequest.b_2> requestBuilderProvider, yc.a_2<sa.c_2> loggerProvider) {
    return new RepositoryImplFactory(moduleInstance, networkProvider, optionsProvider, requestBuilderProvider, loggerProvider);
  }

  /**
   * Static form for callers that already hold all five values; it reads no providers.
   */
  public static com.stripe.android.financialconnections.repository.a_2 provide(
      FinancialConnectionsModule moduleInstance,
      com.stripe.android.financialconnections.network.a_2 network, ApiRequest.Options options,
      ApiRequest.b_2 requestBuilder, sa.c_2 logger) {
    return tc.h_2.d(moduleInstance.provideRepositoryImpl(network, options, requestBuilder, logger));
  }
}
