package com.rensatec.component.ui.welcome.exception

/** The chosen mode is not in the mode list. */
class ModeNotFoundException(message: String) : RuntimeException(message)

/** A mode names a page id that no page has. */
class PageNotFoundException(message: String) : RuntimeException(message)

/** A mode names a page id that several pages have. */
class DuplicatedPageIdException(message: String) : RuntimeException(message)
