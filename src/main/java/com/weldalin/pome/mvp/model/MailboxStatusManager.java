/*
 * Fetches the mailbox status from the app API and applies its cleanly flag as the current
 * account's VIP state through SessionManager. refresh takes a sequence number for the current
 * account from the shared AccountSequencer, requests on the io scheduler and delivers on the main
 * thread; both callbacks end in applyStatus, which acts only while the guard still reports that
 * sequence as current. The static subscription lets refresh, cancel and clearState dispose the
 * request in flight, and the static callbacks route through INSTANCE so they share its lock.
 */
package com.weldalin.pome.mvp.model;

import account.SessionManager;

import com.weldalin.pome.data.dto.MailboxStatusDto;
import com.weldalin.pome.kit.api.AppApiClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import entity.Account;

public final class MailboxStatusManager {
    public static final MailboxStatusManager INSTANCE = new MailboxStatusManager();

    public static final AccountSequencer guard = new AccountSequencer();
    /**
     * Request in flight: stored by storeSubscription, disposed by refresh and cancel, and cleared
     * once applyStatus accepts a result.
     */
    public static Disposable subscription;

    /**
     * Default-argument helper: bit 0 of mask makes force false.
     */
    public static void refresh$default(MailboxStatusManager mailboxStatusManager, boolean force, int mask, Object handler) {
        if ((mask & 1) != 0) {
            force = false;
        }
        mailboxStatusManager.refresh(force);
    }

    /**
     * Cancels first, then, if a user is logged in, sets VIP to false for the account read at
     * entry.
     */
    public final synchronized void clearState() {
        Account account = SessionManager.currentAccount();
        cancel();
        if (SessionManager.INSTANCE.isLoggedIn()) {
            SessionManager.INSTANCE.setVipIfCurrent(false, account);
        }
    }

    public final synchronized void cancel() {
        guard.reset(SessionManager.currentAccount());
        Disposable disposable = subscription;
        if (disposable != null) {
            disposable.dispose();
        }
        subscription = null;
    }

    public final synchronized void refresh(boolean force) {
        final AccountSession session = new AccountSession(SessionManager.currentAccount());
        if (!session.matches(SessionManager.currentAccount())) {
            return;
        }
        // When the guard hands out no sequence, refresh stops here and any running request keeps
        // going, since disposal only happens below.
        final Long sequence = guard.nextSequence(session.getAccount(), force);
        if (sequence == null) {
            return;
        }
        // Captured by both callbacks so applyStatus can tell this request's result from a later
        // one's.
        final long current = sequence.longValue();
        Disposable currentDisposable = subscription;
        if (currentDisposable != null) {
            currentDisposable.dispose();
        }
        Observable<MailboxStatusDto> observable = Observable
                .defer(new Callable<ObservableSource<MailboxStatusDto>>() {
                    @Override
                    public ObservableSource<MailboxStatusDto> call() {
                        return fetchStatus();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Function1<Disposable, Unit> onSubscribe = new Function1<Disposable, Unit>() {
            @Override
            public final Unit invoke(Disposable disposable) {
                return storeSubscription(disposable);
            }

        };
        // doOnSubscribe sits after subscribeOn, so storeSubscription runs inside the subscribe
        // call below, on this thread and while refresh holds the lock.
        Observable<MailboxStatusDto> doOnSubscribe = observable.doOnSubscribe(new Consumer() {
            @Override
            public final void accept(Object value) {
                invokeOnSubscribe(onSubscribe, value);
            }
        });
        Function1<MailboxStatusDto, Unit> onNext = new Function1<MailboxStatusDto, Unit>() {
            @Override
            public final Unit invoke(MailboxStatusDto mailboxStatusDto) {
                return onStatusLoaded(session, current, mailboxStatusDto);
            }

        };
        Consumer<MailboxStatusDto> onConsumeNext = new Consumer() {
            @Override
            public final void accept(Object value) {
                onNext(onNext, value);
            }
        };
        // Errors become a null status: the sequence is still acknowledged and the subscription
        // cleared, but VIP is left unchanged.
        Function1<Throwable, Unit> onError = new Function1<Throwable, Unit>() {
            @Override
            public final Unit invoke(Throwable t) {
                return onStatusFailed(session, current, t);
            }
        };
        doOnSubscribe.subscribe(onConsumeNext, new Consumer() {
            @Override
            public final void accept(Object value) {
                onError(onError, value);
            }
        });
    }

    /**
     * A result the guard no longer reports as current is dropped. Otherwise the sequence is
     * acknowledged first, and VIP changes only for a non-null cleanly value whose session still
     * matches the current account, e.g. cleanly true for that account gives setVipIfCurrent(true,
     * account).
     */
    public final synchronized void applyStatus(AccountSession session, long sessionSeq, MailboxStatusDto status) {
        if (!guard.isCurrent(session.getAccount(), sessionSeq)) {
            return;
        }
        guard.acknowledge(session.getAccount(), sessionSeq);
        subscription = null;
        Boolean cleanly = status != null ? status.getCleanly() : null;
        if (cleanly == null) {
            return;
        }
        boolean cleanlyValue = cleanly.booleanValue();
        if (session.matches(SessionManager.currentAccount())) {
            SessionManager.INSTANCE.setVipIfCurrent(cleanlyValue, session.getAccount());
        }
    }

    public static final ObservableSource fetchStatus() {
        return AppApiClient.getAppHttp().getMailboxStatus();
    }

    public static final Unit storeSubscription(Disposable disposable) {
        subscription = disposable;
        return Unit.INSTANCE;
    }

    public static final void invokeOnSubscribe(Function1 function, Object value) {
        function.invoke(value);
    }

    /**
     * Calls through INSTANCE so applyStatus runs under the singleton's lock.
     */
    public static final Unit onStatusLoaded(AccountSession session, long sessionSeq, MailboxStatusDto status) {
        INSTANCE.applyStatus(session, sessionSeq, status);
        return Unit.INSTANCE;
    }

    public static final void onNext(Function1 function, Object value) {
        function.invoke(value);
    }

    public static final Unit onStatusFailed(AccountSession session, long sessionSeq, Throwable err) {
        INSTANCE.applyStatus(session, sessionSeq, null);
        return Unit.INSTANCE;
    }

    public static final void onError(Function1 function, Object value) {
        function.invoke(value);
    }
}
