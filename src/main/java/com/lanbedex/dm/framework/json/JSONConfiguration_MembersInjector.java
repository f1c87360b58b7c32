/*
 * Dagger members injector for JSONConfiguration: it holds one Provider for each injected field,
 * and injectMembers pulls a value from each provider and assigns it straight into the
 * package-visible fields. JSONConfiguration.save triggers this through the component's inject call
 * before it uses either field.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.address.AddressConfig;
import com.lanbedex.dm.framework.annotations.AttachmentAnnotationsPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JSONConfiguration_MembersInjector implements MembersInjector<JSONConfiguration> {
  private final Provider<AttachmentAnnotationsPreference> attachmentAnnotationsPreferenceProvider;

  private final Provider<AddressConfig> addressConfigProvider;

  public JSONConfiguration_MembersInjector(
      Provider<AttachmentAnnotationsPreference> attachmentAnnotationsPreferenceProvider,
      Provider<AddressConfig> addressConfigProvider) {
    this.attachmentAnnotationsPreferenceProvider = attachmentAnnotationsPreferenceProvider;
    this.addressConfigProvider = addressConfigProvider;
  }

  public static MembersInjector<JSONConfiguration> create(
      Provider<AttachmentAnnotationsPreference> attachmentAnnotationsPreferenceProvider,
      Provider<AddressConfig> addressConfigProvider) {
    return new JSONConfiguration_MembersInjector(attachmentAnnotationsPreferenceProvider, addressConfigProvider);
  }

  @Override
  public void injectMembers(JSONConfiguration instance) {
    // Each call asks the providers again, so whether a fresh or a shared instance arrives depends
    // on the bindings' scopes.
    injectAttachmentAnnotationsPreference(instance, attachmentAnnotationsPreferenceProvider.get());
    injectAddressConfig(instance, addressConfigProvider.get());
  }

  /**
   * Static setters write the field directly, which works only because the field is not private and
   * this class is in the same package.
   */
  public static void injectAttachmentAnnotationsPreference(JSONConfiguration instance,
      AttachmentAnnotationsPreference attachmentAnnotationsPreference) {
    instance.attachmentAnnotationsPreference = attachmentAnnotationsPreference;
  }

  public static void injectAddressConfig(JSONConfiguration instance,
      AddressConfig addressConfig) {
    instance.addressConfig = addressConfig;
  }
}
