package com.weldalin.pome.util

/** The nickname badge and homepage helpers, which GenderFormatter holds. */
typealias BadgeViewUtil = GenderFormatter
