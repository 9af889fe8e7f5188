package extensions

import utils.BooleanUtils

/** This value, false when it is null. */
fun Boolean?.falseIfNull(): Boolean = BooleanUtils.falseIfNull(this)
