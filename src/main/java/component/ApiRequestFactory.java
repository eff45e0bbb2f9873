/*
 * Turns an sa.b_2 value into an ApiRequest.b_2 through
 * NetworkModule.INSTANCE.provideApiRequestContext and tc.h_2.d. ApiRequest.b_2 is the
 * requestBuilder input of NetworkServiceFactory and of the Financial Connections, RepositoryImpl
 * and Session repository factories.
 */
package component;

import com.stripe.android.core.networking.ApiRequest;

public final class ApiRequestFactory implements tc.e_2<ApiRequest.b_2> {
  private final yc.a_2<sa.b_2> requestContextProvider;

  public ApiRequestFactory(yc.a_2<sa.b_2> requestContextProvider) {
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public ApiRequest.b_2 get() {
    // The provider is read on each call; no value is kept between calls.
    return provide(requestContextProvider.get());
  }

  public static ApiRequestFactory create(yc.a_2<sa.b_2> requestContextProvider) {
    return new ApiRequestFactory(requestContextProvider);
  }

  public static ApiRequest.b_2 provide(sa.b_2 requestContext) {
    return tc.h_2.d(NetworkModule.INSTANCE.provideApiRequestContext(requestContext));
  }
}
