package app.feed

import com.weldalin.pome.data.dto.TagDto

class SelectableTag(val dto: TagDto) {
    /**
     * Starts selected, so every tag counts as chosen until the user clears it.
     */
    var selected = true
}
