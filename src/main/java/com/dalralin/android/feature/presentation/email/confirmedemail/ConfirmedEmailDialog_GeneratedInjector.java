/*
 * Declares the hook Hilt calls to fill the injected members of a ConfirmedEmailDialog.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail;

public interface ConfirmedEmailDialog_GeneratedInjector {
  void injectConfirmedEmailDialog(
      ConfirmedEmailDialog confirmedEmailDialog);
}
