/*
 * Dagger members injector that fills MapCarousel's package-private sharedPreferences field from a
 * provider.
 */
package com.lanbedex.dm.framework.mapcarousel;

import com.lanbedex.dm.framework.ui.fragments.MapFragment;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapCarousel_MembersInjector<ITEM extends MapFragment.Mappable> implements MembersInjector<MapCarousel<ITEM>> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public MapCarousel_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static <ITEM extends MapFragment.Mappable> MembersInjector<MapCarousel<ITEM>> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new MapCarousel_MembersInjector<ITEM>(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MapCarousel<ITEM> instance) {
    // Takes a value from the provider on each injection; it must run before the view finishes
    // inflating, because onFinishInflate reads the field.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, which works because the field is package-private and this class is
   * in the same package.
   */
  public static <ITEM extends MapFragment.Mappable> void injectSharedPreferences(
      MapCarousel<ITEM> instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
