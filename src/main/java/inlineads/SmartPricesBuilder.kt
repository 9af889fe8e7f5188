package inlineads

/** Builds the smart prices that an inline ad of a results list shows beside the results' prices. */
class SmartPricesBuilder
