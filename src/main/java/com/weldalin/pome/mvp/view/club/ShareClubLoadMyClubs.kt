/*
 * Fetches my clubs from clubApi, wrapped by the clubRequest helper.
 */
package com.weldalin.pome.mvp.view.club

private suspend fun loadMyClubs() = clubRequest { clubApi.getMyClubs() }
