package com.elvetro.sdk.event;

import rx.functions.Func1;

class TypeFilter implements Func1<Event, Boolean> {
    final EventBus eventBus;
    final Type type;

    TypeFilter(EventBus bus, Type type) {
        this.eventBus = bus;
        this.type = type;
    }

    @Override
    public Boolean call(Event event) {
        // Matches only on type, using reference equality.
        return event.type == type;
    }
}
