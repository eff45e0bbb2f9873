/*
 * Builds the repository.e_2 value from a network.a_2 value, an ApiRequest.b_2 and
 * ApiRequest.Options. It does this by calling provideSessionRepository on a
 * FinancialConnectionsModule instance fixed at construction. get() reads the three providers on
 * every call and passes their values, with the module, to the static provide, which returns the
 * result after tc.h_2.d. Unlike RepositoryImplFactory, it takes no logger and puts requestBuilder
 * before options.
 */
package component;

import com.stripe.android.core.networking.ApiRequest;

public final class SessionRepositoryFactory implements tc.e_2<com.stripe.android.financialconnections.repository.e_2> {
  /**
   * Used as stored; only the providers below are read again on each call.
   */
  private final FinancialConnectionsModule moduleInstance;

  private final yc.a_2<com.stripe.android.financialconnections.network.a_2> networkProvider;

  private final yc.a_2<ApiRequest.b_2> requestBuilderProvider;

  private final yc.a_2<ApiRequest.Options> optionsProvider;

  public SessionRepositoryFactory(FinancialConnectionsModule moduleInstance,
      yc.a_2<com.stripe.android.financialconnections.network.a_2> networkProvider,
      yc.a_2<ApiRequest.b_2> requestBuilderProvider,
      yc.a_2<ApiRequest.Options> optionsProvider) {
    this.moduleInstance = moduleInstance;
    this.networkProvider = networkProvider;
    this.requestBuilderProvider = requestBuilderProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public com.stripe.android.financialconnections.repository.e_2 get() {
    // No result is kept, so each call reads all three providers again, in argument order, and asks
    // the module again.
    return provide(moduleInstance, networkProvider.get(), requestBuilderProvider.get(), optionsProvider.get());
  }

  public static SessionRepositoryFactory create(FinancialConnectionsModule moduleInstance,
      yc.a_2<com.stripe.android.financialconnections.network.a_2> networkProvider,
      yc.a_2<ApiRequest.b_2> requestBuilderProvider,
      yc.a_2<ApiRequest.Options> optionsProvider) {
    return new SessionRepositoryFactory(moduleInstance, networkProvider, requestBuilderProvider, optionsProvider);
  }

  public static com.stripe.android.financialconnections.repository.e_2 provide(
      FinancialConnectionsModule moduleInstance,
      com.stripe.android.financialconnections.network.a_2 network, ApiRequest.b_2 requestBuilder,
      ApiRequest.Options options) {
    return tc.h_2.d(moduleInstance.provideSessionRepository(network, requestBuilder, options));
  }
}
