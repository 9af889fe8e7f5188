package models

/** A results row whose content is a model of its own (not a search result). */
interface ContentModel
