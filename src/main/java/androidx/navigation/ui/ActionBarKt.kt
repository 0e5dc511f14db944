/*
 * Extension that lets an AppCompatActivity call NavigationUI.setupActionBarWithNavController
 * directly, passing itself as the activity argument.
 */
package androidx.navigation.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController

/**
 * @see [NavigationUI.setupActionBarWithNavController]
 */
fun AppCompatActivity.setupActionBarWithNavController(
    navController: NavController,
    configuration: AppBarConfiguration
) {
    NavigationUI.setupActionBarWithNavController(this, navController, configuration)
}
