/*
 * Declares twelve static descriptors, each typed by a containing type and a value type, plus one
 * method that hands all of them to a registry. Ten are built with i_2.n and carry List<oh.b_2>
 * values, while count, with an Integer value, and eventInfoMap, with an oh.b_2.b_3.c_2 value, are
 * built with i_2.o. The fields are created once when the class initialises; registering them
 * happens only when registerAllExtensions is called.
 */
package app.trips.proto;

import java.util.List;

import oh.d_2;
import oh.g_2;
import oh.l_2;
import oh.n_2;
import oh.q_2;
import oh.s_2;
import oh.u_2;

import vh.i_2;
import vh.z_2.b_2;

public final class TripProtoExtensions {

    /**
     * Passes each of the twelve descriptors to a exactly once, in declaration order; a descriptor
     * declared below but not listed here is not passed to the registry.
     */
    public static void registerAllExtensions(vh.g_2 registry) {
        registry.a(count);
        registry.a(flightLegs);
        registry.a(segments);
        registry.a(travelers);
        registry.a(events);
        registry.a(legs);
        registry.a(ticketSegments);
        registry.a(eventInfoMap);
        registry.a(travelerLists);
        registry.a(bookings);
        registry.a(flights);
        registry.a(hotels);
    }

    /**
     * The single Integer-valued descriptor: it passes 0 where eventInfoMap passes a second L()
     * result, and uses b_2.INT32 rather than b_2.MESSAGE.
     */
    public static final i_2.f_2<l_2,
            Integer> count = i_2.o(
            l_2.K(),
            0,
            null,
            null,
            151,
            b_2.INT32,
            Integer.class);
    /**
     * Argument pattern shared by the ten list-valued descriptors: the container's static accessor,
     * oh.b_2.z(), null, a number, b_2.MESSAGE, false and oh.b_2.class. Only the container and the
     * number differ between them.
     */
    public static final i_2.f_2<
            oh.c_2,
            List<oh.b_2>> flightLegs =
            i_2.n(
                    oh.c_2.z0(),
                    oh.b_2.z(),
                    null,
                    150,
                    b_2.MESSAGE,
                    false,
                    oh.b_2.class);
    public static final i_2.f_2<
            d_2,
            List<oh.b_2>> segments =
            i_2.n(
                    d_2.H(),
                    oh.b_2.z(),
                    null,
                    150,
                    b_2.MESSAGE,
                    false,
                    oh.b_2.class);
    public static final i_2.f_2<
            oh.i_2,
            List<oh.b_2>> travelers =
            i_2.n(
                    oh.i_2.b0(),
                    oh.b_2.z(),
                    null,
                    150,
                    b_2.MESSAGE,
                    false,
                    oh.b_2.class);
    /**
     * First of three descriptors on n_2; events, legs and ticketSegments differ only in the
     * number, 150, 152 and 153.
     */
    public static final i_2.f_2<
            n_2,
            List<oh.b_2>> events =
            i_2.n(
                    n_2.Z(),
                    oh.b_2.z(),
                    null,
                    150,
                    b_2.MESSAGE,
                    false,
                    oh.b_2.class);
    public static final i_2.f_2<
            n_2,
            List<oh.b_2>> legs =
            i_2.n(
                    n_2.Z(),
                    oh.b_2.z(),
                    null,
                    152,
                    b_2.MESSAGE,
                    false,
                    oh.b_2.class);
    public static final i_2.f_2<
            n_2,
            List<oh.b_2>> ticketSegments =
            i_2.n(
                    n_2.Z(),
                    oh.b_2.z(),
                    null,
                    153,
                    b_2.MESSAGE,
                    false,
                    oh.b_2.class);
    /**
     * Also on n_2 but built with i_2.o, so its value is one oh.b_2.b_3.c_2 rather than a list; the
     * same L() result is passed twice.
     */
    public static final i_2.f_2<
            n_2,
            oh.b_2.b_3.c_2> eventInfoMap =
            i_2.o(
                    n_2.Z(),
                    oh.b_2.b_3.c_2.L(),
                    oh.b_2.b_3.c_2.L(),
                    null,
                    151,
                    b_2.MESSAGE,
                    oh.b_2.b_3.c_2.class);
    public static final i_2.f_2<
            g_2,
            List<oh.b_2>> travelerLists =
            i_2.n(
                    g_2.D(),
                    oh.b_2.z(),
                    null,
                    150,
                    b_2.MESSAGE,
                    false,
                    oh.b_2.class);
    public static final i_2.f_2<
            u_2,
            List<oh.b_2>> bookings =
            i_2.n(
                    u_2.I(),
                    oh.b_2.z(),
                    null,
                    150,
                    b_2.MESSAGE,
                    false,
                    oh.b_2.class);
    public static final i_2.f_2<
            q_2,
            List<oh.b_2>> flights =
            i_2.n(
                    q_2.Y(),
                    oh.b_2.z(),
                    null,
                    150,
                    b_2.MESSAGE,
                    false,
                    oh.b_2.class);
    /**
     * Last declared and last registered; its value type matches the other list-valued descriptors.
     */
    public static final i_2.f_2<
            s_2,
            List<oh.b_2>> hotels =
            i_2.n(
                    s_2.K(),
                    oh.b_2.z(),
                    null,
                    150,
                    b_2.MESSAGE,
                    false,
                    oh.b_2.class);
}
