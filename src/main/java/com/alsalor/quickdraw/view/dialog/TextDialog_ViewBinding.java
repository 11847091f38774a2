/*
 * Connects a TextDialog's annotated view fields to the views in its layout and clears them again.
 * Construction looks up each id under a root view and assigns it to the matching field. unbind
 * sets the fields to null and works only once per binding.
 */
package com.alsalor.quickdraw.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsalor.quickdraw.R;

public class TextDialog_ViewBinding implements Unbinder {
  private TextDialog target;

  @UiThread
  public TextDialog_ViewBinding(TextDialog target) {
    // With no root given, the dialog window's decor view is searched, so the dialog's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextDialog_ViewBinding(TextDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field from the quoted text if the id is missing
    // or the view has the wrong type.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.spinnerBorderColor = Utils.findRequiredViewAsType(source, R.id.spinnerBorderColor, "field 'spinnerBorderColor'", Spinner.class);
    target.spinnerTextColor = Utils.findRequiredViewAsType(source, R.id.spinnerTextColor, "field 'spinnerTextColor'", Spinner.class);
    target.spinnerShadowColor = Utils.findRequiredViewAsType(source, R.id.spinnerShadowColor, "field 'spinnerShadowColor'", Spinner.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", TextView.class);
    // The view field is declared as plain View, so it is found without a type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", TextView.class);
    target.vForm = Utils.findRequiredViewAsType(source, R.id.v_form, "field 'vForm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of setting the fields to null
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.etContent = null;
    target.spinnerBorderColor = null;
    target.spinnerTextColor = null;
    target.spinnerShadowColor = null;
    target.btnNegative = null;
    target.view = null;
    target.btnPositive = null;
    target.vForm = null;
  }
}
