package app.search.status

/** When a car rental is paid: at pick-up, in advance, or a deposit in advance. */
enum class CarPaymentType { PAY_AT_PICKUP, PREPAY, DEPOSIT }
