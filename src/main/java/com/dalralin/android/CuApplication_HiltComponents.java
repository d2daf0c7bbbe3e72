/*
 * Defines the Hilt component tree for the application as Dagger components and subcomponents
 * nested in one holder class. SingletonC is the root and can build ActivityRetainedC and ServiceC.
 * ActivityRetainedC builds ActivityC and ViewModelC, ActivityC builds FragmentC and ViewC, and
 * FragmentC builds ViewWithFragmentC. Each parent reaches a child through a small builder module
 * that registers the subcomponent and binds its Builder to Hilt's generic builder type. A
 * component sees the bindings from its own modules and its ancestors, and injects only the classes
 * whose injector interfaces it implements.
 */
package com.dalralin.android;

import com.dalralin.android.chat.ChatsFragment_GeneratedInjector;
import com.dalralin.android.chats.ChatsViewModel_HiltModules;
import com.dalralin.android.chats.di.HiltWrapper_ChatsModule;
import com.dalralin.android.di.HiltWrapper_AppModule;
import com.dalralin.android.di.NetworkEntryPoint;
import com.dalralin.android.feature.data.cache.di.HiltWrapper_CacheDataModule;
import com.dalralin.android.feature.data.chat.di.HiltWrapper_ChatDataModule;
import com.dalralin.android.feature.data.config.di.HiltWrapper_ConfigDataModule;
import com.dalralin.android.feature.data.email.di.HiltWrapper_EmailDataModule;
import com.dalralin.android.feature.data.mirror.di.HiltWrapper_MirrorDataModule;
import com.dalralin.android.feature.data.shop.di.HiltWrapper_ShopDataModule;
import com.dalralin.android.feature.domain.bonus.di.HiltWrapper_BonusDomainModule;
import com.dalralin.android.feature.domain.chat.di.HiltWrapper_ChatDomainModule;
import com.dalralin.android.feature.domain.config.di.HiltWrapper_ConfigDomainModule;
import com.dalralin.android.feature.domain.email.di.HiltWrapper_EmailDomainModule;
import com.dalralin.android.feature.domain.mirror.di.HiltWrapper_MirrorDomainModule;
import com.dalralin.android.feature.domain.shop.di.HiltWrapper_ShopDomainModule;
import com.dalralin.android.feature.domain.user.di.HiltWrapper_UserDomainModule;
import com.dalralin.android.feature.presentation.email.EmailActivity_GeneratedInjector;
import com.dalralin.android.feature.presentation.email.EmailViewModel_HiltModules;
import com.dalralin.android.feature.presentation.email.confirmedemail.ConfirmedEmailDialog_GeneratedInjector;
import com.dalralin.android.feature.presentation.email.confirmedemail.ConfirmedEmailViewModel_HiltModules;
import com.dalralin.android.feature.presentation.email.di.HiltWrapper_EmailModule;
import com.dalralin.android.feature.presentation.shop.ShopFragment_GeneratedInjector;
import com.dalralin.android.feature.presentation.shop.ShopViewModel_HiltModules;
import com.dalralin.android.feature.presentation.shop.di.HiltWrapper_ShopModule;
import com.dalralin.android.hot_or_not.BrivoFenFragment_GeneratedInjector;
import com.dalralin.android.hot_or_not.HotViewModel_HiltModules;
import com.dalralin.android.hot_or_not.di.HiltWrapper_HotModule;
import com.dalralin.android.notice.NotificationsFragment_GeneratedInjector;
import com.dalralin.android.notice.NotificationsViewModel_HiltModules;
import com.dalralin.android.notice.di.HiltWrapper_NotificationsModule;
import com.dalralin.android.purchase.PurchaseActivity_GeneratedInjector;
import com.dalralin.android.purchase.di.HiltWrapper_PurchaseModule;
import com.dalralin.android.search.SearchFragment_GeneratedInjector;
import com.dalralin.android.search.SearchViewModel_HiltModules;
import com.dalralin.android.search.di.HiltWrapper_SearchModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of the component definitions in this module.
 */
public final class CuApplication_HiltComponents {
  /**
   * The private constructor keeps the class a namespace for the nested types; it is never
   * instantiated.
   */
  private CuApplication_HiltComponents() {
  }

  /**
   * Listing ViewWithFragmentC as a subcomponent lets whichever component installs this module
   * create it. FragmentC is the one that installs it, so these views are built only beneath a
   * fragment.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  @SuppressWarnings("deprecation")
  interface ViewWithFragmentCBuilderModule {
    /**
     * Binds the concrete Builder to Hilt's ViewWithFragmentComponentBuilder. FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint can then hand it out under the generic type.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Leaf scope for views tied to a fragment. It has no modules of its own, so it supplies only
   * what FragmentC and its ancestors provide.
   */
  @Subcomponent
  @ViewScoped
  @SuppressWarnings("deprecation")
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    @SuppressWarnings("deprecation")
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment builder module. ActivityC installs it, so every fragment component is a child of an
   * activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  @SuppressWarnings("deprecation")
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Fragment scope, injecting the five fragments and the dialog whose injector interfaces appear
   * in this list. A fragment whose injector is not listed has no injection method here.
   * FragmentEntryPoint gives fragments the default ViewModel factories.
   * ViewWithFragmentComponentBuilderEntryPoint exposes the builder for the child view scope.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  @SuppressWarnings("deprecation")
  public abstract static class FragmentC implements ChatsFragment_GeneratedInjector,
      ConfirmedEmailDialog_GeneratedInjector,
      ShopFragment_GeneratedInjector,
      BrivoFenFragment_GeneratedInjector,
      NotificationsFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector,
      com.dalralin.android.profile.ProfileListener,
      com.dalralin.android.profile.ProfileObserver,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Extending FragmentComponentBuilder lets the binding in FragmentCBuilderModule expose this
     * builder under Hilt's type.
     */
    @Subcomponent.Builder
    @SuppressWarnings("deprecation")
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View builder module. ActivityC installs it, so ViewC sits directly under an activity and not
   * under a fragment.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  @SuppressWarnings("deprecation")
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Leaf scope for views attached to an activity. It has no modules of its own.
   */
  @Subcomponent
  @ViewScoped
  @SuppressWarnings("deprecation")
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    @SuppressWarnings("deprecation")
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ActivityRetainedC installs this module, not ActivityC. Each ViewModel component is therefore
   * created beneath the retained scope and does not depend on a single activity instance.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  @SuppressWarnings("deprecation")
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ViewModel scope. The BindsModule entries put each ViewModel into what HiltViewModelFactory
   * reads through ViewModelFactoriesEntryPoint; the matching KeyModule entries sit in
   * ActivityRetainedC. The chats, notifications and other view models are wired through these
   * pairs. The Email, Hot, Search and Shop wrapper modules add bindings that only ViewModels and
   * their dependencies can see.
   */
  @Subcomponent(
      modules = {
          ChatsViewModel_HiltModules.BindsModule.class,
          ConfirmedEmailViewModel_HiltModules.BindsModule.class,
          EmailViewModel_HiltModules.BindsModule.class,
          HiltWrapper_EmailModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HiltWrapper_HotModule.class,
          HiltWrapper_SearchModule.class,
          HiltWrapper_ShopModule.class,
          HotViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          ShopViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  @SuppressWarnings("deprecation")
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    @SuppressWarnings("deprecation")
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity builder module. ActivityRetainedC installs it, so every activity component is a child
   * of the retained component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  @SuppressWarnings("deprecation")
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager gets this builder through ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint, typed as the generic builder bound here.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Activity scope. It installs the fragment and view builder modules, so both child kinds are
   * reachable from an activity. MainActivity, EmailActivity and PurchaseActivity are injected
   * here. The entry points give activities their default ViewModel factories, the ViewModel
   * creator, and the fragment and view builders.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  @SuppressWarnings("deprecation")
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      EmailActivity_GeneratedInjector,
      PurchaseActivity_GeneratedInjector,
      com.dalralin.android.profile.ActivityComponent,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    @SuppressWarnings("deprecation")
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Retained builder module, installed by the root, so the retained scope is created from
   * SingletonC.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  @SuppressWarnings("deprecation")
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Retained scope, kept across activity recreation. Besides the activity and ViewModel builder
   * modules, it holds every ViewModel KeyModule and the lifecycle and saved-state modules
   * installed at this level. Adding a ViewModel means adding its KeyModule here and its
   * BindsModule to ViewModelC.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          ChatsViewModel_HiltModules.KeyModule.class,
          ConfirmedEmailViewModel_HiltModules.KeyModule.class,
          EmailViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HotViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          ShopViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  @SuppressWarnings("deprecation")
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    @SuppressWarnings("deprecation")
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service builder module, installed by the root. Services get their components straight from
   * SingletonC, with no activity in between.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  @SuppressWarnings("deprecation")
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Service scope. It implements no injector interface, so it declares no service injection
   * method.
   */
  @Subcomponent
  @ServiceScoped
  @SuppressWarnings("deprecation")
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    @SuppressWarnings("deprecation")
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_AppModule.class,
          HiltWrapper_BonusDomainModule.class,
          HiltWrapper_CacheDataModule.class,
          HiltWrapper_ChatDataModule.class,
          HiltWrapper_ChatDomainModule.class,
          HiltWrapper_ChatsModule.class,
          HiltWrapper_ConfigDataModule.class,
          HiltWrapper_ConfigDomainModule.class,
          HiltWrapper_EmailDataModule.class,
          HiltWrapper_EmailDomainModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_MirrorDataModule.class,
          HiltWrapper_MirrorDomainModule.class,
          HiltWrapper_NotificationsModule.class,
          HiltWrapper_PurchaseModule.class,
          HiltWrapper_ShopDataModule.class,
          HiltWrapper_ShopDomainModule.class,
          HiltWrapper_UserDomainModule.class
      }
  )
  @Singleton
  @SuppressWarnings("deprecation")
  public abstract static class SingletonC implements CuApplication_GeneratedInjector,
      NetworkEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
