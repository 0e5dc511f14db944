/*
 * Exposes a component's image and texts to data binding and routes each button click to its
 * callback or, without one, to a dismiss event.
 */
package com.fenteno.hud.fancydialog.viewmodels

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import com.fenteno.hud.fancydialog.components.FancyDialogComponent
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class FancyDialogViewModel(private val fancyDialogComponent: FancyDialogComponent) :
    BaseObservable() {

  @DrawableRes val image = fancyDialogComponent.image
  @StringRes
  val titleText = fancyDialogComponent.titleText
  @StringRes
  val descriptionText = fancyDialogComponent.descriptionText
  @StringRes
  val positiveButtonText = fancyDialogComponent.positiveButtonText
  @StringRes
  val negativeButtonText = fancyDialogComponent.negativeButtonText

  /**
   * A PublishSubject keeps no past events, so a click while nothing subscribes is lost.
   */
  val dismissDialog: Subject<Any> = PublishSubject.create()

  /**
   * onClick returns non-null Unit, so the elvis branch runs only when the callback is null.
   */
  fun onNegativeButtonClick() = fancyDialogComponent.negativeButtonCallback?.onClick()
      ?: dismissDialog.onNext(Dismiss)

  fun onPositiveButtonClick() = fancyDialogComponent.positiveButtonCallback?.onClick()
      ?: dismissDialog.onNext(Dismiss)

  private object Dismiss
}
