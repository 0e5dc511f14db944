/*
 * Builds themed snackbars and toasts from small component objects. createSnackBar is the shared
 * builder: it reads surface, on-surface and primary colors from the view's theme and attaches one
 * action. showRetrySnackBar and PermissionSnackBarHelper pass it indefinite snackbars, which stay
 * until they are acted on or dismissed.
 */
package com.fenteno.hud.ui

import android.content.Context
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.hud.speedometer.R

object SnackbarHelper {

    fun showRetrySnackBar(
        view: View,
        component: EnableGpsSnackBarComponent
    ) {
        createSnackBar(
            seekFromView = view,
            message = component.messageResId,
            length = Snackbar.LENGTH_INDEFINITE,
            actionText = R.string.allow,
            listener = component.callback
        ).show()
    }

    fun showToast(context: Context, toastComponent: ToastComponent) {
        // Uses the resource-id overload, so titleResId must name a string resource.
        Toast.makeText(
            context,
            toastComponent.titleResId,
            if (toastComponent.isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        ).show()
    }

    fun createSnackBar(
        seekFromView: View,
        message: Int,
        length: Int,
        actionText: Int,
        listener: View.OnClickListener?
    ): Snackbar {
        return Snackbar.make(seekFromView, message, length).apply {
            // A theme color that is missing falls back to magenta, as described in
            // ResourceUtils.getThemeColor.
            setBackgroundTint(ResourceUtils.getThemeColor(R.attr.colorSurface, seekFromView.context))
            setTextColor(ResourceUtils.getThemeColor(R.attr.colorOnSurface, seekFromView.context))
            setAction(actionText, listener)
            // This colour attribute is read from the com.brilabex.traffic R class, not the app's own.
            setActionTextColor(ResourceUtils.getThemeColor(com.brilabex.traffic.R.attr.colorPrimary, seekFromView.context))
        }
    }
}
