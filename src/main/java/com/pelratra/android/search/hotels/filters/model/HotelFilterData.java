/*
 * Holds a stays search's filter state as five option lists and five free-amenity categories, any
 * of which may be null. Callers read the parts through the getters and change the options'
 * selection in place on the shared objects. deepCopy builds new option and category objects, so
 * one set of filters can be edited without touching another. reset returns each part to its
 * starting selection, and both copying and resetting skip null parts.
 */
package com.pelratra.android.search.hotels.filters.model;

import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.OptionFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of a stay search: the option lists (cities, neighborhoods, amenities, ambience,
 * booking sites) and the free amenities, each null when the search offers none.
 */
public class HotelFilterData {

    /**
     * The list references cannot be reassigned, but the OptionFilter entries inside them can
     * change, and the same objects are reachable by anyone holding the list.
     */
    private final List<OptionFilter> cities;
    private final List<OptionFilter> neighborhoods;
    private final List<OptionFilter> amenities;
    private final List<OptionFilter> ambience;
    private final List<OptionFilter> sites;
    private final CategoryFilter breakfast;
    private final CategoryFilter parking;
    private final CategoryFilter freeCancel;
    private final CategoryFilter internet;
    private final CategoryFilter shuttle;

    /**
     * Stores the given lists and categories as they are, without copying, so later changes to
     * those objects are seen through this instance.
     */
    public HotelFilterData(List<OptionFilter> cities, List<OptionFilter> neighborhoods, List<OptionFilter> amenities,
                           List<OptionFilter> ambience, List<OptionFilter> sites, CategoryFilter breakfast,
                           CategoryFilter parking, CategoryFilter freeCancel, CategoryFilter internet, CategoryFilter shuttle) {
        this.cities = cities;
        this.neighborhoods = neighborhoods;
        this.amenities = amenities;
        this.ambience = ambience;
        this.sites = sites;
        this.breakfast = breakfast;
        this.parking = parking;
        this.freeCancel = freeCancel;
        this.internet = internet;
        this.shuttle = shuttle;
    }

    /** The distance filter from a place; null, as the server's answer offers none. */
    public HotelLocationFilter getLocation() {
        return null;
    }

    public List<OptionFilter> getCities() {
        return cities;
    }

    public List<OptionFilter> getNeighborhoods() {
        return neighborhoods;
    }

    public List<OptionFilter> getAmenities() {
        return amenities;
    }

    public List<OptionFilter> getAmbience() {
        return ambience;
    }

    public List<OptionFilter> getSites() {
        return sites;
    }

    public CategoryFilter getBreakfast() {
        return breakfast;
    }

    public CategoryFilter getParking() {
        return parking;
    }

    public CategoryFilter getFreeCancel() {
        return freeCancel;
    }

    public CategoryFilter getInternet() {
        return internet;
    }

    public CategoryFilter getShuttle() {
        return shuttle;
    }

    /** A copy whose options can be changed without changing this filter. */
    public HotelFilterData deepCopy() {
        // Each option and category is rebuilt field by field, so toggling selection on the copy
        // leaves this instance's objects unchanged.
        return new HotelFilterData(copyOptions(cities), copyOptions(neighborhoods), copyOptions(amenities), copyOptions(ambience),
                copyOptions(sites), copyCategory(breakfast), copyCategory(parking), copyCategory(freeCancel), copyCategory(internet),
                copyCategory(shuttle));
    }

    /**
     * Back to the filter a search starts with: every city, neighborhood and booking site shown, no
     * amenity, style or freebie required.
     */
    public void reset() {
        // Inclusion lists start fully selected. For example, cities A selected and B unselected
        // become both selected, so no city is excluded.
        resetOptions(cities, true);
        resetOptions(neighborhoods, true);
        resetOptions(sites, true);
        // Requirement lists start cleared, so no stay is ruled out for lacking an amenity or
        // ambience.
        resetOptions(amenities, false);
        resetOptions(ambience, false);
        // The array lets the five categories share one null check, and each non-null category
        // resets through its own reset.
        for (CategoryFilter category : new CategoryFilter[]{breakfast, parking, freeCancel, internet, shuttle}) {
            if (category != null) category.reset();
        }
    }

    private static void resetOptions(List<OptionFilter> options, boolean selected) {
        // A null list means the search offers this filter not at all, so there is nothing to
        // reset.
        if (options == null) return;
        for (OptionFilter option : options) {
            option.setSelected(selected);
        }
    }

    private static List<OptionFilter> copyOptions(List<OptionFilter> options) {
        if (options == null) return null;
        List<OptionFilter> copies = new ArrayList<>();
        for (OptionFilter option : options) {
            // All six fields are carried over through the getters, so the copy starts with the
            // same selection, hidden flag and count as the original.
            copies.add(new OptionFilter(option.getValue(), option.getLabel(), option.isSelected(), option.getPrice(), option.isHidden(), option.getCount()));
        }
        return copies;
    }

    private static CategoryFilter copyCategory(CategoryFilter category) {
        // Copies id, label, selection and price into a new category, and a null category stays
        // null.
        return category == null ? null : new CategoryFilter(category.getId(), category.getLabel(), category.isSelected(), category.getPrice());
    }
}
