package com.elvetro.sdk.event;

import rx.functions.Func1;

class PathFilter implements Func1<Event, Boolean> {
    final EventBus eventBus;
    final Path path;

    PathFilter(EventBus eventBus, Path path) {
        this.eventBus = eventBus;
        this.path = path;
    }

    @Override
    public Boolean call(Event event) {
        // Enums are compared by reference; a null path matches only events whose path is null.
        return event.path == path;
    }
}
