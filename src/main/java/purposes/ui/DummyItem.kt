/*
 * Data holder whose four private properties all have defaults, so DummyItem() needs no arguments.
 */
package purposes.ui

data class DummyItem (
            private val showDetails: Boolean = false,
            private val body: String? = null,
            private val description: String? = null,
            private val url: String? = null)
