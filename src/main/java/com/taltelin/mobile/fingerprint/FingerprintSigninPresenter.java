package com.taltelin.mobile.fingerprint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

public class FingerprintSigninPresenter implements FingerprintSigninContract.Presenter,
    FingerprintSigninContract.Model.FingerprintAuthResult {

  // The model
  private final FingerprintSigninContract.Model model;

  // The view (could be null if detached)
  @Nullable
  private FingerprintSigninContract.View view;

  /**
   * Constructor for the FingerprintSigninPresenter.
   * @param model the presenter will use the supplied model for business logic
   */
  @Inject
  public FingerprintSigninPresenter(
      FingerprintSigninContract.Model model) {
    this.model = model;
  }

  @Override
  public void attachView(@NonNull FingerprintSigninContract.View view) {
    this.view = view;
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  @Override
  public void onResumed(boolean isThereNewFingerprint) {
    if (isThereNewFingerprint) {
      // Let the model check the key first so that we can then grab the error state
      model.checkForNewFingerprintAdded();
      // Reads the state the model just set; a non-error state falls through to start scanning.
      checkFingerprintState();
    } else {
      model.beginScanning(this);
    }
  }

  private void checkFingerprintState() {
    switch (model.getErrorState()) {
      case NEW_FINGERPRINT:
        // view is not null-checked here, so this must only run while a view is attached.
        view.showShowFingerPrintAddedError();
        break;
      case GENERAL_ERROR:
        view.showGeneralErrorMessage();
        break;
      default:
        model.beginScanning(this);
        break;
    }
  }

  @Override
  public void onStopped() {
    model.stopScanning();
  }

  @Override
  public void onSuccess() {
    // The view may be detached by the time an async result arrives, so results are dropped then.
    if (view != null) {
      view.showFingerprintSuccess();
    }
  }

  @Override
  public void onFailure() {
    if (view != null) {
      view.showFingerprintInvalid();
    }
  }

  @Override
  public void onError(@NonNull CharSequence message) {
    if (view != null) {
      view.showErrorMessage(message);
    }
  }

  @Override
  public void onLockOut() {
    if (view != null) {
      view.showLockOutMessage();
    }
  }
}
