package units

/**
 * A server-driven dynamic unit. UnitJsonDeserializer reads it.
 */
open class DynamicUnit
