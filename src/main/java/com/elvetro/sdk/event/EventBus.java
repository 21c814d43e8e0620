package com.elvetro.sdk.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * A global notification system that sends notifications between SDK objects.
 *
 */
public class EventBus {

    private static final String TAG = "EventBus";

    private final Subject<Event, Event> subject;

    public EventBus() {
        // SerializedSubject makes onNext safe to call from multiple threads. PublishSubject
        // delivers only events sent after a subscription.
        subject = new SerializedSubject<>(PublishSubject.create());
    }

    public Observable<Event> getObservable() {
        return subject;
    }

    public Observable<Event> getObservable(Path p) {
        return subject.filter(new PathFilter(this, p));
    }

    /**
     * This chains a path filter and then a type filter, so both must match.
     */
    public Observable<Event> getObservable(Path p, Type t) {
        Observable<Event> filteredObservable;
        filteredObservable = getObservable(p);
        filteredObservable = filteredObservable.filter(new PathTypeFilter(this, t));
        return filteredObservable;
    }

    /**
     * All three filters must match: path, type and status.
     */
    public Observable<Event> getObservable(Path p, Type t, Status s) {
        Observable<Event> filteredObservable;
        filteredObservable = getObservable(p, t);
        filteredObservable = filteredObservable.filter(new StatusFilter(this, s));
        return filteredObservable;
    }

    public Observable<Event> getObservable(Type t) {
        return subject.filter(new TypeFilter(this, t));
    }

    /**
     * Events sent when there are no subscribers are dropped.
     */
    public void sendNext(Event event) {
        subject.onNext(event);
    }
}
