package app.search.status

/** What a car poll response tells beside its results (days, agency logos, pick-up airports, sharing path...). */
class PollResponseDetails
