package com.elvetro.sdk.event;

import rx.functions.Func1;

class PathTypeFilter implements Func1<Event, Boolean> {
    final EventBus eventBus;
    final Type type;

    PathTypeFilter(EventBus bus, Type type) {
        this.eventBus = bus;
        this.type = type;
    }

    @Override
    public Boolean call(Event event) {
        // Matches on type only; the path is checked by a separate filter.
        return event.type == type;
    }
}
