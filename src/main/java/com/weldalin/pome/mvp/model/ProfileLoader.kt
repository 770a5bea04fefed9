/*
 * Calls fetch on the worker scheduler for each subscription, hands each item to prepareView on
 * main, then to saveProfile on the worker, and emits it on main.
 */
package com.weldalin.pome.mvp.model

import io.reactivex.Observable
import io.reactivex.Scheduler

class ProfileLoader(
    private val workerScheduler: Scheduler,
    private val mainScheduler: Scheduler
) {

    fun fetchProfile(
        fetch: () -> Observable<Any>,
        prepareView: (Any) -> Unit,
        saveProfile: (Any) -> Unit
    ): Observable<Any> = Observable.defer(fetch)
        .subscribeOn(workerScheduler)
        .observeOn(mainScheduler)
        .doOnNext(prepareView)
        .observeOn(workerScheduler)
        .doOnNext(saveProfile)
        .observeOn(mainScheduler)
}
