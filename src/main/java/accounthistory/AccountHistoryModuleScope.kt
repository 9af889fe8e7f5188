package accounthistory

/** Koin module class of the account history part; its definitions are read through getModule (app/di). */
class AccountHistoryModuleScope
