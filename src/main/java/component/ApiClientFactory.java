/*
 * Supplies the c_2 value: get() reads the j_2 provider and passes its value to provide, which
 * calls NetworkModule.INSTANCE.provideApiClient and returns that result through tc.h_2.d.
 */
package component;

public final class ApiClientFactory implements tc.e_2<com.stripe.android.core.networking.c_2> {
  private final yc.a_2<com.stripe.android.core.networking.j_2> requestExecutorProvider;

  public ApiClientFactory(yc.a_2<com.stripe.android.core.networking.j_2> requestExecutorProvider) {
    this.requestExecutorProvider = requestExecutorProvider;
  }

  @Override
  public com.stripe.android.core.networking.c_2 get() {
    // Nothing is cached, so each call reads the provider again.
    return provide(requestExecutorProvider.get());
  }

  public static ApiClientFactory create(
      yc.a_2<com.stripe.android.core.networking.j_2> requestExecutorProvider) {
    return new ApiClientFactory(requestExecutorProvider);
  }

  public static com.stripe.android.core.networking.c_2 provide(
      com.stripe.android.core.networking.j_2 requestExecutor) {
    return tc.h_2.d(NetworkModule.INSTANCE.provideApiClient(requestExecutor));
  }
}
