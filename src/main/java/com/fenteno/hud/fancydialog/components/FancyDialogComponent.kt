/*
 * Describes one dialog: its image, text resources and optional callbacks, read once when the
 * dialog's view model is created.
 */
package com.fenteno.hud.fancydialog.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenteno.hud.fancydialog.FancyDialog

/**
 * A null button callback means that button only dismisses the dialog.
 */
data class FancyDialogComponent(
        @DrawableRes val image: Int,
        @StringRes val titleText: Int,
        @StringRes val descriptionText: Int,
        @StringRes val positiveButtonText: Int,
        @StringRes val negativeButtonText: Int = 0,
        val positiveButtonCallback: FancyDialog.ButtonCallback? = null,
        val negativeButtonCallback: FancyDialog.ButtonCallback? = null,
        val cancelCallback: FancyDialog.CancelCallback? = null
)
