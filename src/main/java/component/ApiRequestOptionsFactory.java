/*
 * Builds ApiRequest.Options from two String inputs, passed as publishableKey and stripeAccountId.
 * get() reads both providers and calls provide, which delegates to
 * NetworkModule.INSTANCE.provideRequestOptions. The result is the options input of
 * NetworkServiceFactory and of the four repository factories.
 */
package component;

import com.stripe.android.core.networking.ApiRequest;

public final class ApiRequestOptionsFactory implements tc.e_2<ApiRequest.Options> {
  private final yc.a_2<String> publishableKeyProvider;

  private final yc.a_2<String> stripeAccountIdProvider;

  public ApiRequestOptionsFactory(yc.a_2<String> publishableKeyProvider,
      yc.a_2<String> stripeAccountIdProvider) {
    this.publishableKeyProvider = publishableKeyProvider;
    this.stripeAccountIdProvider = stripeAccountIdProvider;
  }

  @Override
  public ApiRequest.Options get() {
    // Both providers yield String, so swapping these two arguments would still compile but would
    // hand each value to the wrong parameter; the order here must match provide.
    return provide(publishableKeyProvider.get(), stripeAccountIdProvider.get());
  }

  public static ApiRequestOptionsFactory create(yc.a_2<String> publishableKeyProvider,
      yc.a_2<String> stripeAccountIdProvider) {
    return new ApiRequestOptionsFactory(publishableKeyProvider, stripeAccountIdProvider);
  }

  public static ApiRequest.Options provide(String publishableKey, String stripeAccountId) {
    return tc.h_2.d(NetworkModule.INSTANCE.provideRequestOptions(publishableKey, stripeAccountId));
  }
}
