/*
 * Links PayUMoneyActivity's annotated fields to views found by id under a root view and routes the
 * next button's clicks to nextButton; unbind undoes both. The single-argument constructor searches
 * the window's decor view, so the layout must already be set, as onCreate does before calling
 * ButterKnife.bind.
 */
package com.Callavo.bms.Payment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Callavo.bms.R;

public class PayUMoneyActivity_ViewBinding implements Unbinder {
  private PayUMoneyActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View view2131297008;

  public PayUMoneyActivity_ViewBinding(PayUMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayUMoneyActivity_ViewBinding(final PayUMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.merchantKey = Utils.findRequiredViewAsType(source, R.id.merchantKey, "field 'merchantKey'", EditText.class);
    target.merchantId = Utils.findRequiredViewAsType(source, R.id.merchantId, "field 'merchantId'", EditText.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'orderId'", EditText.class);
    target.Payment_for = Utils.findRequiredViewAsType(source, R.id.Payment_for, "field 'Payment_for'", EditText.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    target.saltId = Utils.findRequiredViewAsType(source, R.id.saltId, "field 'saltId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'nextButton'");
    view2131297008 = view;
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so one double tap starts only one payment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButton();
      }
    });
  }

  @Override
  public void unbind() {
    PayUMoneyActivity target = this.target;
    // A second unbind call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchantKey = null;
    target.merchantId = null;
    target.orderId = null;
    target.Payment_for = null;
    target.amount = null;
    target.saltId = null;

    view2131297008.setOnClickListener(null);
    view2131297008 = null;
  }
}
