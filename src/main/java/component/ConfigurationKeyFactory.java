/*
 * Derives a String from a FinancialConnectionsSheet.Configuration through
 * CoreModule.INSTANCE.provideConfigurationKey. The configuration provider is read on every get(),
 * and the module's result passes through tc.h_2.d.
 */
package component;

import com.stripe.android.financialconnections.FinancialConnectionsSheet;

public final class ConfigurationKeyFactory implements tc.e_2<String> {
  private final yc.a_2<FinancialConnectionsSheet.Configuration> configurationProvider;

  public ConfigurationKeyFactory(
      yc.a_2<FinancialConnectionsSheet.Configuration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provide(configurationProvider.get());
  }

  public static ConfigurationKeyFactory create(
      yc.a_2<FinancialConnectionsSheet.Configuration> configurationProvider) {
    return new ConfigurationKeyFactory(configurationProvider);
  }

  public static String provide(FinancialConnectionsSheet.Configuration configuration) {
    // ConfigurationValueFactory returns its module result directly, but this result goes through
    // tc.h_2.d first.
    return tc.h_2.d(CoreModule.INSTANCE.provideConfigurationKey(configuration));
  }
}
