package searchresults

/**
 * A row of a search results list (results, ads, banners, headers); the list adapters pick each
 * row's delegate by its class.
 */
interface SearchResultItem
