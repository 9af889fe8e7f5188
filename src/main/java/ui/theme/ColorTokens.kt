/*
 * Declares one contract, ColorTokens, made of read-only Compose Color and Brush properties that an
 * implementation supplies and UI code reads by name. No member takes parameters or depends on
 * another, so readers may fetch values in any order and as often as they like. What each getter
 * returns, and whether that value is fixed or computed on each read, is left wholly to the
 * implementer. Members are grouped by shared name prefixes and told apart by suffixes such as
 * Default, Hover, Focus or Content, so choosing a value means choosing the right name rather than
 * calling any logic.
 */
package ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * No member has a default getter, so a concrete class must override every one. Adding a member
 * breaks compilation of each implementer until it supplies a value, and removing one breaks every
 * reader. The members are val, so readers cannot assign them through this type, though an
 * implementer may still back one with a custom getter that returns different values on different
 * reads. Nothing here stops two names from returning the same Color. Each member is typed either
 * Color or Brush, and the type decides which Compose drawing overloads can take it.
 */
interface ColorTokens {
    /**
     * The pseudoBackground members split into Base, Brand and Neutral families that each have
     * Content, Default and FauxContent, a Map family with only Content and Default, an Image pair
     * named Primary and Secondary, and single Callout, Negative, Positive and Special members.
     * Code that builds a FauxContent name from a family name will find no such member for Map.
     */
    val pseudoBackgroundBaseContent: Color
    val pseudoBackgroundBaseDefault: Color
    val pseudoBackgroundBaseFauxContent: Color
    val pseudoBackgroundBrandContent: Color
    val pseudoBackgroundBrandDefault: Color
    val pseudoBackgroundBrandFauxContent: Color
    /**
     * These four pseudoBackground members carry no Default or Content suffix, so each is the only
     * entry for its name and has no paired value under the same prefix.
     */
    val pseudoBackgroundCallout: Color
    val pseudoBackgroundImagePrimary: Color
    val pseudoBackgroundImageSecondary: Color
    val pseudoBackgroundMapContent: Color
    val pseudoBackgroundMapDefault: Color
    val pseudoBackgroundNegative: Color
    val pseudoBackgroundNeutralContent: Color
    val pseudoBackgroundNeutralDefault: Color
    val pseudoBackgroundNeutralFauxContent: Color
    val pseudoBackgroundPositive: Color
    val pseudoBackgroundSpecial: Color
    /**
     * pseudoBorder offers only Default and Strong, far fewer than the border group further down,
     * which also has Error, Focus, Hover, Mid, Warning and two Static members. A caller that needs
     * one of those states under the pseudo prefix has no member to read and must pick its own
     * fallback.
     */
    val pseudoBorderDefault: Color
    val pseudoBorderStrong: Color
    /**
     * The pseudoDevice pair uses the same Primary and Secondary suffixes as pseudoBackgroundImage,
     * not the Default, Hover or Focus suffixes most other groups use.
     */
    val pseudoDevicePrimary: Color
    val pseudoDeviceSecondary: Color
    /**
     * The pseudoElevation members form a grid: App, One and Two, each split into Base and
     * Inverted, each with Content, FauxContent and Surface, giving eighteen members. Super adds
     * three more with no Base or Inverted split. Declaration order is alphabetical by level, so
     * One comes before Super and Super before Two rather than in numeric order.
     */
    val pseudoElevationAppBaseContent: Color
    val pseudoElevationAppBaseFauxContent: Color
    val pseudoElevationAppBaseSurface: Color
    val pseudoElevationAppInvertedContent: Color
    val pseudoElevationAppInvertedFauxContent: Color
    val pseudoElevationAppInvertedSurface: Color
    val pseudoElevationOneBaseContent: Color
    val pseudoElevationOneBaseFauxContent: Color
    val pseudoElevationOneBaseSurface: Color
    val pseudoElevationOneInvertedContent: Color
    val pseudoElevationOneInvertedFauxContent: Color
    val pseudoElevationOneInvertedSurface: Color
    val pseudoElevationSuperContent: Color
    val pseudoElevationSuperFauxContent: Color
    val pseudoElevationSuperSurface: Color
    val pseudoElevationTwoBaseContent: Color
    val pseudoElevationTwoBaseFauxContent: Color
    val pseudoElevationTwoBaseSurface: Color
    val pseudoElevationTwoInvertedContent: Color
    val pseudoElevationTwoInvertedFauxContent: Color
    val pseudoElevationTwoInvertedSurface: Color
    /**
     * pseudoForeground is a two-by-two grid of Brand and Neutral against Base and Inverted, each
     * with only a Default suffix. pseudoOutlineDefault stands alone with no state or mode
     * variants.
     */
    val pseudoForegroundBrandBaseDefault: Color
    val pseudoForegroundBrandInvertedDefault: Color
    val pseudoForegroundNeutralBaseDefault: Color
    val pseudoForegroundNeutralInvertedDefault: Color
    val pseudoOutlineDefault: Color
    /**
     * The elevation group names its levels App, One, Two, Three, Scrim and Super, declared
     * alphabetically, so Three appears before Two. App has four members (Content, Surface,
     * SurfaceAlt, SurfaceHighlight). One, Two and Three each have three, and Scrim has only
     * Content and Surface. SurfaceHighlight exists only for App, so a caller that builds that name
     * for another level will find no member.
     */
    val elevationAppContent: Color
    val elevationAppSurface: Color
    val elevationAppSurfaceAlt: Color
    val elevationAppSurfaceHighlight: Color
    val elevationOneContent: Color
    val elevationOneSurface: Color
    val elevationOneSurfaceAlt: Color
    val elevationScrimContent: Color
    val elevationScrimSurface: Color
    /**
     * Super has a single Surface but nine content members: Accent, Callout, Default, Negative,
     * Positive, Special and three Action entries with Default, Focus and Hover. Several foreground
     * choices therefore share one surface value, unlike the other elevation levels, which pair one
     * Content with their surfaces.
     */
    val elevationSuperContentAccent: Color
    val elevationSuperContentActionDefault: Color
    val elevationSuperContentActionFocus: Color
    val elevationSuperContentActionHover: Color
    val elevationSuperContentCallout: Color
    val elevationSuperContentDefault: Color
    val elevationSuperContentNegative: Color
    val elevationSuperContentPositive: Color
    val elevationSuperContentSpecial: Color
    val elevationSuperSurface: Color
    val elevationThreeContent: Color
    val elevationThreeSurface: Color
    val elevationThreeSurfaceAlt: Color
    val elevationTwoContent: Color
    val elevationTwoSurface: Color
    val elevationTwoSurfaceAlt: Color
    /**
     * Most background families here (Action, Base, Callout, Input, Negative, Neutral, Positive)
     * follow one four-name pattern: Content, Default, Focus and Hover. Swapping the last word of
     * the name moves between them, for example from backgroundActionDefault to
     * backgroundActionHover, while the type stays Color.
     */
    val backgroundActionContent: Color
    val backgroundActionDefault: Color
    val backgroundActionFocus: Color
    val backgroundActionHover: Color
    /**
     * The backgroundAlt members use a different pattern: a bare name such as backgroundAltAccent
     * paired with the same name plus Content. There is no Default, Focus or Hover under Alt, so
     * code that appends Default to an Alt family name will not compile. Eleven families appear:
     * Accent, Action, Base, Callout, Inverted, Negative, Neutral, Positive and Special.
     */
    val backgroundAltAccent: Color
    val backgroundAltAccentContent: Color
    val backgroundAltAction: Color
    val backgroundAltActionContent: Color
    val backgroundAltBase: Color
    val backgroundAltBaseContent: Color
    val backgroundAltCallout: Color
    val backgroundAltCalloutContent: Color
    val backgroundAltInverted: Color
    val backgroundAltInvertedContent: Color
    val backgroundAltNegative: Color
    val backgroundAltNegativeContent: Color
    val backgroundAltNeutral: Color
    val backgroundAltNeutralContent: Color
    val backgroundAltPositive: Color
    val backgroundAltPositiveContent: Color
    val backgroundAltSpecial: Color
    val backgroundAltSpecialContent: Color
    val backgroundBaseContent: Color
    val backgroundBaseDefault: Color
    val backgroundBaseFocus: Color
    val backgroundBaseHover: Color
    val backgroundCalloutContent: Color
    val backgroundCalloutDefault: Color
    val backgroundCalloutFocus: Color
    val backgroundCalloutHover: Color
    /**
     * Disabled breaks the four-name background pattern with only Content and Default, so a state
     * machine that picks Focus or Hover for every family has nothing to read for Disabled.
     */
    val backgroundDisabledContent: Color
    val backgroundDisabledDefault: Color
    val backgroundInputContent: Color
    val backgroundInputDefault: Color
    val backgroundInputFocus: Color
    val backgroundInputHover: Color
    /**
     * In the Nav and NavAlt families the Content member is a Color while Default, Focus and Hover
     * are Brush. In Compose, Modifier.background accepts either type through separate overloads,
     * but a Brush cannot be handed to a parameter typed Color, so code that swaps
     * backgroundActionDefault for backgroundNavDefault has to move to a Brush-taking API.
     */
    val backgroundNavAltContent: Color
    val backgroundNavAltDefault: Brush
    val backgroundNavAltFocus: Brush
    val backgroundNavAltHover: Brush
    val backgroundNavContent: Color
    val backgroundNavDefault: Brush
    val backgroundNavFocus: Brush
    val backgroundNavHover: Brush
    val backgroundNegativeContent: Color
    val backgroundNegativeDefault: Color
    val backgroundNegativeFocus: Color
    val backgroundNegativeHover: Color
    val backgroundNeutralContent: Color
    val backgroundNeutralDefault: Color
    val backgroundNeutralFocus: Color
    val backgroundNeutralHover: Color
    val backgroundPositiveContent: Color
    val backgroundPositiveDefault: Color
    val backgroundPositiveFocus: Color
    val backgroundPositiveHover: Color
    /**
     * The Progress family mixes types: Content and the three End members are Color, while Default,
     * Focus and Hover are Brush. Alphabetical declaration places the End members between Default
     * and Focus. A Color can become a Brush through SolidColor when one call needs both, but a
     * Brush such as a gradient has no single Color to read back.
     */
    val backgroundProgressContent: Color
    val backgroundProgressDefault: Brush
    val backgroundProgressEndDefault: Color
    val backgroundProgressEndFocus: Color
    val backgroundProgressEndHover: Color
    val backgroundProgressFocus: Brush
    val backgroundProgressHover: Brush
    /**
     * Foreground groups vary in shape. Accent, Action, Base, Callout, Negative and Positive each
     * have Default, Focus and Hover. Input has Default and Placeholder, Neutral has Default and
     * Inactive, Nav and Special have only Default, and Disabled, BlackStatic and WhiteStatic have
     * no suffix at all. Code that maps an interaction state to a foreground must handle the
     * families that stop at one or two names.
     */
    val foregroundAccentDefault: Color
    val foregroundAccentFocus: Color
    val foregroundAccentHover: Color
    val foregroundActionDefault: Color
    val foregroundActionFocus: Color
    val foregroundActionHover: Color
    val foregroundBaseDefault: Color
    val foregroundBaseFocus: Color
    val foregroundBaseHover: Color
    val foregroundBlackStatic: Color
    val foregroundCalloutDefault: Color
    val foregroundCalloutFocus: Color
    val foregroundCalloutHover: Color
    val foregroundDisabled: Color
    val foregroundInputDefault: Color
    val foregroundInputPlaceholder: Color
    val foregroundNavDefault: Color
    val foregroundNegativeDefault: Color
    val foregroundNegativeFocus: Color
    val foregroundNegativeHover: Color
    val foregroundNeutralDefault: Color
    val foregroundNeutralInactive: Color
    val foregroundPositiveDefault: Color
    val foregroundPositiveFocus: Color
    val foregroundPositiveHover: Color
    val foregroundSpecialDefault: Color
    val foregroundWhiteStatic: Color
    /**
     * Both static marketing backgrounds, BlackStatic and WhiteStatic, follow the four-name pattern
     * of Content, Default, Focus and Hover. They are declared here, apart from the other
     * marketingBackground members that start further down after the marketingForeground block.
     */
    val marketingBackgroundBlackStaticContent: Color
    val marketingBackgroundBlackStaticDefault: Color
    val marketingBackgroundBlackStaticFocus: Color
    val marketingBackgroundBlackStaticHover: Color
    val marketingBackgroundWhiteStaticContent: Color
    val marketingBackgroundWhiteStaticDefault: Color
    val marketingBackgroundWhiteStaticFocus: Color
    val marketingBackgroundWhiteStaticHover: Color
    /**
     * Marketing foreground names add a Base or Inverted mode before the suffix. Only Action
     * carries Focus and Hover in both modes. Input has Default and Placeholder per mode, Disabled
     * ends at the mode name with no suffix, and BlackStatic and WhiteStatic have no mode split at
     * all. Switching mode means replacing Base with Inverted in the name, for example
     * marketingForegroundActionBaseHover becomes marketingForegroundActionInvertedHover.
     */
    val marketingForegroundAccentBaseDefault: Color
    val marketingForegroundAccentInvertedDefault: Color
    val marketingForegroundActionBaseDefault: Color
    val marketingForegroundActionBaseFocus: Color
    val marketingForegroundActionBaseHover: Color
    val marketingForegroundActionInvertedDefault: Color
    val marketingForegroundActionInvertedFocus: Color
    val marketingForegroundActionInvertedHover: Color
    val marketingForegroundBlackStatic: Color
    val marketingForegroundCalloutBaseDefault: Color
    val marketingForegroundCalloutInvertedDefault: Color
    val marketingForegroundDisabledBase: Color
    val marketingForegroundDisabledInverted: Color
    val marketingForegroundInputBaseDefault: Color
    val marketingForegroundInputBasePlaceholder: Color
    val marketingForegroundInputInvertedDefault: Color
    val marketingForegroundInputInvertedPlaceholder: Color
    val marketingForegroundNegativeBaseDefault: Color
    val marketingForegroundNegativeInvertedDefault: Color
    val marketingForegroundNeutralBaseDefault: Color
    val marketingForegroundNeutralInvertedDefault: Color
    val marketingForegroundPositiveBaseDefault: Color
    val marketingForegroundPositiveInvertedDefault: Color
    val marketingForegroundWhiteStatic: Color
    /**
     * For Accent, and later Highlight, the Default member is a Brush while Content is a Color, in
     * both Base and Inverted modes. Every other marketingBackground Default is a Color, so generic
     * code that reads Default from any marketing family must accept both types.
     */
    val marketingBackgroundAccentBaseContent: Color
    val marketingBackgroundAccentBaseDefault: Brush
    val marketingBackgroundAccentInvertedContent: Color
    val marketingBackgroundAccentInvertedDefault: Brush
    /**
     * Three action families (ActionAccent, Action and ActionHighlight) each have Base and Inverted
     * modes with Content, Default, Focus and Hover, giving twenty-four Color members. They are
     * ordered alphabetically, so ActionBase sits between the two ActionAccent blocks and the
     * ActionHighlight blocks, and ActionInverted comes last, not next to ActionBase.
     */
    val marketingBackgroundActionAccentBaseContent: Color
    val marketingBackgroundActionAccentBaseDefault: Color
    val marketingBackgroundActionAccentBaseFocus: Color
    val marketingBackgroundActionAccentBaseHover: Color
    val marketingBackgroundActionAccentInvertedContent: Color
    val marketingBackgroundActionAccentInvertedDefault: Color
    val marketingBackgroundActionAccentInvertedFocus: Color
    val marketingBackgroundActionAccentInvertedHover: Color
    val marketingBackgroundActionBaseContent: Color
    val marketingBackgroundActionBaseDefault: Color
    val marketingBackgroundActionBaseFocus: Color
    val marketingBackgroundActionBaseHover: Color
    val marketingBackgroundActionHighlightBaseContent: Color
    val marketingBackgroundActionHighlightBaseDefault: Color
    val marketingBackgroundActionHighlightBaseFocus: Color
    val marketingBackgroundActionHighlightBaseHover: Color
    val marketingBackgroundActionHighlightInvertedContent: Color
    val marketingBackgroundActionHighlightInvertedDefault: Color
    val marketingBackgroundActionHighlightInvertedFocus: Color
    val marketingBackgroundActionHighlightInvertedHover: Color
    val marketingBackgroundActionInvertedContent: Color
    val marketingBackgroundActionInvertedDefault: Color
    val marketingBackgroundActionInvertedFocus: Color
    val marketingBackgroundActionInvertedHover: Color
    /**
     * Plain Base and Inverted marketing backgrounds use the four-name pattern. The Inverted set is
     * declared further down, after the Input blocks, because names are sorted with Inverted after
     * Input.
     */
    val marketingBackgroundBaseContent: Color
    val marketingBackgroundBaseDefault: Color
    val marketingBackgroundBaseFocus: Color
    val marketingBackgroundBaseHover: Color
    /**
     * Marketing Disabled, like the non-marketing Disabled family, has only Content and Default per
     * mode, so no Focus or Hover value exists to select.
     */
    val marketingBackgroundDisabledBaseContent: Color
    val marketingBackgroundDisabledBaseDefault: Color
    val marketingBackgroundDisabledInvertedContent: Color
    val marketingBackgroundDisabledInvertedDefault: Color
    val marketingBackgroundHighlightBaseContent: Color
    val marketingBackgroundHighlightBaseDefault: Brush
    val marketingBackgroundHighlightInvertedContent: Color
    val marketingBackgroundHighlightInvertedDefault: Brush
    /**
     * InputForm and InputSearch are separate families, each with Base and Inverted modes and the
     * Content, Default, Focus and Hover suffixes, sixteen Color members in total. A form field and
     * a search field therefore read different members even when they share mode and state.
     */
    val marketingBackgroundInputFormBaseContent: Color
    val marketingBackgroundInputFormBaseDefault: Color
    val marketingBackgroundInputFormBaseFocus: Color
    val marketingBackgroundInputFormBaseHover: Color
    val marketingBackgroundInputFormInvertedContent: Color
    val marketingBackgroundInputFormInvertedDefault: Color
    val marketingBackgroundInputFormInvertedFocus: Color
    val marketingBackgroundInputFormInvertedHover: Color
    val marketingBackgroundInputSearchBaseContent: Color
    val marketingBackgroundInputSearchBaseDefault: Color
    val marketingBackgroundInputSearchBaseFocus: Color
    val marketingBackgroundInputSearchBaseHover: Color
    val marketingBackgroundInputSearchInvertedContent: Color
    val marketingBackgroundInputSearchInvertedDefault: Color
    val marketingBackgroundInputSearchInvertedFocus: Color
    val marketingBackgroundInputSearchInvertedHover: Color
    val marketingBackgroundInvertedContent: Color
    val marketingBackgroundInvertedDefault: Color
    val marketingBackgroundInvertedFocus: Color
    val marketingBackgroundInvertedHover: Color
    /**
     * Marketing borders have seven Base suffixes (Default, Error, Focus, Hover, Mid, Strong,
     * Warning), the same seven under Inverted, and BlackStatic and WhiteStatic with no mode.
     * Moving from a Base border to its Inverted counterpart keeps the suffix, for example
     * marketingBorderBaseError to marketingBorderInvertedError.
     */
    val marketingBorderBaseDefault: Color
    val marketingBorderBaseError: Color
    val marketingBorderBaseFocus: Color
    val marketingBorderBaseHover: Color
    val marketingBorderBaseMid: Color
    val marketingBorderBaseStrong: Color
    val marketingBorderBaseWarning: Color
    val marketingBorderBlackStatic: Color
    val marketingBorderInvertedDefault: Color
    val marketingBorderInvertedError: Color
    val marketingBorderInvertedFocus: Color
    val marketingBorderInvertedHover: Color
    val marketingBorderInvertedMid: Color
    val marketingBorderInvertedStrong: Color
    val marketingBorderInvertedWarning: Color
    val marketingBorderWhiteStatic: Color
    /**
     * Marketing elevation covers App, One and Two, each in Base and Inverted with Content, Surface
     * and SurfaceAlt, eighteen members. Unlike the non-marketing elevation group, there is no
     * Three, Scrim or Super level here.
     */
    val marketingElevationAppBaseContent: Color
    val marketingElevationAppBaseSurface: Color
    val marketingElevationAppBaseSurfaceAlt: Color
    val marketingElevationAppInvertedContent: Color
    val marketingElevationAppInvertedSurface: Color
    val marketingElevationAppInvertedSurfaceAlt: Color
    val marketingElevationOneBaseContent: Color
    val marketingElevationOneBaseSurface: Color
    val marketingElevationOneBaseSurfaceAlt: Color
    val marketingElevationOneInvertedContent: Color
    val marketingElevationOneInvertedSurface: Color
    val marketingElevationOneInvertedSurfaceAlt: Color
    val marketingElevationTwoBaseContent: Color
    val marketingElevationTwoBaseSurface: Color
    val marketingElevationTwoBaseSurfaceAlt: Color
    val marketingElevationTwoInvertedContent: Color
    val marketingElevationTwoInvertedSurface: Color
    val marketingElevationTwoInvertedSurfaceAlt: Color
    /**
     * The header component block has Background Action members in Base and Inverted with Content,
     * Default, Focus and Hover, plain Background Base and Inverted with Content and Default, and
     * Foreground Action members whose four suffixes include Activated, a suffix not used outside
     * the header, menu and menu row blocks.
     */
    val marketingComponentHeaderBackgroundActionBaseContent: Color
    val marketingComponentHeaderBackgroundActionBaseDefault: Color
    val marketingComponentHeaderBackgroundActionBaseFocus: Color
    val marketingComponentHeaderBackgroundActionBaseHover: Color
    val marketingComponentHeaderBackgroundActionInvertedContent: Color
    val marketingComponentHeaderBackgroundActionInvertedDefault: Color
    val marketingComponentHeaderBackgroundActionInvertedFocus: Color
    val marketingComponentHeaderBackgroundActionInvertedHover: Color
    val marketingComponentHeaderBackgroundBaseContent: Color
    val marketingComponentHeaderBackgroundBaseDefault: Color
    val marketingComponentHeaderBackgroundInvertedContent: Color
    val marketingComponentHeaderBackgroundInvertedDefault: Color
    val marketingComponentHeaderForegroundActionBaseActivated: Color
    val marketingComponentHeaderForegroundActionBaseDefault: Color
    val marketingComponentHeaderForegroundActionBaseFocus: Color
    val marketingComponentHeaderForegroundActionBaseHover: Color
    val marketingComponentHeaderForegroundActionInvertedActivated: Color
    val marketingComponentHeaderForegroundActionInvertedDefault: Color
    val marketingComponentHeaderForegroundActionInvertedFocus: Color
    val marketingComponentHeaderForegroundActionInvertedHover: Color
    /**
     * The menu block repeats the header block's shape name for name, so replacing Header with Menu
     * in any header member name gives a member that exists here too.
     */
    val marketingComponentMenuBackgroundActionBaseContent: Color
    val marketingComponentMenuBackgroundActionBaseDefault: Color
    val marketingComponentMenuBackgroundActionBaseFocus: Color
    val marketingComponentMenuBackgroundActionBaseHover: Color
    val marketingComponentMenuBackgroundActionInvertedContent: Color
    val marketingComponentMenuBackgroundActionInvertedDefault: Color
    val marketingComponentMenuBackgroundActionInvertedFocus: Color
    val marketingComponentMenuBackgroundActionInvertedHover: Color
    val marketingComponentMenuBackgroundBaseContent: Color
    val marketingComponentMenuBackgroundBaseDefault: Color
    val marketingComponentMenuBackgroundInvertedContent: Color
    val marketingComponentMenuBackgroundInvertedDefault: Color
    val marketingComponentMenuForegroundActionBaseActivated: Color
    val marketingComponentMenuForegroundActionBaseDefault: Color
    val marketingComponentMenuForegroundActionBaseFocus: Color
    val marketingComponentMenuForegroundActionBaseHover: Color
    val marketingComponentMenuForegroundActionInvertedActivated: Color
    val marketingComponentMenuForegroundActionInvertedDefault: Color
    val marketingComponentMenuForegroundActionInvertedFocus: Color
    val marketingComponentMenuForegroundActionInvertedHover: Color
    /**
     * MenuRow has no Background Action members; it keeps only Background Base and Inverted with
     * Content and Default, plus the eight Foreground Action members. Code that replaces Menu with
     * MenuRow in a MenuBackgroundAction name will find no matching member.
     */
    val marketingComponentMenuRowBackgroundBaseContent: Color
    val marketingComponentMenuRowBackgroundBaseDefault: Color
    val marketingComponentMenuRowBackgroundInvertedContent: Color
    val marketingComponentMenuRowBackgroundInvertedDefault: Color
    val marketingComponentMenuRowForegroundActionBaseActivated: Color
    val marketingComponentMenuRowForegroundActionBaseDefault: Color
    val marketingComponentMenuRowForegroundActionBaseFocus: Color
    val marketingComponentMenuRowForegroundActionBaseHover: Color
    val marketingComponentMenuRowForegroundActionInvertedActivated: Color
    val marketingComponentMenuRowForegroundActionInvertedDefault: Color
    val marketingComponentMenuRowForegroundActionInvertedFocus: Color
    val marketingComponentMenuRowForegroundActionInvertedHover: Color
    /**
     * The subBrandHotel foreground set is a reduced copy of the top-level foreground names with a
     * prefix added. Only Action keeps Focus and Hover, and there are no Negative, Positive or
     * Special members. Adding subBrandHotel in front of a top-level name therefore works for some
     * members, such as foregroundInputPlaceholder, but not for foregroundNegativeDefault.
     */
    val subBrandHotelForegroundAccentDefault: Color
    val subBrandHotelForegroundActionDefault: Color
    val subBrandHotelForegroundActionFocus: Color
    val subBrandHotelForegroundActionHover: Color
    val subBrandHotelForegroundBaseDefault: Color
    val subBrandHotelForegroundBlackStatic: Color
    val subBrandHotelForegroundCalloutDefault: Color
    val subBrandHotelForegroundDisabled: Color
    val subBrandHotelForegroundInputDefault: Color
    val subBrandHotelForegroundInputPlaceholder: Color
    val subBrandHotelForegroundNavDefault: Color
    val subBrandHotelForegroundNeutralDefault: Color
    val subBrandHotelForegroundNeutralInactive: Color
    val subBrandHotelForegroundWhiteStatic: Color
    /**
     * Hotel backgrounds keep Action and Base with all four suffixes, Disabled with Content and
     * Default, and Alt pairs for Accent, Action, Base, Callout, Inverted and Neutral only. No
     * hotel member is a Brush, so the Nav and Progress families have no prefixed equivalent.
     */
    val subBrandHotelBackgroundActionContent: Color
    val subBrandHotelBackgroundActionDefault: Color
    val subBrandHotelBackgroundActionFocus: Color
    val subBrandHotelBackgroundActionHover: Color
    val subBrandHotelBackgroundAltAccent: Color
    val subBrandHotelBackgroundAltAccentContent: Color
    val subBrandHotelBackgroundAltAction: Color
    val subBrandHotelBackgroundAltActionContent: Color
    val subBrandHotelBackgroundAltBase: Color
    val subBrandHotelBackgroundAltBaseContent: Color
    val subBrandHotelBackgroundAltCallout: Color
    val subBrandHotelBackgroundAltCalloutContent: Color
    val subBrandHotelBackgroundAltInverted: Color
    val subBrandHotelBackgroundAltInvertedContent: Color
    val subBrandHotelBackgroundAltNeutral: Color
    val subBrandHotelBackgroundAltNeutralContent: Color
    val subBrandHotelBackgroundBaseContent: Color
    val subBrandHotelBackgroundBaseDefault: Color
    val subBrandHotelBackgroundBaseFocus: Color
    val subBrandHotelBackgroundBaseHover: Color
    val subBrandHotelBackgroundDisabledContent: Color
    val subBrandHotelBackgroundDisabledDefault: Color
    /**
     * Hotel borders list BlackStatic, Default, Focus, Hover, Mid, Strong, Warning and WhiteStatic.
     * Error, present in the top-level border group, has no hotel counterpart.
     */
    val subBrandHotelBorderBlackStatic: Color
    val subBrandHotelBorderDefault: Color
    val subBrandHotelBorderFocus: Color
    val subBrandHotelBorderHover: Color
    val subBrandHotelBorderMid: Color
    val subBrandHotelBorderStrong: Color
    val subBrandHotelBorderWarning: Color
    val subBrandHotelBorderWhiteStatic: Color
    /**
     * Hotel elevation has App and One with Content, Surface and SurfaceAlt, and a Super level with
     * one Surface, a Default content and three Action content states. There are no Two, Three or
     * Scrim levels, and App has no SurfaceHighlight.
     */
    val subBrandHotelElevationAppContent: Color
    val subBrandHotelElevationAppSurface: Color
    val subBrandHotelElevationAppSurfaceAlt: Color
    val subBrandHotelElevationOneContent: Color
    val subBrandHotelElevationOneSurface: Color
    val subBrandHotelElevationOneSurfaceAlt: Color
    val subBrandHotelElevationSuperContentActionDefault: Color
    val subBrandHotelElevationSuperContentActionFocus: Color
    val subBrandHotelElevationSuperContentActionHover: Color
    val subBrandHotelElevationSuperContentDefault: Color
    val subBrandHotelElevationSuperSurface: Color
    /**
     * Hotel chart colours cover Default, Negative, Positive and One to Five. There are no Explorer
     * members, and neither Brush chart member has a hotel version, so code that draws a price or
     * temperature gradient must read the top-level chartPrice or chartTemperature.
     */
    val subBrandHotelChartDefault: Color
    val subBrandHotelChartFive: Color
    val subBrandHotelChartFour: Color
    val subBrandHotelChartNegative: Color
    val subBrandHotelChartOne: Color
    val subBrandHotelChartPositive: Color
    val subBrandHotelChartThree: Color
    val subBrandHotelChartTwo: Color
    /**
     * Hotel marketing foreground and border names end in Surface where the matching top-level
     * names do not. For example, marketingForegroundActionBaseDefault corresponds by pattern to
     * subBrandHotelMarketingForegroundActionBaseDefaultSurface, so a plain prefix swap does not
     * produce a valid hotel name.
     */
    val subBrandHotelMarketingForegroundActionBaseDefaultSurface: Color
    val subBrandHotelMarketingForegroundActionBaseFocusSurface: Color
    val subBrandHotelMarketingForegroundActionBaseHoverSurface: Color
    val subBrandHotelMarketingForegroundActionInvertedDefaultSurface: Color
    val subBrandHotelMarketingForegroundActionInvertedFocusSurface: Color
    val subBrandHotelMarketingForegroundActionInvertedHoverSurface: Color
    val subBrandHotelMarketingForegroundDisabledBase: Color
    val subBrandHotelMarketingForegroundDisabledInverted: Color
    val subBrandHotelMarketingForegroundInputBaseDefault: Color
    val subBrandHotelMarketingForegroundInputBasePlaceholder: Color
    val subBrandHotelMarketingForegroundInputInvertedDefault: Color
    val subBrandHotelMarketingForegroundInputInvertedPlaceholder: Color
    /**
     * Hotel marketing Neutral has Default and Inactive per mode, while the top-level
     * marketingForegroundNeutral members have only Default, so the Inactive values are reachable
     * only under the hotel prefix.
     */
    val subBrandHotelMarketingForegroundNeutralBaseDefault: Color
    val subBrandHotelMarketingForegroundNeutralBaseInactive: Color
    val subBrandHotelMarketingForegroundNeutralInvertedDefault: Color
    val subBrandHotelMarketingForegroundNeutralInvertedInactive: Color
    /**
     * Hotel marketing backgrounds have Action, Disabled and a single Input family in Base and
     * Inverted. Input here is not split into Form and Search as in the top-level marketing block,
     * so both field kinds map to the same hotel members.
     */
    val subBrandHotelMarketingBackgroundActionBaseContent: Color
    val subBrandHotelMarketingBackgroundActionBaseDefault: Color
    val subBrandHotelMarketingBackgroundActionBaseFocus: Color
    val subBrandHotelMarketingBackgroundActionBaseHover: Color
    val subBrandHotelMarketingBackgroundActionInvertedContent: Color
    val subBrandHotelMarketingBackgroundActionInvertedDefault: Color
    val subBrandHotelMarketingBackgroundActionInvertedFocus: Color
    val subBrandHotelMarketingBackgroundActionInvertedHover: Color
    val subBrandHotelMarketingBackgroundDisabledBaseContent: Color
    val subBrandHotelMarketingBackgroundDisabledBaseDefault: Color
    val subBrandHotelMarketingBackgroundDisabledInvertedContent: Color
    val subBrandHotelMarketingBackgroundDisabledInvertedDefault: Color
    val subBrandHotelMarketingBackgroundInputBaseContent: Color
    val subBrandHotelMarketingBackgroundInputBaseDefault: Color
    val subBrandHotelMarketingBackgroundInputBaseFocus: Color
    val subBrandHotelMarketingBackgroundInputBaseHover: Color
    val subBrandHotelMarketingBackgroundInputInvertedContent: Color
    val subBrandHotelMarketingBackgroundInputInvertedDefault: Color
    val subBrandHotelMarketingBackgroundInputInvertedFocus: Color
    val subBrandHotelMarketingBackgroundInputInvertedHover: Color
    /**
     * Hotel marketing borders have Default, Focus, Hover, Mid and Strong per mode, each ending in
     * Surface. They have no Error, Warning or Static members, unlike marketingBorder.
     */
    val subBrandHotelMarketingBorderBaseDefaultSurface: Color
    val subBrandHotelMarketingBorderBaseFocusSurface: Color
    val subBrandHotelMarketingBorderBaseHoverSurface: Color
    val subBrandHotelMarketingBorderBaseMidSurface: Color
    val subBrandHotelMarketingBorderBaseStrongSurface: Color
    val subBrandHotelMarketingBorderInvertedDefaultSurface: Color
    val subBrandHotelMarketingBorderInvertedFocusSurface: Color
    val subBrandHotelMarketingBorderInvertedHoverSurface: Color
    val subBrandHotelMarketingBorderInvertedMidSurface: Color
    val subBrandHotelMarketingBorderInvertedStrongSurface: Color
    /**
     * Hotel marketing elevation includes a Super level split into Base and Inverted, each with
     * Surface, a Default content and three Action content states. The top-level marketing
     * elevation has no Super level, so these ten members have no unprefixed counterpart.
     */
    val subBrandHotelMarketingElevationAppBaseContent: Color
    val subBrandHotelMarketingElevationAppBaseSurface: Color
    val subBrandHotelMarketingElevationAppInvertedContent: Color
    val subBrandHotelMarketingElevationAppInvertedSurface: Color
    val subBrandHotelMarketingElevationOneBaseContent: Color
    val subBrandHotelMarketingElevationOneBaseSurface: Color
    val subBrandHotelMarketingElevationOneInvertedContent: Color
    val subBrandHotelMarketingElevationOneInvertedSurface: Color
    val subBrandHotelMarketingElevationSuperBaseContentActionDefault: Color
    val subBrandHotelMarketingElevationSuperBaseContentActionFocus: Color
    val subBrandHotelMarketingElevationSuperBaseContentActionHover: Color
    val subBrandHotelMarketingElevationSuperBaseContentDefault: Color
    val subBrandHotelMarketingElevationSuperBaseSurface: Color
    val subBrandHotelMarketingElevationSuperInvertedContentActionDefault: Color
    val subBrandHotelMarketingElevationSuperInvertedContentActionFocus: Color
    val subBrandHotelMarketingElevationSuperInvertedContentActionHover: Color
    val subBrandHotelMarketingElevationSuperInvertedContentDefault: Color
    val subBrandHotelMarketingElevationSuperInvertedSurface: Color
    /**
     * Shadow colours are declared in two places: shadowBase and shadowColor1 to shadowColor4 here,
     * and shadowPseudoBase and shadowPseudoColor1 after the utility members. Anyone looking for
     * every shadow value needs both blocks.
     */
    val shadowBase: Color
    val shadowColor1: Color
    val shadowColor2: Color
    val shadowColor3: Color
    val shadowColor4: Color
    /**
     * The external members fall into three sub-prefixes. The first has two background, two
     * foreground and four lockup members, the lockups in Base and Inverted. The other two each
     * have only BackgroundContent, BackgroundDefault and ForegroundDefault, so none of them has
     * Focus or Hover values.
     */
    val externalBookingGeniusBackgroundContent: Color
    val externalBookingGeniusBackgroundDefault: Color
    val externalBookingGeniusForegroundPrimary: Color
    val externalBookingGeniusForegroundSecondary: Color
    val externalBookingLockupFromBase: Color
    val externalBookingLockupFromInverted: Color
    val externalBookingLockupPlusBase: Color
    val externalBookingLockupPlusInverted: Color
    val externalLineBackgroundContent: Color
    val externalLineBackgroundDefault: Color
    val externalLineForegroundDefault: Color
    val externalNaverBackgroundContent: Color
    val externalNaverBackgroundDefault: Color
    val externalNaverForegroundDefault: Color
    /**
     * Five of the six utility members are Brush and only utilityOverlayContent is a Color.
     * Alphabetical order places that Color between utilityOverlayBottom and utilityOverlayTop, so
     * a loop or list that treats the utility block as all Brush will not type-check.
     */
    val utilityFadeLeft: Brush
    val utilityFadeRight: Brush
    val utilityOverlayBottom: Brush
    val utilityOverlayContent: Color
    val utilityOverlayTop: Brush
    val utilityOverlayTopBottom: Brush
    /**
     * These two shadowPseudo members are the only shadow values under a pseudo name. Their
     * numbering stops at Color1, while the plain shadow block runs to Color4.
     */
    val shadowPseudoBase: Color
    val shadowPseudoColor1: Color
    /**
     * The top-level border group has nine members: BlackStatic, Default, Error, Focus, Hover, Mid,
     * Strong, Warning and WhiteStatic. It has no Base or Inverted mode, unlike marketingBorder.
     */
    val borderBlackStatic: Color
    val borderDefault: Color
    val borderError: Color
    val borderFocus: Color
    val borderHover: Color
    val borderMid: Color
    val borderStrong: Color
    val borderWarning: Color
    val borderWhiteStatic: Color
    /**
     * Chart series names spell numbers as words and are sorted alphabetically, so declaration
     * order runs Five, Four, ..., Three, Two rather than One to Five. Code that maps series index
     * 1 to 5 onto colours must list chartOne, chartTwo, chartThree, chartFour and chartFive
     * explicitly; reading the order of this block would give series 1 the value of chartFive.
     */
    val chartDefault: Color
    val chartExplorerDefault: Color
    val chartExplorerOne: Color
    val chartFive: Color
    val chartFour: Color
    val chartNegative: Color
    val chartOne: Color
    val chartPositive: Color
    /**
     * chartPrice and chartTemperature are the only Brush members in the chart group. Every other
     * chart member is a Color, so a chart that draws either gradient must use a Brush-taking API.
     */
    val chartPrice: Brush
    val chartTemperature: Brush
    val chartThree: Color
    val chartTwo: Color
    /**
     * Header Action members come in five states (Default, Focus, Hover, Pressed, Selected), each
     * with a partner whose name adds Content. Here the state comes before Content, as in
     * componentHeaderBackgroundActionHoverContent, whereas the background groups above put Content
     * in place of the state.
     */
    val componentHeaderBackgroundActionDefault: Color
    val componentHeaderBackgroundActionDefaultContent: Color
    val componentHeaderBackgroundActionFocus: Color
    val componentHeaderBackgroundActionFocusContent: Color
    val componentHeaderBackgroundActionHover: Color
    val componentHeaderBackgroundActionHoverContent: Color
    val componentHeaderBackgroundActionPressed: Color
    val componentHeaderBackgroundActionPressedContent: Color
    val componentHeaderBackgroundActionSelected: Color
    val componentHeaderBackgroundActionSelectedContent: Color
    val componentHeaderBackgroundBaseContent: Color
    val componentHeaderBackgroundBaseDefault: Color
    val componentHeaderBorderBottom: Color
    val componentHeaderBorderDefault: Color
    /**
     * Map marker backgrounds have three kinds (Base, Cheapest, User), each with seven states
     * (Default, Disabled, Focus, Hover, Pressed, Selected, Viewed) and a Content partner per
     * state, forty-two members in total. Changing kind or state is a one-word swap in the name,
     * for example componentMapMarkerBackgroundUserViewed to
     * componentMapMarkerBackgroundCheapestViewed.
     */
    val componentMapMarkerBackgroundBaseDefault: Color
    val componentMapMarkerBackgroundBaseDefaultContent: Color
    val componentMapMarkerBackgroundBaseDisabled: Color
    val componentMapMarkerBackgroundBaseDisabledContent: Color
    val componentMapMarkerBackgroundBaseFocus: Color
    val componentMapMarkerBackgroundBaseFocusContent: Color
    val componentMapMarkerBackgroundBaseHover: Color
    val componentMapMarkerBackgroundBaseHoverContent: Color
    val componentMapMarkerBackgroundBasePressed: Color
    val componentMapMarkerBackgroundBasePressedContent: Color
    val componentMapMarkerBackgroundBaseSelected: Color
    val componentMapMarkerBackgroundBaseSelectedContent: Color
    val componentMapMarkerBackgroundBaseViewed: Color
    val componentMapMarkerBackgroundBaseViewedContent: Color
    val componentMapMarkerBackgroundCheapestDefault: Color
    val componentMapMarkerBackgroundCheapestDefaultContent: Color
    val componentMapMarkerBackgroundCheapestDisabled: Color
    val componentMapMarkerBackgroundCheapestDisabledContent: Color
    val componentMapMarkerBackgroundCheapestFocus: Color
    val componentMapMarkerBackgroundCheapestFocusContent: Color
    val componentMapMarkerBackgroundCheapestHover: Color
    val componentMapMarkerBackgroundCheapestHoverContent: Color
    val componentMapMarkerBackgroundCheapestPressed: Color
    val componentMapMarkerBackgroundCheapestPressedContent: Color
    val componentMapMarkerBackgroundCheapestSelected: Color
    val componentMapMarkerBackgroundCheapestSelectedContent: Color
    val componentMapMarkerBackgroundCheapestViewed: Color
    val componentMapMarkerBackgroundCheapestViewedContent: Color
    val componentMapMarkerBackgroundUserDefault: Color
    val componentMapMarkerBackgroundUserDefaultContent: Color
    val componentMapMarkerBackgroundUserDisabled: Color
    val componentMapMarkerBackgroundUserDisabledContent: Color
    val componentMapMarkerBackgroundUserFocus: Color
    val componentMapMarkerBackgroundUserFocusContent: Color
    val componentMapMarkerBackgroundUserHover: Color
    val componentMapMarkerBackgroundUserHoverContent: Color
    val componentMapMarkerBackgroundUserPressed: Color
    val componentMapMarkerBackgroundUserPressedContent: Color
    val componentMapMarkerBackgroundUserSelected: Color
    val componentMapMarkerBackgroundUserSelectedContent: Color
    val componentMapMarkerBackgroundUserViewed: Color
    val componentMapMarkerBackgroundUserViewedContent: Color
    /**
     * Marker borders repeat the seven states for Base, Cheapest and User with no Content partners,
     * plus Path and WhiteStatic, which carry no kind or state. Alphabetical order puts Path
     * between the Cheapest and User blocks.
     */
    val componentMapMarkerBorderBaseDefault: Color
    val componentMapMarkerBorderBaseDisabled: Color
    val componentMapMarkerBorderBaseFocus: Color
    val componentMapMarkerBorderBaseHover: Color
    val componentMapMarkerBorderBasePressed: Color
    val componentMapMarkerBorderBaseSelected: Color
    val componentMapMarkerBorderBaseViewed: Color
    val componentMapMarkerBorderCheapestDefault: Color
    val componentMapMarkerBorderCheapestDisabled: Color
    val componentMapMarkerBorderCheapestFocus: Color
    val componentMapMarkerBorderCheapestHover: Color
    val componentMapMarkerBorderCheapestPressed: Color
    val componentMapMarkerBorderCheapestSelected: Color
    val componentMapMarkerBorderCheapestViewed: Color
    val componentMapMarkerBorderPath: Color
    val componentMapMarkerBorderUserDefault: Color
    val componentMapMarkerBorderUserDisabled: Color
    val componentMapMarkerBorderUserFocus: Color
    val componentMapMarkerBorderUserHover: Color
    val componentMapMarkerBorderUserPressed: Color
    val componentMapMarkerBorderUserSelected: Color
    val componentMapMarkerBorderUserViewed: Color
    val componentMapMarkerBorderWhiteStatic: Color
    /**
     * Marker dots exist only for the Base kind across the seven states, so a Cheapest or User
     * marker that draws a dot has no kind-specific dot member to read.
     */
    val componentMapMarkerDotBaseDefault: Color
    val componentMapMarkerDotBaseDisabled: Color
    val componentMapMarkerDotBaseFocus: Color
    val componentMapMarkerDotBaseHover: Color
    val componentMapMarkerDotBasePressed: Color
    val componentMapMarkerDotBaseSelected: Color
    val componentMapMarkerDotBaseViewed: Color
    /**
     * Side navigation Action has five states (Default, Focus, Hover, Pressed, Selected), each with
     * three members: the plain name, one ending in Content and one ending in Icon. A row in a
     * given state reads all three names built from the same state word.
     */
    val componentSideNavBackgroundActionDefault: Color
    val componentSideNavBackgroundActionDefaultContent: Color
    val componentSideNavBackgroundActionDefaultIcon: Color
    val componentSideNavBackgroundActionFocus: Color
    val componentSideNavBackgroundActionFocusContent: Color
    val componentSideNavBackgroundActionFocusIcon: Color
    val componentSideNavBackgroundActionHover: Color
    val componentSideNavBackgroundActionHoverContent: Color
    val componentSideNavBackgroundActionHoverIcon: Color
    val componentSideNavBackgroundActionPressed: Color
    val componentSideNavBackgroundActionPressedContent: Color
    val componentSideNavBackgroundActionPressedIcon: Color
    val componentSideNavBackgroundActionSelected: Color
    val componentSideNavBackgroundActionSelectedContent: Color
    val componentSideNavBackgroundActionSelectedIcon: Color
    val componentSideNavBackgroundBaseContent: Color
    val componentSideNavBackgroundBaseDefault: Color
    /**
     * The side navigation badge and border members sit after the Base pair and have no state
     * variants, so they return the same member whatever state the row is in.
     */
    val componentSideNavBadgeBackgroundContent: Color
    val componentSideNavBadgeBackgroundDefault: Color
    val componentSideNavBorderDefault: Color
    /**
     * Illustration level 0 has only A, F and G, while levels 1 to 11 each have A to G. Code that
     * builds names from a level number and a letter will find no member for level 0 with letters B
     * to E.
     */
    val illustrationBase0A: Color
    val illustrationBase0F: Color
    val illustrationBase0G: Color
    /**
     * Levels are sorted as text, so 10 and 11 come before 1, and 2 follows 1G. Declaration order
     * cannot stand in for numeric order; level 2 is declared after both level 10 and level 11.
     */
    val illustrationBase10A: Color
    val illustrationBase10B: Color
    val illustrationBase10C: Color
    val illustrationBase10D: Color
    val illustrationBase10E: Color
    val illustrationBase10F: Color
    val illustrationBase10G: Color
    val illustrationBase11A: Color
    val illustrationBase11B: Color
    val illustrationBase11C: Color
    val illustrationBase11D: Color
    val illustrationBase11E: Color
    val illustrationBase11F: Color
    val illustrationBase11G: Color
    val illustrationBase1A: Color
    val illustrationBase1B: Color
    val illustrationBase1C: Color
    val illustrationBase1D: Color
    val illustrationBase1E: Color
    val illustrationBase1F: Color
    val illustrationBase1G: Color
    val illustrationBase2A: Color
    val illustrationBase2B: Color
    val illustrationBase2C: Color
    val illustrationBase2D: Color
    val illustrationBase2E: Color
    val illustrationBase2F: Color
    val illustrationBase2G: Color
    val illustrationBase3A: Color
    val illustrationBase3B: Color
    val illustrationBase3C: Color
    val illustrationBase3D: Color
    val illustrationBase3E: Color
    val illustrationBase3F: Color
    val illustrationBase3G: Color
    val illustrationBase4A: Color
    val illustrationBase4B: Color
    val illustrationBase4C: Color
    val illustrationBase4D: Color
    val illustrationBase4E: Color
    val illustrationBase4F: Color
    val illustrationBase4G: Color
    val illustrationBase5A: Color
    val illustrationBase5B: Color
    val illustrationBase5C: Color
    val illustrationBase5D: Color
    val illustrationBase5E: Color
    val illustrationBase5F: Color
    val illustrationBase5G: Color
    val illustrationBase6A: Color
    val illustrationBase6B: Color
    val illustrationBase6C: Color
    val illustrationBase6D: Color
    val illustrationBase6E: Color
    val illustrationBase6F: Color
    val illustrationBase6G: Color
    val illustrationBase7A: Color
    val illustrationBase7B: Color
    val illustrationBase7C: Color
    val illustrationBase7D: Color
    val illustrationBase7E: Color
    val illustrationBase7F: Color
    val illustrationBase7G: Color
    val illustrationBase8A: Color
    val illustrationBase8B: Color
    val illustrationBase8C: Color
    val illustrationBase8D: Color
    val illustrationBase8E: Color
    val illustrationBase8F: Color
    val illustrationBase8G: Color
    val illustrationBase9A: Color
    val illustrationBase9B: Color
    val illustrationBase9C: Color
    val illustrationBase9D: Color
    val illustrationBase9E: Color
    val illustrationBase9F: Color
    val illustrationBase9G: Color
    /**
     * The Brand, Hair, SkinBase and SkinShadow illustration families each run A to G with no
     * numeric level, seven members apiece.
     */
    val illustrationBaseBrandA: Color
    val illustrationBaseBrandB: Color
    val illustrationBaseBrandC: Color
    val illustrationBaseBrandD: Color
    val illustrationBaseBrandE: Color
    val illustrationBaseBrandF: Color
    val illustrationBaseBrandG: Color
    val illustrationBaseHairA: Color
    val illustrationBaseHairB: Color
    val illustrationBaseHairC: Color
    val illustrationBaseHairD: Color
    val illustrationBaseHairE: Color
    val illustrationBaseHairF: Color
    val illustrationBaseHairG: Color
    val illustrationBaseSkinBaseA: Color
    val illustrationBaseSkinBaseB: Color
    val illustrationBaseSkinBaseC: Color
    val illustrationBaseSkinBaseD: Color
    val illustrationBaseSkinBaseE: Color
    val illustrationBaseSkinBaseF: Color
    val illustrationBaseSkinBaseG: Color
    val illustrationBaseSkinShadowA: Color
    val illustrationBaseSkinShadowB: Color
    val illustrationBaseSkinShadowC: Color
    val illustrationBaseSkinShadowD: Color
    val illustrationBaseSkinShadowE: Color
    val illustrationBaseSkinShadowF: Color
    val illustrationBaseSkinShadowG: Color
    /**
     * The illustrationMode members form two lists, Base and Inverted, each numbered 0 to 11 with a
     * Brand entry, thirteen apiece. As with the level names, text sorting places 10 and 11 after
     * 1, so the position of a member in this block is not its number.
     */
    val illustrationModeBase0: Color
    val illustrationModeBase1: Color
    val illustrationModeBase10: Color
    val illustrationModeBase11: Color
    val illustrationModeBase2: Color
    val illustrationModeBase3: Color
    val illustrationModeBase4: Color
    val illustrationModeBase5: Color
    val illustrationModeBase6: Color
    val illustrationModeBase7: Color
    val illustrationModeBase8: Color
    val illustrationModeBase9: Color
    val illustrationModeBaseBrand: Color
    val illustrationModeInverted0: Color
    val illustrationModeInverted1: Color
    val illustrationModeInverted10: Color
    val illustrationModeInverted11: Color
    val illustrationModeInverted2: Color
    val illustrationModeInverted3: Color
    val illustrationModeInverted4: Color
    val illustrationModeInverted5: Color
    val illustrationModeInverted6: Color
    val illustrationModeInverted7: Color
    val illustrationModeInverted8: Color
    val illustrationModeInverted9: Color
    val illustrationModeInvertedBrand: Color
    /**
     * The map background members (Active, Base, Cheapest and User) have Content, Default and Hover
     * but no Focus. They are separate from the componentMapMarker members above, so changing one
     * group's values does not change the other's.
     */
    val mapBackgroundActiveContent: Color
    val mapBackgroundActiveDefault: Color
    val mapBackgroundActiveHover: Color
    val mapBackgroundBaseContent: Color
    val mapBackgroundBaseDefault: Color
    val mapBackgroundBaseHover: Color
    val mapBackgroundCheapestContent: Color
    val mapBackgroundCheapestDefault: Color
    val mapBackgroundCheapestHover: Color
    val mapBackgroundUserContent: Color
    val mapBackgroundUserDefault: Color
    val mapBackgroundUserHover: Color
    /**
     * Map borders use the same four kinds with only Default and Hover. There are no Content
     * partners, since a border is a single value.
     */
    val mapBorderActiveDefault: Color
    val mapBorderActiveHover: Color
    val mapBorderBaseDefault: Color
    val mapBorderBaseHover: Color
    val mapBorderCheapestDefault: Color
    val mapBorderCheapestHover: Color
    val mapBorderUserDefault: Color
    val mapBorderUserHover: Color
    /**
     * Calendar End and Start each have Content, Hover, Pressed and Selected but no Default. Range
     * has Content, Default, Hover and Pressed but no Selected. Code that picks a member by state
     * must handle the Default and Selected cases per family rather than assume one shape for all
     * three.
     */
    val componentCalendarBackgroundActionEndContent: Color
    val componentCalendarBackgroundActionEndHover: Color
    val componentCalendarBackgroundActionEndPressed: Color
    val componentCalendarBackgroundActionEndSelected: Color
    val componentCalendarBackgroundActionRangeContent: Color
    val componentCalendarBackgroundActionRangeDefault: Color
    val componentCalendarBackgroundActionRangeHover: Color
    val componentCalendarBackgroundActionRangePressed: Color
    val componentCalendarBackgroundActionStartContent: Color
    val componentCalendarBackgroundActionStartHover: Color
    val componentCalendarBackgroundActionStartPressed: Color
    val componentCalendarBackgroundActionStartSelected: Color
    /**
     * Average, Cheapest, Event and Expensive use a Content and Default pair. Base instead puts
     * Content after the state, as in componentCalendarBackgroundBaseHoverContent, and has Default,
     * Disabled and Hover. The same word Content therefore sits in different places depending on
     * the family.
     */
    val componentCalendarBackgroundAverageContent: Color
    val componentCalendarBackgroundAverageDefault: Color
    val componentCalendarBackgroundBaseDefault: Color
    val componentCalendarBackgroundBaseDefaultContent: Color
    val componentCalendarBackgroundBaseDisabled: Color
    val componentCalendarBackgroundBaseDisabledContent: Color
    val componentCalendarBackgroundBaseHover: Color
    val componentCalendarBackgroundBaseHoverContent: Color
    val componentCalendarBackgroundCheapestContent: Color
    val componentCalendarBackgroundCheapestDefault: Color
    val componentCalendarBackgroundEventContent: Color
    val componentCalendarBackgroundEventDefault: Color
    val componentCalendarBackgroundExpensiveContent: Color
    val componentCalendarBackgroundExpensiveDefault: Color
    /**
     * Calendar borders (Dotted, Handle, Today) and foregrounds (Footnote, Header, Navigation,
     * Weekday) carry no state suffix, so each returns one value however the calendar cell or
     * control is being interacted with.
     */
    val componentCalendarBorderDotted: Color
    val componentCalendarBorderHandle: Color
    val componentCalendarBorderToday: Color
    val componentCalendarForegroundFootnote: Color
    val componentCalendarForegroundHeader: Color
    val componentCalendarForegroundNavigation: Color
    val componentCalendarForegroundWeekday: Color
}
