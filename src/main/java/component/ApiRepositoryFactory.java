/*
 * Produces the w_2 value from a coroutine context and an sa.c_2 logger by way of
 * NetworkModule.INSTANCE.provideRequestExecutor. get() reads both providers and hands their values
 * to provide. The w_2 type is the input that AnalyticsTrackerFactory and DataSourceFactory take.
 */
package component;

public final class ApiRepositoryFactory implements tc.e_2<com.stripe.android.core.networking.w_2> {
  private final yc.a_2<kotlin.coroutines.g_2> coroutineContextProvider;

  private final yc.a_2<sa.c_2> loggerProvider;

  public ApiRepositoryFactory(yc.a_2<kotlin.coroutines.g_2> coroutineContextProvider,
      yc.a_2<sa.c_2> loggerProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public com.stripe.android.core.networking.w_2 get() {
    // Both providers are read anew on every call, the context before the logger.
    return provide(coroutineContextProvider.get(), loggerProvider.get());
  }

  public static ApiRepositoryFactory create(yc.a_2<kotlin.coroutines.g_2> coroutineContextProvider,
      yc.a_2<sa.c_2> loggerProvider) {
    return new ApiRepositoryFactory(coroutineContextProvider, loggerProvider);
  }

  public static com.stripe.android.core.networking.w_2 provide(kotlin.coroutines.g_2 coroutineContext,
      sa.c_2 logger) {
    return tc.h_2.d(NetworkModule.INSTANCE.provideRequestExecutor(coroutineContext, logger));
  }
}
