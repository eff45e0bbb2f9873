// Stand-in for the data-encoder library's configuration plugin (a renamed Firebase encoders library, not served).
package configuration;

public interface ConfigurationPlugin {

    void configure(Configurator<?> configurator);
}
