package models

/**
 * The server config as the server sends it (JSON, read by Gson).
 */
class ServerConfigDto
