/*
 * Builds the object graph behind the flow controller. A builder collects a Context and an s_2
 * argument object, then constructs one component whose initialize step assigns every provider
 * field in dependency order. The component's two injection methods give injectables a provider of
 * subcomponent builders rather than finished objects. Each subcomponent builder collects its own
 * inputs and builds an implementation whose a() creates a new view model or form, pulling shared
 * services from the parent component through static accessors.
 */
package com.stripe.android.paymentsheet.flowcontroller;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.link.LinkPaymentLauncher;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.paymentsheet.PaymentOptionContract$Args;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.injection.f0_2;
import com.stripe.android.paymentsheet.injection.k0_2;
import com.stripe.android.paymentsheet.injection.m0_2;
import com.stripe.android.paymentsheet.injection.n0_2;
import com.stripe.android.paymentsheet.injection.o0_2;
import com.stripe.android.paymentsheet.injection.q0_2;
import com.stripe.android.paymentsheet.injection.r0_2;
import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments;
import com.stripe.android.paymentsheet.y_2;

import java.util.Set;

import kotlinx.coroutines.p0_2;

/**
 * Wires the flow controller's providers and its view model and form subcomponents.
 */
public final class FlowControllerComponent {

    /**
     * A fresh builder is returned on every call, so separate builds never share inputs. Both
     * b(Context) and a(s_2) should be called before build().
     */
    public static r_2.a_2 builder() {
        return new ComponentBuilder();
    }

    private static final class ComponentBuilder
            implements r_2.a_2 {
        /**
         * Both fields stay null until their setter runs. Calling a setter twice keeps only the
         * last value.
         */
        private Context context;
        private s_2 arguments;

        @Override
        public r_2 build() {
            // Each required input goes to tc.h_2.a together with its class before any graph object
            // exists. If a setter was skipped, the null field reaches this check, not the
            // component.
            tc.h_2.a(context, Context.class);
            tc.h_2.a(arguments, s_2.class);
            // The three modules are created anew for each build, so each call to build() yields an
            // independent graph with its own providers.
            return new FlowControllerComponentImpl(
                new com.stripe.android.googlepaylauncher.injection.k_2(),
                new va.d_2(),
                new va.a_2(),
                context,
                arguments);
        }

        @Override
        public ComponentBuilder b(Context context) {
            // Stores whatever tc.h_2.b returns for the argument and returns this, so the setters
            // can be chained in any order.
            this.context = tc.h_2.b(context);
            return this;
        }

        @Override
        public ComponentBuilder a(s_2 arguments) {
            this.arguments = tc.h_2.b(arguments);
            return this;
        }
    }

    /**
     * Owns every shared provider of one graph. All provider fields are assigned only by
     * initialize, which runs from the constructor. After that they are read by the injection
     * methods and, through the static accessors below, by the subcomponents.
     */
    private static final class FlowControllerComponentImpl
            implements r_2 {
        /**
         * Each factory in initialize receives these fields as they stand when it is called. A
         * field read before its own assignment would be passed as null, which is why the
         * assignment order in initialize must follow the dependencies.
         */
        private yc.a_2<PaymentAnalyticsRequestFactory> paymentAnalyticsRequestFactoryProvider;
        private yc.a_2<com.stripe.android.paymentsheet.analytics.a_2> analyticsProvider;
        private yc.a_2<k0_2.a_2> viewModelSubcomponentBuilderProvider;
        private yc.a_2<f0_2.a_2> formSubcomponentBuilderProvider;
        private yc.a_2<s_2> argumentsProvider;
        private yc.a_2<p0_2> coroutineScopeProvider;
        private yc.a_2<Context> contextProvider;
        private yc.a_2<Resources> resourcesProvider;
        private yc.a_2<com.stripe.android.uicore.image.g_2> imageLoaderProvider;
        private yc.a_2<EventReporter.Mode> eventReporterModeProvider;
        private yc.a_2<Boolean> isLinkEnabledProvider;
        private yc.a_2<sa.c_2> stateLoaderProvider;
        private yc.a_2<kotlin.coroutines.g_2> coroutineContextProvider;
        private yc.a_2<com.stripe.android.core.networking.j_2> requestExecutorProvider;
        private yc.a_2<PaymentConfiguration> paymentConfigurationProvider;
        private yc.a_2<id.a_2<String>> publishableKeyProvider;
        private yc.a_2<Set<String>> productUsageProvider;
        private yc.a_2<kotlin.coroutines.g_2> ioContextProvider;
        private yc.a_2<com.stripe.android.networking.j_2> stripeApiRepositoryProvider;
        private yc.a_2<id.l_2<com.stripe.android.googlepaylauncher.e_2, com.stripe.android.googlepaylauncher.l_2>> googlePayLauncherProvider;
        private yc.a_2<id.a_2<String>> stripeAccountIdProvider;
        private yc.a_2<com.stripe.android.uicore.address.a_2> addressRepositoryProvider;
        private yc.a_2<LinkPaymentLauncher> linkLauncherProvider;
        private yc.a_2<k_2> paymentScreenProvider;
        private yc.a_2<com.stripe.android.paymentsheet.e_2> paymentOptionLauncherProvider;
        private yc.a_2<h_2> contentKeysProvider;
        private yc.a_2<String> appNameProvider;
        private yc.a_2<id.l_2<PaymentSheet.CustomerConfiguration, y_2>> customerConfigProvider;
        private yc.a_2<com.stripe.android.paymentsheet.repositories.d_2.a_2> paymentSheetRepositoryProvider;
        private yc.a_2<com.stripe.android.paymentsheet.repositories.a_2> customerRepositoryProvider;
        private yc.a_2<jc.a_2> interactorProvider;
        private yc.a_2<com.stripe.android.paymentsheet.state.a_2> linkStateProvider;
        private yc.a_2<com.stripe.android.paymentsheet.state.c_2> paymentSheetStateHolderProvider;

        /**
         * The raw context is kept beside contextProvider because FormSubcomponentImpl reads it
         * directly through getContext.
         */
        private final Context context;

        /**
         * Holds a reference to this same instance. getSelf returns it, and the subcomponent
         * builders receive the graph through it.
         */
        private final FlowControllerComponentImpl component;

        private FlowControllerComponentImpl(com.stripe.android.googlepaylauncher.injection.k_2 googlePayLauncherModule, va.d_2 apiModule, va.a_2 coreModule,
                Context context, s_2 arguments) {
            // The self reference is assigned before initialize runs, so the anonymous builder
            // providers created there always find it set when their get() is later called.
            this.component = this;
            this.context = context;
            initialize(googlePayLauncherModule, apiModule, coreModule, context, arguments);

        }

        /**
         * The unchecked suppression covers the raw (yc.a_2) casts below, which pass providers to
         * factories whose parameters declare a different type argument.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final com.stripe.android.googlepaylauncher.injection.k_2 googlePayLauncherModule, final va.d_2 apiModule, final va.a_2 coreModule,
                final Context context, final s_2 arguments) {
            // Creates a new ViewModelSubcomponentBuilder on every get(). Builder state such as the
            // saved-state handle is therefore never shared between two view models.
            this.viewModelSubcomponentBuilderProvider =
                    new yc.a_2<k0_2.a_2>() {
                        @Override
                        public k0_2.a_2 get() {
                            return new ViewModelSubcomponentBuilder(FlowControllerComponentImpl.getSelf(FlowControllerComponentImpl.this));
                        }
                    };
            // As with the view-model builder, every get() returns a new FormSubcomponentBuilder,
            // so form arguments from one request cannot leak into another.
            this.formSubcomponentBuilderProvider =
                    new yc.a_2<f0_2.a_2>() {
                        @Override
                        public f0_2.a_2 get() {
                            return new FormSubcomponentBuilder(FlowControllerComponentImpl.getSelf(FlowControllerComponentImpl.this));
                        }
                    };
            // The two builder inputs are wrapped by tc.f_2.a so they can be passed wherever a
            // provider is expected. Later factories depend on them, so they come first.
            this.argumentsProvider = tc.f_2.a(arguments);
            this.contextProvider = tc.f_2.a(context);
            // Depends on argumentsProvider, assigned just above.
            this.coroutineScopeProvider = tc.d_2.b(SchedulerProvider.create(argumentsProvider));
            this.resourcesProvider = tc.d_2.b(kc.b_2.a(contextProvider));
            this.imageLoaderProvider = tc.d_2.b(ImageLoaderProvider.create(contextProvider));
            // Uses the single shared EventReporterModeProvider instance rather than building a new
            // one.
            this.eventReporterModeProvider = tc.d_2.b(EventReporterModeProvider.create());
            this.isLinkEnabledProvider = tc.d_2.b(n0_2.a());
            // Takes isLinkEnabledProvider as input, so it must follow that field's assignment on
            // the previous line.
            this.stateLoaderProvider =
                    tc.d_2.b(
                            va.c_2.a(coreModule, isLinkEnabledProvider));

            this.coroutineContextProvider =
                    tc.d_2.b(va.f_2.a(apiModule));
            // Combines stateLoaderProvider and coroutineContextProvider, both assigned above.
            // Analytics, the API repository and the link launcher all receive this same provider.
            this.requestExecutorProvider =
                    com.stripe.android.core.networking.k_2.a(stateLoaderProvider, coroutineContextProvider);

            // publishableKeyProvider and, further down, stripeAccountIdProvider are both derived
            // from this one configuration provider.
            this.paymentConfigurationProvider =
                    o0_2.a(contextProvider);
            this.publishableKeyProvider =
                    q0_2.a(paymentConfigurationProvider);
            // Uses the shared ProductUsageProvider instance. The analytics request factory, the
            // API repository, the customer repository and the link launcher all read this same
            // set.
            this.productUsageProvider =
                    tc.d_2.b(
                            ProductUsageProvider
                                    .create());
            // Needs context, publishable key and product usage, which is why those three are
            // assigned first.
            this.paymentAnalyticsRequestFactoryProvider =
                    com.stripe.android.networking.i_2.a(contextProvider, publishableKeyProvider, productUsageProvider);
            // Combines the mode, request executor, request factory, a value from analytics.d_2.a()
            // and the coroutine context. The result is later cast to EventReporter by the
            // view-model subcomponent and passed to ViewModelStateProvider.
            this.analyticsProvider =
                    tc.d_2.b(
                            com.stripe.android.paymentsheet.analytics.b_2.a(
                                    eventReporterModeProvider,
                                    (yc.a_2) requestExecutorProvider,
                                    paymentAnalyticsRequestFactoryProvider,
                                    com.stripe.android.paymentsheet.analytics.d_2.a(),
                                    coroutineContextProvider));
            this.ioContextProvider =
                    tc.d_2.b(va.e_2.a(apiModule));
            // Built from the same context, key, coroutine context, product usage, request factory,
            // executor and stateLoaderProvider used elsewhere. The link launcher and the
            // repositories therefore talk through shared providers.
            this.stripeApiRepositoryProvider =
                    com.stripe.android.networking.k_2.a(
                            contextProvider,
                            publishableKeyProvider,
                            coroutineContextProvider,
                            productUsageProvider,
                            paymentAnalyticsRequestFactoryProvider,
                            (yc.a_2) requestExecutorProvider,
                            stateLoaderProvider);

            // Uses the module instance created by ComponentBuilder.build together with context and
            // stateLoaderProvider.
            this.googlePayLauncherProvider =
                    tc.d_2.b(
                            com.stripe.android.googlepaylauncher.injection.l_2.a(
                                    googlePayLauncherModule,
                                    contextProvider,
                                    stateLoaderProvider));
            // Like publishableKeyProvider, this is read from paymentConfigurationProvider. It must
            // exist before the link launcher and the payment option launcher below.
            this.stripeAccountIdProvider =
                    r0_2.a(paymentConfigurationProvider);
            // Built from resources and the coroutine context. FormSubcomponentImpl also reads this
            // provider when it creates each form.
            this.addressRepositoryProvider =
                    tc.d_2.b(com.stripe.android.uicore.address.b_2.a(resourcesProvider, coroutineContextProvider));
            // Takes eleven providers, including stripeAccountIdProvider and
            // addressRepositoryProvider. It is therefore placed after both of them and after the
            // API repository.
            this.linkLauncherProvider =
                    tc.d_2.b(
                            com.stripe.android.link.a_2.a(
                                    contextProvider,
                                    productUsageProvider,
                                    publishableKeyProvider,
                                    stripeAccountIdProvider,
                                    isLinkEnabledProvider,
                                    coroutineContextProvider,
                                    ioContextProvider,
                                    paymentAnalyticsRequestFactoryProvider,
                                    (yc.a_2) requestExecutorProvider,
                                    (yc.a_2) stripeApiRepositoryProvider,
                                    addressRepositoryProvider));
            // Derived from the context alone. It is one of the inputs of the state holder below.
            this.appNameProvider =
                    tc.d_2.b(m0_2.a(contextProvider));
            // Takes context and coroutine context. The view-model subcomponent also reads it
            // directly through getCustomerConfigProvider.
            this.customerConfigProvider =
                    tc.d_2.b(
                            com.stripe.android.paymentsheet.injection.p0_2.a(contextProvider, coroutineContextProvider));
            this.paymentSheetRepositoryProvider =
                            com.stripe.android.paymentsheet.repositories.f_2.a(
                                    (yc.a_2) stripeApiRepositoryProvider, paymentConfigurationProvider, coroutineContextProvider);
            this.customerRepositoryProvider =
                    tc.d_2.b(
                            com.stripe.android.paymentsheet.repositories.b_2.a(
                                    (yc.a_2) stripeApiRepositoryProvider,
                                    paymentConfigurationProvider,
                                    stateLoaderProvider,
                                    coroutineContextProvider,
                                    productUsageProvider));
            // Built from resources. The state holder, the content-keys provider and both
            // subcomponents all draw from this single provider.
            this.interactorProvider = tc.d_2.b(kc.c_2.a(resourcesProvider));
            // Depends only on linkLauncherProvider, so it must follow that assignment.
            this.linkStateProvider = com.stripe.android.paymentsheet.state.b_2.a(linkLauncherProvider);
            // Aggregates eleven inputs, among them the repositories, analytics, interactor and
            // link state. Every one of them must already be assigned when this line runs.
            this.paymentSheetStateHolderProvider =
                    tc.d_2.b(
                            com.stripe.android.paymentsheet.state.d_2.a(
                                    appNameProvider,
                                    customerConfigProvider,
                                    googlePayLauncherProvider,
                                    (yc.a_2) paymentSheetRepositoryProvider,
                                    ub.d_2.a(),
                                    (yc.a_2) customerRepositoryProvider,
                                    interactorProvider,
                                    stateLoaderProvider,
                                    (yc.a_2) analyticsProvider,
                                    coroutineContextProvider,
                                    (yc.a_2) linkStateProvider));

            // contentKeysProvider is assigned inside the argument list, so the field is set and
            // passed as ViewModelStateProvider's fifth input in one step. ioContextProvider fills
            // that factory's coroutine-context slot.
            this.paymentScreenProvider =
                    tc.d_2.b(
                            ViewModelStateProvider.create(
                                    (yc.a_2) paymentSheetStateHolderProvider,
                                    ioContextProvider,
                                    (yc.a_2) analyticsProvider,
                                    argumentsProvider,
                                    (yc.a_2) (contentKeysProvider = HandlerProvider.create(interactorProvider))));

            // Uses context, the API repository, the publishable key and the account id, which are
            // all assigned earlier in this method.
            this.paymentOptionLauncherProvider =
                    com.stripe.android.paymentsheet.f_2.a(
                            contextProvider,
                            (yc.a_2) stripeApiRepositoryProvider,
                            publishableKeyProvider,
                            stripeAccountIdProvider);
        }

        /**
         * Passes the builder provider itself, not a built subcomponent, so the injectable can
         * request a fresh builder each time it needs a view model. The same object is returned.
         */
        private com.stripe.android.paymentsheet.q_2.b_2 injectPaymentSheet(com.stripe.android.paymentsheet.q_2.b_2 injectable) {
            com.stripe.android.paymentsheet.r_2.a(injectable, viewModelSubcomponentBuilderProvider);
            return injectable;
        }

        /**
         * Same pattern as injectPaymentSheet, but it hands over the form builder provider.
         */
        private com.stripe.android.paymentsheet.forms.f_2.b_2 injectForm(com.stripe.android.paymentsheet.forms.f_2.b_2 injectable) {
            com.stripe.android.paymentsheet.forms.g_2.a(injectable, formSubcomponentBuilderProvider);
            return injectable;
        }

        /**
         * Entry point for form injectables. The value returned by injectForm is not used.
         */
        @Override
        public void a(com.stripe.android.paymentsheet.forms.f_2.b_2 injectable) {
            injectForm(injectable);
        }

        /**
         * Entry point for payment-sheet injectables. It sets up the view-model builder provider.
         */
        @Override
        public void b(com.stripe.android.paymentsheet.q_2.b_2 injectable) {
            injectPaymentSheet(injectable);
        }

        /**
         * These static accessors let the nested subcomponent classes read one graph's fields. They
         * return the raw provider, so callers cast the result of get().
         */
        static yc.a_2 getAddressRepositoryProvider(FlowControllerComponentImpl instance) {
            return instance.addressRepositoryProvider;
        }

        static Context getContext(FlowControllerComponentImpl instance) {
            return instance.context;
        }

        static yc.a_2 getCustomerRepositoryProvider(FlowControllerComponentImpl instance) {
            return instance.customerRepositoryProvider;
        }

        static yc.a_2 getAnalyticsProvider(FlowControllerComponentImpl instance) {
            return instance.analyticsProvider;
        }

        /**
         * Returns the instance's component field, which the constructor set to the instance
         * itself.
         */
        static FlowControllerComponentImpl getSelf(FlowControllerComponentImpl instance) {
            return instance.component;
        }

        static yc.a_2 getLinkLauncherProvider(FlowControllerComponentImpl instance) {
            return instance.linkLauncherProvider;
        }

        static yc.a_2 getStateLoaderProvider(FlowControllerComponentImpl instance) {
            return instance.stateLoaderProvider;
        }

        static yc.a_2 getCustomerConfigProvider(FlowControllerComponentImpl instance) {
            return instance.customerConfigProvider;
        }

        static yc.a_2 getCoroutineContextProvider(FlowControllerComponentImpl instance) {
            return instance.coroutineContextProvider;
        }

        static yc.a_2 getInteractorProvider(FlowControllerComponentImpl instance) {
            return instance.interactorProvider;
        }
    }

    /**
     * Collects the three per-view-model inputs. One builder is created per get() of
     * viewModelSubcomponentBuilderProvider and is tied to the graph passed in.
     */
    private static final class ViewModelSubcomponentBuilder
            implements k0_2.a_2 {
        private final FlowControllerComponentImpl component;

        private Application application;

        private androidx.lifecycle.q0_2 savedStateHandle;

        private PaymentOptionContract$Args args;

        private ViewModelSubcomponentBuilder(FlowControllerComponentImpl component) {
            this.component = component;
        }

        /**
         * All three inputs go through tc.h_2.a before construction. For example, setting
         * application and args but never calling b(...) sends a null savedStateHandle into that
         * check.
         */
        @Override
        public k0_2 build() {
            tc.h_2.a(application, Application.class);
            tc.h_2.a(savedStateHandle, androidx.lifecycle.q0_2.class);
            tc.h_2.a(args, PaymentOptionContract$Args.class);
            return new ViewModelSubcomponentImpl(component, application, savedStateHandle, args);
        }

        /**
         * The setter letters do not follow field order: a sets the application, b the saved-state
         * handle and c the arguments.
         */
        @Override
        public ViewModelSubcomponentBuilder a(Application application) {
            this.application = tc.h_2.b(application);
            return this;
        }

        @Override
        public ViewModelSubcomponentBuilder c(PaymentOptionContract$Args args) {
            this.args = tc.h_2.b(args);
            return this;
        }

        @Override
        public ViewModelSubcomponentBuilder b(
                androidx.lifecycle.q0_2 savedStateHandle) {
            this.savedStateHandle = tc.h_2.b(savedStateHandle);
            return this;
        }
    }

    /**
     * Keeps the per-view-model inputs next to the parent graph. Shared services are fetched from
     * the parent's providers only when a() is called.
     */
    private static final class ViewModelSubcomponentImpl
            implements k0_2 {
        private final Application application;

        private final PaymentOptionContract$Args args;

        private final FlowControllerComponentImpl component;

        private final ViewModelSubcomponentImpl viewModelSubcomponentImpl = this;

        private final androidx.lifecycle.q0_2 savedStateHandle;

        private ViewModelSubcomponentImpl(FlowControllerComponentImpl component,
                Application application, androidx.lifecycle.q0_2 savedStateHandle, PaymentOptionContract$Args args) {
            this.component = component;
            this.args = args;
            this.application = application;
            this.savedStateHandle = savedStateHandle;
        }

        /**
         * Builds a new j_2 on every call from the parent's link launcher and this subcomponent's
         * own saved-state handle.
         */
        private com.stripe.android.paymentsheet.j_2 linkHandler() {
            return new com.stripe.android.paymentsheet.j_2((LinkPaymentLauncher) FlowControllerComponentImpl.getLinkLauncherProvider(component).get(), savedStateHandle);
        }

        /**
         * Builds a new q_2 per call. The analytics provider's value is cast to EventReporter and
         * the customer repository's to repositories.c_2. If either provider returned an object of
         * another type, these casts would throw ClassCastException.
         */
        @Override
        public com.stripe.android.paymentsheet.q_2 a() {
            return new com.stripe.android.paymentsheet.q_2(args, (id.l_2) FlowControllerComponentImpl.getCustomerConfigProvider(component).get(), (EventReporter) FlowControllerComponentImpl.getAnalyticsProvider(component).get(), (com.stripe.android.paymentsheet.repositories.c_2) FlowControllerComponentImpl.getCustomerRepositoryProvider(component).get(), (kotlin.coroutines.g_2) FlowControllerComponentImpl.getCoroutineContextProvider(component).get(), application, (sa.c_2) FlowControllerComponentImpl.getStateLoaderProvider(component).get(), (jc.a_2) FlowControllerComponentImpl.getInteractorProvider(component).get(), savedStateHandle, linkHandler());
        }
    }

    /**
     * Collects the two per-form inputs: the form arguments and a flow of Boolean values, stored as
     * isEnabled.
     */
    private static final class FormSubcomponentBuilder
            implements f0_2.a_2 {
        private final FlowControllerComponentImpl component;

        private FormArguments arguments;

        private kotlinx.coroutines.flow.e_2<Boolean> isEnabled;

        private FormSubcomponentBuilder(FlowControllerComponentImpl component) {
            this.component = component;
        }

        /**
         * Both inputs must have been set, since each goes through tc.h_2.a before
         * FormSubcomponentImpl is constructed.
         */
        @Override
        public f0_2 build() {
            tc.h_2.a(arguments, FormArguments.class);
            tc.h_2.a(isEnabled, kotlinx.coroutines.flow.e_2.class);
            return new FormSubcomponentImpl(component, arguments, isEnabled);
        }

        @Override
        public FormSubcomponentBuilder a(FormArguments arguments) {
            this.arguments = tc.h_2.b(arguments);
            return this;
        }

        /**
         * Stores the flow as isEnabled. It reaches the form unchanged.
         */
        @Override
        public FormSubcomponentBuilder b(kotlinx.coroutines.flow.e_2<Boolean> isEnabled) {
            this.isEnabled = tc.h_2.b(isEnabled);
            return this;
        }
    }

    /**
     * Pairs one form's arguments and enabled flow with the parent graph, from which the context,
     * interactor and address repository are taken.
     */
    private static final class FormSubcomponentImpl
            implements f0_2 {
        private final FormArguments arguments;

        private final kotlinx.coroutines.flow.e_2<Boolean> isEnabled;

        private final FlowControllerComponentImpl component;

        private final FormSubcomponentImpl formSubcomponentImpl = this;

        private FormSubcomponentImpl(FlowControllerComponentImpl component,
                FormArguments arguments, kotlinx.coroutines.flow.e_2<Boolean> isEnabled) {
            this.component = component;
            this.arguments = arguments;
            this.isEnabled = isEnabled;
        }

        /**
         * Creates a new forms.f_2 on every call. It mixes the parent's raw context and shared
         * providers with this subcomponent's own arguments and flow.
         */
        @Override
        public com.stripe.android.paymentsheet.forms.f_2 a() {
            return new com.stripe.android.paymentsheet.forms.f_2(FlowControllerComponentImpl.getContext(component), arguments, (jc.a_2) FlowControllerComponentImpl.getInteractorProvider(component).get(), (com.stripe.android.uicore.address.a_2) FlowControllerComponentImpl.getAddressRepositoryProvider(component).get(), isEnabled);
        }
    }
}
