package com.elvetro.sdk.event;

import rx.functions.Func1;

class StatusFilter implements Func1<Event, Boolean> {
    final EventBus eventBus;
    final Status status;

    StatusFilter(EventBus bus, Status status) {
        this.eventBus = bus;
        this.status = status;
    }

    @Override
    public Boolean call(Event event) {
        // Matches on status only; events with a null status match only a null filter.
        return event.status == status;
    }
}
