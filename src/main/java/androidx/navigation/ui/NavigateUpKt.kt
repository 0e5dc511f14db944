package androidx.navigation.ui

import androidx.navigation.NavController

/**
 * @see [NavigationUI.navigateUp]
 */
fun NavController.navigateUp(appBarConfiguration: AppBarConfiguration) =
    NavigationUI.navigateUp(this, appBarConfiguration)
