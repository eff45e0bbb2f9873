/*
 * Derives a second String from the same FinancialConnectionsSheet.Configuration input through
 * CoreModule.INSTANCE.provideConfigurationValue. get() reads the provider on each call and then
 * delegates to provide.
 */
package component;

import com.stripe.android.financialconnections.FinancialConnectionsSheet;

public final class ConfigurationValueFactory implements tc.e_2<String> {
  private final yc.a_2<FinancialConnectionsSheet.Configuration> configurationProvider;

  public ConfigurationValueFactory(
      yc.a_2<FinancialConnectionsSheet.Configuration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provide(configurationProvider.get());
  }

  public static ConfigurationValueFactory create(
      yc.a_2<FinancialConnectionsSheet.Configuration> configurationProvider) {
    return new ConfigurationValueFactory(configurationProvider);
  }

  public static String provide(FinancialConnectionsSheet.Configuration configuration) {
    // No tc.h_2.d step is applied here, so whatever the module returns reaches the caller
    // unchanged.
    return CoreModule.INSTANCE.provideConfigurationValue(configuration);
  }
}
