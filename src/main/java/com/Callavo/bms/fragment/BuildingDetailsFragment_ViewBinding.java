/*
 * Connects each annotated view field of BuildingDetailsFragment to the view with the matching id
 * in an inflated layout, and later clears those fields. ButterKnife.bind(this, view) in the
 * fragment creates this binding. The constructor fills all sixteen fields at once, and unbind sets
 * them back to null so the fragment stops holding the view tree.
 */
package com.Callavo.bms.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class BuildingDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private BuildingDetailsFragment target;

  /**
   * source is the root of the inflated layout, and findRequiredViewAsType looks up each id under
   * it. When a view is missing or has the wrong type, it throws an IllegalStateException that
   * names the field from the quoted text, so a layout lacking any of these ids fails at bind time
   * rather than later.
   */
  public BuildingDetailsFragment_ViewBinding(BuildingDetailsFragment target, View source) {
    this.target = target;

    target.tv_no_of_block = Utils.findRequiredViewAsType(source, R.id.tv_no_of_block, "field 'tv_no_of_block'", TextView.class);
    target.tv_no_of_unit = Utils.findRequiredViewAsType(source, R.id.tv_no_of_unit, "field 'tv_no_of_unit'", TextView.class);
    target.tv_no_of_population = Utils.findRequiredViewAsType(source, R.id.tv_no_of_population, "field 'tv_no_of_population'", TextView.class);
    target.tv_no_of_staff = Utils.findRequiredViewAsType(source, R.id.tv_no_of_staff, "field 'tv_no_of_staff'", TextView.class);
    target.tv_bilding_info = Utils.findRequiredViewAsType(source, R.id.tv_bilding_info, "field 'tv_bilding_info'", TextView.class);
    // Field names need not match ids: recy_authority fills recyclerView here, and progress_bar
    // fills progressBar below.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_authority, "field 'recyclerView'", RecyclerView.class);
    target.tv_appart_name = Utils.findRequiredViewAsType(source, R.id.tv_appart_name, "field 'tv_appart_name'", TextView.class);
    target.building_img = Utils.findRequiredViewAsType(source, R.id.building_img, "field 'building_img'", ImageView.class);
    target.tv_build_address = Utils.findRequiredViewAsType(source, R.id.tv_build_address, "field 'tv_build_address'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.main_container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", NestedScrollView.class);
    target.tv_builder_name = Utils.findRequiredViewAsType(source, R.id.tv_builder_name, "field 'tv_builder_name'", TextView.class);
    target.tv_builder_mobile = Utils.findRequiredViewAsType(source, R.id.tv_builder_mobile, "field 'tv_builder_mobile'", TextView.class);
    target.tv_builder_address = Utils.findRequiredViewAsType(source, R.id.tv_builder_address, "field 'tv_builder_address'", TextView.class);
    target.tv_sacaratery_mobile = Utils.findRequiredViewAsType(source, R.id.tv_sacaratery_mobile, "field 'tv_sacaratery_mobile'", TextView.class);
    target.tv_sac_emaill = Utils.findRequiredViewAsType(source, R.id.tv_sac_emaill, "field 'tv_sac_emaill'", TextView.class);
  }

  @Override
  public void unbind() {
    BuildingDetailsFragment target = this.target;
    // Calling unbind twice fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding itself no longer keeps the
    // fragment reachable.
    this.target = null;

    target.tv_no_of_block = null;
    target.tv_no_of_unit = null;
    target.tv_no_of_population = null;
    target.tv_no_of_staff = null;
    target.tv_bilding_info = null;
    target.recyclerView = null;
    target.tv_appart_name = null;
    target.building_img = null;
    target.tv_build_address = null;
    target.progressBar = null;
    target.main_container = null;
    target.tv_builder_name = null;
    target.tv_builder_mobile = null;
    target.tv_builder_address = null;
    target.tv_sacaratery_mobile = null;
    target.tv_sac_emaill = null;
  }
}
