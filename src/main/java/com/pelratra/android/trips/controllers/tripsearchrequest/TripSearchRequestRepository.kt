package com.pelratra.android.trips.controllers.tripsearchrequest

/**
 * Builds the search forms (flights, stays, cars) that start a search from a trip.
 */
interface TripSearchRequestRepository
