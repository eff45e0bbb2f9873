/*
 * Builds the dependency graph for the native Financial Connections sheet using Dagger's runtime
 * helpers. A caller gets a builder from the outer class, supplies the application, configuration,
 * sheet state and an optional session response, and build() produces one component whose
 * initialize step creates every shared provider in dependency order. The component then hands out
 * the sheet view model, injects the activity, and returns one builder per screen. Each screen
 * builder needs that screen's state before build(), and the resulting subcomponent makes its view
 * model from the parent's cached singletons plus use-case objects created fresh on every call.
 * Subcomponents read the parent's provider fields directly; this works because initialize runs
 * inside the parent's constructor, before any builder can be obtained.
 */
package component;

import android.app.Application;

import com.stripe.android.core.networking.ApiRequest;
import com.stripe.android.financialconnections.FinancialConnectionsSheet;
import com.stripe.android.financialconnections.features.accountpicker.AccountPickerState;
import com.stripe.android.financialconnections.features.accountpicker.AccountPickerViewModel;
import com.stripe.android.financialconnections.features.attachpayment.AttachPaymentState;
import com.stripe.android.financialconnections.features.attachpayment.AttachPaymentViewModel;
import com.stripe.android.financialconnections.features.consent.ConsentState;
import com.stripe.android.financialconnections.features.consent.ConsentViewModel;
import com.stripe.android.financialconnections.features.institutionpicker.InstitutionPickerState;
import com.stripe.android.financialconnections.features.institutionpicker.InstitutionPickerViewModel;
import com.stripe.android.financialconnections.features.linkaccountpicker.LinkAccountPickerState;
import com.stripe.android.financialconnections.features.linkaccountpicker.LinkAccountPickerViewModel;
import com.stripe.android.financialconnections.features.linkstepupverification.LinkStepUpVerificationState;
import com.stripe.android.financialconnections.features.linkstepupverification.LinkStepUpVerificationViewModel;
import com.stripe.android.financialconnections.features.manualentry.ManualEntryState;
import com.stripe.android.financialconnections.features.manualentry.ManualEntryViewModel;
import com.stripe.android.financialconnections.features.manualentrysuccess.ManualEntrySuccessState;
import com.stripe.android.financialconnections.features.manualentrysuccess.ManualEntrySuccessViewModel;
import com.stripe.android.financialconnections.features.networkinglinkloginwarmup.NetworkingLinkLoginWarmupState;
import com.stripe.android.financialconnections.features.networkinglinkloginwarmup.NetworkingLinkLoginWarmupViewModel;
import com.stripe.android.financialconnections.features.networkinglinksignup.NetworkingLinkSignupState;
import com.stripe.android.financialconnections.features.networkinglinksignup.NetworkingLinkSignupViewModel;
import com.stripe.android.financialconnections.features.networkinglinkverification.NetworkingLinkVerificationState;
import com.stripe.android.financialconnections.features.networkinglinkverification.NetworkingLinkVerificationViewModel;
import com.stripe.android.financialconnections.features.networkingsavetolinkverification.NetworkingSaveToLinkVerificationState;
import com.stripe.android.financialconnections.features.networkingsavetolinkverification.NetworkingSaveToLinkVerificationViewModel;
import com.stripe.android.financialconnections.features.partnerauth.PartnerAuthState;
import com.stripe.android.financialconnections.features.partnerauth.PartnerAuthViewModel;
import com.stripe.android.financialconnections.features.reset.ResetState;
import com.stripe.android.financialconnections.features.reset.ResetViewModel;
import com.stripe.android.financialconnections.features.success.SuccessState;
import com.stripe.android.financialconnections.features.success.SuccessViewModel;
import com.stripe.android.financialconnections.model.SynchronizeSessionResponse;
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeState;
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeViewModel;
import com.stripe.android.financialconnections.repository.SaveToLinkWithStripeSucceededRepository;
import com.stripe.android.financialconnections.ui.FinancialConnectionsSheetNativeActivity;

import common.DefaultLogger;
import common.NavigationDestinations;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import data.DataSource;
import dispatch.DispatcherProvider;
import injection.ContextModule;
import injection.CoroutineContextModule_Provide_FactoryFactory;
import injection.DispatcherModule;
import injection.LocaleModule_Provide_FactoryFactory;
import injection.NavigationModule_Provide_FactoryFactory;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;
import service.NetworkService;

import java.util.Locale;

/**
 * Entry point with no instance state; its only member is the static builder() factory.
 */
public final class DaggerFinancialConnectionsSheetNativeComponent {

  /**
   * Each call returns a new, empty builder, so separate calls never share collected inputs or the
   * components built from them.
   */
  public static FinancialConnectionsSheetNativeComponent.Builder builder() {
    return new FinancialConnectionsSheetNativeComponentBuilder();
  }

  /**
   * Collects the component's inputs through chained setters; application, state and configuration
   * are required at build(), while the session response is optional and may stay null.
   */
  private static final class FinancialConnectionsSheetNativeComponentBuilder implements FinancialConnectionsSheetNativeComponent.Builder {
    private Application application;

    /**
     * The one input the setters leave unchecked; a null here reaches the component through a
     * nullable provider instead of failing.
     */
    private SynchronizeSessionResponse synchronizeSessionResponse;

    private FinancialConnectionsSheetNativeState state;

    private FinancialConnectionsSheet.Configuration configuration;

    @Override
    public FinancialConnectionsSheetNativeComponentBuilder application(Application application) {
      // Rejects null at once with a NullPointerException, so a bad argument surfaces at the call
      // site rather than at build(); calling again replaces the earlier value.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public FinancialConnectionsSheetNativeComponentBuilder configuration(
        FinancialConnectionsSheet.Configuration configuration) {
      // Same fail-fast null check as application(); the stored configuration later feeds the key,
      // account-id and options providers as well as many use cases.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public FinancialConnectionsSheetNativeComponentBuilder state(
        FinancialConnectionsSheetNativeState state) {
      // Null is rejected here; the stored state is handed unchanged to every sheet view model the
      // component creates.
      this.state = Preconditions.checkNotNull(state);
      return this;
    }

    @Override
    public FinancialConnectionsSheetNativeComponentBuilder synchronizeSessionResponse(
        SynchronizeSessionResponse synchronizeSessionResponse) {
      // Stored without a null check, so passing null has the same effect as never calling this
      // setter.
      this.synchronizeSessionResponse = synchronizeSessionResponse;
      return this;
    }

    @Override
    public FinancialConnectionsSheetNativeComponent build() {
      // Required inputs are checked in this order and the first still null throws an
      // IllegalStateException naming its type; for example, with application set but state and
      // configuration missing, the message names FinancialConnectionsSheetNativeState, not the
      // configuration.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(state, FinancialConnectionsSheetNativeState.class);
      Preconditions.checkBuilderRequirement(configuration, FinancialConnectionsSheet.Configuration.class);
      // Fresh module objects are created on every build, so two components built from separate
      // builders get their own cached singletons rather than sharing them.
      return new FinancialConnectionsSheetNativeComponentImpl(new FinancialConnectionsModule(), new ContextModule(), new DispatcherModule(), synchronizeSessionResponse, application, state, configuration);
    }
  }

  /**
   * Holds the shared providers for one sheet session; providers wrapped in DoubleCheck compute
   * their value on the first get() and return that same instance afterwards, even under concurrent
   * first calls, while unwrapped ones go back to their factory on every get().
   */
  private static final class FinancialConnectionsSheetNativeComponentImpl implements FinancialConnectionsSheetNativeComponent {
    /**
     * Same object as this; handed to every screen builder as its parent.
     */
    private final FinancialConnectionsSheetNativeComponentImpl self = this;

    /**
     * Kept as a plain field because getViewModel passes it straight to the sheet view model with
     * no provider around it.
     */
    private final FinancialConnectionsSheetNativeState state;

    /**
     * Read directly by the create methods here and in every screen subcomponent, alongside
     * configurationProvider, which wraps this same object.
     */
    private final FinancialConnectionsSheet.Configuration configuration;

    /**
     * Every provider field starts null and is assigned only inside initialize, which the
     * constructor calls, so all are set before any public method can run.
     */
    private Provider<com.stripe.android.financialconnections.navigation.c_2> navigatorProvider;

    private Provider<com.stripe.android.uicore.image.g_2> imageLoaderProvider;

    private Provider<com.stripe.android.financialconnections.domain.x_2> sessionRepositoryProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() goes back to its factory; only the consent
     * repository wiring reads it.
     */
    private Provider<NetworkService> networkServiceProvider;

    /**
     * Wraps the builder's application instance; read by the image loader, partnerProvider and
     * analytics tracker wiring.
     */
    private Provider<Application> applicationProvider;

    private Provider<com.stripe.android.financialconnections.repository.e_2> institutionRepositoryProvider;

    private Provider<com.stripe.android.financialconnections.repository.a_2> nativeAuthFlowCoordinatorProvider;

    private Provider<SaveToLinkWithStripeSucceededRepository> saveToLinkRepositoryProvider;

    private Provider<DataSource> dataSourceProvider;

    private Provider<com.stripe.android.financialconnections.repository.c_2> consentRepositoryProvider;

    private Provider<CoroutineContext> coroutineContextProvider;

    private Provider<DefaultLogger> defaultLoggerProvider;

    /**
     * Built from the coroutine context and navigation providers and shared by the network
     * provider, the analytics tracker and the data source.
     */
    private Provider<com.stripe.android.core.networking.w_2> requestExecutorProvider;

    private Provider<DispatcherProvider> coroutineDispatcherProvider;

    /**
     * Unscoped; the repositories, account source and network service that depend on it each ask
     * its factory for a value.
     */
    private Provider<com.stripe.android.financialconnections.network.a_2> networkProvider;

    private Provider<ApiRequest.b_2> requestBuilderProvider;

    /**
     * Wraps the builder's configuration so factories can depend on it as a provider; the
     * configuration field holds the same object.
     */
    private Provider<FinancialConnectionsSheet.Configuration> configurationProvider;

    /**
     * This and stripeAccountIdProvider are both derived from configurationProvider and then
     * combined by optionsProvider.
     */
    private Provider<String> publishableKeyProvider;

    private Provider<String> stripeAccountIdProvider;

    /**
     * Shared request options passed to the networking, account source, institution, coordinator,
     * network-service and consent wiring.
     */
    private Provider<ApiRequest.Options> optionsProvider;

    private Provider<Locale> localeProvider;

    /**
     * Cached value whose only consumer is navigationProvider.
     */
    private Provider<Boolean> featureFlagProvider;

    /**
     * Shared widely: the activity, the logger, every screen view model, the sheet view model and
     * many use cases take its cached value.
     */
    private Provider<NavigationDestinations> navigationProvider;

    /**
     * Can supply null, since the builder accepts a missing session response; only the networking
     * repository factory consumes it.
     */
    private Provider<SynchronizeSessionResponse> synchronizeSessionResponseProvider;

    private Provider<com.stripe.android.financialconnections.repository.g_2> networkingRepositoryProvider;

    /**
     * Built by PublishableKeyFactory from the application provider; the cached value goes into the
     * save-accounts, auth-status, consent-search and signup use cases and into two view models.
     */
    private Provider<String> partnerProvider;

    /**
     * Unscoped source built from network, options and request builder; only the state repository
     * factory reads it.
     */
    private Provider<com.stripe.android.financialconnections.repository.j_2> accountDataSourceProvider;

    /**
     * Cached and shared by the fetch-accounts, fetch-sessions and update-state use cases.
     */
    private Provider<com.stripe.android.financialconnections.repository.i_2> stateRepositoryProvider;

    /**
     * Feeds only the analytics tracker; view models get their save-accounts objects from
     * createSaveAccountsUseCase instead, built from the same three inputs.
     */
    private Provider<com.stripe.android.financialconnections.domain.m_2> saveAccountsUseCaseProvider;

    /**
     * Cached tracker passed to the sheet view model and to every screen view model.
     */
    private Provider<com.stripe.android.financialconnections.analytics.f_2> analyticsTrackerProvider;

    /**
     * Stores state and configuration before calling initialize so the create methods can read them
     * later; initialize itself works only from the parameters.
     */
    private FinancialConnectionsSheetNativeComponentImpl(FinancialConnectionsModule financialConnectionsModuleParam,
        ContextModule contextModuleParam, DispatcherModule dispatcherModuleParam,
        SynchronizeSessionResponse synchronizeSessionResponseParam, Application applicationParam,
        FinancialConnectionsSheetNativeState stateParam,
        FinancialConnectionsSheet.Configuration configurationParam) {

      this.configuration = configurationParam;
      this.state = stateParam;
      initialize(financialConnectionsModuleParam, contextModuleParam, dispatcherModuleParam, synchronizeSessionResponseParam, applicationParam, stateParam, configurationParam);

    }

    /**
     * Builds a fresh d_2 on each call, also creating a fresh j_2 through
     * createFetchSessionsUseCase; both receive the same cached state repository, so they see
     * shared state even though the wrappers are new.
     */
    private com.stripe.android.financialconnections.domain.d_2 createFetchAccountsUseCase() {
      return new com.stripe.android.financialconnections.domain.d_2(stateRepositoryProvider.get(), createFetchSessionsUseCase(), configuration);
    }

    /**
     * New object per call around the cached state repository; createFetchAccountsUseCase is its
     * only caller.
     */
    private com.stripe.android.financialconnections.domain.j_2 createFetchSessionsUseCase() {
      return new com.stripe.android.financialconnections.domain.j_2(stateRepositoryProvider.get());
    }

    /**
     * New instance per call from the cached networking repository, the configuration field and the
     * cached partner value; the sheet view model and eleven of the fifteen screen view models each
     * receive their own.
     */
    private com.stripe.android.financialconnections.domain.m_2 createSaveAccountsUseCase() {
      return new com.stripe.android.financialconnections.domain.m_2(networkingRepositoryProvider.get(), configuration, partnerProvider.get());
    }

    /**
     * Assigns every provider in dependency order: factories receive the provider objects
     * themselves, so each field must be assigned before any line that passes it, otherwise that
     * factory would receive null.
     */
    private void initialize(final FinancialConnectionsModule financialConnectionsModuleParam,
        final ContextModule contextModuleParam, final DispatcherModule dispatcherModuleParam,
        final SynchronizeSessionResponse synchronizeSessionResponseParam,
        final Application applicationParam, final FinancialConnectionsSheetNativeState stateParam,
        final FinancialConnectionsSheet.Configuration configurationParam) {
      // Comes first because navigationProvider depends on it.
      this.featureFlagProvider = DoubleCheck.provider(FeatureFlagFactory.create());
      // Needs the context module and the feature flag; many later factories take this provider, so
      // it has to precede them.
      this.navigationProvider = DoubleCheck.provider(NavigationModule_Provide_FactoryFactory.create(contextModuleParam, featureFlagProvider));
      // Depends on navigationProvider, so it sits right after it.
      this.navigatorProvider = DoubleCheck.provider(NavigationManagerFactory.create(financialConnectionsModuleParam, navigationProvider));
      // Wraps the application from the builder; InstanceFactory.create would reject null, which
      // the builder's requirement check has already ruled out.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // Cached so the activity receives one loader per component.
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(financialConnectionsModuleParam, applicationProvider));
      // Its factory takes no inputs, so its position carries no ordering constraint.
      this.sessionRepositoryProvider = DoubleCheck.provider(com.stripe.android.financialconnections.domain.y_2.a());
      // Must precede requestExecutorProvider, which consumes it.
      this.coroutineContextProvider = DoubleCheck.provider(CoroutineContextModule_Provide_FactoryFactory.create(dispatcherModuleParam));
      // Takes the coroutine context and navigation providers, both assigned above.
      this.requestExecutorProvider = DoubleCheck.provider(ApiRepositoryFactory.create(coroutineContextProvider, navigationProvider));
      // Cached dispatcher source whose only consumer is networkProvider on the next line.
      this.coroutineDispatcherProvider = DoubleCheck.provider(CoroutineDispatcherFactory.create());
      // Left unscoped, so dependents do not share a single cached network object through this
      // field.
      this.networkProvider = com.stripe.android.financialconnections.network.b_2.a(requestExecutorProvider, coroutineDispatcherProvider);
      // Must precede requestBuilderProvider and the data source, its two consumers.
      this.defaultLoggerProvider = DoubleCheck.provider(DefaultLoggerFactory.create());
      // Cached and shared by the networking, account source, institution, coordinator and
      // network-service wiring.
      this.requestBuilderProvider = DoubleCheck.provider(ApiRequestFactory.create(defaultLoggerProvider));
      // Configuration wrapped as a provider; required before the key and account-id providers
      // below.
      this.configurationProvider = InstanceFactory.create(configurationParam);
      this.publishableKeyProvider = DoubleCheck.provider(ConfigurationKeyFactory.create(configurationProvider));
      this.stripeAccountIdProvider = DoubleCheck.provider(ConfigurationValueFactory.create(configurationProvider));
      // Combines the two configuration-derived values; all three are cached, so the options value
      // stays the same for the component's whole life.
      this.optionsProvider = DoubleCheck.provider(ApiRequestOptionsFactory.create(publishableKeyProvider, stripeAccountIdProvider));
      // Locale from the context module, cached; later read by the networking repository, analytics
      // tracker, consent repository and the locale use cases.
      this.localeProvider = DoubleCheck.provider(LocaleModule_Provide_FactoryFactory.create(contextModuleParam));
      // createNullable is used because the session response is optional; a null here does not stop
      // the component from building.
      this.synchronizeSessionResponseProvider = InstanceFactory.createNullable(synchronizeSessionResponseParam);
      // Takes the module plus six providers, all assigned above; moving this line earlier would
      // hand the factory a null provider.
      this.networkingRepositoryProvider = DoubleCheck.provider(NetworkingRepositoryFactory.create(financialConnectionsModuleParam, networkProvider, requestBuilderProvider, optionsProvider, localeProvider, navigationProvider, synchronizeSessionResponseProvider));
      // Partner value derived from the application provider and cached.
      this.partnerProvider = DoubleCheck.provider(PublishableKeyFactory.create(applicationProvider));
      this.accountDataSourceProvider = com.stripe.android.financialconnections.repository.k_2.a(networkProvider, optionsProvider, requestBuilderProvider);
      // Cached, so every use case sharing this repository sees the same state object.
      this.stateRepositoryProvider = DoubleCheck.provider(StateRepositoryFactory.create(accountDataSourceProvider));
      // Unscoped provider of the same m_2 type that createSaveAccountsUseCase builds directly.
      this.saveAccountsUseCaseProvider = com.stripe.android.financialconnections.domain.n_2.a(networkingRepositoryProvider, configurationProvider, partnerProvider);
      // Consumes six providers, the last of them assigned on the line above; this line must stay
      // below all of them.
      this.analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create(applicationProvider, navigationProvider, saveAccountsUseCaseProvider, localeProvider, configurationProvider, requestExecutorProvider));
      // Uses the module with network, request builder and options providers.
      this.institutionRepositoryProvider = DoubleCheck.provider(SessionRepositoryFactory.create(financialConnectionsModuleParam, networkProvider, requestBuilderProvider, optionsProvider));
      // Takes the module plus network, options, request builder and navigation providers.
      this.nativeAuthFlowCoordinatorProvider = DoubleCheck.provider(RepositoryImplFactory.create(financialConnectionsModuleParam, networkProvider, optionsProvider, requestBuilderProvider, navigationProvider));
      // Depends only on the module, and is cached so several screens share one instance.
      this.saveToLinkRepositoryProvider = DoubleCheck.provider(SaveToLinkRepositoryFactory.create(financialConnectionsModuleParam));
      // Needs the logger and request executor providers assigned earlier.
      this.dataSourceProvider = DoubleCheck.provider(DataSourceFactory.create(financialConnectionsModuleParam, defaultLoggerProvider, requestExecutorProvider));
      // Unscoped network service that must precede consentRepositoryProvider, its only consumer.
      this.networkServiceProvider = NetworkServiceFactory.create(financialConnectionsModuleParam, networkProvider, optionsProvider, requestBuilderProvider);
      // Final assignment because it consumes the data source and network service set on the two
      // lines above.
      this.consentRepositoryProvider = DoubleCheck.provider(ManifestRepositoryFactory.create(financialConnectionsModuleParam, dataSourceProvider, optionsProvider, networkServiceProvider, localeProvider, navigationProvider));
    }

    /**
     * Passes the cached navigator, navigation value and image loader into the activity through
     * three static calls on c_2, then returns the same instance.
     */
    private FinancialConnectionsSheetNativeActivity injectFinancialConnectionsSheetNativeActivity(
        FinancialConnectionsSheetNativeActivity instance) {
      com.stripe.android.financialconnections.ui.c_2.c(instance, navigatorProvider.get());
      com.stripe.android.financialconnections.ui.c_2.b(instance, navigationProvider.get());
      com.stripe.android.financialconnections.ui.c_2.a(instance, imageLoaderProvider.get());
      return instance;
    }

    /**
     * Creates a new h_2 on each call around the cached navigation value; the sheet view model and
     * several screens each receive their own.
     */
    private com.stripe.android.financialconnections.utils.h_2 createLogger() {
      return new com.stripe.android.financialconnections.utils.h_2(navigationProvider.get());
    }

    @Override
    public FinancialConnectionsSheetNativeViewModel getViewModel() {
      return new FinancialConnectionsSheetNativeViewModel(this, sessionRepositoryProvider.get(), createSaveAccountsUseCase(), createLogger(), createFetchAccountsUseCase(), analyticsTrackerProvider.get(), navigationProvider.get(), partnerProvider.get(), state);
    }

    @Override
    public com.stripe.android.financialconnections.features.partnerauth.c_2.a_2 getPartnerAuthBuilder() {
      return new PartnerAuthSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.attachpayment.b_2.a_2 getAttachPaymentBuilder() {
      return new AttachPaymentSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.consent.d_2.a_2 getConsentBuilder() {
      return new ConsentSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.institutionpicker.c_2.a_2 getInstitutionPickerBuilder() {
      return new InstitutionPickerSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.accountpicker.b_2.a_2 getAccountPickerBuilder() {
      return new AccountPickerSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.manualentry.e_2.a_2 getManualEntryBuilder() {
      return new ManualEntrySubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.manualentrysuccess.c_2.a_2 getManualEntrySuccessBuilder() {
      return new ManualEntrySuccessSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.reset.b_2.a_2 getResetBuilder() {
      return new ResetSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.success.c_2.a_2 getSuccessBuilder() {
      return new SuccessSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.networkinglinksignup.b_2.a_2 getNetworkingLinkSignupBuilder() {
      return new NetworkingLinkSignupSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.networkinglinkloginwarmup.b_2.a_2 getNetworkingLinkLoginWarmupBuilder() {
      return new NetworkingLinkLoginWarmupSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.linkstepupverification.b_2.a_2 getLinkStepUpVerificationBuilder() {
      return new LinkStepUpVerificationSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.linkaccountpicker.c_2.a_2 getLinkAccountPickerBuilder() {
      return new LinkAccountPickerSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.networkinglinkverification.b_2.a_2 getNetworkingLinkVerificationBuilder() {
      return new NetworkingLinkVerificationSubcomponentBuilder(self);
    }

    @Override
    public com.stripe.android.financialconnections.features.networkingsavetolinkverification.c_2.a_2 getNetworkingSaveToLinkVerificationBuilder() {
      return new NetworkingSaveToLinkVerificationSubcomponentBuilder(self);
    }

    @Override
    public void inject(FinancialConnectionsSheetNativeActivity activity) {
      injectFinancialConnectionsSheetNativeActivity(activity);
    }

    /**
     * Collects the single required input, the screen state, before building a partner-auth
     * subcomponent tied to the parent.
     */
    private static final class PartnerAuthSubcomponentBuilder implements com.stripe.android.financialconnections.features.partnerauth.c_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Null until a() is called; build() fails without it.
       */
      private PartnerAuthState state;

      private PartnerAuthSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public PartnerAuthSubcomponentBuilder a(PartnerAuthState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.partnerauth.c_2 build() {
        Preconditions.checkBuilderRequirement(state, PartnerAuthState.class);
        return new PartnerAuthSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the partner-auth view model from the parent's cached singletons plus use cases
     * created fresh on every a() call.
     */
    private static final class PartnerAuthSubcomponentImpl implements com.stripe.android.financialconnections.features.partnerauth.c_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final PartnerAuthSubcomponentImpl self = this;

      private final PartnerAuthState state;

      private PartnerAuthSubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          PartnerAuthState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Takes the cached session and networking repositories and the configuration, the same three
       * inputs as the cancel use case below.
       */
      private com.stripe.android.financialconnections.domain.b_2 createAuthorizeUseCase() {
        return new com.stripe.android.financialconnections.domain.b_2(componentImpl.sessionRepositoryProvider.get(), componentImpl.networkingRepositoryProvider.get(), componentImpl.configuration);
      }

      /**
       * A separate instance from the authorize use case even though the inputs are identical.
       */
      private com.stripe.android.financialconnections.domain.c_2 createCancelAuthorizationUseCase() {
        return new com.stripe.android.financialconnections.domain.c_2(componentImpl.sessionRepositoryProvider.get(), componentImpl.networkingRepositoryProvider.get(), componentImpl.configuration);
      }

      /**
       * Built the same way in every screen that needs it, from the cached navigator and navigation
       * values.
       */
      private com.stripe.android.financialconnections.domain.p_2 createNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.p_2(componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get());
      }

      /**
       * Only this screen builds a c0_2; it wraps the cached state repository and the
       * configuration.
       */
      private com.stripe.android.financialconnections.domain.c0_2 createUpdateStateUseCase() {
        return new com.stripe.android.financialconnections.domain.c0_2(componentImpl.stateRepositoryProvider.get(), componentImpl.configuration);
      }

      /**
       * Takes the networking repository, the navigation value and the configuration.
       */
      private com.stripe.android.financialconnections.domain.e0_2 createPartnerNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.e0_2(componentImpl.networkingRepositoryProvider.get(), componentImpl.navigationProvider.get(), componentImpl.configuration);
      }

      /**
       * Needs the partner value in addition to the networking repository and configuration.
       */
      private com.stripe.android.financialconnections.domain.f0_2 createPartnerAuthStatusUseCase() {
        return new com.stripe.android.financialconnections.domain.f0_2(componentImpl.networkingRepositoryProvider.get(), componentImpl.configuration, componentImpl.partnerProvider.get());
      }

      @Override
      public PartnerAuthViewModel a() {
        return new PartnerAuthViewModel(createCancelAuthorizationUseCase(), createPartnerAuthStatusUseCase(), createAuthorizeUseCase(), componentImpl.analyticsTrackerProvider.get(), componentImpl.partnerProvider.get(), componentImpl.createLogger(), createPartnerNavigationUseCase(), componentImpl.createSaveAccountsUseCase(), createNavigationUseCase(), componentImpl.navigatorProvider.get(), createUpdateStateUseCase(), componentImpl.navigationProvider.get(), state);
      }
    }

    /**
     * Same pattern as the partner-auth builder, here requiring a SuccessState.
     */
    private static final class SuccessSubcomponentBuilder implements com.stripe.android.financialconnections.features.success.c_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Stays null until a() sets it.
       */
      private SuccessState state;

      private SuccessSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public SuccessSubcomponentBuilder a(SuccessState state) {
        // Null is rejected here rather than at build().
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.success.c_2 build() {
        // Fails with an IllegalStateException naming SuccessState when no state was set.
        Preconditions.checkBuilderRequirement(state, SuccessState.class);
        return new SuccessSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the success view model; it combines the parent's fetch-accounts helper with its own
     * k_2.
     */
    private static final class SuccessSubcomponentImpl implements com.stripe.android.financialconnections.features.success.c_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final SuccessSubcomponentImpl self = this;

      private final SuccessState state;

      private SuccessSubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          SuccessState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Wraps the cached coordinator value and the configuration; five screens build a k_2 this
       * same way.
       */
      private com.stripe.android.financialconnections.domain.k_2 createFetchLinkAccountsUseCase() {
        return new com.stripe.android.financialconnections.domain.k_2(componentImpl.nativeAuthFlowCoordinatorProvider.get(), componentImpl.configuration);
      }

      @Override
      public SuccessViewModel a() {
        return new SuccessViewModel(state, createFetchLinkAccountsUseCase(), componentImpl.createSaveAccountsUseCase(), componentImpl.saveToLinkRepositoryProvider.get(), componentImpl.analyticsTrackerProvider.get(), componentImpl.navigationProvider.get(), componentImpl.createFetchAccountsUseCase(), componentImpl.sessionRepositoryProvider.get());
      }
    }

    /**
     * Collects the ConsentState required to build the consent subcomponent.
     */
    private static final class ConsentSubcomponentBuilder implements com.stripe.android.financialconnections.features.consent.d_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Null until a() supplies it.
       */
      private ConsentState state;

      private ConsentSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public ConsentSubcomponentBuilder a(ConsentState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.consent.d_2 build() {
        Preconditions.checkBuilderRequirement(state, ConsentState.class);
        return new ConsentSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the consent view model; unlike most screens it receives no save-accounts use case.
     */
    private static final class ConsentSubcomponentImpl implements com.stripe.android.financialconnections.features.consent.d_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final ConsentSubcomponentImpl self = this;

      private final ConsentState state;

      private ConsentSubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          ConsentState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Wraps the cached networking repository with the configuration.
       */
      private com.stripe.android.financialconnections.domain.a_2 createConsentFetchUseCase() {
        return new com.stripe.android.financialconnections.domain.a_2(componentImpl.networkingRepositoryProvider.get(), componentImpl.configuration);
      }

      /**
       * Same navigator and navigation inputs as every other screen's navigation use case.
       */
      private com.stripe.android.financialconnections.domain.p_2 createNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.p_2(componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get());
      }

      /**
       * Also needs the cached partner value besides the networking repository and configuration.
       */
      private com.stripe.android.financialconnections.domain.o_2 createConsentSearchUseCase() {
        return new com.stripe.android.financialconnections.domain.o_2(componentImpl.networkingRepositoryProvider.get(), componentImpl.configuration, componentImpl.partnerProvider.get());
      }

      @Override
      public ConsentViewModel a() {
        return new ConsentViewModel(state, createConsentFetchUseCase(), createNavigationUseCase(), createConsentSearchUseCase(), componentImpl.navigatorProvider.get(), componentImpl.analyticsTrackerProvider.get(), componentImpl.createLogger(), componentImpl.navigationProvider.get());
      }
    }

    /**
     * Collects the InstitutionPickerState needed to build the institution-picker subcomponent.
     */
    private static final class InstitutionPickerSubcomponentBuilder implements com.stripe.android.financialconnections.features.institutionpicker.c_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Null until a() is called.
       */
      private InstitutionPickerState state;

      private InstitutionPickerSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public InstitutionPickerSubcomponentBuilder a(InstitutionPickerState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.institutionpicker.c_2 build() {
        Preconditions.checkBuilderRequirement(state, InstitutionPickerState.class);
        return new InstitutionPickerSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the institution-picker view model; both of its institution use cases share one cached
     * repository.
     */
    private static final class InstitutionPickerSubcomponentImpl implements com.stripe.android.financialconnections.features.institutionpicker.c_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final InstitutionPickerSubcomponentImpl self = this;

      private final InstitutionPickerState state;

      private InstitutionPickerSubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          InstitutionPickerState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Wraps the cached institutionRepositoryProvider value, which initialize builds with
       * SessionRepositoryFactory.
       */
      private com.stripe.android.financialconnections.domain.g_2 createInstitutionSearchUseCase() {
        return new com.stripe.android.financialconnections.domain.g_2(componentImpl.institutionRepositoryProvider.get());
      }

      /**
       * A separate h0_2 over the same cached institution repository as the search use case.
       */
      private com.stripe.android.financialconnections.domain.h0_2 createGetInstitutionsUseCase() {
        return new com.stripe.android.financialconnections.domain.h0_2(componentImpl.institutionRepositoryProvider.get());
      }

      /**
       * Builds an n0_2 from the cached networking repository; the two link screens build the same
       * type.
       */
      private com.stripe.android.financialconnections.domain.n0_2 createAccountUseCase() {
        return new com.stripe.android.financialconnections.domain.n0_2(componentImpl.networkingRepositoryProvider.get());
      }

      @Override
      public InstitutionPickerViewModel a() {
        return new InstitutionPickerViewModel(componentImpl.configuration, createGetInstitutionsUseCase(), createInstitutionSearchUseCase(), componentImpl.createSaveAccountsUseCase(), componentImpl.analyticsTrackerProvider.get(), componentImpl.navigatorProvider.get(), createAccountUseCase(), componentImpl.navigationProvider.get(), state);
      }
    }

    /**
     * Collects the AccountPickerState required for the account-picker subcomponent.
     */
    private static final class AccountPickerSubcomponentBuilder implements com.stripe.android.financialconnections.features.accountpicker.b_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Stays null until a() runs.
       */
      private AccountPickerState state;

      private AccountPickerSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public AccountPickerSubcomponentBuilder a(AccountPickerState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.accountpicker.b_2 build() {
        Preconditions.checkBuilderRequirement(state, AccountPickerState.class);
        return new AccountPickerSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the account-picker view model from two coordinator-based use cases and the parent's
     * shared providers.
     */
    private static final class AccountPickerSubcomponentImpl implements com.stripe.android.financialconnections.features.accountpicker.b_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final AccountPickerSubcomponentImpl self = this;

      private final AccountPickerState state;

      private AccountPickerSubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          AccountPickerState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Uses the cached navigator and navigation values, as every screen does.
       */
      private com.stripe.android.financialconnections.domain.p_2 createNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.p_2(componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get());
      }

      /**
       * Wraps the cached coordinator value with the configuration.
       */
      private com.stripe.android.financialconnections.domain.b0_2 createSelectAccountsUseCase() {
        return new com.stripe.android.financialconnections.domain.b0_2(componentImpl.nativeAuthFlowCoordinatorProvider.get(), componentImpl.configuration);
      }

      /**
       * Same two inputs as the select use case above, but a separate i0_2 object.
       */
      private com.stripe.android.financialconnections.domain.i0_2 createGetAccountsUseCase() {
        return new com.stripe.android.financialconnections.domain.i0_2(componentImpl.nativeAuthFlowCoordinatorProvider.get(), componentImpl.configuration);
      }

      @Override
      public AccountPickerViewModel a() {
        return new AccountPickerViewModel(state, componentImpl.analyticsTrackerProvider.get(), createGetAccountsUseCase(), componentImpl.createSaveAccountsUseCase(), createNavigationUseCase(), componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get(), createSelectAccountsUseCase());
      }
    }

    /**
     * Collects the ManualEntryState required to build the manual-entry subcomponent.
     */
    private static final class ManualEntrySubcomponentBuilder implements com.stripe.android.financialconnections.features.manualentry.e_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Null until supplied through a().
       */
      private ManualEntryState state;

      private ManualEntrySubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public ManualEntrySubcomponentBuilder a(ManualEntryState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.manualentry.e_2 build() {
        Preconditions.checkBuilderRequirement(state, ManualEntryState.class);
        return new ManualEntrySubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the manual-entry view model with the cached session repository and a
     * coordinator-based a0_2.
     */
    private static final class ManualEntrySubcomponentImpl implements com.stripe.android.financialconnections.features.manualentry.e_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final ManualEntrySubcomponentImpl self = this;

      private final ManualEntryState state;

      private ManualEntrySubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          ManualEntryState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Built from the cached navigator and navigation values.
       */
      private com.stripe.android.financialconnections.domain.p_2 createNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.p_2(componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get());
      }

      /**
       * Wraps the cached coordinator value and configuration; the attach-payment screen builds an
       * a0_2 the same way.
       */
      private com.stripe.android.financialconnections.domain.a0_2 createAccountUseCase() {
        return new com.stripe.android.financialconnections.domain.a0_2(componentImpl.nativeAuthFlowCoordinatorProvider.get(), componentImpl.configuration);
      }

      @Override
      public ManualEntryViewModel a() {
        return new ManualEntryViewModel(state, componentImpl.sessionRepositoryProvider.get(), createAccountUseCase(), componentImpl.analyticsTrackerProvider.get(), componentImpl.createSaveAccountsUseCase(), createNavigationUseCase(), componentImpl.navigationProvider.get());
      }
    }

    /**
     * Collects the ManualEntrySuccessState required for the manual-entry-success subcomponent.
     */
    private static final class ManualEntrySuccessSubcomponentBuilder implements com.stripe.android.financialconnections.features.manualentrysuccess.c_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Null until a() sets it.
       */
      private ManualEntrySuccessState state;

      private ManualEntrySuccessSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public ManualEntrySuccessSubcomponentBuilder a(ManualEntrySuccessState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.manualentrysuccess.c_2 build() {
        Preconditions.checkBuilderRequirement(state, ManualEntrySuccessState.class);
        return new ManualEntrySuccessSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the manual-entry-success view model without any screen-specific use cases.
     */
    private static final class ManualEntrySuccessSubcomponentImpl implements com.stripe.android.financialconnections.features.manualentrysuccess.c_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final ManualEntrySuccessSubcomponentImpl self = this;

      private final ManualEntrySuccessState state;

      private ManualEntrySuccessSubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          ManualEntrySuccessState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      @Override
      public ManualEntrySuccessViewModel a() {
        return new ManualEntrySuccessViewModel(state, componentImpl.createFetchAccountsUseCase(), componentImpl.analyticsTrackerProvider.get(), componentImpl.sessionRepositoryProvider.get(), componentImpl.navigationProvider.get());
      }
    }

    /**
     * Collects the ResetState required to build the reset subcomponent.
     */
    private static final class ResetSubcomponentBuilder implements com.stripe.android.financialconnections.features.reset.b_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Null until provided through a().
       */
      private ResetState state;

      private ResetSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public ResetSubcomponentBuilder a(ResetState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.reset.b_2 build() {
        Preconditions.checkBuilderRequirement(state, ResetState.class);
        return new ResetSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the reset view model from an s_2, a navigation use case and shared parent providers.
     */
    private static final class ResetSubcomponentImpl implements com.stripe.android.financialconnections.features.reset.b_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final ResetSubcomponentImpl self = this;

      private final ResetState state;

      private ResetSubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          ResetState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Uses the cached navigator and navigation values.
       */
      private com.stripe.android.financialconnections.domain.p_2 createNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.p_2(componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get());
      }

      /**
       * Wraps the cached networking repository with the configuration.
       */
      private com.stripe.android.financialconnections.domain.s_2 createResetUseCase() {
        return new com.stripe.android.financialconnections.domain.s_2(componentImpl.networkingRepositoryProvider.get(), componentImpl.configuration);
      }

      @Override
      public ResetViewModel a() {
        return new ResetViewModel(state, createResetUseCase(), componentImpl.sessionRepositoryProvider.get(), componentImpl.analyticsTrackerProvider.get(), createNavigationUseCase(), componentImpl.navigationProvider.get());
      }
    }

    /**
     * Collects the AttachPaymentState required to build the attach-payment subcomponent.
     */
    private static final class AttachPaymentSubcomponentBuilder implements com.stripe.android.financialconnections.features.attachpayment.b_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Null until a() supplies it.
       */
      private AttachPaymentState state;

      private AttachPaymentSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public AttachPaymentSubcomponentBuilder a(AttachPaymentState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.attachpayment.b_2 build() {
        Preconditions.checkBuilderRequirement(state, AttachPaymentState.class);
        return new AttachPaymentSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the attach-payment view model from coordinator, consent-repository and
     * networking-based use cases.
     */
    private static final class AttachPaymentSubcomponentImpl implements com.stripe.android.financialconnections.features.attachpayment.b_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final AttachPaymentSubcomponentImpl self = this;

      private final AttachPaymentState state;

      private AttachPaymentSubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          AttachPaymentState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Same k_2 construction as in the success screen: cached coordinator value plus
       * configuration.
       */
      private com.stripe.android.financialconnections.domain.k_2 createFetchLinkAccountsUseCase() {
        return new com.stripe.android.financialconnections.domain.k_2(componentImpl.nativeAuthFlowCoordinatorProvider.get(), componentImpl.configuration);
      }

      /**
       * Wraps the cached consentRepositoryProvider value, built in initialize by
       * ManifestRepositoryFactory, with the configuration; two link screens build an l_2 the same
       * way.
       */
      private com.stripe.android.financialconnections.domain.l_2 createConsentUseCase() {
        return new com.stripe.android.financialconnections.domain.l_2(componentImpl.consentRepositoryProvider.get(), componentImpl.configuration);
      }

      /**
       * Built from the cached navigator and navigation values.
       */
      private com.stripe.android.financialconnections.domain.p_2 createNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.p_2(componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get());
      }

      /**
       * Same a0_2 construction as the manual-entry screen.
       */
      private com.stripe.android.financialconnections.domain.a0_2 createAttachPaymentUseCase() {
        return new com.stripe.android.financialconnections.domain.a0_2(componentImpl.nativeAuthFlowCoordinatorProvider.get(), componentImpl.configuration);
      }

      @Override
      public AttachPaymentViewModel a() {
        return new AttachPaymentViewModel(state, componentImpl.saveToLinkRepositoryProvider.get(), createAttachPaymentUseCase(), componentImpl.analyticsTrackerProvider.get(), createFetchLinkAccountsUseCase(), componentImpl.navigatorProvider.get(), componentImpl.createSaveAccountsUseCase(), createConsentUseCase(), createNavigationUseCase(), componentImpl.navigationProvider.get());
      }
    }

    /**
     * Collects the NetworkingLinkSignupState required to build the signup subcomponent.
     */
    private static final class NetworkingLinkSignupSubcomponentBuilder implements com.stripe.android.financialconnections.features.networkinglinksignup.b_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Stays null until a() runs.
       */
      private NetworkingLinkSignupState state;

      private NetworkingLinkSignupSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public NetworkingLinkSignupSubcomponentBuilder a(NetworkingLinkSignupState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.networkinglinksignup.b_2 build() {
        Preconditions.checkBuilderRequirement(state, NetworkingLinkSignupState.class);
        return new NetworkingLinkSignupSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the signup view model from locale, signup, save-to-link and link-account use cases
     * plus shared providers.
     */
    private static final class NetworkingLinkSignupSubcomponentImpl implements com.stripe.android.financialconnections.features.networkinglinksignup.b_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final NetworkingLinkSignupSubcomponentImpl self = this;

      private final NetworkingLinkSignupState state;

      private NetworkingLinkSignupSubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          NetworkingLinkSignupState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Cached coordinator value plus configuration, as in the other k_2 builders.
       */
      private com.stripe.android.financialconnections.domain.k_2 createFetchLinkAccountsUseCase() {
        return new com.stripe.android.financialconnections.domain.k_2(componentImpl.nativeAuthFlowCoordinatorProvider.get(), componentImpl.configuration);
      }

      /**
       * Uses the cached navigator and navigation values.
       */
      private com.stripe.android.financialconnections.domain.p_2 createNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.p_2(componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get());
      }

      /**
       * Combines the cached locale, the configuration and the cached networking repository; the
       * save-to-link verification screen builds a g0_2 identically.
       */
      private com.stripe.android.financialconnections.domain.g0_2 createLocaleUseCase() {
        return new com.stripe.android.financialconnections.domain.g0_2(componentImpl.localeProvider.get(), componentImpl.configuration, componentImpl.networkingRepositoryProvider.get());
      }

      /**
       * Takes the configuration, the cached partner value and the networking repository in that
       * order.
       */
      private com.stripe.android.financialconnections.domain.l0_2 createSignupUseCase() {
        return new com.stripe.android.financialconnections.domain.l0_2(componentImpl.configuration, componentImpl.partnerProvider.get(), componentImpl.networkingRepositoryProvider.get());
      }

      /**
       * Wraps the cached consent repository with the configuration; the two verification screens
       * build the same t_2.
       */
      private com.stripe.android.financialconnections.domain.t_2 createSaveToLinkUseCase() {
        return new com.stripe.android.financialconnections.domain.t_2(componentImpl.consentRepositoryProvider.get(), componentImpl.configuration);
      }

      @Override
      public NetworkingLinkSignupViewModel a() {
        return new NetworkingLinkSignupViewModel(state, componentImpl.saveToLinkRepositoryProvider.get(), createLocaleUseCase(), createSaveToLinkUseCase(), componentImpl.createLogger(), createFetchLinkAccountsUseCase(), componentImpl.analyticsTrackerProvider.get(), componentImpl.createSaveAccountsUseCase(), createSignupUseCase(), createNavigationUseCase(), componentImpl.navigationProvider.get());
      }
    }

    /**
     * Collects the NetworkingLinkLoginWarmupState required to build the warm-up subcomponent.
     */
    private static final class NetworkingLinkLoginWarmupSubcomponentBuilder implements com.stripe.android.financialconnections.features.networkinglinkloginwarmup.b_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Null until provided.
       */
      private NetworkingLinkLoginWarmupState state;

      private NetworkingLinkLoginWarmupSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public NetworkingLinkLoginWarmupSubcomponentBuilder a(NetworkingLinkLoginWarmupState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.networkinglinkloginwarmup.b_2 build() {
        Preconditions.checkBuilderRequirement(state, NetworkingLinkLoginWarmupState.class);
        return new NetworkingLinkLoginWarmupSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the warm-up view model from an f_2, a navigation use case and shared providers.
     */
    private static final class NetworkingLinkLoginWarmupSubcomponentImpl implements com.stripe.android.financialconnections.features.networkinglinkloginwarmup.b_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final NetworkingLinkLoginWarmupSubcomponentImpl self = this;

      private final NetworkingLinkLoginWarmupState state;

      private NetworkingLinkLoginWarmupSubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          NetworkingLinkLoginWarmupState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Takes the configuration first and then the cached networking repository.
       */
      private com.stripe.android.financialconnections.domain.f_2 createWarmupUseCase() {
        return new com.stripe.android.financialconnections.domain.f_2(componentImpl.configuration, componentImpl.networkingRepositoryProvider.get());
      }

      /**
       * Built from the cached navigator and navigation values.
       */
      private com.stripe.android.financialconnections.domain.p_2 createNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.p_2(componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get());
      }

      @Override
      public NetworkingLinkLoginWarmupViewModel a() {
        return new NetworkingLinkLoginWarmupViewModel(state, componentImpl.analyticsTrackerProvider.get(), componentImpl.createSaveAccountsUseCase(), createWarmupUseCase(), createNavigationUseCase(), componentImpl.navigationProvider.get());
      }
    }

    /**
     * Collects the LinkStepUpVerificationState required to build the step-up subcomponent.
     */
    private static final class LinkStepUpVerificationSubcomponentBuilder implements com.stripe.android.financialconnections.features.linkstepupverification.b_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Null until a() sets it.
       */
      private LinkStepUpVerificationState state;

      private LinkStepUpVerificationSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public LinkStepUpVerificationSubcomponentBuilder a(LinkStepUpVerificationState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.linkstepupverification.b_2 build() {
        Preconditions.checkBuilderRequirement(state, LinkStepUpVerificationState.class);
        return new LinkStepUpVerificationSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the step-up view model, which takes more use cases than any other screen here, all
     * created fresh per a() call.
     */
    private static final class LinkStepUpVerificationSubcomponentImpl implements com.stripe.android.financialconnections.features.linkstepupverification.b_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final LinkStepUpVerificationSubcomponentImpl self = this;

      private final LinkStepUpVerificationState state;

      private LinkStepUpVerificationSubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          LinkStepUpVerificationState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Wraps only the cached consent repository.
       */
      private com.stripe.android.financialconnections.domain.e_2 createConsentLookupUseCase() {
        return new com.stripe.android.financialconnections.domain.e_2(componentImpl.consentRepositoryProvider.get());
      }

      /**
       * Cached coordinator value plus configuration.
       */
      private com.stripe.android.financialconnections.domain.k_2 createFetchLinkAccountsUseCase() {
        return new com.stripe.android.financialconnections.domain.k_2(componentImpl.nativeAuthFlowCoordinatorProvider.get(), componentImpl.configuration);
      }

      /**
       * Uses the cached navigator and navigation values.
       */
      private com.stripe.android.financialconnections.domain.p_2 createNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.p_2(componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get());
      }

      /**
       * Consent repository plus configuration; consumed only by the composite use case below.
       */
      private com.stripe.android.financialconnections.domain.t_2 createSaveToLinkUseCase() {
        return new com.stripe.android.financialconnections.domain.t_2(componentImpl.consentRepositoryProvider.get(), componentImpl.configuration);
      }

      /**
       * Composes two freshly built objects, a t_2 and a k0_2, each over the cached consent
       * repository, so nothing is shared between successive calls.
       */
      private com.stripe.android.financialconnections.domain.u_2 createSaveToLinkCompositeUseCase() {
        return new com.stripe.android.financialconnections.domain.u_2(createSaveToLinkUseCase(), createConsentUseCase());
      }

      /**
       * Wraps the cached consent repository; created here only as part of the composite.
       */
      private com.stripe.android.financialconnections.domain.k0_2 createConsentUseCase() {
        return new com.stripe.android.financialconnections.domain.k0_2(componentImpl.consentRepositoryProvider.get());
      }

      /**
       * Builds an n0_2 from the cached networking repository.
       */
      private com.stripe.android.financialconnections.domain.n0_2 createNetworkingUseCase() {
        return new com.stripe.android.financialconnections.domain.n0_2(componentImpl.networkingRepositoryProvider.get());
      }

      /**
       * Takes the configuration first and then the cached coordinator value.
       */
      private com.stripe.android.financialconnections.domain.j0_2 createAccountsRefreshUseCase() {
        return new com.stripe.android.financialconnections.domain.j0_2(componentImpl.configuration, componentImpl.nativeAuthFlowCoordinatorProvider.get());
      }

      /**
       * Wraps only the cached coordinator value.
       */
      private com.stripe.android.financialconnections.domain.m0_2 createAccountUseCase() {
        return new com.stripe.android.financialconnections.domain.m0_2(componentImpl.nativeAuthFlowCoordinatorProvider.get());
      }

      /**
       * Configuration first, then the cached networking repository.
       */
      private com.stripe.android.financialconnections.domain.v_2 createVerificationUseCase() {
        return new com.stripe.android.financialconnections.domain.v_2(componentImpl.configuration, componentImpl.networkingRepositoryProvider.get());
      }

      @Override
      public LinkStepUpVerificationViewModel a() {
        return new LinkStepUpVerificationViewModel(state, componentImpl.analyticsTrackerProvider.get(), componentImpl.createSaveAccountsUseCase(), createSaveToLinkCompositeUseCase(), createConsentLookupUseCase(), createAccountsRefreshUseCase(), createFetchLinkAccountsUseCase(), createNetworkingUseCase(), createVerificationUseCase(), createAccountUseCase(), createNavigationUseCase(), componentImpl.navigationProvider.get());
      }
    }

    /**
     * Collects the LinkAccountPickerState required to build the link-account-picker subcomponent.
     */
    private static final class LinkAccountPickerSubcomponentBuilder implements com.stripe.android.financialconnections.features.linkaccountpicker.c_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Stays null until a() supplies it.
       */
      private LinkAccountPickerState state;

      private LinkAccountPickerSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public LinkAccountPickerSubcomponentBuilder a(LinkAccountPickerState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.linkaccountpicker.c_2 build() {
        Preconditions.checkBuilderRequirement(state, LinkAccountPickerState.class);
        return new LinkAccountPickerSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the link-account-picker view model from coordinator, consent and networking-based use
     * cases.
     */
    private static final class LinkAccountPickerSubcomponentImpl implements com.stripe.android.financialconnections.features.linkaccountpicker.c_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final LinkAccountPickerSubcomponentImpl self = this;

      private final LinkAccountPickerState state;

      private LinkAccountPickerSubcomponentImpl(FinancialConnectionsSheetNativeComponentImpl componentImpl,
          LinkAccountPickerState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Same l_2 construction as in the attach-payment screen: cached consent repository plus
       * configuration.
       */
      private com.stripe.android.financialconnections.domain.l_2 createSynchronizeUseCase() {
        return new com.stripe.android.financialconnections.domain.l_2(componentImpl.consentRepositoryProvider.get(), componentImpl.configuration);
      }

      /**
       * Built from the cached navigator and navigation values.
       */
      private com.stripe.android.financialconnections.domain.p_2 createNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.p_2(componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get());
      }

      /**
       * Wraps the cached coordinator value with the configuration; the networking-link
       * verification screen builds a d0_2 the same way.
       */
      private com.stripe.android.financialconnections.domain.d0_2 createLinkAccountsUseCase() {
        return new com.stripe.android.financialconnections.domain.d0_2(componentImpl.nativeAuthFlowCoordinatorProvider.get(), componentImpl.configuration);
      }

      /**
       * Builds an n0_2 from the cached networking repository.
       */
      private com.stripe.android.financialconnections.domain.n0_2 createNetworkingUseCase() {
        return new com.stripe.android.financialconnections.domain.n0_2(componentImpl.networkingRepositoryProvider.get());
      }

      /**
       * Configuration first, then the cached coordinator value, as in the step-up screen.
       */
      private com.stripe.android.financialconnections.domain.j0_2 createAccountsRefreshUseCase() {
        return new com.stripe.android.financialconnections.domain.j0_2(componentImpl.configuration, componentImpl.nativeAuthFlowCoordinatorProvider.get());
      }

      /**
       * Wraps only the cached coordinator value.
       */
      private com.stripe.android.financialconnections.domain.m0_2 createAccountUseCase() {
        return new com.stripe.android.financialconnections.domain.m0_2(componentImpl.nativeAuthFlowCoordinatorProvider.get());
      }

      @Override
      public LinkAccountPickerViewModel a() {
        return new LinkAccountPickerViewModel(state, componentImpl.analyticsTrackerProvider.get(), createSynchronizeUseCase(), createLinkAccountsUseCase(), createAccountsRefreshUseCase(), createNetworkingUseCase(), createAccountUseCase(), componentImpl.createSaveAccountsUseCase(), createNavigationUseCase(), componentImpl.navigationProvider.get());
      }
    }

    /**
     * Collects the NetworkingLinkVerificationState required to build the verification
     * subcomponent.
     */
    private static final class NetworkingLinkVerificationSubcomponentBuilder implements com.stripe.android.financialconnections.features.networkinglinkverification.b_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Null until a() is called.
       */
      private NetworkingLinkVerificationState state;

      private NetworkingLinkVerificationSubcomponentBuilder(FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public NetworkingLinkVerificationSubcomponentBuilder a(NetworkingLinkVerificationState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.networkinglinkverification.b_2 build() {
        Preconditions.checkBuilderRequirement(state, NetworkingLinkVerificationState.class);
        return new NetworkingLinkVerificationSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the networking-link verification view model, reusing the same composite save-to-link
     * construction as the step-up screen.
     */
    private static final class NetworkingLinkVerificationSubcomponentImpl implements com.stripe.android.financialconnections.features.networkinglinkverification.b_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final NetworkingLinkVerificationSubcomponentImpl self = this;

      private final NetworkingLinkVerificationState state;

      private NetworkingLinkVerificationSubcomponentImpl(
          FinancialConnectionsSheetNativeComponentImpl componentImpl,
          NetworkingLinkVerificationState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Wraps only the cached consent repository.
       */
      private com.stripe.android.financialconnections.domain.e_2 createConsentLookupUseCase() {
        return new com.stripe.android.financialconnections.domain.e_2(componentImpl.consentRepositoryProvider.get());
      }

      /**
       * Uses the cached navigator and navigation values.
       */
      private com.stripe.android.financialconnections.domain.p_2 createNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.p_2(componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get());
      }

      /**
       * Consent repository plus configuration, consumed by the composite below.
       */
      private com.stripe.android.financialconnections.domain.t_2 createSaveToLinkUseCase() {
        return new com.stripe.android.financialconnections.domain.t_2(componentImpl.consentRepositoryProvider.get(), componentImpl.configuration);
      }

      /**
       * Combines a fresh t_2 and a fresh k0_2 into one u_2.
       */
      private com.stripe.android.financialconnections.domain.u_2 createSaveToLinkCompositeUseCase() {
        return new com.stripe.android.financialconnections.domain.u_2(createSaveToLinkUseCase(), createConsentUseCase());
      }

      /**
       * Takes the configuration and the cached networking repository; the save-to-link
       * verification screen builds a w_2 the same way.
       */
      private com.stripe.android.financialconnections.domain.w_2 createNetworkingVerificationUseCase() {
        return new com.stripe.android.financialconnections.domain.w_2(componentImpl.configuration, componentImpl.networkingRepositoryProvider.get());
      }

      /**
       * Cached coordinator value plus configuration.
       */
      private com.stripe.android.financialconnections.domain.d0_2 createLinkAccountsUseCase() {
        return new com.stripe.android.financialconnections.domain.d0_2(componentImpl.nativeAuthFlowCoordinatorProvider.get(), componentImpl.configuration);
      }

      /**
       * Wraps the cached consent repository for the composite.
       */
      private com.stripe.android.financialconnections.domain.k0_2 createConsentUseCase() {
        return new com.stripe.android.financialconnections.domain.k0_2(componentImpl.consentRepositoryProvider.get());
      }

      @Override
      public NetworkingLinkVerificationViewModel a() {
        return new NetworkingLinkVerificationViewModel(state, componentImpl.createSaveAccountsUseCase(), createConsentLookupUseCase(), createNetworkingVerificationUseCase(), createLinkAccountsUseCase(), createNavigationUseCase(), componentImpl.analyticsTrackerProvider.get(), createSaveToLinkCompositeUseCase(), componentImpl.navigationProvider.get());
      }
    }

    /**
     * Collects the NetworkingSaveToLinkVerificationState required to build the last screen
     * subcomponent.
     */
    private static final class NetworkingSaveToLinkVerificationSubcomponentBuilder implements com.stripe.android.financialconnections.features.networkingsavetolinkverification.c_2.a_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      /**
       * Stays null until provided.
       */
      private NetworkingSaveToLinkVerificationState state;

      private NetworkingSaveToLinkVerificationSubcomponentBuilder(
          FinancialConnectionsSheetNativeComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
      }

      @Override
      public NetworkingSaveToLinkVerificationSubcomponentBuilder a(
          NetworkingSaveToLinkVerificationState state) {
        this.state = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public com.stripe.android.financialconnections.features.networkingsavetolinkverification.c_2 build() {
        Preconditions.checkBuilderRequirement(state, NetworkingSaveToLinkVerificationState.class);
        return new NetworkingSaveToLinkVerificationSubcomponentImpl(componentImpl, state);
      }
    }

    /**
     * Builds the save-to-link verification view model from consent, coordinator, networking and
     * locale-based use cases.
     */
    private static final class NetworkingSaveToLinkVerificationSubcomponentImpl implements com.stripe.android.financialconnections.features.networkingsavetolinkverification.c_2 {
      private final FinancialConnectionsSheetNativeComponentImpl componentImpl;

      private final NetworkingSaveToLinkVerificationSubcomponentImpl self = this;

      private final NetworkingSaveToLinkVerificationState state;

      private NetworkingSaveToLinkVerificationSubcomponentImpl(
          FinancialConnectionsSheetNativeComponentImpl componentImpl,
          NetworkingSaveToLinkVerificationState stateParam) {

        this.componentImpl = componentImpl;
        this.state = stateParam;

      }

      /**
       * Wraps only the cached consent repository.
       */
      private com.stripe.android.financialconnections.domain.e_2 createConsentLookupUseCase() {
        return new com.stripe.android.financialconnections.domain.e_2(componentImpl.consentRepositoryProvider.get());
      }

      /**
       * Cached coordinator value plus configuration.
       */
      private com.stripe.android.financialconnections.domain.k_2 createFetchLinkAccountsUseCase() {
        return new com.stripe.android.financialconnections.domain.k_2(componentImpl.nativeAuthFlowCoordinatorProvider.get(), componentImpl.configuration);
      }

      /**
       * Same l_2 construction as the attach-payment and link-account-picker screens.
       */
      private com.stripe.android.financialconnections.domain.l_2 createSynchronizeUseCase() {
        return new com.stripe.android.financialconnections.domain.l_2(componentImpl.consentRepositoryProvider.get(), componentImpl.configuration);
      }

      /**
       * Built from the cached navigator and navigation values.
       */
      private com.stripe.android.financialconnections.domain.p_2 createNavigationUseCase() {
        return new com.stripe.android.financialconnections.domain.p_2(componentImpl.navigatorProvider.get(), componentImpl.navigationProvider.get());
      }

      /**
       * Configuration first, then the cached networking repository.
       */
      private com.stripe.android.financialconnections.domain.w_2 createNetworkingVerificationUseCase() {
        return new com.stripe.android.financialconnections.domain.w_2(componentImpl.configuration, componentImpl.networkingRepositoryProvider.get());
      }

      /**
       * Cached locale, configuration and networking repository, as in the signup screen.
       */
      private com.stripe.android.financialconnections.domain.g0_2 createLocaleUseCase() {
        return new com.stripe.android.financialconnections.domain.g0_2(componentImpl.localeProvider.get(), componentImpl.configuration, componentImpl.networkingRepositoryProvider.get());
      }

      /**
       * Wraps the cached consent repository; here it is passed to the view model directly rather
       * than inside a composite.
       */
      private com.stripe.android.financialconnections.domain.k0_2 createConsentUseCase() {
        return new com.stripe.android.financialconnections.domain.k0_2(componentImpl.consentRepositoryProvider.get());
      }

      @Override
      public NetworkingSaveToLinkVerificationViewModel a() {
        return new NetworkingSaveToLinkVerificationViewModel(state, componentImpl.analyticsTrackerProvider.get(), createSynchronizeUseCase(), componentImpl.saveToLinkRepositoryProvider.get(), createConsentUseCase(), createConsentLookupUseCase(), createNetworkingVerificationUseCase(), createFetchLinkAccountsUseCase(), createLocaleUseCase(), createNavigationUseCase(), componentImpl.navigationProvider.get());
      }
    }
  }
}
