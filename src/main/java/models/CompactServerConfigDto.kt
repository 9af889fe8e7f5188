package models

/**
 * The part of a server's config that is bundled with the app (JSON, read by Gson).
 */
class CompactServerConfigDto
