package ro.mirivio.staff

import androidx.navigation.NavHostController
import ro.mirivio.staff.navigation.Zone

// Switches to another zone's graph, saving the current zone's back stack and restoring the target's.
fun navigateToZone(current: Zone?, navController: NavHostController, target: Zone) {
    // A null zone means the current destination sits outside every zone graph, such as
    // login or bootstrap, so there is no zone back stack to save.
    if (target == current) return
    navController.navigate(target.graphRoute) {
        // Popping the current graph inclusively, with its state saved, lets a later switch
        // back to it restore its screens instead of starting it fresh.
        if (current != null) popUpTo(current.graphRoute) { saveState = true; inclusive = true }
        launchSingleTop = true
        restoreState = true
    }
}
