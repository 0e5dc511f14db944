/*
 * Picks the generated ViewDataBinding class for an inflated layout from its layout resource id and
 * the tag on its root view. getDataBinder maps the id to a fixed index from 1 to 16 in layoutIds.
 * It then compares the tag, which names the layout folder (layout or layout-land) and the layout,
 * and constructs the binding for that variant. Unknown ids return null. A known id whose view has
 * no tag, or an unexpected tag, throws. The array overload, getLayoutId and convertBrIdToString
 * bind nothing. collectDependencies supplies the base adapters mapper.
 */
package com.fenteno.hud;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hud.speedometer.R;
import com.fenteno.hud.databinding.ActionButtonsBinding;
import com.fenteno.hud.databinding.CockpitBinding;
import com.fenteno.hud.databinding.CockpitBindingImpl;
import com.fenteno.hud.databinding.CockpitCompactBinding;
import com.fenteno.hud.databinding.DrawerSpeedometerBinding;
import com.fenteno.hud.databinding.FlexControlsBinding;
import com.fenteno.hud.databinding.FragmentHomeBindingImpl;
import com.fenteno.hud.databinding.HomeCardCockpitBindingImpl;
import com.fenteno.hud.databinding.FragmentHomeConstraintBindingImpl;
import com.fenteno.hud.databinding.FragmentHudAltBindingImpl;
import com.fenteno.hud.databinding.FragmentHudBindingImpl;
import com.fenteno.hud.databinding.FragmentLocationPermissionBindingImpl;
import com.fenteno.hud.databinding.FragmentTriplogBindingImpl;
import com.fenteno.hud.databinding.FragmentTriplogLandscapeBindingImpl;
import com.fenteno.hud.databinding.HomeCardBinding;
import com.fenteno.hud.databinding.HomeGraphCardBinding;
import com.fenteno.hud.databinding.PermissionsBindingImpl;
import com.fenteno.hud.databinding.ToolbarBinding;
import com.fenteno.hud.databinding.TripDetailsBinding;
import com.fenteno.hud.databinding.TripAltitudeGraphBinding;
import com.fenteno.hud.databinding.TripSpeedGraphBinding;
import com.fenteno.hud.databinding.TripSummaryBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapper extends androidx.databinding.DataBinderMapper {
  /**
   * The initial capacity of 16 matches the sixteen entries put in the static block; the array
   * grows if more are added.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(16);

  static {
    // R.layout ids are generated and can change between builds; only the values 1 to 16 are fixed,
    // and each one must match a case in getDataBinder().
    layoutIds.put(R.layout.activity_speedometer, 1);
    layoutIds.put(R.layout.app_bar_speedometer, 2);
    layoutIds.put(R.layout.cockpit_big_stats, 3);
    layoutIds.put(R.layout.fancy_dialog, 4);
    layoutIds.put(R.layout.fragment_cockpit, 5);
    layoutIds.put(R.layout.fragment_home, 6);
    layoutIds.put(R.layout.fragment_hud, 7);
    layoutIds.put(R.layout.fragment_location_permission, 8);
    layoutIds.put(R.layout.fragment_triplog, 9);
    layoutIds.put(R.layout.home_card_cockpit, 10);
    layoutIds.put(R.layout.home_card_hud, 11);
    layoutIds.put(R.layout.home_card_triplog, 12);
    layoutIds.put(R.layout.triplog_atitude_distance_graph, 13);
    layoutIds.put(R.layout.triplog_big_stats, 14);
    layoutIds.put(R.layout.triplog_lines, 15);
    layoutIds.put(R.layout.triplog_speed_distance_graph, 16);
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so 0 means the layout does not belong to
    // this mapper. This is why the stored indices start at 1. For example, an id that was never
    // put yields 0, skips the switch and reaches the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the data binding tag on the root view. A view inflated without data binding has
      // no tag, and that case throws below.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1:  {
          if("layout/activity_speedometer_0".equals(tag)) {
            return new DrawerSpeedometerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_speedometer is invalid. Received: " + tag);
        }
        case  2:  {
          if("layout/app_bar_speedometer_0".equals(tag)) {
            return new ToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_speedometer is invalid. Received: " + tag);
        }
        case  3:  {
          if("layout/cockpit_big_stats_0".equals(tag)) {
            return new CockpitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cockpit_big_stats is invalid. Received: " + tag);
        }
        // fancy_dialog has two variants. The layout-land tag selects FlexControlsBinding and the
        // plain layout tag selects ActionButtonsBinding. Because the tags are distinct strings
        // compared with equals, the order of these checks does not change the result.
        case  4:  {
          if("layout-land/fancy_dialog_0".equals(tag)) {
            return new FlexControlsBinding(component, view);
          }
          if("layout/fancy_dialog_0".equals(tag)) {
            return new ActionButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fancy_dialog is invalid. Received: " + tag);
        }
        case  5:  {
          if("layout-land/fragment_cockpit_0".equals(tag)) {
            return new CockpitCompactBinding(component, view);
          }
          if("layout/fragment_cockpit_0".equals(tag)) {
            return new CockpitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cockpit is invalid. Received: " + tag);
        }
        case  6:  {
          if("layout-land/fragment_home_0".equals(tag)) {
            return new FragmentHomeConstraintBindingImpl(component, view);
          }
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  7:  {
          if("layout-land/fragment_hud_0".equals(tag)) {
            return new FragmentHudAltBindingImpl(component, view);
          }
          if("layout/fragment_hud_0".equals(tag)) {
            return new FragmentHudBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hud is invalid. Received: " + tag);
        }
        // The landscape variant of fragment_location_permission maps to PermissionsBindingImpl, a
        // class whose name does not follow the layout name.
        case  8:  {
          if("layout-land/fragment_location_permission_0".equals(tag)) {
            return new PermissionsBindingImpl(component, view);
          }
          if("layout/fragment_location_permission_0".equals(tag)) {
            return new FragmentLocationPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_permission is invalid. Received: " + tag);
        }
        // Here the portrait tag is checked first, unlike cases 4 to 8; since each tag equals only
        // one of the strings, the outcome is the same.
        case  9:  {
          if("layout/fragment_triplog_0".equals(tag)) {
            return new FragmentTriplogBindingImpl(component, view);
          }
          if("layout-land/fragment_triplog_0".equals(tag)) {
            return new FragmentTriplogLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_triplog is invalid. Received: " + tag);
        }
        case  10:  {
          if("layout/home_card_cockpit_0".equals(tag)) {
            return new HomeCardCockpitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_card_cockpit is invalid. Received: " + tag);
        }
        case  11:  {
          if("layout/home_card_hud_0".equals(tag)) {
            return new HomeCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_card_hud is invalid. Received: " + tag);
        }
        case  12:  {
          if("layout/home_card_triplog_0".equals(tag)) {
            return new HomeGraphCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_card_triplog is invalid. Received: " + tag);
        }
        case  13:  {
          if("layout/triplog_atitude_distance_graph_0".equals(tag)) {
            return new TripAltitudeGraphBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for triplog_atitude_distance_graph is invalid. Received: " + tag);
        }
        case  14:  {
          if("layout/triplog_big_stats_0".equals(tag)) {
            return new TripDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for triplog_big_stats is invalid. Received: " + tag);
        }
        case  15:  {
          if("layout/triplog_lines_0".equals(tag)) {
            return new TripSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for triplog_lines is invalid. Received: " + tag);
        }
        case  16:  {
          if("layout/triplog_speed_distance_graph_0".equals(tag)) {
            return new TripSpeedGraphBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for triplog_speed_distance_graph is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when layoutId is not in layoutIds, because every case from 1 to 16
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup or tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout, only the first view's tag is checked, and a missing tag throws. This
    // overload constructs no binding, so a tagged first view still gets null.
    if(layoutIds.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    // The list holds exactly one mapper, the androidx base adapters mapper, which matches the
    // capacity of 1 given above.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // Every tag yields 0, so looking up a layout by tag through this mapper never finds one.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Every BR id yields null here; this mapper supplies no names for binding ids.
    return null;
  }
}
