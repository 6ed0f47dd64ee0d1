package com.bralerix.data.model.partner

/** A partner (AppLuck) entry: the image it shows and the link it opens. */
class AppLuckEntry(val creative: AppLuckEntryCreative?, val link: String?)

/** The image of a partner entry. */
class AppLuckEntryCreative(val src: String?)
