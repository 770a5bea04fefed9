/*
 * Turns tag-preference events from the event bus into an Rx signal. It emits Unit to the emitter
 * whenever the event names the watched tag.
 */
package com.weldalin.pome.kit.api

import com.weldalin.pome.data.event.EventTagPreferenceChange
import util.EventBusHelper
import io.reactivex.ObservableEmitter

class TagPreferenceChangeListener(
    private val tagName: String,
    private val emitter: ObservableEmitter<Unit>,
    c: Class<EventTagPreferenceChange>
) : EventBusHelper.EventSubscriber<EventTagPreferenceChange>(c) {
    override fun accept(t: EventTagPreferenceChange) {
       onTagPreferenceChange(t)
    }
    
    fun onTagPreferenceChange(event: EventTagPreferenceChange) {
        // The comparison ignores case, so "Music" and "music" both emit. Events for other tags are
        // dropped.
        if (event.tagName.equals(tagName, ignoreCase = true)) {
            emitter.onNext(Unit)
        }
    }
}
