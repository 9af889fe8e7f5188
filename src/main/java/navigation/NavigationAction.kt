package navigation

/**
 * A destination a view model asks the screen to navigate to; [name] identifies it in logs.
 */
interface NavigationAction {
    val name: String
}
