/*
 * Extension that forwards an Activity and view id to Navigation.findNavController.
 */
package androidx.navigation

import android.app.Activity

/**
 * @see [Navigation.findNavController]
 */
fun Activity.findNavController(viewId: Int): NavController {
    return Navigation.findNavController(this, viewId)
}
