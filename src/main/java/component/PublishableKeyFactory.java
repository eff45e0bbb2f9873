/*
 * Produces a String from the Android Application through
 * CoreModule.INSTANCE.providePublishableKey. get() reads the Application provider on each call and
 * delegates to provide, which passes the module's result through tc.h_2.d.
 */
package component;

import android.app.Application;

public final class PublishableKeyFactory implements tc.e_2<String> {
  private final yc.a_2<Application> applicationProvider;

  public PublishableKeyFactory(yc.a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return provide(applicationProvider.get());
  }

  public static PublishableKeyFactory create(yc.a_2<Application> applicationProvider) {
    return new PublishableKeyFactory(applicationProvider);
  }

  public static String provide(Application application) {
    return tc.h_2.d(CoreModule.INSTANCE.providePublishableKey(application));
  }
}
