package ads

import iris.Hsi

/** An ad as a results list shows it; [hsi] names the stay it advertises, if it does. */
interface AdDisplayModel {
    val hsi: Hsi?
}
