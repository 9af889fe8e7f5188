/*
 * Resolves the app module's data-binding layouts to their generated binding classes, and converts
 * between root tags, layout resource ids and binding-variable ids. A resource id first goes
 * through INTERNAL_LAYOUT_ID_LOOKUP to a small local key. getDataBinder then switches on that key,
 * checks that the root view's tag is the exact string expected for that layout, and constructs the
 * matching binding around the view. getLayoutId works the other way, from such a tag back to the
 * resource id through InnerLayoutIdLookup, so the tag strings in the switch and in that map must
 * stay identical. All tables are static, filled once in static initializers and only read
 * afterwards.
 */
package com.pelratra.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.databinding.AccountNotificationsPermissionsItemBinding;
import com.pelratra.android.databinding.ActivityLoginSignupBindingImpl;
import com.pelratra.android.databinding.BookingSiteItemBinding;
import com.pelratra.android.databinding.CarAgencyRatingBottomSheetBinding;
import com.pelratra.android.databinding.CarSearchFormBinding;
import com.pelratra.android.databinding.CarDetailsAgencyRatingCategoryItemBinding;
import com.pelratra.android.databinding.FrontDoorLoadingUnitBinding;
import com.pelratra.android.databinding.FrontDoorTravelToolsBinding;
import com.pelratra.android.databinding.SaveToTripsSelectTripDialogItemBinding;
import com.pelratra.android.databinding.SaveToTripsSelectTripErrorLoadingItemsBinding;
import com.pelratra.android.databinding.SaveToTripsSelectTripLoadingItemsBinding;
import com.pelratra.android.databinding.CarDetailsProviderRatingCategoryItemBindingImpl;
import com.pelratra.android.databinding.StreamingsearchCarDetailsProviderPolicyItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Generated mapper of the app module: maps its data-binding layouts to their binding classes.
 * Layouts of the libraries are handled by the mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout keys must be positive and distinct, because SparseIntArray.get returns 0 for an
   * id that was never put, and getDataBinder reads 0 as "not a layout of this module".
   */
  private static final int LAYOUT_BOOKINGSITEITEM = 1;

  private static final int LAYOUT_FRONTDOORTRAVELTOOLS = 2;

  private static final int LAYOUT_FRONTDOORLOADINGUNIT = 3;

  private static final int LAYOUT_ACTIVITYLOGINSIGNUP = 4;

  /**
   * Nothing in this class depends on the order of these keys or the gaps between their ranges;
   * they are only stored in the lookup and compared in the switch.
   */
  private static final int LAYOUT_CARAGENCYRATINGBOTTOMSHEET = 101;

  private static final int LAYOUT_CARDETAILLSAGENCYRATINGCATEGORYITEM = 102;

  private static final int LAYOUT_STREAMINGSEARCHCARDETAILSPROVIDERRATINGCATEGORYITEM = 103;

  private static final int LAYOUT_STREAMINGSEARCHCARDETAILSPROVIDERPOLICYITEM = 104;

  private static final int LAYOUT_STREAMINGSEARCHCARDETAILSPROVIDERRATINGBOTTOMSHEET = 107;

  private static final int LAYOUT_STREAMINGSEARCHPAYMENTFEELISTITEM = 108;

  private static final int LAYOUT_SAVETOTRIPSSELECTTRIPDIALOGITEM = 301;

  private static final int LAYOUT_SAVETOTRIPSSELECTTRIPERRORLOADINGITEMS = 302;

  private static final int LAYOUT_SAVETOTRIPSSELECTTRIPLOADINGITEMS = 303;
  /**
   * Keys are declared out of numeric order. A new layout needs a value no other constant uses, or
   * the switch in getDataBinder stops compiling because of a duplicate case label.
   */
  private static final int LAYOUT_CARSEARCHFORM = 201;
  private static final int LAYOUT_ACCOUNTNOTIFICATIONSPERMISSIONSITEM = 140;
  private static final int LAYOUT_SEARCHCARSSORTSELECTION = 105;

  private static final int LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMINLINECAROUSELADLIST = 106;

  private static final int LAYOUT_TRIPDETAILSCARTCHECKOUTCARD = 401;

  private static final int LAYOUT_DRAWERCARTALERTLAYOUT = 402;

  private static final int LAYOUT_DRAWERCARTALERTK4BLAYOUT = 403;

  private static final int LAYOUT_SUBSCRIPTIONSFRAGMENT = 404;
  private static final int LAYOUT_FRONTDOORRECENTSEARCHES = 5;

  private static final int LAYOUT_FRONTDOORRECENTSEARCHITEM = 6;

  // A stay's row and the layouts it includes.
  private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAY = 501;
  private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYSMARTTAG = 502;
  private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTARSCONTAINER = 503;
  private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYPRICE = 504;
  private static final int LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYDUALPRICE = 505;

  // The price alerts list's rows.
  private static final int LAYOUT_PRICEALERTSLISTITEM = 601;
  private static final int LAYOUT_PRICEALERTSLISTITEMMESSAGE = 602;
  // A stay's deal row and its discount code.
  private static final int LAYOUT_HOTELDEALSITEM = 506;
  private static final int LAYOUT_LAYOUTHOTELDEALSDISCOUNTPROMOITEM = 507;
  // The front door feed's explore carousel and its cards, and its trip unit.
  private static final int LAYOUT_FRONTDOOREXPLOREDISCOVERY = 701;
  private static final int LAYOUT_EXPLOREDISCOVERYCARDADAPTERITEM = 702;
  private static final int LAYOUT_FRONTDOORTRIPS = 703;

  /**
   * Maps R.layout resource ids to the keys above. The constructor argument is only an initial
   * capacity, and the array grows as the static block adds its 35 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    // Each of the 35 key constants is registered here exactly once. If a layout is left out of
    // this block, getDataBinder returns null for it even when a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_notifications_permissions_item, LAYOUT_ACCOUNTNOTIFICATIONSPERMISSIONSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_site_item, LAYOUT_BOOKINGSITEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_travel_tools, LAYOUT_FRONTDOORTRAVELTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_loading_unit, LAYOUT_FRONTDOORLOADINGUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_signup, LAYOUT_ACTIVITYLOGINSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_agency_rating_bottom_sheet, LAYOUT_CARAGENCYRATINGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_detaills_agency_rating_category_item, LAYOUT_CARDETAILLSAGENCYRATINGCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_car_details_provider_rating_category_item, LAYOUT_STREAMINGSEARCHCARDETAILSPROVIDERRATINGCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_car_details_provider_policy_item, LAYOUT_STREAMINGSEARCHCARDETAILSPROVIDERPOLICYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_car_details_provider_rating_bottomsheet, LAYOUT_STREAMINGSEARCHCARDETAILSPROVIDERRATINGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_payment_fee_listitem, LAYOUT_STREAMINGSEARCHPAYMENTFEELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_select_trip_dialog_item, LAYOUT_SAVETOTRIPSSELECTTRIPDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_select_trip_error_loading_items, LAYOUT_SAVETOTRIPSSELECTTRIPERRORLOADINGITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_to_trips_select_trip_loading_items, LAYOUT_SAVETOTRIPSSELECTTRIPLOADINGITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_search_form, LAYOUT_CARSEARCHFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_cars_sort_selection, LAYOUT_SEARCHCARSSORTSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.streamingsearch_cars_results_listitem_inlinecarouselad_list, LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMINLINECAROUSELADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_details_cart_checkout_card, LAYOUT_TRIPDETAILSCARTCHECKOUTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_cart_alert_layout, LAYOUT_DRAWERCARTALERTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_cart_alert_k4b_layout, LAYOUT_DRAWERCARTALERTK4BLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_fragment, LAYOUT_SUBSCRIPTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_recent_searches, LAYOUT_FRONTDOORRECENTSEARCHES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_recent_search_item, LAYOUT_FRONTDOORRECENTSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay, LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_smart_tag, LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYSMARTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stars_container, LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTARSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_price, LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_stays_results_listitem_stay_dual_price, LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYDUALPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_alerts_list_item, LAYOUT_PRICEALERTSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_alerts_list_item_message, LAYOUT_PRICEALERTSLISTITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotel_deals_item, LAYOUT_HOTELDEALSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotel_deals_discount_promo_item, LAYOUT_LAYOUTHOTELDEALSDISCOUNTPROMOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_explore_discovery, LAYOUT_FRONTDOOREXPLOREDISCOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_discovery_card_adapter_item, LAYOUT_EXPLOREDISCOVERYCARDADAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.front_door_trips, LAYOUT_FRONTDOORTRIPS);
  }

  /**
   * Builds the binding for a layout with a single root view. For a layoutId that is not in the
   * table the result is null, so the caller knows this mapper does not handle it. For a known
   * layout, a null tag gives a RuntimeException and an unexpected tag gives an
   * IllegalArgumentException. Because every key has a case that returns or throws, a known layout
   * never yields null here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.booking_site_item maps to 1 and enters the switch, while an id that was
    // never put maps to 0 and goes straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // All keys are positive, so this test is the same as asking whether the id was registered in
    // the static block.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be local, so views of layouts handled
      // elsewhere are never checked here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A view without a tag cannot be matched to any layout, so it fails with a plain
        // RuntimeException instead of the IllegalArgumentException used for a wrong tag; a caller
        // that catches only the latter will not catch this one.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with equals on a String literal, so the tag must be exactly that
      // string. A tag of another type, or one with a different suffix or letter case, fails the
      // comparison and throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTNOTIFICATIONSPERMISSIONSITEM: {
          if ("layout/account_notifications_permissions_item_0".equals(tag)) {
            return new AccountNotificationsPermissionsItemBinding(bindingComponent, view);
          }
          // The message names the layout that was expected and echoes the tag that was actually
          // received, so a mismatch can be diagnosed from the exception alone.
          throw new IllegalArgumentException("The tag for account_notifications_permissions_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKINGSITEITEM: {
          if ("layout/booking_site_item_0".equals(tag)) {
            return new BookingSiteItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for booking_site_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRONTDOORTRAVELTOOLS: {
          if ("layout/front_door_travel_tools_0".equals(tag)) {
            return new FrontDoorTravelToolsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for front_door_travel_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_FRONTDOORLOADINGUNIT: {
          if ("layout/front_door_loading_unit_0".equals(tag)) {
            return new FrontDoorLoadingUnitBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for front_door_loading_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRONTDOORRECENTSEARCHES: {
          if ("layout/front_door_recent_searches_0".equals(tag)) {
            // Binding classes that are not in the import list are written fully qualified. Both
            // forms name classes in the same databinding package, so the choice does not change
            // behaviour.
            return new com.pelratra.android.databinding.FrontDoorRecentSearchesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for front_door_recent_searches is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAY: {
          if ("layout/search_stays_results_listitem_stay_0".equals(tag)) {
            // A binding class name need not follow its layout name:
            // search_stays_results_listitem_stay is bound by StayItemBinding. To find a layout's
            // binding, look it up in this switch rather than deriving the class name.
            return new com.pelratra.android.databinding.StayItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYSMARTTAG: {
          if ("layout/search_stays_results_listitem_stay_smart_tag_0".equals(tag)) {
            return new com.pelratra.android.databinding.SmartTagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_smart_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTARSCONTAINER: {
          if ("layout/search_stays_results_listitem_stars_container_0".equals(tag)) {
            return new com.pelratra.android.databinding.StarsContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_stays_results_listitem_stars_container is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYPRICE: {
          if ("layout/search_stays_results_listitem_stay_price_0".equals(tag)) {
            return new com.pelratra.android.databinding.HotelPriceLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_price is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHSTAYSRESULTSLISTITEMSTAYDUALPRICE: {
          if ("layout/search_stays_results_listitem_stay_dual_price_0".equals(tag)) {
            return new com.pelratra.android.databinding.HotelDualPriceLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_stays_results_listitem_stay_dual_price is invalid. Received: " + tag);
        }
        case  LAYOUT_HOTELDEALSITEM: {
          if ("layout/hotel_deals_item_0".equals(tag)) {
            return new com.pelratra.android.databinding.HotelDealsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hotel_deals_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOTELDEALSDISCOUNTPROMOITEM: {
          if ("layout/layout_hotel_deals_discount_promo_item_0".equals(tag)) {
            return new com.pelratra.android.databinding.DiscountCouponBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_hotel_deals_discount_promo_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRONTDOOREXPLOREDISCOVERY: {
          if ("layout/front_door_explore_discovery_0".equals(tag)) {
            return new com.pelratra.android.databinding.FrontDoorExploreDiscoveryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for front_door_explore_discovery is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPLOREDISCOVERYCARDADAPTERITEM: {
          if ("layout/explore_discovery_card_adapter_item_0".equals(tag)) {
            return new com.pelratra.android.databinding.ExploreDiscoveryCardAdapterItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for explore_discovery_card_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRONTDOORTRIPS: {
          if ("layout/front_door_trips_0".equals(tag)) {
            return new com.pelratra.android.databinding.FrontDoorTripsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for front_door_trips is invalid. Received: " + tag);
        }
        case  LAYOUT_FRONTDOORRECENTSEARCHITEM: {
          if ("layout/front_door_recent_search_item_0".equals(tag)) {
            return new com.pelratra.android.databinding.FrontDoorRecentSearchItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for front_door_recent_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINSIGNUP: {
          if ("layout/activity_login_signup_0".equals(tag)) {
            // Some cases construct a class whose name ends in Impl, while others construct a class
            // without that suffix. This switch is the only place in the class that decides which
            // one a layout gets.
            return new ActivityLoginSignupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHCARSSORTSELECTION: {
          if ("layout/search_cars_sort_selection_0".equals(tag)) {
            return new com.pelratra.android.databinding.CarSortSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_cars_sort_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_STREAMINGSEARCHCARSRESULTSLISTITEMINLINECAROUSELADLIST: {
          if ("layout/streamingsearch_cars_results_listitem_inlinecarouselad_list_0".equals(tag)) {
            return new com.pelratra.android.databinding.InlineCarouselAdListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for streamingsearch_cars_results_listitem_inlinecarouselad_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CARAGENCYRATINGBOTTOMSHEET: {
          if ("layout/car_agency_rating_bottom_sheet_0".equals(tag)) {
            return new CarAgencyRatingBottomSheetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for car_agency_rating_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDETAILLSAGENCYRATINGCATEGORYITEM: {
          if ("layout/car_detaills_agency_rating_category_item_0".equals(tag)) {
            return new CarDetailsAgencyRatingCategoryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for car_detaills_agency_rating_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STREAMINGSEARCHCARDETAILSPROVIDERRATINGCATEGORYITEM: {
          if ("layout/streamingsearch_car_details_provider_rating_category_item_0".equals(tag)) {
            return new CarDetailsProviderRatingCategoryItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for streamingsearch_car_details_provider_rating_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STREAMINGSEARCHPAYMENTFEELISTITEM: {
          if ("layout/streamingsearch_payment_fee_listitem_0".equals(tag)) {
            return new com.pelratra.android.databinding.PaymentFeeListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for streamingsearch_payment_fee_listitem is invalid. Received: " + tag);
        }
        case  LAYOUT_STREAMINGSEARCHCARDETAILSPROVIDERRATINGBOTTOMSHEET: {
          if ("layout/streamingsearch_car_details_provider_rating_bottomsheet_0".equals(tag)) {
            return new com.pelratra.android.databinding.CarProviderRatingBottomSheetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for streamingsearch_car_details_provider_rating_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_STREAMINGSEARCHCARDETAILSPROVIDERPOLICYITEM: {
          if ("layout/streamingsearch_car_details_provider_policy_item_0".equals(tag)) {
            return new StreamingsearchCarDetailsProviderPolicyItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for streamingsearch_car_details_provider_policy_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SAVETOTRIPSSELECTTRIPDIALOGITEM: {
          if ("layout/save_to_trips_select_trip_dialog_item_0".equals(tag)) {
            return new SaveToTripsSelectTripDialogItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for save_to_trips_select_trip_dialog_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SAVETOTRIPSSELECTTRIPERRORLOADINGITEMS: {
          if ("layout/save_to_trips_select_trip_error_loading_items_0".equals(tag)) {
            return new SaveToTripsSelectTripErrorLoadingItemsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for save_to_trips_select_trip_error_loading_items is invalid. Received: " + tag);
        }
        case  LAYOUT_SAVETOTRIPSSELECTTRIPLOADINGITEMS: {
          if ("layout/save_to_trips_select_trip_loading_items_0".equals(tag)) {
            return new SaveToTripsSelectTripLoadingItemsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for save_to_trips_select_trip_loading_items is invalid. Received: " + tag);
        }
        case  LAYOUT_TRIPDETAILSCARTCHECKOUTCARD: {
          if ("layout/trip_details_cart_checkout_card_0".equals(tag)) {
            return new com.pelratra.android.databinding.TripCartCheckoutCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for trip_details_cart_checkout_card is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERCARTALERTLAYOUT: {
          if ("layout/drawer_cart_alert_layout_0".equals(tag)) {
            return new com.pelratra.android.databinding.DrawerCartAlertBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drawer_cart_alert_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERCARTALERTK4BLAYOUT: {
          if ("layout/drawer_cart_alert_k4b_layout_0".equals(tag)) {
            // Two layouts, drawer_cart_alert_layout and drawer_cart_alert_k4b_layout, produce the
            // same DrawerCartAlertBinding class. Code holding that binding therefore cannot tell
            // from its type which of the two was inflated; only the accepted tag differs between
            // the cases.
            return new com.pelratra.android.databinding.DrawerCartAlertBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drawer_cart_alert_k4b_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTIONSFRAGMENT: {
          if ("layout/subscriptions_fragment_0".equals(tag)) {
            return new com.pelratra.android.databinding.SubscriptionsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for subscriptions_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRICEALERTSLISTITEM: {
          if ("layout/price_alerts_list_item_0".equals(tag)) {
            return new com.pelratra.android.databinding.PriceAlertsListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for price_alerts_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRICEALERTSLISTITEMMESSAGE: {
          if ("layout/price_alerts_list_item_message_0".equals(tag)) {
            return new com.pelratra.android.databinding.PriceAlertsListItemMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for price_alerts_list_item_message is invalid. Received: " + tag);
        }
        // The order of the cases differs from the numeric order of the keys, which a switch on int
        // does not depend on.
        case  LAYOUT_CARSEARCHFORM: {
          if ("layout/car_search_form_0".equals(tag)) {
            return new CarSearchFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for car_search_form is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids with no local key, because every case above either returns or throws.
    return null;
  }

  /**
   * Overload for layouts whose root yields several views. A null or empty array returns null at
   * once. For a local layout, the first view's tag is still checked, but no case follows that
   * check, so the method returns null for every id and the layouts here resolve only through the
   * single-view overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root tag into its R.layout id, which is the reverse of the check in getDataBinder.
   * Example: "layout/car_search_form_0" gives R.layout.car_search_form. A null tag or a tag that
   * is not in the map gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing; returning a null Integer as int directly would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding-variable id, for example "model" for BR.model. Any id that is
   * not in InnerBrLookup yields null, because SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a new list on every call. The capacity of 1 matches the single mapper that is added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static holder for the BR names. As a nested class it is initialized when convertBrIdToString
   * first reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the three BR ids put below; only the static block writes to it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.model, "model");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Reverse table for getLayoutId, also kept in a nested class so it is filled on first use. Each
   * key must equal the literal in the matching getDataBinder case, since both describe the same
   * root tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 4 is only the initial capacity; the HashMap resizes while the 35 puts below run.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      // Keys are whole tag strings, so lookup is exact: a tag that differs in letter case or
      // suffix finds no entry and makes getLayoutId return 0.
      sKeys.put("layout/account_notifications_permissions_item_0", R.layout.account_notifications_permissions_item);
      sKeys.put("layout/booking_site_item_0", R.layout.booking_site_item);
      sKeys.put("layout/front_door_travel_tools_0", R.layout.front_door_travel_tools);
      sKeys.put("layout/front_door_loading_unit_0", R.layout.front_door_loading_unit);
      sKeys.put("layout/activity_login_signup_0", R.layout.activity_login_signup);
      sKeys.put("layout/car_agency_rating_bottom_sheet_0", R.layout.car_agency_rating_bottom_sheet);
      sKeys.put("layout/car_detaills_agency_rating_category_item_0", R.layout.car_detaills_agency_rating_category_item);
      sKeys.put("layout/streamingsearch_car_details_provider_rating_category_item_0", R.layout.streamingsearch_car_details_provider_rating_category_item);
      sKeys.put("layout/streamingsearch_car_details_provider_policy_item_0", R.layout.streamingsearch_car_details_provider_policy_item);
      sKeys.put("layout/streamingsearch_car_details_provider_rating_bottomsheet_0", R.layout.streamingsearch_car_details_provider_rating_bottomsheet);
      sKeys.put("layout/streamingsearch_payment_fee_listitem_0", R.layout.streamingsearch_payment_fee_listitem);
      sKeys.put("layout/save_to_trips_select_trip_dialog_item_0", R.layout.save_to_trips_select_trip_dialog_item);
      sKeys.put("layout/save_to_trips_select_trip_error_loading_items_0", R.layout.save_to_trips_select_trip_error_loading_items);
      sKeys.put("layout/save_to_trips_select_trip_loading_items_0", R.layout.save_to_trips_select_trip_loading_items);
      sKeys.put("layout/car_search_form_0", R.layout.car_search_form);
      sKeys.put("layout/search_cars_sort_selection_0", R.layout.search_cars_sort_selection);
      sKeys.put("layout/streamingsearch_cars_results_listitem_inlinecarouselad_list_0", R.layout.streamingsearch_cars_results_listitem_inlinecarouselad_list);
      sKeys.put("layout/trip_details_cart_checkout_card_0", R.layout.trip_details_cart_checkout_card);
      sKeys.put("layout/drawer_cart_alert_layout_0", R.layout.drawer_cart_alert_layout);
      sKeys.put("layout/drawer_cart_alert_k4b_layout_0", R.layout.drawer_cart_alert_k4b_layout);
      sKeys.put("layout/subscriptions_fragment_0", R.layout.subscriptions_fragment);
      sKeys.put("layout/front_door_recent_searches_0", R.layout.front_door_recent_searches);
      sKeys.put("layout/front_door_recent_search_item_0", R.layout.front_door_recent_search_item);
      sKeys.put("layout/search_stays_results_listitem_stay_0", R.layout.search_stays_results_listitem_stay);
      sKeys.put("layout/search_stays_results_listitem_stay_smart_tag_0", R.layout.search_stays_results_listitem_stay_smart_tag);
      sKeys.put("layout/search_stays_results_listitem_stars_container_0", R.layout.search_stays_results_listitem_stars_container);
      sKeys.put("layout/search_stays_results_listitem_stay_price_0", R.layout.search_stays_results_listitem_stay_price);
      sKeys.put("layout/search_stays_results_listitem_stay_dual_price_0", R.layout.search_stays_results_listitem_stay_dual_price);
      sKeys.put("layout/price_alerts_list_item_0", R.layout.price_alerts_list_item);
      sKeys.put("layout/price_alerts_list_item_message_0", R.layout.price_alerts_list_item_message);
      sKeys.put("layout/hotel_deals_item_0", R.layout.hotel_deals_item);
      sKeys.put("layout/layout_hotel_deals_discount_promo_item_0", R.layout.layout_hotel_deals_discount_promo_item);
      sKeys.put("layout/front_door_explore_discovery_0", R.layout.front_door_explore_discovery);
      sKeys.put("layout/explore_discovery_card_adapter_item_0", R.layout.explore_discovery_card_adapter_item);
      sKeys.put("layout/front_door_trips_0", R.layout.front_door_trips);
    }
  }
}
